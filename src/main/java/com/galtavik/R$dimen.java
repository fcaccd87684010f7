package com.galtavik;

/**
 * Dimension IDs carry type byte 0x08. title_height is entry 0 and navigation_height is entry 1.
 */
public final class R$dimen {
        public static final int navigation_height=0x7f080001;
        public static final int title_height=0x7f080000;
}
