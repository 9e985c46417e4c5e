/*
 * Runs the screen where, after a pile is scanned, the user picks a pile and connector, may enter a
 * licence plate for parking relief, may lower a parking lock, and starts charging. Pile data
 * arrives through the launching Intent. refreshGunInfo copies the chosen pile's and connector's
 * values into the views, and the connector whose select flag is set supplies the id for both
 * network actions. Starting a charge and lowering the lock each send one request, then poll the
 * server every five seconds from a Timer that hands each poll to a main-thread Handler, while a
 * 60-second TimeCount shows progress and reports a timeout. The shared chargeType field tells that
 * countdown which flow it is timing, and a confirmed charge start opens ChargingInfoActivity with
 * the returned order id and closes this screen.
 */
package com.up72.common.charge;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.charge.model.DownLockStatusModel;
import com.up72.common.charge.model.OrderAndConnectorLockStatusModel;
import com.up72.common.charge.view.PileGunInfoAdatper;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterCachesUtil;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.ChargeConnectortDeviceInfoModel;
import com.up72.common.network.model.ChargePileGunModel;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.model.ParkDiscountInfoModel;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.RegExUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.keyboard.CarKeyboardUtil;
import com.up72.common.util.view.CommonDialog;
import com.up72.common.util.view.MessageDialog;
import com.up72.common.util.view.ShowChargePriceTip;
import com.up72.common.util.wheelview.adapter.ArrayWheelAdapter;
import com.up72.common.util.wheelview.listener.OnItemSelectedListener;
import com.up72.common.util.wheelview.view.WheelNewView;
import com.up72.common.view.GridItemDecoration;
import com.up72.common.view.LicensePlateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开启充电
 */
public class OpenChargeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, PileGunInfoAdatper.PileGunInfoPresent {
    /**
     * Log tag built from the fully qualified class name, used by the focus listener and the wheel
     * selection logging.
     */
    private static final String TAG = OpenChargeActivity.class.getName();

    // 扫码传递过来的桩信息
    private ArrayList<ChargePileGunModel> chargeGunInfoArr;
    // 当前选择的充电桩
    private ChargePileGunModel chargeGunInfo;

    /**
     * Connectors of the pile currently shown. refreshGunInfo and clickCurrentIndex set the select
     * flag on one entry and clear it on the rest. startChargeAction and startDownLockAction read
     * the id from the first flagged entry and send an empty id when none is flagged. The list is
     * replaced by the pile's connector list whenever refreshGunInfo runs with isClickIndex false.
     */
    private List<ChargeConnectortDeviceInfoModel> gunInfoDevicesArr = new ArrayList<>();

    // 开启充电后返回的订单ID
    private String orderId = "";
    // 原价
    private TextView originPriceTv;
    // 折扣价格
    private TextView discountPriceTv;
    // 充电枪编号
    private TextView statinonNumTv;
    // 充电桩名称
    private TextView chargeStationNameTV;
    // 终端状态
    private TextView stationStatusTv;
    // 充电接口
    private TextView chargetInterfaceTv;
    // 多充电枪选择
    private GridView pileGunGridView;
    /**
     * Grid adapter over gunInfoDevicesArr; it receives this activity as its PileGunInfoPresent,
     * whose clickCurrentIndex handles connector choice.
     */
    private PileGunInfoAdatper pileGunAdapter;
    // 充电按钮
    private RelativeLayout startChargeBtn;
    // 开启充电全屏
    private RelativeLayout showReliefView;
    /**
     * Content panel inside showReliefView. Its bottom margin is raised to 170dp while the custom
     * plate keyboard is up and set back to 0 when the keyboard hides, so the panel sits above the
     * keyboard.
     */
    private LinearLayout showReliefContentView;
    private View viewBg;
    private TextView detailInfoV;
    // 确定按钮
    private TextView chargeBtn;
    private TextView sureBtn;
    private TextView cancelBtn;
    /**
     * History plates, laid out in a three-column grid with 5dp spacing and no item animation.
     */
    private RecyclerView rvLicensePlate;

    // 车牌号
    private TextView tvProvince;
    private TextView tvPlateOne;
    private TextView tvPlateTwo;
    private TextView tvPlateThree;
    private TextView tvPlateFour;
    private TextView tvPlateFive;
    private TextView tvPlateSix;
    private TextView tvPlateNewEnergy;
    private EditText etPlateNumber;

    /**
     * Plate sent with the start-charge request. It is copied from etPlateNumber only when the
     * keyboard's sure or cancel key is pressed, so typing alone does not change it. An empty value
     * means no plate.
     */
    private String carPileStr = "";

    /**
     * Custom plate keyboard bound to etPlateNumber; its isShow state decides whether the panel
     * margin must be raised or reset.
     */
    private CarKeyboardUtil keyboardUtil;

    // 选择充电桩
    private RelativeLayout showSelectedStationV;
    private WheelNewView stationWheel;
    private ArrayWheelAdapter<String> stationAdapter;
    private List<String> stationNameArr = new ArrayList<>();
    /**
     * Index into chargeGunInfoArr of the pile whose data is displayed; it changes only when the
     * wheel's confirm button applies a different choice.
     */
    private int currentIndex = 0;
    /**
     * Wheel position reported by the selection listener; it stays pending until confirm copies it
     * into currentIndex.
     */
    private int selectIndex = 0;

    // 多桩信息的微页面
    private RelativeLayout systemMoreStationV;
    private ImageView selectStationImg;

    // 扫码过来时自带的信息
    private String scanStr;

    // 降锁功能
    private RelativeLayout downLockView;
    private TextView downLockTv;
    private View downLockShade;

    /**
     * Sequence returned by the lock-down request, used as the key for every lock status poll.
     */
    private String lockDownSeq;
    /**
     * Lock polling timer; null whenever no lock polling is running.
     */
    private Timer timerDownLock;

    private RelativeLayout downLockErrView;
    private TextView downLockErrContentTv;

    /**
     * Order polling timer used after a start-charge request succeeds; null when idle.
     */
    private Timer timerOrder;

    // 开启充电期间的按钮
    private TextView startTv;
    private View startShadeV;

    // 停车减免使用到的参数
    private LicensePlateAdapter licensePlateAdapter;
    /**
     * Plate history from the pile's park discount info, after refreshGunInfo has taken the first
     * entry out for prefilling. deleteCarNumber removes entries from it.
     */
    private List<String> useLicensePlateList;

    /**
     * 0 while the countdown times a charge start, 1 while it times a lock-down. TimeCount.onFinish
     * uses it to pick which polling timer to cancel and which message to show.
     */
    private int chargeType;


    /**
     * Order matters here. initOpenCharge and initChargeDialog must create the views before
     * getPublicPileInfo, because refreshGunInfo writes to them and may set etPlateNumber.
     * initSelectStationView runs last so the wheel adapter is built on stationNameArr after it has
     * been filled. The EventBus registration pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_charge);

        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);

        // 注册 订阅者
        EventBus.getDefault().register(this);

        initBackBtn();
        initTitle(getString(R.string.open_charge));

        initOpenCharge();
        initDownLock();
        initChargeDialog();
        getPublicPileInfo();
        initSelectStationView();
    }

    /**
     * Binds the pile detail views, the connector grid, the start button and the lock button, and
     * wires their clicks to onClick.
     */
    private void initOpenCharge() {
        systemMoreStationV = findViewById(R.id.system_more_station);
        systemMoreStationV.setVisibility(View.GONE);
        chargeStationNameTV = findViewById(R.id.elect_station_name_tv);
        selectStationImg = findViewById(R.id.select_elect_detail_img);
        findViewById(R.id.station_name_bg).setOnClickListener(this);
        statinonNumTv = findViewById(R.id.terminal_num_tv);
        originPriceTv = findViewById(R.id.normal_price_tv);
        discountPriceTv = findViewById(R.id.discount_price_tv);
        chargetInterfaceTv = findViewById(R.id.charge_interface_tv);
        stationStatusTv = findViewById(R.id.terminal_status_tv);
        pileGunGridView = findViewById(R.id.gun_gridview);
        pileGunAdapter = new PileGunInfoAdatper(this, gunInfoDevicesArr);
        pileGunAdapter.bindPileGunInfo(this);
        pileGunGridView.setAdapter(pileGunAdapter);
        findViewById(R.id.discount_price_mark_img).setOnClickListener(this);
        startChargeBtn = findViewById(R.id.start_charge_btn);
        startChargeBtn.setOnClickListener(this);
        startTv = findViewById(R.id.start_tv);
        startShadeV = findViewById(R.id.start_shade);
        startShadeV.setVisibility(View.VISIBLE);

        downLockView = findViewById(R.id.downlock_view);
        downLockView.setOnClickListener(this);
        // The lock button stays hidden until refreshDownLockViewInfo meets a connector that has a
        // lock.
        downLockView.setVisibility(View.GONE);
        downLockTv = findViewById(R.id.downlock_tv);
        downLockShade = findViewById(R.id.downlock_shade);


        // Leaves the start button enabled and hides the shade that was just made visible.
        setStartChargeBtnStatus(true);
    }

    /**
     * Reads the scanned piles and scan text from the Intent. The pile list must be non-null and
     * non-empty, since its first element is taken at once. The selector arrow and multi-pile
     * section appear only when there is more than one pile.
     */
    private void getPublicPileInfo() {
        Intent intent = getIntent();
        chargeGunInfoArr = intent.getParcelableArrayListExtra("chargePileGunArr");
        scanStr = intent.getStringExtra("scanStr");
        chargeGunInfo = chargeGunInfoArr.get(0);
        if (chargeGunInfoArr.size() > 1) {
            systemMoreStationV.setVisibility(View.VISIBLE);
            selectStationImg.setVisibility(View.VISIBLE);
        } else {
            systemMoreStationV.setVisibility(View.GONE);
            selectStationImg.setVisibility(View.GONE);
        }

        // Names are added in list order, so a wheel index equals the same index in
        // chargeGunInfoArr.
        for (int i = 0; i < chargeGunInfoArr.size(); i++) {
            ChargePileGunModel model = chargeGunInfoArr.get(i);
            stationNameArr.add(model.getStationName());
        }

        // 默认刷新第一个枪的信息
        refreshGunInfo(0, false);
    }

    /**
     * 刷新当前枪信息
     *
     * @param indexNum 下标
     */
    private void refreshGunInfo(int indexNum, boolean isClickIndex) {
        // With isClickIndex false (first load or a wheel switch), the connector list is reloaded
        // from the current pile. With true, the list a grid tap already updated is kept. If
        // indexNum is past the end, for example an empty connector list with index 0, only the
        // grid is refreshed (when the pile has more than one connector) and the texts keep their
        // old values.
        if (!isClickIndex) {
            // 说明是初始化刷新的列表
            gunInfoDevicesArr = chargeGunInfo.getConnectorList();
        }

        if (indexNum >= gunInfoDevicesArr.size()) {
            if (chargeGunInfo.getConnectorList().size() > 1) {
                pileGunGridView.setVisibility(View.VISIBLE);
                pileGunAdapter.upDataPileGunInfo(gunInfoDevicesArr);
            }
            return;
        }
        // Clearing every flag before setting one leaves exactly one connector selected.
        for (ChargeConnectortDeviceInfoModel model : gunInfoDevicesArr) {
            model.setSelectStatus(false);
        }
        ChargeConnectortDeviceInfoModel model = gunInfoDevicesArr.get(indexNum);
        model.setSelectStatus(true);
        gunInfoDevicesArr.set(indexNum, model);
        // The connector grid is shown only when the pile has more than one connector; with a
        // single connector there is nothing to choose.
        if (chargeGunInfo.getConnectorList().size() > 1) {
            pileGunGridView.setVisibility(View.VISIBLE);
            pileGunAdapter.upDataPileGunInfo(gunInfoDevicesArr);
        } else {
            pileGunGridView.setVisibility(View.GONE);
        }

        // An empty station name shows "未知".
        String name = StringJWUtil.isEmpty(chargeGunInfo.getStationName()) ? "未知" : chargeGunInfo.getStationName();
        String equipmentNums = StringJWUtil.isEmpty(chargeGunInfo.getEquipmentId()) ? "" : chargeGunInfo.getEquipmentId();
        // Fees are formatted to two decimals with a yuan sign; a fee of 1.2 becomes "¥1.20".
        String originPriceStr = StringJWUtil.isEmpty(String.format("%.2f", chargeGunInfo.getElectricityFees().floatValue())) ? "未知" : String.format("¥%.2f", chargeGunInfo.getElectricityFees().floatValue());
        String discountPriceStr = StringJWUtil.isEmpty(String.format("%.2f", chargeGunInfo.getOriginalElectricityFees().floatValue())) ? "未知" : String.format("¥%.2f", chargeGunInfo.getOriginalElectricityFees().floatValue());
        String stationStatusStr = model.getStateStr();
        String chargeStationNum = model.getConnectorId();
        chargeStationNameTV.setText(name);
        statinonNumTv.setText(chargeStationNum);
        originPriceTv.setText(originPriceStr);
        discountPriceTv.setText(discountPriceStr);
        chargetInterfaceTv.setText(model.getEquipmentType());
        stationStatusTv.setText(stationStatusStr);

        // The lock button state follows the connector just selected.
        refreshDownLockViewInfo(model);

        // When the pile carries park discount info, the head of its plate list is removed and, if
        // not empty, prefilled into etPlateNumber. That goes through the TextWatcher to fill the
        // slot views. The remaining entries become the history offered in showChargeRefiefView.
        // Each call removes the current head of the list the getter returns.
        ParkDiscountInfoModel parkDiscountInfoModel = chargeGunInfo.getParkDiscountInfo();
        if (parkDiscountInfoModel != null) {
            useLicensePlateList = parkDiscountInfoModel.getUseLicensePlateList();
            if (useLicensePlateList != null && !useLicensePlateList.isEmpty()) {
                String naturalCarNumber = useLicensePlateList.get(0);
                useLicensePlateList.remove(0);
                if (!TextUtils.isEmpty(naturalCarNumber)) {
                    etPlateNumber.setText(naturalCarNumber);
                }
            }
        }
    }

    /**
     * Only a connector whose getConnectorHasLock() is 0 touches the lock button; for any other
     * connector the button keeps its previous state. lockState "1" enables the button, "2"
     * disables it quietly, and any other value disables it and shows the lock message with its
     * phone text. lockState must be non-null for a locked connector, since equals is called on it.
     */
    private void refreshDownLockViewInfo(ChargeConnectortDeviceInfoModel connectorDevices) {
        if (connectorDevices.getConnectorHasLock() == 0) {
            // 有锁
            String lockState = connectorDevices.getLockState();
            if (lockState.equals("1")) {
                setDownLockBtnStatus(true);
            } else {
                setDownLockBtnStatus(false);
            }

            if (!lockState.equals("1") && !lockState.equals("2")) {
                // 降锁失败状态
                showDownLockContent(connectorDevices.getLockMsg(), connectorDevices.getLockMsgMobile());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If the pile's park discount is supported or its function is open, the plate panel opens
        // first. Otherwise charging starts at once with the current carPileStr.
        if (id == R.id.start_charge_btn) {
            if (chargeGunInfo.getParkDiscountInfo().isSupport() || chargeGunInfo.getParkDiscountInfo().isFunctionOpen()) {
                showChargeRefiefView();
            } else {
                startChargeAction(carPileStr);
            }

        } else if (id == R.id.tvCharge) {
            // The panel closes before validation. An empty carPileStr or one rejected by
            // RegExUtils.isCarNumber opens a dialog that lets the user re-enter the plate or
            // charge anyway. Only a valid plate starts charging directly.
            hiddenChargeRefiefView();
            // 校验车牌号
            if (TextUtils.isEmpty(carPileStr)) {
                showVerifyLicensePlateDialog("请输入车牌号，以便实现场站停车减免。");
            } else if (!RegExUtils.isCarNumber(carPileStr)) {
                showVerifyLicensePlateDialog("您输入的停车减免车牌号格式不正确，请重新输入。");
            } else {
                startChargeAction(carPileStr);
            }

        } else if (id == R.id.discount_price_mark_img) {
            ShowChargePriceTip dialog = new ShowChargePriceTip(this, chargeGunInfo.getCostStrategyItemList());
            dialog.show();

        } else if (id == R.id.station_name_bg) {
            // The pile wheel opens only when the scan returned more than one pile.
            if (chargeGunInfoArr.size() > 1) {
                showSelectedStationAction();
            }

        } else if (id == R.id.downlock_view) {
            startDownLockAction();

        }
    }

    private void showChargeRefiefView() {
        ParkDiscountInfoModel parkDiscountInfoModel = chargeGunInfo.getParkDiscountInfo();
        // Tag messages are joined with a newline between them and none after the last: ["A","B"]
        // gives "A\nB". An empty list leaves the previous detail text in place.
        StringBuffer buffer = new StringBuffer();
        List<String> parkMessagerList = parkDiscountInfoModel.getTagMessageList();
        for (int i = 0; i < parkMessagerList.size(); i++) {
            if (i >= parkMessagerList.size() - 1) {
                buffer.append(parkMessagerList.get(i));
            } else {
                buffer.append(parkMessagerList.get(i));
                buffer.append("\n");
            }
        }

        // History is shown from a copy of useLicensePlateList minus the plate now typed. The
        // stored list is not changed, and the current plate does not appear twice.
        if (useLicensePlateList != null && !useLicensePlateList.isEmpty()) {
            String inputCarNumber = etPlateNumber.getText().toString().trim();
            List<String> showDataList = new ArrayList<>(useLicensePlateList);
            showDataList.remove(inputCarNumber);
            showHistoryLicensePlate(showDataList);
        }

        String detailStr = buffer.toString();
        if (!TextUtils.isEmpty(detailStr)) {
            detailInfoV.setText(detailStr);
        }
        showReliefView.setVisibility(View.VISIBLE);

        // The system input method is hidden so that only the custom keyboard takes input. Showing
        // the keyboard raises the panel by 170dp and focuses the plate field.
        keyboardUtil.hideSystemKeyBroad();
        keyboardUtil.hideSoftInputMethod();
        if (!keyboardUtil.isShow()) {
            keyboardUtil.showKeyboard();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showReliefContentView.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.dp2px(this, 170);
            showReliefContentView.setLayoutParams(layoutParams);
            etPlateNumber.requestFocus();
        }
    }

    /**
     * The first call creates the adapter and its listeners; later calls only refresh its data.
     * Tapping a plate fills etPlateNumber but not carPileStr. Tapping an item's child view deletes
     * that plate through deleteCarNumber. The list is hidden when it is empty.
     */
    private void showHistoryLicensePlate(List<String> showDataList) {
        rvLicensePlate.setVisibility(showDataList.isEmpty() ? View.GONE : View.VISIBLE);
        if (licensePlateAdapter == null) {
            licensePlateAdapter = new LicensePlateAdapter(this, showDataList);
            licensePlateAdapter.setOnItemClickListener((view, position, data, viewPosition) -> {
                etPlateNumber.setText(data);
            });

            licensePlateAdapter.setOnItemChildClickListener((view, position, data, viewPosition) -> {
                deleteCarNumber(viewPosition);
            });
            rvLicensePlate.setAdapter(licensePlateAdapter);
        } else {
            licensePlateAdapter.refreshData(showDataList);
        }
    }

    /**
     * The margin is reset only when the keyboard was up, because only then had it been raised.
     */
    private void hiddenChargeRefiefView() {
        showReliefView.setVisibility(View.GONE);

        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showReliefContentView.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.dp2px(this, 0);
            showReliefContentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds the relief panel, the seven plate slot views plus the new-energy slot, the history
     * grid and the custom keyboard, and wires the plate field's listeners.
     */
    private void initChargeDialog() {
        showReliefView = findViewById(R.id.showRefliefB);
        showReliefContentView = findViewById(R.id.showRefliefView);
        viewBg = findViewById(R.id.car_bg);
        detailInfoV = findViewById(R.id.charge_detail);
        chargeBtn = findViewById(R.id.tvCharge);
        chargeBtn.setOnClickListener(this);
        tvProvince = findViewById(R.id.tvProvince);
        tvPlateOne = findViewById(R.id.tvPlateOne);
        tvPlateTwo = findViewById(R.id.tvPlateTwo);
        tvPlateThree = findViewById(R.id.tvPlateThree);
        tvPlateFour = findViewById(R.id.tvPlateFour);
        tvPlateFive = findViewById(R.id.tvPlateFive);
        tvPlateSix = findViewById(R.id.tvPlateSix);
        // 新能源字样
        tvPlateNewEnergy = findViewById(R.id.tvPlateNewEnergy);
        etPlateNumber = findViewById(R.id.etPlateNumber);
        sureBtn = findViewById(R.id.clickSureKey);
        cancelBtn = findViewById(R.id.clickCancelKey);
        rvLicensePlate = findViewById(R.id.rvLicensePlate);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvLicensePlate.setLayoutManager(gridLayoutManager);
        GridItemDecoration gridItemDecoration =
                new GridItemDecoration(gridLayoutManager.getSpanCount(), ScreenUtil.dip2px(this, 5f));
        rvLicensePlate.addItemDecoration(gridItemDecoration);
        rvLicensePlate.setItemAnimator(null);

        // The keyboard writes into etPlateNumber and is drawn in the showKeyBgView container using
        // the keyboard_view widget.
        keyboardUtil = new CarKeyboardUtil(this, etPlateNumber);
        keyboardUtil.bindKeyboardView((ViewGroup) findViewById(R.id.showKeyBgView), (KeyboardView) findViewById(R.id.keyboard_view));

        // The cap of 8 characters matches the display slots: province, six plate characters and
        // the new-energy slot.
        etPlateNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        etPlateNumber.setOnTouchListener(this);
        etPlateNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.d(TAG, "onFocusChange: " + b);
            }
        });
        etPlateNumber.requestFocus();
        etPlateNumber.setFocusable(true);
        etPlateNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // All seven slots are cleared, then one character is placed per slot up to the text
            // length, and the slot after the last character is marked selected. For a
            // three-character text, the first character goes to the province, the next two to
            // slots one and two, and slot three is selected. At length 8 the eighth character
            // fills the new-energy slot in the title colour at size 16; shorter texts show the
            // "新能源" placeholder in the tip colour at size 10. Empty text matches no branch, so the
            // new-energy slot keeps its last look.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                tvProvince.setText("");
                tvPlateOne.setText("");
                tvPlateTwo.setText("");
                tvPlateThree.setText("");
                tvPlateFour.setText("");
                tvPlateFive.setText("");
                tvPlateSix.setText("");
                if (s.length() == 1) {
                    tvProvince.setText(str);
                    tvPlateOne.setSelected(true);

                    tvPlateNewEnergy.setText("新能源");
                    tvPlateNewEnergy.setTextColor(getColor(R.color.tip_color));
                    tvPlateNewEnergy.setTextSize(10);
                } else if (s.length() == 2) {
                    tvProvince.setText(str.substring(0, 1));
                    tvPlateOne.setText(str.substring(1, 2));
                    tvPlateTwo.setSelected(true);

                    tvPlateNewEnergy.setText("新能源");
                    tvPlateNewEnergy.setTextColor(getColor(R.color.tip_color));
                    tvPlateNewEnergy.setTextSize(10);
                } else if (s.length() == 3) {
                    tvProvince.setText(str.substring(0, 1));
                    tvPlateOne.setText(str.substring(1, 2));
                    tvPlateTwo.setText(str.substring(2, 3));
                    tvPlateThree.setSelected(true);

                    tvPlateNewEnergy.setText("新能源");
                    tvPlateNewEnergy.setTextColor(getColor(R.color.tip_color));
                    tvPlateNewEnergy.setTextSize(10);
                } else if (s.length() == 4) {
                    tvProvince.setText(str.substring(0, 1));
                    tvPlateOne.setText(str.substring(1, 2));
                    tvPlateTwo.setText(str.substring(2, 3));
                    tvPlateThree.setText(str.substring(3, 4));
                    tvPlateFour.setSelected(true);

                    tvPlateNewEnergy.setText("新能源");
                    tvPlateNewEnergy.setTextColor(getColor(R.color.tip_color));
                    tvPlateNewEnergy.setTextSize(10);
                } else if (s.length() == 5) {
                    tvProvince.setText(str.substring(0, 1));
                    tvPlateOne.setText(str.substring(1, 2));
                    tvPlateTwo.setText(str.substring(2, 3));
                    tvPlateThree.setText(str.substring(3, 4));
                    tvPlateFour.setText(str.substring(4, 5));
                    tvPlateFive.setSelected(true);

                    tvPlateNewEnergy.setText("新能源");
                    tvPlateNewEnergy.setTextColor(getColor(R.color.tip_color));
                    tvPlateNewEnergy.setTextSize(10);
                } else if (s.length() == 6) {
                    tvProvince.setText(str.substring(0, 1));
                    tvPlateOne.setText(str.substring(1, 2));
                    tvPlateTwo.setText(str.substring(2, 3));
                    tvPlateThree.setText(str.substring(3, 4));
                    tvPlateFour.setText(str.substring(4, 5));
                    tvPlateFive.setText(str.substring(5, 6));
                    tvPlateSix.setSelected(true);

                    tvPlateNewEnergy.setText("新能源");
                    tvPlateNewEnergy.setTextColor(getColor(R.color.tip_color));
                    tvPlateNewEnergy.setTextSize(10);
                } else if (s.length() == 7) {
                    tvProvince.setText(str.substring(0, 1));
                    tvPlateOne.setText(str.substring(1, 2));
                    tvPlateTwo.setText(str.substring(2, 3));
                    tvPlateThree.setText(str.substring(3, 4));
                    tvPlateFour.setText(str.substring(4, 5));
                    tvPlateFive.setText(str.substring(5, 6));
                    tvPlateSix.setText(str.substring(6, 7));
                    tvPlateNewEnergy.setSelected(true);

                    tvPlateNewEnergy.setText("新能源");
                    tvPlateNewEnergy.setTextColor(getColor(R.color.tip_color));
                    tvPlateNewEnergy.setTextSize(10);
                } else if (s.length() == 8) {
                    tvProvince.setText(str.substring(0, 1));
                    tvPlateOne.setText(str.substring(1, 2));
                    tvPlateTwo.setText(str.substring(2, 3));
                    tvPlateThree.setText(str.substring(3, 4));
                    tvPlateFour.setText(str.substring(4, 5));
                    tvPlateFive.setText(str.substring(5, 6));
                    tvPlateSix.setText(str.substring(6, 7));
                    tvPlateNewEnergy.setText(str.substring(7, 8));
                    tvPlateNewEnergy.setSelected(true);

                    tvPlateNewEnergy.setTextColor(getColor(R.color.nav_title_color));
                    tvPlateNewEnergy.setTextSize(16);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Tapping the dimmed background closes the panel.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenChargeRefiefView();
            }
        });

        // Cancel does the same as sure: it hides the keyboard, resets the margin and copies the
        // typed text into carPileStr. The typed plate is therefore kept, not discarded.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardUtil.hideKeyboard();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showReliefContentView.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtil.dp2px(OpenChargeActivity.this, 0);
                showReliefContentView.setLayoutParams(layoutParams);
                carPileStr = etPlateNumber.getText().toString();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardUtil.hideKeyboard();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showReliefContentView.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtil.dp2px(OpenChargeActivity.this, 0);
                showReliefContentView.setLayoutParams(layoutParams);
                carPileStr = etPlateNumber.getText().toString();
            }
        });
    }

    /**
     * 车牌号校验不通过时的弹框
     */
    private void showVerifyLicensePlateDialog(String content) {
        // Confirm reopens the plate panel. Cancel starts charging with the current carPileStr even
        // though it is empty or failed the format check.
        new MessageDialog.Builder(this)
                .setConfirmStr("去填写")
                .setCancelStr("继续充电")
                .setContent(content)
                .setConfirmListener(view -> showChargeRefiefView())
                .setCancelListener(view -> startChargeAction(carPileStr))
                .build()
                .show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on the plate field swaps the system input method for the custom keyboard.
        // changeKeyboard receives true when the field already has text.
        if (v.getId() == R.id.etPlateNumber && event.getAction() == MotionEvent.ACTION_DOWN) {
            keyboardUtil.hideSystemKeyBroad();
            keyboardUtil.hideSoftInputMethod();
            keyboardUtil.changeKeyboard(etPlateNumber.getText().length() == 0 ? false : true);
            if (!keyboardUtil.isShow()) {
                keyboardUtil.showKeyboard();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showReliefContentView.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtil.dp2px(this, 170);
                showReliefContentView.setLayoutParams(layoutParams);
            }
        }
        // Returning false lets the EditText also handle the touch.
        return false;
    }

    /**
     * 选择充电桩相关
     */
    public void initSelectStationView() {
        // Builds the pile wheel over stationNameArr with three visible rows and no wrap-around.
        // Scrolling only updates selectIndex. Confirm applies it when it differs from
        // currentIndex, switching chargeGunInfo and reloading with the first connector selected.
        // The close button hides the wheel without applying the choice.
        View closeImg;
        View sureBtnV;
        showSelectedStationV = findViewById(R.id.select_station);
        stationWheel = findViewById(R.id.station_wheel);
        closeImg = findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedStationV.setVisibility(View.GONE);
            }
        });
        stationAdapter = new ArrayWheelAdapter<>(stationNameArr);
        stationWheel.setAdapter(stationAdapter);
        stationWheel.setCurrentItem(currentIndex);
        stationWheel.setItemsVisibleCount(3);
        stationWheel.setCyclic(false);
        stationWheel.setLineSpacingMultiplier(2.5f);
        stationWheel.setTextColorOut(R.color.nav_title_color);
        stationWheel.setTextColorCenter(R.color.tab_title_normal_color);

        stationWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectIndex = index;
                LogUtils.d(TAG, "---------" + index);
            }
        });
        sureBtnV = findViewById(R.id.select_station_sure_btn);
        sureBtnV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentIndex != selectIndex) {
                    currentIndex = selectIndex;
                    chargeGunInfo = chargeGunInfoArr.get(currentIndex);
                    refreshGunInfo(0, false);
                }

                showSelectedStationV.setVisibility(View.GONE);
            }
        });

    }

    private void showSelectedStationAction() {
        showSelectedStationV.setVisibility(View.VISIBLE);
    }

    /**
     * Flags only the tapped connector and pushes the list to the grid. refreshGunInfo(postion,
     * true) then keeps that list, sets the same flags again and updates the texts and lock button.
     */
    @Override
    public void clickCurrentIndex(int postion) {
        for (int i = 0; i < gunInfoDevicesArr.size(); i++) {
            ChargeConnectortDeviceInfoModel connectortDeviceInfoModel = gunInfoDevicesArr.get(i);
            if (postion == i) {
                connectortDeviceInfoModel.setSelectStatus(true);
            } else {
                connectortDeviceInfoModel.setSelectStatus(false);
            }
            gunInfoDevicesArr.set(i, connectortDeviceInfoModel);
        }
        pileGunAdapter.upDataPileGunInfo(gunInfoDevicesArr);
        // 刷新枪信息
        refreshGunInfo(postion, true);
    }

    /**
     * Countdown in progress; each startLoading replaces it with a new one.
     */
    private TimeCount mTimeCounts;

    /**
     * Seconds become milliseconds with a one-second tick: 60 gives 60000 ms and a first tip such
     * as "降锁中...59s".
     */
    private void startLoading(int second, String tipPre) {
        mTimeCounts = new TimeCount(second * 1000, 1000, tipPre);
        mTimeCounts.start();
    }

    /**
     * Cancels the countdown and then calls onFinish directly, so the loading view clears and the
     * start button is enabled at once. seconds still holds the last tick's count, and onFinish
     * shows the timeout message only when that count is 0.
     */
    private void stopLoading() {
        if (mTimeCounts != null) {
            mTimeCounts.cancel();
            mTimeCounts.onFinish();
        }
    }

    /**
     * 设置降锁按钮状态
     */
    private void setDownLockBtnStatus(boolean isClear) {
        // Always makes the lock button visible. Enabled means clickable with white text and no
        // shade; disabled means not clickable with half-white text under a shade.
        downLockView.setVisibility(View.VISIBLE);
        downLockView.setClickable(isClear);
        if (isClear) {
            downLockTv.setTextColor(getColor(R.color.defualt_white));
            downLockShade.setVisibility(View.GONE);
        } else {
            downLockTv.setTextColor(getColor(R.color.defualt_white_50));
            downLockShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击降锁
     */
    private void startDownLockAction() {
        // The connector id comes from the first flagged connector, or "" when none is flagged.
        // chargeType is set to 1 before the countdown so a timeout reports a lock failure. The
        // button stays disabled while the request runs. A successful reply stores the sequence and
        // starts polling. A failed reply or a network error stops the countdown, enables the
        // button again and shows the message.
        String connecttorId = "";
        for (int i = 0; i < gunInfoDevicesArr.size(); i++) {
            ChargeConnectortDeviceInfoModel model = gunInfoDevicesArr.get(i);
            if (model.isSelectStatus()) {
                connecttorId = model.getId();
                break;
            }
        }
        chargeType = 1;
        startLoading(60, "降锁中...");
        setDownLockBtnStatus(false);
        ApiRequestClient.requestService.getLockDownByConnectorId(UserShared.getAccessToken(), connecttorId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity data) {
                if (data.getSuccess()) {
                    lockDownSeq = data.getData();
                    startDownLockTask();
                } else {
                    stopLoading();
                    setDownLockBtnStatus(true);
                    showTipDialog(data.getMsg());
                }
            }

            @Override
            public void error(int responseCode, String msg) {
                stopLoading();
                setDownLockBtnStatus(true);
                showTipDialog(msg);
            }
        });

    }

    /**
     * Any earlier timer is cancelled first, so only one lock poll runs at a time. The first poll
     * fires at once and then every 5000 ms. The Timer thread only posts message 27, and
     * handlerDownLock makes the request from its own thread.
     */
    private void startDownLockTask() {
        cancelTimerDownLockTask();
        if (timerDownLock == null) {
            timerDownLock = new Timer();
            timerDownLock.schedule(new TimerTask() {
                @Override
                public void run() {
                    handlerDownLock.sendEmptyMessage(27);
                }
            }, 0, 5000);
        }
    }

    /**
     * Setting the field to null lets the next startDownLockTask create a fresh Timer, since a
     * cancelled Timer cannot be scheduled again.
     */
    private void cancelTimerDownLockTask() {
        if (timerDownLock != null) {
            timerDownLock.cancel();
            timerDownLock.purge();
            timerDownLock = null;
        }
    }


    /**
     * succStatSeq 1 means the lock went down: the countdown and polling stop and the button stays
     * disabled. 2 means it failed: the button is enabled again and a dialog asks for a new scan.
     * Any other value leaves polling running until the countdown ends. Failed replies and network
     * errors are ignored, and the next tick retries.
     */
    private void getLockStateByLockDownSeq() {
        ApiRequestClient.requestService.getLockStateByLockDownSeq(UserShared.getAccessToken(), lockDownSeq).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity data) {
                if (data.getSuccess()) {
                    DownLockStatusModel downLockStatusModel = EntityUtils.gson.fromJson(data.getData(), DownLockStatusModel.class);
                    if (downLockStatusModel.getSuccStatSeq() == 1) {
                        stopLoading();
                        cancelTimerDownLockTask();
                        setDownLockBtnStatus(false);
                        showTipDialog("降锁成功");
                    } else if (downLockStatusModel.getSuccStatSeq() == 2) {
                        stopLoading();
                        cancelTimerDownLockTask();
                        setDownLockBtnStatus(true);
                        CommonDialog dialog = new CommonDialog(OpenChargeActivity.this, "降锁失败，请重新扫码开启", "知道了");
                        dialog.show();
                    }
                }
            }

            @Override
            public void error(int responseCode, String msg) {

            }
        });
    }

    /**
     * Both the error dialog's button and its shade close the lock message view.
     */
    private void initDownLock() {
        downLockErrView = findViewById(R.id.showLockErrV);
        downLockErrContentTv = findViewById(R.id.downlocak_msg_tv);
        findViewById(R.id.downlock_err_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownLockErrAction(false);
            }
        });
        findViewById(R.id.downlock_err_shade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownLockErrAction(false);
            }
        });
    }

    /**
     * 降锁失败后台会返回提示语，需要特殊处理
     */
    private void showDownLockContent(String contentTipStr, String phoneStr) {
        // The tip text is coloured in the default text colour and the phone text in blue. A
        // 6-character tip with an 11-character phone gives spans [0,6) and [6,17). Then the
        // message view is shown.
        String contentStr = contentTipStr + phoneStr;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.text_defualt_color)), 0, contentTipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.defualt_primary_blue)), contentTipStr.length(), contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        showDownLockErrAction(true);
    }

    /**
     * Toggles the visibility of downLockView.
     */
    private void showDownLockErrAction(boolean isShow) {
        if (isShow) {
            downLockView.setVisibility(View.VISIBLE);
        } else {
            downLockView.setVisibility(View.GONE);
        }
    }

    /**
     * Countdown that refreshes the loading tip each second and, on expiry, ends whichever polling
     * chargeType names.
     */
    private class TimeCount extends CountDownTimer {
        private long seconds;
        private boolean isFinish;
        private String tipPre;

        public TimeCount(long millisInFuture, long countDownInterval, String tipPre) {
            super(millisInFuture, countDownInterval);
            this.tipPre = tipPre;
        }

        /**
         * Integer division gives whole seconds left: 59999 ms becomes 59, shown as tipPre followed
         * by "59s".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            seconds = millisUntilFinished / 1000;
            showLoading(tipPre + seconds + "s", true);
        }

        /**
         * Runs both on natural expiry and when stopLoading calls it. Each run clears the loading
         * view and enables the start button. Only when seconds is 0 is it treated as a timeout:
         * chargeType 0 stops order polling and reports that charging did not start; otherwise lock
         * polling stops and a lock failure is shown.
         */
        @Override
        public void onFinish() {
            isFinish = true;
            cancelLoading();
            setStartChargeBtnStatus(true);
            if (seconds == 0) {
                if (chargeType == 0) {
                    cancelTimerTask();
                    showCommonDialog("充电未启动\n请拔枪后重试或检查车辆");
                } else {
                    cancelTimerDownLockTask();
                    showTipDialog("降锁失败，请重新扫码开启");
                }

            }
        }

        /**
         * True once onFinish has run at least once.
         */
        public boolean isFinish() {
            return isFinish;
        }
    }

    /**
     * 设置开启充电按钮状态
     */
    private void setStartChargeBtnStatus(boolean isClick) {
        // Enabled means clickable with white text and no shade; disabled means not clickable with
        // half-white text under the shade.
        startChargeBtn.setClickable(isClick);
        if (isClick) {
            startTv.setTextColor(getColor(R.color.defualt_white));
            startShadeV.setVisibility(View.GONE);
        } else {
            startTv.setTextColor(getColor(R.color.defualt_white_50));
            startShadeV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button is disabled first, so repeated taps cannot send a second request. The request
     * carries the flagged connector id, the plate and the scan text, and chargeType 0 makes a
     * timeout report a charge failure. Code 200 stores the order id and starts order polling. 3001
     * offers the Flutter "recharge" page. 3002 shows the message with pay and cancel buttons. Any
     * other code shows the message. Every non-200 reply and every network error stops the
     * countdown and enables the button again.
     */
    private void startChargeAction(String licensePlateStr) {
        setStartChargeBtnStatus(false);
        String connecttorId = "";
        for (int i = 0; i < gunInfoDevicesArr.size(); i++) {
            ChargeConnectortDeviceInfoModel model = gunInfoDevicesArr.get(i);
            if (model.isSelectStatus()) {
                connecttorId = model.getId();
                break;
            }
        }
        chargeType = 0;
        startLoading(60, "充电开启中...");
        ApiRequestClient.requestService.getStartCharge(UserShared.getAccessToken(), connecttorId, licensePlateStr, scanStr).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity data) {
                if (data.getCode() == 200) {
                    orderId = data.getData();
                    startTimerTask();
                } else if (data.getCode() == 3001) {
                    stopLoading();
                    setStartChargeBtnStatus(true);

                    CommonDialog dialog = new CommonDialog(OpenChargeActivity.this, data.getMsg(), "去充值", "取消");
                    dialog.bindCommentPresent(new CommonDialog.CommontDialogPresent() {
                        @Override
                        public void clickSureBtnAction() {
                            Intent intent = BaseFlutterCachesUtil.getInstance().getFlutterActivity(OpenChargeActivity.this, "recharge");
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else if (data.getCode() == 3002) {
                    stopLoading();
                    setStartChargeBtnStatus(true);

                    CommonDialog dialog = new CommonDialog(OpenChargeActivity.this, data.getMsg(), "去支付", "取消");
                    dialog.bindCommentPresent(new CommonDialog.CommontDialogPresent() {
                        @Override
                        public void clickSureBtnAction() {
                        }
                    });
                    dialog.show();
                } else {
                    stopLoading();
                    setStartChargeBtnStatus(true);
                    // 其余情况直接提示
                    CommonDialog dialog = new CommonDialog(OpenChargeActivity.this, data.getMsg(), "知道了");
                    dialog.show();
                }
            }

            @Override
            public void error(int responseCode, String msg) {
                stopLoading();
                setStartChargeBtnStatus(true);
                CommonDialog dialog = new CommonDialog(OpenChargeActivity.this, msg, "知道了");
                dialog.show();
            }
        });
    }

    /**
     * The no-argument Handler binds to the thread that builds the activity, its main thread, so
     * lock polls posted from the Timer run there. Message 27 triggers one lock status request.
     */
    private Handler handlerDownLock = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 27) {
                getLockStateByLockDownSeq();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Main-thread Handler for order polling; message 22 triggers one order status request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 22) {
                getOrderAndGunInfo();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Same pattern as lock polling: any earlier timer is cancelled, then one poll runs at once and
     * another every 5000 ms.
     */
    private void startTimerTask() {
        cancelTimerTask();
        if (timerOrder == null) {
            timerOrder = new Timer();
            timerOrder.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(22);
                }
            }, 0, 5000);
        }
    }

    /**
     * Cancels and drops the order timer so that a later start creates a new one.
     */
    private void cancelTimerTask() {
        if (timerOrder != null) {
            timerOrder.cancel();
            timerOrder.purge();
            timerOrder = null;
        }
    }

    /**
     * 获取订单信息
     */
    private void getOrderAndGunInfo() {
        // Asks for the status of orderId in the "startCharge" context. Status 4 or 5 is a failure:
        // polling and the countdown stop and the server message is shown. Status 0 is a success: a
        // tip is shown and, 2500 ms later, the charging info screen opens. Other statuses keep
        // polling until the countdown ends. Network errors are ignored until the next tick.
        ApiRequestClient.requestService.getOrderAndConnectorLockStatus(UserShared.getAccessToken(), orderId, "startCharge").enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity data) {
                if (data.getSuccess()) {
                    OrderAndConnectorLockStatusModel orderAndConnectorLockStatusModel = EntityUtils.gson.fromJson(data.getData(), OrderAndConnectorLockStatusModel.class);
                    if (orderAndConnectorLockStatusModel.getStatus() == 4 || orderAndConnectorLockStatusModel.getStatus() == 5) {
                        stopLoading();
                        cancelTimerTask();
                        setStartChargeBtnStatus(true);
                        // 充电失败
                        CommonDialog commonDialog = new CommonDialog(OpenChargeActivity.this, orderAndConnectorLockStatusModel.getMsg(), "知道了");
                        commonDialog.show();
                    } else if (orderAndConnectorLockStatusModel.getStatus() == 0) {
                        // 充电成功
                        stopLoading();
                        cancelTimerTask();
                        setStartChargeBtnStatus(true);
                        showTipDialog("开启充电成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoChargingInfo();
                            }
                        }, 2500);
                    }
                }
            }

            @Override
            public void error(int responseCode, String msg) {

            }
        });

    }

    /**
     * 删除历史车牌记录
     */
    private void deleteCarNumber(int position) {
        // position is the adapter's view position into its full data. The plate is read before the
        // request so the callback removes that exact string. On code 200 it leaves both
        // useLicensePlateList and the adapter, and the grid hides once it is empty. Otherwise the
        // message is shown as a toast.
        String carNumber = licensePlateAdapter.getTotalData().get(position);
        ApiRequestClient.requestService.deleteCarNumber(carNumber).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity data) {
                if (data.getCode() == 200) {
                    useLicensePlateList.remove(carNumber);
                    licensePlateAdapter.removeDataNotifyAllItem(position);
                    rvLicensePlate.setVisibility(licensePlateAdapter.getTotalData().isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    cancelLoading();
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void error(int responseCode, String msg) {
                cancelLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 跳转到充电信息
     */
    private void gotoChargingInfo() {
        // Passes the order id on and finishes this screen, so going back does not return to the
        // start flow.
        Intent intent = new Intent(this, ChargingInfoActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on the main thread; either navigation event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        switch (event.types) {
            case FLUTTER_GO_MAIN:
                finish();
                break;

            case GO_MAIN:
                finish();
                break;
        }
    }

    /**
     * Unregisters from EventBus to pair with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
