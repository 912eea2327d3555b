package com.elvomex.easyorderbao;

/**
 * Generated from the animation resource files. Each value is 0x7f (app package), then type byte
 * 0x04 (anim), then a 16-bit entry index, so cry_progress_round is entry 0 of that type.
 */
public final class R$anim {
         public static final int cry_progress_round=0x7f040000;
         public static final int dialog_exit_anim=0x7f040001;
         public static final int dialog_in_anim=0x7f040002;
         public static final int loading_anim=0x7f040003;
         public static final int loading_animation=0x7f040004;
         public static final int progress_loading=0x7f040005;
         public static final int push_bottom_in=0x7f040006;
         public static final int push_bottom_out=0x7f040007;
         public static final int rabbit_loading_anim=0x7f040008;
         public static final int smile_progress_round=0x7f040009;
}
