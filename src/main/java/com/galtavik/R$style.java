package com.galtavik;

/**
 * Style IDs carry type byte 0x0a. lable_setting is entry 0, and tools_edt is the last entry, 0x0b.
 */
public final class R$style {
        public static final int btn_submit_text=0x7f0a0006;
        public static final int dialog_nobg=0x7f0a000a;
        public static final int family_top_item_text=0x7f0a0008;
        public static final int listitem_title_text=0x7f0a0009;
        public static final int lable_setting=0x7f0a0000;
        public static final int personal_family_setting_ll=0x7f0a0002;
        public static final int personal_familysetting_item_text=0x7f0a0001;
        public static final int tip_tools_item_text=0x7f0a0005;
        public static final int tips_yunqi_top_item_text=0x7f0a0007;
        /**
         * This shares its name with an R$id field (0x7f0b0007) but holds 0x7f0a0004, so the two
         * are never interchangeable.
         */
        public static final int title_back_btn=0x7f0a0004;
        public static final int title_menu_btn=0x7f0a0003;
        public static final int tools_edt=0x7f0a000b;
}
