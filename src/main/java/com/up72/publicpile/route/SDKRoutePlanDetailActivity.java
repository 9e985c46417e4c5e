/*
 * Shows the itinerary of the route plan chosen on an earlier screen and lets the user favorite it,
 * plan the return trip, open a waypoint station, or start charging. onCreate reads the plan list
 * and selected index from preferences, fills the list adapter and fetches the user's charge
 * status. That status, held in statusModel, later decides whether the scan and charging buttons
 * open an order screen or the camera scanner. Saving a favorite stores the server-returned id in
 * collectId and marks ivCollect selected, and that selected state decides whether the next tap
 * saves or cancels.
 */
package com.up72.publicpile.route;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseActivity;
import com.up72.common.charge.ChargingInfoActivity;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.model.UserChargeStatusModel;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.scan.BaseScanActivity;
import com.up72.common.scan.utils.StatusBarUtil;
import com.up72.common.util.NetworkUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;
import com.up72.publicpile.R;
import com.up72.publicpile.route.component.RoutePointDate;
import com.up72.publicpile.route.event.MapEvent;
import com.up72.publicpile.route.model.SDKCollectLineBigModel;
import com.up72.publicpile.route.model.SDKCollectWayPoiModel;
import com.up72.publicpile.route.model.SDKRoutePlanDetailsListModel;
import com.up72.publicpile.route.model.SDKRoutePlanInfoModel;
import com.up72.publicpile.route.model.userWayPointListModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class SDKRoutePlanDetailActivity extends BaseActivity implements View.OnClickListener, SDKRoutePlanDetailAdapter.OnItemClickListener {

    /**
     * Its selected state mirrors whether this route is currently saved as a favorite on the
     * server.
     */
    private ImageView ivCollect;
    private TextView btnBack, btnNavi, btnScan, btnCharging;
    private List<userWayPointListModel> userWayPointList;
    private RecyclerView rvRoute;
    List<SDKRoutePlanInfoModel> sdkRoutePlanInfoModels = new ArrayList<>();
    /**
     * Index into sdkRoutePlanInfoModels of the plan being shown, read from preferences.
     */
    private int selRoute;
    private List<SDKRoutePlanDetailsListModel> detailedItineraryList;
    private SDKRoutePlanDetailAdapter sdkRoutePlanDetailAdapter;
    /**
     * Null until userChargeVerify succeeds; clickScanAction treats null as no active order and
     * goes straight to scanning.
     */
    private UserChargeStatusModel statusModel;
    //规划路线信息
    private RoutePointDate routeLineInfo;
    /**
     * Id returned by a successful save request; cancelUserCollectRoad sends it to remove the
     * favorite.
     */
    private String collectId;
    /**
     * All extras this screen was started with, forwarded unchanged to the station detail screen.
     */
    private Bundle routeInfo;
    /**
     * Camera permission request whose callback either opens the scanner or shows a tip dialog.
     */
    private ActivityResultLauncher permissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdkroute_plan_detail);
        //透明状态栏
        StatusBarUtil.setTransparentBar(this);
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getStatusBarHeight()));
        routeInfo = getIntent().getExtras();
        // Both preference reads assume an earlier screen stored the plan list as JSON and that
        // selRoute is a valid index into it; otherwise the get calls below throw.
        sdkRoutePlanInfoModels = new Gson().fromJson(PrefsUtil.read(this, "sdkRoutePlanInfoModels", ""), new TypeToken<List<SDKRoutePlanInfoModel>>() {
        }.getType());
        selRoute = PrefsUtil.read(this, "selRoute", 0);
        detailedItineraryList = sdkRoutePlanInfoModels.get(selRoute).getDetailedItineraryList();
        userWayPointList = sdkRoutePlanInfoModels.get(selRoute).getUserWayPointList();
        ivCollect = findViewById(R.id.ivCollect);
        rvRoute = findViewById(R.id.rvRoute);
        btnBack = findViewById(R.id.btnBack);
        btnNavi = findViewById(R.id.btnNavi);
        btnScan = findViewById(R.id.btnScan);
        btnCharging = findViewById(R.id.btnCharging);
        ivCollect.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNavi.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnCharging.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvRoute.setLayoutManager(manager);
        // The adapter keeps this same list reference and renders the selected plan's itinerary
        // points in list order.
        sdkRoutePlanDetailAdapter = new SDKRoutePlanDetailAdapter(this, detailedItineraryList);
        rvRoute.setAdapter(sdkRoutePlanDetailAdapter);
        // Taps on waypoint rows come back to onItemClick with that row's station id.
        sdkRoutePlanDetailAdapter.setOnItemClickListener(this);
        //规划路线信息
        routeLineInfo = (RoutePointDate) getIntent().getSerializableExtra("route_line_info");
        //默认未收藏
        ivCollect.setSelected(false);
        // The request runs asynchronously, so statusModel stays null until its callback arrives.
        userChargeVerify();
        // Registered during onCreate because activity result launchers must be registered before
        // the activity is started. The Boolean result is true when camera access is granted.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (result) {
                    presentScanAction();
                } else {
                    showTipDialog("初始化相机失败,相机权限被拒绝");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivCollect) {
            // A connection type of 0 blocks both saving and cancelling before any request is made.
            if (NetworkUtils.getConnectionType(SDKRoutePlanDetailActivity.this) == 0) {
                showTipDialog("无法连接网络");
                return;
            }
            // Unselected means not yet saved, so the tap saves; selected means saved, so the tap
            // cancels using collectId.
            if (!ivCollect.isSelected()) {
                doSaveLine();
            } else {
                cancelUserCollectRoad();
            }
        } else if (view.getId() == R.id.btnBack) {
            // The reverse-route event is posted before finishing, and RESULT_OK tells the caller
            // this screen closed through this button rather than through another exit.
            EventBus.getDefault().post(new MapEvent(MapEvent.Type.ROUTEREVERSE, "返程规划"));
            setResult(RESULT_OK);
            finish();
        } else if (view.getId() == R.id.btnNavi) {
            // Closes without setting a result, so the caller receives the default canceled result.
            finish();
        } else if (view.getId() == R.id.btnScan) {
            // Both buttons share one handler; which of them is visible depends on the charge
            // status, and clickScanAction routes by that same status.
            clickScanAction(statusModel);
        } else if (view.getId() == R.id.btnCharging) {
            clickScanAction(statusModel);
        }
    }

    @Override
    public void onItemClick(String stationId) {
        Intent intent = new Intent(SDKRoutePlanDetailActivity.this, RouteStationDetailActivity.class);
        intent.putExtra("station_id", stationId);
        // Every extra this screen received is added alongside station_id.
        intent.putExtras(routeInfo);
        startActivity(intent);

        // Slide-in animation for the opened station screen, applied right after startActivity.
        overridePendingTransition(R.anim.anim_activity_bottom_in, R.anim.anim_activity_bottom_silent);
    }

    /**
     *  充电状态验证
     */
    private void userChargeVerify() {
        // The loading indicator is closed in both the success and the error callback.
        showLoading("加载中...", true);
        ApiRequestClient.requestService.getUserChargeVerify(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                // Only code 200 is parsed; any other code shows the server message and leaves
                // statusModel null.
                if (entity.getCode() == 200) {
                    statusModel = EntityUtils.gson.fromJson(entity.getData(), UserChargeStatusModel.class);
                    //属于充电进行中
                    if (statusModel.getStatus()==1||statusModel.getStatus()==2||statusModel.getStatus()==3) {
                        btnScan.setVisibility(View.GONE);
                        btnCharging.setVisibility(View.VISIBLE);
                    }else {
                        btnScan.setVisibility(View.VISIBLE);
                        btnCharging.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void error(int code, String message) {
                cancelLoading();
                ToastUtils.show(message);
            }
        });
    }

    /**
     *  保存线路
     */
    private void doSaveLine() {
        // Without the route passed in as route_line_info there is nothing to save, so no request
        // is sent.
        if (routeLineInfo == null) {
            ToastUtils.show("收藏失败");
            return;
        }
        SDKCollectLineBigModel requestBean = new SDKCollectLineBigModel();
        List<SDKCollectWayPoiModel> collectWayPoiModelsList = new ArrayList<>();
        // The list is attached before the loop, so a route with no mid points still sends an empty
        // recharge list.
        requestBean.setUserRoadRechargeList(collectWayPoiModelsList);
        requestBean.setStartPositionName(routeLineInfo.getStartPostAddress());
        requestBean.setStartPositionLatitude(routeLineInfo.getStartLatitude());
        requestBean.setStartPositionLongitude(routeLineInfo.getStartLongitude());
        requestBean.setEndPositionName(routeLineInfo.getEndPostAddress());
        requestBean.setEndPositionLatitude(routeLineInfo.getEndLatitude());
        requestBean.setEndPositionLongitude(routeLineInfo.getEndLongitude());
        // Every mid point must be a MapAddressModel or reading it throws. rechargeSort is the list
        // index, starting at 0, so the server gets the waypoint order, e.g. 0, 1, 2 for three
        // stops.
        if (routeLineInfo.getMidPoints().size() > 0) {
            for (int i = 0; i < routeLineInfo.getMidPoints().size(); i++) {
                SDKCollectWayPoiModel collectWayPoiModel = new SDKCollectWayPoiModel();
                collectWayPoiModel.setPointType(routeLineInfo.getMidPoints().get(i).getAddressType());
                collectWayPoiModel.setRechargeLatitude(routeLineInfo.getMidPoints().get(i).getLatitude());
                collectWayPoiModel.setRechargeLongitude(routeLineInfo.getMidPoints().get(i).getLongitude());
                collectWayPoiModel.setRechargeName(routeLineInfo.getMidPoints().get(i).getName());
                collectWayPoiModel.setRechargeSort(i);
                collectWayPoiModelsList.add(collectWayPoiModel);
            }
            requestBean.setUserRoadRechargeList(collectWayPoiModelsList);
        }
        // The whole request bean is serialized and sent as a JSON request body.
        String data = new Gson().toJson(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        ApiRequestClient.requestService.saveUserCollectRoad(body).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    // Only a success response marks the route saved and records the returned id,
                    // which a later cancel depends on.
                    ivCollect.setSelected(true);
                    collectId = entity.getData();
                    ToastUtils.show("收藏成功");
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void error(int code, String message) {
                cancelLoading();
                ToastUtils.show(message);
            }
        });
    }

    /**
     *  取消收藏
     */
    private void cancelUserCollectRoad() {
        // collectId is set only by a successful save on this screen, so a route that was not saved
        // here cannot be cancelled.
        if (TextUtils.isEmpty(collectId)) {
            ToastUtils.show("取消收藏失败");
            return;
        }
        ApiRequestClient.requestService.cancelUserCollectRoad(collectId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    // Back to unselected, so the next tap saves again; collectId keeps its old
                    // value until the next save overwrites it.
                    ivCollect.setSelected(false);
                    ToastUtils.show("取消收藏");
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void error(int code, String message) {
                cancelLoading();
                ToastUtils.show(message);
            }
        });
    }

    /**
     *  扫码或进入充电页面
     */
    private void clickScanAction(UserChargeStatusModel statusModel) {
        // Status checks run in the order 2, 3, 1, and each opens its order screen and returns. For
        // example, status 3 with order id 57 opens the Flutter route occupyOrderDetail?id=57.
        if (statusModel != null) {
            //充电中
            if (statusModel.getStatus()==2) {
                Intent intent = new Intent(this, ChargingInfoActivity.class);
                intent.putExtra("orderId",statusModel.getOrderId());
                startActivity(intent);
                return;
            }
            //占车中
            if (statusModel.getStatus()==3) {
                BaseFlutterActivity.openFlutter(this,"occupyOrderDetail?id="+statusModel.getOrderId());
                return;
            }
            //有生成订单
            if (statusModel.getStatus()==1) {
                BaseFlutterActivity.openFlutter(this,"chargeOrderDetail?id="+statusModel.getOrderId());
                return;
            }
        }
        //进入扫码页面
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            presentScanAction();
        }
    }

    private void presentScanAction() {
        Intent intent = new Intent(this, BaseScanActivity.class);
        intent.putExtra("scanType","publicPile");
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Each finish call from this screen passes through here, so the slide-out animation
        // applies to the back, navigation and return-trip buttons alike.
        super.finish();
        overridePendingTransition(R.anim.anim_activity_bottom_silent, R.anim.anim_activity_bottom_out);
    }
}
