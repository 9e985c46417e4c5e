package com.up72.publicpile.route.event;

import android.view.View;

import com.up72.publicpile.route.model.SDKCollectLineBigModel;

/**
 *
 * 描述	      类型方法按钮的点击事件的Event
 *
 */
public class ClickEvent {

    /**
     * 类型
     */
    public Type type;
    /**
     * 控件
     */
    public View view;
    /**
     * 数据
     */
    public Object data;
    public Object data1;
    /**
     * data has no declared type, so the sender and each receiver must agree on what it holds for a
     * given type. None of the arguments is checked, so null is accepted.
     */
    public ClickEvent(Type type, View view, Object data) {
        this.type = type;
        this.view = view;
        this.data = data;
    }

    /**
     * This is the only constructor that sets data1. With the three-argument form it stays null.
     */
    public ClickEvent(Type type, View view, Object data, Object data1) {
        this.type = type;
        this.view = view;
        this.data = data;
        this.data1 = data1;
    }

    /**
     * Filled only by the seven-argument Bluetooth constructor, and the other constructors leave
     * all four null. That constructor in turn leaves data1 null.
     */
    public String uuidWriteService;
    public String uuidwrite;
    public String uuidReadService;
    public String uuidRead;

    /**
     * 蓝牙设备
     * 携带 uuidWriteService  uuidwrite  uuidReadService  uuidRead
     */
    public ClickEvent(Type type, View view, Object data, String uuidWriteService, String uuidwrite, String uuidReadService, String uuidRead) {
        this.type = type;
        this.view = view;
        this.data = data;
        this.uuidWriteService = uuidWriteService;
        this.uuidwrite = uuidwrite;
        this.uuidReadService = uuidReadService;
        this.uuidRead = uuidRead;

    }

    /**
     * Set only by the two-argument constructor, which leaves view, data, data1 and the UUID fields
     * null. Every other constructor leaves this null.
     */
    public SDKCollectLineBigModel sdkCollectLineBigModel;

    public ClickEvent(Type type, SDKCollectLineBigModel sdkCollectLineBigModel) {
        this.type = type;
        this.sdkCollectLineBigModel = sdkCollectLineBigModel;
    }

    /**
     * 事件类型
     */
    public enum Type {
        /**
         * Constants compare by identity, so a listener only sees the exact constant posted.
         * Renaming one changes name(), and inserting or moving one shifts the ordinal() of every
         * later constant.
         */
        map, // 地图
        mapRentCarList, // 地图
        region, // 区域
        regionSearch, // 区域
        regionkm, // 地图
        chinaRegion, // 中国地图
        seniorRegion, // 高级搜索

        pileType, // 充电桩类型
        typeSelect, // 充电桩下拉表选择
        chargePileList, // 充电桩类型

        seniorSearch, // 条件查询
        rentCar, // 租车
        chargeGuide, // 充电桩指南
        navigation, // 导航,分享
        nearbyPile,// 我的收藏中附近充电站
        alongWayPile, // 途经充电站

        listSearch, // 充电列表搜索
        listSeniorSearch,//高级搜索
        fromListtoMap, // 从列表页切换到地图页
        getLanLng,//获取经纬度
        stationDetailTab,//充电站详情定位
        provinceRegion,//搜索维度返回地址
        ads,//menu条转移到广告或资讯页面
        news,
        reply,
        editPublish,
        publish,
        editSharedStation,
        pileMap,
        sharedStationMap,
        sharedComment,
        clickItem,
        addRescue,
        closeDetail,
        notifyAuthority,
        closeChoiceBluetooth,
        REFRESH_FEEDBACK,    // 刷新 反馈页面
        CLICK_CITY,
        CLICK_LOCATION,   // 再次定位
        CHARGE_DETAILS,   // 充电详情

        /**
         * 充电明细
         */
        CHARGE_REFRESH,   // 充电明细 刷新
        CLICK_CHARGE_LOCATION,  // 点击城市
        MY_LOCATION,                 //  我的页面 定位需求
        CLEAR_HISTORY_ROUTE, // 清空历史路线
        SELECT_CAR_BRAND, // 选择车辆品牌
        AMAP_NAV, //线路规划页搜索完成后 跳转 到线路页面
        region_success,  //系统区域列表获取成功
        STATION_DETAILS_CLICK, // 充电站点击事件
        DEL_COLLECT_REFRESH,       // 删除收藏 刷新


        REFRESH_BALANCE,          // 更该余额中界面
        REFRESH_ROUTE_PLAN,          // 刷新 路线规则

        PAY_PASS_SETTING,            // 密码 设置界面  流程  设置后 更改状态
        PAY_PASS_AUTO,               // 付款时 选择 是否 设置免密码支付

        REFRESH_STATION,                // 刷新 收藏界面
        CLICK_CENTER_URL,  //点击 个人中心 的文字链接


        CLICK_JPUSH,

        REFRESH_CPOUN,           // 优惠 刷新界面

        SHAKE_IN_HOME,          // 点击 摇一摇
        REFRESH_SUM,            // 刷新 订单未读
        IS_HAS_PERSON_PILE,      // 判断是否存在 个人桩名字
        PILE_CHARGE_KZ,          // 设置 个人桩 充电 控制
        PILE_IS_NET,              // 判断是否入网
        PILE_BIND_OK,            // 我的页面 是否存在桩
        PILE_IS_GUN,              // 枪枪 状态
        BLUETOOTH_CLICK,           // 点击 蓝牙
        DO_BLUETOOTH_CONNECT,      // 执行 蓝牙连接
        /**
         * This is a separate constant from DO_BLUETOOTH_CONNECT, so a handler for one does not
         * receive the other.
         */
        DO_BLUETOOTH_CONNECTS,     // 执行 蓝牙连接

        BLUETOOTH_SUCCESS,         // 蓝牙 sdk回调
        BLUETOOTH_CONNECT_STATE,    // 蓝牙 状态
        BLUETOOTH_BIND_INFO,       // 蓝牙 绑定桩信息
        BLUETOOTH_OPEN_DOOR,     // 蓝牙可以开门了
        LOCATION_INFO,            // 高德定位 信息返回
        PILE_SCAN_RESULT,         // 二维码 扫描结果

        PILE_GUN_STATE,             // 枪电池状态 get
        PILE_STATE,               // 我的页面 设备树状态

        REFRESH_PILE_STATE, //页面进入获取最新状态

        PERSON_PILE_JPUSH,       // 个人桩 极光推送

        FILTER_SELECT,         // 筛选列表 广播事件
        FILTER_SELECT_OPERATOR,         // 运营商 筛选列表 广播事件
        FILTER_SELECT_GUN,         // 运营商 筛选枪 广播事件

        //个人桩首页信息显示
        PERSON_PILE_OPEN_CLOSE,        //  个人桩 开启再点击按钮后状态显示
        PERSON_PILE_OPEN_DOOR,     //  个人桩 开启再点击按钮后状态显示

        PILE_GUN_STATE_BOOTH, //枪枪 状态 事件
        PILE_BAO_STATE_BOOTH, //电池 状态 事件
        PILE_CHARGE_STATE_BOOTH, //充电 状态 事件

        PILE_CUR_BOOTH,        // 当前点击 的 枪

        GET_COUPON_URL,
        CLICK_LOCATION_POINT,

        FILTER_COMMENT,   // 进入 评论界面

        AF_EVE_PAY,         // 用户 选择支付 方式
        ROUTE_PLAN_FILTER,   // 路线规划  筛选  事件
        PILE_OTHER_FILTER,   // 附近地图 筛选  事件
        ROUTE_PLAN_SETTING,   // 路线规划  车型 设置


        AF_CAR_INFO,           //  车型信息 选择
        GET_COMMON_NEWS,         //  公共资讯  详情 标题 传递
        ORDER_HISTORY,          //  订单历史  状态 传递
        ORDER_HISTORY_DELETE,    //       订单历史

        Collect,       // 收藏
        SEND_BLE_INFO,   // 个人桩 蓝牙 信息 传递
    }
}
