package com.elvomex.easyorderbao;

/**
 * Generated style resource ids, matched to the compiled themes and dialog styles; regenerated, not
 * edited.
 */
public final class R$style {
    public static final int AlertDialog = 2131230725;
    public static final int AppBaseTheme = 2131230720;
    public static final int AppTheme = 2131230721;
    public static final int BaseDialog = 2131230726;
    public static final int CustomCheckboxTheme = 2131230728;
    public static final int CustomDialog = 2131230729;
    public static final int CustomProgressDialog = 2131230730;
    public static final int DialogAnimation = 2131230727;
    public static final int PopupAnimation = 2131230723;
    public static final int loading_dialog = 2131230722;
    public static final int spinner_style = 2131230724;
}
