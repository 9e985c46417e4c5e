package com.up72.privatepile.ui;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.privatepile.bluetooth.Utils;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.manager.ClientManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.CtrolDoor;
import com.up72.privatepile.model.DevAppointmentTimeModel;
import com.up72.privatepile.model.DiscoverStartChargingModel;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.PostDataModel;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.netservice.PileServiceV2;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.HandlerUtils;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.utils.StringUtils;
import com.up72.wheelpickerview.wheelview.view.TimePickerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {

    private TextView tvStartPile;
    private TextView tvModelText;
    private TextView tvCdms;
    private TimePickerView pvCustomTime;
    private RelativeLayout rl_charge_error;
    private int recLen;
    private PileUserModel modelStatus;
    private int netType;
    private int second;
    private TextView tvTimeStartPile;
    private int errStartcount;
    private int errStopcount;
    private TimeCount mTimeCount7kW;
    private PileUserModel model;
    private Boolean isStartCharge;
    private int chargeStopStatus;
    private boolean endCharge;
    private Pile20kwDeviceInfo mDeviceInfo;
    private SearchResult mDevice;
    private int click;
    private boolean isBluetoothSuss;
    private boolean isGun;
    private int chargeStatus;
    private int chargeTypes;
    private Dialog jcjcDialogs;
    private int clickType;
    private TextView tvCancel;
    private TextView tvConfirm;
    private PileUserModel pileUserModel;
    private boolean isClick;
    private Dialog chargeDialog;
    private TextView tvAppointment;
    private int isReservation;
    private Boolean isCharging;
    private Boolean isShowChargeError;
    private Boolean isShowStopError;
    private int total;
    CountDownTimer timer;
    private int countDownType;

    /**
     * 设置工作模式
     */
    private void setWorkStatusText(int workStatus) {
        // -1 sets only the mode name and leaves tvModelText as it was. Values outside -1..4 change
        // neither view.
        if (workStatus == -1) {
            tvCdms.setText("--");
        }
        if (workStatus == 0) {
            tvCdms.setText("充电宝");
            tvModelText.setText("充电模式");
        } else if (workStatus == 1) {
            tvCdms.setText("充电桩");
            tvModelText.setText("充电模式");
        } else if (workStatus == 2) {
            tvCdms.setText("V2V");
            tvModelText.setText("放电模式");
        } else if (workStatus == 3) {
            tvCdms.setText("V2L");
            tvModelText.setText("放电模式");
        } else if (workStatus == 4) {
            tvCdms.setText("其他模式");
            tvModelText.setText("其他模式");
        }
    }

    private NotificationRunnable notificationRunnable;

    //开始轮询
    class NotificationRunnable implements Runnable {
        private int interval; //间隔时间

        public NotificationRunnable(int interval) {
            this.interval = interval;
        }

        public void run() {
            Log.d("蓝牙登录成功","----");
            queryPileStatus();

            // total grows by 5 on every poll, whatever the interval is. With an interval of 10,
            // three polls give total 15 after about 20 seconds.
            total += 5;

            // The runnable reschedules itself, so polling continues until stopNotificationTask
            // removes it.
            HandlerUtils.postDelay(this, interval * 1000);
        }
    }

    FragmentRunnable fragmentRunnable;

    //启动UI轮询
    class FragmentRunnable implements Runnable {
        private int interval; //间隔时间

        public FragmentRunnable(int interval) {
            this.interval = interval;
        }


        public void run() {
            if (chargeTypes == 0) {
                // On the network path indexSecond counts ticks from 0 to 4 and wraps to 0. While
                // modelStatus is null it keeps growing.
                indexSecond++;
                if (indexSecond > 3 && modelStatus != null) {
                    indexSecond = 0;
                }
            }
            HandlerUtils.postDelay(this, interval * 1000);
        }
    }

    //获取控制用的密码
    private void sendOrderRequest() {
        // If no password is stored, or it is empty, "1111" is sent. The password is hex-encoded
        // before it goes into the frame.
        String curPilePassword = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(curPilePassword)) {
            curPilePassword = "1111";
        }
        writeOptionByte(getWriteData(6,
                "550D", Utils.str2HexStr(curPilePassword)));
    }

    /**
     * 打开充电柜的门
     */
    private void ctrolDoor() {
        showLoading("充电桩门开启中，请稍后...");
        if (chargeTypes == 1) {
            // countDownType is set before timer.start() so the value is in place when the shared
            // timer's callbacks run.
            countDownType = 1;
            timer.start();
            byte[] order = getOpenPieDoorOrder();
            writeBlueToothHexOrder(order, mDevice);
        } else {
            // The network path sends the equipment id, operator id and user id as a JSON body.
            Map<String, Object> ctrolDoorMap = new HashMap<>();
            ctrolDoorMap.put("equipmentId", pileUserModel.getEquipmentId());
            ctrolDoorMap.put("operatorId", BQSDKApplication.operatorId);
            ctrolDoorMap.put("userId", pileUserModel.getUserId());
            String onJSON = new Gson().toJson(ctrolDoorMap);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), onJSON);
            Task.createPile(PileService.class).ctrlDoor(requestBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(Rxlife.life(this))
                    .subscribe(new Observer<CtrolDoor>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CtrolDoor value) {

                            // A modifyStatus of 1 means the door did not open. It is stored as the
                            // door status, and pieStarCharge treats 1 as the state that allows
                            // charging.
                            if (value.modifyStatus == 1) {
                                showToast("充电桩门开启失败");
                            } else {
                                showToast(getString(R.string.open_door_7kw_suc));
                            }
                            // modelStatus must already be set, or this callback throws.
                            modelStatus.setDoorStatus(value.modifyStatus);
                            setPilePhoto(modelStatus.getPileStatus(), modelStatus.getWorkStatus(), modelStatus.getDoorStatus(), modelStatus.getPileStatusLight());
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                            cancelLoading();
                        }

                        @Override
                        public void onComplete() {
                            // Loading is cleared only in onError and onComplete, not in onNext.
                            cancelLoading();
                        }
                    });
        }
    }

    /**
     * 立即启动
     */
    private void startCharges() {
        if (chargeTypes == 1) {
            writeBlueToothHexOrder(getChargeOrder(), mDevice);
        } else {
            PostDataModel postDataModel = new PostDataModel();
            postDataModel.setEquipmentId(pileUserModel.getEquipmentId());
            postDataModel.setLoginPwd("");
            // The network start always sends a charge value and charge type of "0".
            postDataModel.setChargeValue("0");
            postDataModel.setChargeType("0");
            postDataModel.setUserId(pileUserModel.getUserId());
            postDataModel.setOperatorId(BQSDKApplication.operatorId);
            String onJSON = new Gson().toJson(postDataModel);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), onJSON);
            Task.createPile(PileService.class).openCharge(requestBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(Rxlife.life(this))
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            // Loading is not cancelled on success; only onError clears it.
                            chargeStopStatus = 2;
                            isCharging = true;
                            getAppointmentTimeInfo();
                            isClick = true;
                            recLen = 0;
                            clickType = 0;
                            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PERSON_PILE_OPEN_CLOSE, null, Integer.valueOf(0)));
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                            cancelLoading();
                            cancelLoading();
                            // A failed start also cancels the 7 kW countdown.
                            mTimeCount7kW.cancel();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 停止充电
     */
    private void closeCharge() {
        // User info is re-read from preferences on every stop. With nothing stored, Gson parses
        // the empty string to null and the getters below throw.
        String userInfo = PrefsUtil.read(getLifecycleActivity(), "private_pile_user_info", "");
        pileUserModel = new Gson().fromJson(userInfo, PileUserModel.class);
        Map<String, Object> postData = new HashMap<>();
        postData.put("equipmentId", pileUserModel.getEquipmentId());
        postData.put("loginPwd", "");
        postData.put("operatorId", BQSDKApplication.operatorId);
        postData.put("userId", pileUserModel.getUserId());
        String onJSON = new Gson().toJson(postData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), onJSON);
        Task.createPile(PileService.class).closeCharge(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // chargeStopStatus is 1 after a stop and 2 after a start. clickType and
                        // the event payload use 0 for start and 1 for stop.
                        chargeStopStatus = 1;
                        isCharging = false;
                        errStartcount = errStopcount = 0;
                        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                            rl_charge_error.setVisibility(View.INVISIBLE);
                        }
                        isClick = true;
                        recLen = 0;
                        clickType = 1;
                        // The error banner flags are reset only on the network path.
                        if (chargeTypes == 0) {
                            isShowChargeError = false;
                            isShowStopError = false;
                        }
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PERSON_PILE_OPEN_CLOSE, null, Integer.valueOf(1)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                        cancelLoading();
                        stopLoadings();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 结束充电
     */
    private void initEndChargeDialog() {
        View clear_view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        // The dialog is built once here; each end request shows the same instance.
        chargeDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        chargeDialog.setContentView(clear_view);
        chargeDialog.setCancelable(false);
        chargeDialog.setCanceledOnTouchOutside(false);
        TextView tvConfirm = clear_view.findViewById(R.id.tvConfirm);
        TextView tvCancel = clear_view.findViewById(R.id.tvCancel);
        TextView tv_title = clear_view.findViewById(R.id.tvTitle);
        tv_title.setText("充电中，是否确认结束充电？");
        tvConfirm.setText("确定");
        tvCancel.setText("再想想");

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled or dismissed by an outside touch, so these two
                // buttons are the only way out.
                chargeDialog.dismiss();
                isStartCharge = false;
                startLoadings(60, "结束中...");
                if (chargeTypes == 0) {
                    // isCharging is cleared before the stop request answers and stays false even
                    // if it fails.
                    isCharging = false;
                    closeCharge();
                } else {
                    isCharging = false;
                    writeBlueToothHexOrder(getEndChargeOrder(), mDevice);
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
    }

    /**
     * 终止充电指令
     */
    private byte[] getEndChargeOrder() {
        String curPiePassword = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(curPiePassword)) {
            curPiePassword = "1111";
        }
        // This uses the same frame layout as the other orders; only the command code differs.
        byte[] optionByte = writeOptionByte(getWriteData(6,
                "5508", Utils.str2HexStr(curPiePassword)));

        return optionByte;
    }

    //开始轮询
    public void startNotificationTask(int interval) {
        Log.d("interval", interval + "");
        // The old chain is stopped before a new one is posted; otherwise two chains would poll
        // side by side. The first poll runs at once, with no delay.
        total = 0;
        stopNotificationTask();
        notificationRunnable = new NotificationRunnable(interval);
        HandlerUtils.post(notificationRunnable);
    }

    //停止轮询
    public void stopNotificationTask() {
        if (notificationRunnable != null) {
            HandlerUtils.removeCallbacks(notificationRunnable);
            // The reference is cleared so a second stop call does nothing.
            notificationRunnable = null;
        }
    }

    //启动UI轮询
    public void startFragmentTask(int interval) {

        // Stopping first keeps at most one UI loop running.
        stopFragmentTask();

        fragmentRunnable = new FragmentRunnable(interval);
        HandlerUtils.post(fragmentRunnable);
    }

    /**
     * 校验桩 是否 未启动等
     */
    private byte[] getCheckPileStatusOrder() {
        String curPiePassword = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(curPiePassword)) {
            curPiePassword = "1111";
        }
        byte[] optionByte = writeOptionByte(getWriteData(6,
                "5505", Utils.str2HexStr(curPiePassword)));
        return optionByte;
    }

    //停止UI轮询
    public void stopFragmentTask() {
        if (fragmentRunnable != null) {
            HandlerUtils.removeCallbacks(fragmentRunnable);
            fragmentRunnable = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unVisibleInt();
        // The Bluetooth link is closed by address when the fragment is destroyed, after the
        // polling is stopped.
        if (mDevice != null) {
            ClientManager.getClient(getLifecycleActivity()).disconnect(mDevice.getAddress());
        }
    }

    /**
     * 取消预约
     */
    private void cancelAppointmentTime() {
        Task.createKwService(PileServiceV2.class).cancelAppointmentTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // After a cancel succeeds, the reservation info is fetched again so the
                        // banner and cached time are updated.
                        cancelLoading();
                        if (pvCustomTime != null) {
                            pvCustomTime.dismiss();
                        }
                        getAppointmentTimeInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取预约信息
     */
    private void getAppointmentTimeInfo() {
        // Reservations exist only on the network path; Bluetooth mode skips the request.
        if (chargeTypes == 1) {
            return;
        }
        Task.createKwService(PileServiceV2.class).getAppointmentTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<DevAppointmentTimeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DevAppointmentTimeModel devAppointmentTimeModel) {
                        isReservation = devAppointmentTimeModel.getIsReservation();
                        if (isReservation == 1) {
                            // The reservation time is cached under "timingCharge" and cleared to
                            // "" when there is none, so the stored value follows the latest server
                            // answer.
                            PrefsUtil.write(getLifecycleActivity(), "timingCharge", devAppointmentTimeModel.getDateTime());
                            tvAppointment.setVisibility(View.VISIBLE);
                            tvAppointment.setText(String.format("%s", devAppointmentTimeModel.getReservationContent()));
                        } else {
                            PrefsUtil.write(getLifecycleActivity(), "timingCharge", "");
                            tvAppointment.setVisibility(View.GONE);
                        }

                    }

                    // Errors are ignored, so the banner keeps its previous state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void discoverStartCharging() {
        Task.createKwService(PileServiceV2.class).discoverStartCharging()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<DiscoverStartChargingModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DiscoverStartChargingModel value) {
                        // The prompt dialog appears only when isPrompt is 1 and the message list
                        // is non-empty; otherwise charging starts directly. A null isPrompt would
                        // throw on intValue().
                        if (value.getIsPrompt().intValue() == 1 && value.getMessage().size() != 0) {
                            // The loading overlay is stopped before the dialog is shown.
                            stopLoadings();
                            showCheckChargeDialog(value.getMessage(), true);
                        } else {
                            startCharges();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the start is abandoned and both loading indicators are cleared.
                        cancelLoading();
                        stopLoadings();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void pieStarCharge() {
        // chargeTypes 0 is the network path and 1 the Bluetooth path; only the network path needs
        // the pile online (netType 0), so Bluetooth starts go ahead offline.
        if ((chargeTypes == 0) && (netType != 0)) {
            showToast("电桩未联网,不能开启充电");
            return;
        }
        LogUtil.e("------" + isBluetoothSuss);
        if (chargeStatus == 0) {//未充电
            // Gun status 3 is checked before isGun, so a faulty gun connection shows the error
            // dialog rather than the insert-gun toast.
            if (modelStatus.getGunStatus() == 3) {
                showDialog("充电枪连接异常，请检查后重试", true);
                return;
            }
            if (!isGun) {
                // The start buttons are re-enabled here so the user can retry after plugging in
                // the gun.
                tvStartPile.setEnabled(true);
                tvTimeStartPile.setEnabled(true);
                showToast("请先插入充电枪");
                return;
            }
            click = 1;
            if (chargeTypes == 1) {
                String userInfo = PrefsUtil.read(getLifecycleActivity(), "private_pile_user_info", "");
                pileUserModel = new Gson().fromJson(userInfo, PileUserModel.class);
                // An active reservation opens the reservation dialog instead of starting at once;
                // isReservation is only refreshed on the network path.
                if (isReservation == 1) {
                    initSubscribeDialog();
                    return;
                }
                second = 0;
                // Door status 1 is the only state that lets charging start; any other value shows
                // the open-door warning instead.
                if (modelStatus.getDoorStatus() == 1) {
                    isStartCharge = true;
                    endCharge = false;
                    startLoadings(60, "启动中...");
                    writeBlueToothHexOrder(getChargeOrder(), mDevice);
                } else {
                    if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                        initJcjcDialogs("您的充电桩门已打开\n请及时关闭以免延长充电时间", 0);
                    } else {
                        initJcjcDialogs("您的充电桩门已打开，请及时关闭以免延长充电时间", 0);
                    }
                    jcjcDialogs.show();
                }
            } else {
                // The device info request is not waited for; the start continues with whatever
                // mDeviceInfo holds.
                if (mDeviceInfo == null) {
                    getDeviceInfo();
                }
                String userInfo = PrefsUtil.read(getLifecycleActivity(), "private_pile_user_info", "");
                pileUserModel = new Gson().fromJson(userInfo, PileUserModel.class);
                if (isReservation == 1) {
                    initSubscribeDialog();
                    return;
                }
                if (modelStatus.getDoorStatus() == 1) {
                    isStartCharge = true;
                    startLoadings(60, "启动中...");
                    endCharge = false;
                    // The network start first asks the server whether to prompt; startCharges runs
                    // from that callback.
                    discoverStartCharging();

                } else {
                    if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                        initJcjcDialogs("您的充电桩门已打开\n请及时关闭以免延长充电时间", 0);
                    } else {
                        initJcjcDialogs("您的充电桩门已打开，请及时关闭以免延长充电时间", 0);
                    }
                    jcjcDialogs.show();
                }
            }
        } else {
            // Any nonzero chargeStatus counts as charging, so the same button asks to end the
            // session.
            endChargeDialog();
        }
    }

}
