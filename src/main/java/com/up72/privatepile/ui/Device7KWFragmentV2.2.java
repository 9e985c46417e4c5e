package com.up72.privatepile.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.library.connect.listener.BluetoothStateListener;
import com.up72.privatepile.library.utils.BluetoothLog;
import com.up72.privatepile.manager.ClientManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BluetoothUtils;
import com.up72.privatepile.utils.HandlerUtils;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.RoundAngleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

/**
 * 7KW充电桩信息页面
 */
public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {

    private ImageView ivErrorTip;
 
    private TextView tv;

    private View reNoPile;
 
    private ImageView ivPile;

    Dialog notBlueToothDialog;


    /**
     * Retry counter for bluetoothInfo(). It goes from 0 to 3 and is set back to 0 once the retries
     * run out.
     */
    private int bluetooth = 0;

  
    private ImageView ivLightQuestion;

    private RoundAngleImageView ivAdImage;
 
    private FrameLayout lySwitchDoor, lySwitchStatus;
    private Switch switchDoor, switchLight;

    private TextView tvAppointment;
    private TextView tvTimeStartPile;
    private TextView tvStartPile;

    private ImageView ivBluetoothQuestion;

    private Dialog normalZdDialog;

    private Dialog jcjcDialogs;
 
    private Pile20kwDeviceInfo mDeviceInfo;

    private RxPermissions rxPermissions;

    private boolean isViewCreate;

    private boolean isBluetoothConnect;

    private boolean isBluetoothSuss;

    private boolean isBluetooth;

    private int chargeTypes;

    private int deviceBindType;

    /**
     * Set to 1 after the first Bluetooth-off check in connect(). The enable prompt is then not
     * repeated for this fragment, because nothing shown here resets it.
     */
    private int bindType;

    /**
     * Set to 0 in onResume and when Bluetooth turns off, so the next show or Bluetooth-on event
     * starts from an unsearched state.
     */
    private int isSearch;

    private int errStartcount;

    private int errStopcount;

    private Boolean isShowChargeError;

    private Boolean isShowStopError;

    private Timer timer2;

    final Handler handler2;

    private TextView tvName;  // 充电桩名

    private TextView tvPower; // 实时功率

    private TextView tvBluetooth;  // 连接状态

    private TextView tvAdd;
    private TextView tvChargeDurStr;
    private TextView tvChargeState;
    private TextView tvChargeDur;
    private TextView tvChargeTime;
    private TextView tvChargeTimeStr;
    private TextView tvElectrical;
    private TextView tvVoltage;
    private TextView tvCdms;
    private TextView tvModelText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_device7kw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spaces are removed before slicing, so indices 56..60 count over the compacted string.
        // The slice is exactly 4 hex characters.
        String content = "FFFF0069AA05000002020000000000000000000057270BE30000289000320004000100 0100025014D20019001F001500000103103436303034343031323130303936303535333230323130333130303030313535313230323031323035303031350000FFFFFFFFFFFFFFFFFFFFD016"
                .replace(" ", "").substring(56, 60);
        DecimalFormat df = new DecimalFormat("0.00");

         // The value is read as hex, divided by 100 to 3 places, then formatted to 2 places. For
         // example "0190" is 400, then 4.0, then "4.00". A non-hex slice throws
         // NumberFormatException here and stops view setup.
         Log.d("cssssss",df.format(Float.parseFloat(div(Integer.parseInt(content, 16), 100d, 3)+"")));
        initViews(view);
        isViewCreate = true;
    }


    /**
     * Each operand goes through Double.toString so BigDecimal gets the short decimal form, not the
     * binary expansion. div(1, 3, 3) gives 0.333 and div(2.0005, 1, 3) gives 2.001 (half up). A
     * negative scale throws. A value2 of 0 makes divide throw ArithmeticException, and NaN or
     * infinity fails in the BigDecimal constructor.
     */
    public static double div(double value1, double value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero"
            );
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(value1));
            BigDecimal b2 = new BigDecimal(Double.toString(value2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // title20kw is only bound in initViews, so nothing runs before onViewCreated has set
        // isViewCreate.
        if (isViewCreate && isVisibleToUser && isViewCreate) {
            title20kw.setVisibility(View.VISIBLE);
            onVisibleInt();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops polling, timers and dialogs' loading state. Showing again re-runs the full
        // init and restarts polling.
        if (hidden) {
            unVisibleInt();
        } else {
            onVisibleInt();
        }
    }


    /**
     * 显示、隐藏的公共方法
     */
    private void onVisibleInt() {

        Log.d("99d9s9s", "000");
        // A logged-out user gets no init, no device request and no polling.
        if (!UserShared.isLogin()) {
            return;
        }

        init();
        /**
         * 判断是否是蓝牙模式
         */
        if (chargeTypes == 1) {
            isBluetooth = true;
        }

        /**
         * 周期读取数据
         */

        startNotificationTask(3);


    }

    /**
     * This is the counterpart of onVisibleInt. It also returns early when logged out.
     */
    private void unVisibleInt() {
        if (!UserShared.isLogin()) {
            return;
        }
       
        isBluetooth = false;
        /**
         * 清除周期任务及清除Handler发送的消息
         */
     
        errStopcount = 0;
        // Error counters and flags are cleared so the next show starts without earlier failure
        // state.
        errStartcount = 0;
        isShowStopError = false;
        isShowChargeError = false;
        // A null token removes every pending callback and message on handler2, not just what=3.
        handler2.removeCallbacksAndMessages(null);
        handler2.removeMessages(3);

        if (timer2 != null) {
            timer2.cancel();
            // Cleared after cancel because a cancelled Timer cannot be scheduled again. A new one
            // must be created.
            timer2 = null;
        }
        stopNotificationTask();
        stopFragmentTask();
        cancelLoading();

    }


    /**
     * 离开页面，清除之前任务
     */
    @Override
    public void onStop() {
        super.onStop();
        unVisibleInt();

    }


    /**
     * 重新显示fragment,重置搜索状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting the search state before onVisibleInt lets searchDevice run again after
        // returning to the page.
        isSearch = 0;
        onVisibleInt();
    }

    private RelativeLayout rl_charge_error;
    private TextView tvChargeStatus;
    private TextView title20kw;
    private LinearLayout lLError;
    private View ivRefreshPile;

    private LinearLayout llBottomContent, linStartPile, linPileInfo;
    private View tvPileRecord;

    private View tvPileSetting;

    /**
     * 初始化界面控件
     */
    private void initViews(View view) {

        linPileInfo = view.findViewById(R.id.linPileInfo);
        title20kw = view.findViewById(R.id.title20kw);
        tvName = view.findViewById(R.id.tvName);

        tv = view.findViewById(R.id.tv);
        reNoPile = view.findViewById(R.id.reNoPile);
        tvAdd = reNoPile.findViewById(R.id.tvAdd);
        tvChargeStatus = view.findViewById(R.id.tv_charge_status);
        lLError = view.findViewById(R.id.lLError);
        ivAdImage = reNoPile.findViewById(R.id.ivAdImage);
        ivAdImage.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvPileSetting = view.findViewById(R.id.tvPileSetting);
        tvPileSetting.setOnClickListener(this);
        tvAppointment = view.findViewById(R.id.tvAppointment);
        tvPileRecord = view.findViewById(R.id.tvPileRecord);
        tvPileRecord.setOnClickListener(this);
        tvTimeStartPile = view.findViewById(R.id.tvTimeStartPile);
        tvTimeStartPile.setOnClickListener(this);
        tvStartPile = view.findViewById(R.id.tvStartPiles);
        
        tvChargeDurStr = view.findViewById(R.id.tvChargeDurStr);
        tvStartPile.setOnClickListener(this);
        ivRefreshPile = view.findViewById(R.id.ivRefreshPile);
        ivRefreshPile.setOnClickListener(this);
        lySwitchDoor = view.findViewById(R.id.lySwitchDoor);

        switchDoor = view.findViewById(R.id.switchDoor);
        lySwitchDoor.setOnClickListener(this);
        lySwitchStatus = view.findViewById(R.id.lySwitchStatus);
        switchLight = view.findViewById(R.id.switchLight);
        lySwitchStatus.setOnClickListener(this);

        tvBluetooth = view.findViewById(R.id.tvBluetooth);
        tvBluetooth.setOnClickListener(this);
 
        tvChargeState = view.findViewById(R.id.tvChargeState);
        tvChargeDur = view.findViewById(R.id.tvChargeDur);
        tvPower = view.findViewById(R.id.tvPower);
        tvChargeTime = view.findViewById(R.id.tvChargeTime);
        tvChargeTimeStr = view.findViewById(R.id.tvChargeTimeStr);
        tvElectrical = view.findViewById(R.id.tv_electrical);
        tvVoltage = view.findViewById(R.id.tv_voltage);
        tvCdms = view.findViewById(R.id.tvCdms);
        tvModelText = view.findViewById(R.id.tvModelText);
        ivPile = view.findViewById(R.id.ivPile);
        ivLightQuestion = view.findViewById(R.id.ivLightQuestion);

        ivBluetoothQuestion = view.findViewById(R.id.ivBluetoothQuestion);

        ivBluetoothQuestion.setOnClickListener(this);

        ivLightQuestion.setOnClickListener(this);

        linStartPile = view.findViewById(R.id.reStartPile);

        llBottomContent = view.findViewById(R.id.llBottomContent);
        ivErrorTip = view.findViewById(R.id.ivErrorTip);

        // rl_charge_error is only bound in the dark style and stays null otherwise, so any use
        // must check for null.
        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
            rl_charge_error = view.findViewById(R.id.rl_charge_error);
            rl_charge_error.setOnClickListener(this);
        }
        lLError.setOnClickListener(this);


        //初始化开通即插即充弹窗
        initJcjcDialog("开通即插即充成功");
        initOpenDoorDialog();

        // A missing extra reads as 0. Only 2 (no pile) and 1 or 3 (pile info) change visibility.
        // Other values keep the layout defaults.
        deviceBindType = getLifecycleActivity().getIntent().getIntExtra("deviceBindType", 0);

        if (deviceBindType == 2) {
            linStartPile.setVisibility(View.GONE);
            linPileInfo.setVisibility(View.GONE);
            reNoPile.setVisibility(View.VISIBLE);
        } else if (deviceBindType == 1 || deviceBindType == 3) {
            linStartPile.setVisibility(View.VISIBLE);
            linPileInfo.setVisibility(View.VISIBLE);
            reNoPile.setVisibility(View.GONE);
        }


        view.findViewById(R.id.tv_ble_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleDebugWindow("", true);
            }
        });
    }


    /**
     * With no saved MAC the status shows "未连接" and chargeTypes is set to 0. It returns before any
     * listener is registered or any search starts.
     */
    private void connect() {
        String mac = PrefsUtil.read(getLifecycleActivity(), "bleDevice", "");
        String mobile = PrefsUtil.read(getLifecycleActivity(), "mobilephone", "");

        if (TextUtils.isEmpty(mac)) {
           
            tvBluetooth.setText("未连接");
           
            isBluetoothSuss = false;
            chargeTypes = 0;
            tvBluetooth.setTextColor(Color.parseColor(SDKUserManager.getInstance().getUserModel().userInterfaceStyle ==
                    UserInterfaceStyle.DARK ? "#ff7e7e7f" : "#999999"));
          
            isBluetoothConnect = false;
         
            return;
        }
 
        // The pile panels are only forced visible when the phone saved with the device matches the
        // logged-in user.
        if (!TextUtils.isEmpty(mobile) && SDKUserManager.getInstance().getUserModel().mobile.equals(mobile)) {
            linStartPile.setVisibility(View.VISIBLE);
            linPileInfo.setVisibility(View.VISIBLE);
            reNoPile.setVisibility(View.GONE);
        }


        //蓝牙未开启时提示
        if (!BluetoothUtils.isBlueEnable(getLifecycleActivity())) {
            // The not-enabled prompt appears at most once, and only in Bluetooth charge mode.
            if (bindType == 0) {
                if (chargeTypes == 1) {
                    showNotEnableBlueTooth();
                }
                bindType = 1;
            }

        }


 
        // Each call registers a new listener object. connect() runs on every device-info success
        // and on every offline show.
        ClientManager.getClient(getLifecycleActivity()).registerBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                BluetoothLog.v(String.format("onBluetoothStateChanged %b", openOrClosed));
                setBluetoothStatus(openOrClosed);
            }
        });



        searchDevice();

    }


    private void setBluetoothStatus(Boolean openOrClosed) {
       
        // The two error flags follow whether the 即插即充 dialog is currently showing when the
        // Bluetooth state changes.
        if (jcjcDialogs != null && jcjcDialogs.isShowing()) {
            isShowChargeError = true;
            isShowStopError = true;
        } else {
            
            isShowChargeError = false;
            isShowStopError = false;
        }
        //蓝牙关闭
        if (!openOrClosed) { //弹出设置弹窗
           
            // The callback can arrive after the fragment is detached. Both branches do nothing
            // without an activity.
            if (getLifecycleActivity() != null) {
                // No prompt is shown when the dialog was never built. This also avoids stacking a
                // second copy.
                if (notBlueToothDialog != null && !notBlueToothDialog.isShowing()) {
                    showNotEnableBlueTooth();
                }

               
                tvBluetooth.setText("未连接");
                
                isBluetoothSuss = false;
                chargeTypes = 0;
                isSearch = 0;
                tvBluetooth.setTextColor(Color.parseColor(SDKUserManager.getInstance().getUserModel().userInterfaceStyle ==
                        UserInterfaceStyle.DARK ? "#ff7e7e7f" : "#999999"));

               
            }

        } else {
           
           
            if (getLifecycleActivity() != null) {
               
              
                searchDevice();
            }
        }
    }


    private void init() {
        // A new RxPermissions is made on every show, bound to the current activity.
        rxPermissions = new RxPermissions(getLifecycleActivity());

        initNormalDialog();
        //初始化蓝牙开启权限
        checkBleSupportAndInitialize();
        //初始化推送弹窗
        initPushDialog();
        // A showing dialog is kept as is. Otherwise it is rebuilt.
        if (normalZdDialog != null) {
            if (!normalZdDialog.isShowing()) {
                initNormalZdDialog();
            }
        } else {
            initNormalZdDialog();
        }

        initEndChargeDialog();
        getDeviceInfo();
        /**
         * 获取充电桩用户
         */
        getPileUser();
    }

   

    private void getDeviceInfo() {

        //如果没有网络，连接蓝牙
        if (!NetUtils.IsHaveInternet()) {
            if (!lacksPermission(getLifecycleActivity())) {
                connect();
            }
            return;
        }
        showLoading("加载中...");
        Task.createKwService(Pile20kwService.class).getDeviceInfoV2(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(Device7KWFragmentV2.this))
                .subscribe(new Observer<Pile20kwDeviceInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pile20kwDeviceInfo mDeviceInfo) {
                        cancelLoading();
                        Device7KWFragmentV2.this.mDeviceInfo = mDeviceInfo;
                        // Polling is restarted with the fresh device info. onVisibleInt has
                        // already started it once.
                        startNotificationTask(3);
                        PrefsUtil.write(getLifecycleActivity(),"pileTitle7kw",mDeviceInfo.name);

                        Bundle result = new Bundle();
                        result.putString("device_name", mDeviceInfo.name);
                        result.putInt("message_count", mDeviceInfo.messageCnt);
                        getParentFragmentManager().setFragmentResult("update_title_bar_info", result);

                        // The ad image is only loaded when no connector is bound, which is when
                        // the no-pile panel uses it.
                        if (TextUtils.isEmpty(mDeviceInfo.getConnectorId())) {
                            Glide.with(Device7KWFragmentV2.this).load(Device7KWFragmentV2.this.mDeviceInfo.adImage).into(ivAdImage);
                        }
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GET_COMMON_NEWS, null, mDeviceInfo));

                        if (!lacksPermission(getLifecycleActivity())) {
                            connect();
                        }

                        // The stored id and password are only overwritten for a bound pile with
                        // non-empty values. Otherwise earlier values stay in prefs.
                        if (mDeviceInfo.isBindPile == 1) {

                            if (!TextUtils.isEmpty(mDeviceInfo.connectorId)) {
                                PrefsUtil.write(getLifecycleActivity(), "curPileId", mDeviceInfo.connectorId);
                            }

                            if (!TextUtils.isEmpty(mDeviceInfo.password)) {
                                PrefsUtil.write(getLifecycleActivity(), "curPilePass", mDeviceInfo.password);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown. Bluetooth connect is not attempted on
                        // this path.
                        cancelLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

 
    /**
     * Returns true when ACCESS_FINE_LOCATION is denied. connect() is only called when this is
     * false.
     */
    private boolean lacksPermission(Context context) {
  
        boolean isPermit = (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED);

        return isPermit;
    }

  

    
    private void bluetoothInfo() {
        // Offline there is no request and no retry.
        if (!NetUtils.IsHaveInternet()) {
            return;
        }

        Task.createKwService(Pile20kwService.class).bluetoothInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        PrefsUtil.write(getLifecycleActivity(), "cancelBluetooth", 0);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Up to 3 retries, 3 s apart, so at most 4 requests per failing run.
                        if (bluetooth < 3) {
                            bluetooth++;

                            HandlerUtils.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothInfo();
                                }
                            }, 3000);
                        } else {
                            bluetooth = 0;
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

  
}
