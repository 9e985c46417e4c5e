/*
 * Runs turn-by-turn driving navigation with the AMap navigation SDK for a route the user picked
 * earlier. onCreate reads the saved route list as JSON from preferences and selects one entry by
 * the stored index. It then builds the itinerary list and the views and sets up AMapNavi and
 * AMapNaviView. Once the SDK reports that it is ready, setRouteLine asks for a drive route from
 * the first to the last itinerary point through the user's waypoints, and a successful calculation
 * starts navigation. onNaviInfoUpdate feeds the remaining distance, the remaining time and the
 * arrival clock time into two alternative info panels, a dark one and a white one, and
 * setTextColor decides which panel is visible. A details sheet, a settings sheet and a floating
 * button share visibility state, and the activity lifecycle is forwarded to mAMapNaviView.
 */
package com.up72.publicpile.route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseActivity;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;
import com.up72.publicpile.route.event.MapEvent;
import com.up72.publicpile.route.model.SDKRoutePlanDetailsListModel;
import com.up72.publicpile.route.model.SDKRoutePlanInfoModel;
import com.up72.publicpile.route.model.userWayPointListModel;
import com.up72.publicpile.utils.NaviUtil;
import com.up72.publicpile.view.FloatView;
import com.up72.publicpile.view.MarqueeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with the navigator for route and guidance callbacks and for parallel-road
 * callbacks, with the navi view for view callbacks, and with its own widgets for clicks, so most
 * behaviour is driven by these callbacks.
 */
public class SDKStartNavActivity extends BaseActivity implements AMapNaviViewListener,
        AMapNaviListener, ParallelRoadListener,  View.OnClickListener,INaviInfoCallback {

    private Bundle savedInstanceState;
    /**
     * behavior controls the itinerary details sheet (R.id.rlxx) and behavior1 controls the
     * settings sheet (R.id.rl_set); both start hidden.
     */
    private BottomSheetBehavior behavior,behavior1;
    private TextView btnToNav;
    private TextView btnNav;
    private TextView btnback;
    private FloatView floatView;
    /**
     * rl_gundong is the dark info panel and rl_gundong_white the light one; setTextColor keeps
     * exactly one of them visible. rl_bg is the backdrop shown while the settings sheet is
     * expanded.
     */
    private RelativeLayout rl_bottom,rl2,rl_bg,rl_gundong_white;
    /**
     * tv2–tv4 form the voice broadcast mode group, tv5/tv6 the navi mode group and tv7–tv9 the
     * auto/day/night group; within each group the click handler keeps one item selected.
     */
    private TextView tvCharging,tv_exit,tv_set,tv_shengyujuli, tv_arrarytime, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv_hide;
    /**
     * rl_jixu is the "continue" control that appears after the user drags the map and hides the
     * info panel.
     */
    private RelativeLayout rl_gundong, rl_jixu;
    private RecyclerView rv_route_plan_detail;
    private SDKRoutePlanDetailAdapter sdkRoutePlanDetailAdapter;
    protected SDKRoutePlanInfoModel sdkRoutePlanInfoModel;
    private List<SDKRoutePlanDetailsListModel> detailedItineraryList;
    /**
     * Start and end lists for calculateDriveRoute; each holds a single point and is cleared before
     * every calculation.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();
    /**
     * Holds the last string built by getRemaindTime and is overwritten on every call.
     */
    private String res;
    private  MarqueeView tv_shengyujuli1,tv_arrarytime1,tv_shengyujuli1_white,tv_arrarytime1_white,tv_shengyujuli1_white1;
    private Switch switch1,switch2;
    private List<userWayPointListModel> userWayPointList;
    /**
     * Index into sdkRoutePlanInfoModels read from preferences; it defaults to 0 when the key is
     * missing.
     */
    private int selRoute;
    protected List<SDKRoutePlanInfoModel> sdkRoutePlanInfoModels=new ArrayList<>();
    /**
     * Registered in setmAMapNavi and launched from the floating view; a RESULT_OK from the
     * launched screen finishes this activity.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private String styleFiles="file:///android_asset/";

    private AMapNaviViewOptions aMapNaviViewOptions;
    private boolean isAutoNav;
    private String styleFile_extra="file:///android_asset/style_extra.data";

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState=savedInstanceState;
        setContentView(R.layout.activity_sdkstart_nav);
        // 状态栏占位
        View statusBar = findViewById(R.id.status_bar);
        // Sizes the placeholder view to the status bar height so the layout below starts under the
        // status bar.
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getStatusBarHeight());
        statusBar.setLayoutParams(statusBarParams);
        statusBar.setBackgroundColor(getResources().getColor(android.R.color.black));

        // The route list is stored as a JSON array under "sdkRoutePlanInfoModels"; Gson needs the
        // TypeToken to rebuild a typed List rather than raw maps.
        String s = PrefsUtil.read(this, "sdkRoutePlanInfoModels", "");
        Gson gson=new Gson();
        sdkRoutePlanInfoModels=gson.fromJson(s,new TypeToken<List<SDKRoutePlanInfoModel>>(){}.getType());
        selRoute=PrefsUtil.read(this,"selRoute",0);
        // The first and last entries of this list become the route's start and end in
        // setRouteLine, and userWayPointList supplies the intermediate waypoints.
        detailedItineraryList=sdkRoutePlanInfoModels.get(selRoute).getDetailedItineraryList();
        userWayPointList=sdkRoutePlanInfoModels.get(selRoute).getUserWayPointList();

        rv_route_plan_detail = (RecyclerView)findViewById(R.id.rv_route_plan_detail);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rv_route_plan_detail.setLayoutManager(linearLayoutManager);
        sdkRoutePlanDetailAdapter=new SDKRoutePlanDetailAdapter(this,detailedItineraryList);
        rv_route_plan_detail.setAdapter(sdkRoutePlanDetailAdapter);
        behavior = BottomSheetBehavior.from(findViewById(R.id.rlxx));
        behavior1 = BottomSheetBehavior.from(findViewById(R.id.rl_set));
        btnToNav = findViewById(R.id.btntonav);
        btnNav = findViewById(R.id.btnNav);
        btnback = findViewById(R.id.btnback);
        tvCharging = findViewById(R.id.tv_chargeing);
        tv_shengyujuli = findViewById(R.id.tv_shengyujuli);
        tv_arrarytime = findViewById(R.id.tv_arrarytime);
        tv_shengyujuli1 = findViewById(R.id.tv_shengyujuli1);
        tv_arrarytime1 = findViewById(R.id.tv_arrarytime1);
        tv_arrarytime1_white = findViewById(R.id.tv_arrarytime1_white);
        rl_gundong= findViewById(R.id.rl_gundong);
        rl_bottom= findViewById(R.id.rl_bottom);
        rl_jixu= findViewById(R.id.rl_jixu);
        rl_jixu.setOnClickListener(this);
        switch1=findViewById(R.id.switch1);
        switch2=findViewById(R.id.switch2);

        rl2=findViewById(R.id.rl2);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        tv_hide = findViewById(R.id.tv_hide);
        rl_bg = findViewById(R.id.rl_bg);
        tv_exit = findViewById(R.id.tv_exit);
        tv_set = findViewById(R.id.tv_set);
        rl_gundong_white= findViewById(R.id.rl_gundong_white);
        tv_shengyujuli1_white= findViewById(R.id.tv_shengyujuli1_white);
        tv_shengyujuli1_white1= findViewById(R.id.tv_shengyujuli1_white);
        btnback.setOnClickListener(this);
        btnNav.setOnClickListener(this);
        btnToNav.setOnClickListener(this);

        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tv_hide.setOnClickListener(this);
        rl_bg.setOnClickListener(this);
        rl2.setOnClickListener(this);
        tv_exit.setOnClickListener(this);

        // The initial selections mirror the settings applied in setmAMapNavi: tv2 for broadcast
        // mode 2, tv6 for navi mode 0 and tv8 for day mode, where setNaviNight(false) is used.
        tv2.setSelected(true);
        tv3.setSelected(false);
        tv4.setSelected(false);
        tv5.setSelected(false);
        tv6.setSelected(true);
        tv7.setSelected(false);
        tv8.setSelected(true);
        tv9.setSelected(false);
        //初始化导航
        setmAMapNavi(savedInstanceState);

        floatView=new FloatView(this);
        floatView.show();
        // Opens the route detail screen and forwards this activity's intent extras to it; the
        // result is handled by resultLauncher.
        floatView.setOnClickListerner(new FloatView.onClickListener() {
            @Override
            public void onClick() {
                Intent intent=new Intent(SDKStartNavActivity.this, SDKRoutePlanDetailActivity.class);
                intent.putExtras(getIntent());
                resultLauncher.launch(intent);
                overridePendingTransition(R.anim.anim_activity_bottom_in, R.anim.anim_activity_bottom_silent);
            }
        });
        // Both sheets start hidden. The callbacks set next bring the floating view back whenever a
        // sheet is hidden again.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        setBottomSheet();
        setMoreBottomSheet();
        // Toggles dynamic zoom; the shared options object is changed in place and pushed back with
        // setViewOptions so the navi view applies the change.
        switch1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch1.setChecked(switch1.isChecked());
                if (switch1.isChecked())
                {
                    aMapNaviViewOptions.setAutoChangeZoom(true);
                }
                else
                {
                    aMapNaviViewOptions.setAutoChangeZoom(false);
                }
                mAMapNaviView.setViewOptions(aMapNaviViewOptions);

            }
        });

        // Same pattern as switch1, but for the real-scene junction image display.
        switch2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch2.setChecked(switch2.isChecked());
                if (switch2.isChecked())
                {
                    aMapNaviViewOptions.setRealCrossDisplayShow(true);
                }
                else
                {
                    aMapNaviViewOptions.setRealCrossDisplayShow(false);
                }
                mAMapNaviView.setViewOptions(aMapNaviViewOptions);

            }
        });
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
            }
        });
        // Both switches start checked, matching setAutoChangeZoom(true) and
        // setRealCrossDisplayShow(true) in setmAMapNavi; setChecked does not call the
        // OnClickListeners above.
        switch1.setChecked(true);
        switch2.setChecked(true);

    }

    /**
     * Creates the navigator and the navi view, applies the initial view options, installs the map
     * drag handler and registers the result launcher; the route is requested later, when
     * onInitNaviSuccess fires.
     */
    private void setmAMapNavi(Bundle savedInstanceState)
    { //初始化 AMapNavi
        try {
            // getInstance can throw AMapException; it is rethrown unchecked so the activity fails
            // at creation instead of running on without a navigator.
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            // Registering this activity is what leads to onInitNaviSuccess and from there to route
            // calculation and the start of navigation.
            mAMapNavi.addAMapNaviListener(this);
            mAMapNavi.addParallelRoadListener(this);// 设置“是否改变主辅路“的监听器
            mAMapNavi.setUseInnerVoice(true, true);
            mAMapNavi.setEmulatorNaviSpeed(75);
        } catch (AMapException e){
            throw new RuntimeException(e);
        }
        // The navi view needs the activity's saved bundle here; its onResume, onPause,
        // onSaveInstanceState and onDestroy are forwarded further down.
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        if (mAMapNavi != null) {
            mAMapNavi.getNaviSetting().setScreenAlwaysBright(false);//设置导航过程中屏幕是否长亮
        }
        aMapNaviViewOptions = new AMapNaviViewOptions();
        aMapNaviViewOptions.setAutoNaviViewNightMode(false);//设置是否根据展示的地图种类，自动切换夜间模式
        aMapNaviViewOptions.setNaviNight(false);//设置当前展示的地图是否是夜间模式
        // Read back immediately after setNaviNight(false), so the white panel is the one shown at
        // start.
        boolean naviNight = aMapNaviViewOptions.isNaviNight();
        Log.e("nightMode",String.valueOf(naviNight));
        setTextColor(naviNight);
        // Broadcast mode 2 and navi mode 0 correspond to the initially selected tv2 and tv6.
        mAMapNavi.setBroadcastMode(2);
        mAMapNaviView.setNaviMode(0);
        // While the map is being dragged, hides whichever info panel matches the current night
        // flag and shows rl_jixu; tapping rl_jixu or onNaviViewShowMode(1) reverses this.
        mAMapNaviView.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    Log.e("moved","拖动地图");
                    if (aMapNaviViewOptions.isNaviNight())
                    {
                        rl_gundong.setVisibility(View.GONE);
                    }
                    else
                    {
                        rl_gundong_white.setVisibility(View.GONE);
                    }
                    rl_jixu.setVisibility(View.VISIBLE);
                }
            }
        });

        //导航界面
        aMapNaviViewOptions.setLayoutVisible(true);
        aMapNaviViewOptions.setSettingMenuEnabled(true);
        aMapNaviViewOptions.setAutoChangeZoom(true);//设置是否开启动态比例尺功能，展示诱导弧的长度。
        aMapNaviViewOptions.setRealCrossDisplayShow(true);//是否显示实景图
        aMapNaviViewOptions.setScreenAlwaysBright(true);
        aMapNaviViewOptions.setAutoLockCar(true);
        aMapNaviViewOptions.setLeaderLineEnabled(Color.parseColor("#FF0000"));

        // Applies all the options set above in one call; later changes reuse the same object and
        // call setViewOptions again.
        mAMapNaviView.setViewOptions(aMapNaviViewOptions);
        // Registered while the activity is being created, as ActivityResult APIs require; only
        // RESULT_OK closes this screen, and other results are ignored.
        resultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode()==RESULT_OK)
                {
                    finish();
                }
            }
        });
    }

    /**
     * Gives the details sheet a peek height of the display height in pixels plus 60, and shows the
     * floating view again when the sheet is hidden.
     */
    private void setBottomSheet() {
        WindowManager wm = this.getWindowManager();

        int height = wm.getDefaultDisplay().getHeight();

        behavior.setPeekHeight(height+60);
        behavior.setBottomSheetCallback(new
                                                BottomSheetBehavior.BottomSheetCallback() {
                                                    @Override
                                                    public void onStateChanged(View bottomSheet, int newState) {

                                                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                                            floatView.show();
                                                        }

                                                    }

                                                    @Override
                                                    public void onSlide(View bottomSheet, float slideOffset) {

                                                    }});
    }
    /**
     * When the settings sheet expands the backdrop appears; when it hides, the floating view comes
     * back and the backdrop is removed.
     */
    private void setMoreBottomSheet() {
        this.getWindowManager().getDefaultDisplay();

        behavior1.setBottomSheetCallback(new
                                                BottomSheetBehavior.BottomSheetCallback() {
                                                    @Override
                                                    public void onStateChanged(View bottomSheet, int newState) {

                                                        switch (newState) {

                                                            case BottomSheetBehavior.STATE_EXPANDED:
                                                                rl_bg.setVisibility(View.VISIBLE);
                                                                break;

                                                            case BottomSheetBehavior.STATE_HIDDEN:
                                                                floatView.show();
                                                                rl_bg.setVisibility(View.GONE);
                                                                break;
                                                            default:

                                                                break;

                                                        }

                                                    }

                                                    @Override
                                                    public void onSlide(View bottomSheet, float slideOffset) {

                                                    }});
    }
    /**
     * Forwarding the bundle lets the navi view restore its map state after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapNaviView.onSaveInstanceState(outState);
    }

    /**
     * Replaces the SDK's setting menu with this screen's settings sheet. Hideable is set to false
     * so the sheet cannot be swiped away; tv_hide and rl2 set it back to true before hiding.
     */
    @Override
    public void onNaviSetting() {
        behavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior1.setHideable(false);
        floatView.hide();
        rl_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        finish();
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    /**
     * A map type of 3 switches to the dark panel and 4 to the white panel; any other value leaves
     * the panels as they are.
     */
    @Override
    public void onMapTypeChanged(int mapType) {
        Log.e("daynight", String.valueOf(mapType));
        if (mapType==3)
        {
            setTextColor(true);
        }
        if (mapType==4)
        {
            setTextColor(false);
        }
    }

    @Override
    public void onDayAndNightModeChanged(int i) {
        Log.e("nightMode",String.valueOf(i));
    }

    /**
     * 导航视图显示模式回调
     * */
    @Override
    public void onNaviViewShowMode(int mode) {
        Log.e("showMode", String.valueOf(mode));
        if (mode==1)
        {
            rl_jixu.setVisibility(View.GONE);
            if (aMapNaviViewOptions.isNaviNight())
            {
                rl_gundong.setVisibility(View.VISIBLE);
            }
            else {
                rl_gundong_white.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    /**
     * This step starts the chain: init success → setRouteLine → calculateDriveRoute →
     * onCalculateRouteSuccess(int[]) → startNavi.
     */
    @Override
    public void onInitNaviSuccess() {
        // 规划路线
        setRouteLine();
    }
    /**
     * Builds the start, end and waypoint lists from the selected route and asks the navigator for
     * a drive route; the result arrives later through the calculate-route callbacks.
     */
    private void setRouteLine()
    {
        int strategy=0;
        // If strategyConvert throws, the stack trace is printed and strategy keeps its value of 0.
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first keeps each list at exactly one point when the route is calculated again.
        sList.clear();
        eList.clear();
        // With a one-entry itinerary the start and end are the same point; an empty itinerary
        // makes get(0) throw IndexOutOfBoundsException.
        NaviLatLng start=new NaviLatLng(detailedItineraryList.get(0).getLatitude(),detailedItineraryList.get(0).getLongitude());
        NaviLatLng end=new NaviLatLng(detailedItineraryList.get(detailedItineraryList.size()-1).getLatitude(),detailedItineraryList.get(detailedItineraryList.size()-1).getLongitude());
        // A new list is built on every call, with waypoints in the same order as userWayPointList.
        mWayPointList = new ArrayList<>();
        for (int i=0;i<userWayPointList.size();i++)
        {
            NaviLatLng naviLatLng=new NaviLatLng(userWayPointList.get(i).getLatitude(),userWayPointList.get(i).getLongitude());
            mWayPointList.add(naviLatLng);
        }
        sList.add(start);
        eList.add(end);
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }
    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    /**
     *@description 刷新导航信息，显示剩余距离、剩余时间和到达时间
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // dist and name are parallel lists: each dist entry is "<distance>  <duration>" and the
        // name at the same index is its label, and each marquee view scrolls through its list.
        List<String> dist = new ArrayList<>();
        List<String> name = new ArrayList<>();

        // With more than one via entry, a second item shows the distance and time to toViaInfo[0];
        // with none or exactly one, only the distance to the end is shown.
        AMapNaviToViaInfo[] toViaInfo = naviInfo.getToViaInfo();
        if (toViaInfo == null) {
            dist.add(NaviUtil.formatKM(naviInfo.getPathRetainDistance()) + "  " + secondsToTime(naviInfo.getPathRetainTime()));
            name.add("距终点");
            tv_shengyujuli1.startWithList(dist);
            tv_arrarytime1.startWithList(name);
            // The white views get the same lists as the dark ones, so switching panels in
            // setTextColor never shows stale data.
            tv_shengyujuli1_white.startWithList(dist);
            tv_arrarytime1_white.startWithList(name);
        } else {
            if (toViaInfo.length > 1) {
                // 有途径点
                dist.add(NaviUtil.formatKM(naviInfo.getPathRetainDistance()) + "  " + secondsToTime(naviInfo.getPathRetainTime()));
                name.add("距终点");
                dist.add(NaviUtil.formatKM(toViaInfo[0].getDistance()) + "  " + secondsToTime(toViaInfo[0].getTime()));
                name.add("距下一途经点");
                tv_shengyujuli1.startWithList(dist);
                tv_arrarytime1.startWithList(name);
                tv_shengyujuli1_white.startWithList(dist);
                tv_arrarytime1_white.startWithList(name);
            } else {
                dist.add(NaviUtil.formatKM(naviInfo.getPathRetainDistance()) + "  " + secondsToTime(naviInfo.getPathRetainTime()));
                name.add("距终点");
                tv_shengyujuli1.startWithList(dist);
                tv_arrarytime1.startWithList(name);
                tv_shengyujuli1_white.startWithList(dist);
                tv_arrarytime1_white.startWithList(name);
            }
        }

        // Example: 12,300 m and 5,400 s remaining give "剩余" + the formatted distance + "
        // 1小时30分钟", and the arrival text comes from getRemaindTime(5400).
        tv_shengyujuli.setText("剩余"+NaviUtil.formatKM(naviInfo.getPathRetainDistance())+"  "+secondsToTime(naviInfo.getPathRetainTime()));
        tv_arrarytime.setText(getRemaindTime(naviInfo.getPathRetainTime())+"到达");
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

        Log.e("canerainfo","changed");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo){

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos){

    }

    /**
     * Starts navigation right after a successful calculation. The AMapCalcRouteResult overload
     * below is empty, so the start depends on the SDK calling this int[] overload.
     */
    @Override
    public void onCalculateRouteSuccess(int[] arrEndMark){
        //计算成功后调用导航接口
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult){

    }

    /**
     * Forwards the lifecycle so the navi view resumes rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the navi view together with the activity.
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void notifyParallelRoad(AMapNaviParallelRoadStatus parallelRoadStatus) {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }


    @Override
    public void onBroadcastModeChanged(int i) {

    }

    /**
     * 路线计算失败
     */
    @Override
    public void onCalculateRouteFailure(int error){

    }
    /**
     * 路线计算失败
     *
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult){

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onPlayRing(int index){

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] backgroundInfo, byte[] recommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    /**
     * A single handler for every clickable view, dispatched by view id; the ids are distinct, so
     * each click runs at most one branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.btntonav)
        {
            // Hideable must be true before STATE_HIDDEN is requested; the floating view is shown
            // again because the sheet is leaving.
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            floatView.show();
        }
        if (view.getId()==R.id.btnNav)
        {
        }
        if (view.getId()==R.id.btnback)
        {
            // Posts a ROUTEREVERSE MapEvent to EventBus before finishing, so subscribers receive
            // it while this screen closes.
            EventBus.getDefault().post(new MapEvent(MapEvent.Type.ROUTEREVERSE,"返程规划"));
            finish();
        }
        // Closes the settings sheet, re-enabling hiding that onNaviSetting turned off.
        if (view.getId()==R.id.tv_hide||view.getId()==R.id.rl2)
        {
            rl_bg.setVisibility(View.GONE);
            behavior1.setHideable(true);
            behavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        // Broadcast group: tv2 selects mode 2, tv3 mode 1 and tv4 mode 3. The !isSelected guard
        // skips re-applying the choice that is already active.
        if (view.getId()==R.id.tv2&&!tv2.isSelected())
        {
            tv2.setSelected(true);
            mAMapNavi.setBroadcastMode(2);
            tv3.setSelected(false);
            tv4.setSelected(false);
        }
        if (view.getId()==R.id.tv3&&!tv3.isSelected())
        {
            tv3.setSelected(true);
            tv2.setSelected(false);
            tv4.setSelected(false);
            mAMapNavi.setBroadcastMode(1);
        }
        if (view.getId()==R.id.tv4&&!tv4.isSelected())
        {
            tv2.setSelected(false);
            tv3.setSelected(false);
            tv4.setSelected(true);
            mAMapNavi.setBroadcastMode(3);
        }
        // Navi mode group: tv5 selects setNaviMode(1) and tv6 selects setNaviMode(0).
        if (view.getId()==R.id.tv5&&!tv5.isSelected())
        {
            tv5.setSelected(true);
            tv6.setSelected(false);
            mAMapNaviView.setNaviMode(1);
        }
        if (view.getId()==R.id.tv6&&!tv6.isSelected())
        {
            tv6.setSelected(true);
            tv5.setSelected(false);
            mAMapNaviView.setNaviMode(0);
        }
        // Auto mode does not call setTextColor; the panel then changes only when onMapTypeChanged
        // reports type 3 or 4.
        if (view.getId()==R.id.tv7&&!tv7.isSelected())
        {
            tv7.setSelected(true);
            aMapNaviViewOptions.setNaviNight(false);
            aMapNaviViewOptions.setAutoNaviViewNightMode(true);
            isAutoNav=true;
            mAMapNaviView.setViewOptions(aMapNaviViewOptions);
            tv8.setSelected(false);
            tv9.setSelected(false);
        }
        // Fixed day mode turns the automatic switch off and shows the white panel.
        if (view.getId()==R.id.tv8&&!tv8.isSelected())
        {
            tv8.setSelected(true);
            isAutoNav=false;
            aMapNaviViewOptions.setNaviNight(false);
            aMapNaviViewOptions.setAutoNaviViewNightMode(false);
            mAMapNaviView.setViewOptions(aMapNaviViewOptions);
            tv7.setSelected(false);
            tv9.setSelected(false);
            setTextColor(false);
        }
        // Fixed night mode sets setNaviNight(true), so later checks of isNaviNight pick the dark
        // panel.
        if (view.getId()==R.id.tv9&&!tv9.isSelected())
        {
            isAutoNav=false;
            tv9.setSelected(true);
            aMapNaviViewOptions.setNaviNight(true);
            aMapNaviViewOptions.setAutoNaviViewNightMode(false);
            mAMapNaviView.setViewOptions(aMapNaviViewOptions);
            tv8.setSelected(false);
            tv7.setSelected(false);
            setTextColor(true);
        }
        // Returns the view to show mode 1 and undoes what the drag handler did, mirroring
        // onNaviViewShowMode(1).
        if (view.getId()==R.id.rl_jixu)
        {
            mAMapNaviView.setShowMode(1);
            rl_jixu.setVisibility(View.GONE);
            if (aMapNaviViewOptions.isNaviNight())
            {
                rl_gundong.setVisibility(View.VISIBLE);
            }
            else {
                rl_gundong_white.setVisibility(View.VISIBLE);
            }
        }
        if (view.getId()==R.id.tv_exit){
            finish();
        }
    }

    /**
     * Shows the dark panel when isNigth is true and the white panel otherwise; both carry the same
     * marquee data, so only their look differs.
     */
    private void setTextColor(boolean isNigth) {
        if (isNigth)
        {
            rl_gundong.setVisibility(View.VISIBLE);
            rl_gundong_white.setVisibility(View.GONE);
        }
        else {
            rl_gundong_white.setVisibility(View.VISIBLE);
            rl_gundong.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the floating view, destroys the navi view, stops navigation and destroys the
     * AMapNavi singleton, so the next getInstance call creates a new navigator.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        floatView.destory();
        mAMapNaviView.onDestroy();
        if(mAMapNavi != null)
        {
            mAMapNavi.stopNavi();
            AMapNavi.destroy();
        }
    }

    /**
     * Back first closes an expanded details sheet. Otherwise it stops navigation and lets the
     * default behaviour finish the activity, and onDestroy then stops navigation again.
     */
    @Override
    public void onBackPressed() {
        if (behavior.getState()==BottomSheetBehavior.STATE_EXPANDED)
        {
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        else {
            if(mAMapNavi != null)
            {
                mAMapNavi.stopNavi();
            }
            super.onBackPressed();

        }
    }

    /**
     * Formats seconds as hours and minutes and rounds the minutes up when more than one leftover
     * second remains. Example: 3725 gives h=1, 125 s left, minute=2, second=5, so the result is
     * "1小时3分钟". 61 gives minute=1, second=1 with no rounding, so "1分钟". Anything under 60,
     * including 0, gives "1分钟".
     */
    public static String secondsToTime(int seconds) {
        int h, second, minute;

        h = seconds / 3600;
        second = (seconds - h * 3600);
        minute = second / 60;
        second = second % 60;

        String s = "";
        if (h > 0) {
            s = h + "小时";

            if (second > 1) {
                minute += 1;
            }

            s += minute + "分钟";
        } else if (minute > 0) {
            if (second > 1) {
                minute += 1;
            }
            s += minute + "分钟";
        } else {
            s = "1分钟";
        }
        return s;
    }
    /**
     * 计算预计到达时间
     * @param time 剩余时长（秒）
     */
    private String getRemaindTime(int time){
        // t is the remaining time in whole hours. The arrival is now plus time seconds: on the
        // same calendar day only "HH:mm" is shown, and when t<24 the arrival is at most one day
        // later, so it gets "明天". Example: at 23:00 with 7200 s, the date changes and t=0, giving
        // "明天01:00".
        int t = time/3600;
        long now = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd ");
        Date resDate=new Date(time*1000+now);
        Date curDate2=new Date(now);
        String week =getWeek(resDate);
        // The two dates are compared through their "yyyy-MM-dd " text, so only the calendar day
        // matters, not the clock time.
        if (formatter2.format(resDate).equals(formatter2.format(curDate2))){
            res = formatter.format(resDate);
        }else {
            if(t<24){
                res = "明天"+formatter.format(resDate);
            }
            else res=week+formatter.format(resDate);
        }
        return res;
    }

    /**
     * Formats the full weekday name in the default locale and shortens "星期X" to "周X"; any other
     * name, such as one from a non-Chinese locale, is returned unchanged.
     */
    public static  String getWeek(Date data) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
        String week = formatter.format(data);
        if (week.equals("星期一")) {
            week ="周一";
        } else if ("星期二".equals(week)) {
            week ="周二";
        } else if ("星期三".equals(week)) {
            week ="周三";
        } else if ("星期四".equals(week)) {
            week ="周四";
        } else if ("星期五".equals(week)) {
            week ="周五";
        } else if ("星期六".equals(week)) {
            week ="周六";
        } else if ("星期日".equals(week)) {
            week ="周日";
        }
        return week;
    }
}
