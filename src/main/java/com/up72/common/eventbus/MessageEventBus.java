package com.up72.common.eventbus;

/**
 * Event object posted on EventBus. types picks the action and object is an optional payload; the
 * senders shown here pass "" or null.
 */
public class MessageEventBus {

    public EventType types;
    public Object object;

    public MessageEventBus(EventType types, Object object) {
        this.types = types;
        this.object = object;
    }

    /**
     * Receivers compare against these constants with ==. For example, BaseFlutterActivity finishes
     * on FLUTTER_GO_MAIN, which its own "route" handler posts.
     */
    public enum EventType {
        APP_FIRST_AGREE_PROTOCOL, // 用户第一次同意 app用户协议和隐私政策
        LOCATION_PERMISSION_SUCESS, // 获取定位权限成功
        LOCATION_PERMISSION_FAIL,  // 获取定位权限失败
        START_LOCATION_FIND,//  打开定位并且 可以获取附加车站 更新视图
        DENIED_DEFUALT_LOCATION, // 当定位关闭时候调用的定位
        LOCATION_LOCAL_SUCESS, // 定位成功
        LOCATION_LoCAL_FAIL,// 定位失败
        LOCAL_NAVIGATE_MAP,// 打开地图导航
        CHARGE_STATION_DETAILINF,// 打开充电站详情
        CHARGE_STATION_DETAILINF_Search,// 打开充电站详情列表
        CHARGE_STATION_DETAILINF_SHOW,// 打开地图界面
        CHARGE_STATION_DETAILINF_DOWN_SLIDE,// 充电站详情
        CHARGE_Filter_Activity, // 打开筛选充电桩
        CLOSE_CHARGE_STATION_DETAILINF, // 关闭充电桩详情
        SCROLL_MAP_FINISH, //地图移动完成 重新获取充电站

        FILTER_STITION_SUCCESS, // 获取到附近充电站
        SEARCH_ONE_STITIOON, // 从搜索结果中选中一个

        REFRESS_LOGIN_AGIN,// 当token 过期后 重新登录 调整登录界面
        PASSWORD_EXPIRED, //密码过期
        REFRESS_TOKEN, // 刷新token 成功 然后跳转地图界面
        GET_DEFUALT_ACCESS_TOKEN,//重新获取 默认token

        CHARGING_ORDER_STATUS, // 充电订单状态

        CHARGING_ORDER_NO_STATUS,

        GO_CHARGING_ORDER_UNPAY_STATUS, // 跳转到有充电订单未支付结算

        GO_CHARGING_PROGRESS_STATUS, // 跳转到有充电桩充电进度

        GO_CHARGING_PLACEHOLDER_ORDER_UNPAY_STATUS, // 跳转到有支付订单

        LOGIN_SUCCESS_CODE, // 获取登录验证码
        LOGIN_Activity_BACK_BTN, // 关闭登录跳务界面

        MINE_CUSTOM_MOBILE, // 修改客服电话
        USER_GO_LOGIN, //跳转到登录界面
        SYNC_STATION_DATA,
        REFRESH_USER_ACCOUNT,//刷新个人助力信息
        APP_UPDATE_VERSION,
        SEARCH_DESTION_ONE, // 搜索完成 返回上一层
        FLUTTER_GO_MAIN, // 关闭 flutter 页面返回首页
        GO_MAIN,
        AMAP_INIT, // 初始化高德地图
        CAR_INFO_CHANGE, // 车辆信息变化
        INTENT_MAIN, // 跳到首页
        SIGN_OUT, // 退出登录

        MAP_NUMBER,
    }
}
