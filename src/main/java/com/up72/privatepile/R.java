package com.up72.privatepile;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int activity_anmie_in = 0x7f01000c;

    public static final int activity_anmie_out = 0x7f01000d;

    public static final int anim_entry_from_bottom = 0x7f010018;

    public static final int anim_leave_from_bottom = 0x7f010019;

    public static final int in_from_left = 0x7f010034;

    public static final int in_from_right = 0x7f010035;

    public static final int mn_scan_activity_bottom_in = 0x7f010036;

    public static final int mn_scan_activity_bottom_out = 0x7f010037;

    public static final int out_from_left = 0x7f01003b;

    public static final int out_from_right = 0x7f01003c;

    /**
     * For pickerview popup window enter
     */
    public static final int pickerview_dialog_scale_in = 0x7f01003d;

    /**
     * For pickerview popup window exit
     */
    public static final int pickerview_dialog_scale_out = 0x7f01003e;

    public static final int pickerview_slide_in_bottom = 0x7f01003f;

    public static final int pickerview_slide_out_bottom = 0x7f010040;

    private anim() {
    }
  }

  public static final class attr {
    public static final int FloatRatingBarStarBackgroundDrawable = 0x7f030000;

    public static final int FloatRatingBarStarDistance = 0x7f030001;

    public static final int FloatRatingBarStarForegroundDrawable = 0x7f030002;

    public static final int FloatRatingBarStarHeight = 0x7f030003;

    public static final int FloatRatingBarStarRate = 0x7f030004;

    public static final int FloatRatingBarStarWidth = 0x7f030005;

    public static final int awv_centerTextColor = 0x7f03004c;

    public static final int awv_dividerTextColor = 0x7f03004d;

    public static final int awv_initialPosition = 0x7f03004e;

    public static final int awv_isCurve = 0x7f03004f;

    public static final int awv_isLoop = 0x7f030050;

    public static final int awv_itemsVisibleCount = 0x7f030051;

    public static final int awv_lineSpace = 0x7f030052;

    public static final int awv_outerTextColor = 0x7f030053;

    public static final int awv_scaleX = 0x7f030054;

    public static final int awv_textsize = 0x7f030055;

    public static final int backgroundResource = 0x7f03005d;

    public static final int border_color = 0x7f03007b;

    public static final int border_overlay = 0x7f03007c;

    public static final int border_width = 0x7f03007d;

    public static final int civ_border_color = 0x7f0300da;

    public static final int civ_border_overlay = 0x7f0300db;

    public static final int civ_border_width = 0x7f0300dc;

    public static final int civ_circle_background_color = 0x7f0300dd;

    public static final int civ_fill_color = 0x7f0300de;

    public static final int countdownTextEnd = 0x7f030148;

    public static final int countdownTextStart = 0x7f030149;

    /**
     * 取消按钮文本颜色
     */
    public static final int cpCancelTextColor = 0x7f030150;

    /**
     * 快速搜索栏 取消文本大小
     */
    public static final int cpCancelTextSize = 0x7f030151;

    /**
     * 清除搜索框的图标
     */
    public static final int cpClearTextIcon = 0x7f030152;

    /**
     * 无数据空View的图标
     */
    public static final int cpEmptyIcon = 0x7f030153;

    /**
     * 无数据空View的图标高度
     */
    public static final int cpEmptyIconHeight = 0x7f030154;

    /**
     * 无数据空View的图标宽度
     */
    public static final int cpEmptyIconWidth = 0x7f030155;

    /**
     * 无数据空View的默认文字
     */
    public static final int cpEmptyText = 0x7f030156;

    /**
     * 无数据空View的文字颜色
     */
    public static final int cpEmptyTextColor = 0x7f030157;

    /**
     * 无数据空View的文字大小
     */
    public static final int cpEmptyTextSize = 0x7f030158;

    /**
     * 内容／分组item背景色
     */
    public static final int cpGridItemBackground = 0x7f030159;

    /**
     * 内容分组item排列间隔
     */
    public static final int cpGridItemSpace = 0x7f03015a;

    /**
     * 内容分组item默认左右上下内边距
     */
    public static final int cpGridItemSpace0 = 0x7f03015b;

    public static final int cpIndexBarNormalTextColor = 0x7f03015c;

    public static final int cpIndexBarSelectedTextColor = 0x7f03015d;

    public static final int cpIndexBarTextSize = 0x7f03015e;

    /**
     * RecyclerView item 默认高度
     */
    public static final int cpListItemHeight = 0x7f03015f;

    /**
     * RecyclerView item 默认文本颜色
     */
    public static final int cpListItemTextColor = 0x7f030160;

    /**
     * RecyclerView item 默认文本大小
     */
    public static final int cpListItemTextSize = 0x7f030161;

    public static final int cpOverlayBackground = 0x7f030162;

    public static final int cpOverlayHeight = 0x7f030163;

    public static final int cpOverlayTextColor = 0x7f030164;

    public static final int cpOverlayTextSize = 0x7f030165;

    public static final int cpOverlayWidth = 0x7f030166;

    /**
     * 搜索框光标图标
     */
    public static final int cpSearchCursorDrawable = 0x7f030167;

    /**
     * 搜索框默认提示
     */
    public static final int cpSearchHintText = 0x7f030168;

    /**
     * 搜索框提示文字颜色
     */
    public static final int cpSearchHintTextColor = 0x7f030169;

    /**
     * 搜索框字体颜色
     */
    public static final int cpSearchTextColor = 0x7f03016a;

    /**
     * 搜索框字体大小
     */
    public static final int cpSearchTextSize = 0x7f03016b;

    public static final int cpSectionBackground = 0x7f03016c;

    public static final int cpSectionHeight = 0x7f03016d;

    public static final int cpSectionTextColor = 0x7f03016e;

    public static final int cpSectionTextSize = 0x7f03016f;

    public static final int dashGap = 0x7f03017e;

    public static final int dashLength = 0x7f03017f;

    public static final int dashThickness = 0x7f030180;

    public static final int divider_line_color = 0x7f03019a;

    public static final int divider_orientation = 0x7f03019b;

    public static final int frameDrawable = 0x7f030217;

    public static final int horizontalSpacing = 0x7f030233;

    public static final int itemColor = 0x7f030256;

    public static final int itemSize = 0x7f03026a;

    public static final int key = 0x7f030274;

    public static final int maxTime = 0x7f030317;

    /**
     * 背景颜色
     */
    public static final int mnPsw_background_color = 0x7f030324;

    /**
     * 边框颜色
     */
    public static final int mnPsw_border_color = 0x7f030325;

    /**
     * 矩形：边框圆角半径
     */
    public static final int mnPsw_border_radius = 0x7f030326;

    /**
     * 选中时边框的颜色
     */
    public static final int mnPsw_border_selected_color = 0x7f030327;

    /**
     * 边框宽度
     */
    public static final int mnPsw_border_width = 0x7f030328;

    /**
     * 遮蔽图片：Bitmap id
     */
    public static final int mnPsw_cover_bitmap_id = 0x7f030329;

    /**
     * 遮蔽图片：Bitmap宽度
     */
    public static final int mnPsw_cover_bitmap_width = 0x7f03032a;

    /**
     * Circle 颜色
     */
    public static final int mnPsw_cover_circle_color = 0x7f03032b;

    /**
     * Circle 半径
     */
    public static final int mnPsw_cover_circle_radius = 0x7f03032c;

    /**
     * Text 图片：文本
     */
    public static final int mnPsw_cover_text = 0x7f03032d;

    /**
     * 每个item的间隔
     */
    public static final int mnPsw_item_margin = 0x7f03032e;

    /**
     * 密码框的类型
     */
    public static final int mnPsw_mode = 0x7f03032f;

    /**
     * 密码框的显示风格
     */
    public static final int mnPsw_style = 0x7f030330;

    /**
     * 文字颜色
     */
    public static final int mnPsw_text_color = 0x7f030331;

    public static final int mn_barColor = 0x7f030332;

    public static final int mn_barSpinCycleTime = 0x7f030333;

    public static final int mn_barWidth = 0x7f030334;

    public static final int mn_circleRadius = 0x7f030335;

    public static final int mn_fillRadius = 0x7f030336;

    public static final int mn_linearProgress = 0x7f030337;

    public static final int mn_progressIndeterminate = 0x7f030338;

    public static final int mn_rimColor = 0x7f030339;

    public static final int mn_rimWidth = 0x7f03033a;

    public static final int mn_spinSpeed = 0x7f03033b;

    /**
     * 每项动画的时长
     */
    public static final int mvAnimDuration = 0x7f030360;

    /**
     * 文字滚动方向
     */
    public static final int mvDirection = 0x7f030361;

    /**
     * 文字的gravity属性
     */
    public static final int mvGravity = 0x7f030362;

    /**
     * 每项文字的间隔
     */
    public static final int mvInterval = 0x7f030363;

    /**
     * 是否需要设置单行
     */
    public static final int mvSingleLine = 0x7f030364;

    /**
     * 文字颜色
     */
    public static final int mvTextColor = 0x7f030365;

    /**
     * 文字的字体大小
     */
    public static final int mvTextSize = 0x7f030366;

    public static final int ratio = 0x7f0303b2;

    public static final int sdk_tabIndicatorColor = 0x7f0303cc;

    public static final int sdk_tabIndicatorHeight = 0x7f0303cd;

    public static final int sdk_tabIndicatorWidth = 0x7f0303ce;

    public static final int sdk_tabSelectTextColor = 0x7f0303cf;

    public static final int sdk_tabTextColor = 0x7f0303d0;

    public static final int sdk_tabTextSize = 0x7f0303d1;

    public static final int sdk_tab_Mode = 0x7f0303d2;

    public static final int sliderDrawable = 0x7f030407;

    public static final int stateDrawable = 0x7f03045c;

    public static final int stateMaskDrawable = 0x7f03045d;

    public static final int tabIndicatorColor = 0x7f030485;

    public static final int tabIndicatorHeight = 0x7f030488;

    public static final int tabIndicatorWidth = 0x7f030489;

    public static final int tabSelectTextColor = 0x7f030495;

    public static final int tabTextColor = 0x7f030499;

    public static final int tabTextSize = 0x7f03049a;

    public static final int tab_Mode = 0x7f03049c;

    /**
     * 提示文本的左边距
     */
    public static final int textPaddingH = 0x7f0304db;

    /**
     * 提示文本的上边距
     */
    public static final int textPaddingV = 0x7f0304dc;

    /**
     * 清除默认边距（4个角对齐）
     */
    public static final int tsb_clear_default_padding = 0x7f030524;

    /**
     * 最大进度
     */
    public static final int tsb_max = 0x7f030525;

    /**
     * 最小进度
     */
    public static final int tsb_min = 0x7f030526;

    /**
     * 只能拖动滑块
     */
    public static final int tsb_only_thumb_draggable = 0x7f030527;

    /**
     * 进度值
     */
    public static final int tsb_progress = 0x7f030528;

    /**
     * 进度值(浮点类型)
     */
    public static final int tsb_progress_value_float = 0x7f030529;

    /**
     * 从右到左
     */
    public static final int tsb_r2l = 0x7f03052a;

    /**
     * 流畅的滚动
     */
    public static final int tsb_seek_smoothly = 0x7f03052b;

    /**
     * 显示滑块位置线
     */
    public static final int tsb_show_thumb_line = 0x7f03052c;

    /**
     * 显示滑块上的文字
     */
    public static final int tsb_show_thumb_text = 0x7f03052d;

    /**
     * 刻度样式
     */
    public static final int tsb_show_tick_marks_type = 0x7f03052e;

    /**
     * 显示刻度文字
     */
    public static final int tsb_show_tick_texts = 0x7f03052f;

    /**
     * 调整滑块边距自动对齐刻度
     */
    public static final int tsb_thumb_adjust_auto = 0x7f030530;

    /**
     * 滑块颜色
     */
    public static final int tsb_thumb_color = 0x7f030531;

    public static final int tsb_thumb_drawable = 0x7f030532;

    /**
     * 滑块大小
     */
    public static final int tsb_thumb_size = 0x7f030535;

    /**
     * 滑块上文字颜色
     */
    public static final int tsb_thumb_text_color = 0x7f030536;

    /**
     * 刻度颜色
     */
    public static final int tsb_tick_marks_color = 0x7f030537;

    public static final int tsb_tick_marks_drawable = 0x7f030538;

    /**
     * 隐藏两端的刻度
     */
    public static final int tsb_tick_marks_ends_hide = 0x7f030539;

    /**
     * 刻度大小
     */
    public static final int tsb_tick_marks_size = 0x7f03053a;

    /**
     * 隐藏已推过的刻度
     */
    public static final int tsb_tick_marks_swept_hide = 0x7f03053b;

    /**
     * 刻度文字数组
     */
    public static final int tsb_tick_texts_array = 0x7f03053c;

    /**
     * 刻度文字颜色
     */
    public static final int tsb_tick_texts_color = 0x7f03053d;

    /**
     * 刻度文字大小
     */
    public static final int tsb_tick_texts_size = 0x7f03053e;

    /**
     * 刻度文字加粗
     */
    public static final int tsb_tick_texts_typeface = 0x7f03053f;

    /**
     * 刻度数
     */
    public static final int tsb_ticks_count = 0x7f030540;

    /**
     * 背景色
     */
    public static final int tsb_track_background_color = 0x7f030541;

    /**
     * 背景宽度
     */
    public static final int tsb_track_background_size = 0x7f030542;

    /**
     * 进度色
     */
    public static final int tsb_track_progress_color = 0x7f030543;

    /**
     * 进度宽度
     */
    public static final int tsb_track_progress_size = 0x7f030544;

    /**
     * 轨道圆角
     */
    public static final int tsb_track_rounded_corners = 0x7f030545;

    /**
     * 带单位的字符串
     */
    public static final int tsb_unite_str = 0x7f030546;

    /**
     * 用户可滑动
     */
    public static final int tsb_user_seekable = 0x7f030547;

    public static final int umanoAnchorPoint = 0x7f030549;

    public static final int umanoClipPanel = 0x7f03054a;

    public static final int umanoDragView = 0x7f03054b;

    public static final int umanoFadeColor = 0x7f03054c;

    public static final int umanoFlingVelocity = 0x7f03054d;

    public static final int umanoInitialState = 0x7f03054e;

    public static final int umanoOverlay = 0x7f03054f;

    public static final int umanoPanelHeight = 0x7f030550;

    public static final int umanoParallaxOffset = 0x7f030551;

    public static final int umanoScrollInterpolator = 0x7f030552;

    public static final int umanoScrollableView = 0x7f030553;

    public static final int umanoShadowHeight = 0x7f030554;

    public static final int verticalSpacing = 0x7f03055b;

    public static final int wheelview_dividerColor = 0x7f03056a;

    public static final int wheelview_dividerWidth = 0x7f03056b;

    /**
     * Gravity = gravity
     */
    public static final int wheelview_gravity = 0x7f03056c;

    public static final int wheelview_lineSpacingMultiplier = 0x7f03056d;

    /**
     * Text color = textColorCenter
     */
    public static final int wheelview_textColorCenter = 0x7f03056e;

    /**
     * Text color = textColorOut
     */
    public static final int wheelview_textColorOut = 0x7f03056f;

    /**
     * Text size = textSize
     */
    public static final int wheelview_textSize = 0x7f030570;

    public static final int withTextInterval = 0x7f03057b;

    private attr() {
    }
  }

  public static final class color {
    public static final int background_color = 0x7f05001e;

    public static final int bg_devicetype_add_text_dark = 0x7f050023;

    public static final int btn_color_white_pressed = 0x7f05002a;

    public static final int colorAccent = 0x7f050032;

    public static final int colorPrimary = 0x7f050033;

    public static final int colorPrimaryDark = 0x7f050034;

    public static final int dark = 0x7f050045;

    public static final int light_1E7BFE = 0x7f050084;

    public static final int light_252626 = 0x7f050085;

    public static final int light_646668 = 0x7f050088;

    public static final int light_7E7E7F = 0x7f05008a;

    public static final int light_9B9DA0 = 0x7f05008e;

    public static final int light_C2C4C7 = 0x7f05008f;

    public static final int light_DE361F = 0x7f050091;

    public static final int light_F0F3F7 = 0x7f050094;

    public static final int light_F7F9FC = 0x7f050095;

    public static final int line_color = 0x7f050097;

    public static final int main_line_color = 0x7f0501d3;

    public static final int main_sdk_blue = 0x7f0501d4;

    /**
     * 用来配置扫码框周围四边颜色。
     */
    public static final int mn_scan_viewfinder_laser = 0x7f050239;

    /**
     * 用于配置实时扫码框内结果点的效果颜色。
     */
    public static final int mn_scan_viewfinder_laser_result_point = 0x7f05023a;

    /**
     * 用于配置实时扫码框内结果点描边。
     */
    public static final int mn_scan_viewfinder_laser_result_point_border = 0x7f05023b;

    /**
     * 用于配置扫码框之外的遮蔽背景色。
     */
    public static final int mn_scan_viewfinder_mask = 0x7f05023c;

    public static final int pickerview_bgColor_overlay = 0x7f050274;

    public static final int pickerview_bg_topbar = 0x7f050275;

    public static final int pickerview_timebtn_nor = 0x7f050276;

    public static final int pickerview_timebtn_pre = 0x7f050277;

    public static final int pickerview_topbar_title = 0x7f050278;

    public static final int red_500 = 0x7f050283;

    public static final int sdk_main_edit_cursor = 0x7f050286;

    public static final int textColorPrimary = 0x7f05029c;

    public static final int text_color = 0x7f05029d;

    public static final int transparent = 0x7f0502a4;

    public static final int white = 0x7f0502a5;

    /**
     * 默认背景色
     */
    public static final int windowBackground = 0x7f0502a6;

    private color() {
    }
  }

  public static final class dimen {
    public static final int activity_dark_horizontal_margin = 0x7f060052;

    public static final int activity_horizontal_margin = 0x7f060053;

    public static final int item_deviceType_h = 0x7f0600ba;

    public static final int iv_size_18 = 0x7f0600be;

    public static final int margin_20 = 0x7f060160;

    public static final int navigator_dark_h = 0x7f06024e;

    /**
     * Default text size for PickerView
     */
    public static final int pickerview_textsize = 0x7f060262;

    /**
     * default Text size for TopBar's button
     */
    public static final int pickerview_topbar_btn_textsize = 0x7f060263;

    /**
     * TopBar 高度
     */
    public static final int pickerview_topbar_height = 0x7f060264;

    /**
     * TopBar 两头按钮的内间距
     */
    public static final int pickerview_topbar_padding = 0x7f060265;

    public static final int pickerview_topbar_title_textsize = 0x7f060266;

    public static final int space_0_5 = 0x7f06026a;

    public static final int space_1 = 0x7f06026b;

    public static final int space_10 = 0x7f06026c;

    public static final int space_12 = 0x7f06026d;

    public static final int space_14 = 0x7f06026e;

    public static final int space_16 = 0x7f06026f;

    public static final int space_2 = 0x7f060270;

    public static final int space_20 = 0x7f060271;

    public static final int space_24 = 0x7f060272;

    public static final int space_4 = 0x7f060273;

    public static final int space_6 = 0x7f060274;

    public static final int space_8 = 0x7f060275;

    public static final int text_size_12 = 0x7f060289;

    public static final int text_size_13 = 0x7f06028a;

    public static final int text_size_14 = 0x7f06028b;

    public static final int text_size_15 = 0x7f06028c;

    public static final int text_size_16 = 0x7f06028d;

    public static final int text_size_18 = 0x7f06028e;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int bg_add_bind_pile_btn = 0x7f07006e;

    public static final int bg_add_device_dark_btn = 0x7f07006f;

    public static final int bg_bound_card = 0x7f070070;

    public static final int bg_button_dark = 0x7f070071;

    public static final int bg_corner_white = 0x7f070072;

    public static final int bg_devicetype_border_dark = 0x7f070073;

    public static final int bg_devicetype_border_dark_normal = 0x7f070074;

    public static final int bg_devicetype_border_dark_select = 0x7f070075;

    public static final int bg_devicetype_image_dark = 0x7f070076;

    public static final int bg_grey_circle = 0x7f070078;

    public static final int bg_hcircle_gray = 0x7f070079;

    public static final int bg_hcircle_gray_dark = 0x7f07007a;

    public static final int bg_loading = 0x7f07007c;

    public static final int bg_map_blue_circle_dark = 0x7f07007d;

    public static final int bg_map_china = 0x7f07007e;

    public static final int bg_map_china_dark = 0x7f07007f;

    public static final int bg_my_pile_info_refresh = 0x7f070080;

    public static final int bg_reserve_charge_btn = 0x7f070088;

    public static final int bg_reserve_charge_layout = 0x7f070089;

    public static final int bg_reserve_charge_text_color = 0x7f07008a;

    public static final int bg_reserve_time_dialog = 0x7f07008b;

    public static final int bg_select_device_card = 0x7f070092;

    public static final int bg_start_charge_btn = 0x7f070094;

    public static final int bg_switch_dark = 0x7f070096;

    public static final int bg_switch_door_dark = 0x7f070097;

    public static final int bg_toast = 0x7f070099;

    public static final int ic_7kw_charge_dark = 0x7f0700db;

    public static final int ic_7kw_charge_fault_dark = 0x7f0700dc;

    public static final int ic_7kw_pile_black_dark = 0x7f0700dd;

    public static final int ic_7kw_pile_fault_dark = 0x7f0700de;

    public static final int ic_7kw_pile_light_dark = 0x7f0700df;

    public static final int ic_7kw_pile_open_door_black_dark = 0x7f0700e0;

    public static final int ic_7kw_pile_open_door_fault_dark = 0x7f0700e1;

    public static final int ic_7kw_pile_open_door_light_dark = 0x7f0700e2;

    public static final int ic_back_pressed_dark = 0x7f0700e3;

    public static final int ic_cancel_dark = 0x7f0700e4;

    public static final int ic_personal_pile_delete = 0x7f0700ee;

    public static final int ic_point_red = 0x7f0700ef;

    public static final int ic_sdk_back = 0x7f0700f1;

    public static final int ic_sdk_item_left_dark = 0x7f0700f2;

    public static final int ic_sdk_progress = 0x7f0700f3;

    public static final int mn_icon_scan_close = 0x7f070112;

    public static final int mn_icon_scan_default_result_point_arrow = 0x7f070113;

    public static final int mn_icon_scan_flash_light_off = 0x7f070114;

    public static final int mn_icon_scan_photo = 0x7f070115;

    public static final int mn_scan_result_point_default = 0x7f070116;

    public static final int my_cursor = 0x7f070121;

    public static final int sdk_main_edit_cursor = 0x7f070133;

    public static final int selector_pickerview_btn = 0x7f070139;

    private drawable() {
    }
  }

  public static final class id {
    public static final int Bitmap = 0x7f080007;

    public static final int Circle = 0x7f080009;

    /**
     * 原始文本
     */
    public static final int OriginalText = 0x7f080010;

    /**
     * 默认样式
     */
    public static final int StyleDefault = 0x7f080017;

    /**
     * 自定义背景样式
     */
    public static final int StyleOneself = 0x7f080018;

    /**
     * 下划线样式
     */
    public static final int StyleUnderLine = 0x7f080019;

    public static final int Text = 0x7f08001c;

    public static final int above = 0x7f08001f;

    public static final int action_menu_view = 0x7f080054;

    public static final int album_Img_btn = 0x7f080060;

    public static final int anchored = 0x7f080067;

    public static final int back_img_btn = 0x7f080089;

    public static final int below = 0x7f08008f;

    public static final int bind_20kw = 0x7f080092;

    public static final int bind_7kw = 0x7f080093;

    public static final int bottom_to_top = 0x7f080098;

    public static final int btnAdd = 0x7f08009e;

    public static final int btnBind = 0x7f0800a0;

    public static final int btnBluetooth = 0x7f0800a1;

    public static final int btnCancel = 0x7f0800a2;

    public static final int btnSubmit = 0x7f0800a8;

    public static final int btn_bind = 0x7f0800aa;

    public static final int btn_ble_debug = 0x7f0800ab;

    public static final int btn_cancel = 0x7f0800ac;

    public static final int btn_cancel_reserve = 0x7f0800ad;

    public static final int btn_check = 0x7f0800ae;

    public static final int btn_confirm = 0x7f0800af;

    public static final int btn_device_20kw = 0x7f0800b0;

    public static final int btn_device_7kw = 0x7f0800b1;

    public static final int btn_save = 0x7f0800b4;

    public static final int btn_sure = 0x7f0800b6;

    public static final int center = 0x7f0800c3;

    public static final int collapsed = 0x7f080103;

    public static final int content_container = 0x7f08010d;

    /**
     * Custom view
     */
    public static final int custom = 0x7f080117;

    /**
     * PickerView Type
     */
    public static final int day = 0x7f08011c;

    public static final int divider = 0x7f08013d;

    public static final int ed_number = 0x7f080153;

    public static final int etPileNumber = 0x7f080169;

    public static final int etPilePass = 0x7f08016a;

    public static final int expanded = 0x7f080178;

    public static final int fakeStatusBar = 0x7f08017b;

    public static final int fakeStatusBar2 = 0x7f08017c;

    public static final int fl_result_point_root = 0x7f080195;

    public static final int hidden = 0x7f0801b6;

    public static final int horizontal = 0x7f0801bb;

    public static final int hour = 0x7f0801bd;

    public static final int hourCustomer = 0x7f0801be;

    public static final int imgClose = 0x7f0801ca;

    public static final int imgTitleLeft = 0x7f0801cd;

    public static final int imgTitleRight = 0x7f0801ce;

    public static final int img_20kw = 0x7f0801cf;

    public static final int img_20kw_select = 0x7f0801d0;

    public static final int img_7kw = 0x7f0801d1;

    public static final int img_7kw_select = 0x7f0801d2;

    public static final int img_copy = 0x7f0801d7;

    public static final int img_light = 0x7f0801da;

    public static final int img_modify = 0x7f0801dc;

    public static final int img_tip = 0x7f0801de;

    public static final int img_unread = 0x7f0801df;

    public static final int input = 0x7f0801e4;

    public static final int input_pilenum_v = 0x7f0801e7;

    public static final int input_public_pilenumV = 0x7f0801e8;

    public static final int iv = 0x7f0801ee;

    public static final int ivAdImage = 0x7f0801ef;

    public static final int ivBack = 0x7f0801f3;

    public static final int ivBluetoothQuestion = 0x7f0801f5;

    public static final int ivChoose = 0x7f0801f8;

    public static final int ivDelete = 0x7f0801fc;

    public static final int ivErrorTip = 0x7f0801ff;

    public static final int ivLightQuestion = 0x7f080200;

    public static final int ivPile = 0x7f080204;

    public static final int ivRefreshPile = 0x7f080206;

    public static final int ivScan = 0x7f080208;

    public static final int iv_arrow1 = 0x7f08020c;

    public static final int iv_arrow2 = 0x7f08020d;

    public static final int iv_arrow3 = 0x7f08020e;

    public static final int iv_back = 0x7f08020f;

    public static final int iv_device_icon = 0x7f080210;

    public static final int iv_devicev2_dark_left = 0x7f080211;

    public static final int iv_msg = 0x7f080213;

    public static final int iv_point_bg = 0x7f080214;

    public static final int iv_show_result = 0x7f080215;

    public static final int iv_switch = 0x7f080216;

    public static final int iv_why = 0x7f080217;

    public static final int lLContent = 0x7f08021c;

    public static final int lLError = 0x7f08021d;

    public static final int lay_left = 0x7f080224;

    public static final int lay_switch = 0x7f080227;

    public static final int layout_about = 0x7f080229;

    public static final int layout_charge_now = 0x7f08022e;

    public static final int layout_content = 0x7f08022f;

    public static final int layout_end = 0x7f080230;

    public static final int layout_end_time = 0x7f080231;

    public static final int layout_light_control = 0x7f080234;

    public static final int layout_repeat_type = 0x7f080236;

    public static final int layout_self_test = 0x7f080239;

    public static final int layout_share = 0x7f08023a;

    public static final int layout_start_time = 0x7f08023b;

    public static final int layout_time = 0x7f08023e;

    public static final int layout_top = 0x7f08023f;

    public static final int left = 0x7f080240;

    public static final int left_to_right = 0x7f080243;

    public static final int linPileInfo = 0x7f08024d;

    public static final int line = 0x7f080252;

    public static final int line_view = 0x7f080257;

    public static final int llBottomContent = 0x7f08025b;

    public static final int lv_device = 0x7f080276;

    public static final int lv_msg = 0x7f080277;

    public static final int lv_record = 0x7f080278;

    public static final int lySwitchDoor = 0x7f080279;

    public static final int lySwitchStatus = 0x7f08027a;

    public static final int min = 0x7f0802a0;

    public static final int minCustomer = 0x7f0802a1;

    public static final int mode_fixed = 0x7f0802bc;

    public static final int mode_scrollable = 0x7f0802bd;

    public static final int monospace = 0x7f0802be;

    public static final int month = 0x7f0802bf;

    public static final int none = 0x7f0802f6;

    public static final int normal = 0x7f0802f7;

    public static final int options1 = 0x7f080303;

    public static final int options2 = 0x7f080304;

    public static final int options3 = 0x7f080305;

    public static final int optionspicker = 0x7f080306;

    public static final int outmost_container = 0x7f080309;

    public static final int oval = 0x7f08030b;

    public static final int placeholder_view = 0x7f08031e;

    public static final int previewView = 0x7f08032d;

    public static final int progressBar = 0x7f08033c;

    public static final int reNoPile = 0x7f08035e;

    public static final int reStartPile = 0x7f08035f;

    public static final int recyclerView = 0x7f080366;

    public static final int refresh_view = 0x7f08036f;

    public static final int result_point_view = 0x7f080373;

    public static final int right = 0x7f080375;

    public static final int right_to_left = 0x7f08037b;

    public static final int rl_act_root = 0x7f080382;

    public static final int rl_charge_error = 0x7f080385;

    public static final int rl_root = 0x7f080389;

    public static final int rv_topbar = 0x7f08039d;

    public static final int sans = 0x7f08039e;

    public static final int sdk_mode_fixed = 0x7f0803b0;

    public static final int sdk_mode_scrollable = 0x7f0803b1;

    public static final int second = 0x7f0803c4;

    public static final int serif = 0x7f0803ce;

    public static final int square = 0x7f080404;

    public static final int status_bar = 0x7f080435;

    public static final int switchButton = 0x7f080441;

    public static final int switchDoor = 0x7f080442;

    public static final int switchLight = 0x7f080443;

    public static final int switch_control = 0x7f080444;

    public static final int switch_end = 0x7f080445;

    public static final int timepicker = 0x7f080474;

    public static final int title20kw = 0x7f080476;

    public static final int title7kw = 0x7f080477;

    public static final int title_bar = 0x7f080479;

    public static final int toast_tv = 0x7f08047c;

    public static final int top_to_bottom = 0x7f080480;

    public static final int touch_light_on_v = 0x7f080481;

    public static final int tv = 0x7f08048b;

    public static final int tvAdd = 0x7f080495;

    public static final int tvAppointment = 0x7f08049a;

    public static final int tvBluetooth = 0x7f08049c;

    public static final int tvCancel = 0x7f08049d;

    public static final int tvCdms = 0x7f0804a2;

    public static final int tvChargeDur = 0x7f0804a4;

    public static final int tvChargeDurStr = 0x7f0804a5;

    public static final int tvChargeState = 0x7f0804a6;

    public static final int tvChargeTime = 0x7f0804a7;

    public static final int tvChargeTimeStr = 0x7f0804a8;

    public static final int tvConfirm = 0x7f0804a9;

    public static final int tvCopy = 0x7f0804ab;

    public static final int tvEndTime = 0x7f0804b1;

    public static final int tvHint = 0x7f0804b9;

    public static final int tvModelText = 0x7f0804bb;

    public static final int tvName = 0x7f0804bc;

    public static final int tvNet = 0x7f0804bd;

    public static final int tvOtherFee = 0x7f0804c0;

    public static final int tvPileRecord = 0x7f0804c1;

    public static final int tvPileSetting = 0x7f0804c2;

    public static final int tvPower = 0x7f0804cc;

    public static final int tvPrice = 0x7f0804cd;

    public static final int tvServiceFee = 0x7f0804d2;

    public static final int tvStartPile = 0x7f0804d8;

    public static final int tvStartPiles = 0x7f0804d9;

    public static final int tvStartTime = 0x7f0804db;

    public static final int tvTimeStartPile = 0x7f0804e1;

    public static final int tvTitle = 0x7f0804e2;

    public static final int tvTitleContent = 0x7f0804e3;

    public static final int tvTitleRight = 0x7f0804e4;

    public static final int tvTitles = 0x7f0804e5;

    public static final int tvYes = 0x7f0804ea;

    public static final int tvZzFee = 0x7f0804eb;

    public static final int tv_20kw_desc = 0x7f0804ec;

    public static final int tv_7kw_desc = 0x7f0804ed;

    public static final int tv_ble_debug = 0x7f0804f4;

    public static final int tv_cancel = 0x7f0804f5;

    public static final int tv_cancle = 0x7f0804f6;

    public static final int tv_charge_status = 0x7f0804f8;

    public static final int tv_charge_time = 0x7f0804f9;

    public static final int tv_charge_value = 0x7f0804fa;

    public static final int tv_confirm = 0x7f0804fc;

    public static final int tv_connect = 0x7f0804fd;

    public static final int tv_content = 0x7f0804fe;

    public static final int tv_dev_mac = 0x7f080501;

    public static final int tv_dev_name = 0x7f080502;

    public static final int tv_dev_signal = 0x7f080503;

    public static final int tv_device_desc = 0x7f080504;

    public static final int tv_device_name = 0x7f080505;

    public static final int tv_door = 0x7f080506;

    public static final int tv_electrical = 0x7f080507;

    public static final int tv_electricity = 0x7f080508;

    public static final int tv_end = 0x7f080509;

    public static final int tv_imsi = 0x7f08050f;

    public static final int tv_light = 0x7f080510;

    public static final int tv_model = 0x7f080513;

    public static final int tv_name = 0x7f080514;

    public static final int tv_number = 0x7f080515;

    public static final int tv_order_number = 0x7f080516;

    public static final int tv_phone = 0x7f080519;

    public static final int tv_pile = 0x7f08051a;

    public static final int tv_power = 0x7f08051b;

    public static final int tv_repeat_type = 0x7f08051e;

    public static final int tv_signal = 0x7f080524;

    public static final int tv_start = 0x7f080525;

    public static final int tv_status = 0x7f080527;

    public static final int tv_time = 0x7f080529;

    public static final int tv_title = 0x7f08052a;

    public static final int tv_total_eletrical = 0x7f08052b;

    public static final int tv_total_time = 0x7f08052c;

    public static final int tv_user_name = 0x7f08052d;

    public static final int tv_version = 0x7f08052e;

    public static final int tv_vin = 0x7f080530;

    public static final int tv_voltage = 0x7f080531;

    public static final int tv_work = 0x7f080532;

    public static final int tvgs = 0x7f080533;

    public static final int vertical = 0x7f08053f;

    public static final int view = 0x7f080541;

    public static final int viewPager = 0x7f080543;

    public static final int viewfinderView = 0x7f08054a;

    public static final int visible = 0x7f08054c;

    public static final int wheel_center = 0x7f080552;

    public static final int wheel_end = 0x7f080553;

    public static final int wheel_start = 0x7f080554;

    public static final int year = 0x7f08055f;

    private id() {
    }
  }

  public static final class integer {
    public static final int animation_default_duration = 0x7f090002;

    private integer() {
    }
  }

  public static final class layout {
    public static final int ac_device_20kw = 0x7f0b001c;

    public static final int ac_device_7kw = 0x7f0b001d;

    public static final int ac_devicetype_list_dark = 0x7f0b001e;

    public static final int ac_multi_pile = 0x7f0b0020;

    public static final int activity_base = 0x7f0b0023;

    public static final int activity_charge_record = 0x7f0b002b;

    public static final int activity_message = 0x7f0b0034;

    public static final int activity_msg_detail = 0x7f0b0039;

    public static final int activity_pile_about = 0x7f0b003c;

    public static final int activity_pile_self_test = 0x7f0b003d;

    public static final int activity_pile_share = 0x7f0b003e;

    public static final int activity_plug_and_play = 0x7f0b003f;

    public static final int activity_plug_and_play_detail = 0x7f0b0040;

    public static final int activity_reserve_charge = 0x7f0b0044;

    public static final int activity_scan = 0x7f0b0047;

    public static final int activity_select_buletooth_listv2 = 0x7f0b004e;

    public static final int activity_setting = 0x7f0b004f;

    public static final int dialog_edit = 0x7f0b0081;

    public static final int dialog_select_single_column = 0x7f0b0085;

    public static final int dialog_select_time_view = 0x7f0b0086;

    public static final int fragment_privacy_pile = 0x7f0b008d;

    public static final int fragment_privacy_pile_control = 0x7f0b008e;

    public static final int frg_device20kw = 0x7f0b0093;

    public static final int frg_device20kw_empty_dark = 0x7f0b0094;

    public static final int frg_device7kw = 0x7f0b0095;

    public static final int frg_device7kw_empty_dark = 0x7f0b0096;

    public static final int include_pickerview_topbar = 0x7f0b0098;

    public static final int item_add_time_fee = 0x7f0b0099;

    public static final int item_charge_record = 0x7f0b009b;

    public static final int item_device = 0x7f0b009c;

    public static final int item_devicev2 = 0x7f0b009d;

    public static final int item_message = 0x7f0b009f;

    public static final int item_msg_menu = 0x7f0b00a0;

    public static final int item_plug_and_play_device = 0x7f0b00a1;

    public static final int layout_7kw_open_door = 0x7f0b00ac;

    public static final int layout_basepickerview = 0x7f0b00ad;

    public static final int layout_charge_phone_dialog = 0x7f0b00ae;

    public static final int layout_check_charge_7kw_dialog = 0x7f0b00af;

    public static final int layout_clear_dialog = 0x7f0b00b0;

    public static final int layout_device_7kw_dialog = 0x7f0b00b1;

    public static final int layout_device_error_dialog = 0x7f0b00b2;

    public static final int layout_device_error_dialog_dark = 0x7f0b00b3;

    public static final int layout_loading2 = 0x7f0b00b5;

    public static final int layout_not_bluetooth_dialog = 0x7f0b00b6;

    public static final int layout_title_dark = 0x7f0b00bc;

    public static final int mn_scan_action_menu = 0x7f0b00cf;

    public static final int mn_scan_activity_scan_preview = 0x7f0b00d0;

    public static final int mn_scan_result_point_item_view = 0x7f0b00d1;

    public static final int mn_scan_result_point_view_v2 = 0x7f0b00d2;

    public static final int pickerview_options = 0x7f0b00ff;

    public static final int pickerview_time = 0x7f0b0100;

    public static final int privacy_pile_title_bar = 0x7f0b0104;

    public static final int sdk_toast_layout = 0x7f0b010c;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int bind_scan_blue = 0x7f0c0006;

    public static final int bind_scan_tip = 0x7f0c0007;

    public static final int bind_scan_tip_20kw = 0x7f0c0008;

    public static final int device_light_blue = 0x7f0c0012;

    public static final int device_light_blue_dark = 0x7f0c0013;

    public static final int device_light_blue_off = 0x7f0c0014;

    public static final int device_light_blue_off_dark = 0x7f0c0015;

    public static final int device_light_gray = 0x7f0c0016;

    public static final int device_light_gray_dark = 0x7f0c0017;

    public static final int device_light_gray_off = 0x7f0c0018;

    public static final int device_light_gray_off_dark = 0x7f0c0019;

    public static final int device_light_red = 0x7f0c001a;

    public static final int device_light_red_dark = 0x7f0c001b;

    public static final int device_light_red_off = 0x7f0c001c;

    public static final int device_light_red_off_dark = 0x7f0c001d;

    public static final int device_light_white = 0x7f0c001e;

    public static final int device_light_white_dark = 0x7f0c001f;

    public static final int device_light_white_off = 0x7f0c0020;

    public static final int device_light_white_off_dark = 0x7f0c0021;

    public static final int ic_add_device = 0x7f0c002d;

    public static final int ic_add_device_dark = 0x7f0c002e;

    public static final int ic_arrow_right = 0x7f0c0034;

    public static final int ic_bluetooth = 0x7f0c0038;

    public static final int ic_charge_record = 0x7f0c003b;

    public static final int ic_chargeerror = 0x7f0c003c;

    public static final int ic_charging_pile_door = 0x7f0c003d;

    public static final int ic_device20kw_wifi = 0x7f0c003f;

    public static final int ic_device7kw_bluetooth = 0x7f0c0040;

    public static final int ic_devicetype_logo_default_dark = 0x7f0c0041;

    public static final int ic_devicetype_logo_selected_dark = 0x7f0c0042;

    public static final int ic_electrical = 0x7f0c0045;

    public static final int ic_light_control_7 = 0x7f0c0058;

    public static final int ic_light_control_jihu = 0x7f0c0059;

    public static final int ic_map_fixed_left_dark = 0x7f0c005b;

    public static final int ic_map_fixed_mid_dark = 0x7f0c005d;

    public static final int ic_map_fixed_right_dark = 0x7f0c005f;

    public static final int ic_modify = 0x7f0c0060;

    public static final int ic_msg = 0x7f0c0061;

    public static final int ic_msg_dark = 0x7f0c0062;

    public static final int ic_new_back = 0x7f0c0068;

    public static final int ic_no_msg = 0x7f0c0069;

    public static final int ic_order_number_copy = 0x7f0c006a;

    public static final int ic_person_pile_setting = 0x7f0c006b;

    public static final int ic_power = 0x7f0c006c;

    public static final int ic_question_mark = 0x7f0c006d;

    public static final int ic_sdk_car_type_dui = 0x7f0c0082;

    public static final int ic_sdk_pile_why_dark = 0x7f0c0084;

    public static final int ic_sdk_progress = 0x7f0c0085;

    public static final int ic_voltage = 0x7f0c008f;

    public static final int icon_switch_off = 0x7f0c009d;

    public static final int icon_switch_on = 0x7f0c009e;

    public static final int icon_switch_on_door = 0x7f0c009f;

    public static final int privacy_pile_status_refresh = 0x7f0c00b8;

    public static final int select_device = 0x7f0c00da;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int ac_device_current_time = 0x7f0f001c;

    public static final int ac_device_light_control = 0x7f0f001d;

    public static final int add_bind_privacy_pile = 0x7f0f001f;

    public static final int app_name = 0x7f0f0023;

    public static final int cancle = 0x7f0f002f;

    public static final int device20kw_ending = 0x7f0f005a;

    public static final int device20kw_input_number = 0x7f0f005b;

    public static final int device20kw_netBind = 0x7f0f005c;

    public static final int device20kw_starting = 0x7f0f005d;

    public static final int device20kw_step1 = 0x7f0f005e;

    public static final int device20kw_step2 = 0x7f0f005f;

    public static final int device20kw_step3 = 0x7f0f0060;

    /**
     * 请按照以下步骤进行设备连接
     */
    public static final int device20kw_title_bind = 0x7f0f0061;

    /**
     * 连接电源插座，打开设备供电开关，蓝牙打开状态下设备自动处于绑定模式；
     */
    public static final int device7kw_step1 = 0x7f0f0062;

    public static final int device7kw_step2 = 0x7f0f0063;

    public static final int device7kw_step3 = 0x7f0f0064;

    public static final int deviceType_20kw = 0x7f0f0065;

    public static final int deviceType_7kw = 0x7f0f0066;

    public static final int kw7_cancel_suc = 0x7f0f0083;

    public static final int kw7_light_desc = 0x7f0f0084;

    public static final int net_error = 0x7f0f00ed;

    public static final int not_network = 0x7f0f00f1;

    public static final int open_door_7kw_suc = 0x7f0f00f4;

    public static final int pickerview_cancel = 0x7f0f00fd;

    public static final int pickerview_day = 0x7f0f00fe;

    public static final int pickerview_hours = 0x7f0f00ff;

    public static final int pickerview_minutes = 0x7f0f0100;

    public static final int pickerview_month = 0x7f0f0101;

    public static final int pickerview_seconds = 0x7f0f0102;

    public static final int pickerview_submit = 0x7f0f0103;

    public static final int pickerview_year = 0x7f0f0104;

    public static final int privacy_pile_title = 0x7f0f010d;

    public static final int tv_number = 0x7f0f013f;

    private string() {
    }
  }

  public static final class style {
    public static final int AppTheme_Base = 0x7f100009;

    public static final int DialogTheme = 0x7f10011d;

    public static final int MyDatePickerDialogTheme = 0x7f100132;

    public static final int custom_dialog2 = 0x7f10041a;

    public static final int dialog = 0x7f10041b;

    public static final int dialog_no_animation = 0x7f10041c;

    public static final int dialog_transparent = 0x7f10041d;

    public static final int picker_view_scale_anim = 0x7f10041f;

    public static final int picker_view_slide_anim = 0x7f100420;

    private style() {
    }
  }

  public static final class styleable {
    public static final int CircleImageView2_civ_border_color = 0x00000000;

    public static final int CircleImageView2_civ_border_overlay = 0x00000001;

    public static final int CircleImageView2_civ_border_width = 0x00000002;

    public static final int CircleImageView2_civ_circle_background_color = 0x00000003;

    public static final int CircleImageView2_civ_fill_color = 0x00000004;

    public static final int CircleImageView_border_color = 0x00000000;

    public static final int CircleImageView_border_overlay = 0x00000001;

    public static final int CircleImageView_border_width = 0x00000002;

    public static final int CountdownTextView_countdownTextEnd = 0x00000000;

    public static final int CountdownTextView_countdownTextStart = 0x00000001;

    public static final int CountdownTextView_key = 0x00000002;

    public static final int CountdownTextView_maxTime = 0x00000003;

    public static final int DividerView_dashGap = 0x00000000;

    public static final int DividerView_dashLength = 0x00000001;

    public static final int DividerView_dashThickness = 0x00000002;

    public static final int DividerView_divider_line_color = 0x00000003;

    public static final int DividerView_divider_orientation = 0x00000004;

    public static final int EnhanceTabLayout_tabIndicatorColor = 0x00000000;

    public static final int EnhanceTabLayout_tabIndicatorHeight = 0x00000001;

    public static final int EnhanceTabLayout_tabIndicatorWidth = 0x00000002;

    public static final int EnhanceTabLayout_tabSelectTextColor = 0x00000003;

    public static final int EnhanceTabLayout_tabTextColor = 0x00000004;

    public static final int EnhanceTabLayout_tabTextSize = 0x00000005;

    public static final int EnhanceTabLayout_tab_Mode = 0x00000006;

    public static final int FlowLayoutAttrs_backgroundResource = 0x00000000;

    public static final int FlowLayoutAttrs_horizontalSpacing = 0x00000001;

    public static final int FlowLayoutAttrs_itemColor = 0x00000002;

    public static final int FlowLayoutAttrs_itemSize = 0x00000003;

    public static final int FlowLayoutAttrs_textPaddingH = 0x00000004;

    public static final int FlowLayoutAttrs_textPaddingV = 0x00000005;

    public static final int FlowLayoutAttrs_verticalSpacing = 0x00000006;

    public static final int LoopView_awv_centerTextColor = 0x00000000;

    public static final int LoopView_awv_dividerTextColor = 0x00000001;

    public static final int LoopView_awv_initialPosition = 0x00000002;

    public static final int LoopView_awv_isCurve = 0x00000003;

    public static final int LoopView_awv_isLoop = 0x00000004;

    public static final int LoopView_awv_itemsVisibleCount = 0x00000005;

    public static final int LoopView_awv_lineSpace = 0x00000006;

    public static final int LoopView_awv_outerTextColor = 0x00000007;

    public static final int LoopView_awv_scaleX = 0x00000008;

    public static final int LoopView_awv_textsize = 0x00000009;

    public static final int MNPasswordEditText_mnPsw_background_color = 0x00000000;

    public static final int MNPasswordEditText_mnPsw_border_color = 0x00000001;

    public static final int MNPasswordEditText_mnPsw_border_radius = 0x00000002;

    public static final int MNPasswordEditText_mnPsw_border_selected_color = 0x00000003;

    public static final int MNPasswordEditText_mnPsw_border_width = 0x00000004;

    public static final int MNPasswordEditText_mnPsw_cover_bitmap_id = 0x00000005;

    public static final int MNPasswordEditText_mnPsw_cover_bitmap_width = 0x00000006;

    public static final int MNPasswordEditText_mnPsw_cover_circle_color = 0x00000007;

    public static final int MNPasswordEditText_mnPsw_cover_circle_radius = 0x00000008;

    public static final int MNPasswordEditText_mnPsw_cover_text = 0x00000009;

    public static final int MNPasswordEditText_mnPsw_item_margin = 0x0000000a;

    public static final int MNPasswordEditText_mnPsw_mode = 0x0000000b;

    public static final int MNPasswordEditText_mnPsw_style = 0x0000000c;

    public static final int MNPasswordEditText_mnPsw_text_color = 0x0000000d;

    public static final int MarqueeViewStyle_cpCancelTextColor = 0x00000000;

    public static final int MarqueeViewStyle_cpCancelTextSize = 0x00000001;

    public static final int MarqueeViewStyle_cpClearTextIcon = 0x00000002;

    public static final int MarqueeViewStyle_cpEmptyIcon = 0x00000003;

    public static final int MarqueeViewStyle_cpEmptyIconHeight = 0x00000004;

    public static final int MarqueeViewStyle_cpEmptyIconWidth = 0x00000005;

    public static final int MarqueeViewStyle_cpEmptyText = 0x00000006;

    public static final int MarqueeViewStyle_cpEmptyTextColor = 0x00000007;

    public static final int MarqueeViewStyle_cpEmptyTextSize = 0x00000008;

    public static final int MarqueeViewStyle_cpGridItemBackground = 0x00000009;

    public static final int MarqueeViewStyle_cpGridItemSpace = 0x0000000a;

    public static final int MarqueeViewStyle_cpGridItemSpace0 = 0x0000000b;

    public static final int MarqueeViewStyle_cpIndexBarNormalTextColor = 0x0000000c;

    public static final int MarqueeViewStyle_cpIndexBarSelectedTextColor = 0x0000000d;

    public static final int MarqueeViewStyle_cpIndexBarTextSize = 0x0000000e;

    public static final int MarqueeViewStyle_cpListItemHeight = 0x0000000f;

    public static final int MarqueeViewStyle_cpListItemTextColor = 0x00000010;

    public static final int MarqueeViewStyle_cpListItemTextSize = 0x00000011;

    public static final int MarqueeViewStyle_cpOverlayBackground = 0x00000012;

    public static final int MarqueeViewStyle_cpOverlayHeight = 0x00000013;

    public static final int MarqueeViewStyle_cpOverlayTextColor = 0x00000014;

    public static final int MarqueeViewStyle_cpOverlayTextSize = 0x00000015;

    public static final int MarqueeViewStyle_cpOverlayWidth = 0x00000016;

    public static final int MarqueeViewStyle_cpSearchCursorDrawable = 0x00000017;

    public static final int MarqueeViewStyle_cpSearchHintText = 0x00000018;

    public static final int MarqueeViewStyle_cpSearchHintTextColor = 0x00000019;

    public static final int MarqueeViewStyle_cpSearchTextColor = 0x0000001a;

    public static final int MarqueeViewStyle_cpSearchTextSize = 0x0000001b;

    public static final int MarqueeViewStyle_cpSectionBackground = 0x0000001c;

    public static final int MarqueeViewStyle_cpSectionHeight = 0x0000001d;

    public static final int MarqueeViewStyle_cpSectionTextColor = 0x0000001e;

    public static final int MarqueeViewStyle_cpSectionTextSize = 0x0000001f;

    public static final int MarqueeViewStyle_mvAnimDuration = 0x00000020;

    public static final int MarqueeViewStyle_mvDirection = 0x00000021;

    public static final int MarqueeViewStyle_mvGravity = 0x00000022;

    public static final int MarqueeViewStyle_mvInterval = 0x00000023;

    public static final int MarqueeViewStyle_mvSingleLine = 0x00000024;

    public static final int MarqueeViewStyle_mvTextColor = 0x00000025;

    public static final int MarqueeViewStyle_mvTextSize = 0x00000026;

    public static final int RatioLayout_ratio = 0x00000000;

    public static final int ScanProgressWheel_mn_barColor = 0x00000000;

    public static final int ScanProgressWheel_mn_barSpinCycleTime = 0x00000001;

    public static final int ScanProgressWheel_mn_barWidth = 0x00000002;

    public static final int ScanProgressWheel_mn_circleRadius = 0x00000003;

    public static final int ScanProgressWheel_mn_fillRadius = 0x00000004;

    public static final int ScanProgressWheel_mn_linearProgress = 0x00000005;

    public static final int ScanProgressWheel_mn_progressIndeterminate = 0x00000006;

    public static final int ScanProgressWheel_mn_rimColor = 0x00000007;

    public static final int ScanProgressWheel_mn_rimWidth = 0x00000008;

    public static final int ScanProgressWheel_mn_spinSpeed = 0x00000009;

    public static final int SdkEnhanceTabLayout_sdk_tabIndicatorColor = 0x00000000;

    public static final int SdkEnhanceTabLayout_sdk_tabIndicatorHeight = 0x00000001;

    public static final int SdkEnhanceTabLayout_sdk_tabIndicatorWidth = 0x00000002;

    public static final int SdkEnhanceTabLayout_sdk_tabSelectTextColor = 0x00000003;

    public static final int SdkEnhanceTabLayout_sdk_tabTextColor = 0x00000004;

    public static final int SdkEnhanceTabLayout_sdk_tabTextSize = 0x00000005;

    public static final int SdkEnhanceTabLayout_sdk_tab_Mode = 0x00000006;

    public static final int SlidingUpPanelLayout_umanoAnchorPoint = 0x00000000;

    public static final int SlidingUpPanelLayout_umanoClipPanel = 0x00000001;

    public static final int SlidingUpPanelLayout_umanoDragView = 0x00000002;

    public static final int SlidingUpPanelLayout_umanoFadeColor = 0x00000003;

    public static final int SlidingUpPanelLayout_umanoFlingVelocity = 0x00000004;

    public static final int SlidingUpPanelLayout_umanoInitialState = 0x00000005;

    public static final int SlidingUpPanelLayout_umanoOverlay = 0x00000006;

    public static final int SlidingUpPanelLayout_umanoPanelHeight = 0x00000007;

    public static final int SlidingUpPanelLayout_umanoParallaxOffset = 0x00000008;

    public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 0x00000009;

    public static final int SlidingUpPanelLayout_umanoScrollableView = 0x0000000a;

    public static final int SlidingUpPanelLayout_umanoShadowHeight = 0x0000000b;

    public static final int StyleFloatRatingBar_FloatRatingBarStarBackgroundDrawable = 0x00000000;

    public static final int StyleFloatRatingBar_FloatRatingBarStarDistance = 0x00000001;

    public static final int StyleFloatRatingBar_FloatRatingBarStarForegroundDrawable = 0x00000002;

    public static final int StyleFloatRatingBar_FloatRatingBarStarHeight = 0x00000003;

    public static final int StyleFloatRatingBar_FloatRatingBarStarRate = 0x00000004;

    public static final int StyleFloatRatingBar_FloatRatingBarStarWidth = 0x00000005;

    public static final int SwitchButton_frameDrawable = 0x00000000;

    public static final int SwitchButton_sliderDrawable = 0x00000001;

    public static final int SwitchButton_stateDrawable = 0x00000002;

    public static final int SwitchButton_stateMaskDrawable = 0x00000003;

    public static final int SwitchButton_withTextInterval = 0x00000004;

    public static final int TickSeekBar_tsb_clear_default_padding = 0x00000000;

    public static final int TickSeekBar_tsb_max = 0x00000001;

    public static final int TickSeekBar_tsb_min = 0x00000002;

    public static final int TickSeekBar_tsb_only_thumb_draggable = 0x00000003;

    public static final int TickSeekBar_tsb_progress = 0x00000004;

    public static final int TickSeekBar_tsb_progress_value_float = 0x00000005;

    public static final int TickSeekBar_tsb_r2l = 0x00000006;

    public static final int TickSeekBar_tsb_seek_smoothly = 0x00000007;

    public static final int TickSeekBar_tsb_show_thumb_line = 0x00000008;

    public static final int TickSeekBar_tsb_show_thumb_text = 0x00000009;

    public static final int TickSeekBar_tsb_show_tick_marks_type = 0x0000000a;

    public static final int TickSeekBar_tsb_show_tick_texts = 0x0000000b;

    public static final int TickSeekBar_tsb_thumb_adjust_auto = 0x0000000c;

    public static final int TickSeekBar_tsb_thumb_color = 0x0000000d;

    public static final int TickSeekBar_tsb_thumb_drawable = 0x0000000e;

    public static final int TickSeekBar_tsb_thumb_shadow_color = 0x0000000f;

    public static final int TickSeekBar_tsb_thumb_shadow_enable = 0x00000010;

    public static final int TickSeekBar_tsb_thumb_size = 0x00000011;

    public static final int TickSeekBar_tsb_thumb_text_color = 0x00000012;

    public static final int TickSeekBar_tsb_tick_marks_color = 0x00000013;

    public static final int TickSeekBar_tsb_tick_marks_drawable = 0x00000014;

    public static final int TickSeekBar_tsb_tick_marks_ends_hide = 0x00000015;

    public static final int TickSeekBar_tsb_tick_marks_size = 0x00000016;

    public static final int TickSeekBar_tsb_tick_marks_swept_hide = 0x00000017;

    public static final int TickSeekBar_tsb_tick_texts_array = 0x00000018;

    public static final int TickSeekBar_tsb_tick_texts_color = 0x00000019;

    public static final int TickSeekBar_tsb_tick_texts_size = 0x0000001a;

    public static final int TickSeekBar_tsb_tick_texts_typeface = 0x0000001b;

    public static final int TickSeekBar_tsb_ticks_count = 0x0000001c;

    public static final int TickSeekBar_tsb_track_background_color = 0x0000001d;

    public static final int TickSeekBar_tsb_track_background_size = 0x0000001e;

    public static final int TickSeekBar_tsb_track_progress_color = 0x0000001f;

    public static final int TickSeekBar_tsb_track_progress_size = 0x00000020;

    public static final int TickSeekBar_tsb_track_rounded_corners = 0x00000021;

    public static final int TickSeekBar_tsb_unite_str = 0x00000022;

    public static final int TickSeekBar_tsb_user_seekable = 0x00000023;

    public static final int pickerview_wheelview_dividerColor = 0x00000000;

    public static final int pickerview_wheelview_dividerWidth = 0x00000001;

    public static final int pickerview_wheelview_gravity = 0x00000002;

    public static final int pickerview_wheelview_lineSpacingMultiplier = 0x00000003;

    public static final int pickerview_wheelview_textColorCenter = 0x00000004;

    public static final int pickerview_wheelview_textColorOut = 0x00000005;

    public static final int pickerview_wheelview_textSize = 0x00000006;

    public static final int[] CircleImageView = new int[]{
      0x7f03007b, 0x7f03007c, 0x7f03007d
    };

    public static final int[] CircleImageView2 = new int[]{
      0x7f0300da, 0x7f0300db, 0x7f0300dc, 0x7f0300dd, 0x7f0300de
    };

    public static final int[] CountdownTextView = new int[]{
      0x7f030148, 0x7f030149, 0x7f030274, 0x7f030317
    };

    /**
     * Attributes that can be used with a DividerView.
     *
     * @see #DividerView_dashGap
     * @see #DividerView_dashLength
     * @see #DividerView_dashThickness
     * @see #DividerView_divider_line_color
     * @see #DividerView_divider_orientation
     */
    public static final int[] DividerView = new int[]{
      0x7f03017e, 0x7f03017f, 0x7f030180, 0x7f03019a, 0x7f03019b
    };

    public static final int[] EnhanceTabLayout = new int[]{
      0x7f030485, 0x7f030488, 0x7f030489, 0x7f030495, 0x7f030499, 0x7f03049a, 0x7f03049c
    };

    public static final int[] FlowLayoutAttrs = new int[]{
      0x7f03005d, 0x7f030233, 0x7f030256, 0x7f03026a, 0x7f0304db, 0x7f0304dc, 0x7f03055b
    };

    public static final int[] LoopView = new int[]{
      0x7f03004c, 0x7f03004d, 0x7f03004e, 0x7f03004f, 0x7f030050, 0x7f030051, 0x7f030052, 0x7f030053,
      0x7f030054, 0x7f030055
    };

    public static final int[] MNPasswordEditText = new int[]{
      0x7f030324, 0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b,
      0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030330, 0x7f030331
    };

    public static final int[] MarqueeViewStyle = new int[]{
      0x7f030150, 0x7f030151, 0x7f030152, 0x7f030153, 0x7f030154, 0x7f030155, 0x7f030156,
      0x7f030157, 0x7f030158, 0x7f030159, 0x7f03015a, 0x7f03015b, 0x7f03015c, 0x7f03015d,
      0x7f03015e, 0x7f03015f, 0x7f030160, 0x7f030161, 0x7f030162, 0x7f030163, 0x7f030164,
      0x7f030165, 0x7f030166, 0x7f030167, 0x7f030168, 0x7f030169, 0x7f03016a, 0x7f03016b,
      0x7f03016c, 0x7f03016d, 0x7f03016e, 0x7f03016f, 0x7f030360, 0x7f030361, 0x7f030362,
      0x7f030363, 0x7f030364, 0x7f030365, 0x7f030366
    };

    public static final int[] RatioLayout = new int[]{
      0x7f0303b2
    };

    public static final int[] ScanProgressWheel = new int[]{
      0x7f030332, 0x7f030333, 0x7f030334, 0x7f030335, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339,
      0x7f03033a, 0x7f03033b
    };

    public static final int[] SdkEnhanceTabLayout = new int[]{
      0x7f0303cc, 0x7f0303cd, 0x7f0303ce, 0x7f0303cf, 0x7f0303d0, 0x7f0303d1, 0x7f0303d2
    };

    public static final int[] SlidingUpPanelLayout = new int[]{
      0x7f030549, 0x7f03054a, 0x7f03054b, 0x7f03054c, 0x7f03054d, 0x7f03054e, 0x7f03054f, 0x7f030550,
      0x7f030551, 0x7f030552, 0x7f030553, 0x7f030554
    };

    public static final int[] StyleFloatRatingBar = new int[]{
      0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005
    };

    public static final int[] SwitchButton = new int[]{
      0x7f030217, 0x7f030407, 0x7f03045c, 0x7f03045d, 0x7f03057b
    };

    /**
     * Attributes that can be used with a TickSeekBar.
     *
     * @see #TickSeekBar_tsb_clear_default_padding
     * @see #TickSeekBar_tsb_max
     * @see #TickSeekBar_tsb_min
     * @see #TickSeekBar_tsb_only_thumb_draggable
     * @see #TickSeekBar_tsb_progress
     * @see #TickSeekBar_tsb_progress_value_float
     * @see #TickSeekBar_tsb_r2l
     * @see #TickSeekBar_tsb_seek_smoothly
     * @see #TickSeekBar_tsb_show_thumb_line
     * @see #TickSeekBar_tsb_show_thumb_text
     * @see #TickSeekBar_tsb_show_tick_marks_type
     * @see #TickSeekBar_tsb_show_tick_texts
     * @see #TickSeekBar_tsb_thumb_adjust_auto
     * @see #TickSeekBar_tsb_thumb_color
     * @see #TickSeekBar_tsb_thumb_drawable
     * @see #TickSeekBar_tsb_thumb_shadow_color
     * @see #TickSeekBar_tsb_thumb_shadow_enable
     * @see #TickSeekBar_tsb_thumb_size
     * @see #TickSeekBar_tsb_thumb_text_color
     * @see #TickSeekBar_tsb_tick_marks_color
     * @see #TickSeekBar_tsb_tick_marks_drawable
     * @see #TickSeekBar_tsb_tick_marks_ends_hide
     * @see #TickSeekBar_tsb_tick_marks_size
     * @see #TickSeekBar_tsb_tick_marks_swept_hide
     * @see #TickSeekBar_tsb_tick_texts_array
     * @see #TickSeekBar_tsb_tick_texts_color
     * @see #TickSeekBar_tsb_tick_texts_size
     * @see #TickSeekBar_tsb_tick_texts_typeface
     * @see #TickSeekBar_tsb_ticks_count
     * @see #TickSeekBar_tsb_track_background_color
     * @see #TickSeekBar_tsb_track_background_size
     * @see #TickSeekBar_tsb_track_progress_color
     * @see #TickSeekBar_tsb_track_progress_size
     * @see #TickSeekBar_tsb_track_rounded_corners
     * @see #TickSeekBar_tsb_unite_str
     * @see #TickSeekBar_tsb_user_seekable
     */
    public static final int[] TickSeekBar = new int[]{
      0x7f030524, 0x7f030525, 0x7f030526, 0x7f030527, 0x7f030528, 0x7f030529, 0x7f03052a,
      0x7f03052b, 0x7f03052c, 0x7f03052d, 0x7f03052e, 0x7f03052f, 0x7f030530, 0x7f030531,
      0x7f030532, 0x7f030533, 0x7f030534, 0x7f030535, 0x7f030536, 0x7f030537, 0x7f030538,
      0x7f030539, 0x7f03053a, 0x7f03053b, 0x7f03053c, 0x7f03053d, 0x7f03053e, 0x7f03053f,
      0x7f030540, 0x7f030541, 0x7f030542, 0x7f030543, 0x7f030544, 0x7f030545, 0x7f030546,
      0x7f030547
    };

    public static final int[] pickerview = new int[]{
      0x7f03056a, 0x7f03056b, 0x7f03056c, 0x7f03056d, 0x7f03056e, 0x7f03056f, 0x7f030570
    };

    private styleable() {
    }
  }
}
