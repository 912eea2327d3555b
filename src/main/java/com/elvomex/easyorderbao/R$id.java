package com.elvomex.easyorderbao;

/**
 * View IDs under type byte 0x09, drawn from android:id in layouts and menus. This list is sorted
 * by name, but the indices follow the order in which the build first met each ID. title_layout is
 * 0x0000 and the highest is action_settings at 0x011c, giving 285 IDs.
 */
public final class R$id {
         public static final int a_navigation_layout=0x7f090073;
         public static final int about_img=0x7f0900dc;
         public static final int about_rl=0x7f0900db;
         public static final int about_text=0x7f0900dd;
         /**
          * action_settings has the highest index, so it was met last, which fits an ID declared in
          * a menu resource.
          */
         public static final int action_settings=0x7f09011c;
         public static final int adcolumn_rl=0x7f09006d;
         public static final int adcoumt_lin=0x7f09007a;
         /**
          * An ID name is shared by every layout that declares it. findViewById with add_btn looks
          * only inside the inflated view tree, so the same constant can serve several screens.
          */
         public static final int add_btn=0x7f090095;
         public static final int add_packeage_btn=0x7f0900c6;
         public static final int address1_rb=0x7f0900fd;
         public static final int address2_rb=0x7f0900fe;
         public static final int address3_rb=0x7f0900ff;
         public static final int address_edit=0x7f0900fa;
         public static final int address_lin=0x7f0900f5;
         public static final int address_ll=0x7f0900fc;
         public static final int address_text=0x7f090034;
         public static final int address_tv=0x7f0900f9;
         public static final int advice_rl=0x7f09005e;
         public static final int agrement_text=0x7f0900cc;
         public static final int already_order_list=0x7f09001b;
         public static final int announcement_content_text=0x7f09007b;
         public static final int another_name_edit=0x7f09006f;
         public static final int as_text=0x7f090047;
         public static final int attribute_cb=0x7f09000e;
         public static final int attribute_grid_Layout=0x7f0900d4;
         public static final int attribute_gridview=0x7f0900d5;
         public static final int attribute_horizontalscrollview=0x7f0900d3;
         public static final int attribute_layout=0x7f090012;
         public static final int attribute_list=0x7f0900c4;
         public static final int attribute_scrollview=0x7f090011;
         public static final int back_btn=0x7f09001d;
         public static final int back_home_btn=0x7f0900de;
         public static final int back_ll=0x7f0900ba;
         public static final int back_order_btn=0x7f09001c;
         public static final int balance_storage_img=0x7f090099;
         public static final int balance_storage_text=0x7f09009a;
         /**
          * beagin_order_btn and begin_order_btn are two different IDs. Each layout must use the
          * exact spelling its Java code looks up, or the lookup returns null.
          */
         public static final int beagin_order_btn=0x7f090086;
         public static final int begin_order_btn=0x7f09002d;
         public static final int bidir_sliding_layout=0x7f09000b;
         public static final int bottom_lin=0x7f09002c;
         public static final int bottom_ll=0x7f090084;
         public static final int bottom_rel=0x7f0900e7;
         public static final int business_hours_text=0x7f0900c9;
         /**
          * cancel_order_btn and cancle_order_btn are likewise distinct constants, 0xb9 and 0xb0.
          * Mixing them up compiles fine but finds no view.
          */
         public static final int cancel_order_btn=0x7f0900b9;
         public static final int cancel_scucessful_text=0x7f09001a;
         public static final int cancel_update=0x7f0900e9;
         public static final int cancel_update_btn=0x7f0900e6;
         public static final int cancle_order_btn=0x7f0900b0;
         public static final int cheap_image=0x7f09007e;
         public static final int close_rl=0x7f090010;
         public static final int combined_text=0x7f090087;
         public static final int complaint_call_btn=0x7f09002e;
         public static final int confirm_btn=0x7f090014;
         public static final int confirm_rl=0x7f090088;
         public static final int confirm_text=0x7f090089;
         public static final int content_back_btn=0x7f09003b;
         public static final int content_rl=0x7f090072;
         public static final int continue_order_btn=0x7f0900f0;
         public static final int date_text=0x7f090048;
         public static final int delete_address_img=0x7f0900fb;
         public static final int delete_img=0x7f090026;
         public static final int delete_ll=0x7f090025;
         public static final int delete_phone_img=0x7f0900f8;
         public static final int delivery_time_text=0x7f090101;
         public static final int delivery_warn_text=0x7f09010c;
         /**
          * The *_note_box IDs one to eight occupy consecutive indices 0x10f to 0x116, declared in
          * order. Use the names, not offsets, because inserting an ID earlier shifts them all.
          */
         public static final int eight_note_box=0x7f090116;
         public static final int exist_account_btn=0x7f0900a0;
         public static final int fackbackup_rl=0x7f090027;
         public static final int feedback_img=0x7f09005f;
         public static final int feedback_text=0x7f090060;
         /**
          * Spellings such as feedbackup_eidt, fackbackup_rl and telephone__eidt (double
          * underscore) are the real IDs. The layout attribute and the Java reference must agree
          * character for character.
          */
         public static final int feedbackup_eidt=0x7f090028;
         public static final int finish_order_layout=0x7f0900a2;
         public static final int five_note_box=0x7f090113;
         public static final int food_expect_text=0x7f0900b6;
         public static final int food_img=0x7f090090;
         public static final int food_name_text=0x7f090091;
         public static final int food_rel=0x7f0900b1;
         public static final int four_note_box=0x7f090112;
         public static final int good_type_texts=0x7f09003d;
         public static final int goods_add_btn=0x7f0900cf;
         public static final int goods_attribute_rl=0x7f09000f;
         public static final int goods_attribute_text=0x7f090022;
         public static final int goods_item_rl=0x7f090020;
         public static final int goods_listview=0x7f09003f;
         public static final int goods_name_text=0x7f090021;
         public static final int goods_num_text=0x7f090023;
         public static final int goods_price_text=0x7f090013;
         public static final int goods_reduce_btn=0x7f0900ce;
         public static final int goods_sum_text=0x7f09008d;
         public static final int history_order_btn=0x7f0900b8;
         public static final int id_text=0x7f090041;
         public static final int id_tv_loadingmsg=0x7f09001f;
         public static final int image_lin=0x7f09007c;
         public static final int immediate_delivery_rb=0x7f090106;
         public static final int intent_text=0x7f09009f;
         public static final int intro_text=0x7f090007;
         public static final int introduce_text=0x7f0900e3;
         public static final int invoice_edit=0x7f09011a;
         public static final int invoice_rl=0x7f090118;
         public static final int invoice_text=0x7f090119;
         public static final int label_text=0x7f0900d0;
         public static final int lin_1=0x7f0900f1;
         public static final int lin_2=0x7f0900f4;
         public static final int lin_text=0x7f0900b2;
         /**
          * ll is a real ID named in a layout. Any layout that reuses the name shares this single
          * value.
          */
         public static final int ll=0x7f090002;
         public static final int loadingImageView=0x7f09001e;
         public static final int loading_img=0x7f090065;
         public static final int loading_layout=0x7f090064;
         public static final int loading_text=0x7f090066;
         public static final int log_image=0x7f090009;
         public static final int login_btn=0x7f090071;
         public static final int login_image=0x7f090067;
         public static final int login_rl=0x7f090070;
         public static final int logo_text=0x7f090001;
         public static final int main_food_text=0x7f0900c1;
         public static final int main_img=0x7f090051;
         public static final int main_layout=0x7f0900df;
         public static final int main_rl=0x7f090050;
         public static final int meals_address_text=0x7f0900a9;
         public static final int meals_mobile_text=0x7f0900a8;
         public static final int meals_time=0x7f090077;
         public static final int meals_time_rl=0x7f090100;
         public static final int meals_time_text=0x7f0900ab;
         public static final int menu=0x7f09000c;
         public static final int menu_btn=0x7f090008;
         public static final int menu_goods_list_ll=0x7f090082;
         public static final int menu_type_list=0x7f090080;
         public static final int message_text=0x7f0900b7;
         public static final int mobile_edit=0x7f090069;
         public static final int money_sum_text=0x7f09008e;
         public static final int msg_text=0x7f0900af;
         public static final int my_account_btn=0x7f09007f;
         public static final int my_account_rl=0x7f090058;
         public static final int my_collect_rl=0x7f090098;
         public static final int my_email_rl=0x7f09009b;
         public static final int my_email_text=0x7f09009e;
         public static final int my_message_img=0x7f09009c;
         public static final int my_message_text=0x7f09009d;
         public static final int my_order_back_btn=0x7f0900ec;
         public static final int my_order_img=0x7f090059;
         public static final int my_order_rl=0x7f090097;
         public static final int my_order_text=0x7f09005a;
         public static final int name_edit=0x7f0900f3;
         public static final int name_rl=0x7f090068;
         public static final int name_tev=0x7f0900f2;
         public static final int name_text=0x7f090032;
         public static final int navigation_image=0x7f090031;
         public static final int navigation_img=0x7f0900ed;
         public static final int next_btn=0x7f09011b;
         public static final int no_order_rl=0x7f090049;
         public static final int note_message_rel=0x7f09010e;
         public static final int note_rl=0x7f09010b;
         public static final int note_text=0x7f090037;
         public static final int notification_des=0x7f0900a4;
         public static final int notification_icon=0x7f0900a3;
         public static final int notification_progress=0x7f0900a6;
         public static final int notification_schedule=0x7f0900a5;
         public static final int num_text=0x7f090046;
         public static final int nums_text=0x7f090045;
         public static final int one_note_box=0x7f09010f;
         /**
          * one_time_rb, two_time_rb and three_time_rb are 0x108 to 0x10a, inside time_radioGroup
          * (0x107). RadioGroup.getCheckedRadioButtonId returns one of these values, or -1 when
          * nothing is checked.
          */
         public static final int one_time_rb=0x7f090108;
         public static final int order_content_back_btn=0x7f090030;
         public static final int order_date_text=0x7f090017;
         public static final int order_detail_listview=0x7f090038;
         public static final int order_detail_scrollview=0x7f0900a7;
         public static final int order_id_text=0x7f090016;
         public static final int order_intraduce_list=0x7f0900ac;
         public static final int order_lin=0x7f090015;
         public static final int order_list=0x7f09004f;
         public static final int order_meal_rl=0x7f090052;
         public static final int order_money_text=0x7f09003a;
         public static final int order_no_text=0x7f090040;
         public static final int order_num_text=0x7f0900ad;
         public static final int order_price_text=0x7f0900ae;
         public static final int order_rl=0x7f0900c3;
         public static final int order_search=0x7f090057;
         public static final int order_search_edit=0x7f09004b;
         public static final int order_search_img=0x7f090056;
         public static final int order_search_rl=0x7f090055;
         public static final int order_state_text=0x7f0900b4;
         public static final int order_sum_text=0x7f090039;
         public static final int order_text=0x7f0900ef;
         public static final int order_time_text=0x7f0900aa;
         public static final int order_total_rl=0x7f0900ee;
         public static final int orderno_text=0x7f0900b3;
         public static final int package_ad_img=0x7f0900be;
         public static final int package_cb=0x7f0900bd;
         public static final int package_layout=0x7f0900c2;
         public static final int package_lin=0x7f0900bf;
         public static final int package_rl=0x7f0900bb;
         public static final int package_text=0x7f0900c0;
         public static final int pass_rl=0x7f09006a;
         public static final int pass_text=0x7f09006b;
         public static final int phone_edit=0x7f0900f7;
         public static final int phone_tet=0x7f0900f6;
         public static final int phone_text=0x7f090033;
         public static final int price_text=0x7f090093;
         public static final int progress_rel=0x7f0900e5;
         public static final int recommed_image=0x7f09007d;
         public static final int red_line=0x7f090083;
         public static final int reduce_btn=0x7f090094;
         public static final int rel_1=0x7f090018;
         public static final int remaining_num_text=0x7f090092;
         public static final int remmobile_edit=0x7f09006c;
         public static final int requirements_edit=0x7f09010d;
         /**
          * reserve_delivery_rb, reserve_rb and immediate_delivery_rb (0x104 to 0x106) follow
          * type_radioGroup (0x103). A checked-ID switch over the group must compare against these
          * constants.
          */
         public static final int reserve_delivery_rb=0x7f090105;
         public static final int reserve_rb=0x7f090104;
         public static final int restaurant_instraduce_rl=0x7f09005b;
         public static final int right_menu=0x7f09000d;
         public static final int search_btn=0x7f09004e;
         public static final int search_image=0x7f09004d;
         public static final int search_ll=0x7f09004c;
         public static final int search_rl=0x7f09004a;
         public static final int select_package_list=0x7f0900bc;
         public static final int selected_food_rl=0x7f090085;
         public static final int send_btn=0x7f09002b;
         public static final int send_order_rl=0x7f0900b5;
         public static final int send_time_edit=0x7f090102;
         public static final int send_time_text=0x7f090035;
         public static final int service_rl=0x7f0900d6;
         public static final int seven_note_box=0x7f090115;
         public static final int sever_text=0x7f0900d7;
         public static final int shopping_card_listview=0x7f09008c;
         public static final int shopping_card_ll=0x7f09008b;
         /**
          * side_dishes_grid_Layout and attribute_grid_Layout keep their capital L. Resource names
          * are case-sensitive, so a lowercase reference would not compile.
          */
         public static final int side_dishes_grid_Layout=0x7f0900d1;
         public static final int side_dishes_gridview=0x7f0900d2;
         public static final int six_note_box=0x7f090114;
         public static final int soft_setting_img=0x7f090062;
         public static final int soft_setting_text=0x7f090063;
         public static final int softcode=0x7f0900eb;
         public static final int softdetail=0x7f0900e0;
         public static final int softintroduce=0x7f0900e4;
         public static final int softname=0x7f0900e2;
         public static final int softsize=0x7f0900ea;
         public static final int software_setting_rl=0x7f090061;
         public static final int start_img=0x7f090053;
         public static final int start_order=0x7f090054;
         public static final int state_text=0x7f090042;
         public static final int store_address_text=0x7f0900ca;
         public static final int store_imge=0x7f0900c7;
         public static final int store_introduce_img=0x7f09005c;
         public static final int store_introduce_text=0x7f09005d;
         public static final int store_name_text=0x7f0900c8;
         public static final int store_phone_text=0x7f0900cb;
         public static final int submit_btn=0x7f09003c;
         public static final int successful_image=0x7f090019;
         public static final int sum_money_text=0x7f090024;
         public static final int supply_time_lin=0x7f090078;
         public static final int supply_time_text=0x7f090079;
         public static final int tel_order_btn=0x7f090117;
         public static final int tel_text=0x7f090005;
         public static final int telephone__eidt=0x7f09002a;
         public static final int telephone_rl=0x7f090029;
         public static final int telephone_search_btn=0x7f090036;
         public static final int telphne_text=0x7f090096;
         public static final int text_ll=0x7f090006;
         public static final int three_note_box=0x7f090111;
         public static final int three_time_rb=0x7f09010a;
         public static final int time_lin=0x7f090076;
         public static final int time_radioGroup=0x7f090107;
         public static final int tip_text=0x7f09006e;
         public static final int title=0x7f09002f;
         public static final int title_layout=0x7f090000;
         public static final int title_ll=0x7f090081;
         public static final int title_rl=0x7f09008f;
         public static final int title_text=0x7f09000a;
         public static final int total_money_text=0x7f0900c5;
         public static final int total_price_text=0x7f090044;
         public static final int total_text=0x7f090043;
         public static final int transparent_view_bg=0x7f09008a;
         public static final int two_note_box=0x7f090110;
         public static final int two_time_rb=0x7f090109;
         public static final int type_radioGroup=0x7f090103;
         public static final int type_text=0x7f09003e;
         public static final int update=0x7f0900e8;
         public static final int update_img=0x7f0900d9;
         public static final int update_new_img=0x7f0900da;
         public static final int update_rel=0x7f0900e1;
         public static final int update_rl=0x7f0900d8;
         public static final int user_agrement_text=0x7f0900cd;
         /**
          * viewPager and loadingImageView are in camelCase, unlike most IDs here. Both forms are
          * valid resource names and must be used as written.
          */
         public static final int viewPager=0x7f090074;
         public static final int view_group_ll=0x7f090075;
         public static final int vision_code_text=0x7f090003;
         public static final int writer_order_layout=0x7f0900a1;
         public static final int www_text=0x7f090004;
}
