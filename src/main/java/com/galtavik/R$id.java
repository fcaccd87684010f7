package com.galtavik;

/**
 * Every value is 0x7f0b plus a 16-bit entry index. For example, 0x7f0b0016 is package 0x7f, type
 * 0x0b, entry 0x16 (22). This type byte differs from every other R$ class, so an ID here can never
 * equal a drawable, layout or style value.
 */
public final class R$id {
        /**
         * Fields are sorted by name, not by value, so neighbours can sit far apart numerically.
         * ad_view is 0x16, while appinfo_vp two lines below is 0x00.
         */
        public static final int ad_view=0x7f0b0016;
        public static final int ad_view_close_btn=0x7f0b0018;
        public static final int ad_view_webview=0x7f0b0017;
        /**
         * Values within this class must stay distinct. If two fields shared one, a lookup by
         * number could not tell those views apart.
         */
        public static final int appinfo_point_img=0x7f0b0001;
        /**
         * appinfo_vp holds entry 0, the lowest index in this class.
         */
        public static final int appinfo_vp=0x7f0b0000;
        public static final int babyinfo_birthday_tv=0x7f0b0094;
        public static final int babyinfo_header_img=0x7f0b0090;
        public static final int babyinfo_modify_btn=0x7f0b0095;
        public static final int babyinfo_nickname_tv=0x7f0b0091;
        public static final int babyinfo_parentNickname_tv=0x7f0b0093;
        public static final int babyinfo_sex_edt=0x7f0b0092;
        public static final int babysetting_birthday_edt=0x7f0b009c;
        public static final int babysetting_birthday_edt_zhunbei=0x7f0b009d;
        public static final int babysetting_header_img=0x7f0b0099;
        public static final int babysetting_nickname_edt=0x7f0b009a;
        public static final int babysetting_parentNickname_edt=0x7f0b009b;
        public static final int babysetting_save_btn=0x7f0b00a1;
        public static final int babysetting_sex_nan_ckimg=0x7f0b009e;
        public static final int babysetting_sex_nv_ckimg=0x7f0b009f;
        public static final int babysetting_sex_weizhi_ckimg=0x7f0b00a0;
        public static final int babysetting_title_comein_tv=0x7f0b0097;
        public static final int babysetting_title_personal_tv=0x7f0b0098;
        public static final int babysetting_title_title_tv=0x7f0b0096;
        public static final int babyshow_create_img=0x7f0b002d;
        public static final int babyshow_create_img_view=0x7f0b002c;
        public static final int babyshow_create_submit_btn=0x7f0b002f;
        public static final int babyshow_create_title_edt=0x7f0b002e;
        public static final int babyshow_gvitem3_img=0x7f0b0037;
        public static final int babyshow_gvitem_img=0x7f0b0038;
        public static final int babyshow_gvitem_lable_tv=0x7f0b003a;
        public static final int babyshow_gvitem_name_tv=0x7f0b0039;
        public static final int babyshow_item_create=0x7f0b003e;
        public static final int babyshow_item_mine=0x7f0b003d;
        public static final int babyshow_item_zuire=0x7f0b003c;
        public static final int babyshow_item_zuixin=0x7f0b003b;
        public static final int babyshow_module_ll=0x7f0b003f;
        public static final int babyshow_photo_gvitem_img=0x7f0b0043;
        public static final int babyshow_photo_gvitem_lable_tv=0x7f0b0045;
        public static final int babyshow_photo_gvitem_name_tv=0x7f0b0044;
        public static final int baike_cate_gv=0x7f0b0009;
        public static final int baike_cate_item_img=0x7f0b0002;
        public static final int baike_cate_item_tv=0x7f0b0003;
        public static final int baike_cate_view=0x7f0b0004;
        public static final int baike_detail_collect_btn=0x7f0b0010;
        public static final int baike_detail_next_btn=0x7f0b000c;
        public static final int baike_detail_properties_tv=0x7f0b000e;
        public static final int baike_detail_title_tv=0x7f0b000d;
        public static final int baike_detail_up_btn=0x7f0b000b;
        public static final int baike_detail_webview=0x7f0b000f;
        public static final int baike_list=0x7f0b0015;
        public static final int baike_list_first_arraw=0x7f0b0012;
        public static final int baike_list_first_content_tv=0x7f0b0014;
        public static final int baike_list_first_img=0x7f0b0011;
        public static final int baike_list_first_title_tv=0x7f0b0013;
        public static final int baike_listitem_arraw=0x7f0b001b;
        public static final int baike_listitem_collect_arraw=0x7f0b0019;
        public static final int baike_listitem_collect_title_tv=0x7f0b001a;
        public static final int baike_listitem_haspic_img=0x7f0b001d;
        public static final int baike_listitem_title_tv=0x7f0b001c;
        public static final int baike_search_edt=0x7f0b001f;
        public static final int baike_search_edt_clean=0x7f0b0020;
        public static final int baike_search_input_view=0x7f0b001e;
        public static final int baike_search_list=0x7f0b0022;
        public static final int baike_search_submit=0x7f0b0021;
        public static final int baike_searchhistory_list=0x7f0b0023;
        public static final int collect_babyshow_gvitem2_delete_img=0x7f0b0025;
        public static final int collect_babyshow_gvitem2_img=0x7f0b0024;
        public static final int collect_baike_list=0x7f0b0026;
        public static final int collect_baike_listitem_delete_img=0x7f0b0027;
        public static final int collect_baike_listitem_title_tv=0x7f0b0028;
        public static final int collect_content_ll=0x7f0b00a9;
        public static final int collect_current_title_tv=0x7f0b00a8;
        public static final int collect_edt_tv=0x7f0b00a6;
        public static final int collect_item_bbx=0x7f0b00a5;
        public static final int collect_item_ybbk=0x7f0b00a3;
        public static final int collect_item_yerz=0x7f0b00a4;
        public static final int collect_menu_ll=0x7f0b00a2;
        public static final int collect_title_ll=0x7f0b00a7;
        /**
         * Numeric order interleaves prefixes. These dialog_ entries (0x136 to 0x139) sit between
         * tools_anquanqi_dialog_submit_btn (0x135) and tools_anqianqi_jisuan_btn (0x13c).
         */
        public static final int dialog_anqianqi_title1_tv=0x7f0b0136;
        public static final int dialog_anqianqi_title2_tv=0x7f0b0138;
        public static final int dialog_anquanqi_tb_1=0x7f0b0137;
        public static final int dialog_anquanqi_tb_2=0x7f0b0139;
        /**
         * discard (0x2b) and save (0x2a) are adjacent entries, but alphabetical order places them
         * far apart.
         */
        public static final int discard=0x7f0b002b;
        public static final int family_babyshow_gv=0x7f0b0040;
        public static final int family_babyshow_wode_gv=0x7f0b0042;
        public static final int family_babyshow_wode_title_tv=0x7f0b0041;
        public static final int family_log_list=0x7f0b0052;
        public static final int familyfinfo_modify_btn=0x7f0b00ae;
        public static final int familyinfo_fmxl_tv=0x7f0b00ac;
        public static final int familyinfo_jjzk_tv=0x7f0b00ab;
        public static final int familyinfo_shcs_tv=0x7f0b00ad;
        public static final int familyinfo_yylb_tv=0x7f0b00aa;
        public static final int familysetting_comein_btn=0x7f0b00b0;
        public static final int familysetting_fmxl_ll=0x7f0b00b4;
        public static final int familysetting_jjzk_ll=0x7f0b00b3;
        public static final int familysetting_save_btn=0x7f0b00b6;
        public static final int familysetting_shcs_ll=0x7f0b00b5;
        public static final int familysetting_title_personal_tv=0x7f0b00b1;
        public static final int familysetting_title_title_tv=0x7f0b00af;
        public static final int familysetting_yylb_ll=0x7f0b00b2;
        public static final int image=0x7f0b0029;
        public static final int information_modifypwd_btn=0x7f0b00ba;
        public static final int input_cancel_btn=0x7f0b0055;
        public static final int input_content_edt=0x7f0b0053;
        public static final int input_submit_btn=0x7f0b0054;
        /**
         * The name list_arraw also appears in R$drawable as 0x7f020055. Because the type byte
         * differs, the two values never compare equal.
         */
        public static final int list_arraw=0x7f0b00e9;
        public static final int log_comment_btn=0x7f0b005a;
        public static final int log_comment_btn_rl=0x7f0b0059;
        public static final int log_comment_cancel_btn=0x7f0b0060;
        public static final int log_comment_content_edt=0x7f0b005d;
        public static final int log_comment_input_rl=0x7f0b005c;
        public static final int log_comment_listitem_author_tv=0x7f0b0063;
        public static final int log_comment_listitem_content_tv=0x7f0b0062;
        public static final int log_comment_listitem_img=0x7f0b0061;
        public static final int log_comment_sendflower_btn=0x7f0b005f;
        public static final int log_comment_submit_btn=0x7f0b005e;
        public static final int log_comment_title_folwercount_tv=0x7f0b0057;
        public static final int log_comment_title_tv=0x7f0b0058;
        public static final int log_comment_title_view=0x7f0b0056;
        public static final int log_comment_webview=0x7f0b005b;
        public static final int log_create_content_edt=0x7f0b004c;
        public static final int log_create_content_lable_view=0x7f0b0048;
        public static final int log_create_insertimg_btn=0x7f0b0049;
        public static final int log_create_submit_btn=0x7f0b004a;
        public static final int log_create_thum_img=0x7f0b004b;
        public static final int log_create_title_edt=0x7f0b0047;
        public static final int log_create_title_view=0x7f0b0046;
        public static final int log_detail_collect_btn=0x7f0b0068;
        public static final int log_detail_comment_btn=0x7f0b0067;
        public static final int log_detail_properties_tv=0x7f0b0064;
        public static final int log_detail_sendflower_btn=0x7f0b0069;
        public static final int log_detail_title_tv=0x7f0b0065;
        public static final int log_detail_webview=0x7f0b0066;
        public static final int log_item_mine=0x7f0b004f;
        public static final int log_item_write=0x7f0b0050;
        public static final int log_item_zuire=0x7f0b004e;
        public static final int log_item_zuixin=0x7f0b004d;
        public static final int log_listitem_arraw=0x7f0b006b;
        public static final int log_listitem_author_tv=0x7f0b006e;
        public static final int log_listitem_comment_tv=0x7f0b006f;
        public static final int log_listitem_fallwornum_tv=0x7f0b0070;
        public static final int log_listitem_haspic_img=0x7f0b006d;
        public static final int log_listitem_img=0x7f0b006a;
        public static final int log_listitem_title_tv=0x7f0b006c;
        public static final int log_module_ll=0x7f0b0051;
        public static final int login_pwd_check=0x7f0b0073;
        public static final int login_pwd_edt=0x7f0b0072;
        public static final int login_reg_btn=0x7f0b0075;
        public static final int login_submit_btn=0x7f0b0074;
        public static final int login_username_edt=0x7f0b0071;
        public static final int main_point_img=0x7f0b0077;
        public static final int main_vp=0x7f0b0076;
        public static final int main_vp_item_buttom_comein_btn=0x7f0b0079;
        public static final int main_vp_item_buttom_login_btn=0x7f0b007a;
        public static final int main_vp_item_buttom_setbabyinfo_btn=0x7f0b0078;
        public static final int main_vp_item_img_view_img=0x7f0b007b;
        public static final int menu_gv=0x7f0b007f;
        public static final int menu_item_img=0x7f0b007c;
        public static final int menu_item_text=0x7f0b007d;
        public static final int menu_main_view=0x7f0b007e;
        public static final int modify_pwd_email_edt=0x7f0b00c5;
        public static final int modify_pwd_email_edt_img=0x7f0b00c6;
        public static final int modify_pwd_parentname_edt=0x7f0b00c3;
        public static final int modify_pwd_parentname_edt_img=0x7f0b00c4;
        public static final int modify_pwd_pwd1_edt=0x7f0b00c7;
        public static final int modify_pwd_pwd1_edt_img=0x7f0b00c8;
        public static final int modify_pwd_pwd2_edt=0x7f0b00c9;
        public static final int modify_pwd_pwd2_edt_img=0x7f0b00ca;
        public static final int modify_pwd_pwd3_edt=0x7f0b00cb;
        public static final int modify_pwd_pwd3_edt_img=0x7f0b00cc;
        public static final int modify_pwd_submit_btn=0x7f0b00cd;
        public static final int modify_pwd_username_tv=0x7f0b00c2;
        public static final int navigation_baike_cate_item=0x7f0b0081;
        public static final int navigation_baike_keyword_item=0x7f0b0083;
        public static final int navigation_baike_list_item=0x7f0b0080;
        public static final int navigation_baike_searchdate_item=0x7f0b0082;
        public static final int navigation_family_babyshow_item=0x7f0b0085;
        public static final int navigation_family_log_item=0x7f0b0084;
        public static final int navigation_friend_log_item=0x7f0b0086;
        public static final int navigation_friend_photo_item=0x7f0b0087;
        public static final int navigation_tips_sms_item=0x7f0b008b;
        public static final int navigation_tips_tools_item=0x7f0b0088;
        public static final int navigation_tips_yuer_item=0x7f0b008a;
        public static final int navigation_tips_yunqi_item=0x7f0b0089;
        public static final int navigation_view=0x7f0b0008;
        public static final int notifycation_download_icon=0x7f0b008c;
        public static final int notifycation_download_percent_tv=0x7f0b008d;
        public static final int notifycation_download_prob=0x7f0b008f;
        public static final int notifycation_download_title_tv=0x7f0b008e;
        public static final int personal_appinfo_rl=0x7f0b00c0;
        public static final int personal_babyinfo_rl=0x7f0b00bd;
        public static final int personal_collect_rl=0x7f0b00bc;
        public static final int personal_familyinfo_rl=0x7f0b00be;
        public static final int personal_info_email_tv=0x7f0b00b9;
        public static final int personal_info_parentname_tv=0x7f0b00b8;
        public static final int personal_info_username_tv=0x7f0b00b7;
        public static final int personal_information_rl=0x7f0b00bb;
        public static final int personal_login_tv=0x7f0b00c1;
        public static final int personal_wallpaper_rl=0x7f0b00bf;
        public static final int pic_comment_btn=0x7f0b00d5;
        public static final int pic_comment_btn_rl=0x7f0b00d4;
        public static final int pic_comment_cancel_btn=0x7f0b00db;
        public static final int pic_comment_content_edt=0x7f0b00d8;
        public static final int pic_comment_input_rl=0x7f0b00d7;
        public static final int pic_comment_sendflower_btn=0x7f0b00da;
        public static final int pic_comment_submit_btn=0x7f0b00d9;
        public static final int pic_comment_title_folwercount_tv=0x7f0b00d2;
        public static final int pic_comment_title_tv=0x7f0b00d3;
        public static final int pic_comment_title_view=0x7f0b00d1;
        public static final int pic_comment_webview=0x7f0b00d6;
        public static final int pic_detail_collect_btn=0x7f0b0035;
        public static final int pic_detail_comment_btn=0x7f0b0034;
        public static final int pic_detail_dateline_tv=0x7f0b0032;
        public static final int pic_detail_properties_tv=0x7f0b0030;
        public static final int pic_detail_sendflower_btn=0x7f0b0036;
        public static final int pic_detail_title_tv=0x7f0b0031;
        public static final int pic_detail_webview=0x7f0b0033;
        public static final int picshow_webview=0x7f0b00dd;
        public static final int reg_email_edt=0x7f0b00e4;
        public static final int reg_email_img=0x7f0b00e5;
        public static final int reg_pwd_edt_1=0x7f0b00e0;
        public static final int reg_pwd_edt_1_img=0x7f0b00e1;
        public static final int reg_pwd_edt_2=0x7f0b00e2;
        public static final int reg_pwd_edt_2_img=0x7f0b00e3;
        public static final int reg_submit_btn=0x7f0b00e6;
        public static final int reg_username_edt=0x7f0b00de;
        public static final int reg_username_edt_img=0x7f0b00df;
        public static final int save=0x7f0b002a;
        public static final int searchhistory_item_tv=0x7f0b00e7;
        public static final int sp_detail_contentview=0x7f0b00ee;
        public static final int special_det_head_des_tv=0x7f0b00f1;
        public static final int special_det_head_img=0x7f0b00ef;
        public static final int special_det_head_tv=0x7f0b00f0;
        public static final int special_detail_title_tv=0x7f0b00ed;
        public static final int special_gvitem2_img=0x7f0b00f2;
        public static final int special_gvitem2_tv=0x7f0b00f3;
        public static final int special_head_img=0x7f0b00f5;
        public static final int special_head_tv=0x7f0b00f6;
        public static final int specil_gv=0x7f0b00f7;
        public static final int spectial_det_item_content_des_tv=0x7f0b00ea;
        public static final int spectial_det_item_content_name_tv=0x7f0b00e8;
        public static final int spectial_det_item_head_des_tv=0x7f0b00ec;
        public static final int spectial_det_item_head_name_tv=0x7f0b00eb;
        public static final int spectial_scroll=0x7f0b00f4;
        public static final int tab_2_item_tv=0x7f0b00f8;
        public static final int tab_item_tv=0x7f0b00f9;
        public static final int tefy_content_webview=0x7f0b010d;
        public static final int tefy_next_btn=0x7f0b010b;
        public static final int tefy_title_tv=0x7f0b010c;
        public static final int tefy_up_btn=0x7f0b010a;
        public static final int tips_explainprompt_noprompt_check=0x7f0b00fa;
        public static final int tips_explainprompt_submit_btn=0x7f0b00fb;
        public static final int tips_sms_download_btn=0x7f0b0108;
        public static final int tips_sms_download_rl=0x7f0b0107;
        public static final int tips_sms_list=0x7f0b0106;
        public static final int tips_sms_listitem_text=0x7f0b0109;
        public static final int tips_sms_update_ll=0x7f0b0105;
        public static final int tips_tools_anquanqi=0x7f0b010f;
        public static final int tips_tools_chenggusuanming=0x7f0b0117;
        public static final int tips_tools_content_ll=0x7f0b0118;
        public static final int tips_tools_fayupinggu=0x7f0b0115;
        public static final int tips_tools_fenmianriqi=0x7f0b0110;
        public static final int tips_tools_menu_ll=0x7f0b010e;
        public static final int tips_tools_module_tv=0x7f0b0119;
        public static final int tips_tools_shenggao=0x7f0b0114;
        public static final int tips_tools_shengnanshengnv=0x7f0b0116;
        public static final int tips_tools_taiertizhong=0x7f0b0111;
        public static final int tips_tools_yimiaojiezhong=0x7f0b0113;
        public static final int tips_tools_yunfutizhong=0x7f0b0112;
        public static final int tips_yftzt_img=0x7f0b012f;
        public static final int tips_yftzt_input_edt=0x7f0b012d;
        public static final int tips_yftzt_submit=0x7f0b012e;
        /**
         * title_back_btn also exists in R$style as 0x7f0a0004. Every field is a plain int, so the
         * compiler accepts this ID where a style is expected; only the type byte, 0x0b versus
         * 0x0a, reveals the mix-up at run time.
         */
        public static final int title_back_btn=0x7f0b0007;
        public static final int title_img=0x7f0b000a;
        public static final int title_menu_btn=0x7f0b0006;
        public static final int title_tv=0x7f0b00dc;
        /**
         * title_view (0x05), title_menu_btn (0x06) and title_back_btn (0x07) hold consecutive
         * entries, even though other names separate them in the listing.
         */
        public static final int title_view=0x7f0b0005;
        public static final int tools_anqianqi_jisuan_btn=0x7f0b013c;
        public static final int tools_anqianqi_lastyuejintime_edt=0x7f0b013a;
        public static final int tools_anqianqi_zhouqi_edt=0x7f0b013b;
        public static final int tools_anquanqi_dialog_btn_view=0x7f0b0134;
        public static final int tools_anquanqi_dialog_submit_btn=0x7f0b0135;
        public static final int tools_cgsm_cssg_edt=0x7f0b014a;
        public static final int tools_cgsm_nlsr_edt=0x7f0b0149;
        public static final int tools_cgsm_submit_btn=0x7f0b014b;
        public static final int tools_fenmian_chushengriqi_edt=0x7f0b0151;
        public static final int tools_fenmian_lasttime_edt=0x7f0b014c;
        public static final int tools_fenmian_result_view=0x7f0b014f;
        public static final int tools_fenmian_shengzhangzhouqi_edt=0x7f0b0152;
        public static final int tools_fenmian_shouyunriqi_edt=0x7f0b0150;
        public static final int tools_fenmian_submit=0x7f0b014e;
        public static final int tools_fenmian_zhouqi_edt=0x7f0b014d;
        public static final int tools_fypg_csrq_edt=0x7f0b013d;
        public static final int tools_fypg_dqsg_edt=0x7f0b013e;
        public static final int tools_fypg_dqtz_edt=0x7f0b013f;
        public static final int tools_fypg_submit_btn=0x7f0b0142;
        public static final int tools_fypg_xb_nan_ck=0x7f0b0140;
        public static final int tools_fypg_xb_nv_ck=0x7f0b0141;
        public static final int tools_jzym_csrq_edt=0x7f0b015f;
        public static final int tools_jzym_submit_btn=0x7f0b0160;
        public static final int tools_sg_about_btn=0x7f0b0146;
        public static final int tools_sg_fq_edt=0x7f0b0143;
        public static final int tools_sg_mq_edt=0x7f0b0144;
        public static final int tools_sg_nanbao_edt=0x7f0b0147;
        public static final int tools_sg_nvbao_edt=0x7f0b0148;
        public static final int tools_sg_submit_btn=0x7f0b0145;
        public static final int tools_snsv_about_btn=0x7f0b0156;
        public static final int tools_snsv_month_edt=0x7f0b0154;
        public static final int tools_snsv_result_tv=0x7f0b0157;
        public static final int tools_snsv_submit_btn=0x7f0b0155;
        public static final int tools_snsv_year_edt=0x7f0b0153;
        public static final int tools_trtz_about_btn=0x7f0b015c;
        public static final int tools_trtz_fw_edt=0x7f0b0159;
        public static final int tools_trtz_ggc_edt=0x7f0b015a;
        public static final int tools_trtz_result_jing_edt=0x7f0b015d;
        public static final int tools_trtz_result_kg_edt=0x7f0b015e;
        public static final int tools_trtz_sjx_edt=0x7f0b0158;
        public static final int tools_trtz_submit_btn=0x7f0b015b;
        public static final int tools_yftz_about_btn=0x7f0b0164;
        public static final int tools_yftz_bmi_edt=0x7f0b0167;
        public static final int tools_yftz_bztizhong_edt=0x7f0b0165;
        public static final int tools_yftz_feipangdu_edt=0x7f0b0166;
        public static final int tools_yftz_lxtizhong_edt=0x7f0b0168;
        public static final int tools_yftz_shenggao_edt=0x7f0b0161;
        public static final int tools_yftz_submit_btn=0x7f0b0163;
        public static final int tools_yftz_tizhong_edt=0x7f0b0162;
        public static final int updateapk_cancel_btn=0x7f0b016b;
        public static final int updateapk_update_btn=0x7f0b016a;
        public static final int updateapk_webcontent=0x7f0b0169;
        public static final int wallpaper_img=0x7f0b00ce;
        public static final int wallpaper_modify_btn=0x7f0b00d0;
        public static final int wallpaper_modify_yulan_btn=0x7f0b00cf;
        public static final int wallpaper_yulan_main_view=0x7f0b016c;
        public static final int wallpaper_yulan_menu_gv=0x7f0b016d;
        /**
         * web_webview holds 0x0170 = 368, the highest entry in this class. With 369 fields,
         * entries run from 0x0000 up to it.
         */
        public static final int web_webview=0x7f0b0170;
        public static final int webview_dialog_btnview=0x7f0b016e;
        public static final int webview_dialog_submit_btn=0x7f0b016f;
        public static final int yqzs_content_webview=0x7f0b0133;
        public static final int yqzs_next_btn=0x7f0b0131;
        public static final int yqzs_title_tv=0x7f0b0132;
        public static final int yqzs_up_btn=0x7f0b0130;
        public static final int yuer_cz_content_webview=0x7f0b011d;
        public static final int yuer_cz_next_btn=0x7f0b011b;
        public static final int yuer_cz_title_tv=0x7f0b011c;
        public static final int yuer_cz_up_btn=0x7f0b011a;
        public static final int yuer_czt_jrsg_edt=0x7f0b0120;
        public static final int yuer_czt_jrtz_edt=0x7f0b0121;
        public static final int yuer_czt_ll=0x7f0b011f;
        public static final int yuer_czt_submit=0x7f0b0122;
        public static final int yuer_czt_tips_tv=0x7f0b011e;
        public static final int yuer_item_chengzhangtu=0x7f0b0103;
        public static final int yuer_item_fayu=0x7f0b0100;
        public static final int yuer_item_fayupinggu=0x7f0b0102;
        public static final int yuer_item_yangyu=0x7f0b0101;
        public static final int yuer_module_ll=0x7f0b0104;
        public static final int yuer_pg_content_webview=0x7f0b0126;
        public static final int yuer_pg_next_btn=0x7f0b0124;
        public static final int yuer_pg_title_tv=0x7f0b0125;
        public static final int yuer_pg_up_btn=0x7f0b0123;
        public static final int yuer_yy_content_webview=0x7f0b012a;
        public static final int yuer_yy_next_btn=0x7f0b0128;
        public static final int yuer_yy_title_tv=0x7f0b0129;
        public static final int yuer_yy_up_btn=0x7f0b0127;
        public static final int yunfutizhongtu_input_view=0x7f0b012c;
        public static final int yunfutizhongtu_tips_tv=0x7f0b012b;
        public static final int yunqi_item_taierfayu=0x7f0b00fd;
        public static final int yunqi_item_yunfutizhongtu=0x7f0b00fe;
        public static final int yunqi_item_yunqizhishi=0x7f0b00fc;
        public static final int yunqi_module_ll=0x7f0b00ff;
}
