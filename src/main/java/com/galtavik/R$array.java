package com.galtavik;

/**
 * Array IDs carry type byte 0x06. Values do not follow field order: getpic_mothod is entry 0, then
 * yylb 1, jjzk 2, fmxl 3, shcs 4.
 */
public final class R$array {
        public static final int familyinfo_fmxl=0x7f060003;
        public static final int familyinfo_jjzk=0x7f060002;
        public static final int familyinfo_shcs=0x7f060004;
        public static final int familyinfo_yylb=0x7f060001;
        public static final int getpic_mothod=0x7f060000;
}
