package com.up72.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int activity_anmie_in = 2130771980;
        public static final int activity_anmie_out = 2130771981;
        public static final int activity_slide_in_up = 2130771982;
        public static final int activity_slide_out_up = 2130771983;
        public static final int activity_slide_stay = 2130771984;
        public static final int anim_dialog_in = 2130771990;
        public static final int anim_dialog_out = 2130771991;
        public static final int anim_entry_from_bottom = 2130771992;
        public static final int anim_leave_from_bottom = 2130771993;
        public static final int mn_scan_activity_bottom_in = 2130772022;
        public static final int mn_scan_activity_bottom_out = 2130772023;
        public static final int pickerview_dialog_scale_in = 2130772029;
        public static final int pickerview_dialog_scale_out = 2130772030;
        public static final int pickerview_slide_in_bottom = 2130772031;
        public static final int pickerview_slide_out_bottom = 2130772032;

        private anim() {
        }
    }

    public static final class attr {
        public static final int cropImageStyle = 2130903408;
        public static final int highlightColor = 2130903594;
        public static final int progressTextColor = 2130903973;
        public static final int progressTextSize = 2130903974;
        public static final int showCircle = 2130904054;
        public static final int showHandles = 2130904060;
        public static final int showThirds = 2130904064;
        public static final int wheelview_dividerColor = 2130904426;
        public static final int wheelview_dividerWidth = 2130904427;
        public static final int wheelview_gravity = 2130904428;
        public static final int wheelview_lineSpacingMultiplier = 2130904429;
        public static final int wheelview_textColorCenter = 2130904430;
        public static final int wheelview_textColorOut = 2130904431;
        public static final int wheelview_textSize = 2130904432;

        private attr() {
        }
    }

    public static final class color {
        public static final int activity_color = 2131034139;
        public static final int btn_color_white_pressed = 2131034154;
        public static final int colorAccent = 2131034162;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimaryDark = 2131034164;
        public static final int corner_gray_color = 2131034176;
        public static final int crop_button_bar = 2131034177;
        public static final int crop_button_text = 2131034178;
        public static final int crop_selector_focused = 2131034179;
        public static final int crop_selector_pressed = 2131034180;
        public static final int defualt_background_color = 2131034182;
        public static final int defualt_blue_disable = 2131034183;
        public static final int defualt_cyanr = 2131034184;
        public static final int defualt_orange = 2131034185;
        public static final int defualt_orange_5 = 2131034186;
        public static final int defualt_primary_blue = 2131034187;
        public static final int defualt_primary_blue_50 = 2131034188;
        public static final int defualt_primary_blue_9 = 2131034189;
        public static final int defualt_white = 2131034190;
        public static final int defualt_white_20 = 2131034191;
        public static final int defualt_white_50 = 2131034192;
        public static final int light_1A000000 = 2131034241;
        public static final int light_1A1E7BFE = 2131034242;
        public static final int light_1DB576 = 2131034243;
        public static final int light_1E7BFE = 2131034244;
        public static final int light_252626 = 2131034245;
        public static final int light_261E7BFE = 2131034246;
        public static final int light_33646668 = 2131034247;
        public static final int light_646668 = 2131034248;
        public static final int light_666666 = 2131034249;
        public static final int light_7E7E7F = 2131034250;
        public static final int light_80FFFFFF = 2131034251;
        public static final int light_99000000 = 2131034252;
        public static final int light_999999 = 2131034253;
        public static final int light_9B9DA0 = 2131034254;
        public static final int light_C2C4C7 = 2131034255;
        public static final int light_D6D9DE = 2131034256;
        public static final int light_F0F0F0 = 2131034259;
        public static final int light_F0F3F7 = 2131034260;
        public static final int light_F7F9FC = 2131034261;
        public static final int light_FF8400 = 2131034262;
        public static final int line_color = 2131034263;
        public static final int main_line_color = 2131034579;
        public static final int mn_scan_viewfinder_laser = 2131034681;
        public static final int mn_scan_viewfinder_laser_result_point = 2131034682;
        public static final int mn_scan_viewfinder_laser_result_point_border = 2131034683;
        public static final int mn_scan_viewfinder_mask = 2131034684;
        public static final int nav_title_color = 2131034736;
        public static final int pickerview_bgColor_overlay = 2131034740;
        public static final int pickerview_bg_topbar = 2131034741;
        public static final int pickerview_timebtn_nor = 2131034742;
        public static final int pickerview_timebtn_pre = 2131034743;
        public static final int pickerview_topbar_title = 2131034744;
        public static final int shade_black_20 = 2131034763;
        public static final int shade_black_40 = 2131034764;
        public static final int shade_black_60 = 2131034765;
        public static final int shade_black_70 = 2131034766;
        public static final int shade_black_80 = 2131034767;
        public static final int tab_title_normal_color = 2131034774;
        public static final int tab_title_selected_color = 2131034775;
        public static final int tag_bg_color = 2131034776;
        public static final int textColorPrimary = 2131034780;
        public static final int text_color = 2131034781;
        public static final int text_defualt_color = 2131034782;
        public static final int text_gray_color = 2131034783;
        public static final int text_gray_color_999 = 2131034784;
        public static final int tip_color = 2131034785;
        public static final int transparent = 2131034788;
        public static final int white = 2131034789;
        public static final int windowBackground = 2131034790;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_font_10 = 2131099733;
        public static final int base_font_11 = 2131099734;
        public static final int base_font_12 = 2131099735;
        public static final int base_font_13 = 2131099736;
        public static final int base_font_14 = 2131099737;
        public static final int btn_title_14 = 2131099738;
        public static final int btn_title_15 = 2131099739;
        public static final int btn_title_16 = 2131099740;
        public static final int charge_title_16 = 2131099744;
        public static final int charge_title_20 = 2131099745;
        public static final int charge_title_22 = 2131099746;
        public static final int charge_title_28 = 2131099747;
        public static final int corner_defualt_4 = 2131099756;
        public static final int crop__bar_height = 2131099757;
        public static final int defualt_list_height = 2131099761;
        public static final int line_height = 2131099839;
        public static final int line_height_1 = 2131099840;
        public static final int line_width_05 = 2131099841;
        public static final int line_width_1 = 2131099842;
        public static final int list_next_img_end = 2131099843;
        public static final int margin_SE_15 = 2131100001;
        public static final int margin_SE_20 = 2131100002;
        public static final int mine_img_size = 2131100040;
        public static final int mine_next_img_size = 2131100041;
        public static final int navbar_top_height = 2131100237;
        public static final int pickerview_textsize = 2131100258;
        public static final int pickerview_topbar_btn_textsize = 2131100259;
        public static final int pickerview_topbar_height = 2131100260;
        public static final int pickerview_topbar_padding = 2131100261;
        public static final int pickerview_topbar_title_textsize = 2131100262;
        public static final int scan_img_wh = 2131100264;
        public static final int space_1 = 2131100267;
        public static final int space_2 = 2131100272;
        public static final int space_6 = 2131100276;
        public static final int space_8 = 2131100277;
        public static final int status_height = 2131100278;
        public static final int status_time_height = 2131100279;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int base_black_corner = 2131165283;
        public static final int base_defualt_bg_corner = 2131165284;
        public static final int base_defualt_radio_btn = 2131165285;
        public static final int base_edittext_cursor_color = 2131165286;
        public static final int base_gray2_corner = 2131165287;
        public static final int base_gray_corner = 2131165288;
        public static final int base_img_corner = 2131165289;
        public static final int base_input_cursor_color = 2131165290;
        public static final int base_tag_corner = 2131165291;
        public static final int base_transparent = 2131165292;
        public static final int base_white_corner = 2131165293;
        public static final int bg_dialog_dark = 2131165303;
        public static final int bg_license_plate = 2131165307;
        public static final int bg_loading = 2131165308;
        public static final int bg_permission_tip = 2131165314;
        public static final int bg_switch = 2131165333;
        public static final int car_input_new_bg = 2131165348;
        public static final int charge_comment_tag = 2131165350;
        public static final int charging_corner_1 = 2131165355;
        public static final int charging_corner_2 = 2131165356;
        public static final int charging_corner_3 = 2131165357;
        public static final int crop__divider = 2131165378;
        public static final int crop__selectable_background = 2131165379;
        public static final int custom_dialog_sheet_corner = 2131165380;
        public static final int dot_black = 2131165393;
        public static final int down_lock_cyanr = 2131165394;
        public static final int evaluat_star_img = 2131165395;
        public static final int filter_select_img = 2131165396;
        public static final int giva_like_img = 2131165399;
        public static final int gradient_list_bg = 2131165402;
        public static final int keyboard_commen_background = 2131165431;
        public static final int keyboard_commen_jw_background = 2131165432;
        public static final int keyboard_commen_jw_no_background = 2131165433;
        public static final int list_item_decoration = 2131165434;
        public static final int list_item_decoration_20 = 2131165435;
        public static final int loading_progress = 2131165436;
        public static final int login_btn_blue = 2131165437;
        public static final int login_pwd_img = 2131165438;
        public static final int mine_plan_corner = 2131165457;
        public static final int scan_touchlight_img = 2131165490;
        public static final int send_sms_btn = 2131165498;
        public static final int send_sms_btn_text = 2131165499;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_menu_view = 2131230804;
        public static final int album_Img_btn = 2131230816;
        public static final int always = 2131230822;
        public static final int animation_circle_v = 2131230827;
        public static final int back_btn = 2131230856;
        public static final int back_img_btn = 2131230857;
        public static final int baidu_map = 2131230858;
        public static final int bind_phone = 2131230868;
        public static final int bind_sms_code_edit = 2131230869;
        public static final int btnCancel = 2131230882;
        public static final int btnSubmit = 2131230888;
        public static final int btn_cancel = 2131230892;
        public static final int btn_done = 2131230898;
        public static final int btn_line = 2131230899;
        public static final int btn_sure = 2131230902;
        public static final int cancel_btn = 2131230910;
        public static final int cancle_btn = 2131230912;
        public static final int car_bg = 2131230913;
        public static final int center = 2131230915;
        public static final int changing = 2131230925;
        public static final int charge_detail = 2131230927;
        public static final int charge_elect_a_tv = 2131230928;
        public static final int charge_elect_value_tv = 2131230929;
        public static final int charge_elect_voltage_tv = 2131230930;
        public static final int charge_end_btn = 2131230931;
        public static final int charge_end_code_tv = 2131230932;
        public static final int charge_end_shade = 2131230933;
        public static final int charge_end_tv = 2131230934;
        public static final int charge_fee_tv = 2131230936;
        public static final int charge_interface_tv = 2131230937;
        public static final int charge_soc_tv = 2131230939;
        public static final int charge_time_tv = 2131230943;
        public static final int chargin_elect_img = 2131230948;
        public static final int chargin_soc_tv = 2131230949;
        public static final int chargin_soc_v = 2131230950;
        public static final int charging_statua_v = 2131230955;
        public static final int clickCancelKey = 2131230970;
        public static final int clickSureKey = 2131230971;
        public static final int close_img = 2131230975;
        public static final int content_container = 2131230989;
        public static final int crop_image = 2131230996;
        public static final int day = 2131231004;
        public static final int dialog_content = 2131231024;
        public static final int discount_price_mark_img = 2131231031;
        public static final int discount_price_tv = 2131231032;
        public static final int distance_first_btn = 2131231034;
        public static final int distance_img = 2131231035;
        public static final int distance_tv = 2131231036;
        public static final int done_cancel_bar = 2131231038;
        public static final int downlocak_msg_tv = 2131231039;
        public static final int downlock_err_btn = 2131231040;
        public static final int downlock_err_shade = 2131231041;
        public static final int downlock_shade = 2131231042;
        public static final int downlock_tv = 2131231043;
        public static final int downlock_view = 2131231044;
        public static final int ed_number = 2131231059;
        public static final int elect_station_name_tv = 2131231066;
        public static final int empty_img = 2131231069;
        public static final int empty_title = 2131231072;
        public static final int empty_view = 2131231073;
        public static final int etPlateNumber = 2131231083;
        public static final int evaluat_bg = 2131231085;
        public static final int evaluat_content = 2131231086;
        public static final int evaluat_img_gridview = 2131231087;
        public static final int evaluat_time_tv = 2131231091;
        public static final int evaluat_tv = 2131231092;
        public static final int evaluat_user_tag_recycler = 2131231093;
        public static final int fakeStatusBar = 2131231099;
        public static final int fakeStatusBar2 = 2131231100;
        public static final int fl_result_point_root = 2131231125;
        public static final int frame_webview = 2131231139;
        public static final int gaode_map = 2131231141;
        public static final int gun_bg = 2131231152;
        public static final int gun_gridview = 2131231153;
        public static final int gun_tv = 2131231154;
        public static final int hour = 2131231165;
        public static final int img_close = 2131231190;
        public static final int img_light = 2131231194;
        public static final int img_view = 2131231200;
        public static final int input_pilenum_v = 2131231207;
        public static final int input_public_pilenumV = 2131231208;
        public static final int ivBack = 2131231219;
        public static final int iv_point_bg = 2131231252;
        public static final int iv_show_result = 2131231253;
        public static final int keyboard_layout = 2131231258;
        public static final int keyboard_view = 2131231259;
        public static final int layout_bottom_btn = 2131231277;
        public static final int layout_content = 2131231279;
        public static final int left = 2131231296;
        public static final int line = 2131231314;
        public static final int login_btn_bg = 2131231344;
        public static final int login_btn_shade = 2131231345;
        public static final int login_btn_tv = 2131231346;
        public static final int min = 2131231392;
        public static final int mobile_btn = 2131231415;
        public static final int month = 2131231423;
        public static final int never = 2131231471;
        public static final int normal_price_tv = 2131231480;
        public static final int now_pirce_tv = 2131231485;
        public static final int options1 = 2131231491;
        public static final int options2 = 2131231492;
        public static final int options3 = 2131231493;
        public static final int optionspicker = 2131231494;
        public static final int origin_price_tv = 2131231495;
        public static final int outmost_container = 2131231497;
        public static final int prase_img = 2131231532;
        public static final int previewView = 2131231533;
        public static final int price_first_btn = 2131231534;
        public static final int price_img = 2131231536;
        public static final int price_recycler = 2131231539;
        public static final int price_tv = 2131231541;
        public static final int privacy_agreement = 2131231542;
        public static final int privacy_checkbox = 2131231546;
        public static final int progressBar = 2131231548;
        public static final int pwd_edit = 2131231570;
        public static final int pwd_login_btn = 2131231571;
        public static final int pwd_login_input_v = 2131231572;
        public static final int result_point_view = 2131231603;
        public static final int right = 2131231605;
        public static final int right_btn = 2131231608;
        public static final int rl_act_root = 2131231618;
        public static final int rl_root = 2131231625;
        public static final int rvLicensePlate = 2131231638;
        public static final int rv_topbar = 2131231645;
        public static final int second = 2131231684;
        public static final int select_elect_detail_img = 2131231688;
        public static final int select_station = 2131231689;
        public static final int select_station_sure_btn = 2131231690;
        public static final int send_sms_time_btn = 2131231693;
        public static final int shade_poput_bg = 2131231697;
        public static final int showKeyBgView = 2131231704;
        public static final int showLockErrV = 2131231705;
        public static final int showRefliefB = 2131231706;
        public static final int showRefliefView = 2131231707;
        public static final int show_car_v = 2131231709;
        public static final int show_pwd_img = 2131231718;
        public static final int show_time_tv = 2131231719;
        public static final int show_tip = 2131231720;
        public static final int sms_code_edit = 2131231730;
        public static final int sms_login_btn = 2131231731;
        public static final int smscode_login_input_v = 2131231732;
        public static final int star_1 = 2131231759;
        public static final int star_2 = 2131231760;
        public static final int star_3 = 2131231761;
        public static final int star_4 = 2131231762;
        public static final int star_5 = 2131231763;
        public static final int start_charge_btn = 2131231768;
        public static final int start_shade = 2131231769;
        public static final int start_tv = 2131231770;
        public static final int station_name_bg = 2131231785;
        public static final int station_name_tv = 2131231786;
        public static final int station_wheel = 2131231792;
        public static final int status_bar = 2131231797;
        public static final int sure_btn = 2131231806;
        public static final int synthesis_first_btn = 2131231815;
        public static final int synthesis_img = 2131231816;
        public static final int synthesis_tv = 2131231817;
        public static final int system_more_station = 2131231818;
        public static final int tag_tv = 2131231831;
        public static final int terminal_devices_num = 2131231835;
        public static final int terminal_num_tv = 2131231836;
        public static final int terminal_status_tv = 2131231837;
        public static final int timepicker = 2131231860;
        public static final int title_tv = 2131231867;
        public static final int toast_tv = 2131231868;
        public static final int touch_light_on_v = 2131231873;
        public static final int tvCharge = 2131231907;
        public static final int tvPlateFive = 2131231940;
        public static final int tvPlateFour = 2131231941;
        public static final int tvPlateNewEnergy = 2131231942;
        public static final int tvPlateOne = 2131231943;
        public static final int tvPlateSix = 2131231944;
        public static final int tvPlateThree = 2131231945;
        public static final int tvPlateTwo = 2131231946;
        public static final int tvProvince = 2131231950;
        public static final int tvTitle = 2131231970;
        public static final int tv_cancel = 2131231989;
        public static final int tv_cancle = 2131231990;
        public static final int tv_car_number = 2131231991;
        public static final int tv_confirm = 2131231996;
        public static final int tv_content = 2131231998;
        public static final int tv_light = 2131232016;
        public static final int tv_other_login = 2131232023;
        public static final int tv_title = 2131232042;
        public static final int user_head_img = 2131232058;
        public static final int user_name_tv = 2131232059;
        public static final int user_phone = 2131232061;
        public static final int view1 = 2131232066;
        public static final int viewfinderView = 2131232074;
        public static final int wx_login = 2131232092;
        public static final int year = 2131232095;

        private id() {
        }
    }

    public static final class integer {
        public static final int animation_default_duration = 2131296258;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_base_scan = 2131427364;
        public static final int activity_charging_info = 2131427372;
        public static final int activity_login = 2131427377;
        public static final int activity_login_bind = 2131427378;
        public static final int activity_open_charge = 2131427386;
        public static final int activity_web_view = 2131427410;
        public static final int adapter_evaluat_info_list = 2131427414;
        public static final int adapter_pile_guninfo = 2131427419;
        public static final int adapter_station_tagview = 2131427421;
        public static final int charge_price_show_one_layout = 2131427425;
        public static final int chargin_priceinfo_dialog_layout = 2131427427;
        public static final int common_dialog_layout = 2131427428;
        public static final int common_status_nav = 2131427429;
        public static final int common_tip_layout = 2131427430;
        public static final int common_title_layout = 2131427431;
        public static final int crop_activity_crop = 2131427432;
        public static final int crop_layout_done_cancel = 2131427433;
        public static final int dialog_bottom_navigation_local = 2131427454;
        public static final int dialog_car_number_key_board = 2131427455;
        public static final int dialog_loading = 2131427458;
        public static final int dialog_message = 2131427459;
        public static final int dialog_permission_tip = 2131427460;
        public static final int empty_showlist_layout = 2131427463;
        public static final int evaluate_img_one_adapter = 2131427464;
        public static final int gridview_evaluat_tag = 2131427479;
        public static final int item_license_plate = 2131427486;
        public static final int key_preview_layout = 2131427499;
        public static final int layout_basepickerview = 2131427501;
        public static final int mn_scan_action_menu = 2131427535;
        public static final int mn_scan_activity_scan_preview = 2131427536;
        public static final int mn_scan_result_point_item_view = 2131427537;
        public static final int mn_scan_result_point_view_v2 = 2131427538;
        public static final int pickerview_options = 2131427583;
        public static final int pickerview_time = 2131427584;
        public static final int pickerview_topbar = 2131427585;
        public static final int popup_filter_layout = 2131427586;
        public static final int protocol_dialog_layout = 2131427589;
        public static final int sdk_toast_layout = 2131427596;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int back_gray_arrow1 = 2131492864;
        public static final int back_white_arrow1 = 2131492865;
        public static final int charging_car_img = 2131492873;
        public static final int charging_close = 2131492874;
        public static final int charging_elected_img = 2131492875;
        public static final int charging_next = 2131492876;
        public static final int close_img = 2131492877;
        public static final int crop__ic_cancel = 2131492878;
        public static final int crop__ic_done = 2131492879;
        public static final int current_local_point = 2131492880;
        public static final int delete_img = 2131492881;
        public static final int empty_card = 2131492898;
        public static final int empty_collect = 2131492899;
        public static final int empty_content = 2131492900;
        public static final int empty_message = 2131492901;
        public static final int empty_networked = 2131492902;
        public static final int empty_order = 2131492903;
        public static final int filter_img = 2131492904;
        public static final int find_test_arrimg = 2131492905;
        public static final int find_test_recommentimg = 2131492906;
        public static final int give_like_img = 2131492907;
        public static final int give_like_img_selected = 2131492908;
        public static final int icon_login_wechat = 2131493020;
        public static final int icon_switch_off = 2131493021;
        public static final int icon_switch_on = 2131493022;
        public static final int list_img_next = 2131493024;
        public static final int login_bg_img = 2131493028;
        public static final int login_pwd_hidden = 2131493029;
        public static final int login_pwd_show = 2131493030;
        public static final int my_local_dot = 2131493047;
        public static final int public_scan_album = 2131493070;
        public static final int public_scan_arrows = 2131493071;
        public static final int public_scan_inputnum = 2131493072;
        public static final int public_scan_touchlight = 2131493073;
        public static final int public_scan_touchlight_selected = 2131493074;
        public static final int question_mark = 2131493075;
        public static final int redio_normal = 2131493076;
        public static final int redio_selected = 2131493077;
        public static final int rount_play_img = 2131493078;
        public static final int scan_line = 2131493079;
        public static final int search = 2131493080;
        public static final int search_close = 2131493081;
        public static final int select_flter_img = 2131493083;
        public static final int sort_down = 2131493084;
        public static final int sort_up = 2131493085;
        public static final int station_star_img = 2131493094;
        public static final int station_star_img_selected = 2131493095;
        public static final int telephone_img = 2131493109;
        public static final int toast_loading = 2131493110;
        public static final int user_headimg = 2131493111;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int mn_scan_beep = 2131623936;

        private raw() {
        }
    }

    public static final class string {
        public static final int about_us = 2131689499;
        public static final int account_logout = 2131689502;
        public static final int agree = 2131689504;
        public static final int alter_nick = 2131689505;
        public static final int app_name = 2131689507;
        public static final int bind_mobile = 2131689512;
        public static final int cancle = 2131689519;
        public static final int car = 2131689520;
        public static final int change_phone_num = 2131689522;
        public static final int charge_interface = 2131689526;
        public static final int check_version = 2131689531;
        public static final int click_change_headimg = 2131689534;
        public static final int connot_link_custom = 2131689553;
        public static final int crop__cancel = 2131689554;
        public static final int crop__done = 2131689555;
        public static final int crop__pick_error = 2131689556;
        public static final int crop__saving = 2131689557;
        public static final int crop__wait = 2131689558;
        public static final int current_api_environment = 2131689559;
        public static final int custom_mobile = 2131689560;
        public static final int developer_config = 2131689561;
        public static final int discount_price = 2131689575;
        public static final int down_lock = 2131689576;
        public static final int edit = 2131689577;
        public static final int elect_station_name = 2131689578;
        public static final int input_pilenum = 2131689600;
        public static final int know = 2131689602;
        public static final int login_privacy_protocol = 2131689605;
        public static final int login_user_protocal = 2131689606;
        public static final int logout = 2131689607;
        public static final int message_detail = 2131689653;
        public static final int message_list = 2131689654;
        public static final int mine_appointment_list = 2131689655;
        public static final int mine_custom = 2131689656;
        public static final int mine_enterprice_balance = 2131689657;
        public static final int mine_jifen = 2131689658;
        public static final int mine_message = 2131689659;
        public static final int mine_my_car = 2131689660;
        public static final int mine_pay_seting = 2131689661;
        public static final int mine_presonal_balance = 2131689662;
        public static final int mine_public_bill = 2131689663;
        public static final int mine_public_card = 2131689664;
        public static final int mine_public_charge = 2131689665;
        public static final int mine_public_order = 2131689666;
        public static final int mine_qiandao = 2131689667;
        public static final int mine_refund = 2131689668;
        public static final int mine_setting = 2131689669;
        public static final int mine_shopping_num = 2131689670;
        public static final int mine_zcdl = 2131689671;
        public static final int mobile_code = 2131689672;
        public static final int next = 2131689710;
        public static final int nick_name = 2131689711;
        public static final int normal_price = 2131689712;
        public static final int open_charge = 2131689715;
        public static final int person_info = 2131689724;
        public static final int pickerview_cancel = 2131689725;
        public static final int pickerview_day = 2131689726;
        public static final int pickerview_hours = 2131689727;
        public static final int pickerview_minutes = 2131689728;
        public static final int pickerview_month = 2131689729;
        public static final int pickerview_seconds = 2131689730;
        public static final int pickerview_submit = 2131689731;
        public static final int pickerview_year = 2131689732;
        public static final int please_checked_user_service = 2131689733;
        public static final int please_input = 2131689734;
        public static final int please_input_new_phone = 2131689735;
        public static final int please_input_pilenum = 2131689736;
        public static final int please_input_sms = 2131689737;
        public static final int please_input_sms_phone = 2131689738;
        public static final int please_verifer_idcard = 2131689739;
        public static final int privacy_protocol = 2131689742;
        public static final int production_environment = 2131689743;
        public static final int pwd_login = 2131689746;
        public static final int recommend = 2131689747;
        public static final int relative_station = 2131689748;
        public static final int relatvie_destination = 2131689749;
        public static final int reset_pwd = 2131689751;
        public static final int search = 2131689753;
        public static final int search_history = 2131689754;
        public static final int send_code = 2131689756;
        public static final int send_mobile_code_loading = 2131689757;
        public static final int send_mobile_sucess = 2131689758;
        public static final int sms_code_login = 2131689760;
        public static final int start_charge = 2131689778;
        public static final int start_recommend = 2131689779;
        public static final int submit = 2131689783;
        public static final int sure = 2131689784;
        public static final int system_more_station = 2131689785;
        public static final int terminal_num = 2131689786;
        public static final int terminal_status = 2131689787;
        public static final int test_environment = 2131689788;
        public static final int tip_str = 2131689789;
        public static final int touch_light_on = 2131689790;
        public static final int unregister_bind_register = 2131689792;

        private string() {
        }
    }

    public static final class style {
        public static final int Animation = 2131755011;
        public static final int AppTheme_Base = 2131755017;
        public static final int BottomSheetDialogStyle = 2131755283;
        public static final int Crop = 2131755287;
        public static final int Crop_ActionButton = 2131755288;
        public static final int Crop_ActionButtonText = 2131755289;
        public static final int Crop_ActionButtonText_Cancel = 2131755290;
        public static final int Crop_ActionButtonText_Done = 2131755291;
        public static final int Crop_DoneCancelBar = 2131755292;
        public static final int DialogTheme = 2131755293;
        public static final int MyDatePickerDialogTheme = 2131755314;
        public static final int MyFlutterTheme = 2131755315;
        public static final int ScheduleExitDialog = 2131755347;
        public static final int TransparentBottomPopup = 2131755701;
        public static final int appThemme = 2131756049;
        public static final int commonTitleParentStyle = 2131756055;
        public static final int commonTitleRightButtonStyle = 2131756056;
        public static final int commonTitleTextStyle = 2131756057;
        public static final int custom_dialog2 = 2131756058;
        public static final int dialog_transparent = 2131756061;
        public static final int edit_indicator = 2131756062;
        public static final int picker_view_scale_anim = 2131756063;
        public static final int picker_view_slide_anim = 2131756064;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CropImageView = {2130903594, 2130904054, 2130904060, 2130904064};
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 1;
        public static final int CropImageView_showHandles = 2;
        public static final int CropImageView_showThirds = 3;
        public static final int[] pickerview = {2130904426, 2130904427, 2130904428, 2130904429, 2130904430, 2130904431, 2130904432};
        public static final int pickerview_wheelview_dividerColor = 0;
        public static final int pickerview_wheelview_dividerWidth = 1;
        public static final int pickerview_wheelview_gravity = 2;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 3;
        public static final int pickerview_wheelview_textColorCenter = 4;
        public static final int pickerview_wheelview_textColorOut = 5;
        public static final int pickerview_wheelview_textSize = 6;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int keyboard_commen_english = 2131886084;
        public static final int keyboard_commen_provice = 2131886085;
        public static final int network_security_config = 2131886086;

        private xml() {
        }
    }
}
