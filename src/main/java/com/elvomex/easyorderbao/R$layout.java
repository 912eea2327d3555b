package com.elvomex.easyorderbao;

/**
 * Generated layout resource ids. Values must match the compiled resource table, so they are not
 * edited by hand; renaming a layout file changes the field name used in setContentView.
 */
public final class R$layout {
    public static final int about_us_layout = 2130903040;
    public static final int activity_main = 2130903041;
    public static final int attribute_list_item = 2130903042;
    public static final int attribute_selector_dialog = 2130903043;
    public static final int cancle_order_layout = 2130903044;
    public static final int common_title_layout = 2130903045;
    public static final int customprogressdialog = 2130903046;
    public static final int delete_package_item_layout = 2130903047;
    public static final int feedback_layout = 2130903048;
    public static final int finish_order_layout = 2130903049;
    public static final int food_type_list_item = 2130903050;
    public static final int goods_list_item_layout = 2130903051;
    public static final int history_order_item = 2130903052;
    public static final int history_order_layout = 2130903053;
    public static final int left_menu_layout = 2130903054;
    public static final int loading_dialog = 2130903055;
    public static final int login_layout = 2130903056;
    public static final int main_layout = 2130903057;
    public static final int menu_goods_list_layout = 2130903058;
    public static final int menu_layout = 2130903059;
    public static final int menu_list_item = 2130903060;
    public static final int my_account_layout = 2130903061;
    public static final int my_order_layout = 2130903062;
    public static final int notifi_item = 2130903063;
    public static final int order_detail_layout = 2130903064;
    public static final int order_instance_item = 2130903065;
    public static final int order_state_layout = 2130903066;
    public static final int package_delete_dialog = 2130903067;
    public static final int package_item = 2130903068;
    public static final int package_layout = 2130903069;
    public static final int restaurant_intraduce_layout = 2130903070;
    public static final int service_terms_layout = 2130903071;
    public static final int shopping_card_item_layout = 2130903072;
    public static final int shopping_card_layout = 2130903073;
    public static final int side_dishes_layout = 2130903074;
    public static final int software_setting_layout = 2130903075;
    public static final int updatenotification_layout = 2130903076;
    public static final int writer_order_layout = 2130903077;
}
