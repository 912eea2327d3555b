package com.elvomex.easyorderbao;

/**
 * Drawable resource IDs under type byte 0x02. Entries run from 0x0000 to 0x00b1 with no gaps,
 * giving 178 drawables. Callers inline these constants when compiled, so editing a value here does
 * not change code that is already built. Rename or add the drawable file itself and rebuild.
 */
public final class R$drawable {
         public static final int add_click_selector=0x7f020000;
         public static final int app_logo=0x7f020001;
         /**
          * Names ending in _selector usually point at state-list XML that swaps the matching
          * _on/_off images. Renaming one of those images must be mirrored in the XML that
          * references it.
          */
         public static final int back_click_selector=0x7f020002;
         public static final int background_colour_gray=0x7f020003;
         public static final int background_colour_red=0x7f020004;
         public static final int background_gray=0x7f020005;
         public static final int background_information=0x7f020006;
         public static final int background_login=0x7f020007;
         public static final int background_order=0x7f020008;
         public static final int background_red_off=0x7f020009;
         public static final int background_red_on=0x7f02000a;
         public static final int background_white=0x7f02000b;
         public static final int bg_waiting=0x7f02000c;
         public static final int button_black=0x7f02000d;
         public static final int button_click_selector=0x7f02000e;
         public static final int button_colour_gray_off=0x7f02000f;
         public static final int button_colour_red_on=0x7f020010;
         public static final int button_colour_white_off=0x7f020011;
         public static final int button_common_selector=0x7f020012;
         public static final int button_gray=0x7f020013;
         public static final int button_violet=0x7f020014;
         public static final int button_violet_selector=0x7f020015;
         public static final int check_box_selector=0x7f020016;
         public static final int check_button_selector=0x7f020017;
         public static final int circle_red=0x7f020018;
         public static final int common_btn_selector=0x7f020019;
         public static final int confirm_selector=0x7f02001a;
         /**
          * cry1 to cry3 and smile1 to smile3 are consecutive entries, 0x1b to 0x1d and 0x9e to
          * 0xa0. Code must still use the names, not arithmetic on these values, because the
          * indices are reassigned whenever a drawable is added or removed.
          */
         public static final int cry1=0x7f02001b;
         public static final int cry2=0x7f02001c;
         public static final int cry3=0x7f02001d;
         public static final int delet_btn_selector=0x7f02001e;
         public static final int delete_off=0x7f02001f;
         public static final int delete_on=0x7f020020;
         public static final int delete_selector=0x7f020021;
         public static final int down_click_selector=0x7f020022;
         public static final int download_icon=0x7f020023;
         public static final int flowcharts_01=0x7f020024;
         public static final int flowcharts_02=0x7f020025;
         public static final int font_click_selector=0x7f020026;
         public static final int ic_launcher=0x7f020027;
         public static final int ico_about=0x7f020028;
         public static final int ico_about_us=0x7f020029;
         public static final int ico_accomplish=0x7f02002a;
         public static final int ico_account=0x7f02002b;
         public static final int ico_add_click=0x7f02002c;
         public static final int ico_adv=0x7f02002d;
         public static final int ico_bulletin=0x7f02002e;
         public static final int ico_cancel=0x7f02002f;
         public static final int ico_chbox_choice_off=0x7f020030;
         public static final int ico_chbox_choice_on=0x7f020031;
         public static final int ico_circle_white=0x7f020032;
         public static final int ico_clock=0x7f020033;
         public static final int ico_cross_click=0x7f020034;
         public static final int ico_decrease=0x7f020035;
         public static final int ico_decrease_on=0x7f020036;
         public static final int ico_delete3=0x7f020037;
         public static final int ico_delete_off=0x7f020038;
         public static final int ico_delete_on=0x7f020039;
         public static final int ico_down_off=0x7f02003a;
         public static final int ico_down_on=0x7f02003b;
         public static final int ico_feedback=0x7f02003c;
         public static final int ico_frame_off=0x7f02003d;
         public static final int ico_frame_on=0x7f02003e;
         public static final int ico_gift=0x7f02003f;
         public static final int ico_grabble=0x7f020040;
         public static final int ico_gray_user=0x7f020041;
         public static final int ico_home=0x7f020042;
         public static final int ico_increase=0x7f020043;
         public static final int ico_increase_on=0x7f020044;
         public static final int ico_letter=0x7f020045;
         public static final int ico_location=0x7f020046;
         public static final int ico_meal=0x7f020047;
         public static final int ico_meun=0x7f020048;
         public static final int ico_more_choice_off=0x7f020049;
         public static final int ico_more_choice_on=0x7f02004a;
         /**
          * ico_morechoice_off and ico_more_choice_off are separate resources with separate IDs.
          * Either name must keep matching its own file exactly.
          */
         public static final int ico_morechoice_off=0x7f02004b;
         public static final int ico_morechoice_on=0x7f02004c;
         public static final int ico_multiple_choice_off=0x7f02004d;
         public static final int ico_multiple_choice_on=0x7f02004e;
         /**
          * ico_multiplechoice_* and ico_multiple_choice_* are likewise distinct entries. Deleting
          * one file drops only that constant, and any code still naming it stops compiling.
          */
         public static final int ico_multiplechoice_off=0x7f02004f;
         public static final int ico_multiplechoice_on=0x7f020050;
         public static final int ico_my_account=0x7f020051;
         public static final int ico_my_off=0x7f020052;
         public static final int ico_my_off_one=0x7f020053;
         public static final int ico_my_on=0x7f020054;
         public static final int ico_my_on_one=0x7f020055;
         public static final int ico_order=0x7f020056;
         public static final int ico_order_circle=0x7f020057;
         public static final int ico_order_meal=0x7f020058;
         public static final int ico_order_number=0x7f020059;
         public static final int ico_ordering_meals=0x7f02005a;
         public static final int ico_orderingmeal_off=0x7f02005b;
         public static final int ico_orderingmeal_on=0x7f02005c;
         public static final int ico_orderingmeals_off=0x7f02005d;
         public static final int ico_orderingmeals_on=0x7f02005e;
         public static final int ico_ordermeal=0x7f02005f;
         public static final int ico_ordernumber=0x7f020060;
         public static final int ico_particulars=0x7f020061;
         public static final int ico_phone=0x7f020062;
         public static final int ico_process_off=0x7f020063;
         public static final int ico_process_on=0x7f020064;
         public static final int ico_prosperity=0x7f020065;
         public static final int ico_recommend=0x7f020066;
         public static final int ico_referrer=0x7f020067;
         public static final int ico_renewal=0x7f020068;
         public static final int ico_restaurant=0x7f020069;
         public static final int ico_savings=0x7f02006a;
         public static final int ico_search=0x7f02006b;
         public static final int ico_search2=0x7f02006c;
         public static final int ico_service=0x7f02006d;
         public static final int ico_settings=0x7f02006e;
         public static final int ico_shopping=0x7f02006f;
         public static final int ico_shopping_off=0x7f020070;
         public static final int ico_shopping_on=0x7f020071;
         public static final int ico_store=0x7f020072;
         public static final int ico_unfold=0x7f020073;
         public static final int ico_up_off=0x7f020074;
         public static final int ico_up_on=0x7f020075;
         public static final int ico_write_off=0x7f020076;
         public static final int ico_write_on=0x7f020077;
         public static final int icon_check_out=0x7f020078;
         public static final int icon_colour_red_off=0x7f020079;
         public static final int icon_colour_red_on=0x7f02007a;
         public static final int icon_enter_off=0x7f02007b;
         public static final int icon_home=0x7f02007c;
         public static final int icon_material=0x7f02007d;
         public static final int icon_meun_off=0x7f02007e;
         public static final int icon_meun_on=0x7f02007f;
         public static final int icon_practice=0x7f020080;
         public static final int icon_return_off=0x7f020081;
         public static final int icon_return_on=0x7f020082;
         public static final int icon_waiting=0x7f020083;
         public static final int line=0x7f020084;
         public static final int line_colour_gray=0x7f020085;
         public static final int line_colour_red=0x7f020086;
         public static final int line_gary_long_on=0x7f020087;
         public static final int line_white=0x7f020088;
         public static final int menu_click_selector=0x7f020089;
         public static final int menu_item_click_selector=0x7f02008a;
         public static final int my_account_selector=0x7f02008b;
         public static final int new_version=0x7f02008c;
         public static final int no_order_expression=0x7f02008d;
         public static final int order_mealing_selector=0x7f02008e;
         public static final int picture_01=0x7f02008f;
         public static final int picture_02=0x7f020090;
         public static final int picture_03=0x7f020091;
         public static final int picture_04=0x7f020092;
         public static final int popup_bg=0x7f020093;
         /**
          * rabbit_1 to rabbit_4 are contiguous entries, 0x94 to 0x97, as are picture_01 to
          * picture_04, 0x8f to 0x92.
          */
         public static final int rabbit_1=0x7f020094;
         public static final int rabbit_2=0x7f020095;
         public static final int rabbit_3=0x7f020096;
         public static final int rabbit_4=0x7f020097;
         public static final int radio_button_selector=0x7f020098;
         /**
          * The spellings radiobutton_cicrle_on and raidobutton_cicrle_off are the actual file
          * names. Java references must use them exactly as written.
          */
         public static final int radiobutton_cicrle_on=0x7f020099;
         public static final int raidobutton_cicrle_off=0x7f02009a;
         public static final int recommed_bg=0x7f02009b;
         public static final int reduce_click_selector=0x7f02009c;
         public static final int search_click_selector=0x7f02009d;
         public static final int smile1=0x7f02009e;
         public static final int smile2=0x7f02009f;
         public static final int smile3=0x7f0200a0;
         public static final int state_yellow=0x7f0200a1;
         public static final int store_logo=0x7f0200a2;
         /**
          * Names sort as strings, so style_10 (0xa4) falls between style_1 (0xa3) and style_2
          * (0xa5). The index does not follow the number in the name.
          */
         public static final int style_1=0x7f0200a3;
         public static final int style_10=0x7f0200a4;
         public static final int style_2=0x7f0200a5;
         public static final int style_3=0x7f0200a6;
         public static final int style_4=0x7f0200a7;
         public static final int style_5=0x7f0200a8;
         public static final int style_6=0x7f0200a9;
         public static final int style_7=0x7f0200aa;
         public static final int style_8=0x7f0200ab;
         public static final int style_9=0x7f0200ac;
         public static final int style_waiting=0x7f0200ad;
         public static final int text=0x7f0200ae;
         public static final int type_click_selector=0x7f0200af;
         public static final int up_click_selector=0x7f0200b0;
         public static final int write_click_selector=0x7f0200b1;
}
