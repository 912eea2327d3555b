package com.elvomex.easyorderbao;

/**
 * Colour resource IDs. They are listed by name, not by value, so transparent (0x7f050000) comes
 * last. The low 16 bits are the entry index within type 0x05.
 */
public final class R$color {
        public static final int black=0x7f050001;
        public static final int blue=0x7f050006;
        public static final int btn_bg_off=0x7f050010;
        /**
         * btn_bg_on is entry 0x0f and btn_bg_off is 0x10, so the on/off order here does not match
         * the index order. Code must refer to the names, never to numeric neighbours.
         */
        public static final int btn_bg_on=0x7f05000f;
        public static final int font_color=0x7f05000d;
        public static final int gray=0x7f050007;
        public static final int green=0x7f050002;
        public static final int main_color=0x7f05000b;
        public static final int navigation_bg=0x7f05000e;
        public static final int red=0x7f050005;
        public static final int text_bg=0x7f050009;
        public static final int text_color=0x7f05000a;
        public static final int title_color=0x7f05000c;
        public static final int title_foot_bg=0x7f050008;
        public static final int transparent=0x7f050000;
        public static final int white=0x7f050003;
        public static final int yellow=0x7f050004;
}
