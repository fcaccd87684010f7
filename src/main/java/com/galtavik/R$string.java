package com.galtavik;

/**
 * String IDs carry type byte 0x09 and use entries 0 to 4. tools_shengnanshengnv (2) comes before
 * tools_chenggusuanming (3) numerically.
 */
public final class R$string {
        public static final int app_name=0x7f090000;
        public static final int tips_explainprompt=0x7f090001;
        public static final int tips_sms_download_tip=0x7f090004;
        public static final int tools_chenggusuanming=0x7f090003;
        public static final int tools_shengnanshengnv=0x7f090002;
}
