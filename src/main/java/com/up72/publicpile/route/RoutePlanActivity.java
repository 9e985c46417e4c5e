/*
 * Runs a charging-route planning screen on an AMap map. At start it locates the user and loads the
 * car state, then the planning defaults. It sends the start, end and mid points to the driving
 * service and draws the returned routes, charging stations and itinerary list. Control usually
 * runs init → getCateState → getDefaultValueAndDic → startRoutePlan → setLineMode. Tab clicks,
 * showCompleteRoute and resetViews redraw a route from the list cached in preferences. EventBus
 * handlers, a car-info broadcast receiver and two result launchers feed points, settings and
 * collected routes back in. Sharing stitches screenshots into one image that goes to WeChat or to
 * the gallery.
 */
package com.up72.publicpile.route;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.up72.common.activity.BaseActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.scan.utils.StatusBarUtil;
import com.up72.common.util.NetworkUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;
import com.up72.publicpile.R;
import com.up72.publicpile.model.FilterStationClassModel;
import com.up72.publicpile.model.LocationInfoModel;
import com.up72.publicpile.model.MapAddressModel;
import com.up72.publicpile.model.PileStationDetailModel;
import com.up72.publicpile.model.PileStationsModel;
import com.up72.publicpile.route.component.AlongWaySearchView;
import com.up72.publicpile.route.component.PlanSettingRoom;
import com.up72.publicpile.route.component.RoutePileBottomView;
import com.up72.publicpile.route.component.RoutePointDate;
import com.up72.publicpile.route.component.StationRoom;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.publicpile.route.event.MapEvent;
import com.up72.publicpile.route.model.CarStateModel;
import com.up72.publicpile.route.model.PassingPointsList;
import com.up72.publicpile.route.model.SDKCollectLineBigModel;
import com.up72.publicpile.route.model.SDKCollectWayPoiModel;
import com.up72.publicpile.route.model.SDKPolyLineModel;
import com.up72.publicpile.route.model.SDKRoutePlanCarInfoModel;
import com.up72.publicpile.route.model.SDKRoutePlanDetailsListModel;
import com.up72.publicpile.route.model.SDKRoutePlanInfoModel;
import com.up72.publicpile.route.model.SDKRoutePlanModel;
import com.up72.publicpile.route.model.SDKRoutePlanSetBigModel;
import com.up72.publicpile.utils.AliMapUtil;
import com.up72.publicpile.utils.WeChatShareUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutePlanActivity extends BaseActivity implements View.OnClickListener, Inputtips.InputtipsListener, AMap.OnMapLoadedListener, AMapLocationListener {
    /**
     * Coordinates of the last successful fix, written by the LOCATION_SUCCESS handler and passed
     * on to the collected-routes screen, the navigation screen and the station-detail lookup; they
     * stay at 0 until a fix arrives.
     */
    public double latitude;//纬度
    public double lontitude;//经度
    public String address;
    private CoordinatorLayout cl;
    MyLocationStyle myLocationStyle;
    /**
     * Info-card marker that updateMarkers adds once a station's details arrive; map clicks and the
     * settings bar hide or show it together with the cl overlay.
     */
    public Marker marker;//点击地图的标注
    // 定位属性
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    public Marker checkMarkerTj; // 选中途经点标注
    /**
     * Marker last restyled by updateMarkers; the map-click handler picks its restyling call from
     * the text before the first '@' of the marker's object.
     */
    public Marker checkMarker; // 选中标注
    public String province;

    private AMap aMap;
    private MapView mapView;
    private FrameLayout fl_root;
    /**
     * Value of mLastPosition while no station is selected; resetMarker sets it back to this.
     */
    private static final int DEFAULT_POSTION = -1;
    private TextView tvRouteSetting, tvRouteSettingExpand, tvDriveDistance, tvUpPower, tvDriveTime, tvUpPowerTime, btnNav, btnShare, tvNoRoad, tvHint, tvFc;
    private ImageView ivLocation, ivRoad, ivPay, ivCollect;
    private LinearLayout linLocationRoadPay;
    private BottomSheetBehavior behavior;
    private View dragView, reTop, reMore, lay_detial_title;
    private AlongWaySearchView mAlongWayPop;
    private SDKWayPoiAdapter sdkWayPoiAdapter;
    private RecyclerView recyclerWayPoint;
    private SDKRoutePlanInfoModel sdkRoutePlanInfoModelCur;
    private RxPermissions rxPermissions;
    /**
     * True once setLineMode has drawn a route, and false again at the start of every
     * startRoutePlan; only while it is true do tab clicks, showCompleteRoute and resetViews reload
     * the route list from preferences and redraw.
     */
    private boolean isFirst; //路线规划已执行
    public boolean checkiVLocation = false;
    /**
     * Set by the reverse-route event so that the next onResume shows the loading dialog; onResume
     * clears it again.
     */
    private boolean isRePlan;
    private TabLayout tabLayout;
    private NestedScrollView nestedScrollView;
    private ActivityResultLauncher<String> sdPermissionLauncher;
    private ActivityResultLauncher<Intent> collectLauncher;
    /**
     * Pieces captured by getShotScreen for the share image; newBitmap keeps the stitched result so
     * the permission callback can still save it after the user answers the dialog.
     */
    private Bitmap rlBitmap, viewBp, dragViewBitmap, newBitmap;
    private View layout_bottomView, rlContent, statusBar;
    private RelativeLayout rlRouteSetting;
    private LinearLayout ll_share_and_nav;
    private ArrayList<Bitmap> bitmaps;
    private RoutePileBottomView mRoutePileBootemView;
    /**
     * mBottomMaxHeight is the largest height setBottomSheetMaxHeight lets the itinerary sheet
     * take; shareType is declared here, but the map-screenshot callback reads its own parameter of
     * that name.
     */
    private int mBottomMaxHeight, shareType;
    private float mZoom;
    private SDKRoutePlanSetBigModel sdkFilterModel;
    private SDKRoutePlanCarInfoModel sdkRoutePlanCarInfoModel;
    private SDKCollectLineBigModel sdkCollectLineBigModel;//收藏数据
    /**
     * Routes from the last successful plan, one per tab, in the order the server returned them;
     * the same list is also kept as JSON in preferences under "sdkRoutePlanInfoModels".
     */
    private List<SDKRoutePlanInfoModel> sdkRoutePlanInfoModels = new ArrayList<SDKRoutePlanInfoModel>();
    private String collectId = "";
    /**
     * Entry mode read from the intent and overwritten by the collected-routes result and
     * cleanCollectRoutePlanStatus. With 0, init starts locating and the car and defaults requests
     * close the loading dialog; with 1, loading the defaults starts a plan at once.
     */
    private int type;// 1-收藏路线进入, 0-主动进入
    private WeChatShareUtils weChatShareUtils;
    /**
     * Index into stationModels of the station whose detail marker is shown; updateMarkers sets it
     * only after the detail arrives, and resetMarker sets it back to DEFAULT_POSTION.
     */
    private int mLastPosition = DEFAULT_POSTION;//存放上一次点击的对象
    /**
     * Set when the settings screen posts new filter values, so the next onResume plans again with
     * them and clears the flag.
     */
    private boolean isNeedRePlan = false;
    private Dialog jcjcDialog, pushDialog;
    private TextView jcjcTitle, pushTitle;
    /**
     * Starts with a count of one and is counted down once the planning defaults are known or have
     * failed to load. startRoutePlan counts it down itself while it is still open, so its await
     * always returns at once.
     */
    private CountDownLatch mDicCountDowm = new CountDownLatch(1);
    /**
     * Charging stations along the current route, replaced by each setLineMode; marker lookups, the
     * bottom station view and the selection index all refer to positions in this list.
     */
    private List<PileStationsModel> stationModels = new ArrayList<>();//途径电站信息
    private PileStationsModel stationModel = new PileStationsModel();
    /**
     * Tag key to station IDs, loaded by getLabelStations; setLineMode uses it to set a station
     * type on matching route stations before their markers are added.
     */
    private Map<String, List<String>> labelStationIds; //标签 电站ID 集合

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        StatusBarUtil.setTransparentBar(this);
        EventBus.getDefault().register(this);
        statusBar = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getStatusBarHeight());
        statusBar.setLayoutParams(lp);
        // The map view must get onCreate with the saved state before getMap is called on it, which
        // is why the map is fetched only after the call below.
        mapView = (MapView) findViewById(R.id.map);
        fl_root = findViewById(R.id.fl_root);
        rlRouteSetting = findViewById(R.id.rlRouteSetting);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // The entry mode is read before init() runs, because init branches on it.
        type = getIntent().getIntExtra("type", 0); //1-收藏路线进入, 0-主动进入
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(6);
        // Zero-alpha stroke and fill colours make the accuracy circle around the location icon
        // invisible, so only the custom icon is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(com.up72.common.R.mipmap.current_local_point));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // initViews must run before init, because the location and car-state callbacks that init
        // starts write into views and mAlongWayPop created there.
        initViews();
        init();
        // The settings screen asks for the car with the "action_sdk_cur_car" broadcast; the answer
        // is the AF_CAR_INFO event with this screen's car.
        IntentFilter carFilter = new IntentFilter("action_sdk_cur_car");
        // The flag argument to registerReceiver exists only from API 33, so older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(carInfoReceiver, carFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(carInfoReceiver, carFilter);
        }
        // Result launchers must be registered while the activity is being created, before it is
        // started. That is why both are set up here rather than where they are launched.
        sdPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                //处理回调结果
                if (result) {
                    //申请权限成功
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        saveImage(newBitmap);
                    } else {
                        saveImage29(newBitmap);
                    }
                } else {
                    showCommonDialog("保存失败，请授予应用读写权限");
                }
            }
        });

        collectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                // -1 is Activity.RESULT_OK; any other result, or a result without data, leaves the
                // current route untouched.
                if (activityResult.getResultCode() == -1) {
                    if (activityResult.getData() != null) {
                        type = activityResult.getData().getIntExtra("type", 0);
                        SDKCollectLineBigModel sdkCollectLinePoiModels = (SDKCollectLineBigModel) activityResult.getData().getSerializableExtra("sdkCollectLineBigModel");
                        initCollectData(sdkCollectLinePoiModels);
                        //关闭规划面板
                        mAlongWayPop.dismiss();
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        ll_share_and_nav.setVisibility(View.GONE);
                        //显示加载状态
                        showLoading("行程规划中", true);
                        // This restarts the car-state → defaults chain. When the returned type is
                        // 1, that chain ends in startRoutePlan for the points just loaded into
                        // mAlongWayPop.
                        getCateState();
                    }
                }
            }
        });
    }

    /**
     * The car model is serialised as it stands when the broadcast arrives, so the listener gets
     * whatever getCateState or the last AF_CAR_INFO event left in it.
     */
    private final BroadcastReceiver carInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.AF_CAR_INFO, null, new Gson().toJson(sdkRoutePlanCarInfoModel)));
        }
    };

    public AlongWaySearchView getmAlongWayPop() {
        return mAlongWayPop;
    }

    /**
     * Copies a collected route's start, end and mid points into the planning panel and remembers
     * its id as collectId, so that the collect icon can later cancel it. A null model only clears
     * sdkCollectLineBigModel and leaves the panel as it is.
     */
    private void initCollectData(SDKCollectLineBigModel sdkCollectLinePoiModels) {
        if (mAlongWayPop == null) {
            mAlongWayPop = new AlongWaySearchView(RoutePlanActivity.this);
        }
        this.sdkCollectLineBigModel = sdkCollectLinePoiModels;
        if (sdkCollectLineBigModel != null) {
            collectId = sdkCollectLineBigModel.getId();
            String startPositionName = sdkCollectLineBigModel.getStartPositionName();
            double startPositionLatitude = sdkCollectLineBigModel.getStartPositionLatitude();
            double startPositionLongitude = sdkCollectLineBigModel.getStartPositionLongitude();
            String endPositionName = sdkCollectLineBigModel.getEndPositionName();
            double endPositionLatitude = sdkCollectLineBigModel.getEndPositionLatitude();
            double endPositionLongitude = sdkCollectLineBigModel.getEndPositionLongitude();
            mAlongWayPop.setStartPoint(new MapAddressModel(startPositionName, startPositionLatitude, startPositionLongitude));
            mAlongWayPop.setEndPoint(new MapAddressModel(endPositionName, endPositionLatitude, endPositionLongitude));
            mAlongWayPop.addMidPointsByCollectList(sdkCollectLineBigModel.getUserRoadRechargeList());
        }
    }

    private void initViews() {
        // The planning panel is created here, before any callback that uses it can run;
        // initCollectData only creates one if this has not happened.
        mAlongWayPop = new AlongWaySearchView(RoutePlanActivity.this);
        reTop = findViewById(R.id.reTop);
        dragView = findViewById(R.id.dragView);
        reMore = findViewById(R.id.reMore);
        rlContent = findViewById(R.id.rlContent);
        ll_share_and_nav = findViewById(R.id.ll_share_and_nav);
        mRoutePileBootemView = new RoutePileBottomView(this);
        mAlongWayPop.showInit();
        layout_bottomView = findViewById(R.id.layout_bottomView);
        recyclerWayPoint = (RecyclerView) findViewById(R.id.recyclerWayPoint);
        // The list sits inside a NestedScrollView, so its own nested scrolling is off and the
        // outer view scrolls the whole sheet.
        recyclerWayPoint.setHasFixedSize(true);
        recyclerWayPoint.setNestedScrollingEnabled(false);
        recyclerWayPoint.setLayoutManager(new LinearLayoutManager(RoutePlanActivity.this));
        sdkWayPoiAdapter = new SDKWayPoiAdapter();
        recyclerWayPoint.setAdapter(sdkWayPoiAdapter);
        tvRouteSetting = findViewById(R.id.tvRouteSetting);
        ivCollect = findViewById(R.id.ivCollect);
        tvDriveDistance = findViewById(R.id.tvDriveDistance);
        tvUpPower = findViewById(R.id.tvUpPower);
        tvDriveTime = findViewById(R.id.tvDriveTime);
        tvUpPowerTime = findViewById(R.id.tvUpPowerTime);
        tvNoRoad = findViewById(R.id.tvNoRoad);
        tvHint = findViewById(R.id.tvHint);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tabLayout = findViewById(R.id.tabLayout);
        linLocationRoadPay = findViewById(R.id.linLocationRoadPay);
        ivLocation = findViewById(R.id.ivLocation);
        btnNav = findViewById(R.id.btnNav);
        btnShare = findViewById(R.id.btnShare);
        btnNav.setOnClickListener(RoutePlanActivity.this);
        btnShare.setOnClickListener(RoutePlanActivity.this);
        findViewById(R.id.linLocation).setOnClickListener(this);
        findViewById(R.id.linRoad).setOnClickListener(this);
        findViewById(R.id.linCollect).setOnClickListener(this);
        ivRoad = findViewById(R.id.ivRoad);
        ivPay = findViewById(R.id.ivPay);
        ivPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog("显示可支付电站");
            }
        });
        // Tapping an itinerary row shows that row's station in the bottom station view at the
        // row's coordinates. It also hides the itinerary sheet and shows the expand label so the
        // user can bring the sheet back.
        sdkWayPoiAdapter.setOnClickItemClick(new SDKWayPoiAdapter.OnClickItemClick() {
            @Override
            public void onClickItem(int position, SDKRoutePlanDetailsListModel sdkPassingPoiModel) {
                // A connection type of 0 is treated as offline: the user gets a tip and nothing
                // else happens. The same guard appears before every action that needs the server.
                if (NetworkUtils.getConnectionType(RoutePlanActivity.this) == 0) {
                    showTipDialog("无法连接网络");
                    return;
                }
                stationModel = sdkPassingPoiModel.getStationInfo();
                Log.d("stationModel--", new Gson().toJson(stationModel));
                mRoutePileBootemView.showPosition(new LatLng(sdkPassingPoiModel.getLatitude(), sdkPassingPoiModel.getLongitude()));
                //显示详情页
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                ll_share_and_nav.setVisibility(View.GONE);
                tvRouteSettingExpand.setVisibility(View.VISIBLE);
            }
        });
        tvRouteSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getConnectionType(RoutePlanActivity.this) == 0) {
                    showTipDialog("无法连接网络");
                    return;
                }
                // New settings do not come back through this intent. They arrive as a
                // ROUTE_PLAN_SETTING event, which marks the route for replanning on the next
                // onResume.
                Intent intent = new Intent(RoutePlanActivity.this, SdkRoutePlanSettingActivity.class);
                intent.putExtra("sdkRoutePlanCarInfoModel", sdkRoutePlanCarInfoModel);
                intent.putExtra("filter", sdkFilterModel);
                startActivity(intent);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // startRoutePlan clears the tabs and adds new ones, and adding the first tab
                // selects it, which fires this callback. At that moment isFirst is still false, so
                // only the text style changes and the route is drawn once by startRoutePlan
                // itself.
                if (isFirst) {
                    String json = PrefsUtil.read(RoutePlanActivity.this, "sdkRoutePlanInfoModels", "");
                    Type type = new TypeToken<List<SDKRoutePlanInfoModel>>() {
                    }.getType();
                    sdkRoutePlanInfoModels = new Gson().fromJson(json, type);
                    sdkRoutePlanInfoModelCur = sdkRoutePlanInfoModels.get(tab.getPosition());
                    // The selected index is saved alongside the cached route list, so the choice
                    // can be read back together with the routes.
                    PrefsUtil.write(RoutePlanActivity.this, "selRoute", tab.getPosition());
                    setLineMode(sdkRoutePlanInfoModelCur);
                }
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = (TextView) customView.findViewById(R.id.tv_title);
                    tv.getPaint().setFakeBoldText(true);
                    tv.setTextColor(getResources().getColor(com.up72.common.R.color.light_252626));
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = (TextView) customView.findViewById(R.id.tv_title);
                    tv.getPaint().setFakeBoldText(false);
                    tv.setTextColor(getResources().getColor(com.up72.common.R.color.light_9B9DA0));
                }
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
        tvRouteSettingExpand = findViewById(R.id.tvRouteSettingExpand);
        tvRouteSettingExpand.setVisibility(View.INVISIBLE);
        tvRouteSettingExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                ll_share_and_nav.setVisibility(View.VISIBLE);
            }
        });
        // The itinerary sheet peeks at 315 dp and starts hidden; setLineMode later changes the
        // peek to 330 or 335 dp depending on the warning text.
        behavior = BottomSheetBehavior.from(dragView);
        behavior.setPeekHeight(ScreenUtil.dp2px(this, 315));
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ll_share_and_nav.setVisibility(View.GONE);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // While the sheet moves or is expanded or hidden, its height is capped by
                // setBottomSheetMaxHeight. When it is collapsed or half-expanded, its height goes
                // back to wrap-content through resetBottomHeight.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        tvRouteSettingExpand.setVisibility(View.INVISIBLE);
                        tvRouteSetting.setVisibility(View.INVISIBLE);
                        setBottomSheetMaxHeight(bottomSheet);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        tvRouteSettingExpand.setVisibility(View.INVISIBLE);
                        tvRouteSetting.setVisibility(View.INVISIBLE);
                        setBottomSheetMaxHeight(bottomSheet);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        tvRouteSettingExpand.setVisibility(View.INVISIBLE);
                        tvRouteSetting.setVisibility(View.INVISIBLE);
                        setBottomSheetMaxHeight(bottomSheet);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        tvRouteSettingExpand.setVisibility(View.INVISIBLE);
                        tvRouteSetting.setVisibility(View.VISIBLE);
                        ll_share_and_nav.setVisibility(View.VISIBLE);
                        resetBottomHeight();
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        tvRouteSettingExpand.setVisibility(View.INVISIBLE);
                        setBottomSheetMaxHeight(bottomSheet);
                        ll_share_and_nav.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        tvRouteSettingExpand.setVisibility(View.INVISIBLE);
                        resetBottomHeight();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Offsets run from -1 when hidden to 0 when collapsed and 1 when expanded. For
                // example, at -0.5 the sheet is more than 40% of the way to hidden, so the share
                // and navigation bar is hidden.
                if (slideOffset < -0.4) {
                    ll_share_and_nav.setVisibility(View.GONE);
                } else {
                    ll_share_and_nav.setVisibility(View.VISIBLE);
                }
            }
        });
        tvFc = findViewById(R.id.tvFc);
        tvFc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getConnectionType(RoutePlanActivity.this) == 0) {
                    showTipDialog("无法连接网络");
                    return;
                }
                //路线反
                mAlongWayPop.reverse();
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                ll_share_and_nav.setVisibility(View.GONE);
                mAlongWayPop.startRoutePlan();
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getConnectionType(RoutePlanActivity.this) == 0) {
                    showTipDialog("无法连接网络");
                    return;
                }
                // The selected state of the icon records whether the current route is collected:
                // unselected saves it, and selected cancels it using collectId.
                if (!ivCollect.isSelected()) {
                    doSaveLine();
                } else {
                    cancelUserCollectRoad();
                }
            }
        });
        cl = findViewById(R.id.cl);
        aMap.getUiSettings().setTiltGesturesEnabled(false);//设置地图是否可以倾斜
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each map click toggles the overlay cl. Hiding it also hides the status bar
                // spacer, the share bar and the info marker, and restores the checked marker.
                // Showing it brings them back and collapses the sheet, unless the station view is
                // open.
                if (cl.getVisibility() == View.VISIBLE) {
                    ll_share_and_nav.setVisibility(View.GONE);
                    cl.setVisibility(View.GONE);
                    statusBar.setVisibility(View.GONE);
                    if (checkMarker != null) {
                        String id = String.valueOf(checkMarker.getObject());
                        // The marker's object text is split on '@', and its first part, "1" or
                        // "2", chooses the AliMapUtil restyling call; any other prefix leaves the
                        // marker unchanged.
                        if (id.split("@")[0].equals("1")) {
                            AliMapUtil.addMarkerCheck(RoutePlanActivity.this, checkMarker);
                        } else if (id.split("@")[0].equals("2")) {
                            AliMapUtil.addMarkerCheckTj(RoutePlanActivity.this, checkMarker);
                        }
                    }
                    if (marker != null) {
                        marker.setVisible(false);
                    }

                } else {
                    if (checkMarker != null) {
                        AliMapUtil.addMarkerunCheck(RoutePlanActivity.this, checkMarker);
                    }
                    if (marker != null) {
                        marker.setVisible(true);
                    }
                    // The itinerary sheet is collapsed back into view only when the bottom station
                    // view is not showing, so the two panels are never brought up together here.
                    if (mRoutePileBootemView.Visibility().getVisibility() != View.VISIBLE) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        ll_share_and_nav.setVisibility(View.VISIBLE);
                    }
                    cl.setVisibility(View.VISIBLE);
                    statusBar.setVisibility(View.VISIBLE);
                }
            }
        });

        rlRouteSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same overlay toggle as a map click, but it leaves the status bar spacer, the
                // share bar on hide, and the checked marker untouched.
                if (cl.getVisibility() == View.VISIBLE) {
                    cl.setVisibility(View.GONE);
                    if (marker != null) {
                        marker.setVisible(false);
                    }

                } else {
                    if (marker != null) {
                        marker.setVisible(true);
                    }
                    if (mRoutePileBootemView.Visibility().getVisibility() != View.VISIBLE) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        ll_share_and_nav.setVisibility(View.VISIBLE);
                    }
                    cl.setVisibility(View.VISIBLE);
                }
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (NetworkUtils.getConnectionType(RoutePlanActivity.this) == 0) {
                    showTipDialog("无法连接网络");
                    return true;
                }
                showPileStaionCard(marker);
                cl.setVisibility(View.VISIBLE);
                // Returning true marks the click as handled, so the map does not add its own
                // marker-click behaviour on top of the station card.
                return true;
            }
        });
    }

    /**
     * Caps the sheet height so it cannot cover the top bar. For example, with a 2400 px screen, a
     * 300 px top bar, an 80 px status bar, a 100 px settings label and 12 dp = 36 px, the limit is
     * 2400 − 300 + 80 + 100 − 36 = 2244 px.
     */
    public void setBottomSheetMaxHeight(View bottomSheet) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = 0;
        // The status bar height is read from the platform dimen "status_bar_height"; if the
        // resource is missing, the identifier is 0 and the height counts as 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(identifier);
        }
        mBottomMaxHeight = screenHeight - reTop.getHeight() + statusBarHeight + tvRouteSetting.getHeight() - ScreenUtil.dp2px(RoutePlanActivity.this, 12f);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        Log.d(this.getClass().getSimpleName(), ";mBottomMaxHeight = " + mBottomMaxHeight
                + ";statusBarHeight = " + statusBarHeight
                + ";retopHeight = " + reTop.getHeight()
                + ";height = " + bottomSheet.getHeight()
                + ";layoutParams.height = " + layoutParams.height
        );
        // The layout params change only when the sheet is taller than the cap; a shorter sheet
        // keeps its current height.
        if (bottomSheet.getHeight() > mBottomMaxHeight) {
            layoutParams.height = mBottomMaxHeight;
            bottomSheet.setLayoutParams(layoutParams);
        }
    }

    /**
     * The car model always exists from here on, so later code can read and fill it. Only a plain
     * entry (type 0) starts locating and the car-state → defaults chain at once.
     */
    private void init() {
        sdkRoutePlanCarInfoModel = new SDKRoutePlanCarInfoModel();
        if (type == 0) {
            location();
            getCateState(); //获取车辆状态
        }
    }

    /**
     * Asks for fine location and, only when it is granted, replaces any earlier AMap client with a
     * new one using the default options. If permission is denied, nothing happens and no failure
     * event is posted.
     */
    public void location() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) { //申请的权限全部允许
                    try {
                        if (null != locationClient) {
                            locationClient.onDestroy();
                        }
                        locationClient = new AMapLocationClient(RoutePlanActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    locationOption = AliMapUtil.getDefaultOption();
                    locationClient.setLocationOption(locationOption);
                    locationClient.setLocationListener(RoutePlanActivity.this);
                    //启动定位
                    locationClient.startLocation();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MapEvent event) {
        if (event.type == MapEvent.Type.LOCATION_SUCCESS) { //定位成功
            // Location stops after the first success, so each location() call gives a single fix.
            if (null != locationClient) {
                locationClient.stopLocation();
            }
            LocationInfoModel locationInfo = (LocationInfoModel) event.obj;
            province = locationInfo.getProvince();
            latitude = locationInfo.getLatitude();
            lontitude = locationInfo.getLontitude();
            address = locationInfo.getAddress();
            // A fix requested by the location button only pans the map. Any other fix becomes the
            // planning start point, marked by the second constructor argument. The flag is cleared
            // either way, so only one fix counts as a button press.
            if (!checkiVLocation) {
                mAlongWayPop.setStartPoint(new MapAddressModel(locationInfo, true));
            } else { //点击定位按钮
                AliMapUtil.locationToCurrentLocation(aMap, locationInfo.getLatitude(), locationInfo.getLontitude());
            }
            checkiVLocation = false;
        } else if (event.type == MapEvent.Type.LOCATION_FAILURE) { //定位失败
            // A failed fix is only reported to the planning panel, which keeps the stored
            // coordinates as they were.
            mAlongWayPop.setStartPointFail();
        } else if (event.type == MapEvent.Type.ROUTEREVERSE) {
            if (NetworkUtils.getConnectionType(RoutePlanActivity.this) == 0) {
                showTipDialog("无法连接网络");
                return;
            }
            //路线反
            mAlongWayPop.reverse();
            //标记为路线反进入
            isRePlan = true;
            // The sheet is hidden before planning so the stale route summary does not stay visible
            // while the new request runs.
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            ll_share_and_nav.setVisibility(View.GONE);
            mAlongWayPop.startRoutePlan();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ClickEvent event) {
        switch (event.type) {
            case MY_LOCATION:
                if (event.data instanceof Intent) {
                    Intent intents = (Intent) event.data;
                    int type = intents.getIntExtra("type", 0);
                    double latitude = intents.getDoubleExtra("latitude", 0);
                    double longitude = intents.getDoubleExtra("longitude", 0);
                    String address = intents.getStringExtra("address");
                    Log.d("intents------", latitude + "," + longitude + "," + address);
                    // The intent's type decides which end of the route the picked place fills: 3
                    // sets the start, 4 sets the end, and any other value is ignored.
                    if (type == 3) {
                        mAlongWayPop.setStartPoint(new MapAddressModel(address, latitude, longitude));
                    } else if (type == 4) {
                        mAlongWayPop.setEndPoint(new MapAddressModel(address, latitude, longitude));
                    }
                }
                break;
            case ROUTE_PLAN_SETTING:
                String pushString = (String) event.data;
                Log.d("sdkRoutePlanModel---111", pushString);
                if (!TextUtils.isEmpty(pushString)) {
                    // Settings arrive as JSON; an empty string is ignored, and the route is not
                    // replanned at once but on the next onResume.
                    sdkFilterModel = new Gson().fromJson(pushString, SDKRoutePlanSetBigModel.class);
                    isNeedRePlan = true;
                    updateFilterUI();
                }
                break;
            case AF_CAR_INFO:
                String sdkRoutePlanInfoModelJson = (String) event.data;
                SDKRoutePlanCarInfoModel mSdkRoutePlanCarInfoModel = new Gson().fromJson(sdkRoutePlanInfoModelJson, SDKRoutePlanCarInfoModel.class);
                // Gson returns null for a null or empty JSON string, in which case the known car
                // info is kept.
                if (mSdkRoutePlanCarInfoModel != null) {
                    //更新车辆信息
                    sdkRoutePlanCarInfoModel = mSdkRoutePlanCarInfoModel;
                }
                break;
            case Collect:
                // A collected route posted on the bus only loads its points into the panel; unlike
                // the launcher result, it does not start a plan.
                initCollectData(event.sdkCollectLineBigModel);
                Log.d("收藏", "1111");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linLocation) { //定位
            // location() starts the request, and the fix arrives later through onLocationChanged
            // and the event bus, so the flag set right after is already in place when the handler
            // reads it.
            location();
            checkiVLocation = true;
        } else if (id == R.id.linRoad) { //路况
            if (!ivRoad.isSelected()) {
                // The traffic layer is toggled, and the icon's selected state records whether the
                // layer is on.
                aMap.setTrafficEnabled(true);
                ivRoad.setSelected(true);
            } else {
                aMap.setTrafficEnabled(false);
                ivRoad.setSelected(false);
            }
        } else if (id == R.id.linCollect) { //收藏的行程
            if (NetworkUtils.getConnectionType(RoutePlanActivity.this) == 0) {
                showTipDialog("无法连接网络");
                return;
            }
            Intent intent = new Intent(RoutePlanActivity.this, SdkCollectPileLineActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("latitude", latitude);
            intent.putExtra("lontitude", lontitude);
            // The collected-routes screen reports back through collectLauncher, which loads the
            // chosen route and replans.
            collectLauncher.launch(intent);
        } else if (id == R.id.btnNav) { //开始导航
            Intent intents = new Intent(RoutePlanActivity.this, SDKStartNavActivity.class);
            // Navigation gets the panel's current points plus the last fix and address as they
            // stand now; these are not refreshed before launch.
            intents.putExtra("route_line_info", mAlongWayPop.getRouteData());
            intents.putExtra("latitude", latitude);
            intents.putExtra("lontitude", lontitude);
            intents.putExtra("address", address);
            startActivity(intents);
        } else if (id == R.id.btnShare) { //分享
            showShareDialog();
        }
    }

    //分享弹窗
    private void showShareDialog() {
        // The three options call getShotScreen with 2 to save to the gallery, 1 for the WeChat
        // timeline and 0 for a WeChat chat; outside touches do not close the dialog.
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.sharebootomdialog, null);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        LinearLayout ll_save = view.findViewById(R.id.ll_save);
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                //保存到本地
                getShotScreen(2);
            }
        });
        LinearLayout ll_share_timeline = view.findViewById(R.id.ll_share_timeline);
        ll_share_timeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                //朋友圈分享
                getShotScreen(1);
            }
        });
        LinearLayout ll_share_wechat = view.findViewById(R.id.ll_share_wechat);
        ll_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                //微信分享
                getShotScreen(0);
            }
        });
        mBottomSheetDialog.show();
    }

    private void getShotScreen(int type) {
        // The header, the settings bar and the full itinerary are captured at once. The map
        // screenshot comes back later through a callback, and only then are all four pieces
        // stitched together.
        bitmaps = new ArrayList<>();
        viewBp = getViewBp(reTop);
        rlBitmap = getViewBp(rlRouteSetting);
        dragViewBitmap = shotScrollView(nestedScrollView);
        getViewBitmap(mapView, type);
    }

    /**
     * Re-measures the view at exactly its current size and lays it out at its current position
     * before copying its drawing cache. The bitmap therefore matches what is on screen, and a null
     * view gives null.
     */
    public Bitmap getViewBp(View view) {
        if (null == view) {
            return null;
        }
        Bitmap bitmap;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout((int) view.getX(), (int) view.getY(),
                (int) view.getX() + view.getMeasuredWidth(),
                (int) view.getY() + view.getMeasuredHeight());

        bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        view.destroyDrawingCache();
        return bitmap;
    }

    private void getViewBitmap(MapView mapView, int shareType) {
        // The map screenshot is asynchronous. The callback stitches the header, map, settings bar
        // and itinerary, in that order, and then shares or saves the result according to
        // shareType.
        mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                newBitmap = mosaicBitmapVertical(viewBp, bitmap, rlBitmap, dragViewBitmap);
                if (shareType != 2) { //微信分享
                    if (weChatShareUtils == null) {
                        weChatShareUtils = new WeChatShareUtils(RoutePlanActivity.this);
                    }
                    // The WeChat share runs on its own thread, and a failure is reported back on
                    // the UI thread, since a toast must be shown there.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Type 0 maps to 0, and every other type except 2 (handled below) maps
                            // to 1.
                            boolean isSuccess = weChatShareUtils.wechatShare(newBitmap, shareType == 0 ? 0 : 1); //分享
                            if (!isSuccess) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show("分享失败");
                                    }
                                });
                            }
                        }
                    }).start();
                } else { // 保存
                    // Below API 30 the storage permission is requested first, and its callback
                    // picks the save method. From API 30 on, the image goes straight to the
                    // MediaStore without a permission request.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        sdPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        saveImage29(newBitmap);
                    }
                }

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    //保存文件到指定路径
    @SuppressLint("SdCardPath")
    private void saveImage(Bitmap bmp) {
        // Writes a full-quality JPEG named with the current milliseconds into the app's external
        // pictures folder. It then copies the file into the system gallery and broadcasts a scan
        // request for it.
        File appDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = "chargebar_route_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir.getPath() + "/" + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            //把文件插入到系统图库
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            // The tip is shown only when the gallery insert returns a path; an empty result is
            // silent.
            if (!TextUtils.isEmpty(path)) {
                showTipDialog("图片已保存到本地相册");
                Log.e("打印保存路径", path + "-");
            }
            //保存图片后发送广播通知更新数据库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
            // The scan broadcast is sent whether or not the gallery insert returned a path.
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The row is inserted with empty ContentValues, so the display name and MIME type are whatever
     * MediaStore assigns. Only IOException is caught.
     */
    private void saveImage29(Bitmap bitmap) {
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        //若生成了uri，则表示该文件添加成功
        try (OutputStream fos = getContentResolver().openOutputStream(uri, "rw")) {
            // The image is compressed at quality 90 straight into the new MediaStore row's stream,
            // which try-with-resources closes; a false result is only logged.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                Log.e("保存成功", "success");
                Log.e("打印保存路径", getPicPath(uri) + "-");
                showTipDialog("图片已保存到本地相册");
            } else {
                Log.e("保存失败", "fail");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the MediaStore DATA column of the first row behind the uri; it is used only for the
     * log line after a save.
     */
    private String getPicPath(final Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(proj[0]));
        cursor.close();
        return path;
    }

    /**
     * 截取 ScrollView 的屏幕
     **/
    public static Bitmap shotScrollView(NestedScrollView scrollView) {
        // Height is the sum of the children's heights, not the visible height, so the whole
        // itinerary is drawn even where it is scrolled off screen.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /*
     * 拼接图片
     * */
    public Bitmap mosaicBitmapVertical(Bitmap... src) {
        // The arguments are header, map, settings bar and itinerary, in that order. The canvas is
        // as wide as the widest piece, and the share banner is scaled to that width and drawn at
        // the top.
        int width = 0;
        int num = 0;
        for (int i = 0; i < src.length; i++) {
            if (width < src[i].getWidth()) {
                width = src[i].getWidth(); //通过此处修改图片集的尺寸
            }
        }
        Bitmap src_bg = changeBitmapSize(width);
        // Only the map, settings bar and itinerary heights are summed here; the header is drawn
        // over the map and adds no height of its own.
        for (int j = 1; j < src.length; j++) {
            num += src[j].getHeight();
        }
        // For example, at 3 px per dp with a 2000 px map, a 150 px bar, a 1200 px itinerary and a
        // 300 px banner, the height is 3350 − 1179 + 150 + 300 + 36 = 2657 px.
        Bitmap newBitmap = Bitmap.createBitmap(width, num - ScreenUtil.dp2px(this, 393) + src[2].getHeight() + src_bg.getHeight() + ScreenUtil.dp2px(this, 12), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        // The map is drawn first, below the banner, and the header then over its top. The bar goes
        // at map + banner − 335 dp, 1295 px in the example, and the itinerary 12 dp lower than
        // that plus the bar's height, at 1481 px.
        canvas.drawBitmap(src[1], 0, src_bg.getHeight(), null);
        canvas.drawBitmap(src_bg, 0, 0, null);
        canvas.drawBitmap(src[0], 0, src_bg.getHeight(), null);
        canvas.drawBitmap(src[2], 0, src[1].getHeight() + src_bg.getHeight() - ScreenUtil.dp2px(this, 335), null);
        canvas.drawBitmap(src[3], 0, src[1].getHeight() + src_bg.getHeight() - ScreenUtil.dp2px(this, 323) + src[2].getHeight(), null); //图片之间的上下边界高度值，需要自定义
        return newBitmap;
    }

    //通过width值缩小或者放大底部图片的尺寸大小
    private Bitmap changeBitmapSize(int width) {
        // Scales the share banner so its width equals the given width. The vertical factor is the
        // same scale rounded to five decimals, so the banner keeps its aspect ratio. For example,
        // 1080 px scaled to 1440 px gives 1.33333, and a 400 px height becomes about 533 px.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_share_link);
        int newWith = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.e("width", "width:" + newWith);
        Log.e("height", "height:" + height);
        DecimalFormat df = new DecimalFormat("0.00000");
        float scale = (float) width / newWith;
        float newHeight = Float.parseFloat(df.format(scale));
        Log.e("height", "height:" + newHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, newHeight); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, newWith, height, matrix, true);
        int bWith = resizeBmp.getWidth();
        int mHeight1 = resizeBmp.getHeight();
        Log.e("newWidth", "newWidth" + bWith);
        Log.e("newHeight", "newHeight" + mHeight1);
        return resizeBmp;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (null != list) {
            List<MapAddressModel> mapAddressModels = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);
                //获取经纬度
                MapAddressModel mapAddressModel = new MapAddressModel();
                mapAddressModel.setCode(tip.getAdcode());
                mapAddressModel.setAddress(tip.getDistrict());
                mapAddressModel.setName(tip.getName());
                if (tip.getPoint() != null) {
                    mapAddressModel.setLatitude(tip.getPoint().getLatitude());
                    mapAddressModel.setLongitude(tip.getPoint().getLongitude());
                }
                mapAddressModels.add(mapAddressModel);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replanning is deferred to resume so that settings changed on another screen take effect
        // once the user is back here; the flag is cleared after the request is started.
        if (isNeedRePlan) {
            startRoutePlan(mAlongWayPop.getRouteData());
            isNeedRePlan = false;
        }
        if (isRePlan) {
            showLoading("行程规划中", true);
            isRePlan = false;
        }
        // Station labels are requested on every resume until a non-empty map has been loaded, so a
        // failed or empty load is retried.
        if (labelStationIds == null || labelStationIds.size() == 0) {
            getLabelStations();
        }
    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, the camera zooms to a fixed level; setLineMode later fits the
        // camera to the route.
        mZoom = 13.5726f;
        aMap.animateCamera(CameraUpdateFactory.zoomTo(mZoom));
    }

    //地图marker点击事件
    private void showPileStaionCard(Marker markerui) {
        // Finds the first station whose coordinates equal the marker's position or lie within 50 m
        // of it. AMapUtils.calculateLineDistance returns metres. That station opens in the bottom
        // view and the itinerary sheet is hidden; a marker with no match does nothing.
        if (stationModels != null) {
            for (int i = 0; i < stationModels.size(); i++) {
                double lat = stationModels.get(i).getStationLatGcj02();
                double lng = stationModels.get(i).getStationLngGcj02();
                LatLng end = new LatLng(lat, lng);
                LatLng start = new LatLng(markerui.getPosition().latitude, markerui.getPosition().longitude);
                double distance = AMapUtils.calculateLineDistance(end, start);
                if ((lat == markerui.getPosition().latitude && lng == markerui.getPosition().longitude) || distance < 50) {
                    stationModel = stationModels.get(i);
                    //显示电站信息弹框
                    mRoutePileBootemView.showPosition(i);
                    //显示详情页
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    ll_share_and_nav.setVisibility(View.GONE);
                    tvRouteSettingExpand.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Adds a cover marker for each non-null station that AliMapUtil.isInChina accepts, skipping
     * the rest, and then closes the loading dialog that startRoutePlan opened.
     */
    public void addMarkers() {
        for (int i = 0; i < stationModels.size(); i++) {
            if (stationModels.get(i) != null && AliMapUtil.isInChina(stationModels.get(i).getStationLatGcj02(), stationModels.get(i).getStationLngGcj02())) {
                PileStationsModel pileStationsModel = stationModels.get(i);
                AliMapUtil.addStationCover(this, aMap, pileStationsModel);
            }
        }
        cancelLoading();
    }

    /**
     * 发起规划
     **/
    public void startRoutePlan(final RoutePointDate routePointData) {
        // Because the latch starts at one and is counted down here when still open, the await
        // below returns immediately rather than blocking this thread.
        try {
            if (mDicCountDowm != null) {
                if (mDicCountDowm.getCount() > 0) {
                    mDicCountDowm.countDown();
                }
                mDicCountDowm.await();
            }
            rlContent.setBackground(null);
            // Each plan starts with the collect icon off and isFirst false. The cached station
            // details are cleared, and resetViews hides the sheet because no route has been drawn
            // yet in this plan.
            ivCollect.setSelected(false);
            isFirst = false;
            resetViews();
            StationRoom.get().clear();
            if (type == 0) {
                showLoading("行程规划中", true);
            }
            SDKRoutePlanModel requestModel = new SDKRoutePlanModel();
            // Approach points are sent only when the panel has mid points; otherwise that field
            // stays unset.
            if (routePointData.getMidPoints().size() > 0) {
                requestModel.setApproachPointList(routePointData.getMidPoints());
            }
            requestModel.setCurrentAddress(routePointData.getStartAddress());
            requestModel.setCurrentLatitude(routePointData.getStartLatitude());
            requestModel.setCurrentLongitude(routePointData.getStartLongitude());
            requestModel.setDestinationAddress(routePointData.getEndAddress());
            requestModel.setDestinationLatitude(routePointData.getEndLatitude());
            requestModel.setDestinationLongitude(routePointData.getEndLongitude());
            if (sdkFilterModel != null) {
                requestModel.setChargingLowSoc(sdkFilterModel.getChargingLowSoc().getDefaultValue());
                requestModel.setPlanChargingSoc(sdkFilterModel.getPlanChargingSoc().getDefaultValue());
                requestModel.setCarIsOnline(sdkFilterModel.isCarOnline());
                // The car's battery is sent only when the car is online. For example, "80.0"
                // becomes "80" and is parsed as 80; an offline car sends −1.
                if (sdkRoutePlanCarInfoModel.isCarIsOnline()) {
                    requestModel.setCurrentBattery(Integer.parseInt(sdkRoutePlanCarInfoModel.getCurrentBattery().replace(".0", "")));
                } else {
                    requestModel.setCurrentBattery(-1);
                }
                requestModel.setStartingSoc(sdkFilterModel.getStartSocValue());
                requestModel.setFullElectricity(sdkFilterModel.getFullElectrityValue());
                requestModel.setPowerConsumption(sdkFilterModel.getPowerConsumptionValue());
                requestModel.setStrategy(Integer.parseInt(sdkFilterModel.getStrategy().getDevalueValueKey()));
                // The resource type is the first entry of the filter's resource list or, when that
                // list is empty, its default value key parsed as an integer.
                if (sdkFilterModel.getResourceType().getResources().size() > 0) {
                    requestModel.setResourceType(sdkFilterModel.getResourceType().getResources().get(0)); // 资源类型
                } else {
                    List<Integer> mResourceTypeList = new ArrayList<>();
                    mResourceTypeList.add(Integer.parseInt(sdkFilterModel.getResourceType().getDevalueValueKey()));
                    if (mResourceTypeList.size() > 0) {
                        requestModel.setResourceType(mResourceTypeList.get(0)); // 资源类型
                    }
                }
            } else {
                // Without loaded settings, zero values are sent, with power consumption set to 1.
                requestModel.setChargingLowSoc(0);
                requestModel.setPlanChargingSoc(0);
                requestModel.setCarIsOnline(false);
                requestModel.setCurrentBattery(0);
                requestModel.setMileage(0.0);
                requestModel.setFullElectricity(0);
                requestModel.setPowerConsumption(1);
            }
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, new Gson().toJson(requestModel));
            ApiRequestClient.requestService.driving(body).enqueue(new BaseCallBackAdapter<ResponseBody>() {

                @SuppressLint("DefaultLocale")
                @Override
                protected void ok(ResponseEntity result) {
                    if (result.getCode() == 200) {
                        // The icon starts selected only when this plan came from a collected
                        // route. The model is then cleared, so later plans of the same screen
                        // start unselected.
                        ivCollect.setSelected(sdkCollectLineBigModel != null);
                        sdkCollectLineBigModel = null;
                        Type type = new TypeToken<ArrayList<SDKRoutePlanInfoModel>>() {}.getType();
                        sdkRoutePlanInfoModels = EntityUtils.gson.fromJson(result.getData(), type);
                        // The routes are cached as JSON and the selection reset to 0. Tab clicks,
                        // showCompleteRoute and resetViews read this cache rather than the
                        // in-memory list.
                        PrefsUtil.write(RoutePlanActivity.this, "sdkRoutePlanInfoModels", new Gson().toJson(sdkRoutePlanInfoModels));
                        PrefsUtil.write(RoutePlanActivity.this, "selRoute", 0);
                        tabLayout.removeAllTabs();
                        if (sdkRoutePlanInfoModels.size() > 0) {
                            Log.d("sdkRoutePlanModels--", sdkRoutePlanInfoModels.size() + "---");
                            // Tabs are shown only when there is more than one route; a single
                            // route hides the tab bar.
                            if (sdkRoutePlanInfoModels.size() > 1) {
                                tabLayout.setVisibility(View.VISIBLE);
                                for (int i = 0; i < sdkRoutePlanInfoModels.size(); i++) {
                                    View view = LayoutInflater.from(RoutePlanActivity.this).inflate(R.layout.item_tab, null, false);
                                    TextView tv = view.findViewById(R.id.tv_title);
                                    tv.setText(sdkRoutePlanInfoModels.get(i).getStrategy());
                                    TabLayout.Tab tab = tabLayout.newTab();
                                    tab.setCustomView(view);
                                    tabLayout.addTab(tab);
                                }
                            } else {
                                tabLayout.setVisibility(View.GONE);
                            }
                            // The first route is always drawn first, which matches the first tab
                            // that addTab selects automatically.
                            sdkRoutePlanInfoModelCur = sdkRoutePlanInfoModels.get(0);
                            setLineMode(sdkRoutePlanInfoModelCur);
                            JSONObject tdCalculateRoute = new JSONObject();
                            String mMidAddressStr = "";
                            for (int i = 0; i < routePointData.getMidPoints().size(); i++) {
                                mMidAddressStr += routePointData.getMidPoints().get(i).getName();
                            }
                            try {
                                tdCalculateRoute.put("starPlace_var", routePointData.getStartAddress());
                                tdCalculateRoute.put("passingPlace_var", mMidAddressStr);
                                tdCalculateRoute.put("destinationPlace_var", routePointData.getEndAddress());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            cancelLoading();
                            ToastUtils.show("没有路线数据");
                        }
                    } else {
                        cancelLoading();
                        ToastUtils.show(result.getMsg());
                    }
                }

                // On a transport failure the server message is shown and the loading dialog
                // closed; the screen keeps whatever was drawn before resetViews ran.
                @Override
                public void error(final int code, final String msg) {
                    ToastUtils.show(msg);
                    cancelLoading();
                }
            });
        } catch (Exception e) {
            // An exception while the request is being built is only printed, and no request is
            // sent.
            e.printStackTrace();
        }

    }

    //获取带标签的电站id列表
    private void getLabelStations() {
        // Loads the station-label lists with the user's access token; on any result other than
        // 200, or on failure, the map stays as it was, and onResume asks again.
        ApiRequestClient.requestService.getListCustomStationIcon(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity result) {
                if (result.getCode() == 200) {
                    Type type = new TypeToken<ArrayList<FilterStationClassModel>>() {}.getType();
                    List<FilterStationClassModel> data = EntityUtils.gson.fromJson(result.getData(), type);
                    // Each tag key becomes one map entry with its station ID list; a repeated key
                    // makes Collectors.toMap throw IllegalStateException.
                    labelStationIds = data.stream().collect(Collectors.toMap(model -> model.getTagTypeKey(), FilterStationClassModel::getStationIdList));
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void setLineMode(SDKRoutePlanInfoModel sdkRoutePlanInfoModel) {
        // Draws one route from scratch: clears the map, fills the summary and itinerary, adds
        // start, end and mid-point markers, draws the coloured polylines and adds station markers.
        // It then fits the camera and collapses the sheet once layout has run.
        if (sdkRoutePlanInfoModel != null) {
            isFirst = true;
            // aMap.clear removes every overlay, including station and detail markers, so anything
            // shown before must be drawn again below.
            aMap.clear();
            dragView.setVisibility(View.VISIBLE);
            reMore.setVisibility(View.VISIBLE);
            tvDriveDistance.setText(sdkRoutePlanInfoModel.getTravelDistance());
            tvUpPower.setText(sdkRoutePlanInfoModel.getChargeTimes());
            tvDriveTime.setText(sdkRoutePlanInfoModel.getTravelTime());
            tvUpPowerTime.setText(sdkRoutePlanInfoModel.getChargeTime());
            tvNoRoad.setText(sdkRoutePlanInfoModel.getCongestion());
            // A route with no itinerary rows still gets a single row for the destination, carrying
            // the route's whole travel distance.
            if (sdkRoutePlanInfoModel.getDetailedItineraryList().size() == 0) {
                SDKRoutePlanDetailsListModel sdkPassingPoiDto = new SDKRoutePlanDetailsListModel();
                sdkPassingPoiDto.setAddressName(mAlongWayPop.getRouteData().getEndAddress());
                sdkPassingPoiDto.setLatitude(mAlongWayPop.getRouteData().getEndLatitude());
                sdkPassingPoiDto.setLongitude(mAlongWayPop.getRouteData().getEndLongitude());
                sdkPassingPoiDto.setBatteryTravelDistance(sdkRoutePlanInfoModel.getTravelDistance());
                List<SDKRoutePlanDetailsListModel> models = new ArrayList<SDKRoutePlanDetailsListModel>();
                models.add(sdkPassingPoiDto);
                sdkWayPoiAdapter.replaceValues(models);
            } else {
                List<SDKRoutePlanDetailsListModel> mMindPointModels = sdkRoutePlanInfoModel.getDetailedItineraryList();
                Log.d("mMindPointModels--", mMindPointModels + "---");
                sdkWayPoiAdapter.replaceValues(mMindPointModels);
            }
            linLocationRoadPay.setVisibility(View.VISIBLE);
            AliMapUtil.addMapCover(RoutePlanActivity.this, aMap, mAlongWayPop.getRouteData().getStartLatitude(), mAlongWayPop.getRouteData().getStartLongitude(), R.mipmap.ic_route_line_start_point, false);//起始点、结束点
            AliMapUtil.addMapCover(RoutePlanActivity.this, aMap, mAlongWayPop.getRouteData().getEndLatitude(), mAlongWayPop.getRouteData().getEndLongitude(), R.mipmap.ic_route_line_end_point, false);
            addMidPointCover(sdkRoutePlanInfoModel);
            Log.d("getPolyLineList--", sdkRoutePlanInfoModel.getPolyLineList().size() + "---");
            // Every polyline point is added to the bounds, so centerMap fits the whole route.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < sdkRoutePlanInfoModel.getPolyLineList().size(); i++) {
                List<LatLng> latLngList = new ArrayList<LatLng>();
                SDKPolyLineModel sdkPolyLineModel = sdkRoutePlanInfoModel.getPolyLineList().get(i);
                for (int j = 0; j < sdkPolyLineModel.getPointList().size(); j++) {
                    MapAddressModel mapAddressModel = sdkPolyLineModel.getPointList().get(j);
                    LatLng latLng = new LatLng(mapAddressModel.getLatitude(), mapAddressModel.getLongitude());
                    latLngList.add(latLng);
                    builder.include(latLng);
                }
                // Each segment is drawn in its own colour, which Color.parseColor reads from a
                // string such as "#RRGGBB".
                aMap.addPolyline(new PolylineOptions().addAll(latLngList).width(12f).color(Color.parseColor(sdkPolyLineModel.getLineColor())));
            }
            stationModels.clear();
            // The response may give null here; it is replaced by an empty list, so the check below
            // skips labels and markers and only closes the loading dialog.
            stationModels = sdkRoutePlanInfoModel.getChargingStationList();
            if (stationModels == null) {
                stationModels = new ArrayList<>();
            }
            mRoutePileBootemView.updateData(stationModels);
            //给途径电站打标签
            if (stationModels != null && stationModels.size() > 0) {
                if (labelStationIds != null && labelStationIds.size() > 0) {
                    // The checks run in a fixed order and each match overwrites the last, so the
                    // last matching key wins. For example, a station listed under both
                    // HIGH_QUALITY and AUTHENTICATION ends with type 4.
                    for (PileStationsModel station : stationModels) {
                        //高品质电站
                        if (labelStationIds.containsKey("HIGH_QUALITY")) {
                            List<String> highStationIds = labelStationIds.get("HIGH_QUALITY");
                            if (highStationIds != null && highStationIds.contains(station.getId())) {
                                station.setStationType(2);
                            }
                        }
                        if (labelStationIds.containsKey("SELF_EMPLOYED")) {
                            List<String> SelfEmployedIds = labelStationIds.get("SELF_EMPLOYED");
                            if (SelfEmployedIds != null && SelfEmployedIds.contains(station.getId())) {
                                station.setStationType(3);
                            }
                        }
                        if (labelStationIds.containsKey("AUTHENTICATION")) {
                            List<String> AUTHENTICATION = labelStationIds.get("AUTHENTICATION");
                            if (AUTHENTICATION != null && AUTHENTICATION.contains(station.getId())) {
                                station.setStationType(4);
                            }
                        }
                    }
                }
                // addMarkers closes the loading dialog itself, so both branches end with it
                // closed.
                addMarkers();
            } else {
                cancelLoading();
            }
            centerMap(builder);
            if (!TextUtils.isEmpty(sdkRoutePlanInfoModel.getWarningTxt())) {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(sdkRoutePlanInfoModel.getWarningTxt());
                tvHint.setTextColor(Color.parseColor(sdkRoutePlanInfoModel.getWarningFontColor()));
                // A warning line lowers the peek from 335 dp to 330 dp. centerMap reads the peek
                // height for its bottom padding, but it runs before this change, so it still uses
                // the previous peek.
                behavior.setPeekHeight(ScreenUtil.dp2px(this, 330));
            } else {
                behavior.setPeekHeight(ScreenUtil.dp2px(this, 335));
                tvHint.setVisibility(View.GONE);
            }
            lay_detial_title = findViewById(R.id.lay_detial_title);
            // Posting waits until the title has been laid out before the sheet is collapsed, so
            // the collapse happens with the new content in place.
            lay_detial_title.post(new Runnable() {
                @Override
                public void run() {
                    int tvRouteSettingBottom = tvRouteSetting.getBottom();
                    int tabLayoutBottom = tabLayout.getBottom();
                    int tvHintBottom = 0;
                    if (tvHint.getVisibility() == View.VISIBLE) {
                        tvHintBottom = tvHint.getHeight();
                    }
                    int title = lay_detial_title.getBottom();
                    int height = ScreenUtil.dp2px(RoutePlanActivity.this, 12);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ll_share_and_nav.setVisibility(View.VISIBLE);
                }
            });
            // The itinerary scrolls back to its first row for each newly drawn route.
            nestedScrollView.scrollTo(0, 0);
        }
    }

    public void centerMap(LatLngBounds.Builder builder) {
        // Fits the route bounds between 60 dp on the left and 75 dp on the right. At the top, the
        // padding covers the header and status bar plus 15 dp; at the bottom, the sheet's peek
        // height plus 8 dp. The animation lasts 10 ms.
        int height = reTop.getHeight();
        int statusHeight = 0; //状态栏
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), ScreenUtil.dp2px(this, 60), ScreenUtil.dp2px(this, 75), height + statusHeight + ScreenUtil.dp2px(this, 15), behavior.getPeekHeight() + ScreenUtil.dp2px(this, 8)), 10, null);
    }

    //途经点
    private void addMidPointCover(SDKRoutePlanInfoModel sdkRoutePlanInfoModel) {
        // Mid points the user added are marked unless their address type is "10"; passing points
        // from the response are always marked.
        if (mAlongWayPop.getRouteData().getMidPoints().size() > 0) {
            for (MapAddressModel mapAddressModel : mAlongWayPop.getRouteData().getMidPoints()) {
                if (!mapAddressModel.getAddressType().equals("10")) {
                    AliMapUtil.addMarkerTj(RoutePlanActivity.this, aMap, mapAddressModel.getLatitude(), mapAddressModel.getLongitude(), R.mipmap.ic_route_line_way_point, false);
                }
            }
        }
        if (sdkRoutePlanInfoModel.getPassingPointsList().size() > 0) {
            for (PassingPointsList sdkPassingPointsModel : sdkRoutePlanInfoModel.getPassingPointsList()) {
                AliMapUtil.addMarkerTj(RoutePlanActivity.this, aMap, sdkPassingPointsModel.getLatitude(), sdkPassingPointsModel.getLongitude(), R.mipmap.ic_route_line_way_point, false);
            }
        }
    }

    /*获取默认值$dic字段*/
    private void getDefaultValueAndDic() {
        //没有则请求接口
        sdkFilterModel = PlanSettingRoom.getInstance().getLocalSetting(sdkRoutePlanCarInfoModel.isHasCar(), sdkRoutePlanCarInfoModel.isCarIsOnline());
        // Settings cached for this combination of has-car and online flags are used without a
        // request; a collected route (type 1) then starts planning straight away.
        if (sdkFilterModel != null) { //有默认值则不再请求接口获取
            updateFilterUI();
            mDicCountDowm.countDown();
            if (type == 1) { //首页收藏路线进入
                startRoutePlan(mAlongWayPop.getRouteData());
            }
            return;
        }
        // Without cached settings, the defaults come from the server and
        // PlanSettingRoom.initFilter combines them with the car info. The label is updated and,
        // for a collected route, the plan started.
        ApiRequestClient.requestService.getDefaultValueAndDic().enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(final ResponseEntity result) {
                if (result.getCode() == 200) {
                    if (type == 0) {
                        cancelLoading();
                    }
                    mDicCountDowm.countDown();
                    SDKRoutePlanSetBigModel mSDKPlanSettingModel = EntityUtils.gson.fromJson(result.getData(), SDKRoutePlanSetBigModel.class);
                    if (mSDKPlanSettingModel != null) {
                        sdkFilterModel = PlanSettingRoom.getInstance().initFilter(sdkRoutePlanCarInfoModel, mSDKPlanSettingModel);
                        updateFilterUI();
                        mDicCountDowm.countDown();
                        if (type == 1) { //首页收藏路线进入
                            startRoutePlan(mAlongWayPop.getRouteData());
                        }
                    }
                } else {
                    // The latch is also released on a non-200 result or a failure, and the loading
                    // dialog closed; sdkFilterModel stays null, so the next plan sends the zero
                    // defaults.
                    mDicCountDowm.countDown();
                    cancelLoading();
                }
            }

            @Override
            public void error(final int code, final String msg) {
                mDicCountDowm.countDown();
                cancelLoading();
            }
        });
    }

    private void updateFilterUI() {
        if (sdkFilterModel != null) {
            // Both labels show the route description; when there are no settings, only the
            // collapsed label is cleared.
            tvRouteSettingExpand.setText(sdkFilterModel.getRouteDesc());
            tvRouteSetting.setText(sdkFilterModel.getRouteDesc());
        } else {
            tvRouteSetting.setText("");
        }
    }

    /**
     * 保存路线
     **/
    private void doSaveLine() {
        // Builds the collect request from the panel's start, end and mid points and the current
        // route's distance and charge count; on success the returned id becomes collectId so that
        // it can be cancelled.
        SDKCollectLineBigModel sdkCollectLineBigModel = new SDKCollectLineBigModel();
        List<SDKCollectWayPoiModel> sdkCollectWayPoiModels = new ArrayList<>();
        sdkCollectLineBigModel.setUserRoadRechargeList(sdkCollectWayPoiModels);
        sdkCollectLineBigModel.setStartPositionName(mAlongWayPop.getRouteData().getStartPostAddress());
        sdkCollectLineBigModel.setStartPositionLatitude(mAlongWayPop.getRouteData().getStartLatitude());
        sdkCollectLineBigModel.setStartPositionLongitude(mAlongWayPop.getRouteData().getStartLongitude());
        sdkCollectLineBigModel.setEndPositionName(mAlongWayPop.getRouteData().getEndPostAddress());
        sdkCollectLineBigModel.setEndPositionLatitude(mAlongWayPop.getRouteData().getEndLatitude());
        sdkCollectLineBigModel.setEndPositionLongitude(mAlongWayPop.getRouteData().getEndLongitude());
        sdkCollectLineBigModel.setDrivingMile(sdkRoutePlanInfoModelCur.getTravelDistance());//总里程
        sdkCollectLineBigModel.setRechargeMidway(sdkRoutePlanInfoModelCur.getChargeTimes());//补电次数
        if (mAlongWayPop.getRouteData().getMidPoints().size() > 0) {
            for (int i = 0; i < mAlongWayPop.getRouteData().getMidPoints().size(); i++) {
                SDKCollectWayPoiModel sdkCollectWayPoiModel = new SDKCollectWayPoiModel();
                sdkCollectWayPoiModel.setPointType(mAlongWayPop.getRouteData().getMidPoints().get(i).getAddressType());
                sdkCollectWayPoiModel.setRechargeLatitude(mAlongWayPop.getRouteData().getMidPoints().get(i).getLatitude());
                sdkCollectWayPoiModel.setRechargeLongitude(mAlongWayPop.getRouteData().getMidPoints().get(i).getLongitude());
                sdkCollectWayPoiModel.setRechargeName(mAlongWayPop.getRouteData().getMidPoints().get(i).getName());
                // Each mid point keeps its position in the list as its sort order, so a collected
                // route restores the points in the same order.
                sdkCollectWayPoiModel.setRechargeSort(i);
                sdkCollectWayPoiModels.add(sdkCollectWayPoiModel);
            }
            sdkCollectLineBigModel.setUserRoadRechargeList(sdkCollectWayPoiModels);
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(sdkCollectLineBigModel));
        ApiRequestClient.requestService.saveUserCollectRoad(body).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity result) {
                cancelLoading();
                if (result.getCode() == 200) {
                    ivCollect.setSelected(true);
                    collectId = result.getData();
                    ToastUtils.show("收藏成功");
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void error(int code, String msg) {
                cancelLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 取消收藏
     **/
    private void cancelUserCollectRoad() {
        // Cancels the route stored under collectId, which was set by the last save or by loading a
        // collected route; on success only the icon changes.
        ApiRequestClient.requestService.cancelUserCollectRoad(collectId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity result) {
                cancelLoading();
                if (result.getCode() == 200) {
                    ivCollect.setSelected(false);
                    ToastUtils.show("取消收藏");
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void error(int code, String msg) {
                cancelLoading();
                ToastUtils.show(msg);
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save-state overloads hand the bundle to the map view, which the AMap view needs for
        // its own state.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The station-detail store is cleared and the map released inside a try block, so a
            // failure there does not stop the unregistering below.
            StationRoom.get().clear();
            releasMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRoutePileBootemView.unregister();
        unregisterReceiver(carInfoReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops and destroys the location client, clears all overlays and destroys the map view, then
     * nulls the map fields.
     */
    private void releasMap() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        if (null != aMap) {
            aMap.clear();
            aMap = null;
        }
        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * 展示完整的路线
     **/
    public void showCompleteRoute() {
        // Brings the itinerary back into view, resets the selected station marker and, when a
        // route was drawn, redraws the selected tab's route from the cache. With no tab selected,
        // the index is clamped to 0.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        ll_share_and_nav.setVisibility(View.VISIBLE);
        tvRouteSettingExpand.setVisibility(View.VISIBLE);
        linLocationRoadPay.setVisibility(View.VISIBLE);
        resetMarker();
        if (stationModels.size() > 0) {
            stationModel = stationModels.get(0);
        }
        if (isFirst) {
            String json = PrefsUtil.read(RoutePlanActivity.this, "sdkRoutePlanInfoModels", "");
            Type type = new TypeToken<List<SDKRoutePlanInfoModel>>() {}.getType();
            sdkRoutePlanInfoModels = new Gson().fromJson(json, type);
            sdkRoutePlanInfoModelCur = sdkRoutePlanInfoModels.get(Math.max(tabLayout.getSelectedTabPosition(), 0));
            setLineMode(sdkRoutePlanInfoModelCur);
        }
    }

    /**
     * 重置所有视图
     **/
    private void resetViews() {
        // Collapses the sheet, resets the station selection and hides the bottom station view.
        // When a route has been drawn, it is redrawn from the cache for the selected tab;
        // otherwise the sheet is hidden again.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        tvRouteSettingExpand.setVisibility(View.GONE);
        linLocationRoadPay.setVisibility(View.VISIBLE);
        resetMarker();
        if (stationModels.size() > 0) {
            stationModel = stationModels.get(0);
        }
        if (isFirst) {
            String json = PrefsUtil.read(RoutePlanActivity.this, "sdkRoutePlanInfoModels", "");
            Type type = new TypeToken<List<SDKRoutePlanInfoModel>>() {}.getType();
            sdkRoutePlanInfoModels = new Gson().fromJson(json, type);
            sdkRoutePlanInfoModelCur = sdkRoutePlanInfoModels.get(tabLayout.getSelectedTabPosition());
            setLineMode(sdkRoutePlanInfoModelCur);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            ll_share_and_nav.setVisibility(View.GONE);
        }
        mRoutePileBootemView.hide();
    }

    /**
     * 重置底部高度
     **/
    public void resetBottomHeight() {
        // Sets the sheet height back to wrap-content, either at once or after a post, depending on
        // isSafeRelayoutDirectly.
        final ViewGroup.LayoutParams layoutParams = dragView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (isSafeRelayoutDirectly((ViewGroup) dragView)) {
            dragView.setLayoutParams(layoutParams);
        } else {
            dragView.post(new Runnable() {
                @Override
                public void run() {
                    dragView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * 判断能否直接设置布局参数
     **/
    public boolean isSafeRelayoutDirectly(ViewGroup viewGroup) {
        // Returns false while the group is in the middle of a layout pass, so the change is
        // posted. Returns true when an ancestor has already requested layout, because that pending
        // pass will pick the change up. Returns false when nothing is pending.
        if (viewGroup.isInLayout()) {
            Log.d(this.getClass().getSimpleName(), "isSafeRelayoutDirectly = isInLayout");
            return false;
        }
        ViewParent parent = viewGroup.getParent();
        while (parent != null) {
            if (parent.isLayoutRequested()) {
                Log.d(this.getClass().getSimpleName(), "isSafeRelayoutDirectly " + parent + "==>isLayoutRequested");
                return true;
            }
            parent = parent.getParent();
        }
        Log.d(this.getClass().getSimpleName(), "isSafeRelayoutDirectly is False");
        return false;
    }

    /**
     * 更新地图标签
     **/
    public void animateMap(PileStationsModel model, int position) {
        // Switches the selected station to this position, which fetches its detail marker, and
        // pans the camera to the station without changing the zoom.
        updateMarkers(position);
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        LatLng latLng = new LatLng(model.getStationLatGcj02(), model.getStationLngGcj02());
        latLngBounds.include(latLng);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    public void onPointSumbit(final PileStationsModel mStationModel, boolean isAdd) {
        // Adds the station to the planning panel's mid points or removes it, as a point built from
        // the station's data.
        MapAddressModel mapAddressModel = new MapAddressModel(mStationModel);
        if (isAdd) {
            mAlongWayPop.addData(mapAddressModel);
        } else {
            mAlongWayPop.delData(mapAddressModel);
        }
    }

    public void updateMidPointUI(final List<MapAddressModel> mapAddressModels) {
        // Passes the panel's current mid points to the bottom station view so it can show which
        // stations are already on the route.
        mRoutePileBootemView.updateMidPointUI(mapAddressModels);
    }

    /**
     * 切换到路线规划面板
     **/
    public void hideView() {
        // Hides the itinerary sheet, the extra controls and the share bar while the planning panel
        // is in use; resumeView shows them again.
        dragView.setVisibility(View.GONE);
        reMore.setVisibility(View.GONE);
        ll_share_and_nav.setVisibility(View.GONE);
    }

    /**
     * 切换到默认面板
     **/

    public void resumeView() {
        dragView.setVisibility(View.VISIBLE);
        reMore.setVisibility(View.VISIBLE);
        ll_share_and_nav.setVisibility(View.VISIBLE);
    }


    /**
     * 重置marker状态
     **/
    private void resetMarker() {
        // Removes the markers titled with the selected station's id and clears the selection. It
        // then adds that station's normal cover again through AliMapUtil.addStationCover.
        PileStationsModel target = null;
        String tag = "";
        if (mLastPosition >= 0 && mLastPosition < stationModels.size()) {
            target = stationModels.get(mLastPosition);
            tag = target.getId();
        }
        List<Marker> markerList = aMap.getMapScreenMarkers();
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            if (TextUtils.equals(tag, marker.getTitle())) {
                marker.remove();
            }
        }
        mLastPosition = DEFAULT_POSTION;
        AliMapUtil.addStationCover(this, aMap, target);
    }

    private void updateMarkers(final int position) {
        // Selecting the same position again does nothing. Markers with z-index 9 are removed.
        // Those with z-index 7 whose title is the previous station get one of two restyling calls,
        // depending on that station's IsPolyPointResource flag. Those with z-index 8 whose title
        // is the new station get addMarkerunCheck.
        if (mLastPosition == position) {
            return;
        }
        List<Marker> markerList = aMap.getMapScreenMarkers();
        PileStationsModel lastTarget = null;
        PileStationsModel target = null;
        String lastTag = "";
        String tag = "";
        if (mLastPosition >= 0 && mLastPosition < stationModels.size()) {
            lastTarget = stationModels.get(mLastPosition);
            lastTag = lastTarget.getId();
        }
        if (position >= 0 && position < stationModels.size()) {
            target = stationModels.get(position);
            tag = target.getId();
        }
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            String mTag = marker.getTitle();
            if (marker.getZIndex() == 9) {
                marker.remove();
            } else if (marker.getZIndex() == 7) {
                if (mTag.equals(lastTag) && lastTarget.isToChargingStation()) {
                    if (lastTarget.getIsPolyPointResource()) {
                        checkMarker = AliMapUtil.addMarkerCheckTj(RoutePlanActivity.this, marker);
                    } else {
                        checkMarker = AliMapUtil.addMarkerCheck(RoutePlanActivity.this, marker);
                    }
                }
            } else if (marker.getZIndex() == 8) {
                if (mTag.equals(tag) && target.isToChargingStation()) {
                    //选中效果
                    checkMarker = AliMapUtil.addMarkerunCheck(RoutePlanActivity.this, marker);
                }

            }
        }
        LatLng latLng = new LatLng(target.getStationLatGcj02(), target.getStationLngGcj02());
        // The station detail is fetched with the last fix and the filter's resource type. Only
        // when the detail arrives is the info marker added and the position recorded, so a slow
        // reply leaves mLastPosition unchanged in the meantime.
        StationRoom.get().stationDetail(this, latitude, lontitude, sdkFilterModel.getResourceTypeKey(), target, new StationRoom.OnStationCallBack() {
            @Override
            public void onStationCallback(PileStationDetailModel model) {
                if (model != null) {
                    marker = AliMapUtil.addMapViewCover(RoutePlanActivity.this, aMap, latLng, model);
                    mLastPosition = position;
                }
            }
        });
    }

    /**
     * Resource type key of the current settings; it is read directly from sdkFilterModel.
     */
    public int getResourceTypeKey() {
        return sdkFilterModel.getResourceTypeKey();
    }

    /*获取车辆状态接口*/
    public void getCateState() {
        // Loads the car's online state, whether a car exists and its state of charge into the car
        // model, and then always moves on to loading the planning defaults.
        ApiRequestClient.requestService.getCarState().enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(final ResponseEntity result) {
                if (type == 0) {
                    cancelLoading();
                }
                // The state of charge is stored as text made with + "", which is why
                // startRoutePlan strips ".0" before parsing it.
                CarStateModel mCarStateModel = EntityUtils.gson.fromJson(result.getData(), CarStateModel.class);
                if (mCarStateModel != null) {
                    sdkRoutePlanCarInfoModel.setCarIsOnline(mCarStateModel.getIsOnline());
                    sdkRoutePlanCarInfoModel.setHasCar(mCarStateModel.getIsHasVehicle());
                    sdkRoutePlanCarInfoModel.setCurrentBattery(mCarStateModel.getSoc() + "");
                }
                //获取默认值$dic字段
                getDefaultValueAndDic();
            }

            // On failure the chain stops here: no defaults are loaded, and no plan starts
            // automatically.
            @Override
            public void error(final int code, final String msg) {
                cancelLoading();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // A null location is ignored. Error code 0 means success, and the fix is packed into a
        // LocationInfoModel and posted on the bus, where the MapEvent handler picks it up on the
        // main thread.
        if (null == loc) {
            return;
        }
        LocationInfoModel locationInfo = new LocationInfoModel();
        if (loc.getErrorCode() == 0) {
            locationInfo.setErrorCode(loc.getErrorCode());
            locationInfo.setLatitude(loc.getLatitude());
            locationInfo.setLontitude(loc.getLongitude());
            locationInfo.setLocationdescribe(loc.getDescription());
            locationInfo.setAddrStr(loc.getAddress());
            String city = loc.getCity();
            // For Beijing, Tianjin, Shanghai and Chongqing the district is stored as the city, and
            // other places use the city name.
            if (city.contains("北京") || city.contains("天津") || city.contains("上海") || city.contains("重庆")) {
                locationInfo.setCity(loc.getDistrict());
            } else {
                locationInfo.setCity(loc.getCity());
            }
            locationInfo.setProvince(loc.getProvince());
            locationInfo.setCityCode(loc.getCityCode());
            locationInfo.setAdCode(loc.getAdCode());
            locationInfo.setPoiName(loc.getPoiName());
            locationInfo.setAoiName(loc.getAoiName());
            EventBus.getDefault().post(new MapEvent(MapEvent.Type.LOCATION_SUCCESS, locationInfo));
        } else {
            locationInfo.setErrorCode(loc.getErrorCode());
            locationInfo.setErrorCode(loc.describeContents());
            // On failure only the location detail text is posted; the LocationInfoModel built here
            // is not sent.
            EventBus.getDefault().post(new MapEvent(MapEvent.Type.LOCATION_FAILURE, loc.getLocationDetail()));
        }
    }

    /**
     * 清除收藏路线进来标志
     **/
    public void cleanCollectRoutePlanStatus(){
        // Sets the entry mode back to plain, so the car-state and defaults callbacks stop treating
        // this screen as opened from a collected route.
        type = 0;
    }
}
