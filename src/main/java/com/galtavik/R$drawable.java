package com.galtavik;

/**
 * Each value is 0x7f, then the type byte 0x02, then a 16-bit entry index. For example, 0x7f020055
 * is entry 0x55 (85). The 137 fields cover entries 0x00 through 0x88.
 */
public final class R$drawable {
        /**
         * Fields are sorted by name, and their values mostly rise with them. Code must not rely on
         * that order, though: nocolor sits among the m and r names yet holds 0x88, the highest
         * entry.
         */
        public static final int aaaaa=0x7f020000;
        public static final int ad_close_btn=0x7f020001;
        public static final int babyshow_pic_bg=0x7f020002;
        public static final int baike_cate_anquan=0x7f020003;
        public static final int baike_cate_bg=0x7f020004;
        public static final int baike_cate_biaoxian=0x7f020005;
        public static final int baike_cate_cuoshi=0x7f020006;
        public static final int baike_cate_fenmianqi=0x7f020007;
        public static final int baike_cate_jiankang=0x7f020008;
        public static final int baike_cate_jibing=0x7f020009;
        public static final int baike_cate_lilun=0x7f02000a;
        public static final int baike_cate_shengti=0x7f02000b;
        public static final int baike_cate_subject=0x7f02000c;
        public static final int baike_cate_xinli=0x7f02000d;
        public static final int baike_cate_xinshenger=0x7f02000e;
        public static final int baike_cate_xuelingqian=0x7f02000f;
        public static final int baike_cate_yingerqi=0x7f020010;
        public static final int baike_cate_yingyang=0x7f020011;
        public static final int baike_cate_youerqi=0x7f020012;
        public static final int baike_cate_yueziqi=0x7f020013;
        public static final int baike_cate_yunqi=0x7f020014;
        public static final int baike_cate_yunqian=0x7f020015;
        public static final int baike_cate_zhili=0x7f020016;
        public static final int baike_listitem_haspic_img=0x7f020017;
        public static final int baike_search_bar_bg=0x7f020018;
        public static final int baike_search_bar_edt_bg=0x7f020019;
        public static final int baike_search_bar_edt_clean_img=0x7f02001a;
        public static final int baike_search_bar_edt_left_img=0x7f02001b;
        public static final int baike_search_bar_submit=0x7f02001c;
        public static final int baike_search_bar_submit_sel=0x7f02001d;
        public static final int bg_btn_galy_90x29_num=0x7f02001e;
        public static final int bg_btn_galy_90x29_sel=0x7f02001f;
        public static final int bg_btn_num=0x7f020020;
        public static final int bg_btn_sel=0x7f020021;
        public static final int bg_edt=0x7f020022;
        public static final int bg_edt_max=0x7f020023;
        public static final int bg_edt_min=0x7f020024;
        public static final int bg_setting_family_item=0x7f020025;
        public static final int bg_setting_family_item_sel=0x7f020026;
        public static final int bg_title=0x7f020027;
        public static final int bg_title_btn=0x7f020028;
        public static final int bg_txt=0x7f020029;
        public static final int bg_xinxin=0x7f02002a;
        public static final int btn_content_next_selector=0x7f02002b;
        public static final int btn_content_up_selector=0x7f02002c;
        public static final int btn_galy_90x29_selector=0x7f02002d;
        public static final int btn_green_45x24_num=0x7f02002e;
        public static final int btn_green_45x24_sel=0x7f02002f;
        public static final int btn_green_45x24_selector=0x7f020030;
        public static final int btn_normal_52x52=0x7f020031;
        public static final int btn_prompt_main_comein=0x7f020032;
        public static final int btn_prompt_main_login=0x7f020033;
        public static final int btn_prompt_main_setbabyinfo=0x7f020034;
        public static final int btn_rect_selector=0x7f020035;
        public static final int btn_search_48x26_selector=0x7f020036;
        public static final int btn_selected_52x52=0x7f020037;
        public static final int btn_selector=0x7f020038;
        public static final int btn_selector_52x52=0x7f020039;
        public static final int btn_tips_sms_download_selector=0x7f02003a;
        public static final int btn_title_back_num=0x7f02003b;
        public static final int btn_title_back_sel=0x7f02003c;
        public static final int btn_title_back_selector=0x7f02003d;
        public static final int btn_title_menu_num=0x7f02003e;
        public static final int btn_title_menu_sel=0x7f02003f;
        public static final int btn_title_menu_selector=0x7f020040;
        /**
         * Despite their names, camera_crop_height and camera_crop_width carry the drawable type
         * byte 0x02. They are drawable resources, not entries of R$dimen.
         */
        public static final int camera_crop_height=0x7f020041;
        public static final int camera_crop_width=0x7f020042;
        public static final int checkbox_check=0x7f020043;
        public static final int checkbox_num=0x7f020044;
        public static final int collect_listitem_delete=0x7f020045;
        public static final int detail_collect_img=0x7f020046;
        public static final int detail_comment_img=0x7f020047;
        public static final int detail_sendfolwer_img=0x7f020048;
        public static final int f_babyshow_photo_bg=0x7f020049;
        public static final int flag_no=0x7f02004a;
        public static final int flag_rediobutton_num=0x7f02004b;
        public static final int flag_rediobutton_sel=0x7f02004c;
        public static final int flag_yes=0x7f02004d;
        /**
         * Each field is a static final int set from a literal, so it is a compile-time constant
         * that javac copies into every class using it. If a value changes here, those classes keep
         * the old number until they are recompiled.
         */
        public static final int icon=0x7f02004e;
        public static final int img_baby_def=0x7f02004f;
        public static final int img_edt_rl_right=0x7f020050;
        public static final int img_edt_rl_right_time=0x7f020051;
        public static final int img_prompt_main_1=0x7f020052;
        public static final int img_prompt_main_2=0x7f020053;
        public static final int indicator_autocrop=0x7f020054;
        public static final int list_arraw=0x7f020055;
        public static final int list_item_fallower=0x7f020056;
        public static final int listitem_selector=0x7f020057;
        public static final int log_comment_edt_bg=0x7f020058;
        public static final int log_create_insertimg_ing=0x7f020059;
        public static final int log_tab_item_num=0x7f02005a;
        public static final int log_tab_item_sel=0x7f02005b;
        public static final int menu_default_bg=0x7f02005c;
        public static final int menu_item_baike=0x7f02005d;
        public static final int menu_item_friend_log=0x7f02005e;
        public static final int menu_item_friend_photo=0x7f02005f;
        public static final int menu_item_jiayuan=0x7f020060;
        public static final int menu_item_myyb=0x7f020061;
        public static final int menu_item_subject=0x7f020062;
        public static final int menu_item_tips=0x7f020063;
        /**
         * This is entry 0x88 = 136, the last index. It is listed out of numeric order between
         * menu_item_tips (0x63) and rect_btn_num (0x64).
         */
        public static final int nocolor=0x7f020088;
        public static final int rect_btn_num=0x7f020064;
        public static final int rect_btn_sel=0x7f020065;
        public static final int round_fff7fa_bg=0x7f020066;
        public static final int round_gray_bg=0x7f020067;
        public static final int round_gray_stroke=0x7f020068;
        public static final int round_pink_bg=0x7f020069;
        public static final int shape_rounded_rectangle_nostroke=0x7f02006a;
        public static final int stroke_9c9d9f=0x7f02006b;
        public static final int tab_item_2_selecter=0x7f02006c;
        public static final int tab_item_selecter=0x7f02006d;
        public static final int tab_navigation_2_bg=0x7f02006e;
        public static final int tab_navigation_bg=0x7f02006f;
        public static final int tab_navigation_item_2_sel=0x7f020070;
        public static final int tab_navigation_item_sel=0x7f020071;
        public static final int tips_content_next_num=0x7f020072;
        public static final int tips_content_next_sel=0x7f020073;
        public static final int tips_content_title_bg=0x7f020074;
        public static final int tips_content_up_num=0x7f020075;
        public static final int tips_content_up_sel=0x7f020076;
        public static final int tips_sms_down_btn=0x7f020077;
        public static final int tips_sms_down_btn_sel=0x7f020078;
        public static final int tips_sms_item_bg=0x7f020079;
        public static final int tips_sms_update_img=0x7f02007a;
        public static final int tips_tizhong_submit_bg=0x7f02007b;
        public static final int tips_tools_item_num=0x7f02007c;
        public static final int tips_tools_item_sel=0x7f02007d;
        public static final int tips_top_item_bg=0x7f02007e;
        public static final int tips_top_item_bg_sel=0x7f02007f;
        public static final int txt_baike_title=0x7f020080;
        public static final int txt_jiayuan_title=0x7f020081;
        public static final int txt_menu_title=0x7f020082;
        public static final int txt_menu_title_special=0x7f020083;
        public static final int txt_menu_title_tips=0x7f020084;
        public static final int txt_personal_title=0x7f020085;
        public static final int viewpager_point_normal=0x7f020086;
        public static final int viewpager_point_select=0x7f020087;
}
