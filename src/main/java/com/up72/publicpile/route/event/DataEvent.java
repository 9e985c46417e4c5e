/*
 * Carries the outcome of a data request as a plain value object: a Type constant naming the
 * request and whether it succeeded or failed, a free-form String tag, and an Object payload. The
 * single constructor stores all three fields as given, with no checks, so a null tag or null data
 * is accepted, and the public fields can be reassigned after construction. Nearly every Type
 * constant comes in a SUCCESS/FAILURE pair, so a receiver can branch on the type alone before
 * casting the data to whatever the sender put there.
 */
package com.up72.publicpile.route.event;

/**
 * 描述	      数据的Event
 *
 */

public class DataEvent {
    /**
     * Names both the operation and its result; nothing stops it from being null, and a Java switch
     * over a null enum value throws NullPointerException at the receiver.
     */
    public Type type;

    /**
     * Passed through unchanged and never read by this class, so its meaning is set entirely by the
     * code that builds and reads the event.
     */
    public String tag;

    /**
     * Payload of any type; the class keeps no type information about it, so a receiver must cast
     * it, and a wrong cast throws ClassCastException at the receiver rather than here.
     */
    public Object data;

    /**
     * Assigns the three arguments directly, with no copying or validation, so the caller and every
     * receiver share the same data object and see each other's later changes to it.
     */
    public DataEvent(Type type, String tag, Object data) {
        this.type = type;
        this.tag = tag;
        this.data = data;
    }

    /**
     * 事件类型
     */
    public enum Type {
        /**
         * Constants are mostly listed as SUCCESS/FAILURE pairs; each constant's ordinal() equals
         * its position, so inserting a pair in the middle renumbers every later constant, while
         * appending at the end leaves existing ordinals unchanged.
         */
        GET_NOTICE_SUCCESS,
        GET_NOTICE_FAILURE,

        GET_BANNERS_SUCCESS,
        GET_BANNERS_FAILURE,

        GET_REGIONS_SUCCESS,
        /**
         * A second success constant sits between the usual pair, so the regions group has two
         * success outcomes sharing one failure; a switch that handles only GET_REGIONS_SUCCESS
         * does not react to this one.
         */
        GET_REGIONS_SUCCESS_OLD,
        GET_REGIONS_FAILURE,

        GET_USER_SUCCESS,
        GET_USER_FAILURE,

        GET_USER_FOR_CHARGE_SUCCESS,
        GET_USER_FOR_CHARGE_FAILURE,

        GET_CHARGE_FOR_ICON_SUCCESS,
        /**
         * This name is not the success name with SUCCESS swapped for FAILURE, so building the name
         * by string replacement and passing it to valueOf would throw IllegalArgumentException;
         * refer to it by its exact spelling.
         */
        GET_CHARGE_FOR_ICONE_FAILURE,

        LOGIN_SUCCESS,
        LOGIN_FAILURE,

        REGISTER_SUCCESS,
        REGISTER_FAILURE,

        GET_PILETYPE_SUCCESS,
        GET_PILETYPE_FAILURE,

        GET_FACILITATORS_SUCCESS,
        GET_FACILITATORS_FAILURE,

        GET_FACILITATOR_SUCCESS,
        GET_FACILITATOR_FAILURE,

        GET_COMPANIES_SUCCESS,
        GET_COMPANIES_FAILURE,

        GET_COMPANY_SUCCESS,
        GET_COMPANY_FAILURE,

        GET_OPERATOR_SUCCESS,
        GET_OPERATOR_FAILURE,

        GET_PILEBRANDS_SUCCESS,
        GET_PILEBRANDS_FAILURE,

        GET_STATISTICS_SUCCESS,
        GET_STATISTICS_FAILURE,

        GET_STATION_SUCCESS,
        GET_STATION_FAILURE,

        GET_COMMENTS_SUCCESS,
        GET_COMMENTS_FAILURE,

        /**
         * In this group the station and ads pairs interleave, success of one followed by failure
         * of the other, so partners are matched by name, not by adjacent position.
         */
        ADD_COLLENT_STATION_SUCCESS,
        ADD_COLLECT_ADS_FAILURE,
        ADD_COLLECT_ADS_SUCCESS,
        ADD_COLLENT_STATION_FAILURE,
        ADD_COLLENT_GUIDE_SUCCESS,
        ADD_COLLENT_GUIDE_FAILURE,
        ADD_COLLENT_RENT_SUCCESS,
        ADD_COLLENT_RENT_FAILURE,

        DEL_COLLENT_STATION_SUCCESS,
        DEL_COLLENT_STATION_FAILURE,
        DEL_COLLENT_GUIDE_SUCCESS,
        DEL_COLLENT_GUIDE_FAILURE,
        DEL_COLLENT_RENT_SUCCESS,
        DEL_COLLENT_RENT_FAILURE,

        GET_PILEINFO_SUCCESS,
        GET_PILEINFO_FAILURE,

        GET_CHINAINFO_SUCCESS,
        GET_CHINAINFO_FAILURE,

        GET_CHARGE_DETAIL_SUCCESS,
        GET_CHARGE_DETAIL_FAILURE,

        CHARGE_REMIND_ON_SUCCESS,
        CHARGE_REMIND_ON_FAILURE,

        CHARGE_REMIND_OFF_SUCCESS,
        CHARGE_REMIND_OFF_FAILURE,

        UPDATE_USER_SUCCESS,
        UPDATE_USER_FAILURE,

        UPDATE_MOBILE_SUCCESS,
        UPDATE_MOBILE_FAILURE,

        UPDATE_VIN_SUCCESS,
        UPDATE_VIN_FAILURE,
        UPDATE_USER_IMAGE_SUCCESS,
        UPDATE_USER_IMAGE_FAILURE,

        ADD_COMMENT_SUCCESS,
        ADD_COMMENT_FAILURE,

        FEEDBACK_SUCCESS,
        FEEDBACK_FAILURE,

        UPLOAD_IMAGE_SUCCESS,
        UPLOAD_IMAGE_FAILURE,

        /**
         * A lone constant with no SUCCESS or FAILURE suffix, so unlike its neighbours its name
         * does not say which outcome it stands for.
         */
        dianjia,

        //消息
        GET_MESSAGES_SUCCESS,
        GET_MESSAGES_FAILURE,

        GET_MESSAGE_SUCCESS,
        GET_MESSAGE_FAILURE,

        //获取验证码
        GET_VERCODE_REGISTER_SUCCESS, //注册
        GET_VERCODE_REGISTER_FAILURE,

        GET_VERCODE_FIND_PASSWORD_SUCCESS, //找回密码
        GET_VERCODE_FIND_PASSWORD_FAILURE,

        GET_VERCODE_UPDATE_MOBILE_SUCCESS, //修改手机
        GET_VERCODE_UPDATE_MOBILE_FAILURE,


        //----------------------广告列表

        GET_RENTCAR_SUCCESS,
        GET_RENTCAR_FAILURE,

        GET_CHARGEGUIDE_SUCCESS,
        GET_CHARGEGUIDE_FAILURE,

        GET_COLLECTS_SUCCESS,
        GET_COLLECTS_FAILURE,



        GET_COLLECTRENT_TOP_SUCCESS,
        GET_COLLECTRENT_TOP_FAILURE,

        GET_COLLECTRENT_CANCELTOP_SUCCESS,
        GET_COLLECTRENT_CANCELTOP_FAILURE,


        GET_COLLECTGUIDE_TOP_SUCCESS,
        GET_COLLECTGUIDE_TOP_FAILURE,

        GET_COLLECTGUIDE_CANCELTOP_SUCCESS,
        GET_COLLECTGUIDE_CANCELTOP_FAILURE,


        GET_LATEST_VERSION_SUCCESS,
        GET_LATEST_VERSION_FAILURE,

        RETRIEVE_SUCCESS,
        RETRIEVE_FAILURE,

        GET_TESTSTATE_SUCCESS,
        GET_TESTSTATE_FAILURE,

        GET_THEWAY_SUCCESS,
        GET_THEWAY_FAILURE,

        GET_CARTYPE_SUCCESS,
        GET_CARTYPE_FAILURE,

        GET_SUBMITTEST_SUCCESS,
        GET_SUBMITTEST_FAILURE,

        GET_CORRECTERR_SUCCESS,
        GET_CORRECTERR_FAILURE,

        GET_DELSYSINFO_SUCCESS,
        GET_DELSYSINFO_FAILURE,

        GET_PAYTYPE_SUCCESS,
        GET_PAYTYPE_FAILURE,

        ADD_PUBLICSTATION_SUCCESS,
        ADD_PUBLICSTATION_FAILURE,

        GET_COLLECTNEWS_ADS_TOP_SUCCESS,
        GET_COLLECTNEWS_ADS_TOP_FAILURE,

        GET_COLLECTNEWS_ADS_CANCELTOP_SUCCESS,
        GET_COLLECTNEWS_ADS_CANCELTOP_FAILURE,

        DEL_COLLENT_ADS_SUCCESS,
        DEL_COLLENT_ADS_FAILURE,

        DEL_COLLENT_NEWS_SUCCESS,   //删除资讯收藏
        DEL_COLLENT_NEWS_FAILURE,

        GET_COLLECTNEWS_TOP_SUCCESS,         //编辑资讯 置顶功能
        GET_COLLECTNEWS_TOP_FAILURE,

        GET_COLLECTNEWS_CANCELTOP_SUCCESS,   //编辑资讯 置顶取消功能
        GET_COLLECTNEWS_CANCELTOP_FAILURE,

        GET_DYNAMICNEWS_SUCCESS,       //获取动态
        GET_DYNAMICNEWS_FAILURE,

        GET_MYINTEGRAL_SUCCESS,       //获取我的积分
        GET_MYINTEGRAL_FAILURE,

        GET_MYORDER_SUCCESS,   //获取我的订单
        GET_MYORDER_FAILURE,

        GET_DISCOVERY_SUCCESS,   //获取我的发现
        GET_DISCOVERY_FAILURE,

        GET_DISCOVERYDETAIL_SUCCESS,   //发现详情评论回复功能
        GET_DISCOVERYDETAIL_FAILURE,

        GET_REPLY_SUCCESS,   //发现动态评论功能
        GET_REPLY_FAILURE,

        GET_CARBRANDSTYPE_SUCCESS,   //品牌类型获取
        GET_CARBRANDSTYPE_FAILURE,

        GET_PUBLISH_SUCCESS,     //获取发布
        GET_PUBLISH_FAILURE,

        GET_EDITPUBLISH_SUCCESS,     //获取发布的新闻列表
        GET_EDITPUBLISH_FAILURE,

        GET_STATIONSHARED_SUCCESS,     //获取奖励详情
        GET_STATIONSHARED_FAILURE,

        ADD_STATIONSHARED_SUCCESS,     //奖励列表评论
        ADD_STATIONSHARED_FAILURE,

        GET_MYSHARED_SUCCESS,           //我的奖励分享小桩
        GET_MYSHARED_FAILURE,

        GET_MY_ADD_NOTSHARED_SUCCESS,   // 我的申请 待审核列表
        GET_MY_ADD_NOTSHARED_FAILURE,

        GET_AUTHORIZATION_SUCCESS,    //是否授权弹出框判断
        GET_AUTHORIZATION_FAILURE,

        GET_SHARE_STATION_ID_SUCCESS, //获取电站编号
        GET_SHARE_STATION_ID_FAILURE,

        TEST_CHARGING_STATION_DEVICE_NUMBER_SUCCESS,//测试接口
        TEST_CHARGING_STATION_DEVICE_NUMBER_FAILURE,

        /**
         * This pair and the next differ in a single word of their names; they are distinct
         * constants, so sender and receiver must use the same one of the two for an event to
         * match.
         */
        APPLY_SHARE_CHARGING_TATION_SUCCESS,       //申请
        APPLY_SHARE_CHARGING_TATION_FAILURE,

        APPLY_SHARE_CHARGING_STATION_SUCCESS,        //申请
        APPLY_SHARE_CHARGING_STATION_FAILURE,

        /**
         * Here the FAILURE constant comes before its SUCCESS partner, the reverse of the usual
         * order; this matters only to code that depends on ordinal position.
         */
        GET_DISPOSE_AUTHORIZATION_FAILURE,           //处理和拒绝
        GET_DISPOSE_AUTHORIZATION_SUCCESS,

        GET_HASAUTHORIZATION_SUCCESS,           //己方授权获取列表
        GET_HASAUTHORIZATION_FAILURE,

        GET_MY_ADD_SUCCESS,           //我发布的爱心桩列表
        GET_MY_ADD_FAILURE,

        DELETE_SHARED_SUCCESS,        //删除爱心桩
        DELETE_SHARED_FAILURE,

        GET_STATIONINFO_SUCCESS,      //详情评论，图片链接，电桩初始化
        GET_STATIONINFO_FAILURE,

        EDIT_SHAREDSTATION_SUCCESS,   //编辑电桩
        EDIT_SHAREDSTATION_FAILURE,

        EDIT_ADD_STATION_SUCCESS,    //添加电桩
        EDIT_ADD_STATION_FAILURE,

        GET_CHECKSTATIONLIST_SUCCESS,     //审核列表
        GET_CHECKSTATIONLIST_FAILURE,

        MODIFY_STATION_COLLECTSTATE_SUCCESS,
        MODIFY_STATION_COLLECTSTATE_FAILURE,

        GET_SHAREDEVALUATE_SUCCESS,//评分
        GET_SHAREDEVALUATE_FAILURE,

        GET_SHAREDCOMMENT_SUCCESS,//评论
        GET_SHAREDCOMMENT_FAILURE,

        /**
         * The success side of this pair ends in SUGGESTION rather than SUCCESS, while its partner
         * ends in FAILURE, so each must be matched by its exact name.
         */
        GET_INVESTIGATION_SUGGESTION,     //调查问卷
        GET_INVESTIGATION_FAILURE,


        GET_ABOUT_SUCCESS,
        GET_ABOUT_FAILURE,

        GET_MESSAGE_COUNT_SUCCESS,
        GET_MESSAGE_COUNT_FAILURE,

        GET_RESCUES_SUCCESS,
        GET_RESCUES_FAILURE,

        GET_RESCUE_TYPE_SUCCESS,
        GET_RESCUE_TYPE_FAILURE,

        ADD_RESCUE_SUCCESS,
        ADD_RESCUE_FAILURE,

        DEL_RESCUES_SUCCESS,
        DEL_RESCUES_FAILURE,

        GET_FEEDBACK_LIST_SUCCESS,
        GET_FEEDBACK_LIST_FAILURE,

        GET_CHARGE_ORDER_SUCCESS,
        GET_CHARGE_ORDER_FAILURE,

        OPEN_SCAN_SUCCESS,//启动充电桩
        /**
         * Both constants of this pair carry the same trailing remark, but the first is the success
         * outcome and this one the failure outcome of the same start request.
         */
        OPEN_SCAN_FAILURE,//启动充电桩

        OPEN_ORDER_HIS_SUCCESS,
        OPEN_ORDER_HIS_FAILURE,

        OPEN_RECHARGE_SUCCESS,
        OPEN_RECHARGE_FAILURE,

        OPEN_INVOICE_SUCCESS,
        OPEN_INVOICE_FAILURE,

        OPEN_BACK_PRICE_SUCCESS,
        OPEN_BACK_PRICE_FAILURE,

        OPEN_BALANCE_SUCCESS,
        OPEN_BALANCE_FAILURE,

        GET_ADD_STATION_INFO_SUCCESS,//拉取经纬度所在区域 电站信息
        GET_ADD_STATION_INFO_FAILURE,

        GET_AVDERT_SUCCESS,///卖车找车
        GET_AVDERT_FAILURE,//卖车找车

        GET_EDIT_ADD_STATION_INFO_SUCCESS,
        GET_EDIT_ADD_STATION_INFO_FAILURE,

        GET_CITY_LIST_SUCCESS,   //获取城市 列表
        GET_CITY_LIST_FAILURE,


        GET_BATTERY_INFO_SUCCESS,   //获取电站换电信息
        GET_BATTERY_INFO_FAILURE,

        GET_BATTERY_STATION_SUCCESS,   //获取电站换电信息
        GET_BATTERY_STATION_FAILURE,

        ADD_BATTERY_STATION_SUCCESS,   //添加电站换电信息
        ADD_BATTERY_STATION_FAILURE,


        GET_URL_SUCCESS,   //获取链接
        GET_URL_FAILURE,

        GET_BASE_CONFIG_SUCCESS,
        GET_BASE_CONFIG_FAILURE,
        GET_SPECIAL_SERVICE_SUCCESS,
        GET_SPECIAL_SERVICE_FAILURE,


        //-----------------------------新车推荐----------------------------

        GET_RECOMMEND_CAR_SUCCESS,   //新车推荐
        GET_RECOMMEND_CAR_FAILURE,

        GET_RECOMMEND_CAR_DETAILS_SUCCESS,   //新车推荐 详情
        GET_RECOMMEND_CAR_DETAILS_FAILURE,

        GET_RECOMMEND_CAR_COLLECT_SUCCESS,   //收藏推荐 详情
        GET_RECOMMEND_CAR_COLLECT_FAILURE,


        //--------------------------找车------------------------------------
        GET_FIND_BUY_CAR_SUCCESS,   //找车
        GET_FIND_BUY_CAR_FAILURE,


        //------------------------------更多资讯 评论
        GET_FIND_COMMENT_LIST_SUCCESS,             //评论列表
        GET_FIND_COMMENT_LIST_FAILURE,

        GET_FIND_COMMENT_SUCCESS,                     //添加评论
        GET_FIND_COMMENT_FAILURE,


        ROUTE_PLAN_ADD_SUCCESS,
        ROUTE_PLAN_ADD_FAILURE,

        ROUTE_PLAN_PLACE_LIST_SUCCESS,
        ROUTE_PLAN_PLACE_LIST_FAILURE,

        ROUTE_PLAN_ADD_PLACE_SUCCESS,                 // 创建路线
        ROUTE_PLAN_ADD_PLACE_FAILURE,

        ROUTE_PLAN_HISTORY_SUCCESS,                   // 路线 规划 历史纪录
        ROUTE_PLAN_HISTORY_FAILURE,

        ROUTE_HISTORY_DEL_SUCCESS,                   // 路线 规划 历史纪录 删除
        ROUTE_HISTORY_DEL_FAILURE,


        DEL_FIND_NEWS_SUCCESS,                        // 找车找房 收藏 删除
        DEL_FIND_NEWS_FAILURE,

        STATION_CACHE_LIST_SUCCESS,                      //附近充电站
        /**
         * Like CAR_BRAND_LIST__FAILURE below, this failure name has a double underscore, so it is
         * not the success name with only the suffix swapped.
         */
        STATION_CACHE_LIST__FAILURE,

        CAR_BRAND_LIST_SUCCESS,                        // 品牌列表
        CAR_BRAND_LIST__FAILURE,

        DELETE_DISCOVERY_SUCCESS,
        DELETE_DISCOVERY_FAILURE,


        DEL_PERSON_STATION_SUCCESS,              // 删除个人桩
        DEL_PERSON_STATION_FAILURE,

        CHARGE_PHONE_SUCCESS,
        CHARGE_PHONE_FAILURE,


        CHARGE_DETAILS_SUCCESS,
        CHARGE_DETAILS_FAILURE,

        CHARGE_END_CHARGE_SUCCESS,
        CHARGE_END_CHARGE_FAILURE,

        CHARGE_ORDER_SUCCESS,
        CHARGE_ORDER_FAILURE,


        NO_PAY_ORDER_SUCCESS,
        NO_PAY_ORDER_FAILURE,


        START_CHARGE_SUCCESS,
        START_CHARGE_FAILURE,

        CHARGING_STATE_SUCCESS,
        CHARGING_STATE_FAILURE,

        //-------->> 换电

        // 用户信息 和 电池 按钮显示
        GET_USER_VERIFY_SUCCESS,
        GET_USER_VERIFY_FAILURE,

        // 订单修改
        GET_VERIFY_CHANGE_SUCCESS,
        GET_VERIFY_CHANGE_FAILURE,

        // 我的余额
        GET_MY_BALANCE_SUCCESS,
        GET_MY_BALANCE_FAILURE,

        GET_MSG_HAS_READ_SUCCESS,
        GET_MSG_HAS_READ_FAILURE,

        GET_SET_QC_SUCCESS,
        GET_SET_QC_FAILURE,

        // 点击修改
        GET_EDIT_QC_SUCCESS,
        GET_EDIT_QC_FAILURE,

        // 关闭
        GET_CLOSE_QC_SUCCESS,
        GET_CLOSE_QC_FAILURE,

        // 支付
        GET_PAY_QC_SUCCESS,
        GET_PAY_QC_FAILURE,

        // 自动支付
        GET_AUTO_START_QC_SUCCESS,
        GET_AUTO_START_QC_FAILURE,

        GET_SEARCH_CONDITION_SUCCESS,
        GET_SEARCH_CONDITION_FAILURE,

        GET_SEARCH_COLLCET_SUCCESS,
        GET_SEARCH_COLLCET_FAILURE,


        //----------------- >充电站 头部----------------------------------------------------------------------
        GET_STATION_FAST_SLOW_SUCCESS,
        GET_STATION_FAST_SLOW_FAILURE,

        // 充值 转账 等支付流水
        GET_FLOW_GO_LIST_SUCCESS,
        GET_FLOW_GO_LIST_FAILURE,

        // 订单流水 获取余额
        GET_FLOW_BALANCE_SUCCESS,
        GET_FLOW_BALANCE_FAILURE,

        // 订单流水 下拉列表
        GET_DROP_DOWN_LIST_SUCCESS,
        GET_DROP_DOWN_LIST_FAILURE,

        //-----------------  我的优惠 ----------------------------------------------------------------------
        GET_COUPON_LIST_SUCCESS,
        GET_COUPON_LIST_FAILURE,

        GET_MY_ALL_SUCCESS,
        GET_MY_ALL_FAILURE,

        GET_COUPONS_SUCCESS,
        GET_COUPONS_FAILURE,


        //-----------------  连接蓝牙 获取是否连接的状态 连接的名字 附近的充电站
        GET_ON_LINE_SUCCESS,
        GET_ON_LINE_FAILURE,

        GET_SERVICE_STATION_SUCCESS,
        GET_SERVICE_STATION_FAILURE,

        // 签到
        GET_SIGN_IN_SUCCESS,
        GET_SIGN_IN_FAILURE,

        // 首页 是否弹 去签到
        GET_TO_SIGN_SUCCESS,
        GET_TO_SIGN_FAILURE,

        // 数据同步
        GET_ONE_ID_SUCCESS,
        GET_ONE_ID_FAILURE,

        // 点赞（首页和晒单）
        GET_CLICK_CREDIT_SUCCESS,
        GET_CLICK_CREDIT_FAILURE,

        // 域名字典
        GET_DOMAIN_DOT_SUCCESS,
        GET_DOMAIN_DOT_FAILURE,

        // 根据地址查询
        STATION_CACHE_BY_AREA_SUCCESS,

        // 根据城市查询
        STATION_CACHE_BY_CITY_LIST_SUCCESS,


        /**
         * The only failure constant after the area and city-list success constants; this enum has
         * no separate city-list failure constant.
         */
        STATION_CACHE_BY_AREA_FAILURE,

        // 根据 摇一摇 获取新的 个人桩
        PILE_BY_SHAKE_SUCCESS,
        PILE_BY_SHAKE_FAILURE,


        INVITE_FRIEND_INFO_SUCCESS, // 获取邀请码
        INVITE_FRIEND_INFO_FAILURE,

        INVITE_FRIEND_LOG_SUCCESS, // 获取邀请噶奖励记录
        INVITE_FRIEND_LOG_FAILURE,
        //换电订阅状态获取
        WEEK_PAGE_SUB_STATUE_SUCCESS,
        WEEK_PAGE_SUB_STATUE_FAILURE,
        //申请订阅电池
        WEEK_PAGE_SUB_AGREE_SUCCESS,
        WEEK_PAGE_SUB_AGREE_FAILURE,
        //获取订阅订单
        WEEK_PAGE_ORDER_SUCCESS,
        WEEK_PAGE_ORDER_FAILURE,

       //   换电页面按钮显示的订阅的状态
        BATTERY_PAGE_STATUS_SUCCESS,
        BATTERY_PAGE_STATUS_FAILURE,

        //  周卡的状态获取
        WEEK_BATTERY_PAGE_STATUS_SUCCESS,
        WEEK_BATTERY_PAGE_STATUS_FAILURE,

        // 首页积分链接

        GET_INTEGRAL_URL_SUCCESS,
        GET_INTEGRAL_URL_FAILURE,
 // 模糊查询 充电桩关键词

        GET_PILE_BY_KEYWORDS_SUCCESS,
        GET_PILE_BY_KEYWORDS_FAILURE,

        // 查询优惠券的个数

        GET_COUPON_SIZE_SUCCESS,
        GET_COUPON_SIZE_FAILURE,
        //停车 费用测算
        GET_STATION_PRICE_SUCCESS,
        GET_STATION_PRICE_FAILURE,

        //get token

        GET_TOKEN_SUCCESS,
        /**
         * Uses the suffix FAIL instead of the FAILURE suffix used by the other pairs.
         */
        GET_TOKEN_FAIL,

        /**
         * This enum has no PAY_FAILURE constant to pair with this one.
         */
        PAY_SUCCESS,                                //支付充值成功

        /**
         * These two constants carry no SUCCESS or FAILURE suffix and differ only in the power
         * rating in their names, so each device kind has its own constant.
         */
        UPDATE_7KW_DEVICE_NAME,  // 个人桩 7kW 名称 修改
        UPDATE_20KW_DEVICE_NAME, // 个人桩 20kW 名称 修改

    }
}
