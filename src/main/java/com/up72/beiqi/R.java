package com.up72.beiqi;

public final class R {
    private R() {}

    public static final class color {
        public static final int color_888888=2131034929;
        public static final int light_E6F4FF=2131034258;
        public static final int mine_font=2131034930;
        public static final int setting_radio_text_color_day_selector=2131034928;
        public static final int txt_color=2131034931;
        private color() {}
    }

    public static final class dimen {
        public static final int desc_margin_top=2131099762;
        public static final int dp_10=2131099813;
        public static final int dp_138=2131099814;
        public static final int dp_209=2131099815;
        public static final int dp_219=2131099816;
        public static final int dp_33=2131099817;
        public static final int dp_360=2131099818;
        public static final int dp_4=2131099819;
        public static final int dp_40=2131099820;
        public static final int dp_53=2131099821;
        public static final int dp_800=2131099822;
        public static final int dp_99=2131099823;
        public static final int onekey_login_margin_left=2131100254;
        public static final int onekey_login_margin_right=2131100255;
        public static final int other_login_btn_height=2131100256;
        public static final int other_login_btn_margin_top=2131100257;
        public static final int sp_14=2131100265;
        public static final int wxlogin_margin_bottom=2131100311;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_splash=2131165331;
        public static final int custom_login_corner_blue_btn=2131165381;
        public static final int custom_mobile_corner=2131165382;
        public static final int custom_other_login_corner_btn=2131165383;
        public static final int ic_welcome_banner_selected=2131165429;
        public static final int ic_welcome_banner_unselect=2131165430;
        public static final int select_tab_main=2131165493;
        public static final int select_tab_meeting=2131165494;
        public static final int select_tab_mine=2131165495;
        public static final int select_tab_privacy=2131165496;
        public static final int splash_bottom=2131165500;
        public static final int splash_bottom_bg=2131165501;
        public static final int splash_content=2131165502;
        public static final int text_color_logout_btn=2131165505;
        public static final int text_tab=2131165507;

        private drawable() {}
    }

    public static final class id {
        public static final int about_us=2131230750;
        public static final int account_logout=2131230786;
        public static final int album_btn=2131230817;
        public static final int appointment_charge=2131230830;
        public static final int back_btn=2131230856;
        public static final int btn_cancel=2131230892;
        public static final int btn_confirm=2131230895;
        public static final int btn_sure=2131230902;
        public static final int camero_id=2131230908;
        public static final int cancle_btn=2131230912;
        public static final int change_phone_bg=2131230921;
        public static final int change_phone_next_bg=2131230922;
        public static final int change_phone_num=2131230923;
        public static final int change_pwd_bg=2131230924;
        public static final int charge_fast_v=2131230935;
        public static final int charge_mid_line=2131230938;
        public static final int charge_value_bg=2131230946;
        public static final int charge_value_tv=2131230947;
        public static final int check_apply=2131230956;
        public static final int check_version=2131230957;
        public static final int content=2131230987;
        public static final int content_v=2131230990;
        public static final int delete_all=2131231009;
        public static final int distance_tv=2131231036;
        public static final int edit_nick=2131231063;
        public static final int empty_recycler=2131231071;
        public static final int evaluat_num_tv=2131231088;
        public static final int evaluat_recycler_list=2131231089;
        public static final int evaluat_tag_gridview=2131231090;
        public static final int fast_free_num=2131231102;
        public static final int fast_total_num=2131231103;
        public static final int frame_webview=2131231139;
        public static final int head_btn=2131231155;
        public static final int head_img=2131231156;
        public static final int img=2131231176;
        public static final int img_enter=2131231192;
        public static final int img_jump=2131231193;
        public static final int img_logo=2131231195;
        public static final int input_nicknameV=2131231206;
        public static final int input_shade=2131231209;
        public static final int layout_environment=2131231282;
        public static final int layout_float_btn=2131231283;
        public static final int layout_point=2131231285;
        public static final int layout_root=2131231287;
        public static final int local_navigate_btn=2131231340;
        public static final int logout_btn=2131231347;
        public static final int main_btn=2131231355;
        public static final int main_btn_img=2131231356;
        public static final int main_btn_text=2131231357;
        public static final int main_fragment=2131231358;
        public static final int meeting_btn=2131231383;
        public static final int meeting_btn_img=2131231384;
        public static final int meeting_btn_text=2131231385;
        public static final int message_detail=2131231387;
        public static final int message_time=2131231388;
        public static final int message_title=2131231389;
        public static final int message_unread=2131231390;
        public static final int mine_appointment=2131231394;
        public static final int mine_btn=2131231395;
        public static final int mine_btn_img=2131231396;
        public static final int mine_btn_text=2131231397;
        public static final int mine_custom=2131231398;
        public static final int mine_defualt_headimg=2131231399;
        public static final int mine_enterprice_balance=2131231400;
        public static final int mine_jifen=2131231401;
        public static final int mine_message=2131231402;
        public static final int mine_my_car=2131231403;
        public static final int mine_name=2131231404;
        public static final int mine_pay=2131231405;
        public static final int mine_presonal_balance=2131231406;
        public static final int mine_public_bill=2131231407;
        public static final int mine_public_card=2131231408;
        public static final int mine_public_charge=2131231409;
        public static final int mine_public_order=2131231410;
        public static final int mine_refund=2131231411;
        public static final int mine_setting=2131231412;
        public static final int mine_shopping_num=2131231413;
        public static final int mobile_btn=2131231415;
        public static final int mobile_code=2131231416;
        public static final int mobile_code_edit=2131231417;
        public static final int mobile_edit=2131231418;
        public static final int mobile_tv=2131231419;
        public static final int msg_detail_tv=2131231431;
        public static final int msg_one=2131231432;
        public static final int msg_time_tv=2131231433;
        public static final int msg_title_tv=2131231434;
        public static final int my_local_dot_img_main=2131231460;
        public static final int navigation_btn_1=2131231468;
        public static final int next_btn=2131231474;
        public static final int next_tv=2131231475;
        public static final int parking_fee_tv=2131231507;
        public static final int person_info=2131231514;
        public static final int pile_time_title=2131231515;
        public static final int placement_fee_tv=2131231519;
        public static final int point1=2131231526;
        public static final int point2=2131231527;
        public static final int point3=2131231528;
        public static final int point4=2131231529;
        public static final int price_tv=2131231541;
        public static final int privacy_btn=2131231543;
        public static final int privacy_btn_img=2131231544;
        public static final int privacy_btn_text=2131231545;
        public static final int privacy_protocol=2131231547;
        public static final int public_pile_charge=2131231555;
        public static final int public_pile_charge_tv=2131231556;
        public static final int public_pile_electfee=2131231557;
        public static final int public_pile_electfee_tv=2131231558;
        public static final int public_pile_frequency=2131231559;
        public static final int public_pile_parking=2131231560;
        public static final int public_pile_read_book=2131231561;
        public static final int public_pile_scene=2131231562;
        public static final int public_pile_stationinfo=2131231563;
        public static final int public_pile_time=2131231564;
        public static final int public_placement_fee=2131231565;
        public static final int pwd_content=2131231569;
        public static final int pwd_one=2131231573;
        public static final int pwd_one_img=2131231574;
        public static final int pwd_two=2131231575;
        public static final int pwd_two_img=2131231576;
        public static final int read_all=2131231585;
        public static final int recycler_list=2131231592;
        public static final int recycler_tag_list=2131231596;
        public static final int refreshLayout=2131231598;
        public static final int reset_pwd=2131231602;
        public static final int right_btn=2131231608;
        public static final int round_plan_img_main=2131231631;
        public static final int scan_btn=2131231655;
        public static final int scan_charge_btn=2131231656;
        public static final int scan_img=2131231657;
        public static final int send_sms_time_btn=2131231693;
        public static final int shade_custom=2131231695;
        public static final int shade_next=2131231696;
        public static final int shade_submit=2131231698;
        public static final int show_custom_mobile_v=2131231710;
        public static final int show_edit_shade=2131231711;
        public static final int show_edit_v=2131231712;
        public static final int show_nick_tv=2131231714;
        public static final int slow_charge_v=2131231727;
        public static final int slow_free_num=2131231728;
        public static final int slow_total_num=2131231729;
        public static final int station_address_tv=2131231773;
        public static final int station_detail_close_btn=2131231777;
        public static final int station_detail_coordinator=2131231778;
        public static final int station_detail_shadebg=2131231779;
        public static final int station_detail_title=2131231780;
        public static final int station_info_tv=2131231783;
        public static final int station_type_img=2131231790;
        public static final int stationdetail_view=2131231793;
        public static final int status_bar=2131231797;
        public static final int submit_btn=2131231803;
        public static final int submit_tv=2131231804;
        public static final int switch_recommend=2131231814;
        public static final int title_bar=2131231865;
        public static final int title_tv=2131231867;
        public static final int tv_environment=2131232010;
        public static final int tv_important_reminder=2131232014;
        public static final int tv_map_number=2131232018;
        public static final int tv_other_login=2131232023;
        public static final int tv_version_name=2131232047;
        public static final int use_frequency_tv=2131232057;
        public static final int user_name_view=2131232060;
        public static final int view1=2131232066;
        public static final int viewpager=2131232075;
        public static final int wx_login=2131232092;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about_us=2131427361;
        public static final int activity_account_logout=2131427362;
        public static final int activity_change_phone=2131427365;
        public static final int activity_change_phone_next=2131427366;
        public static final int activity_change_pwd=2131427367;
        public static final int activity_developer=2131427373;
        public static final int activity_main=2131427379;
        public static final int activity_message_detail=2131427381;
        public static final int activity_message_list=2131427382;
        public static final int activity_mine_personal_info=2131427383;
        public static final int activity_mine_setting=2131427384;
        public static final int activity_password_expriation_reset=2131427387;
        public static final int activity_welcome=2131427411;
        public static final int adapter_message_listone=2131427418;
        public static final int custom_ali_bottom=2131427434;
        public static final int custom_ali_head=2131427435;
        public static final int dialog_bottom_custom_mobile=2131427452;
        public static final int dialog_bottom_headimg_update=2131427453;
        public static final int fragment_mine=2131427468;
        public static final int item_welcome=2131427498;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_experience_now=2131492936;
        public static final int ic_jump_over=2131492942;
        public static final int ic_launcher=2131492949;
        public static final int mine_appointment=2131493031;
        public static final int mine_custom=2131493032;
        public static final int mine_defualt_headimg=2131493033;
        public static final int mine_head_bg=2131493034;
        public static final int mine_message=2131493035;
        public static final int mine_my_car=2131493036;
        public static final int mine_pay=2131493037;
        public static final int mine_plan=2131493038;
        public static final int mine_public_bill=2131493039;
        public static final int mine_public_card=2131493040;
        public static final int mine_public_charge=2131493041;
        public static final int mine_public_order=2131493042;
        public static final int mine_refund=2131493043;
        public static final int mine_setting=2131493044;
        public static final int mine_shopping_num=2131493045;
        public static final int msg_edit=2131493046;
        public static final int tab_bg_img=2131493097;
        public static final int tab_main_normal=2131493098;
        public static final int tab_main_selected=2131493099;
        public static final int tab_meeting_normal=2131493100;
        public static final int tab_meeting_selected=2131493101;
        public static final int tab_mine_normal=2131493102;
        public static final int tab_mine_selected=2131493103;
        public static final int tab_privacy_normal=2131493104;
        public static final int tab_privacy_selected=2131493105;
        public static final int tab_scan_charge=2131493106;
        public static final int tab_scan_normal=2131493107;
        public static final int tab_scan_soc=2131493108;
        public static final int welcome1=2131493112;
        public static final int welcome2=2131493113;
        public static final int welcome3=2131493114;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name=2131689507;
        public static final int carrier_name=2131689521;
        public static final int code_send_succeed=2131690289;
        public static final int get_mobile_code_is_dialog=2131690291;
        public static final int loading=2131690290;
        public static final int onekey_login=2131689714;
        public static final int other_login=2131689718;
        public static final int person_info=2131689724;
        public static final int reset_pwd=2131689751;
        public static final int sending_code_loading=2131690288;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme_Base=2131755017;
        public static final int MyDatePickerDialogTheme=2131755314;
        public static final int SplashTheme=2131755381;
        public static final int appThemme=2131756049;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules=2131886080;
        public static final int data_extraction_rules=2131886081;
        public static final int file_paths=2131886082;
        public static final int network_security_config=2131886086;

        private xml() {}
    }
}
