package com.up72.privatepile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.library.connect.options.BleConnectOptions;
import com.up72.privatepile.library.connect.response.BleConnectResponse;
import com.up72.privatepile.library.connect.response.BleMtuResponse;
import com.up72.privatepile.library.model.BleGattProfile;
import com.up72.privatepile.library.search.SearchRequest;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.library.search.response.SearchResponse;
import com.up72.privatepile.manager.ClientManager;
import com.up72.privatepile.model.BuleDataModel;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.StatusLightModel;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.netservice.PileServiceV2;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BluetoothUtils;
import com.up72.privatepile.utils.DateUtil;
import com.up72.privatepile.utils.HandlerUtils;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {

    private TextView tvStartPile,tvAppointment,tvTimeStartPile;
    private PileUserModel model;
    private int isReservation;
    private Dialog pushDialog,normalDialog;
    private TextView pushTitle,normalTitle;
    private TextView tvConfirm,tvCancel,tvCopy;
    private View viweLine;
    private RelativeLayout rl_charge_error;
    private TimeCount mTimeCount7kW;
    private PileUserModel pileUserModel;
    private Switch switchLight;
    private int chargeTypes;
    private TextView title20kw;
    CountDownTimer timer,countDownTimer;
    private AlertDialog alertDialog;
    private List<String> bleData;
    private String uuidWriteService,uuidwrite,uuidReadService,uuidRead;
    private List<String> getDoBuleStrs;

    @Override
    public void onDetach() {
        super.onDetach();
        // Timers are cancelled here so no tick or finish callback touches this fragment's views
        // after it is detached.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if(null != mTimeCount7kW){
            mTimeCount7kW.cancel();
            mTimeCount7kW = null;
        }
    }

    public class TimeCount extends CountDownTimer {

        private String tipPre7kw;

        private boolean isFinish;

        private long seconds;

        public TimeCount(long millisInFuture, long countDownInterval, String tipPre7kw) {
            super(millisInFuture, countDownInterval);
            this.tipPre7kw = tipPre7kw;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left at the last tick; onFinish reads it to tell a timeout from an
            // early stop, e.g. 4500 ms left gives 4.
            seconds = millisUntilFinished / 1000;
            if (null !=tipPre7kw){
                Log.d("倒计时",tipPre7kw);
                showLoading(tipPre7kw+seconds+"s");
            }
        }

        @Override
        public void onFinish() {
            // Reached two ways: the timer running out, or stopLoadings() calling it directly after
            // cancel().
            isFinish = true;
            click = 0;
            // Zero means the countdown ran out with no confirmation, so the start or stop attempt
            // is reported as failed. A non-zero value means stopLoadings() ended it early, which
            // is reported as success.
            if(seconds == 0){
                cancelLoading();
                if (tipPre7kw.equals("启动中...")){
                    showDialog("充电未启动"+"<br />"+"请拔枪后重试或检查车辆",true);
                    tvStartPile.setText("开启充电");
                    // Clearing the tip makes a second onFinish() on this timer match neither
                    // branch, so it only re-enables the buttons.
                    tipPre7kw = "";
                    // After a failed start, endCharge is left true; after a failed stop it is set
                    // back to false.
                    endCharge = true;
                }else if (tipPre7kw.equals("结束中...")){
                    showToast("结束充电失败，请稍后重试");
                    rl_charge_error.setVisibility(View.INVISIBLE);
                    tvStartPile.setText("结束充电");
                    tipPre7kw = "";
                    endCharge = false;
                }
            }else {
                if (tipPre7kw.equals("启动中...")){
                    showToast("充电开启成功");
                }else if (tipPre7kw.equals("结束中...")){
                    rl_charge_error.setVisibility(View.INVISIBLE);
                    showToast("充电结束");
                }
                tipPre7kw = "";
            }
            // Both start buttons are re-enabled on every finish path, success or failure.
            tvStartPile.setEnabled(true);
            tvTimeStartPile.setEnabled(true);
        }

        public boolean isFinish() {
            return isFinish;
        }
    }


    /**
     * 蓝牙数据上报
     */
    private void bluetoothDataReport(int type) {

        // An empty buffer sends no request.
        if(getDoBuleStrs.size() == 0){
            return;
        }

        String userInfo = PrefsUtil.read(getLifecycleActivity(), "private_pile_user_info", "");
        pileUserModel = new Gson().fromJson(userInfo, PileUserModel.class);
        // No stored or parsable user info means nothing is reported, and the buffered entries are
        // kept.
        if (null == pileUserModel) {
            return;
        }
        BuleDataModel model = new BuleDataModel();
        model.setEquipmentId(pileUserModel.getEquipmentId());
        model.setOperatorId(BQSDKApplication.operatorId);
        model.setUserId(pileUserModel.getUserId());
        model.setDataList(getDoBuleStrs);
        model.setType(type);

        // The list is serialised into the body here, so clearing it later does not change what is
        // sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(model));

        Task.createPile(PileService.class)
                .bluetoothDataReport(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The buffer is emptied as soon as the request is subscribed, before any
                        // reply. A failed upload is only logged, so its entries are not sent
                        // again.
                        getDoBuleStrs.clear();
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void startLoadings(int second,String tipPre7kw){
        // The int product overflows above 2147483 seconds; e.g. 60 gives a 60000 ms timer whose
        // label counts down once per second.
        mTimeCount7kW = new TimeCount(second * 1000, 1000,tipPre7kw);
        mTimeCount7kW.start();
    }

    private void stopLoadings(){
        if(mTimeCount7kW != null){
            cancelLoading();
            // cancel() first so the timer's own onFinish cannot run as well; then onFinish() runs
            // the finish path at once with the seconds of the last tick.
            mTimeCount7kW.cancel();
            mTimeCount7kW.onFinish();
        }
    }


    /**
     * 推送Dialog
     */
    private void initPushDialog() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        pushDialog = new Dialog(getLifecycleActivity(), R.style.dialog_no_animation);
        pushDialog.setContentView(view);
        pushDialog.setCancelable(false);
        pushDialog.setCanceledOnTouchOutside(false);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        pushTitle = (TextView) view.findViewById(R.id.tvTitle);
        pushTitle.setText("推送来的消息");
        tvConfirm.setText("确定");
        tvCancel.setText("取消");
        viweLine = view.findViewById(R.id.view);
        tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        tvCopy.setVisibility(View.GONE);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", pushTitle.getText().toString()));
                showToast("已复制到剪切板");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushDialog.dismiss();
            }
        });
    }

    /**
     * 预约充电提示
     */
    private void initSubscribeDialog() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        // A new local dialog each call; the pushDialog field is not replaced.
        Dialog pushDialog = new Dialog(getLifecycleActivity(), R.style.dialog_no_animation);
        pushDialog.setContentView(view);
        pushDialog.setCancelable(false);
        pushDialog.setCanceledOnTouchOutside(false);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("您已设置预约充电，确定要立即开启充电？");
        tvTitle.setGravity(Gravity.CENTER);
        tvConfirm.setText("确定");
        tvCancel.setText("取消");
        View view01 = view.findViewById(R.id.view);
        TextView tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        tvCopy.setVisibility(View.GONE);
        view01.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The charge request runs before the dialog closes.
                isReservationCharge();
                pushDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushDialog.dismiss();
            }
        });
        pushDialog.show();
    }

    private PileUserModel modelStatus;
    private void switchLight(String pileNum){
        String type;
        // A checked switch sends "1" and reports closing; unchecked sends "0" and reports opening.
        if (switchLight.isChecked()){
            type = "1";
            // 关闭
            showLoading("状态指示灯关闭中，请稍后");
        }else {
            type = "0";
            // 开启
            showLoading("状态指示灯开启中，请稍后");
        }
        Task.createKwService(PileServiceV2.class)
                .statusLight(pileNum,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<StatusLightModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StatusLightModel model) {
                        cancelLoading();
                        // Equal modified and previous status means the change did not take effect.
                        if (model.getModifyStatus() == model.getLastStatus()){
                            if (model.getModifyStatus() == 0){
                                showToast("状态指示灯关闭失败");
                            }else {
                                showToast("状态指示灯开启失败");
                            }
                        }else {

                            if (model.getModifyStatus() == 0){
                                showToast("状态指示灯开启成功");
                            }else {
                                showToast("状态指示灯关闭成功");
                            }
                        }
                        // The returned status is stored and the pile picture redrawn, whether or
                        // not the change took effect.
                        modelStatus.setPileStatusLight(model.getModifyStatus());

                        setPilePhoto(modelStatus.getPileStatus(),modelStatus.getWorkStatus(),modelStatus.getDoorStatus(),modelStatus.getPileStatusLight());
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
     * 预约充电和定时充电的提示
     */
    private void initNormalDialog() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        normalDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        normalDialog.setContentView(view);
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        normalTitle = (TextView) view.findViewById(R.id.tvTitle);
        normalTitle.setText("是否更新定时充电计划？");
        tvConfirm.setText("确定");
        tvCancel.setText("取消");
        tvCancel.setVisibility(View.VISIBLE);
        View view01 = view.findViewById(R.id.view);
        view01.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalDialog.dismiss();
            }
        });
    }

    /**
     * 扫描蓝牙
     */
    private void searchDevice() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 1).build();
        ClientManager.getClient(getLifecycleActivity()).search(request, mSearchResponse);
    }

    private final SearchResponse mSearchResponse;
    /**
     * 连接蓝牙
     */
    private void connectDevice(final SearchResult result) {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(20000)   // 连接超时20s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();
        ClientManager.getClient(getLifecycleActivity()).connect(result.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // Only code 0 is handled; any other result leaves the UUIDs unchanged and posts
                // nothing.
                if (code == 0) {
                    // 连接成功后

                    String str = BluetoothUtils.bleGattProfile(data);
                    // The profile string is split on "@": index 0 is used as both read and write
                    // service, 1 as the write characteristic, 2 as the read characteristic. Fewer
                    // than three parts throws. Lowercase keeps later UUID comparisons
                    // case-independent.
                    uuidReadService = str.split("@")[0].toLowerCase();
                    uuidRead = str.split("@")[2].toLowerCase();
                    uuidWriteService = str.split("@")[0].toLowerCase();
                    uuidwrite = str.split("@")[1].toLowerCase();

                    // 517 is the largest ATT MTU that BLE allows.
                    ClientManager.getClient(getLifecycleActivity()).requestMtu(result.getAddress(), 517, mMtuResponse);
                    // Posted sticky so a subscriber that registers after the connection still
                    // receives the connection details.
                    EventBus.getDefault().postSticky(new ClickEvent(ClickEvent.Type.SEND_BLE_INFO, null, result, uuidWriteService, uuidwrite, uuidReadService, uuidRead));
                }
            }
        });
    }


    private boolean endCharge;
    private int click;

    private void addPermission(List<String> permissionList, String permission) {
        // Only permissions not yet granted are collected.
        if (getLifecycleActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
        }
    }

    /**
     * 可预约时间
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and a non-null intent is handled. If no time is
        // stored, the label is left unchanged.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String pileNums = PrefsUtil.read(getLifecycleActivity(), "timingCharge", "");
                    if (!TextUtils.isEmpty(pileNums)) {
                        isReservation = data.getIntExtra("isReservation", 0);
                        if (isReservation == 1) {
                            tvAppointment.setVisibility(View.VISIBLE);
                            int mloops = PrefsUtil.read(getLifecycleActivity(), "mLoop", 0);
                            // mLoop 0 is a one-time booking, labelled today or tomorrow from the
                            // stored time; any other value is labelled as daily.
                            if (mloops == 0){//一次性预约时间
                                if (!TextUtils.isEmpty(pileNums)) {
                                    if (DateUtil.IsToday(pileNums)){
                                        tvAppointment.setText(String.format("充电已预约 今天%s", pileNums));
                                    }else {
                                        tvAppointment.setText(String.format("充电已预约 明天%s", pileNums));
                                    }
                                }
                            }else {//循环预约时间
                                tvAppointment.setText(String.format("充电已预约 每天%s", pileNums));
                            }
                        } else {
                            tvAppointment.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /***************************************************************蓝牙调试--start*************************************************************/
    /**
     * 蓝牙调试窗口
     */
    private void bleDebugWindow(String data,boolean isShow){
        // The dialog and its backing list are built once and reused, so entries accumulate across
        // calls.
        if(alertDialog == null){
            bleData = new ArrayList<>();
            ArrayAdapter adapter = new ArrayAdapter<String>(getLifecycleActivity(), android.R.layout.simple_list_item_1, bleData);
            alertDialog = new AlertDialog.Builder(getLifecycleActivity())
                    .setTitle("调试窗口，调试期间请勿退出该页面")
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 获取剪贴板管理器：
                            try {
                                ClipboardManager cm = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("Label", bleData.get(which));
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                ToastUtils.show("复制成功：" + bleData.get(which));
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.show("复制失败");
                            }
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            }).create();
        }
        // Null or empty data is not added; the call can still show the dialog.
        if(!TextUtils.isEmpty(data)){
            bleData.add(data);
        }
        if(!alertDialog.isShowing() && isShow){
            alertDialog.show();
        }
        // The adapter wraps bleData, so it is told to refresh after each add.
        if(alertDialog.getListView().getAdapter() != null && alertDialog.getListView().getAdapter() instanceof ArrayAdapter){
            ((ArrayAdapter)alertDialog.getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    /***************************************************************蓝牙调试--end****************************************************************/

    public void hideTitle(){
        // The view may not exist yet, so both methods skip when it is null.
        if(title20kw != null){
            title20kw.setVisibility(View.GONE);
        }
    }

    public void showTitle(){
        if(title20kw != null){
            title20kw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 低功耗蓝牙通讯
     */
    private final BleMtuResponse mMtuResponse;
    private int total,indexSecond;
    /**
     * Reschedules itself after each run, so it keeps polling until it is removed from the handler.
     */
    class NotificationRunnable implements Runnable {
        private int interval;

        public NotificationRunnable(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            Log.d("蓝牙登录成功","----");
            queryPileStatus();
            // Adds 5 on every run, whatever the interval.
            total+=5;
            HandlerUtils.postDelay(this, interval * 1000);

        }
    }

    /**
     * 定时轮询计数
     */
    class FragmentRunnable implements Runnable {
        private int interval;
        public FragmentRunnable(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            // Counting only happens while chargeTypes is 0.
            if(chargeTypes == 0){
                indexSecond ++ ;
                // With modelStatus loaded, the counter goes 1, 2, 3, 4 and then back to 0. Without
                // it, the counter keeps rising.
                if(indexSecond > 3){
                    if(modelStatus != null){
                        indexSecond = 0;
                    }
                }
            }
            HandlerUtils.postDelay(this, interval * 1000);

        }
    }


}
