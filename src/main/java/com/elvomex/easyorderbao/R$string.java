package com.elvomex.easyorderbao;

/**
 * Generated string resource ids. Field order is alphabetical, while the numeric values follow
 * resource declaration order, so the ids are not sorted.
 */
public final class R$string {
    public static final int action_settings = 2131165185;
    public static final int add_drink = 2131165195;
    public static final int add_packeage = 2131165199;
    public static final int add_soup = 2131165196;
    public static final int address = 2131165204;
    public static final int announcement_content = 2131165190;
    public static final int app_name = 2131165184;
    public static final int begin_order = 2131165191;
    public static final int cofirm_order = 2131165202;
    public static final int continue_order = 2131165198;
    public static final int easybao_upgrade = 2131165206;
    public static final int file_size = 2131165209;
    public static final int hello_world = 2131165186;
    public static final int intro = 2131165212;
    public static final int login = 2131165188;
    public static final int meals_time = 2131165187;
    public static final int my_account = 2131165192;
    public static final int name = 2131165203;
    public static final int next = 2131165205;
    public static final int ordeing = 2131165201;
    public static final int order_state_msg = 2131165211;
    public static final int packeage = 2131165193;
    public static final int selector = 2131165200;
    public static final int service_terms = 2131165213;
    public static final int soft_name = 2131165208;
    public static final int staple_food = 2131165194;
    public static final int supply_time = 2131165189;
    public static final int total = 2131165197;
    public static final int update_error = 2131165207;
    public static final int version_code = 2131165210;
}
