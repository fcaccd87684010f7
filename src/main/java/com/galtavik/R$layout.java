package com.galtavik;

/**
 * Layout IDs carry type byte 0x03. The 94 fields run from appinfo_layout 0x7f030000 to
 * web_dialog_layout 0x7f03005d. Here, name order and value order happen to match.
 */
public final class R$layout {
        /**
         * appinfo_layout holds entry 0. Passing an R$id value, such as 0x7f0b0000, where a layout
         * is expected still compiles, because both are plain int. The mismatch only shows at run
         * time through the type byte, 0x0b instead of 0x03.
         */
        public static final int appinfo_layout=0x7f030000;
        public static final int baike_cate_item_view=0x7f030001;
        public static final int baike_cate_layout=0x7f030002;
        public static final int baike_detail_layout=0x7f030003;
        public static final int baike_list_first_view=0x7f030004;
        public static final int baike_list_layout=0x7f030005;
        public static final int baike_listitem_collect_view=0x7f030006;
        public static final int baike_listitem_view=0x7f030007;
        public static final int baike_search_layout=0x7f030008;
        public static final int baike_tablayout=0x7f030009;
        public static final int collect_babyshow_gvitem2_view=0x7f03000a;
        public static final int collect_baike_list_layout=0x7f03000b;
        public static final int collect_baike_listitem_view=0x7f03000c;
        public static final int cropimage=0x7f03000d;
        public static final int family_babyshow_create_view=0x7f03000e;
        public static final int family_babyshow_detail_layout=0x7f03000f;
        public static final int family_babyshow_gvitem3_view=0x7f030010;
        public static final int family_babyshow_gvitem_view=0x7f030011;
        public static final int family_babyshow_layout=0x7f030012;
        public static final int family_babyshow_list_layout=0x7f030013;
        public static final int family_babyshow_list_wode_layout=0x7f030014;
        public static final int family_babyshow_photo_gvitem_view=0x7f030015;
        public static final int family_babyshow_photo_list_layout=0x7f030016;
        public static final int family_log_content_layout=0x7f030017;
        public static final int family_log_create_view=0x7f030018;
        public static final int family_log_layout=0x7f030019;
        public static final int family_log_list_layout=0x7f03001a;
        public static final int family_tablayout=0x7f03001b;
        public static final int friend_log_layout=0x7f03001c;
        public static final int friend_photo_layout=0x7f03001d;
        public static final int input_layout=0x7f03001e;
        public static final int listfooter_autoload_item=0x7f03001f;
        public static final int log_comment_layout=0x7f030020;
        public static final int log_comment_list_view=0x7f030021;
        public static final int log_detail_layout=0x7f030022;
        public static final int log_listitem_view=0x7f030023;
        public static final int login_layout=0x7f030024;
        public static final int main_layout=0x7f030025;
        public static final int main_vp_item_button_view=0x7f030026;
        public static final int main_vp_item_img_view=0x7f030027;
        public static final int menu_item_view=0x7f030028;
        public static final int menu_layout=0x7f030029;
        public static final int navigation_baike_view=0x7f03002a;
        public static final int navigation_family_view=0x7f03002b;
        public static final int navigation_friend_view=0x7f03002c;
        public static final int navigation_tips_view=0x7f03002d;
        public static final int notifycation_download_view=0x7f03002e;
        public static final int personal_babyinfo_layout=0x7f03002f;
        public static final int personal_babysetting_layout=0x7f030030;
        public static final int personal_collect_layout=0x7f030031;
        public static final int personal_familyinformation_layout=0x7f030032;
        public static final int personal_familysetting_layout=0x7f030033;
        public static final int personal_information_layout=0x7f030034;
        public static final int personal_layout=0x7f030035;
        public static final int personal_modifypwd_layout=0x7f030036;
        public static final int personal_wallpaper_layout=0x7f030037;
        public static final int pic_comment_layout=0x7f030038;
        public static final int picshow_layout=0x7f030039;
        public static final int reg_layout=0x7f03003a;
        public static final int searchhistory_item=0x7f03003b;
        public static final int special_detail_item_content_view=0x7f03003c;
        public static final int special_detail_item_head_view=0x7f03003d;
        public static final int special_detail_layout=0x7f03003e;
        public static final int special_gvitem2_view=0x7f03003f;
        public static final int special_layout=0x7f030040;
        /**
         * tab_2_indicator (0x41) precedes tab_indicator (0x42) because '2' sorts before 'i'.
         * Inserting a name between them would shift every later layout value on the next resource
         * build.
         */
        public static final int tab_2_indicator=0x7f030041;
        public static final int tab_indicator=0x7f030042;
        public static final int tips_explainprompt_view=0x7f030043;
        public static final int tips_gestation_layout=0x7f030044;
        public static final int tips_parenting_layout=0x7f030045;
        public static final int tips_sms_layout=0x7f030046;
        public static final int tips_sms_listitem_view=0x7f030047;
        public static final int tips_tablayout=0x7f030048;
        public static final int tips_taierfayu_view=0x7f030049;
        public static final int tips_tools_layout=0x7f03004a;
        public static final int tips_yuer_chengzhang_view=0x7f03004b;
        public static final int tips_yuer_chengzhangtu_view=0x7f03004c;
        public static final int tips_yuer_pinggu_view=0x7f03004d;
        public static final int tips_yuer_yangyu_view=0x7f03004e;
        public static final int tips_yunfutizhongtu_view=0x7f03004f;
        public static final int tips_yunqizhishi_view=0x7f030050;
        public static final int tools_anquanqi_dialog_layout=0x7f030051;
        public static final int tools_anquanqi_view=0x7f030052;
        public static final int tools_baobaofayu_view=0x7f030053;
        public static final int tools_baobaoshengao_view=0x7f030054;
        public static final int tools_chenggusuanming_view=0x7f030055;
        public static final int tools_fenmian_view=0x7f030056;
        public static final int tools_shengnanshengnv_view=0x7f030057;
        public static final int tools_taiertizhong_view=0x7f030058;
        public static final int tools_yimiaojiezhong_view=0x7f030059;
        public static final int tools_yunfutizhong_view=0x7f03005a;
        public static final int updateapk_view=0x7f03005b;
        public static final int wallpaper_yulan_layout=0x7f03005c;
        /**
         * web_dialog_layout is entry 0x5d = 93, the last one in this class.
         */
        public static final int web_dialog_layout=0x7f03005d;
}
