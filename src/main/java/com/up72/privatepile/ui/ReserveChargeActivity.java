/*
 * Lets the user create, change or cancel a charging reservation for a home pile. It goes through
 * the server API, or, when a pile is linked over Bluetooth (chargeTypes == 1), it writes hex
 * frames to the pile. initView reads the device and UUIDs from the intent and subscribes to pile
 * notifications. A successful subscription writes a login frame, and each notification passes
 * through mNotifyRsp, which joins split replies, verifies the checksum and acts on the reply type.
 * The start time, end time and loop index sit in PrefsUtil keys that both the pickers and the
 * request builders read, so buildReserveChargeInfo writes them before any request is built.
 * Changing an existing reservation first cancels it, and the isRepeatReserve flag makes the
 * cancel's success path create the new one.
 */
package com.up72.privatepile.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.bluetooth.Utils;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.library.connect.response.BleNotifyResponse;
import com.up72.privatepile.library.connect.response.BleUnnotifyResponse;
import com.up72.privatepile.library.connect.response.BleWriteResponse;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.manager.ClientManager;
import com.up72.privatepile.model.BuleDataModel;
import com.up72.privatepile.model.DevAppointmentTimeModel;
import com.up72.privatepile.model.OfflineReservation;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.netservice.PileServiceV2;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BuildTimeViewUtils;
import com.up72.privatepile.utils.DateUtil;
import com.up72.privatepile.utils.DateUtils;
import com.up72.privatepile.utils.HandlerUtils;
import com.up72.privatepile.utils.Hexutils;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.utils.StringUtils;
import com.up72.privatepile.widget.ToastUtils;
import com.up72.wheelpickerview.wheelview.view.TimePickerView;
import com.up72.wheelpickerview.wheelview.view.WheelNewView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Screen for one reservation. It listens for clicks on the time rows and buttons, receives a
 * sticky event that switches it into Bluetooth mode, and watches ACL disconnects that switch it
 * back to server mode.
 */
public class ReserveChargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvRepeatType;
    private Switch switchEnd;
    private LinearLayout layoutEnd;
    private Button btnSave;
    private Button btnCancelReserve;
    private View lineView;
    private BuildTimeViewUtils timeViewUtils;
    private TimePickerView startTimeView;
    private TimePickerView endTimeView;
    private TimePickerView repeatTypeTimeView;
    /**
     * Start time parsed by buildReserveChargeInfo. The server request builders read only its hour
     * and minute.
     */
    private Date chooseDate;
    /**
     * Filled only by the start picker's init when a reservation already exists, from the cached
     * "timingCharge" value.
     */
    String hourStr = "", minStr = "";
    String endHourStr = "", endMinStr = "";
    /**
     * Epoch milliseconds of the chosen start. timingChargeLoop replaces it with
     * DateUtil.getOldDate(1) when the start is already in the past.
     */
    private long selectTime;
    private String startTimeStr;
    private String endTimeStr;
    private String timeStr = "";
    /**
     * Index of the selected row in the repeat picker. 0 sends creation to timingChargeLoop and
     * allows the Bluetooth cancel frame; any other index goes to circleChargeLoop and the server
     * cancel call.
     */
    private int mLoop;
    /**
     * 1 means a reservation exists. It starts at -1, is replaced by the intent extra (default 0),
     * and is then overwritten by server replies and pile acknowledgements. The back and title
     * paths hand it back to the caller.
     */
    private int isReservation = -1;
    /**
     * Set by the pile's failure reply or by the first confirming status reply, so that the status
     * poll shows its success toast only once per save.
     */
    private boolean isReserveComplete = false; //预约充电是否完成，避免弹出两次提示
    /**
     * 1 selects the Bluetooth path. onEvent sets it to 1, and BleReceiver sets it back to 0 when
     * the pile's link drops.
     */
    private int chargeTypes;
    /**
     * Retry counter for bluetoothInfo. It goes back to 0 only after the retries are used up.
     */
    private int bluetooth;
    private ImageView ivArrow3;
    private BleReceiver bleReceiver;
    private BleHandler bleHandler;
    /**
     * Pile to write to. It stays set after a disconnect, because BleReceiver resets only
     * chargeTypes.
     */
    private SearchResult mDevice;
    /**
     * The four UUID strings are parsed with UUID.fromString on every write and notify call, so
     * they must be well-formed whenever the Bluetooth path runs.
     */
    private String uuidWriteService;
    private String uuidwrite;
    private String uuidReadService;
    private String uuidRead;
    /**
     * Every click resets this to false. Save sets it to true when a reservation already exists,
     * and both cancel success handlers then go on to create the new reservation instead of
     * reporting the cancellation.
     */
    private boolean isRepeatReserve;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_charge;
    }

    @Override
    protected void initView() {
        // Sets the back icon and the screen title.
        initTitle(R.mipmap.ic_new_back, "预约充电设置");
        if (ScreenUtil.isShowNav(this)){
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        Intent intent = getIntent();
        // A missing extra gives 0, which selects the server path.
        chargeTypes = intent.getIntExtra("chargeTypes", 0);
        isReservation = intent.getIntExtra("isReservation", 0);
        uuidWriteService = intent.getStringExtra("uuidWriteService");
        uuidwrite = intent.getStringExtra("uuidwrite");
        uuidReadService = intent.getStringExtra("uuidReadService");
        uuidRead = intent.getStringExtra("uuidRead");
        mDevice = intent.getParcelableExtra("SearchResult");
        // Subscribes only in Bluetooth mode with a device present. Success is reported to
        // mNotifyRsp.onResponse, which then writes the login frame.
        if (chargeTypes == 1&&mDevice!=null){
            ClientManager.getClient(ReflectionUtils.getActivity()).notify(mDevice.getAddress(), UUID.fromString(uuidReadService),
                    UUID.fromString(uuidRead), mNotifyRsp);
        }
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        tvRepeatType = findViewById(R.id.tv_repeat_type);
        switchEnd = findViewById(R.id.switch_end);
        layoutEnd = findViewById(R.id.layout_end);
        btnSave = findViewById(R.id.btn_save);
        btnCancelReserve = findViewById(R.id.btn_cancel_reserve);
        lineView = findViewById(R.id.line_view);
        ivArrow3 = findViewById(R.id.iv_arrow3);
        findViewById(R.id.layout_start_time).setOnClickListener(this);
        findViewById(R.id.layout_end_time).setOnClickListener(this);
        findViewById(R.id.layout_repeat_type).setOnClickListener(this);
        findViewById(R.id.img_tip).setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancelReserve.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the life
        // of the activity.
        bleReceiver = new BleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(bleReceiver, filter);
        // Polls pile status once a reservation frame is acknowledged. It is created after the
        // receiver so it exists before any notification can arrive.
        bleHandler = new BleHandler(this);
    }

    @Override
    protected void initData() {
        // The end row and its divider follow the switch. buildReserveChargeInfo reads the same
        // switch to choose chargeType 1 (with end time) or 0.
        switchEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                layoutEnd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                lineView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // The arrow is hidden in Bluetooth mode because onClick ignores the repeat row there.
        if (chargeTypes == 1){
            ivArrow3.setVisibility(View.INVISIBLE);
        }else {
            ivArrow3.setVisibility(View.VISIBLE);
        }
        // Cached start and end strings are written by earlier saves and by server replies. When
        // both are empty the server is asked, and initTimeView runs from that call's callbacks.
        // Otherwise the pickers are built straight from the cache.
        String time = PrefsUtil.read(this, "timingCharge", "");//开始时间
        String endTime = PrefsUtil.read(this, "timingCharge_endTime", "");
        if (TextUtils.isEmpty(time) && TextUtils.isEmpty(endTime)) {
            showLoading("加载中...");
            getAppointmentTimeInfo();
        } else {
            // A cached reservation shows the cancel button and ticks the end switch when an end
            // time was stored.
            if (isReservation == 1) {
                initTimeView();
                btnCancelReserve.setVisibility(View.VISIBLE);
                btnSave.setBackgroundResource(R.drawable.bg_reserve_charge_btn);
                if (!TextUtils.isEmpty(endTime)){
                    switchEnd.setChecked(true);
                }
            } else {
                initTimeView();
                btnCancelReserve.setVisibility(View.GONE);
                btnSave.setBackgroundResource(R.drawable.bg_start_charge_btn);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cleared on every click so that only Save with an existing reservation leaves it set.
        isRepeatReserve = false;
        if (id == R.id.layout_start_time) {
            // The picker fields are filled by initTimeView, which runs either in initData or after
            // the server reply, so the time rows work only after one of those has run.
            startTimeView.show();
        } else if (id == R.id.layout_end_time) {
            endTimeView.show();
        } else if (id == R.id.layout_repeat_type) {
            // In Bluetooth mode the repeat picker never opens, so mLoop keeps the value set when
            // the picker was built.
            if (chargeTypes != 1){
                repeatTypeTimeView.show();
            }
        } else if (id == R.id.btn_save) {
            // These texts come from the pickers in "HH:mm" form. tvEnd may still hold text while
            // the switch is off.
            startTimeStr = tvStart.getText().toString();
            endTimeStr = tvEnd.getText().toString();
            if (TextUtils.isEmpty(startTimeStr)) {
                ToastUtils.show("请选择开始时间");
                return;
            }
            if (switchEnd.isChecked() && TextUtils.isEmpty(endTimeStr)) {
                ToastUtils.show("请选择结束时间");
                return;
            }
            isReserveComplete = false;
            // An existing reservation is cancelled first. The Bluetooth frame is used only for a
            // single (mLoop 0) reservation on a linked pile, and the server call otherwise. Either
            // success handler then calls buildReserveChargeInfo because isRepeatReserve is true.
            if (isReservation == 1) {
                showLoading("加载中...");
                isRepeatReserve = true;
                if (chargeTypes == 1&&mLoop == 0){
                    writeBlueToothHexOrder(getCancelAppointmentOrder(), mDevice);
                }else {
                    cancelAppointmentTime();
                }
            } else {
                showLoading("加载中...");
                // No reservation yet, so the new one is built straight away.
                buildReserveChargeInfo();
            }
        } else if (id == R.id.btn_cancel_reserve) {
            initCancelDialog();
        }else if (id == R.id.img_tip){
            repeatChargeTip();
        }
    }

    @Override
    protected void onClickTitleLeft(View v) {
        // Returns the current reservation flag so the caller can update its own display.
        Intent intent = new Intent();
        intent.putExtra("isReservation", isReservation);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Both the initData path and the server callbacks call this method, so the guard builds each
     * picker once. Later server replies update the prefs but not wheels that are already built.
     */
    private void initTimeView() {
        if (timeViewUtils != null) {
            return;
        }
        timeViewUtils = new BuildTimeViewUtils(this);
        // Two-column hour/minute picker. Hour items carry a "时" suffix and minute items a "分"
        // suffix, which are stripped before being compared with the cached text.
        startTimeView = timeViewUtils.buildTimeView(BuildTimeViewUtils.HH_MM, new BuildTimeViewUtils.OnTimeViewItemSelectListener<String>() {
            @Override
            public void init(View v, List<List<String>> lists, WheelNewView... newWheelViews) {
                ((TextView) v.findViewById(R.id.tvTitle)).setText("开始时间");
                v.findViewById(R.id.imgClose).setOnClickListener(view -> startTimeView.dismiss());
                List<String> timeHoHss = lists.get(0);
                List<String> timeMins = lists.get(1);
                int hcurrentItem = 0;
                int mcurrentItem = 0;
                String time = PrefsUtil.read(ReserveChargeActivity.this, "timingCharge","");

                if (isReservation == 1){
                    // An empty cache splits into one empty element, so the length check leaves the
                    // wheels and tvStart untouched.
                    String[] times = time.split(":");
                    if (times.length<2){
                        return;
                    }
                    // The loop does not break, so the last matching index wins. If nothing
                    // matches, the index stays 0 and tvStart shows the first hour item.
                    for (int i = 0 ; i < timeHoHss.size() ; i++){
                        String item = timeHoHss.get(i);
                        item = item.replace("时", "");
                        if (item.equals(times[0])){
                            newWheelViews[0].setCurrentItem(i);
                            hcurrentItem = i;
                        }
                    }

                    for (int i = 0 ; i < timeMins.size() ; i++){
                        String item = timeMins.get(i);
                        item = item.replace("分", "");
                        if (item.equals(times[1])){
                            newWheelViews[1].setCurrentItem(i);
                            mcurrentItem = i;
                        }
                    }

                    // tvStart is rebuilt from the wheel items, not from the cached string, so it
                    // shows exactly what the wheel will confirm.
                    hourStr = timeHoHss.get(hcurrentItem).replace("时", "");
                    minStr =timeMins.get(mcurrentItem).replace("分", "");
                    tvStart.setText(hourStr + ":" + minStr);
                }
            }

            @Override
            public void onConfirm(String time, int position, WheelNewView... newWheelViews) {
                startTimeView.dismiss();
                tvStart.setText(time);
            }
        });
        // Single-column repeat picker. Its selected index is stored in mLoop.
        repeatTypeTimeView = timeViewUtils.buildTimeView(BuildTimeViewUtils.SINGLE_COLUMN, new BuildTimeViewUtils.OnTimeViewItemSelectListener<String>() {
            @Override
            public void init(View view, List<List<String>> data, WheelNewView... wheelViews) {
                ((TextView) view.findViewById(R.id.tvTitle)).setText("周期");
                view.findViewById(R.id.imgClose).setOnClickListener(view1 -> repeatTypeTimeView.dismiss());
                if (isReservation == 1){
                    // The "mLoop" pref (written by buildReserveChargeInfo or from the server's
                    // isCycle) is used as a wheel index and as a list index, so it must be within
                    // the list's range.
                    int loop = PrefsUtil.read(ReserveChargeActivity.this, "mLoop",0);
                    wheelViews[0].setCurrentItem(loop);
                    tvRepeatType.setText(data.get(0).get(loop));
                }else {
                    wheelViews[0].setCurrentItem(0);
                }
                // Also runs when no reservation exists, so mLoop starts at 0 (a single
                // reservation).
                mLoop = wheelViews[0].getCurrentItem();
            }

            @Override
            public void onConfirm(String time, int position, WheelNewView... newWheelViews) {
                repeatTypeTimeView.dismiss();
                mLoop = newWheelViews[0].getCurrentItem();
                tvRepeatType.setText(time);
            }
        });

        // Mirrors the start picker but reads "timingCharge_endTime" and fills endHourStr,
        // endMinStr and tvEnd.
        endTimeView = timeViewUtils.buildTimeView(BuildTimeViewUtils.HH_MM, new BuildTimeViewUtils.OnTimeViewItemSelectListener<String>() {
            @Override
            public void init(View v, List<List<String>> lists, WheelNewView... newWheelViews) {
                ((TextView) v.findViewById(R.id.tvTitle)).setText("结束时间");
                v.findViewById(R.id.imgClose).setOnClickListener(view -> endTimeView.dismiss());
                List<String> timeHoHss = lists.get(0);
                List<String> timeMins = lists.get(1);
                int hcurrentItem = 0;
                int mcurrentItem = 0;
                String time = PrefsUtil.read(ReserveChargeActivity.this, "timingCharge_endTime","");

                if (isReservation == 1){
                    // As with the start time, an empty cached end time splits into one element and
                    // leaves the wheels and tvEnd as they are.
                    String[] times = time.split(":");
                    if (times.length<2){
                        return;
                    }
                    for (int i = 0 ; i < timeHoHss.size() ; i++){
                        String item = timeHoHss.get(i);
                        item = item.replace("时", "");
                        if (item.equals(times[0])){
                            newWheelViews[0].setCurrentItem(i);
                            hcurrentItem = i;
                        }
                    }

                    for (int i = 0 ; i < timeMins.size() ; i++){
                        String item = timeMins.get(i);
                        item = item.replace("分", "");
                        if (item.equals(times[1])){
                            newWheelViews[1].setCurrentItem(i);
                            mcurrentItem = i;
                        }
                    }

                    // Falls back to index 0 for any part that matched no wheel item.
                    endHourStr = timeHoHss.get(hcurrentItem).replace("时", "");
                    endMinStr =timeMins.get(mcurrentItem).replace("分", "");
                    tvEnd.setText(endHourStr + ":" + endMinStr);
                }
            }

            @Override
            public void onConfirm(String time, int position, WheelNewView... newWheelViews) {
                endTimeView.dismiss();
                tvEnd.setText(time);
            }
        });
    }

    /**
     * sticky = true makes EventBus deliver the latest posted event of this type even if it was
     * posted before registration. That lets a pile linked elsewhere switch this screen into
     * Bluetooth mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ClickEvent clickEvent) {
        if (clickEvent.type == ClickEvent.Type.SEND_BLE_INFO) {
            // Acts only on the first event, so a repeated event does not subscribe to
            // notifications a second time.
            if (chargeTypes != 1) {
                chargeTypes = 1;
                if (ivArrow3 != null){
                    ivArrow3.setVisibility(View.INVISIBLE);
                }
                // data must be a SearchResult. The UUIDs copied next are used by every later write
                // and by onDestroy's unnotify.
                mDevice = (SearchResult) clickEvent.data;
                uuidReadService = clickEvent.uuidReadService;
                uuidRead = clickEvent.uuidRead;
                uuidWriteService = clickEvent.uuidWriteService;
                uuidwrite = clickEvent.uuidwrite;
                ClientManager.getClient(ReflectionUtils.getActivity()).notify(mDevice.getAddress(), UUID.fromString(uuidReadService),
                        UUID.fromString(uuidRead), mNotifyRsp);
            }
        }
    }

    /**
     * 构建预约充电信息
     */
    private void buildReserveChargeInfo() {

        // 1 when the end-time switch is on, 0 otherwise. The same value goes into both the server
        // map and the Bluetooth frame.
        int chargeType = switchEnd.isChecked() ? 1 : 0;
        Date date = DateUtil.strToDate(startTimeStr);
        selectTime = date.getTime();
        chooseDate = date;
        // The prefs must be written before branching, because the Bluetooth branch of
        // timingChargeLoop reads the start and end back from these keys instead of from the
        // fields.
        PrefsUtil.write(ReserveChargeActivity.this, "timingCharge", startTimeStr);
        PrefsUtil.write(ReserveChargeActivity.this, "timingCharge_endTime", endTimeStr);
        PrefsUtil.write(ReserveChargeActivity.this, "chargeType", chargeType);
        PrefsUtil.write(ReserveChargeActivity.this, "mLoop", mLoop);
        // timeStr is formatted here and again in timingChargeLoop when the start is moved.
        timeStr = DateUtil.msToString(date.getTime(), "yyyy-MM-dd HH:mm");
        // 0 is a single reservation, and any other repeat index is a cyclic one.
        if (mLoop == 0) {
            timingChargeLoop(chargeType);
        } else {
            circleChargeLoop(chargeType);
        }
    }

    /**
     * 取消预约充电
     */
    private void cancelAppointmentTime() {
        // Rxlife ties this subscription to the activity's lifecycle.
        Task.createKwService(PileServiceV2.class).cancelAppointmentTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Response<Void> response) {
                        // A non-2xx response is routed to onError, which dismisses the loading
                        // dialog and shows the message.
                        if (!response.isSuccessful()) {
                            onError(new HttpException(response));
                            return;
                        }
                        // When Save triggered the cancel, the new reservation is built next and
                        // the loading dialog stays up for that request. A plain cancel refreshes
                        // the state from the server.
                        if (isRepeatReserve){
                            buildReserveChargeInfo();
                        }else {
                            showToast(getString(R.string.kw7_cancel_suc));
                            getAppointmentTimeInfo();
                        }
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
     * 获取预约时间
     */
    private void getAppointmentTimeInfo() {
        // Server state is authoritative. Its reply rewrites the prefs, the buttons and
        // isReservation, and then builds the pickers.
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
                        // Replaces whatever the intent or an earlier reply set.
                        isReservation = devAppointmentTimeModel.getIsReservation();
                        if (isReservation == 1) {
                            // These are the same keys the pickers' init read, so initTimeView at
                            // the end of onNext shows the server's times when it builds them.
                            PrefsUtil.write(ReserveChargeActivity.this, "timingCharge", devAppointmentTimeModel.getDateTime());
                            PrefsUtil.write(ReserveChargeActivity.this, "timingCharge_endTime", devAppointmentTimeModel.getEndDateTime());
                            btnCancelReserve.setVisibility(View.VISIBLE);
                            btnSave.setBackgroundResource(R.drawable.bg_reserve_charge_btn);
                        } else {
                            // With no reservation both keys are emptied, so the next initData asks
                            // the server again.
                            PrefsUtil.write(ReserveChargeActivity.this, "timingCharge", "");
                            PrefsUtil.write(ReserveChargeActivity.this, "timingCharge_endTime", "");
                            btnCancelReserve.setVisibility(View.GONE);
                            btnSave.setBackgroundResource(R.drawable.bg_start_charge_btn);
                        }
                        // The server's isCycle value becomes the repeat wheel's index when the
                        // picker is built.
                        PrefsUtil.write(ReserveChargeActivity.this, "mLoop", devAppointmentTimeModel.getIsCycle());
                        if (isReservation == 1) {
                            btnCancelReserve.setVisibility(View.VISIBLE);
                            // Ticking the switch also shows the end row and divider through the
                            // listener set in initData.
                            if (!TextUtils.isEmpty(devAppointmentTimeModel.getEndDateTime())){
                                switchEnd.setChecked(true);
                            }
                            btnSave.setBackgroundResource(R.drawable.bg_reserve_charge_btn);
                        } else {
                            btnCancelReserve.setVisibility(View.GONE);
                            btnSave.setBackgroundResource(R.drawable.bg_start_charge_btn);
                        }
                        // Has no effect when the pickers already exist.
                        initTimeView();
                    }
                    // The pickers are still built on failure, so the time rows remain usable
                    // offline.
                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        initTimeView();
                    }
                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }

    /**
     * 定时充电
     */
    private void timingChargeLoop(int chargeType) {
        // A start already in the past is replaced. Otherwise it must lie at least 10 minutes
        // ahead. For example, at 12:00:30 the limit is 12:10:30, because milliseconds are dropped
        // by the divide-then-multiply. A 12:05 start is refused and a 12:15 start passes.
        Date d = new Date(System.currentTimeMillis());
        if (selectTime < d.getTime()) {
            Date date = DateUtil.getOldDate(1);
            selectTime = date.getTime();
            timeStr = DateUtil.msToString(date.getTime(), "yyyy-MM-dd HH:mm");
            LogUtil.d(timeStr + "timeStr====");
        } else {
            if (selectTime < (System.currentTimeMillis() / 1000 + 600) * 1000) {
                showToast("选择预约时间必须是当前时间10分钟后");
                cancelLoading();
                return;
            }
        }
        // Bluetooth branch. It builds a reservation frame for the pile and saves a snapshot for
        // uploadReservation.
        if (chargeTypes == 1){
            String time = PrefsUtil.read(this, "timingCharge", "");
            String endTime = PrefsUtil.read(this, "timingCharge_endTime", "");
            // Each cached "HH:mm" is turned into the "yyyy-MM-dd HH:mm" form that DateUtils
            // compares. A start that is not today moves both times forward one day.
            String startDate = DateUtil.hmFormat(time, "yyyy-MM-dd HH:mm");
            String endDate = DateUtil.hmFormat(endTime, "yyyy-MM-dd HH:mm");
            if (!DateUtil.IsToday(time)) {
                startDate = DateUtils.getAssighDate(startDate,1);
                endDate = DateUtils.getAssighDate(endDate,1);
            }
            //开始时间于结束时间是否是同一天
            if (!DateUtil.isSameDay(time, endTime)) {
                // An end falling on a different day from the start is moved forward one more day.
                endDate = DateUtils.getAssighDate(endDate,1);
            }
            // Waiting time is the absolute number of minutes from now to the start.
            int chargeTime = DateUtils.getGapMinutes(DateUtils.todayString(), startDate);
            chargeTime = Math.abs(chargeTime);
            // Left-padded to four hex digits for the two-byte field. For example, 90 minutes gives
            // two hex digits and gets "00" in front. More than four digits is written as "0000".
            String waitingTime = Utils.toHex16(chargeTime);
            if (waitingTime.length() == 1) {
                waitingTime = "000" + waitingTime;
            } else if (waitingTime.length() == 2) {
                waitingTime = "00" + waitingTime;
            } else if (waitingTime.length() == 3) {
                waitingTime = "0" + waitingTime;
            } else if (waitingTime.length() > 4) {
                waitingTime = "0000";
            }

            // Charge duration in minutes between start and end, as a decimal string. It is stored
            // in the snapshot and later hex-encoded for the frame.
            String chargeValue = Math.abs(DateUtils.getGapMinutes(startDate, endDate)) + "";
            // Snapshot of the request, kept under "OfflineReservation" until the pile acknowledges
            // the frame. Any exception is only printed, so the frame is still written.
            try {
                String userLoginInfo = PrefsUtil.read(ReserveChargeActivity.this, "private_pile_user_info", "");
                PileUserModel userModel = new Gson().fromJson(userLoginInfo, PileUserModel.class);
                String pileId = PrefsUtil.read(ReserveChargeActivity.this, "curPileId", "");
                OfflineReservation offlineReservation = new OfflineReservation();
                offlineReservation.setAddTime(DateUtil.msToString(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
                offlineReservation.setChargeType(chargeType+"");
                offlineReservation.setChargeValue(chargeValue + "");
                offlineReservation.setEquipmentId(pileId);
                offlineReservation.setEndTime("");
                offlineReservation.setStartTime(startDate + ":00");
                offlineReservation.setUserId(userModel.getUserId());
                offlineReservation.setWaitingTime(chargeTime + "");
                offlineReservation.setEndDateTime(endDate+":00");
                offlineReservation.setSpecifyEndDateTime(switchEnd.isChecked() ? 1 : 0);
                PrefsUtil.write(ReserveChargeActivity.this, "OfflineReservation", new Gson().toJson(offlineReservation));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same four-digit hex padding as the waiting time.
            String writeChargeValue = Utils.toHex16(Integer.parseInt(chargeValue));
            if (writeChargeValue.length() == 1) {
                writeChargeValue = "000" + writeChargeValue;
            } else if (writeChargeValue.length() == 2) {
                writeChargeValue = "00" + writeChargeValue;
            } else if (writeChargeValue.length() == 3) {
                writeChargeValue = "0" + writeChargeValue;
            } else if (writeChargeValue.length() > 4) {
                writeChargeValue = "0000";
            }
            // The pile password falls back to "1111" both when the key is missing and when it is
            // empty, and is then hex-encoded with str2HexStr.
            String curPilePass = PrefsUtil.read(this, "curPilePass", "1111");
            if (StringUtils.isEmpty(curPilePass)) {
                curPilePass = "1111";
                curPilePass = Utils.str2HexStr(curPilePass);
            } else {
                curPilePass = Utils.str2HexStr(curPilePass);
            }
            String deviceNumber = Utils.str2HexStr("0000000000000000");
            Log.d("蓝牙下发数据", waitingTime + ", " + writeChargeValue);
            // Payload order: password, waiting time, "0" plus chargeType as one byte, duration,
            // device number. getWriteData wraps it with the header, the length byte 27, the mark
            // "550A", the checksum and "16".
            String writeData = getWriteData(27, "550A", curPilePass + waitingTime + "0" + chargeType + writeChargeValue + deviceNumber);
            Log.d("蓝牙下发", writeData);
            // The pile's answer arrives in mNotifyRsp.onNotify as an "AA 0A" reply, which triggers
            // the upload and the status polling.
            writeBlueToothHexOrder(writeOptionByte(writeData), mDevice);
        }else {
            // Server branch for a single reservation. It sends only the hour and minute of the
            // start, with isCycle "0" and chargeValue "0".
            String userLoginInfo = PrefsUtil.read(ReserveChargeActivity.this, "private_pile_user_info", "");
            PileUserModel userModel = new Gson().fromJson(userLoginInfo, PileUserModel.class);
            Map<String, Object> map = new HashMap<>();
            map.put("chargeType", chargeType + "");
            map.put("chargeValue", "0");
            map.put("equipmentId", userModel.getEquipmentId());
            map.put("isCycle", "0");
            map.put("specifyEndDateTime", (switchEnd.isChecked() ? 1 : 0) + "");
            Map<String, Integer> dateTime = new HashMap<>();
            dateTime.put("hour", DateUtil.getHour(chooseDate));
            dateTime.put("minute", DateUtil.getMinute(chooseDate));
            dateTime.put("nano", 0);
            dateTime.put("second", 0);
            map.put("dateTime", dateTime);
            // Without end text the key is set to null instead of left out.
            if (!TextUtils.isEmpty(endTimeStr)) {
                Map<String, Integer> endDateTime = new HashMap<>();
                Date endTime = DateUtil.strToDate(endTimeStr);
                endDateTime.put("hour", DateUtil.getHour(endTime));
                endDateTime.put("minute", DateUtil.getMinute(endTime));
                map.put("endDateTime", endDateTime);
            } else {
                map.put("endDateTime", null);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            Task.createKwService(PileServiceV2.class).timedCharging(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                            cancelLoading();
                        }

                        @Override
                        public void onComplete() {
                            cancelLoading();
                        }

                        @Override
                        public void onNext(Object user) {
                            // The refresh that follows updates the buttons and prefs. onComplete
                            // dismisses the loading dialog.
                            showToast("预约充电成功");
                            getAppointmentTimeInfo();
                        }
                    });
        }
    }

    /**
     * 周期充电
     */
    private void circleChargeLoop(int chargeType) {
        // Same request as the server branch of timingChargeLoop except that isCycle is "1". There
        // is no 10-minute check and no Bluetooth branch here.
        String userLoginInfo = PrefsUtil.read(ReserveChargeActivity.this, "private_pile_user_info", "");
        PileUserModel userModel = new Gson().fromJson(userLoginInfo, PileUserModel.class);
        Map<String, Object> map = new HashMap<>();
        map.put("chargeType", chargeType + "");
        map.put("chargeValue", "0");
        map.put("equipmentId", userModel.getEquipmentId());
        map.put("isCycle", "1");
        map.put("specifyEndDateTime", (switchEnd.isChecked() ? 1 : 0) + "");
        Map<String, Integer> dateTime = new HashMap<>();
        dateTime.put("hour", DateUtil.getHour(chooseDate));
        dateTime.put("minute", DateUtil.getMinute(chooseDate));
        dateTime.put("nano", 0);
        dateTime.put("second", 0);
        map.put("dateTime", dateTime);
        // endTimeStr may hold text even when the switch is off. specifyEndDateTime carries the
        // switch state separately.
        if (!TextUtils.isEmpty(endTimeStr)) {
            Map<String, Integer> endDateTime = new HashMap<>();
            Date endTime = DateUtil.strToDate(endTimeStr);
            endDateTime.put("hour", DateUtil.getHour(endTime));
            endDateTime.put("minute", DateUtil.getMinute(endTime));
            map.put("endDateTime", endDateTime);
        } else {
            map.put("endDateTime", null);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        Task.createKwService(PileServiceV2.class).timedCharging(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }

                    @Override
                    public void onNext(Object user) {
                        // Refreshes from the server so the buttons and cached times match the new
                        // reservation.
                        showToast("预约充电成功");
                        getAppointmentTimeInfo();
                    }
                });

    }

    /**
     * Log sent by bluetoothDataReport. writeOptionByte adds each outgoing frame, onNotify adds
     * each verified reply, and the write and notify failures add a message. The list is cleared
     * when a report is subscribed.
     */
    private List<String> getDoBuleStrs = new ArrayList<>();
    /**
     * Code 0 means the write succeeded. Any other code adds a failure note and sends the log with
     * type 1.
     */
    private final BleWriteResponse mWriteRsp = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                Log.d("蓝牙", "蓝牙指令发送成功");
            } else {
                //发送数据
                getDoBuleStrs.add("蓝牙指令发送失败");
                bluetoothDataReport(1);
            }
        }
    };

    /**
     * Holds the first part of a reply that arrived in several notifications, until the closing
     * part arrives.
     */
    private String dataAll = "";
    /**
     * Receives both the result of the notify subscription and every notification the pile sends
     * afterwards.
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onResponse(int code) {
            // Once notifications are on, the login frame is written first, before any reservation
            // or status frame.
            if (code == 0) {
                ClientManager.getClient(ReserveChargeActivity.this).write(mDevice.getAddress(), UUID.fromString(uuidWriteService),
                        UUID.fromString(uuidwrite), getBlueToothLoginHex(), mWriteRsp);
            } else {
                getDoBuleStrs.add("安卓App与桩蓝牙连接通信失败");
                bluetoothDataReport(1);
            }
        }
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            //1.获取数据value
            Log.d("ReserveChargeActivity 蓝牙回复", String.format("%s", Utils.ByteArraytoHex(value)));
            // ByteArraytoHex gives space-separated pairs, which is why the reply patterns below
            // contain spaces and the length and substring work is done on a copy with the spaces
            // stripped.
            String data = Utils.ByteArraytoHex(value);
            int length = data.replace(" ", "").length();
            String substring = data.replace(" ", "").substring(length - 2);

            String start = data.replace(" ", "").substring(0, 2);
            // Reassembles a reply split across notifications. A chunk starting with FF but not
            // ending in 16 opens the buffer, and a chunk ending in 16 without FF at the front is
            // appended. The joined text is only processed once it ends in "16"; a whole frame
            // that arrives instead clears a stale buffer and is handled on its own.
            if (start.contains("FF") && !substring.contains("16")) {
                dataAll = data;
            } else if (!start.contains("FF") && substring.contains("16")) {
                dataAll = dataAll + data;
            }
            // With something buffered, the joined text is processed once it ends in "16". A
            // complete frame on its own clears the buffer and is processed alone. Anything else
            // waits for the next notification.
            if (!TextUtils.isEmpty(dataAll)) {
                if (dataAll.replace(" ", "").endsWith("16")) {
                    data = dataAll;
                    dataAll = "";
                } else if (start.contains("FF") && substring.contains("16")) {
                    dataAll = "";
                } else {
                    return;
                }
            }
            // The summed body drops the first two bytes (the FF header) and the last two (checksum
            // and 16), which matches what getWriteData sums when it sends.
            String data_yuanshi = data.replace(" ", "").substring(4, data.replace(" ", "").length() - 4);
            String check = data.replace(" ", "").substring(data.replace(" ", "").length() - 4, data.replace(" ", "").length() - 2);
            int check4int = 0;
            // Adds the body one byte at a time. For example, the bytes 00 05 AA 05 add up to 0 + 5
            // + 170 + 5 = 180, and 180 % 256 = 180 must equal the checksum byte.
            for (int i = 0; i < data_yuanshi.length(); i = i + 2) {
                check4int = check4int + hexToAddshi(data_yuanshi.substring(i, i + 2).toCharArray());
            }
            int yu = check4int % 256;
            int hex2 = hexToAddshi(check.toCharArray());
            // A reply that fails the checksum is dropped without being logged or reported.
            if (yu != hex2) {
                //校验失败
                return;
            }
            // Verified replies are reported with type 0.
            getDoBuleStrs.add(data);
            bluetoothDataReport(0);
            // After any verified reply, the current pile password is copied to
            // "curBluetoothPassword".
            String curPilePass = PrefsUtil.read(ReserveChargeActivity.this, "curPilePass", "1111");
            PrefsUtil.write(ReserveChargeActivity.this,"curBluetoothPassword",curPilePass);
            // Replies to the reservation frame. "AA 0A 00" uploads the snapshot and starts status
            // polling, "02" and "03" report failure, and "04" and "05" only start polling.
            if (data.contains("AA 0A 00") || data.contains("AA 0A 02") || data.contains("AA 0A 03") || data.contains("AA 0A 04") || data.contains("AA 0A 05")) {
                if (data.contains("AA 0A 00")) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    isReservation = 1;
                    uploadReservation();
                    // The queued poll is removed first, so only one three-second polling loop runs
                    // at a time.
                    bleHandler.removeMessages(0);
                    bleHandler.sendEmptyMessageDelayed(0, BleHandler.REFRESH_DEVICE_STATUS_TIME);
                } else if (data.contains("AA 0A 02") || data.contains("AA 0A 03")) {
                    cancelLoading();
                    isReserveComplete = true;
                    showToast("预约失败");
                } else {
                    bleHandler.removeMessages(0);
                    bleHandler.sendEmptyMessageDelayed(0, BleHandler.REFRESH_DEVICE_STATUS_TIME);
                }
            }else {
                // Status reply. At least 72 hex characters (36 bytes) are needed before the fields
                // at characters 16–18 and 40–44 are read. A "05" status together with an
                // order-time field means the reservation is confirmed.
                if (data.contains("AA 05 00")) {
                    if (data.replace(" ", "").length() >= 72) {
                        String is_have = data.replace(" ", "").substring(16, 18);
                        Log.d("桩状态----", data.replace(" ", "").substring(16, 18));
                        String order_time = data.replace(" ", "").substring(40, 44);
                        if (!StringUtils.isEmpty(order_time) && is_have.contains("05")) {
                            cancelLoading();
                            isReservation = 1;
                            // The one-time flag stops the repeating poll from showing the success
                            // toast and rewriting the prefs more than once.
                            if (!isFinishing() && !isDestroyed() && !isReserveComplete) {
                                isReserveComplete = true;
                                ToastUtils.show("预约充电成功");
                                btnCancelReserve.setVisibility(View.VISIBLE);
                                btnSave.setBackgroundResource(R.drawable.bg_reserve_charge_btn);
                                //记忆预约充电时间
                                PrefsUtil.write(ReflectionUtils.getActivity(), "timingCharge", startTimeStr);
                                PrefsUtil.write(ReflectionUtils.getActivity(), "timingCharge_endTime", switchEnd.isChecked() ? endTimeStr : "");
                            }
                            // Polling stops once the status confirms the reservation.
                            bleHandler.removeMessages(0);
                        }
                    }

                }else if (data.contains("AA 0B 00")) {
                    isReservation = 0;
                    if (isRepeatReserve){
                        buildReserveChargeInfo();
                    }else {
                        cancelLoading();
                        PrefsUtil.write(ReserveChargeActivity.this,"cancelBluetooth",1);
                        PrefsUtil.write(ReserveChargeActivity.this,"timingCharge","");
                        PrefsUtil.write(ReserveChargeActivity.this,"timingCharge_endTime","");
                        bluetoothInfo();
                        showToast(getString(R.string.kw7_cancel_suc));
                        btnCancelReserve.setVisibility(View.GONE);
                        btnSave.setBackgroundResource(R.drawable.bg_start_charge_btn);
                    }
                } else if (data.contains("AA 0B 01") || data.contains("AA 0B 02")) {
                    cancelLoading();
                    if (isRepeatReserve){
                        showToast("预约失败");
                    }else {
                        showToast("取消预约失败");
                    }
                }
            }
        }
    };

    /**
     * 蓝牙数据上报
     */
    private void bluetoothDataReport(int type) {
        // With nothing logged, no request is sent.
        if (getDoBuleStrs.size() == 0) {
            return;
        }
        String userLoginInfo = PrefsUtil.read(this, "private_pile_user_info", "");
        PileUserModel userModel = new Gson().fromJson(userLoginInfo, PileUserModel.class);
        BuleDataModel buleDataModel = new BuleDataModel();
        buleDataModel.setEquipmentId(userModel.getEquipmentId());
        buleDataModel.setOperatorId(BQSDKApplication.operatorId);
        buleDataModel.setUserId(userModel.getUserId());
        // The list is serialized into the body below before onSubscribe clears it, so the report
        // keeps its entries while the list starts empty for the next batch.
        buleDataModel.setDataList(getDoBuleStrs);
        // 0 for verified pile replies and 1 for write or link failures.
        buleDataModel.setType(type);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(buleDataModel));
        Task.createPile(PileService.class)
                .bluetoothDataReport(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDoBuleStrs.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * 上报蓝牙信息，失败时最多重试3次
     */
    private void bluetoothInfo(){
        // Without a network connection nothing is sent and no retry is scheduled, so
        // "cancelBluetooth" stays 1.
        if (!NetUtils.IsHaveInternet()){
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
                    public void onNext(Object o) {
                        // Success clears the flag set when the pile acknowledged a cancel.
                        PrefsUtil.write(ReflectionUtils.getActivity(),"cancelBluetooth",0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each failure with the counter below 3 raises it and calls again 3
                        // seconds later. After three such retries the counter returns to 0 and the
                        // method stops.
                        if (bluetooth < 3){
                            bluetooth++;
                            HandlerUtils.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothInfo();
                                }
                            },3000);
                        }else {
                            bluetooth = 0;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传预约电信息
     */
    public void uploadReservation() {
        // Reads the snapshot saved by the Bluetooth branch of timingChargeLoop. It runs once the
        // pile acknowledges with "AA 0A 00".
        String userLoginInfo = PrefsUtil.read(ReflectionUtils.getActivity(), "OfflineReservation", "");
        OfflineReservation offlineReservation = new Gson().fromJson(userLoginInfo, OfflineReservation.class);
        Map<String, Object> map = new HashMap<>();
        map.put("addTime", offlineReservation.getAddTime());
        map.put("chargeType", offlineReservation.getChargeType());
        map.put("chargeValue", offlineReservation.getChargeValue());
        // endTime is sent blank. The end of the session is carried by endDateTime and
        // specifyEndDateTime.
        map.put("endTime", "");
        map.put("equipmentId", offlineReservation.getEquipmentId());
        map.put("startTime", offlineReservation.getStartTime());
        map.put("userId", offlineReservation.getUserId());
        map.put("waitingTime", offlineReservation.getWaitingTime());
        map.put("endDateTime", offlineReservation.getEndDateTime());
        map.put("specifyEndDateTime", offlineReservation.getSpecifyEndDateTime() + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        Task.createPile(PileService.class)
                .uploadOffLinePlanReq(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog shown by Save is dismissed here, after the upload
                        // finishes.
                        cancelLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Clears the snapshot after a successful upload so the same reservation is
                        // not sent twice.
                        PrefsUtil.write(ReflectionUtils.getActivity(), "OfflineReservation", "");

                    }
                });
    }
    
    /**
     * 下发蓝牙指令
     */
    private void writeBlueToothHexOrder(byte[] tempOrder, SearchResult mDevice) {
        // Without a device only a toast is shown. The write result goes to mWriteRsp, which logs
        // and reports failures.
        if (mDevice != null) {
            ClientManager.getClient(this).write(mDevice.getAddress(), UUID.fromString(uuidWriteService), UUID.fromString(uuidwrite),
                    tempOrder, mWriteRsp);
        }else {
            showToast("未连接到充电桩");
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so queued messages do not keep
     * a finished activity alive.
     */
    private static class BleHandler extends Handler {
        public static final int MSG_REFRESH_DEVICE_STATUS = 0;
        /**
         * Interval of 3 seconds between status frames.
         */
        public static final long REFRESH_DEVICE_STATUS_TIME = 3 * 1000;
        private WeakReference weakReference;

        public BleHandler(ReserveChargeActivity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReserveChargeActivity activity = (ReserveChargeActivity) weakReference.get();
            // Writes one status frame and queues the next, so polling repeats until the confirming
            // status reply removes message 0 or onDestroy clears the queue.
            if (msg.what == MSG_REFRESH_DEVICE_STATUS) {
                activity.writeBlueToothHexOrder(activity.getCheckPileStatusOrder(), activity.mDevice);
                sendEmptyMessageDelayed(0, REFRESH_DEVICE_STATUS_TIME);
            }
        }
    }

    /**
     * Status frame: length 6, mark "5505", and the hex-encoded pile password as the only payload.
     * The reply is the "AA 05 00" case in onNotify.
     */
    private byte[] getCheckPileStatusOrder() {
        String curPilePass = PrefsUtil.read(ReflectionUtils.getActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(curPilePass)) {
            curPilePass = "1111";
        }
        String getCurPilePass = Utils.str2HexStr(curPilePass);
        String writeData = getWriteData(6, "5505", getCurPilePass);
        return writeOptionByte(writeData);
    }

    /**
     * 取消预约充点指令下发
     */
    private byte[] getCancelAppointmentOrder(){
        // Cancel frame built like the status frame but with mark "550B". The pile answers with one
        // of the "AA 0B" replies handled in onNotify.
        String curPilePass = PrefsUtil.read(ReserveChargeActivity.this, "curPilePass", "1111");
        if (StringUtils.isEmpty(curPilePass)) {
            curPilePass = "1111";
        }
        String getCurPilePass = Utils.str2HexStr(curPilePass);
        String  writeData = getWriteData(6, "550B", getCurPilePass);
        return writeOptionByte(writeData);
    }

    private byte[] writeOptionByte(String order) {
        // The frame is logged for the data report before it is checked, so even an empty order
        // appears in the log.
        getDoBuleStrs.add(order);
        if (TextUtils.isEmpty(order)) {
            showToast("发送数据不能为空");
            return null;
        }
        // Strings Utils.isAtCmd recognises get a CR LF ending before conversion.
        if (Utils.isAtCmd(order)) {
            order += "\r\n";
        }
        try {
            LogUtil.d(order);
            // Converts the hex text to raw bytes. A conversion error returns null after printing
            // the trace.
            return Hexutils.hexString2Bytes(order);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("--------------------->write text exception");
            return null;
        }
    }

    /**
     * 获取蓝牙下发的数据包
     * len 后数据的个数（单位：byte）
     */
    private String getWriteData(int len, String mark, String data) {
        // Frame layout: "FFFF" header, version "00", length byte, mark, data, checksum byte, then
        // "16".
        String frame_head = "FFFF";//帧头-占用2个byte
        String version = "00";//版本-占用一个byte
        String data_len = Utils.toHex(len);//后数据的个数（单位：byte）-占用一个byte
        String start = frame_head + version + data_len;//占用4个byte
        String curPilePass = PrefsUtil.read(ReserveChargeActivity.this, "curPilePass", "1111");
        if (StringUtils.isEmpty(curPilePass)) {
            curPilePass = "1111";
        }
        String getCurPilePass = Utils.str2HexStr(curPilePass);
        //需要校验的数据，算法是（校验前的数据） = 数据包中 除去帧头和校验位的数据 算出的校验位 = 累加和 % 256，
        String check = version + data_len + mark + data;
        String allData = start + mark + data;
        //计算累加和
        int check4int = 0;
        Log.d("ss--", mark + "-->" + check);
        for (int i = 0; i < check.length(); i = i + 2) {
            check4int = check4int + Hexutils.hexToAddshi(check.substring(i, i + 2).toCharArray());
        }
        Log.d("sum--", check4int + "--");
        // Reduced modulo 256 so the checksum fits one byte. onNotify checks replies the same way.
        int yushu = check4int % 256;
        Log.d("yu--", yushu + "--");
        String checkSum = Utils.toHex(yushu);
        String buleData = allData + checkSum + "16";
        Log.d("蓝牙下发：", buleData + "---" + buleData.length());
        return buleData;
    }

    /**
     * Parses a hex digit string into an int, most significant digit first. For example, "B4" gives
     * 11 * 16 + 4 = 180. Characters outside 0–9, A–F and a–f are treated as offsets from '0'.
     */
    private int hexToAddshi(char[] hex) {
        int result = 0;
        int length = String.valueOf(hex).length();
        for (int i = 0; i < length; i++) {
            int value;
            int c = hex[i];
            if (c >= 'A' && c <= 'F') {
                value = c - 'A';
                value = value + 10;
            } else if (c >= 'a' && c <= 'f') {
                value = c - 'a';
                value = value + 10;
            } else {
                value = c - '0';
            }
            result = result * 16 + value;
        }
        return result;
    }

    /**
     * Login frame written right after notifications are enabled: hex-encoded password and pile id,
     * then a timestamp, wrapped with length 28 and mark "5501".
     */
    private byte[] getBlueToothLoginHex() {
        String curPilePass = PrefsUtil.read(this, "curPilePass", "1111");
        if (StringUtils.isEmpty(curPilePass)) {
            curPilePass = "1111";
        }
        String curPilePassword = Utils.str2HexStr(curPilePass);
        String curPileId = Utils.str2HexStr(PrefsUtil.read(this, "curPileId", ""));
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, so 1 is added before encoding.
        String month = calendar.get(Calendar.MONTH) + 1 + "";
        String date = calendar.get(Calendar.DATE) + "";
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = calendar.get(Calendar.MINUTE) + "";
        String second = calendar.get(Calendar.SECOND) + "";
        // The timestamp is "0", then the year, month, day, hour, minute and second, each
        // hex-encoded with Utils.toHex.
        String iso_time = "0" + Utils.toHex(Integer.parseInt(year)) + Utils.toHex(Integer.parseInt(month)) + Utils.toHex(Integer.parseInt(date))
                + Utils.toHex(Integer.parseInt(hour)) + Utils.toHex(Integer.parseInt(minute)) + Utils.toHex(Integer.parseInt(second));
        String buleData = getWriteData(28, "5501", curPilePassword + curPileId + iso_time);
        return writeOptionByte(buleData);
    }

    /**
     * Confirmation dialog for cancelling. It cannot be dismissed by back or by touching outside,
     * so only the two buttons close it.
     */
    private void initCancelDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_clear_dialog, null);
        Dialog pushDialog = new Dialog(this, R.style.dialog_no_animation);
        pushDialog.setContentView(view);
        pushDialog.setCancelable(false);
        pushDialog.setCanceledOnTouchOutside(false);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("您确定要取消预约充电吗？");
        tvTitle.setGravity(Gravity.CENTER);
        tvConfirm.setText("确定");
        tvCancel.setText("取消");
        View view2 = view.findViewById(R.id.view);
        TextView tvCopy = view.findViewById(R.id.tvCopy);
        tvCopy.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isRepeatReserve was cleared by the click that opened this dialog, so the
                // cancel's success path reports the cancellation instead of creating a new
                // reservation.
                showLoading("加载中...");
                // The cancel path matches Save: a Bluetooth frame for a single reservation when a
                // pile is connected, the server API otherwise.
                if (chargeTypes == 1&&mLoop == 0){
                    writeBlueToothHexOrder(getCancelAppointmentOrder(), mDevice);
                }else {
                    cancelAppointmentTime();
                }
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

    /**
     * Information dialog that reuses the same layout. It hides nothing and fills the extra text
     * views with the two rules about repeat options in Bluetooth mode.
     */
    private void repeatChargeTip() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_clear_dialog, null);
        Dialog pushDialog = new Dialog(this, R.style.dialog_no_animation);
        pushDialog.setContentView(view);
        pushDialog.setCancelable(false);
        pushDialog.setCanceledOnTouchOutside(false);
        TextView tv = view.findViewById(R.id.tv);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvTitles = (TextView) view.findViewById(R.id.tvTitles);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvTitles.setVisibility(View.VISIBLE);
        tv.setText("提示");
        tvTitle.setText("1、手机连接充电桩蓝牙后，循环预约只能设置为“单次”，不支持设置为“每天”");
        tvTitles.setText("2、断开手机与充电桩的蓝牙连接，循环预约可设置为“单次”或“每天”");
        tvConfirm.setText("知道了");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushDialog.dismiss();
            }
        });
        pushDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed(), which finishes the activity, so the
        // caller still receives isReservation.
        cancelLoading();
        Intent intent = new Intent();
        intent.putExtra("isReservation", isReservation);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the status polling loop so no frames are written after the activity is gone.
        bleHandler.removeCallbacksAndMessages(null);
        // Undoes the notify subscription made in initView or onEvent. The response is ignored.
        if (chargeTypes == 1&&mDevice!=null){
            ClientManager.getClient(ReflectionUtils.getActivity()).unnotify(mDevice.getAddress(), UUID.fromString(uuidReadService),
                    UUID.fromString(uuidRead), new BleUnnotifyResponse() {
                        @Override
                        public void onResponse(int code) {
                        }
                    });
        }
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(bleReceiver);
    }

    /**
     * Only an ACL disconnect changes state. The adapter state and connect broadcasts are received
     * but do nothing.
     */
    private class BleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null)
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A disconnect from another device is ignored. When either the broadcast
                    // device or mDevice is null, the screen falls back to server mode anyway.
                    if (device != null && mDevice != null && !device.getAddress().equals(mDevice.getAddress())) {
                        break;
                    }
                    // Back to server mode. The arrow shows again and the repeat picker reopens,
                    // while mDevice is kept.
                    chargeTypes = 0;
                    ivArrow3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
