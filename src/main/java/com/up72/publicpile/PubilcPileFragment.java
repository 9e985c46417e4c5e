/*
 * Drives a charging-station map screen: an AMap view with clustered station markers, and a
 * bottom-sheet list of nearby stations sorted by distance or price. Once the AMAP_INIT event
 * creates the map and location client, each location fix runs refreshCurrentMyLocalAction, which
 * calls getStationListAction for the list and getAllStationPileShow for the markers. Both build
 * SQL from the shared selectionM filter and query the local Room table. Both then narrow rows with
 * the tag lists that onResume loads once from the server: class tags, property tags and
 * recommended ids. The list path sends station ids to the server in groups of 100 for price and
 * status, then re-sorts. The marker path hands cluster items to ClusterNewOverlay on a
 * single-thread executor, and the overlay's camera callbacks decide whether the visible region
 * must be queried again. Most map methods dereference aMap, so they rely on AMAP_INIT having
 * arrived first.
 */
package com.up72.publicpile;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseFragment;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.flutterr.BaseFlutterCachesUtil;
import com.up72.common.model.ChargeStationDetailModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.model.UserChargeStatusModel;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.room.dao.ChargingStationModelDao;
import com.up72.common.room.dao.StationSelectionM;
import com.up72.common.room.model.ChargingStationModel;
import com.up72.common.room.room.AppDatabase;
import com.up72.common.util.LogUtils;
import com.up72.common.util.NetworkUtils;
import com.up72.common.util.PopWinDownUtil;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.ThreadPoolManager;
import com.up72.common.util.view.CommonDialog;
import com.up72.common.util.view.MessageDialog;
import com.up72.common.view.LinearItemDecoration;
import com.up72.publicpile.activity.PublicAppointmentActivity;
import com.up72.publicpile.activity.SearchChargePileActivity;
import com.up72.publicpile.model.FilterRememberModel;
import com.up72.publicpile.model.FilterStationClassModel;
import com.up72.publicpile.model.FilterStationPropertyModel;
import com.up72.publicpile.model.MapBannerModel;
import com.up72.publicpile.model.SearchDestinationModel;
import com.up72.publicpile.model.StationPriceInfoModel;
import com.up72.publicpile.route.RoutePlanActivity;
import com.up72.publicpile.utils.AliMapUtil;
import com.up72.publicpile.utils.ClusterClickListener;
import com.up72.publicpile.utils.ClusterItem;
import com.up72.publicpile.utils.ClusterNewOverlay;
import com.up72.publicpile.utils.IconSelectNewUtil;
import com.up72.publicpile.utils.LocationUtils;
import com.up72.publicpile.utils.MapManager;
import com.up72.publicpile.utils.RegionItem;
import com.up72.publicpile.view.PublicPileAdapter;
import com.up72.publicpile.view.UpRollView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Description: 充电站地图页面
 */

public class PubilcPileFragment extends BaseFragment implements View.OnClickListener, AMap.OnMapLoadedListener, ClusterNewOverlay.CameraChangeFinishListener, ClusterClickListener, PopWinDownUtil.OnDismissListener
        , PublicPileAdapter.PublicPileStationPresent {

    public static final String TAG = "PubilcPileFragment";
    /**
     * Also used by the camera callbacks and the recommend toggle. When the previous and current
     * zoom are both below this level and the filter snapshot is unchanged, the nationwide result
     * is already on screen and no new query runs.
     */
    private static final float defualutZoon = 6.5f;//低于此缩放级别时查询全国范围的充电站
    //地图相机变化的来源
    private static final int CAMERAL_BY_GUESTURE = 1;
    /**
     * Compared with the sendStatus value that ClusterNewOverlay passes to
     * onCameraChangListenerAction. Values 2 and 4 are treated as zoom changes and go to
     * slideZoomMapGetHistoryChina. Values 1 and 3 go to slideMapGetHistoryChina. Any other value
     * is ignored.
     */
    private static final int CAMERAL_SCALE_SLIDE = 2;
    private static final int CAMERAL_BY_GESTURE_ZOM_SLIDE = 3;
    private static final int CAMERAL_BY_SETMAPZOM = 4;
    /**
     * Set in onAttach by casting the attach context. It is used for dialogs, dp conversion and
     * runOnUiThread, including from callbacks that arrive after the view exists.
     */
    private Activity context;
    /**
     * Kept until the AMAP_INIT event, because mapView.onCreate is only called then and needs the
     * bundle from fragment creation.
     */
    private Bundle savedInstanceState;
    private RelativeLayout chargingOrderBgV, layoutFloatBtn, showLoadingLocalV;//底部浮动按钮
    private LinearLayout flterViewBtn, stationListV, chargingOrderInfoBtn, layoutActive;//充电站筛选按钮，充电站底部动拉伸 len
    private ImageView flterSelectImg, synthesisFilterImg, distanceFilterImg, priceFilterImg, chargingOrderCloseBtn, localSlipPointImg;
    private TextView flterSelectTv, synthesisFitlerTv, distanceFilterTv, priceFilterTv, chargingOrderTitleTv, showNoDataTV;
    private View stationHaviorBgShadeV;
    private PopWinDownUtil mPopWinDownUtil;
    /**
     * Read by refreshStationSort's comparator and by refreshCurrentPopupFilter. Any value other
     * than 2 or 3 is highlighted and sorted as the combined order.
     */
    private int flterTypeNum = 1;//筛选条件  1 综合排序    2 按距离优先  3 按价格优先
    private CoordinatorLayout layoutStationListContent;
    /**
     * Its state changes drive map panning, button margins and the "ChargeSlideStatus" preference
     * through the callback added in initMainView.
     */
    private BottomSheetBehavior stationListBehavior;//
    private boolean currentLocalStatus = true;
    private PublicPileAdapter pileAdapter;//
    private RecyclerView stationRecyclerView;//
    private TextView currentLoaclNameTV;
    private ClusterNewOverlay clusterNewOverlay;
    private MapManager mapManager;
    private AMap aMap;
    private MapView mapView;
    /**
     * Starts from the last coordinates stored in preferences, or fixed fallbacks when none are
     * stored. It is replaced on every location fix and is the center for the locate and recommend
     * actions.
     */
    private LatLng myCurrentlatLng;//我当前定位的经纬度
    private ImageView myLocalDotImg;//
    private ImageView publicRecommendImg, roundPlanImg;
    private TextView publicRecommendTV, tvMapNumber, recommendTvBtn;
    private boolean publicRecommendStatus = false;//公共推荐充电站按钮状态
    private boolean isClickLocationBtn = false;//是否点击了当前位置的button
    private LocationUtils locationUtils;//地图定位的工具类
    /**
     * Stays 0 until the camera is seen at exactly zoom 14. getStationListAction then uses it to
     * convert half the screen width to meters, so the default radius does not depend on the zoom
     * level at query time.
     */
    private float defaultScalePerPixel = 0;//在缩放14时，地图一个像素点表示距离的比例尺
    private boolean showStationDetailStatus = false;//设置是否显示充电站详情
    /**
     * Runs addStationMarkers work off the main thread, one task at a time. It is shut down in
     * onDestroy.
     */
    private ThreadPoolExecutor clusterOverlayExecutor;
    /**
     * Computed when the sheet reaches half-expanded. changMapLayoutParams scrolls the camera by
     * half this dp value, forward on expand and backward on collapse.
     */
    private float slideAmapH = 0;//向上或下滑动时对地图进行移动的距离
    /**
     * The direction of the last camera shift applied by changMapLayoutParams. Repeated calls with
     * the same direction do nothing, so the map is never shifted twice in one direction.
     */
    private boolean slideStatus = false;
    private GeocodeSearch geocodeSearch;
    private String cityStr = "", addreessStr = "";
    private UserChargeStatusModel statusModel;//充电订单状态
    private String showSelectstationId = "";
    /**
     * getStationListAction also raises this value by one on each retry while fewer than 10
     * stations are found, up to 3. defualtFilterAction, the "search here" button, search results
     * and collapsed-sheet panning reset it to 0.
     */
    private int distanceNum = 0;// 0 按半屏距离（不超过5公里）  1 5公里  2 7.5公里  3 10公里
    /**
     * Both query builders call equals on its string fields. Each field must therefore hold a
     * non-null value, and an empty string means that filter is off.
     */
    private StationSelectionM selectionM = new StationSelectionM();
    /**
     * Price requests still in flight. getStationListAction cancels and clears them before sending
     * a new batch. The list is re-sorted only when the last one completes and it becomes empty.
     */
    private List<Call<ResponseBody>> priceRequestList = new ArrayList<>();
    private List<ChargingStationModel> chargingStationList = new ArrayList<>();
    /**
     * Backs the station list. It starts as local data converted by changeStationInfoToPriceInfoM,
     * and getStationInfo replaces entries in place with server data. refreshStationSort hands the
     * adapter a sorted copy, never this list.
     */
    private List<StationPriceInfoModel> stationPriceInfoList = new ArrayList<>();
    private UpRollView activeView;
    /**
     * Point from which list distances are measured. The search button does nothing until it is
     * set, by a location fix, a search destination, or the "search here" button.
     */
    private LatLng currentRefreshLatLng;//当前地图刷新的经纬度
    /**
     * Stations currently given to the marker overlay. Marker clicks find their station here by
     * matching coordinates.
     */
    List<ChargingStationModel> showStationInfoList = new ArrayList<>();
    /**
     * Deep copy of selectionM taken at the last full marker query. Together with oldZoom it lets
     * the camera callbacks skip a nationwide re-query when neither the filter nor the zoom band
     * has changed.
     */
    private StationSelectionM oldSelectionM = new StationSelectionM();
    private float oldZoom = 14.0f;
    /**
     * Subscriptions of marker queries still running. getAllStationPileShow disposes them before
     * starting a new one, so only the newest result reaches showAllMapSql.
     */
    private List<Disposable> sqlDisposableArr = new ArrayList<>();
    /**
     * Id of the station whose detail is open. It is passed to the overlay on every marker refresh
     * and cleared when the detail closes.
     */
    private String stationSelectId = "";
    private boolean isEnterCarStatusPage;//从车主 tab 页面进入到车电入口状态页面
    /**
     * Set just before a map drag collapses the sheet. The sheet callback then consumes it once
     * instead of writing "ChargeSlideStatus" for that state change.
     */
    private boolean slideMapCOLLStatus = false;

    private int currentBehaviorStatus;
    /**
     * True while a "search here" refresh runs, so the sheet callback ignores state changes. It is
     * cleared only in getStationListAction's refreshMap branch, 500 ms after the results arrive.
     */
    private boolean isReCommend;
    /**
     * Registered in onViewCreated, before the fragment starts, as the activity-result API
     * requires. It is launched from the explanation dialog.
     */
    private ActivityResultLauncher<String> locationLauncher;//定位权限（地图定位）

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host context is not an Activity. The rest of the class
        // relies on this field being an Activity.
        this.context = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only stored here. The map view is created later from the AMAP_INIT event.
        this.savedInstanceState = savedInstanceState;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The map itself is not set up here. onViewCreated and the AMAP_INIT event finish the
        // setup.
        return inflater.inflate(R.layout.fragment_pubilc_pile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede the AMAP_INIT event, which creates the map. It is unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // A single worker with a queue holding at most one waiting task. A burst of marker
        // refreshes therefore never builds up a backlog in the queue.
        clusterOverlayExecutor = ThreadPoolManager.getInstance().createSingleThreadExecutor(
                new ArrayBlockingQueue<>(1), 13);
        // The idle worker thread ends after 60 seconds, and the executor starts a new one on the
        // next execute.
        clusterOverlayExecutor.setKeepAliveTime(60, TimeUnit.SECONDS);
        clusterOverlayExecutor.allowCoreThreadTimeOut(true);

        // These stored coordinates give the map a center to query before the first location fix
        // arrives.
        float lat = PrefsUtil.read(getContext(), "lat", 39.910590f);
        float lon = PrefsUtil.read(getContext(), "lon", 116.3971f);
        myCurrentlatLng = new LatLng(lat, lon);

        // Must run before the launcher callback and the banner request, because both write to
        // views found here.
        initMainView(view, savedInstanceState);

        //中转站 从车主 tab 页面进入到车电入口状态页面
        getParentFragmentManager().setFragmentResultListener("PubilcPileFragment", this, (requestKey, result) -> {
            isEnterCarStatusPage = result.getBoolean("isEnterCarStatusPage", false);
        });

        getMapBanners();

        // On grant, shows the loading view, hides the "search here" controls and restarts
        // location. The fix then arrives through the listener set in AMAP_INIT, so this relies on
        // locationUtils having been created by that event.
        locationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                isClickLocationBtn = true;
                showLoadingLocalV.setVisibility(View.VISIBLE);
                recommendTvBtn.setVisibility(View.GONE);
                localSlipPointImg.setVisibility(View.GONE);
                locationUtils.initLocation();
                locationUtils.startLocation();
            } else {
                new CommonDialog(context, "开启定位，可以更好的为您服务", "知道了").show();
            }
        });
    }

    /**
     * Both buttons store "firstGetLocalPerssion" as true. Later taps on the locate button then
     * skip this dialog and check the permission directly.
     */
    private void showRequestLocationExplanation() {
        MessageDialog dialog = new MessageDialog.Builder(context)
                .setTitle("权限申请")
                .setContent("为了方便您使用附近的充电站，我们需要获得您设备所在地区的位置信息。您还可以通过\"设置\"查看更多的权限说明和进行相应设置，不授权该权限不影响您使用App。")
                .setContentGravity(Gravity.START)
                .setConfirmListener(v -> {
                    PrefsUtil.write(context, "firstGetLocalPerssion", true);
                    locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                })
                .setCancelListener(v -> {
                    PrefsUtil.write(context, "firstGetLocalPerssion", true);
                    new CommonDialog(context, "开启定位，可以更好的为您服务", "知道了").show();
                }).build();

        // The dialog cannot be closed by back or an outside tap, so one of its two buttons always
        // runs and records the flag.
        dialog.getDialog().setCancelable(false);
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 处理页面从后台进入前台
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each of these three loaders returns early once its list holds data. The network is used
        // again only until a call succeeds with a non-empty list.
        getConditionStationInfo();
        getListCustomStationIcon();
        getRecommendStationId();
        // mapView is created only in AMAP_INIT, so its lifecycle calls are forwarded only after
        // aMap exists.
        if (aMap != null) {
            mapView.onResume();
        }

        if (!UserShared.isLogin()) {
            chargingOrderBgV.setVisibility(View.GONE);
        }
    }

    /**
     * 页面内各种控件初始化
     *
     * @param view
     * @param savedInstanceState
     */
    private void initMainView(View view, Bundle savedInstanceState) {

        /*充电状态显示*/
        stationHaviorBgShadeV = view.findViewById(R.id.station_havior_shade_v);
        // The shade over the map is shown only when the sheet is fully expanded, as the sheet
        // callback sets below.
        stationHaviorBgShadeV.setVisibility(View.GONE);
        chargingOrderBgV = view.findViewById(R.id.charging_order_bg);
        localSlipPointImg = view.findViewById(R.id.local_slip_point_img);
        localSlipPointImg.setVisibility(View.GONE);
        chargingOrderInfoBtn = view.findViewById(R.id.charging_order_V);
        chargingOrderInfoBtn.setOnClickListener(this);
        chargingOrderTitleTv = view.findViewById(R.id.charging_order_title_tv);
        chargingOrderCloseBtn = view.findViewById(R.id.charging_close_btn);
        chargingOrderCloseBtn.setOnClickListener(this);
        //活动
        layoutActive = view.findViewById(R.id.layout_active);
        activeView = view.findViewById(R.id.active_view);
        View activeClose = view.findViewById(R.id.public_act_close);
        activeClose.setOnClickListener(this);
        /*filter*/
        flterViewBtn = view.findViewById(R.id.flter_select_view);
        flterViewBtn.setOnClickListener(this);
        flterSelectImg = view.findViewById(R.id.flter_select_img);
        flterSelectTv = view.findViewById(R.id.flter_select_tv);
        showNoDataTV = view.findViewById(R.id.show_no_data_tv);

        // The popup view belongs to a shared module, so its ids come from the common R class. The
        // three sort buttons and the shade all route back to onClick.
        View view1 = View.inflate(getContext(), com.up72.common.R.layout.popup_filter_layout, null);
        mPopWinDownUtil = new PopWinDownUtil(getContext(), view1, flterViewBtn);
        mPopWinDownUtil.setOnDismissListener(this);
        // The field is declared after onClick, but it is assigned here before any click can read
        // it.
        mPopWindShadeV = view.findViewById(R.id.station_havior_popDown_shade_v);
        mPopWindShadeV.setVisibility(View.GONE);
        View synthesisBtn = view1.findViewById(com.up72.common.R.id.synthesis_first_btn);
        synthesisBtn.setOnClickListener(this);
        View distanceBtn = view1.findViewById(com.up72.common.R.id.distance_first_btn);
        distanceBtn.setOnClickListener(this);
        View priceBtn = view1.findViewById(com.up72.common.R.id.price_first_btn);
        priceBtn.setOnClickListener(this);
        View shadeBg = view1.findViewById(com.up72.common.R.id.shade_poput_bg);
        shadeBg.setOnClickListener(this);
        synthesisFitlerTv = view1.findViewById(com.up72.common.R.id.synthesis_tv);
        synthesisFilterImg = view1.findViewById(com.up72.common.R.id.synthesis_img);
        distanceFilterTv = view1.findViewById(com.up72.common.R.id.distance_tv);
        distanceFilterImg = view1.findViewById(com.up72.common.R.id.distance_img);
        priceFilterTv = view1.findViewById(com.up72.common.R.id.price_tv);
        priceFilterImg = view1.findViewById(com.up72.common.R.id.price_img);
        // Shows the sort option in flterTypeNum before the popup is first opened.
        refreshCurrentPopupFilter();

        /*充电站列表*/
        stationRecyclerView = view.findViewById(R.id.station_recycler);
        stationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearItemDecoration itemDecoration = new LinearItemDecoration(context, 1);
        itemDecoration.addItemDecoration(ScreenUtil.dip2px(context, 5));
        // 5 dp between items and 15 dp after the last one, so the last card is not flush with the
        // sheet edge.
        itemDecoration.addLastItemDecoration(ScreenUtil.dip2px(context, 15));
        stationRecyclerView.addItemDecoration(itemDecoration);
        pileAdapter = new PublicPileAdapter(getContext());
        // The adapter calls back into clickCurrentStation when a row is tapped.
        pileAdapter.bindPrensent(this);
        stationRecyclerView.setAdapter(pileAdapter);

        /*提醒模块*/
        View publicChargeBtn = view.findViewById(R.id.public_charge);
        publicChargeBtn.setOnClickListener(this);
        View publicOrderBtn = view.findViewById(R.id.public_order);
        publicOrderBtn.setOnClickListener(this);
        View publicCarBtn = view.findViewById(R.id.public_car);
        publicCarBtn.setOnClickListener(this);
        View publicRecommendBtn = view.findViewById(R.id.public_recommend);
        publicRecommendBtn.setOnClickListener(this);
        publicRecommendImg = view.findViewById(R.id.public_recommend_img);
        publicRecommendTV = view.findViewById(R.id.public_recommend_tv);

        View publicFilterImgBtn = view.findViewById(R.id.filter_img_btn);
        publicFilterImgBtn.setOnClickListener(this);
        View filterTvBtn = view.findViewById(R.id.filter_tv_btn);
        filterTvBtn.setOnClickListener(this);
        View searchImgBtn = view.findViewById(R.id.search_img_btn);
        searchImgBtn.setOnClickListener(this);
        View searchTvBtn = view.findViewById(R.id.search_tv_btn);
        searchTvBtn.setOnClickListener(this);

        /*地图坐标 拖动的描点*/
        layoutFloatBtn = view.findViewById(R.id.layout_float_btn);
        myLocalDotImg = view.findViewById(R.id.my_local_dot_img);
        myLocalDotImg.setOnClickListener(this);
        recommendTvBtn = view.findViewById(R.id.recommend_tv);
        recommendTvBtn.setOnClickListener(this);
        roundPlanImg = view.findViewById(R.id.round_plan_img);
        roundPlanImg.setOnClickListener(this);

        currentLoaclNameTV = view.findViewById(R.id.local_name_tv);
        layoutStationListContent = view.findViewById(R.id.layout_station_list_content);
        stationListV = view.findViewById(R.id.station_list_v);
        stationListBehavior = BottomSheetBehavior.from(stationListV);
        // Turning off fit-to-contents enables the half-expanded state. setHalfExpandedRatio then
        // places it at 40% of the parent height.
        stationListBehavior.setFitToContents(false);
        stationListBehavior.setHalfExpandedRatio(0.4f);
        DisplayMetrics dm = new DisplayMetrics();
        getLifecycleActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen height converted to dp. With the 50 dp deduction below, it estimates the sheet's
        // travel in the same unit that slideAmapH and changMapLayoutParams use.
        float mDisplayHeight = ScreenUtil.px2dp(getContext(), dm.heightPixels);
        float behaviorHeight = mDisplayHeight - 50;
        stationListBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // While a "search here" refresh runs, sheet moves are not recorded and do not pan
                // the map. This keeps the camera where the user searched.
                if (isReCommend) return;
                currentBehaviorStatus = newState;
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    stationHaviorBgShadeV.setVisibility(View.GONE);
                    // A collapse caused by dragging the map sets this flag first, so that
                    // transition skips the preference write once.
                    if (slideMapCOLLStatus) {
                        slideMapCOLLStatus = false;
                    } else {
                        PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
                    }
                    // Example: a screen 800 dp tall gives behaviorHeight 750, so 750 × 0.4 − 80 =
                    // 220 dp. changMapLayoutParams then scrolls the camera by 110 dp.
                    float estimationH = behaviorHeight * 0.4f - 80;
                    slideAmapH = estimationH;
                    LogUtils.d(TAG, "--------STATE_HALF_EXPANDED" + estimationH);
                    // Keeps map content centered in the area left above the half-open sheet. The
                    // matching call with false undoes the shift on collapse.
                    changMapLayoutParams(true);
                    localSlipPointImg.setVisibility(View.GONE);
                    recommendTvBtn.setVisibility(View.GONE);

                    // Snaps the floating buttons to the half-expanded position, because onSlide
                    // may not report an exact 0.4 offset.
                    followScrollByBehavior(stationListBehavior, bottomSheet, 0.4f);

                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    stationHaviorBgShadeV.setVisibility(View.GONE);
                    if (slideMapCOLLStatus) {
                        slideMapCOLLStatus = false;
                    } else {
                        PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
                    }
                    // Reverses the camera shift applied at half-expanded. If the map was never
                    // shifted, slideStatus makes this call a no-op.
                    changMapLayoutParams(false);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    stationHaviorBgShadeV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Keeps the floating buttons and logo moving with the sheet while it is dragged.
                followScrollByBehavior(stationListBehavior, bottomSheet, slideOffset);
            }
        });

        /*地图*/
        tvMapNumber = view.findViewById(R.id.tv_map_number);
        mapView = view.findViewById(R.id.map);

        PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
        showLoadingLocalV = view.findViewById(R.id.loading_location_v);
        showLoadingLocalV.setVisibility(View.GONE);

        // Opens the sheet half-way at start-up. The registered callback runs for this change, but
        // aMap may still be null at this point.
        stationListBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        // Posted so that the layout has been measured and getHeight returns the real height, not
        // 0.
        layoutStationListContent.post(() -> followScrollByBehavior(stationListBehavior, layoutStationListContent, 0.4f));
    }

    /**
     * Highlights one of the three sort rows. Any value other than 2 or 3 falls through to the
     * combined-order row.
     */
    private void refreshCurrentPopupFilter() {
        if (flterTypeNum == 2) {
            synthesisFitlerTv.setTextColor(getContext().getColor(com.up72.common.R.color.nav_title_color));
            synthesisFilterImg.setVisibility(View.GONE);
            distanceFilterTv.setTextColor(getContext().getColor(com.up72.common.R.color.defualt_primary_blue));
            distanceFilterImg.setVisibility(View.VISIBLE);
            priceFilterTv.setTextColor(getContext().getColor(com.up72.common.R.color.nav_title_color));
            priceFilterImg.setVisibility(View.GONE);
        } else if (flterTypeNum == 3) {
            synthesisFitlerTv.setTextColor(getContext().getColor(com.up72.common.R.color.nav_title_color));
            synthesisFilterImg.setVisibility(View.GONE);
            distanceFilterTv.setTextColor(getContext().getColor(com.up72.common.R.color.nav_title_color));
            distanceFilterImg.setVisibility(View.GONE);
            priceFilterTv.setTextColor(getContext().getColor(com.up72.common.R.color.defualt_primary_blue));
            priceFilterImg.setVisibility(View.VISIBLE);
        } else {
            synthesisFitlerTv.setTextColor(getContext().getColor(com.up72.common.R.color.defualt_primary_blue));
            synthesisFilterImg.setVisibility(View.VISIBLE);
            distanceFilterTv.setTextColor(getContext().getColor(com.up72.common.R.color.nav_title_color));
            distanceFilterImg.setVisibility(View.GONE);
            priceFilterTv.setTextColor(getContext().getColor(com.up72.common.R.color.nav_title_color));
            priceFilterImg.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the geocoder and its listener once, then sends an asynchronous reverse-geocode query
     * for each call. A result code of 1000 updates the area label and stores city and township in
     * preferences. Any other result leaves them unchanged.
     */
    private void getCurrentLocalName(LatLng latLon) {
        try {
            if (geocodeSearch == null) {
                geocodeSearch = new GeocodeSearch(getContext());

                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                        if (regeocodeResult != null && rCode == 1000) {
                            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                            currentLoaclNameTV.setText(address.getTownship());
                            PrefsUtil.write(getLifecycleActivity(), "city", address.getCity());
                            PrefsUtil.write(getLifecycleActivity(), "address", address.getTownship());
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
            }
            LatLonPoint latLonPoint = new LatLonPoint(latLon.latitude, latLon.longitude);
            // The second argument is the search radius. GeocodeSearch.AMAP selects the coordinate
            // system the station coordinates are given in.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } catch (AMapException ex) {

        }
    }

    /**
     * Raises the floating buttons to follow the sheet, but never above the half-expanded height.
     * Example: peek 100 px, 10 dp = 30 px, sheet height 1500 px, ratio 0.4. Then halfH = 630.
     * Offset 0 gives slideH 130. Offset 1 gives 1530, capped to 630.
     */
    private void followScrollByBehavior(BottomSheetBehavior behavior, View behaviorView, float slidetNum) {
        int peekHeight = behavior.getPeekHeight();//底部显示高度
        int maxYS = ScreenUtil.dp2px(context, 10);
        float halfH = behavior.getHalfExpandedRatio() * (behaviorView.getHeight()) + maxYS;//默认展开
        float slideH = (peekHeight + maxYS) + (behaviorView.getHeight() - peekHeight) * slidetNum;
        float mapBtnPadding = (slideH > halfH) ? halfH : slideH;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutFloatBtn.getLayoutParams();
        layoutParams.bottomMargin = (int) mapBtnPadding;
        layoutFloatBtn.setLayoutParams(layoutParams);
        // The logo is moved only while the locate button is visible. While a station detail is
        // open, showClickStationDetailAction has pushed the logo off screen, and this keeps it
        // there.
        if (myLocalDotImg.getVisibility() == View.VISIBLE && aMap != null) {
            aMap.getUiSettings().setLogoBottomMargin((int)mapBtnPadding + ScreenUtil.dip2px(context, 20));
            aMap.getUiSettings().setLogoLeftMargin(ScreenUtil.dp2px(context, 68));
        }
    }


    /**
     * 地图加载完成 回调
     */
    @Override
    public void onMapLoaded() {
        // The handler binds to the main looper, so the delayed block updates views on the UI
        // thread 100 ms after loading.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            LogUtils.d(TAG, "amap loaded");
            followScrollByBehavior(stationListBehavior, layoutStationListContent,  stationListBehavior.getHalfExpandedRatio());
            tvMapNumber.setText(aMap.getMapContentApprovalNumber());
        }, 100);
        // Resetting the flag sends the first fix down the default branch of
        // refreshCurrentMyLocalAction. That branch zooms to 14 and applies the remembered filter.
        isClickLocationBtn = false;
        locationUtils.startLocation();
    }

    /**
     * 刷新当前地图显示内容
     */
    private void refreshCurrentMyLocalAction() {
        if (isClickLocationBtn) {//点击当前位置按钮
            currentLocalStatus = true;
            // When the sheet is already half-open, the callback will not run, so the preference is
            // written here instead.
            if (stationListBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLng(myCurrentlatLng));//改变地图中心点到固定的位置
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                getStationListAction(myCurrentlatLng, false, false, false);//查询附近的站点
            }, 500);
        } else {
            //改变地图的缩放级别
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(myCurrentlatLng).zoom(14).build());
            aMap.animateCamera(cameraUpdate);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // The filter stored under "filterModel" is parsed and applied before the first
                // query. Queries therefore start with the user's last chosen filter rather than
                // none.
                String defaultFilterSitting = PrefsUtil.read(getLifecycleActivity(), "filterModel", "");
                if (!StringJWUtil.isEmpty(defaultFilterSitting)) {
                    FilterRememberModel filterRemeberM = EntityUtils.gson.fromJson(defaultFilterSitting, FilterRememberModel.class);
                    defualtFilterAction(filterRemeberM);
                }
                getStationListAction(myCurrentlatLng, true, false, false);
                getAllStationPileShow();
            }, 500);
        }
    }

    /**
     * 底部列表展开或收起时 上下移动地图
     */
    private void changMapLayoutParams(boolean statuse) {
        // Sheet callbacks can arrive from timing paths. Posting to the UI thread keeps camera
        // calls on the main thread.
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (slideStatus != statuse) {
                    if (statuse) {
                        aMap.animateCamera(CameraUpdateFactory.scrollBy(0, ScreenUtil.dip2px(getLifecycleActivity(), slideAmapH / 2)));
                    } else {
                        aMap.animateCamera(CameraUpdateFactory.scrollBy(0, ScreenUtil.dip2px(getLifecycleActivity(), -slideAmapH / 2)));
                    }
                    slideStatus = statuse;
                }
            }
        });
    }

    private View mPopWindShadeV;

    @Override
    public void onClick(View v) {
        // The no-network tip only informs the user. The click is still handled below.
        int connectionType = NetworkUtils.getConnectionType(getContext());
        switch (connectionType) {
            case 0x00://无网络
                showTipDialog("无法连接网络");
                break;
        }

        int id = v.getId();
        // These five buttons need a signed-in user. Otherwise a login request is posted and the
        // click stops here.
        if (id == R.id.public_charge || id == R.id.public_order || id == R.id.public_car || id == R.id.public_recommend || id == R.id.round_plan_img) {
            if (!UserShared.isLogin()) {
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.USER_GO_LOGIN, ""));
                return;
            }
        }

        if (id == R.id.public_act_close) {
            layoutActive.setVisibility(View.GONE);
        } else if (id == R.id.public_charge) {//充值
            startActivity(BaseFlutterCachesUtil.getInstance().getFlutterActivity(getLifecycleActivity(), "recharge"));
        } else if (id == R.id.public_order) {//订单
            startActivity(BaseFlutterCachesUtil.getInstance().getFlutterActivity(getLifecycleActivity(), "order"));
        } else if (id == R.id.public_car) {//车电状态
            // The flag comes from the fragment-result listener set in onViewCreated.
            String route = isEnterCarStatusPage ? "carStatus" : "userCarList";
            BaseFlutterActivity.openFlutter(getLifecycleActivity(), route);
        } else if (id == R.id.public_recommend) {//只有推荐充电站
            // Toggles recommended-only mode. The map recenters on the user's position, and after
            // 500 ms the list is re-queried with a map refresh. The markers are reloaded unless
            // the zoom was and still is below the nationwide threshold with an unchanged filter.
            publicRecommendStatus = !publicRecommendStatus;

            publicRecommendTV.setSelected(publicRecommendStatus);
            publicRecommendImg.setSelected(publicRecommendStatus);

            // The distances in the new list are then measured from the user's position, not from
            // the place last searched.
            currentRefreshLatLng = myCurrentlatLng;
            aMap.animateCamera(CameraUpdateFactory.newLatLng(currentRefreshLatLng));//改变地图中心点到固定的位置
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getStationListAction(myCurrentlatLng, true, false, false);//查询附近的站点
                }
            }, 500);
            if (oldZoom < defualutZoon && aMap.getCameraPosition().zoom < defualutZoon && oldSelectionM.equals(selectionM)) {
                oldZoom = aMap.getCameraPosition().zoom;
            } else {
                getAllStationPileShow();
            }
        } else if (id == R.id.filter_img_btn || id == R.id.filter_tv_btn) {//筛选
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGE_Filter_Activity, ""));
        } else if (id == R.id.search_img_btn || id == R.id.search_tv_btn) {//搜索
            // Opens search only after a refresh point is known. The class tag list is passed along
            // as parcelables.
            if (currentRefreshLatLng != null) {
                Intent intent = new Intent(getLifecycleActivity(), SearchChargePileActivity.class);
                intent.putExtra("lat", currentRefreshLatLng.latitude);
                intent.putExtra("lon", currentRefreshLatLng.longitude);
                intent.putParcelableArrayListExtra("statsionTypeArr", (ArrayList<? extends Parcelable>) filterClassArr);
                startActivity(intent);
            }
        } else if (id == R.id.charging_close_btn) {//充电 顶部状态 取消提示
            // Stored in preferences, so later CHARGING_ORDER_STATUS events also keep the banner
            // hidden.
            PrefsUtil.write(getContext(), "ShowOrderStatus", false);
            chargingOrderBgV.setVisibility(View.GONE);
        } else if (id == R.id.charging_order_V) {//充电 顶部状态 跳转到充电订单
            // Status 1 opens the charging-order page and 3 the occupy-order page. Status 4 opens
            // the appointment activity. Other statuses do nothing.
            if (statusModel != null) {
                if (statusModel.getStatus() == 1) {
                    String route = "chargeOrderDetail?id=" + statusModel.getOrderId();//充电订单详情
                    BaseFlutterActivity.openFlutter(getLifecycleActivity(), route);
                } else if (statusModel.getStatus() == 3) {
                    String route = "occupyOrderDetail?id=" + statusModel.getOrderId();//占位订单详情
                    BaseFlutterActivity.openFlutter(getLifecycleActivity(), route);
                } else if (statusModel.getStatus() == 4) {
                    Intent bespeakDetailIntent = new Intent(context, PublicAppointmentActivity.class);
                    bespeakDetailIntent.putExtra("bundle_key_id", statusModel.getOrderId());
                    startActivity(bespeakDetailIntent);
                }
            }
        } else if (id == R.id.my_local_dot_img) {//点击我当前位置的button  重新定位
            //权限申请
            boolean firstGetLocalPerssion = PrefsUtil.read(context, "firstGetLocalPerssion", false);
            if (firstGetLocalPerssion) {
                boolean checkLocPermission = locationUtils.checkLocPermission(context);
                if (checkLocPermission) {
                    // Set before starting location, so that the next fix takes the recenter-only
                    // branch of refreshCurrentMyLocalAction.
                    isClickLocationBtn = true;
                    locationUtils.startLocation();
                } else {
                    new CommonDialog(context, "开启定位，可以更好的为您服务", "知道了").show();
                }
            } else {
                showRequestLocationExplanation();
            }

        } else if (id == R.id.recommend_tv) {
            // A new area search starts again from the half-screen radius. The map's current center
            // becomes the new distance origin.
            distanceNum = 0;
            isReCommend = true;//刷新期间忽略底部列表状态变化
            currentRefreshLatLng = aMap.getCameraPosition().target;
            recommendTvBtn.setVisibility(View.GONE);
            getStationListAction(currentRefreshLatLng, true, false, false);//查询附近的站点
        } else if (id == R.id.flter_select_view) {//弹出筛选内容
            mPopWinDownUtil.show();
            flterSelectImg.setSelected(true);
            refreshCurrentPopupFilter();
            mPopWindShadeV.setVisibility(View.VISIBLE);
        } else if (id == com.up72.common.R.id.synthesis_first_btn) {//综合排序
            // Choosing the sort already active leaves the popup open and does nothing. The other
            // two sort buttons behave the same way.
            if (flterTypeNum == 1) return;
            flterTypeNum = 1;
            mPopWinDownUtil.hide();
            mPopWindShadeV.setVisibility(View.GONE);
            flterSelectTv.setText("综合排序");
            flterSelectImg.setSelected(false);
            // Re-sorts the data already loaded. No new query is made.
            refreshStationSort();

        } else if (id == com.up72.common.R.id.distance_first_btn) {//按距离排序
            if (flterTypeNum == 2) return;
            flterTypeNum = 2;
            mPopWinDownUtil.hide();
            mPopWindShadeV.setVisibility(View.GONE);
            flterSelectTv.setText("距离优先");
            flterSelectImg.setSelected(false);
            refreshStationSort();

        } else if (id == com.up72.common.R.id.price_first_btn) {//按价格
            if (flterTypeNum == 3) return;
            flterTypeNum = 3;
            mPopWinDownUtil.hide();
            mPopWindShadeV.setVisibility(View.GONE);
            flterSelectTv.setText("价格优先");
            flterSelectImg.setSelected(false);
            refreshStationSort();

        } else if (id == com.up72.common.R.id.shade_poput_bg) {
            mPopWinDownUtil.hide();
            mPopWindShadeV.setVisibility(View.GONE);
        } else if (id == R.id.round_plan_img) {
            Intent intent = new Intent(getLifecycleActivity(), RoutePlanActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread, so view and map calls in each case need no extra posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        switch (event.types) {
            case START_LOCATION_FIND://查找附近站点，点击我的位置作为刷新地图
                // Reuses the locate-button flow, including its permission checks.
                myLocalDotImg.performClick();
                break;
            // Creates the map and location client. Every method that dereferences aMap or
            // locationUtils depends on this event. The map-loaded callback set here starts the
            // first location request.
            case AMAP_INIT:
                LogUtils.d(TAG, "amap init");
                mapView.onCreate(savedInstanceState);
                aMap = mapView.getMap();
                aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量彩色地图
                aMap.getUiSettings().setZoomControlsEnabled(false);
                aMap.getUiSettings().setRotateGesturesEnabled(false);
                aMap.setOnMapLoadedListener(this);
                aMap.getUiSettings().setGestureScaleByMapCenter(true);
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.MAP_NUMBER, aMap));
                locationUtils = new LocationUtils(context, aMap);
                locationUtils.initLocation();
                // Every fix replaces both the user position and the refresh point, then reloads
                // the list and map. The listener hops to the UI thread because the fix may be
                // delivered on another thread.
                locationUtils.setOnAMapLocationListener(location -> {
                    context.runOnUiThread(() -> {
                        myCurrentlatLng = new LatLng(location.getLat(), location.getLon());
                        currentRefreshLatLng = myCurrentlatLng;

                        refreshCurrentMyLocalAction();//默认定位到当前位置
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.LOCATION_LOCAL_SUCESS, location));
                    });
                });

                // Hidden again at the end of getStationListAction's result handling.
                showLoadingLocalV.setVisibility(View.VISIBLE);
                break;
            case SEARCH_DESTION_ONE://搜索得到的目的地
                // Search results start from the half-screen radius again. The isSearch flag makes
                // the result handler keep the zoom at step 0 and zoom out for later steps.
                distanceNum = 0;
                SearchDestinationModel destion = (SearchDestinationModel) event.object;
                currentRefreshLatLng = new LatLng(destion.getLat(), destion.getLon());
                getStationListAction(currentRefreshLatLng, false, false, true);
                break;
            case CHARGE_STATION_DETAILINF_Search://搜索得到的目的地 并且点击了
                StationPriceInfoModel oneModel = (StationPriceInfoModel) event.object;
                showClickStationDetailAction(oneModel, true);
                break;
            case CHARGE_STATION_DETAILINF_SHOW://B：充电站详细信息显示
                ChargeStationDetailModel caharModel = (ChargeStationDetailModel) event.object;
                // Example: 4 fast and 2 slow piles, with 1 free of each, give a total of 6 and a
                // free count of 2 in the marker label.
                int pailPileTotal = caharModel.getFastCnt() + caharModel.getSlowCnt();
                String chargeNumCount = "闲" + (caharModel.getFastFreeCnt() + caharModel.getSlowFreeCnt()) + "/总" + pailPileTotal;
                LogUtils.d(TAG, "-------CHARGE_STATION_DETAILINF_SHOW----------" + chargeNumCount);
                // Reads clusterNewOverlay, so this depends on addStationMarkers having built the
                // overlay first.
                clusterNewOverlay.refreshSelectStation(caharModel.getId(), chargeNumCount);
                break;
            case CLOSE_CHARGE_STATION_DETAILINF://B：充电详情显示 点击返回
                stationSelectId = "";
                showStationDetailStatus = false;
                slideMapCOLLStatus = false;

                myLocalDotImg.setVisibility(View.VISIBLE);
                roundPlanImg.setVisibility(View.VISIBLE);
                tvMapNumber.setVisibility(View.VISIBLE);
                // Returning the sheet to half-open runs its callback, which shifts the map and
                // places the floating buttons again.
                stationListBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                break;
            case CHARGING_ORDER_STATUS://充电订单 有没有正在充电 或者占位的状态
                LogUtils.d(TAG, "--------------CHARGING_ORDER_STATUS--------------" + PrefsUtil.read(getContext(), "ShowOrderStatus", false));
                statusModel = (UserChargeStatusModel) event.object;
                // The banner shows only while "ShowOrderStatus" is true. The close button sets it
                // to false.
                if (PrefsUtil.read(getContext(), "ShowOrderStatus", false)) {
                    chargingOrderBgV.setVisibility(View.VISIBLE);
                    int state = statusModel.getStatus();
                    switch (state) {
                        case 1:
                            chargingOrderTitleTv.setText("您有一个充电订单待支付");
                            break;
                        case 3:
                            chargingOrderTitleTv.setText("您有一个占位订单待支付");
                            break;
                        case 4:
                            chargingOrderTitleTv.setText("您有一个预约充电即将开始");
                            break;
                    }
                } else {
                    chargingOrderBgV.setVisibility(View.GONE);
                }
                break;
            case CHARGING_ORDER_NO_STATUS://无状态
                chargingOrderBgV.setVisibility(View.GONE);
                break;
            case FILTER_STITION_SUCCESS://筛选提交成功刷新
                FilterRememberModel rememberModel = (FilterRememberModel) event.object;
                LogUtils.d(TAG, "----rememberModel----222----" + rememberModel.toString() + rememberModel.getStationTypeStr().contains("PLUG_PLAY"));

                // Updates selectionM and resets distanceNum before both queries. The list query
                // runs with filterStatus so its result handler also adjusts the zoom.
                defualtFilterAction(rememberModel);

                if (currentRefreshLatLng == null) currentRefreshLatLng = myCurrentlatLng;
                getStationListAction(currentRefreshLatLng, false, true, false);//查询附近的站点
                getAllStationPileShow();
                break;
        }
    }

    /**
     * 将筛选的数据放入查询条件中
     *
     * @param rememberModel
     */
    private void defualtFilterAction(FilterRememberModel rememberModel) {
        //充电设施类型
        if ("1".equals(rememberModel.getChargeTypeStr())) {//快充
            selectionM.chargeTypeStr = "1";
            selectionM.powerMin = rememberModel.getVoltageValue() * 10 + "";
        } else if ("2".equals(rememberModel.getChargeTypeStr())) {//慢充
            selectionM.chargeTypeStr = "2";
            selectionM.powerMin = rememberModel.getVoltageValue() + "";
        } else {
            selectionM.chargeTypeStr = "";
            if (rememberModel.getVoltageValue() > 0) {
                selectionM.powerMin = rememberModel.getVoltageValue() * 10 + "";
            } else {
                selectionM.powerMin = "";
            }
        }

        //充电站等级
        if (!StringJWUtil.isEmpty(rememberModel.getStationClassStr())) {
            selectionM.stationClassStr = rememberModel.getStationClassStr();
        } else {
            selectionM.stationClassStr = "";
        }
        //充电站分类
        if (!StringJWUtil.isEmpty(rememberModel.getStationTypeStr())) {
            selectionM.stationPropertyStr = rememberModel.getStationTypeStr();//充电站属性（服务tag）
        } else {
            selectionM.stationPropertyStr = "";
        }
        // Called directly on getStationTypeStr, so that value must be non-null even when no type
        // is chosen.
        if (rememberModel.getStationTypeStr().contains("PLUG_PLAY")) {//是否只展示免感充电站
            selectionM.isNoneInductive = "1";
        } else {
            selectionM.isNoneInductive = "";
        }

        //电流类型
        if ("1".equals(rememberModel.getElectVoltage())) {//设置直流充电站"
            selectionM.electVoltageStr = "1";
        } else if ("2".equals(rememberModel.getElectVoltage())) {//设置交流充电站"
            selectionM.electVoltageStr = "2";
        } else {
            selectionM.electVoltageStr = "";
        }
        //运营商
        if (!StringJWUtil.isEmpty(rememberModel.getOperatorStr())) {
            selectionM.companyType = rememberModel.getOperatorStr();
        } else {
            selectionM.companyType = "";
        }
        distanceNum = 0;
    }

    /**
     * 查询中心点附近的充电站列表，数量不足时逐级扩大距离
     */
    public void getStationListAction(LatLng centerLatLng, boolean refreshMap, boolean filterStatus, boolean isSearch) {
        // Exact float equality, so the scale is captured only when the camera sits precisely at
        // zoom 14.
        if (aMap.getCameraPosition().zoom == 14) {
            defaultScalePerPixel = aMap.getScalePerPixel();//地图当前的比例尺（单位像素点代表的实际距离）
        }
        //距离筛选
        float distanceKmNums = 5;
        int distance = distanceNum;
        // Example: a 1080 px wide screen gives halfW 540. At 5 m/px that is 2700 m, so 2.7 km is
        // used and distanceNum stays 0. At 12 m/px it is 6.48 km, so distanceNum becomes 1 and the
        // radius stays at the 5 km default.
        if (distance == 0) {
            int screenWidth = ScreenUtil.getScreenWidth();
            int halfW = screenWidth / 2;
            float scalePerPixel = defaultScalePerPixel > 0 ? defaultScalePerPixel : aMap.getScalePerPixel();
            float halfWithDistance = halfW * scalePerPixel; //米
            float halfDistanceKm = halfWithDistance / 1000f; //千米
            if (halfDistanceKm < 5f) {//半屏距离小于5公里时按半屏距离查找
                distanceKmNums = halfDistanceKm;
            } else {//否则按5公里查找
                distanceNum = 1;
            }
        } else if (distance == 1) {
            distanceKmNums = 5f;//默认距离查找
        } else if (distance == 2) {
            distanceKmNums = 7.5f;
        } else {
            distanceKmNums = 10f;
        }

        final float finalDistanceKM = distanceKmNums;
        StringBuilder queryStr = new StringBuilder();
        List<Object> queryArgs = new ArrayList<>();

        queryStr.append("SELECT * FROM CHARGING_STATION_MODEL WHERE ");
        String positionQueryStr = "";//查询范围 计算几公里外点的经纬度
        // Appends a coordinate-range condition built from the center and radius. Rows it lets
        // through are checked again by exact distance in distanceVerification.
        positionQueryStr = AliMapUtil.findNeighPosition(positionQueryStr, centerLatLng.longitude, centerLatLng.latitude, distanceKmNums);
        queryStr.append(positionQueryStr);

        if (selectionM.isNoneInductive.equals("1")) {//是否只查找免感充电站
            queryStr.append("  AND IS_NONE_INDUCTIVE = " + 1);
        }
        if (selectionM.chargeTypeStr.equals("1")) {//快充
            queryStr.append("  AND FAST_CHARGING_PILE_COUNT > " + 0);
        } else if (selectionM.chargeTypeStr.equals("2")) {//慢充
            queryStr.append("  AND SLOW_CHARGING_PILE_COUNT > " + 0);
        }else if (selectionM.chargeTypeStr.equals("3")) {//不限充电装置
            queryStr.append("  AND (SLOW_CHARGING_PILE_COUNT > " + 0 + " OR FAST_CHARGING_PILE_COUNT > 0)");
        }

        if (selectionM.electVoltageStr.equals("1")) {// 1 直流充电站 2  交流充电站
            // Per the filter's codes, 1 keeps stations whose maximum voltage is at most 750 and 2
            // keeps those above 750. Any other value adds no voltage condition.
            queryStr.append("  AND VOLTAGE_MAX <= " + 750);
        } else if (selectionM.electVoltageStr.equals("2")) {
            queryStr.append("  AND VOLTAGE_MAX > " + 750 + " ");
        }

        if (!selectionM.powerMin.equals("")) {//充电站功率筛选
            queryStr.append("  AND POWER_MAX >= " + selectionM.powerMin);
        }

        if (!selectionM.companyType.equals("")) {//运营商
            // Each operator becomes a "?" placeholder, with its value added to queryArgs in the
            // same order. Example: "A,B" yields "IN ( ?,? )" with arguments A and B.
            List<String> operatorArr = Arrays.asList(selectionM.companyType.split(","));
            StringBuilder operatorStr = new StringBuilder();
            for (String oneOp : operatorArr) {
                if (StringJWUtil.isEmpty(operatorStr.toString())) {
                    operatorStr.append("?");
                } else {
                    operatorStr.append(",");
                    operatorStr.append("?");
                }
                queryArgs.add(oneOp);
            }
            String opestr = "  AND OPERATOR IN ( " + operatorStr.toString() + " )";
            queryStr.append(opestr);
        }

        LogUtils.d(TAG, "-------------Sql  Local---------------" + queryStr.toString());
        ChargingStationModelDao chargingStationDao = AppDatabase.getInstance(getContext()).chargingStationModelDao();
        // Room runs the query on the io scheduler, and results are delivered on the main thread.
        // The subscription is not tracked, so an older list query can still complete after a newer
        // one.
        chargingStationDao.getSelectList(new SimpleSQLiteQuery(queryStr.toString(), queryArgs.toArray())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<ChargingStationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<ChargingStationModel> chargingStationModels) {
                List<String> fitSatationIdArr = new ArrayList<>();
                List<ChargingStationModel> filterStationArr = new ArrayList<>();
                // Recommended mode ignores the class and property tags and keeps only recommended
                // ids within the radius.
                if (publicRecommendStatus) {//推荐站点
                    for (ChargingStationModel station : chargingStationModels) {
                        if (stationRecommentArr.contains(station.changeId)) {
                            if (distanceVerification(station, centerLatLng, finalDistanceKM)) {
                                filterStationArr.add(station);
                            }
                        }
                    }
                } else {
                    int filterStationId = 0;
                    // Narrows to ids common to every selected tag. Example: a class tag with
                    // {1,2,3} and a property tag with {2,3,4} leave {2,3}. filterStationId counts
                    // the tags applied. Matching uses contains on the selected string, so a key is
                    // selected when it appears anywhere in that string.
                    if (!StringJWUtil.isEmpty(selectionM.stationClassStr) && !StringJWUtil.isEmpty(selectionM.stationPropertyStr)) {//充电站等级中有选择的
                        for (FilterStationClassModel one : filterClassArr) {
                            if (selectionM.stationClassStr.contains(one.getTagTypeKey())) {
                                if (filterStationId == 0) {
                                    fitSatationIdArr = one.getStationIdList();
                                } else {
                                    List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIdList());
                                    fitSatationIdArr = intersectionStationIdArr;
                                }

                                filterStationId++;
                            }
                        }

                        for (FilterStationPropertyModel one : filterPropertyArr) {
                            if (selectionM.stationPropertyStr.contains(one.getTagKey())) {
                                // A discount tag whose id list contains "ALL" is skipped rather
                                // than intersected, so it adds no restriction.
                                if (!(one.getTagKey().equals("DISCOUNT_ACTIVITY") && one.getStationIds().contains("ALL"))) {
                                    if (filterStationId == 0) {
                                        fitSatationIdArr = one.getStationIds();
                                    } else {
                                        List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIds());
                                        fitSatationIdArr = intersectionStationIdArr;
                                    }
                                    filterStationId++;
                                }
                            }
                        }

                    } else if (!StringJWUtil.isEmpty(selectionM.stationClassStr)) {//充电站等级中有选择的
                        for (FilterStationClassModel one : filterClassArr) {
                            if (selectionM.stationClassStr.contains(one.getTagTypeKey())) {
                                if (filterStationId == 0) {
                                    fitSatationIdArr = one.getStationIdList();
                                } else {
                                    List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIdList());
                                    fitSatationIdArr = intersectionStationIdArr;
                                }
                                filterStationId++;
                            }
                        }
                    } else if (!StringJWUtil.isEmpty(selectionM.stationPropertyStr)) {//充电站属性选择
                        for (FilterStationPropertyModel one : filterPropertyArr) {
                            if (selectionM.stationPropertyStr.contains(one.getTagKey())) {
                                if (!(one.getTagKey().equals("DISCOUNT_ACTIVITY") && one.getStationIds().contains("ALL"))) {
                                    if (filterStationId == 0) {
                                        fitSatationIdArr = one.getStationIds();
                                    } else {
                                        List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIds());
                                        fitSatationIdArr = intersectionStationIdArr;
                                    }
                                    filterStationId++;
                                }
                            }
                        }
                    }


                    // If at least one tag was applied, a station must be in the intersected id set
                    // and inside the radius. Otherwise only the radius applies.
                    if (filterStationId > 0) {
                        List<String> fitIdList = fitSatationIdArr;
                        chargingStationModels.forEach(stationInfo -> {
                            if (fitIdList.contains(stationInfo.changeId)) {
                                if (distanceVerification(stationInfo, centerLatLng, finalDistanceKM)) {
                                    filterStationArr.add(stationInfo);
                                }
                            }
                        });
                    } else {
                        chargingStationModels.forEach(stationInfo -> {
                            if (distanceVerification(stationInfo, centerLatLng, finalDistanceKM)) {//只查找距离范围
                                filterStationArr.add(stationInfo);
                            }
                        });
                    }
                }

                // Retries with the next larger radius, carrying the same flags. The return stops
                // this pass from updating the list with the smaller result.
                if (filterStationArr.size() < 10 && distanceNum < 3) {
                    distanceNum++;
                    getStationListAction(centerLatLng, refreshMap, filterStatus, isSearch);
                    return;
                }

                // Captures the final step for the delayed camera move, since later events may
                // change distanceNum before it runs.
                final int distanFinalNum = distanceNum;
                chargingStationList = filterStationArr;
                stationPriceInfoList = changeStationInfoToPriceInfoM(chargingStationList);

                stationRecyclerView.scrollToPosition(0);
                ((LinearLayoutManager) stationRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                // Shows the list at once, sorted on local distances, before any prices arrive.
                refreshStationSort();

                if (stationListBehavior.getState() != BottomSheetBehavior.STATE_HALF_EXPANDED && refreshMap) {
                    stationListBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                // This list query has now completed. The area label is refreshed for the queried
                // center.
                currentLocalStatus = false;
                getCurrentLocalName(centerLatLng);

                //每100个站点为一组 请求接口得到充电站价格 状态
                final List<String> idStrArr = new ArrayList<>();
                StringBuilder idString = new StringBuilder();
                for (int i = 0; i < stationPriceInfoList.size(); i++) {
                    String oneId = stationPriceInfoList.get(i).getChargeId();
                    idString.append(oneId);
                    int zuShu = i + 1;
                    boolean isDevideShu = (zuShu % 100) == 0;

                    if (!isDevideShu && i != stationPriceInfoList.size() - 1) {
                        idString.append(",");
                    }

                    if (isDevideShu || i == stationPriceInfoList.size() - 1) {//满一组或最后一条数据
                        idStrArr.add(idString.toString());
                        idString.setLength(0);
                    }
                }

                if (!idStrArr.isEmpty()) {
                    // Cancels the previous batch, so replies meant for an older list do not
                    // overwrite this one.
                    for (Call<ResponseBody> call : priceRequestList) {
                        if (call != null) {
                            call.cancel();
                        }
                    }
                    priceRequestList.clear();

                    for (String str : idStrArr) {
                        getStationInfo(str);
                    }

                    showNoDataTV.setVisibility(View.GONE);
                    stationRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    showNoDataTV.setVisibility(View.VISIBLE);
                    stationRecyclerView.setVisibility(View.GONE);
                }
                // Ends the loading state started by AMAP_INIT or a permission grant.
                context.runOnUiThread(() -> showLoadingLocalV.setVisibility(View.GONE));

                // With refreshMap, the camera moves to the center at a fixed zoom chosen by the
                // final distance step. Otherwise, a plain result only recenters, while filter and
                // search results keep or set the zoom for that step. Both wait 500 ms before
                // moving.
                if (refreshMap) {//刷新地图
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "------------recommendStatus---------1111-------------------");
                            //移动地图到选中的
                            if (distanFinalNum == 0) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 14));//移动距离
                            } else if (distanFinalNum == 1) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 12.679370f));//移动距离
                            } else if (distanFinalNum == 2) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 12.019890f));//移动距离
                            } else if (distanFinalNum == 3) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 11.680160f));//移动距离
                            }
                            // Re-enables the sheet callback only after the camera move for a
                            // refresh has been issued.
                            isReCommend = false;
                        }
                    }, 500);
                } else {//移动地图当前中心点
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "------------recommendStatus---------5555555-----------------" + distanFinalNum);
                            if ((!filterStatus && !isSearch)) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLng(centerLatLng));
                            } else {
                                if (distanFinalNum == 0) {
                                    if (isSearch){
                                        aMap.animateCamera(CameraUpdateFactory.newLatLng(centerLatLng));
                                    }else {
                                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 14));//移动距离
                                    }
                                } else if (distanFinalNum == 1) {
                                    aMap.animateCamera(CameraUpdateFactory.zoomTo(12.67937f));
                                } else if (distanFinalNum == 2) {
                                    aMap.animateCamera(CameraUpdateFactory.zoomTo(12.01989f));
                                } else if (distanFinalNum == 3) {
                                    aMap.animateCamera(CameraUpdateFactory.zoomTo(11.68016f));
                                }

                            }
                        }
                    }, 500);
                }
                LogUtils.d(TAG, "------Local---filterStationArr-----------" + filterStationArr.size());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "---SQL Error:---------" + e.getLocalizedMessage() + "----" + e.getMessage());
            }
        });
    }

    /**
     * Returns a new list with the items of arrOne that also appear in arrTwo, keeping arrOne's
     * order. Neither input is changed, so tag lists held by the models stay intact.
     */
    private List<String> intersectForList(List<String> arrOne, List<String> arrTwo) {//取交集合
        List<String> resultArr = new ArrayList<>(arrOne);//定义一个中间集合
        resultArr.retainAll(arrTwo);//保留在添加的集合的元素。
        return resultArr;
    }

    /**
     * @param station
     * @param currentLatlng
     * @return
     */
    private boolean distanceVerification(ChargingStationModel station, LatLng currentLatlng, float distanKmNum) {

        LatLng onePointLaLng = new LatLng(station.latitude, station.longitude);
        float distanKM = AMapUtils.calculateLineDistance(onePointLaLng, currentLatlng) / 1000;
        if (distanKM <= distanKmNum) {
            return true;
        }
        return false;
    }


    /**
     * Requests price and status for one comma-separated id group. The response data is a JSON
     * object keyed by station id. Each value becomes a model that takes name, operator,
     * coordinates, type and address from the matching local entry. Its distance is recomputed from
     * currentRefreshLatLng. Ids with no local entry are ignored.
     */
    private void getStationInfo(String oneArr) {
        Call<ResponseBody> getCapusuleRequest = ApiRequestClient.requestService.postChargeStationInfo(UserShared.getAccessToken(), oneArr); //

        // Tracked so that a newer list query can cancel it, and so that the last reply can trigger
        // the sort.
        priceRequestList.add(getCapusuleRequest);
        getCapusuleRequest.enqueue(new BaseCallBackAdapter<ResponseBody>() {

            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseEntity.getData());
                        Iterator<String> it = jsonObject.keys();//得到key的值
                        while (it.hasNext()) {//
                            String subjectStr = it.next();//得到的是keys
                            JSONObject valueObjec = jsonObject.optJSONObject(subjectStr);

                            StationPriceInfoModel oneInfoM = EntityUtils.gson.fromJson(valueObjec.toString(), StationPriceInfoModel.class);
                            oneInfoM.setChargeId(subjectStr);

                            int changeInfoNum = -1;//替换数据
                            for (int i = 0; i < stationPriceInfoList.size(); i++) {
                                StationPriceInfoModel oneModel = stationPriceInfoList.get(i);
                                if (oneModel.getChargeId().equals(subjectStr)) {
                                    changeInfoNum = i;
                                    oneInfoM.setStationName(oneModel.getStationName());
                                    oneInfoM.setOperatorName(oneModel.getOperatorName());
                                    oneInfoM.setLatitude(oneModel.getLatitude());
                                    oneInfoM.setLongitude(oneModel.getLongitude());
                                    oneInfoM.setStationType(oneModel.getStationType());
                                    LatLng oneLatlng = new LatLng(oneModel.getLatitude(), oneModel.getLongitude());
                                    float distanKm = AMapUtils.calculateLineDistance(oneLatlng, currentRefreshLatLng) / 1000;
                                    oneInfoM.setDistanceStr(String.format(Locale.US, "%.2f", distanKm));
                                    oneInfoM.setAddress(oneModel.getAddress());
                                    break;
                                }
                            }
                            // Replaces the entry at the same index, so list order and size stay
                            // the same until the next sort.
                            if (changeInfoNum != -1) stationPriceInfoList.set(changeInfoNum, oneInfoM);
                        }

                        LogUtils.d(TAG, "--------stationPriceInfoList----" + stationPriceInfoList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The list is re-sorted only once every batch has succeeded or failed, not once
                // per batch.
                priceRequestList.remove(getCapusuleRequest);
                if (priceRequestList.isEmpty()) {
                    refreshStationSort();
                }
            }

            @Override
            public void error(int code, String msg) {
                priceRequestList.remove(getCapusuleRequest);
                if (priceRequestList.isEmpty()) {
                    refreshStationSort();
                }
            }
        });
    }

    /**
     * 根据行驶距离 和价格进行排序
     */
    private void refreshStationSort() {
        try {
            if (stationPriceInfoList == null || stationPriceInfoList.isEmpty()) {
                return;
            }

            // 创建列表副本防止并发修改异常
            ArrayList<StationPriceInfoModel> sortedList = new ArrayList<>(stationPriceInfoList);

            Collections.sort(sortedList, (m1, m2) -> {
                // 安全获取距离和价格值（处理空指针和格式异常）
                float dist1 = safeParseFloat(m1.getDistanceStr(), Float.MAX_VALUE);
                float dist2 = safeParseFloat(m2.getDistanceStr(), Float.MAX_VALUE);
                float price1 = safeParseFloat(m1.getCharging8Total(), Float.MAX_VALUE);
                float price2 = safeParseFloat(m2.getCharging8Total(), Float.MAX_VALUE);

                switch (flterTypeNum) {
                    case 1: // 综合排序
                        if (dist1 != dist2) {
                            return Float.compare(dist1, dist2);
                        }
                        return Float.compare(price1, price2);

                    case 2: // 距离优先
                        return Float.compare(dist1, dist2);

                    case 3: // 价格优先
                        return Float.compare(price1, price2);

                    default:
                        return 0;
                }
            });

            pileAdapter.updataPubilePileAdapter(sortedList);
        } catch (Exception e) {
            LogUtils.e(TAG, "station list refresh error, " + e.toString());
        }
    }

    // 安全转换方法
    private float safeParseFloat(String value, float defaultValue) {
        if (value == null || value.isEmpty()) return defaultValue;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Used after zoom changes. If the zoom was and still is below the nationwide threshold and the
     * filter is unchanged, the existing stations are only re-clustered for the new zoom. Otherwise
     * it runs a full query.
     */
    public void slideZoomMapGetHistoryChina() {
        LogUtils.d(TAG, "--slideMapGetHistoryChina:-Old----" + oldZoom + "--new----" + aMap.getCameraPosition().zoom);
        if (oldZoom < defualutZoon && aMap.getCameraPosition().zoom < defualutZoon && oldSelectionM.equals(selectionM)) {
            oldZoom = aMap.getCameraPosition().zoom;//更新
            addStationMarkers();
        } else {
            getAllStationPileShow();
        }
    }
    /**
     * Used after pans. A pan within the nationwide zoom band with an unchanged filter needs no new
     * data. Any other change triggers a full query of the visible region.
     */
    public void slideMapGetHistoryChina() {

        LogUtils.d(TAG, "--slideMapGetHistoryChina:-Old----" + oldZoom + "--new----" + aMap.getCameraPosition().zoom);
        if (oldZoom < defualutZoon && aMap.getCameraPosition().zoom < defualutZoon && oldSelectionM.equals(selectionM)) {// 层级和筛选条件都没有变化时不重新查询
            oldZoom = aMap.getCameraPosition().zoom;//更新缩放级别
            return;
        }
        getAllStationPileShow();
    }

    /**
     * 查询
     * 查询所有的充电站
     * 地图移动时查找当前地图内的站点
     */
    public void getAllStationPileShow() {
        for (int i = 0; i < sqlDisposableArr.size(); i++) {
            Disposable disposable = sqlDisposableArr.get(i);
            if (disposable != null && !disposable.isDisposed()) {
                LogUtils.d(TAG, "--------Disposable -----disposable.dispose------");
                disposable.dispose();
            }
        }
        sqlDisposableArr.clear();
        //查找当前显示区域的充电站
        LogUtils.d(TAG, "--getAllStationPileShow:-Old----" + oldZoom + "--new----" + aMap.getCameraPosition().zoom);

        // A JSON round-trip gives a deep copy, so later changes to selectionM do not alter the
        // snapshot used in the skip checks.
        oldSelectionM = EntityUtils.gson.fromJson(EntityUtils.gson.toJson(selectionM), StationSelectionM.class);
        oldZoom = aMap.getCameraPosition().zoom;//更新缩放级别
        LatLngBounds visibleRegion = aMap.getProjection().getVisibleRegion().latLngBounds;

        StringBuilder queryStr = new StringBuilder();
        List<Object> queryArgs = new ArrayList<>();
        queryStr.append("SELECT * FROM CHARGING_STATION_MODEL WHERE ");
        // The zoom is read again here. Below the threshold the condition covers the nationwide
        // range, otherwise the current visible bounds.
        String positionQueryStr = ((aMap.getCameraPosition().zoom < defualutZoon) ? AliMapUtil.findVisibleNeighChinaPosition("") : AliMapUtil.findVisibleNeighPosition("", visibleRegion));//根据经纬度范围查找的点
        queryStr.append(positionQueryStr);

        if (selectionM.isNoneInductive.equals("1")) {//是否只查找免感充电站
            queryStr.append("  AND IS_NONE_INDUCTIVE = " + 1);
        }
        //充电方式 1 快充 2 慢充 3 不限
        if (selectionM.chargeTypeStr.equals("1")) {//快充
            queryStr.append("  AND FAST_CHARGING_PILE_COUNT > " + 0);
        } else if (selectionM.chargeTypeStr.equals("2")) {//慢充
            queryStr.append("  AND SLOW_CHARGING_PILE_COUNT > " + 0);
        }else if (selectionM.chargeTypeStr.equals("3")) {//不限充电装置
            queryStr.append("  AND (SLOW_CHARGING_PILE_COUNT > " + 0 + " OR FAST_CHARGING_PILE_COUNT > 0)");
        }

        //电流 1:直流   2交流
        if (selectionM.electVoltageStr.equals("1")) {
            queryStr.append("  AND VOLTAGE_MAX <= " + 750);
        } else if (selectionM.electVoltageStr.equals("2")) {
            queryStr.append("  AND VOLTAGE_MAX > " + 750 + " ");
        }

        if (!selectionM.powerMin.equals("")) {//充电站功率筛选
            queryStr.append("  AND POWER_MAX >= " + selectionM.powerMin);
        }

        if (!selectionM.companyType.equals("")) {//运营商
            List<String> operatorArr = Arrays.asList(selectionM.companyType.split(","));
            StringBuilder operatorStr = new StringBuilder();
            for (String oneOp : operatorArr) {
                if (StringJWUtil.isEmpty(operatorStr.toString())) {
                    operatorStr.append("?");
                } else {
                    operatorStr.append(",");
                    operatorStr.append("?");
                }
                queryArgs.add(oneOp);
            }
            String opestr = "  AND OPERATOR IN (" + operatorStr.toString() + " )";
            queryStr.append(opestr);
        }

        LogUtils.d(TAG, "-------------Sql  All-------SQL:" + queryStr.toString());
        LogUtils.d(TAG, "-------------Sql  All--StartTime:" + new Date().getTime());
        ChargingStationModelDao chargingStationDao = AppDatabase.getInstance(getContext()).chargingStationModelDao();
        SingleObserver singleObserver = new SingleObserver<List<ChargingStationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected so the next call can dispose this query if it is still running.
                sqlDisposableArr.add(d);
            }

            @Override
            public void onSuccess(List<ChargingStationModel> chargingStationModels) {
                LogUtils.d(TAG, "----Show-----Request All------TotalSize:" + chargingStationModels.size());
                LogUtils.d(TAG, "-------------Sql  All-----endTime:" + new Date().getTime());
                showAllMapSql(chargingStationModels);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "---SQL Error:---------" + e.getLocalizedMessage() + "----" + e.getMessage());
            }
        };
        chargingStationDao.getSelectList(new SimpleSQLiteQuery(queryStr.toString(), queryArgs.toArray())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(singleObserver);

    }


    //按推荐或筛选条件过滤地图上显示的充电站
    private void showAllMapSql(List<ChargingStationModel> chargingStationModels) {
        showStationInfoList = new ArrayList<>();
        List<ChargingStationModel> recharGeFitArr = new ArrayList<>();
        List<String> fitSatationIdArr = new ArrayList<>();
        if (publicRecommendStatus) {
            for (int j = 0; j < chargingStationModels.size(); j++) {
                ChargingStationModel stationInfo = chargingStationModels.get(j);
                if (stationRecommentArr.contains(stationInfo.changeId)) {
                    ChargingStationModel changeStatuNum = exchangeChargeStationType(stationInfo);
                    recharGeFitArr.add(changeStatuNum);
                }
            }
        } else {
            int filterStationId = 0;
            if (!StringJWUtil.isEmpty(selectionM.stationClassStr) && !StringJWUtil.isEmpty(selectionM.stationPropertyStr)) {
                for (FilterStationClassModel one : filterClassArr) {
                    if (selectionM.stationClassStr.contains(one.getTagTypeKey())) {
                        if (filterStationId == 0) {
                            fitSatationIdArr = one.getStationIdList();
                        } else {
                            List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIdList());
                            fitSatationIdArr = intersectionStationIdArr;
                        }
                        filterStationId++;
                    }
                }
                for (FilterStationPropertyModel one : filterPropertyArr) {
                    if (selectionM.stationPropertyStr.contains(one.getTagKey())) {

                        if (!(one.getTagKey().equals("DISCOUNT_ACTIVITY") && one.getStationIds().contains("ALL"))) {
                            if (filterStationId == 0) {
                                fitSatationIdArr = one.getStationIds();
                            } else {
                                List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIds());
                                fitSatationIdArr = intersectionStationIdArr;
                            }
                            filterStationId++;
                        }
                    }
                }
            } else if (!StringJWUtil.isEmpty(selectionM.stationClassStr)) {//充电站等级中有选择的
                for (FilterStationClassModel one : filterClassArr) {
                    if (selectionM.stationClassStr.contains(one.getTagTypeKey())) {
                        if (filterStationId == 0) {
                            fitSatationIdArr = one.getStationIdList();
                        } else {
                            List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIdList());
                            fitSatationIdArr = intersectionStationIdArr;
                        }
                        filterStationId++;
                    }
                }
            } else if (!StringJWUtil.isEmpty(selectionM.stationPropertyStr)) {//充电站属性中有选择的
                for (FilterStationPropertyModel one : filterPropertyArr) {
                    if (selectionM.stationPropertyStr.contains(one.getTagKey())) {

                        if (!(one.getTagKey().equals("DISCOUNT_ACTIVITY") && one.getStationIds().contains("ALL"))) {
                            if (filterStationId == 0) {
                                fitSatationIdArr = one.getStationIds();
                            } else {
                                List<String> intersectionStationIdArr = intersectForList(fitSatationIdArr, one.getStationIds());
                                fitSatationIdArr = intersectionStationIdArr;
                            }
                            filterStationId++;
                        }
                    }
                }
            }
            LogUtils.d(TAG, "------Show--Request All-22222--StartTime:" + new Date().getTime());

            // An effectively final copy, as the loop below needs when the tag narrowing reassigns
            // the list.
            List<String> fitIdList = fitSatationIdArr;
            if (filterStationId > 0) {
                for (int j = 0; j < chargingStationModels.size(); j++) {
                    ChargingStationModel stationInfo = chargingStationModels.get(j);
                    if (fitIdList.contains(stationInfo.changeId)) {
                        ChargingStationModel changeStatuNum = exchangeChargeStationType(stationInfo);
                        recharGeFitArr.add(changeStatuNum);
                    }
                }
            } else {

                for (int j = 0; j < chargingStationModels.size(); j++) {
                    ChargingStationModel stationInfo = chargingStationModels.get(j);
                    ChargingStationModel changeStatuNum = exchangeChargeStationType(stationInfo);
                    recharGeFitArr.add(changeStatuNum);
                }
            }

        }
        LogUtils.d(TAG, "------Show--Request All-33333--StartTime:" + new Date().getTime());
        showStationInfoList = recharGeFitArr;
        LogUtils.d(TAG, "-------------Sql  All-----MARKer:" + new Date().getTime());
        LogUtils.d(TAG, "----Show--Request All---filterStationArr Size:" + recharGeFitArr.size());
        addStationMarkers();
    }

    /**
     * Writes the marker type into the given model and returns that same object: 1 by default, 2, 3
     * or 4 for the high-quality, self-run or authenticated tags. The class list is scanned in
     * order, so a station in several tag lists takes the type of the last match.
     */
    private ChargingStationModel exchangeChargeStationType(ChargingStationModel stationInfo) {
        int stationType = 1;//默认
        for (FilterStationClassModel one : filterClassArr) {
            if (one.getTagTypeKey().equals("HIGH_QUALITY")) {//优质站
                if (one.getStationIdList().contains(stationInfo.changeId)) {
                    stationType = 2;
                }
            } else if (one.getTagTypeKey().equals("SELF_EMPLOYED")) {//自营站
                if (one.getStationIdList().contains(stationInfo.changeId)) {
                    stationType = 3;
                }
            } else if (one.getTagTypeKey().equals("AUTHENTICATION")) {//认证站点
                if (one.getStationIdList().contains(stationInfo.changeId)) {
                    stationType = 4;
                }
            }
        }

        stationInfo.stationType = (long) stationType;
        return stationInfo;
    }

    /***************************************************在地图中添加marker************************************/
    Map<String, ClusterItem> currentRegionItems = new HashMap<>();

    /**
     * Builds marker items off the main thread. The first run creates the overlay from every
     * station with coordinates and registers this fragment for camera and marker callbacks. Later
     * runs reuse cached items, create only the missing ones, and pass the selected id so the
     * highlight survives.
     */
    public synchronized void addStationMarkers() {
        LogUtils.d(TAG, "--------addStationMarkers-StartTime: " + new Date().getTime() + "-----ChargeId:" + stationSelectId);
        // Captured before execute. A later reassignment of showStationInfoList cannot change the
        // list this task reads.
        final List<ChargingStationModel> markerStationList = showStationInfoList;
        clusterOverlayExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (clusterNewOverlay == null) {
                    for (int i = 0; i < markerStationList.size(); i++) {
                        ChargingStationModel oneModel = markerStationList.get(i);

                        if (oneModel == null || oneModel.latitude == null || oneModel.longitude == null) {
                            continue;
                        }
                        float longitude = oneModel.longitude.floatValue();
                        float latitude = oneModel.latitude.floatValue();
                        int typeInt = IconSelectNewUtil.getStationIcon(oneModel.operatorName, oneModel.stationType);
                        LatLng oneLonglLat = new LatLng(latitude, longitude);
                        Bundle bundleData = new Bundle();
                        bundleData.putInt("drawable", typeInt);
                        bundleData.putInt("type", 0);
                        // Marker labels start with zero free piles, since the local table has only
                        // totals. The detail event later replaces the selected station's label.
                        bundleData.putString("title", "闲" + 0 + "/总" + String.valueOf(oneModel.fastChargingPileCount + oneModel.slowChargingPileCount));
                        RegionItem oneRegionItem = new RegionItem(oneLonglLat, bundleData, oneModel.changeId);
                        currentRegionItems.put(oneModel.changeId, oneRegionItem);
                    }
                    mapManager = new MapManager(aMap);
                    // A width of 50 dp in pixels is passed to the overlay as its cluster size
                    // value.
                    int screenW = AliMapUtil.dp2px(getLifecycleActivity(), 50.0f);
                    clusterNewOverlay = new ClusterNewOverlay(aMap, currentRegionItems, mapManager, screenW, getLifecycleActivity());
                    clusterNewOverlay.setCameraChangeFinishListener(PubilcPileFragment.this);//地图移动监听
                    clusterNewOverlay.setOnClusterClickListener(PubilcPileFragment.this);//marker 点击的监听
                } else {
                    Map<String, ClusterItem> currentRegionItemsNew = new HashMap<>();
                    for (int i = 0; i < markerStationList.size(); i++) {
                        ChargingStationModel oneModel = markerStationList.get(i);
                        if (oneModel == null) {
                            return;
                        }
                        // Reuses the cached item so unchanged stations keep their marker objects
                        // between refreshes.
                        ClusterItem oneRegionItem = currentRegionItems.get(oneModel.changeId);
                        currentRegionItemsNew.put(oneModel.changeId, oneRegionItem);
                        if (oneRegionItem == null) {
                            float longitude = oneModel.longitude.floatValue();
                            float latitude = oneModel.latitude.floatValue();
                            int typeInt = IconSelectNewUtil.getStationIcon(oneModel.operatorName, oneModel.stationType);
                            LatLng oneLonglLat = new LatLng(latitude, longitude);
                            Bundle bundleData = new Bundle();
                            bundleData.putInt("drawable", typeInt);
                            bundleData.putInt("type", 0);
                            bundleData.putString("title", "闲" + 0 + "/总" + String.valueOf(oneModel.fastChargingPileCount + oneModel.slowChargingPileCount));
                            RegionItem oneRegionItemNew = new RegionItem(oneLonglLat, bundleData, oneModel.changeId);
                            currentRegionItems.put(oneModel.changeId, oneRegionItemNew);
                            currentRegionItemsNew.put(oneModel.changeId, oneRegionItemNew);
                        }
                    }
                    clusterNewOverlay.refreshAllClusterItems(currentRegionItemsNew, stationSelectId);
                }
            }
        });
    }

    @Override
    public void onCameraChangListenerAction(CameraPosition position, int sendStatus, boolean isZoom) {
        LogUtils.d(TAG, "----Map Change--11111-----" + position.zoom + "------" + sendStatus);
        final float CHANGE_STATUS_NEW_LEVEL = 14;//重置地图级别
        // Refreshes the saved scale whenever the camera settles exactly on zoom 14, the level the
        // default radius is based on.
        if (position.zoom == CHANGE_STATUS_NEW_LEVEL) {
            defaultScalePerPixel = aMap.getScalePerPixel();
        }
        if (sendStatus == CAMERAL_BY_GUESTURE || sendStatus == CAMERAL_SCALE_SLIDE || sendStatus == CAMERAL_BY_GESTURE_ZOM_SLIDE || sendStatus == CAMERAL_BY_SETMAPZOM) {
            if (showStationDetailStatus) {//充电站详情显示中
                localSlipPointImg.setVisibility(View.GONE);
                recommendTvBtn.setVisibility(View.GONE);

                if (sendStatus == CAMERAL_BY_GUESTURE) {
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGE_STATION_DETAILINF_DOWN_SLIDE, ""));
                }
            } else {
                if (stationListBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    // While the sheet is collapsed, moving the map means the next search starts
                    // again from the half-screen radius.
                    distanceNum = 0;
                    if (sendStatus == CAMERAL_BY_GESTURE_ZOM_SLIDE || sendStatus == CAMERAL_BY_SETMAPZOM) {
                        localSlipPointImg.setVisibility(View.GONE);
                        recommendTvBtn.setVisibility(View.GONE);
                    } else {
                        if (showLoadingLocalV.getVisibility() != View.VISIBLE) {
                            localSlipPointImg.setVisibility(View.VISIBLE);
                            recommendTvBtn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (sendStatus == CAMERAL_BY_GESTURE_ZOM_SLIDE || sendStatus == CAMERAL_BY_SETMAPZOM) {
                        localSlipPointImg.setVisibility(View.GONE);
                        recommendTvBtn.setVisibility(View.GONE);
                    } else if (sendStatus == CAMERAL_BY_GUESTURE && stationListBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {//拖动地图时收起底部列表
                        if (showLoadingLocalV.getVisibility() != View.VISIBLE && isZoom) {
                            localSlipPointImg.setVisibility(View.VISIBLE);
                            recommendTvBtn.setVisibility(View.VISIBLE);
                            // Marks this collapse as map-driven, so the sheet callback skips its
                            // preference write once.
                            slideMapCOLLStatus = true;
                            stationListBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } else {
                            localSlipPointImg.setVisibility(View.GONE);
                            recommendTvBtn.setVisibility(View.GONE);
                        }

                    } else {
                        localSlipPointImg.setVisibility(View.GONE);
                        recommendTvBtn.setVisibility(View.GONE);
                    }
                }
            }
            if (sendStatus == CAMERAL_BY_SETMAPZOM || sendStatus == CAMERAL_SCALE_SLIDE) { //放大缩小操作
                slideZoomMapGetHistoryChina();//判断当前层级
            } else {
                slideMapGetHistoryChina();//判断当前层级
            }
        }
    }

    @Override
    public void onClickMark(Marker marker) {

    }

    /**
     * For a single-station marker, finds the station with matching coordinates, highlights it and
     * opens its detail. If none matches, it returns. For a cluster, it centers on the station
     * whose coordinates match the clicked marker and zooms in one level.
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItem, boolean status) {
        int connectionType = NetworkUtils.getConnectionType(getContext());
        switch (connectionType) {
            case 0x00://无网络
                showTipDialog("无法连接网络");
                break;
        }
        //判断当前id 点击显示充电站的详细信息
        if (showStationInfoList == null) {
            return;
        }
        if (status) {
            int selectOneInt = 0;
            for (ChargingStationModel oneStation : showStationInfoList) {
                float lat = oneStation.latitude.floatValue();
                float lng = oneStation.longitude.floatValue();
                if (lat == marker.getPosition().latitude && lng == marker.getPosition().longitude) {
                    break;
                }

                selectOneInt++;
            }

            // If no station has the clicked marker's coordinates, the index equals the list size
            // and nothing is opened.
            if (selectOneInt >= showStationInfoList.size()) return;
            ChargingStationModel chargingModel = showStationInfoList.get(selectOneInt);
            StationPriceInfoModel oneModel = changeStationInfoToPriceInfoOne(chargingModel);

            int pailPileTotal = oneModel.getFastChargingPileCount() + oneModel.getSlowChargingPileCount();
            String chargeNumCount = "闲" + (oneModel.getFastChargingPileNotBusyCount() + oneModel.getSlowChargingPileNotBusyCount()) + "/总" + pailPileTotal;
            clusterNewOverlay.refreshSelectStation(oneModel.getChargeId(), chargeNumCount);
            showClickStationDetailAction(oneModel, false);
        } else {
            for (ChargingStationModel oneStation : showStationInfoList) {
                float lat = oneStation.latitude.floatValue();
                float lng = oneStation.longitude.floatValue();
                if (lat == marker.getPosition().latitude && lng == marker.getPosition().longitude) {
                    //移动地图
                    AliMapUtil.toCenterPoint(aMap, lat, lng);
                    //以点击的聚合点为中心放大一级
                    LatLng carmLatlng = new LatLng(lat, lng);
                    // Zooms in by exactly one level from the current zoom, so a cluster splits
                    // further on each tap.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carmLatlng, aMap.getCameraPosition().zoom + 1));
                    break;
                }
            }
        }
    }

    /**
     * Converts every station, in the same order. Each entry's distance is measured from
     * currentRefreshLatLng, so that point must be set beforehand.
     */
    private List<StationPriceInfoModel> changeStationInfoToPriceInfoM(List<ChargingStationModel> stationArr) {
        List<StationPriceInfoModel> priceInfoArr = new ArrayList<>();
        for (ChargingStationModel station : stationArr) {
            priceInfoArr.add(changeStationInfoToPriceInfoOne(station));
        }
        return priceInfoArr;
    }

    /**
     * Builds a list model from local data only; prices come later from getStationInfo. The type
     * rule is the same as in exchangeChargeStationType. Distance is formatted with Locale.US to
     * two decimals, for example 1.2345 km becomes "1.23". The dot separator lets safeParseFloat
     * read it back when sorting.
     */
    private StationPriceInfoModel changeStationInfoToPriceInfoOne(ChargingStationModel station) {
        StationPriceInfoModel priceInfoM = new StationPriceInfoModel();
        priceInfoM.setLongitude(station.longitude.floatValue());
        priceInfoM.setLatitude(station.latitude.floatValue());
        priceInfoM.setChargeId(station.changeId);
        priceInfoM.setStationName(station.name);
        priceInfoM.setOperatorName(station.operatorName);
        priceInfoM.setSlowChargingPileCount(station.slowChargingPileCount.intValue());
        priceInfoM.setFastChargingPileCount(station.fastChargingPileCount.intValue());
        priceInfoM.setAddress(station.address);
        int stationType = 1;//默认
        for (FilterStationClassModel one : filterClassArr) {
            if (one.getTagTypeKey().equals("HIGH_QUALITY")) {//优质站
                if (one.getStationIdList().contains(priceInfoM.getChargeId())) {
                    stationType = 2;
                }
            } else if (one.getTagTypeKey().equals("SELF_EMPLOYED")) {//自营站
                if (one.getStationIdList().contains(priceInfoM.getChargeId())) {
                    stationType = 3;
                }
            } else if (one.getTagTypeKey().equals("AUTHENTICATION")) {//认证站点
                if (one.getStationIdList().contains(priceInfoM.getChargeId())) {
                    stationType = 4;
                }
            }
        }
        priceInfoM.setStationType(stationType);
        LatLng stationLatLng = new LatLng(station.latitude.doubleValue(), station.longitude.doubleValue());
        float distanKm = AMapUtils.calculateLineDistance(stationLatLng, currentRefreshLatLng) / 1000;
        priceInfoM.setDistanceStr(String.format(Locale.US, "%.2f", distanKm));
        return priceInfoM;
    }

    @Override
    public void onDismiss(PopWinDownUtil popWinDownUtil) {
        // Clears the shade when the popup closes any other way, for example by back or an outside
        // tap.
        mPopWindShadeV.setVisibility(View.GONE);
    }

    /**
     * Property tags with station id lists. They are loaded once and used to narrow both the list
     * and the markers.
     */
    private List<FilterStationPropertyModel> filterPropertyArr = new ArrayList<>();

    private void getConditionStationInfo() {//只加载一次
        // Loads once per fragment instance. A failed or empty response leaves the list empty, so
        // the next onResume tries again.
        if (filterPropertyArr.size() > 0) return;
        Call<ResponseBody> stationRequest = ApiRequestClient.requestService.getConditionStationInfo(UserShared.getAccessToken());
        stationRequest.enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    filterPropertyArr.clear();
                    Type type = new TypeToken<ArrayList<FilterStationPropertyModel>>() {
                    }.getType();
                    List<FilterStationPropertyModel> oneARr = EntityUtils.gson.fromJson(responseEntity.getData(), type);
                    filterPropertyArr.addAll(oneARr);
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    /**
     * Class tags with station id lists. They narrow results and give each station its marker type,
     * and are passed to search as parcelables.
     */
    private List<FilterStationClassModel> filterClassArr = new ArrayList<>();

    /**
     * 获取充电站等级
     * 充电站等级 （认证、自营、优质）
     * 加载一次筛选数据
     */
    private void getListCustomStationIcon() {
        // Like the property loader, this retries on each resume only until data has been stored.
        if (filterClassArr.size() > 0) return;
        Call<ResponseBody> stationRequest = ApiRequestClient.requestService.getListCustomStationIcon(UserShared.getAccessToken());
        stationRequest.enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    filterClassArr.clear();
                    Type type = new TypeToken<ArrayList<FilterStationClassModel>>() {
                    }.getType();
                    List<FilterStationClassModel> oneARr = EntityUtils.gson.fromJson(responseEntity.getData(), type);
                    filterClassArr.addAll(oneARr);
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    /**
     * Ids tagged as recommended. Recommended-only mode keeps only stations in this list.
     */
    private List<String> stationRecommentArr = new ArrayList<>();

    /*推荐充电站列表*/
    private void getRecommendStationId() {
        // The request asks the server for the ids tagged "RECOMMEND". The list is filled once and
        // reused afterwards.
        if (stationRecommentArr.size() > 0) return;
        Call<ResponseBody> stationRequest = ApiRequestClient.requestService.getListStationIdByTag(UserShared.getAccessToken(), "RECOMMEND");
        stationRequest.enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    List<String> oneARr = EntityUtils.gson.fromJson(responseEntity.getData(), type);
                    stationRecommentArr.clear();
                    stationRecommentArr.addAll(oneARr);
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    @Override
    public void clickCurrentStation(String id) {
        // Scans the whole list, so if an id appeared twice the last match would be used.
        StationPriceInfoModel oneModel = null;
        for (StationPriceInfoModel one : stationPriceInfoList) {
            if (one.getChargeId().equals(id)) {
                oneModel = one;
            }
        }
        showClickStationDetailAction(oneModel, false);
    }

    /**
     * 获取活动列表
     */
    private void getMapBanners() {
        Call<ResponseBody> response = ApiRequestClient.requestService.getMapBanners();
        response.enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    Type type = new TypeToken<ArrayList<MapBannerModel>>() {
                    }.getType();
                    List<MapBannerModel> activeList = EntityUtils.gson.fromJson(responseEntity.getData(), type);
                    if (activeList == null || activeList.size() == 0) {
                        layoutActive.setVisibility(View.GONE);
                    } else {
                        layoutActive.setVisibility(View.VISIBLE);
                        List<View> views = new ArrayList<>();
                        for (MapBannerModel mapBannerModel : activeList) {
                            TextView view = new TextView(context);
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            view.setGravity(Gravity.CENTER_VERTICAL);
                            view.setTextSize(12);
                            view.setTextColor(ContextCompat.getColor(context, com.up72.common.R.color.activity_color));
                            view.setText(mapBannerModel.getBbsDescribe());
                            view.setMaxLines(1);
                            view.setEllipsize(TextUtils.TruncateAt.END);
                            views.add(view);
                        }
                        activeView.setViews(views, activeList);
                        activeView.setOnItemClickListener((model, position, view) -> {
                            ComponentName componentName = new ComponentName(context.getPackageName(), "com.up72.find.FindDetailActivity");
                            Intent intent = new Intent();
                            intent.setComponent(componentName);
                            intent.putExtra("id", model.getBbsId());
                            startActivity(intent);
                        });
                    }
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * 点击充电站desc
     */
    private void showClickStationDetailAction(StationPriceInfoModel oneModel, boolean isSearch) {

        stationSelectId = oneModel.getChargeId();
        showStationDetailStatus = true;
        LogUtils.d(TAG, "-----showClickStationDetailAction-----------stationSelectId-----------------" + stationSelectId);
        myLocalDotImg.setVisibility(View.GONE);
        roundPlanImg.setVisibility(View.GONE);
        tvMapNumber.setVisibility(View.GONE);
        // A margin of −1000 dp puts the logo off screen while the detail is shown.
        // followScrollByBehavior restores it only when the locate button is visible again.
        aMap.getUiSettings().setLogoBottomMargin(ScreenUtil.dip2px(context, -1000));
        recommendTvBtn.setVisibility(View.GONE);
        localSlipPointImg.setVisibility(View.GONE);
        if (stationListBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            stationListBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            Handler myHandle = new Handler();
            myHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
                    LatLng carmLatlng = new LatLng(oneModel.getLatitude(), oneModel.getLongitude());
                    float levleNum = isSearch ? 14 : aMap.getCameraPosition().zoom;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carmLatlng, levleNum));
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGE_STATION_DETAILINF, oneModel));
                }
            }, 300);
        } else {
            if (stationListBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
                stationListBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                Handler myHandle = new Handler();
                myHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
                        LatLng carmLatlng = new LatLng(oneModel.getLatitude(), oneModel.getLongitude());
                        float levleNum = isSearch ? 14 : aMap.getCameraPosition().zoom;
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carmLatlng, levleNum));
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGE_STATION_DETAILINF, oneModel));
                    }
                }, 500);
            } else {
                PrefsUtil.write(getContext(), "ChargeSlideStatus", true);
                LatLng carmLatlng = new LatLng(oneModel.getLatitude(), oneModel.getLongitude());
                float levleNum = isSearch ? 14 : aMap.getCameraPosition().zoom;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carmLatlng, levleNum));
                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGE_STATION_DETAILINF, oneModel));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches onResume: the map view exists only after AMAP_INIT.
        if (aMap != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the map is destroyed, so no queued event can reach a map that has
        // been torn down.
        EventBus.getDefault().unregister(this);
        if (aMap != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the marker worker and interrupts a running task, so no overlay work continues
        // after the fragment is gone.
        clusterOverlayExecutor.shutdownNow();
        activeView.stopFlipping();
    }
}
