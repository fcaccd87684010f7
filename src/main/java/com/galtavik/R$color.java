package com.galtavik;

/**
 * Colour IDs carry type byte 0x07. list_item_sel is listed second but holds entry 3.
 */
public final class R$color {
        public static final int line=0x7f070000;
        public static final int list_item_sel=0x7f070003;
        public static final int main_bg=0x7f070001;
        public static final int nobg=0x7f070002;
}
