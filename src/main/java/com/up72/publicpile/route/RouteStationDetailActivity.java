/*
 * Shows the details of one charging station opened from route planning, and starts charging or
 * navigation from that screen. onCreate reads the station id, coordinates and address from the
 * intent, wires the views, then starts a chain of requests: station detail, then comment tags
 * (even when the detail fails), then comments filtered by the selected tags. The one loading
 * indicator shown at the start is cancelled by whichever later step ends the chain. The detail
 * response is kept in model, and the parking, hours, pile-info and navigation handlers ignore taps
 * until it is set. Scan charging first asks the server for the user's charging status, then opens
 * an existing order or the camera scanner.
 */
package com.up72.publicpile.route;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseActivity;
import com.up72.common.charge.ChargingInfoActivity;
import com.up72.common.eventbus.LocalSuccessMessage;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.model.ChargeStationDetailModel;
import com.up72.common.model.CommentTagModel;
import com.up72.common.model.UserCommentModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.model.UserChargeStatusModel;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.scan.BaseScanActivity;
import com.up72.common.scan.utils.StatusBarUtil;
import com.up72.common.util.IntentUtils;
import com.up72.common.util.NetworkUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.dialog.CustomNavigationBottommDialog;
import com.up72.common.view.EvaluatInfoListAdapter;
import com.up72.common.view.EvaluatTagAdapter;
import com.up72.common.view.StationTagTypeAdapter;
import com.up72.publicpile.R;
import com.up72.publicpile.activity.detail.ChargeDoBussinessActivity;
import com.up72.publicpile.activity.detail.ChargeParkInfoActivity;
import com.up72.publicpile.activity.detail.ChargePileInfoActivity;
import com.up72.publicpile.activity.detail.FindPIleInfoActivity;
import com.up72.publicpile.activity.detail.PriceInfoActivity;
import com.up72.publicpile.activity.detail.StationPIleSceneActivity;
import com.up72.publicpile.utils.AliMapUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * 路线规划充电站详情
 */
public class RouteStationDetailActivity extends BaseActivity implements View.OnClickListener, EvaluatTagAdapter.EvaluatTagPresent, EvaluatInfoListAdapter.OnPraiseListener {

    /**
     * Origin for navigation, built once in onCreate from the intent's coordinates and address, not
     * from a live location fix.
     */
    private LocalSuccessMessage myLocalM; //我当前的位置

    /**
     * stationId is sent with the detail and comment requests and passed on as "chargeId" to the
     * guide and price screens.
     */
    private String stationId, address;
    /**
     * Both default to 0.0 when the intent lacks them, so requests and navigation then use 0,0 as
     * the origin.
     */
    private double latitude, longitude;


    private StationTagTypeAdapter tagTypeAdapter; //当前页面标签
    private TextView scanChargeTv, appointmentChargeTv; //扫码充电、预约充电
    private ImageView stationTypeImg;

    private TextView evaluatNumTv; //评论数量
    /**
     * Final and shared with tagAdapter, which gets this same list at construction; it is cleared
     * and refilled in place so the adapter keeps seeing the current tags.
     */
    private final List<CommentTagModel> commentTagModelList = new ArrayList<>(); //主页面评论标签
    /**
     * Shared with userCommentAdpter the same way; each comment response replaces its contents
     * rather than the reference.
     */
    private final List<UserCommentModel> userCommentListArr = new ArrayList<>(); //评论列表

    private GridView evaluatTagGridView; //评论标签
    private EvaluatTagAdapter tagAdapter;
    private EvaluatInfoListAdapter userCommentAdpter; //评论列表
    private RecyclerView recyclerTagView, evaluatRecyclerView;


    private TextView chargeStationNameTv; //充电站名称
    private TextView stationAddressTv; //充电站地址
    private TextView distanceTv;  //充电站距离
    private TextView electPriceTv; //充电价格
    private TextView priceTv; //充电价格

    private TextView fastFreeTv; //快充空闲
    private TextView fastTotalTv; //快充总共
    private TextView slowFreeTv; //慢充空闲
    private TextView slowTotalTv; //慢充总共

    private View midLineV, shadeStationBgV; //按钮中间分隔线，充电站遮罩

    private LinearLayout fastBgV, slowBgV; //快充和慢充的LinearLayout
    private TextView chargeInfoTv, stationInfoTv, parkingFeeTv; //充电功率、充电桩信息、停车费
    private TextView pileTimeTv, pileFrequencyTv;

    /**
     * Null until the detail request returns code 200; handlers that need station data return early
     * while it is null.
     */
    private ChargeStationDetailModel model;

    //相机权限请求
    private ActivityResultLauncher<String> permissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar placeholder is made transparent and fixed at 42 dp high so the content
        // below starts clear of the system bar.
        setContentView(R.layout.activity_route_station_detail);
        StatusBarUtil.setTransparentBar(this);
        View status_bar = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(42));
        status_bar.setLayoutParams(params);
        status_bar.setBackgroundColor(Color.TRANSPARENT);

        stationId = getIntent().getStringExtra("station_id");
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        // The extra is read under the key "lontitude", so callers must put the longitude under
        // that exact key or it falls back to 0.0.
        longitude = getIntent().getDoubleExtra("lontitude", 0.0);
        address = getIntent().getStringExtra("address");

        // LocalSuccessMessage takes floats, so the double coordinates are narrowed here; the
        // address may be null if the extra was not given.
        myLocalM = new LocalSuccessMessage((float) latitude, (float) longitude, "", address);
        initView();

        // Coordinates are sent as strings by concatenation, e.g. 39.9 becomes "39.9", and missing
        // extras become "0.0"; this runs after initView because the callbacks write into the views
        // it finds.
        getStationInfo(stationId, latitude + "", longitude + "");
    }

    /**
     * Binds every view and adapter and registers the permission launcher; it must run in onCreate,
     * before any request callback touches these fields.
     */
    private void initView() {

        findViewById(R.id.local_navigate_btn).setOnClickListener(this);
        findViewById(R.id.navigation_btn_1).setOnClickListener(this);

        stationTypeImg = findViewById(R.id.station_type_img);
        // The station type image starts hidden, and nothing else in this class shows it again.
        stationTypeImg.setVisibility(View.GONE);


        appointmentChargeTv = findViewById(R.id.appointment_charge);
        appointmentChargeTv.setOnClickListener(this);

        scanChargeTv = findViewById(R.id.scan_charge_btn);
        scanChargeTv.setOnClickListener(this);
        findViewById(R.id.public_pile_scene).setOnClickListener(this);
        findViewById(R.id.public_pile_read_book).setOnClickListener(this);

        findViewById(R.id.public_pile_time).setOnClickListener(this);
        pileTimeTv = findViewById(R.id.pile_time_title);

        //使用频率
        findViewById(R.id.public_pile_frequency).setOnClickListener(this);
        pileFrequencyTv = (TextView) findViewById(R.id.use_frequency_tv);

        findViewById(R.id.public_pile_parking).setOnClickListener(this);
        parkingFeeTv = (TextView) findViewById(R.id.parking_fee_tv);

        findViewById(R.id.public_pile_stationinfo).setOnClickListener(this);
        stationInfoTv = (TextView) findViewById(R.id.station_info_tv);

        findViewById(R.id.public_pile_charge).setOnClickListener(this);
        chargeInfoTv = (TextView) findViewById(R.id.public_pile_charge_tv);

        findViewById(R.id.public_pile_electfee).setOnClickListener(this);
        findViewById(R.id.station_detail_close_btn).setOnClickListener(this);

        electPriceTv = findViewById(R.id.public_pile_electfee_tv);
        stationAddressTv = findViewById(R.id.station_address_tv);
        distanceTv = findViewById(R.id.distance_tv);
        priceTv = findViewById(R.id.price_tv);

        slowBgV = findViewById(R.id.slow_charge_v);
        slowFreeTv = findViewById(R.id.slow_free_num);
        slowTotalTv = findViewById(R.id.slow_total_num);

        midLineV = findViewById(R.id.charge_mid_line);
        fastBgV = findViewById(R.id.charge_fast_v);
        fastFreeTv = findViewById(R.id.fast_free_num);
        fastTotalTv = findViewById(R.id.fast_total_num);

        recyclerTagView = findViewById(R.id.recycler_tag_list);

        // The flexbox manager lays station tags out left to right and wraps them onto new rows
        // when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        recyclerTagView.setLayoutManager(layoutManager);
        tagTypeAdapter = new StationTagTypeAdapter(this);
        recyclerTagView.setAdapter(tagTypeAdapter);

        chargeStationNameTv = findViewById(R.id.station_detail_title);
        evaluatNumTv = findViewById(R.id.evaluat_num_tv);
        evaluatTagGridView = findViewById(R.id.evaluat_tag_gridview);

        // The tag grid and the comment list both report back to this activity through the tag and
        // praise callbacks, which are empty at the end of the class.
        tagAdapter = new EvaluatTagAdapter(this, commentTagModelList);
        tagAdapter.bindEvaluatTagPresent(this);
        evaluatTagGridView.setAdapter(tagAdapter);

        evaluatRecyclerView = findViewById(R.id.evaluat_recycler_list);
        userCommentAdpter = new EvaluatInfoListAdapter(this, userCommentListArr);

        evaluatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        evaluatRecyclerView.setAdapter(userCommentAdpter);
        userCommentAdpter.setOnPraiseListener(this);

        // The launcher is registered during onCreate, as the Activity Result API requires before
        // the activity starts; a granted result opens the scanner and a denial shows a tip.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (result) {
                    //权限已经被授予
                    presentScanAction();
                } else {
                    //权限请求失败
                    showTipDialog("初始化相机失败,相机权限被拒绝");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // With no connection this only shows a tip and does not return, so the click below is
        // still handled.
        if (NetworkUtils.getConnectionType(this) == 0) {
            showTipDialog("无法连接网络");
        }

        int viewId = view.getId();
        if (viewId == R.id.station_detail_close_btn) {
            finish();
        } else if (viewId == R.id.public_pile_scene) {
            // Pictures arrive as one comma-separated string, e.g. "a.jpg,b.jpg" gives two entries;
            // with no model or no pictures an empty list is still passed and the scene screen
            // still opens.
            ArrayList<String> sceneArr = new ArrayList<String>();
            if (model != null) {
                if (!StringJWUtil.isEmpty(model.getPictures())) {
                    String[] detailPicUrl = model.getPictures().split(",");
                    for (int i = 0; i < detailPicUrl.length; i++) {
                        sceneArr.add(detailPicUrl[i]);
                    }
                }
            }
            clickStationScene(sceneArr);
        } else if (viewId == R.id.public_pile_read_book) {
            clickRounteBook(stationId);
        } else if (viewId == R.id.public_pile_time) {
            clickDoBusnissAction();
        } else if (viewId == R.id.public_pile_parking) {
            clickParkInfoAction();
        } else if (viewId == R.id.public_pile_stationinfo || viewId == R.id.appointment_charge) {
            clickStationChargeInfo();
        } else if (viewId == R.id.public_pile_electfee) {
            clickChargePriceInfo(stationId);
        } else if (viewId == R.id.scan_charge_btn) {
            // Scanning is not started directly; the user's charging status is fetched first and
            // clickScanAction decides where to go.
            getUserChargeVer();
        } else if (viewId == R.id.local_navigate_btn) {
            // Both navigation buttons do the same thing, and both need model to be loaded.
            clickStationDetail();
        } else if (viewId == R.id.navigation_btn_1) {
            clickStationDetail();
        }
    }

    /**
     * 更新显示数据
     */
    private void updateStationInfo(ChargeStationDetailModel sdeModel) {
        // Does nothing when given null; text fields whose source values are empty keep what the
        // layout already shows.
        if (sdeModel != null) {
            if (!StringJWUtil.isEmpty(sdeModel.getStationName())) {
                chargeStationNameTv.setText(sdeModel.getStationName());
            }
            fastTotalTv.setText("总" + sdeModel.getFastCnt());
            // The free count ends with a slash so the two views read as free over total, e.g. 3
            // free of 10 gives "空3/" and "总10".
            fastFreeTv.setText("空" + sdeModel.getFastFreeCnt() + "/");

            slowTotalTv.setText("总" + sdeModel.getSlowCnt());
            slowFreeTv.setText("空" + sdeModel.getSlowFreeCnt() + "/");

            if (!StringJWUtil.isEmpty(sdeModel.getElectricityFeeBigDecimal())) {
                priceTv.setText(sdeModel.getElectricityFeeBigDecimal());
            }

            // Tags are pushed to the adapter only when the list is not empty, so an empty list
            // leaves the adapter as it was.
            if (sdeModel.getTags().size() > 0) {
                tagTypeAdapter.updataTagView(sdeModel.getTags());
            }
            if (!StringJWUtil.isEmpty(sdeModel.getDistanceStr())) {
                distanceTv.setText(sdeModel.getDistanceStr() + "Km");
            }

            if (!StringJWUtil.isEmpty(sdeModel.getAddress())) {
                stationAddressTv.setText(sdeModel.getAddress());
            }

            // The price line is written only when both the electricity and service prices are
            // present.
            if (!StringJWUtil.isEmpty(sdeModel.getElectPrice()) && !StringJWUtil.isEmpty(sdeModel.getServicePrice())) {
                electPriceTv.setText("电费：¥ " + sdeModel.getElectPrice() + "| 服务费：¥" + sdeModel.getServicePrice());
            }

            //快冲慢充数据
            chargeInfoTv.setText("快充：" + sdeModel.getFastPowerMin() + "～ " + sdeModel.getFastPowerMax() + " kW" +
                    " | 慢充：" + sdeModel.getSlowPowerMin() + "～ " + sdeModel.getSlowPowerMax() + "kW");

            // Free piles are the sum of fast and slow free counts, e.g. 3 fast plus 2 slow gives
            // "充电桩信息：5桩空闲".
            stationInfoTv.setText("充电桩信息：" + (sdeModel.getFastFreeCnt() + sdeModel.getSlowFreeCnt()) + "桩空闲");

            parkingFeeTv.setText(sdeModel.getParkFee());

            pileFrequencyTv.setText("最近一周使用" + sdeModel.getChargingCnt() + "次");
            if (!StringJWUtil.isEmpty(sdeModel.getBusineHours())) {
                pileTimeTv.setText("营业时间：" + sdeModel.getBusineHours());
            }

            // A placeholder until getUserCommentList sets the real count.
            evaluatNumTv.setText("-");//评论数量

            // An appointment flag of 0 hides the appointment button, and any other value shows it.
            if (sdeModel.getIsAppointmentCharge() == 0) {
                appointmentChargeTv.setVisibility(View.GONE);
            } else {
                appointmentChargeTv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 充电站详情
     */
    private void getStationInfo(final String stationId, String lat, String lon) {
        // The loading indicator shown here is not cancelled in this method; getCommentTagList or
        // getUserCommentList cancels it at the end of the chain.
        showLoading("加载中...", true);
        ApiRequestClient.requestService.getChargeStationDetail(UserShared.getAccessToken(), stationId, lat, lon).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                // On a non-200 code only the message is shown and model keeps its old value, null
                // on first load.
                if (entity.getCode() == 200) {
                    model = EntityUtils.gson.fromJson(entity.getData(), ChargeStationDetailModel.class);
                    updateStationInfo(model);

                } else {
                    ToastUtils.show(entity.getMsg());
                }
                // The tag request follows both the success and the non-200 branch, and error does
                // the same, so comments load even when the detail fails.
                getCommentTagList();
            }

            @Override
            public void error(int errorCode, String msg) {
                getCommentTagList();
            }
        });
    }

    /**
     * 获取评论标签
     */
    private void getCommentTagList() {
        ApiRequestClient.requestService.getCommentTagList(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                if (entity.getCode() == 200) {
                    commentTagModelList.clear();
                    try {
                        // The data is parsed as a JSON array, and each element is re-serialized
                        // and parsed on its own into a CommentTagModel.
                        JSONArray array = new JSONArray(entity.getData());
                        for (int i = 0; i < array.length(); i++) {
                            StringBuilder item = new StringBuilder(array.getJSONObject(i).toString());
                            CommentTagModel model = EntityUtils.gson.fromJson(item.toString(), CommentTagModel.class);
                            commentTagModelList.add(model);
                        }
                        tagAdapter.refreshTagAdapter(commentTagModelList);
                        // Comments are fetched only after the tag list is filled, because the
                        // filter is built from these tags.
                        refreshCommentActioon();
                    } catch (Exception e) {
                        // A parse failure stops the chain here, so loading is cancelled and no
                        // comment request is sent.
                        e.printStackTrace();
                        cancelLoading();
                    }
                } else {
                    ToastUtils.show(entity.getMsg());
                    cancelLoading();
                }
            }

            @Override
            public void error(int errorCode, String msg) {
                ToastUtils.show(msg);
                cancelLoading();
            }
        });
    }

    /**
     * 刷新评论列表
     */
    private void refreshCommentActioon() {
        // Builds a comma-joined list of the codes of selected tags (status true); a comma is added
        // only when the builder is already non-empty, so skipped tags leave no stray commas.
        int index = 0;
        StringBuilder tageId = new StringBuilder("");
        // Example: tags A (off), B (on), C (on) give "B,C"; if no tag is selected the filter is
        // the empty string.
        for (CommentTagModel model : commentTagModelList) {
            if (index == 0) {
                if (model.isStatus()) {
                    tageId.append(model.getCode());
                }
            } else {
                if (model.isStatus()) {
                    if (tageId.length() > 0) {
                        tageId.append(",");
                    }
                    tageId.append(model.getCode());
                }
            }
            index++;
        }
        getUserCommentList(stationId, tageId.toString());
    }

    /**
     * 评论列表
     */
    private void getUserCommentList(String stationId, String tageId) {
        ApiRequestClient.requestService.getCommentList(UserShared.getAccessToken(), stationId, tageId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                if (entity.getCode() == 200) {
                    // The list is cleared before adding, so each response replaces the comments
                    // instead of appending to them.
                    userCommentListArr.clear();
                    Type objectType = new TypeToken<ArrayList<UserCommentModel>>() {
                    }.getType();
                    List<UserCommentModel> userModel = EntityUtils.gson.fromJson(entity.getData(), objectType);
                    userCommentListArr.addAll(userModel);
                    userCommentAdpter.refreshUserComment(userCommentListArr);
                    // The count shown is the number of comments returned, e.g. 7 comments gives
                    // "7".
                    evaluatNumTv.setText(userCommentListArr.size() + "");
                } else {
                    ToastUtils.show(entity.getMsg());
                }
                // The chain ends here on both 200 and non-200 codes.
                cancelLoading();
            }

            @Override
            public void error(int errorCode, String msg) {
                ToastUtils.show(msg);
                cancelLoading();
            }
        });
    }

    /**
     * 获取用户充电状态
     */
    private void getUserChargeVer() {
        // This check shows its own loading indicator and cancels it in both callbacks before
        // acting on the result.
        showLoading("加载中...", true);
        ApiRequestClient.requestService.getUserChargeVerify(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                cancelLoading();
                if (entity.getCode() == 200) {
                    UserChargeStatusModel userStaus = EntityUtils.gson.fromJson(entity.getData(), UserChargeStatusModel.class);
                    clickScanAction(userStaus);
                } else {
                    ToastUtils.show(entity.getMsg());
                }

            }

            @Override
            public void error(int errorCode, String msg) {
                cancelLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 点击充电站实景
     */
    private void clickStationScene(ArrayList<String> sceneArr) {
        Intent intent = new Intent(RouteStationDetailActivity.this, StationPIleSceneActivity.class);
        // The scene screen reads the picture URLs under the key "scenImgArr".
        intent.putStringArrayListExtra("scenImgArr", sceneArr);
        startActivity(intent);
    }

    /**
     * 充电指南
     */
    private void clickRounteBook(String id) {
        Intent intent = new Intent(RouteStationDetailActivity.this, FindPIleInfoActivity.class);
        intent.putExtra("chargeId", id);
        startActivity(intent);
    }

    /**
     * 电价和服务费
     */
    private void clickChargePriceInfo(String id) {
        Intent intent = new Intent(RouteStationDetailActivity.this, PriceInfoActivity.class);
        intent.putExtra("chargeId", id);
        startActivity(intent);
    }

    /**
     * 充电站桩信息
     */
    private void clickStationChargeInfo() {
        // Without loaded detail data the tap is ignored.
        if (model == null) {
            return;
        }

        Intent intent = new Intent(this, ChargePileInfoActivity.class);
        intent.putExtra("bundle_key_id", model.getId());
        intent.putExtra("bundle_key_name", model.getStationName());

        // Free and total counts for fast and slow piles are passed under separate keys so the pile
        // screen can show both.
        intent.putExtra("bundle_key_fast_count", model.getFastFreeCnt());
        intent.putExtra("bundle_key_fast_total_count", model.getFastCnt());

        intent.putExtra("bundle_key_slow_count", model.getSlowFreeCnt());
        intent.putExtra("bundle_key_slow_total_count", model.getSlowCnt());

        startActivity(intent);
    }

    /**
     * 停车信息
     */
    private void clickParkInfoAction() {
        if (model == null) {
            return;
        }

        Intent intent = new Intent(this, ChargeParkInfoActivity.class);
        // The parking fee text is passed unchanged as "showContentStr", the same key the business
        // hours screen uses.
        intent.putExtra("showContentStr", model.getParkFee());
        startActivity(intent);
    }

    /**
     * 营业时间
     */
    private void clickDoBusnissAction() {
        if (model == null) {
            return;
        }
        Intent intent = new Intent(RouteStationDetailActivity.this, ChargeDoBussinessActivity.class);
        intent.putExtra("showContentStr", model.getBusineHours());
        startActivity(intent);
    }

    /**
     * 扫码充电
     */
    private void clickScanAction(UserChargeStatusModel chargeStatusModel) {
        // Status 1 opens the charge order page in Flutter, status 2 the native charging screen,
        // and status 3 the occupy order page, each with the order id; any other status or a null
        // model goes on to scanning.
        if (chargeStatusModel != null) {
            if (chargeStatusModel.getStatus() == 1) {
                BaseFlutterActivity.openFlutter(RouteStationDetailActivity.this, "chargeOrderDetail?id=" + chargeStatusModel.getOrderId());
                return;
            } else if (chargeStatusModel.getStatus() == 2) {
                Intent intent = new Intent(this, ChargingInfoActivity.class);
                intent.putExtra("orderId", chargeStatusModel.getOrderId());
                startActivity(intent);
                return;
            } else if (chargeStatusModel.getStatus() == 3) {
                BaseFlutterActivity.openFlutter(RouteStationDetailActivity.this, "occupyOrderDetail?id=" + chargeStatusModel.getOrderId());
                return;
            }
        }

        // Without camera permission the launcher asks for it, and its callback in initView opens
        // the scanner once it is granted.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有授予该权限，请求权限和相机功能
            permissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            presentScanAction();
        }
    }

    /**
     * 打开扫码页面
     */
    private void presentScanAction() {
        Intent intent = new Intent(this, BaseScanActivity.class);
        // The scanner is told this scan is for a public pile through the "scanType" extra.
        intent.putExtra("scanType", "publicPile");
        startActivity(intent);
    }

    /**
     * 导航到充电站
     */
    private void clickStationDetail() {
        if (model == null) {
            return;
        }

        // The destination uses the station's GCJ-02 coordinates, narrowed to float, and its
        // address as the label.
        LocalSuccessMessage locationM = new LocalSuccessMessage(model.getStationLatGcj02().floatValue(), model.getStationLngGcj02().floatValue(), "", model.getAddress());
        showNavigation(locationM);
    }


    /**
     * 点击地图导航
     */
    public void showNavigation(final LocalSuccessMessage stationLocal) {
        // The dialog reports the chosen map as an index, which is passed with the destination to
        // navigationMapTypeAction.
        CustomNavigationBottommDialog bottommDialog = new CustomNavigationBottommDialog(this);
        bottommDialog.bindPresent(new CustomNavigationBottommDialog.NavigationBottomPresent() {
            @Override
            public void clickNavigatioonAction(int index) {
                navigationMapTypeAction(index, stationLocal);
            }
        });
        bottommDialog.show();
    }

    /**
     * 按所选地图发起导航
     */
    private void navigationMapTypeAction(int mapType, LocalSuccessMessage stationLocal) {
        if (mapType == 1) {
            // 百度地图
            //百度地图从起点到终点的行驶路线规划：
            // origin=LatLng&destination=LatLng&coord_type = 坐标系类型
            //LatLng -> 纬度,经度

            //起点坐标
            double[] startD = AliMapUtil.gd2bd(myLocalM.getLat(), myLocalM.getLon());
            //终点坐标
            double[] endD = AliMapUtil.gd2bd(stationLocal.getLat(), stationLocal.getLon());
            // Both coordinate pairs pass through AliMapUtil.gd2bd before going into a URI that
            // declares coord_type=bd09ll; each place name is URI-encoded and joined to its
            // coordinates with "|".
            Uri uri = Uri.parse("baidumap://map/direction?origin=" + startD[0] + "," + startD[1] + "|" + Uri.encode(myLocalM.getAddressName()) + "&destination=" + endD[0] + "," + endD[1] + "|" + Uri.encode(stationLocal.getAddressName()) + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo");
            // IntentUtils.startUri gets a message saying the client is not installed.
            IntentUtils.startUri(this, uri, "手机未安装百度地图客户端");


        } else {
            //高德地图
            //从起点到终点的行驶路线规划：
            Uri uri = Uri.parse("androidamap://route?sourceApplication=softname&slat=" + myLocalM.getLat() + "&slon=" + myLocalM.getLon() + "&sname=" + Uri.encode(myLocalM.getAddressName()) + "&dlat=" + stationLocal.getLat() + "&dlon=" + stationLocal.getLon() + "&dname=" + Uri.encode(stationLocal.getAddressName()) + "&dev=0&m=0&t=0");
            IntentUtils.startUri(this, uri, "手机未安装高德地图客户端");
        }

    }

    /**
     * Tag taps are not handled here, so selecting a tag does not re-filter the comments on this
     * screen.
     */
    @Override
    public void clickCurrentTag(int index) {

    }

    /**
     * Praise events from the comment list are not handled here.
     */
    @Override
    public void onPraise(UserCommentModel userComment, boolean isLike) {

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the close button, plays the slide-down exit animation.
        overridePendingTransition(R.anim.anim_activity_bottom_silent, R.anim.anim_activity_bottom_out);
    }
}
