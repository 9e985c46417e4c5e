/*
 * Shows a live charging order, lets the user end the charge, and then tracks whether the stop has
 * finished and the gun has unlocked. After one detail request fills the views and starts the
 * animations, a timer polls the same order every 3 seconds while the activity is resumed. Ending
 * the charge disables the end button, starts a 60-second countdown in the loading view and calls
 * the stop API. On success, a second timer polls the order and lock status every 5 seconds until a
 * final status arrives or the countdown runs out. Both timers post to main-thread handlers, so all
 * view updates and requests start on the UI thread.
 */
package com.up72.common.charge;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.up72.common.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.charge.model.OrderAndConnectorLockStatusModel;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.ChargeOrderStatusDetailModel;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.view.CommonDialog;
import com.up72.common.util.view.MessageDialog;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView chargeNameTv;
    private TextView chargeTerminalTv;
    private TextView chargeElectValueTv;
    private TextView chargeTimeTv;
    private TextView chargeFeeTv;
    private TextView chargetVoltageTv;
    private TextView chargeATv;
    private TextView chargeSocTv;
    private TextView chargeEndCodeTv;
    private TextView chargingSocElectTv;
    private TextView chargingSocStatusTv;
    private ImageView chargingSocImg;

    private LinearLayout chargingSocBgV;
    private RelativeLayout chargeEndBtn;
    private TextView chargeEndTv;
    private View chargeShadeV;
    private RelativeLayout animationCircleV;
    private RelativeLayout animationCarV;

    /**
     * Filled from the intent only by autoGetOrderStatus. The stop request, the stop-status poll
     * and the order-detail link all read this field rather than the intent.
     */
    private String orderId;
    /**
     * Drives the 3-second order poll. It is non-null only while that timer is scheduled, and
     * startTimerTask and cancelTimerTask keep it that way.
     */
    private Timer timerOrder;
    /**
     * Drives the 5-second stop-status poll. Its non-null state is what onPause records in
     * endPollPaused.
     */
    private Timer timerStopOrder;
    private boolean endPollPaused;
    /**
     * Ensures the order-detail page is opened at most once, even though every poll that reports a
     * non-zero status reaches that branch.
     */
    private boolean orderDetailOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so FLUTTER_GO_MAIN events can close this
        // screen for its whole lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_charging_info);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initTitle("充电状态详情");
        initCharginView();
        getOrderStatusDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimerTask();
        // The stop-status poll is resumed only when it was running at pause time and the countdown
        // that bounds it is still going. Once the countdown has finished, the stop attempt is
        // treated as over.
        if (endPollPaused && mTimeCounts != null && !mTimeCounts.isFinish()) {
            startEndTimerTask();
        }
        endPollPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both timers stop while the activity is paused. onResume restarts the order poll, and
        // the stop-status poll if it was running and the countdown has not finished.
        endPollPaused = timerStopOrder != null;
        cancelTimerTask();
        cancelEndTimerTask();
    }

    private void initCharginView() {
        Button backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        //头部信息
        chargeNameTv = findViewById(R.id.station_name_tv);
        chargeTerminalTv = findViewById(R.id.terminal_devices_num);
        //电量
        chargeElectValueTv = findViewById(R.id.charge_elect_value_tv);
        //已充时长
        chargeTimeTv = findViewById(R.id.charge_time_tv);
        //费用
        chargeFeeTv = findViewById(R.id.charge_fee_tv);
        //电压
        chargetVoltageTv = findViewById(R.id.charge_elect_voltage_tv);
        //电流
        chargeATv = findViewById(R.id.charge_elect_a_tv);
        //SOC
        chargeSocTv = findViewById(R.id.charge_soc_tv);

        //充电停止码
        chargeEndCodeTv = findViewById(R.id.charge_end_code_tv);
        chargeEndBtn = findViewById(R.id.charge_end_btn);
        // The end button stays disabled until the first detail load completes.
        chargeEndBtn.setClickable(false);
        chargeEndBtn.setOnClickListener(this);
        chargeEndTv = findViewById(R.id.charge_end_tv);
        chargeShadeV = findViewById(R.id.charge_end_shade);
        //充电百分比
        chargingSocBgV = findViewById(R.id.chargin_soc_v);
        chargingSocElectTv = findViewById(R.id.chargin_soc_tv);
        chargingSocImg = findViewById(R.id.chargin_elect_img);
        chargingSocStatusTv = findViewById(R.id.charging_statua_v);
        //动画
        animationCircleV = findViewById(R.id.animation_circle_v);
        animationCarV = findViewById(R.id.show_car_v);
    }

    /**************************************************界面逻辑********************/
    private void getOrderStatusDetail() {
        showLoading("正在加载", false);
        // Reads the id into a local that shadows the field, so this first load leaves the orderId
        // field untouched.
        String orderId = getIntent().getStringExtra("orderId");
        ApiRequestClient.requestService.getOrderStatusDetail(UserShared.getAccessToken(), orderId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity resp) {
                cancelLoading();
                // Only code 200 is parsed. Any other code leaves the views empty but still
                // surfaces the server message.
                if (resp.getCode() == 200) {
                    ChargeOrderStatusDetailModel detailModel = EntityUtils.gson.fromJson(resp.getData(), ChargeOrderStatusDetailModel.class);
                    refreshChargingStatus(detailModel);
                    startChargingAnimation();
                    //先设置为可以点击
                    refreshEndCharge(true);
                } else {
                    showTipDialog(resp.getMsg());
                }
            }

            // A failed first load hides the loading view, shows the error and enables the end
            // button.
            @Override
            public void error(int code, String message) {
                cancelLoading();
                refreshEndCharge(true);
                showTipDialog(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        // Only FLUTTER_GO_MAIN is handled. Every other event type falls through and is ignored.
        switch (event.types) {
            case FLUTTER_GO_MAIN:
                finish();
                break;
        }
    }

    private void startTimerTask() {//开启订单状态定时器，每3秒刷新一次
        // Cancelling first leaves timerOrder null, so the null check below passes and repeated
        // onResume calls still leave exactly one timer running.
        cancelTimerTask();
        if (timerOrder == null) {
            timerOrder = new Timer();
            // With a delay of 0 and a period of 3000, polls fire at 0 s, 3 s, 6 s and so on, so a
            // poll starts immediately on every resume.
            timerOrder.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread. Posting to the handler moves
                    // the request and the view updates onto the main thread.
                    handler.sendEmptyMessage(0x14);
                }
            }, 0, 3000);
        }
    }

    private void cancelTimerTask() {//取消订单状态定时器
        if (timerOrder != null) {
            timerOrder.cancel();
            // Once cancelled, a Timer cannot be reused. Nulling it lets startTimerTask create a
            // fresh one.
            timerOrder.purge();
            timerOrder = null;
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so messages 0x14 are
     * handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x14) {
                autoGetOrderStatus();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 自动一直更新充电订单状态
     */
    private void autoGetOrderStatus() {
        orderId = getIntent().getStringExtra("orderId");
        ApiRequestClient.requestService.getOrderStatusDetail(UserShared.getAccessToken(), orderId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity resp) {
                // A non-200 reply or a network error is ignored here; the next tick 3 seconds
                // later simply tries again.
                if (resp.getCode() == 200) {
                    ChargeOrderStatusDetailModel detailModel = EntityUtils.gson.fromJson(resp.getData(), ChargeOrderStatusDetailModel.class);
                    refreshChargingStatus(detailModel);
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    //设置充电信息
    private void refreshChargingStatus(ChargeOrderStatusDetailModel detailModel) {
        chargeNameTv.setText(detailModel.getStationName());
        chargeTerminalTv.setText("终端编号：" + detailModel.getConnectorId());
        chargeElectValueTv.setText(detailModel.getTotalPower());
        chargeTimeTv.setText(detailModel.getChargeTimeFormat());
        chargeFeeTv.setText(detailModel.getTotalMoney());
        chargetVoltageTv.setText(detailModel.getVoltageV());
        chargeATv.setText(detailModel.getCurrentA());
        // An empty SOC shows "--" instead of a blank value.
        if (StringJWUtil.isEmpty(detailModel.getSoc())) {
            chargeSocTv.setText("--");
        } else {
            chargeSocTv.setText(detailModel.getSoc());
        }
        //设置结束标识
        if (!StringJWUtil.isEmpty(detailModel.getIdentCode())) {
            chargeEndCodeTv.setText("充电停止码：" + detailModel.getIdentCode());
            chargeEndCodeTv.setVisibility(View.VISIBLE);
        } else {
            chargeEndCodeTv.setVisibility(View.GONE);
        }
        // The large SOC badge is used only for a real percentage. An empty SOC, "0" or "--" shows
        // the charging image with the "充电中" label instead.
        if (StringJWUtil.isEmpty(detailModel.getSoc())) {
            chargingSocBgV.setVisibility(View.GONE);
            chargingSocElectTv.setVisibility(View.GONE);
            chargingSocStatusTv.setText("充电中");
            chargingSocImg.setVisibility(View.VISIBLE);
        } else {
            if (!detailModel.getSoc().equals("0") && !detailModel.getSoc().equals("--")) {//如果SOC等于0则显示充电图片
                // The badge shows the number without its sign, for example "85%" becomes "85".
                String electValue = detailModel.getSoc().replace("%", "");
                chargingSocElectTv.setText(electValue);
                chargingSocElectTv.setVisibility(View.VISIBLE);
                chargingSocBgV.setVisibility(View.VISIBLE);
                chargingSocStatusTv.setText("当前电量");
                chargingSocImg.setVisibility(View.GONE);
            } else {
                chargingSocBgV.setVisibility(View.GONE);
                chargingSocElectTv.setVisibility(View.GONE);
                chargingSocStatusTv.setText("充电中");
                chargingSocImg.setVisibility(View.VISIBLE);
            }
        }
        // Any status other than 0 re-enables the end button and opens the order detail page for
        // the field orderId once. This check runs on the first load and on every poll.
        if (Integer.valueOf(detailModel.getStatus()) != 0) {
            refreshEndCharge(true);
            if (!orderDetailOpened) {
                orderDetailOpened = true;
                BaseFlutterActivity.openFlutter(ChargingInfoActivity.this, "chargeOrderDetail?id=" + orderId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both timers are stopped before teardown, so no handler message starts a request after
        // the activity is gone.
        cancelTimerTask();
        cancelEndTimerTask();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.charge_end_btn) {
            endChargeDialog();
        } else if (view.getId() == R.id.back_btn) {
            // Going back tells other screens to return to the main page and then closes this one.
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GO_MAIN, ""));
            finish();
        }
    }

    private void refreshEndCharge(boolean isStatus) {
        // Clickability and look change together: enabled means white text and no shade, disabled
        // means half-white text under the shade view.
        chargeEndBtn.setClickable(isStatus);
        if (isStatus) {
            chargeEndTv.setTextColor(getColor(R.color.defualt_white));
            chargeShadeV.setVisibility(View.GONE);
        } else {
            chargeEndTv.setTextColor(getColor(R.color.defualt_white_50));
            chargeShadeV.setVisibility(View.VISIBLE);
        }
    }

    private void endChargeDialog() {
        // The stop request is sent only after the user confirms in this dialog.
        MessageDialog.Builder builder = new MessageDialog.Builder(this)
                .setContent("您确定结束充电吗？")
                .setConfirmListener(view -> {
                    endChargeAction();
                });
        MessageDialog create = builder.build();
        create.show();
    }

    private void endChargeAction() {
        // Disabling the button first keeps it from being tapped again while the stop request and
        // the status poll are in flight.
        refreshEndCharge(false);
        // A 60-second countdown both shows progress and bounds the whole stop attempt; its
        // onFinish reports failure if the gun status never settles.
        startLoading(60, "结束中，请勿拔枪...");
        ApiRequestClient.requestService.getStopCharge(UserShared.getAccessToken(), orderId).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity resp) {
                if (resp.getCode() == 200) {
                    // A 200 reply only means the stop was accepted. The countdown keeps running
                    // while the poll waits for a final status.
                    startEndTimerTask();
                } else {
                    // A rejected stop ends the countdown early and re-enables the button so the
                    // user can try again.
                    stopLoading();
                    refreshEndCharge(true);
                    showTipDialog(resp.getMsg());
                }
            }

            @Override
            public void error(int code, String message) {
                stopLoading();
                refreshEndCharge(true);
                showTipDialog(message);
            }
        });
    }

    //开启结束充电状态查询定时器
    private void startEndTimerTask() {
        cancelEndTimerTask();
        if (timerStopOrder == null) {
            timerStopOrder = new Timer();
            // With a 5000 ms period starting at 0 s, a 60-second countdown leaves room for about
            // 12 polls, at 0, 5, …, 55 s.
            timerStopOrder.schedule(new TimerTask() {
                @Override
                public void run() {
                    handlerStop.sendEmptyMessage(0x16);
                }
            }, 0, 5000);
        }
    }

    //取消结束充电状态查询定时器
    private void cancelEndTimerTask() {
        if (timerStopOrder != null) {
            timerStopOrder.cancel();
            timerStopOrder.purge();
            timerStopOrder = null;
        }
    }

    //如果STOP成功则判断枪的状态
    private Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x16) {
                getEndOrderAndGunInfo();
            }
            super.handleMessage(msg);
        }
    };


    private void getEndOrderAndGunInfo() {
        // Queries the same order with the "stopCharge" argument and returns both the order status
        // and the connector lock flag.
        ApiRequestClient.requestService.getOrderAndConnectorLockStatus(UserShared.getAccessToken(), orderId,"stopCharge").enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity resp) {
                if (resp.getCode() == 200) {
                    OrderAndConnectorLockStatusModel lockStatusModel = EntityUtils.gson.fromJson(resp.getData(), OrderAndConnectorLockStatusModel.class);
                    // Statuses 4 and 5 end the attempt with the server message and re-enable the
                    // end button, so the user can retry the stop.
                    if (lockStatusModel.getStatus() == 4 || lockStatusModel.getStatus() == 5) {
                        stopLoading();
                        cancelEndTimerTask();
                        refreshEndCharge(true);
                        showTipDialog(lockStatusModel.getMsg());
                    } else if (lockStatusModel.getStatus() != 0) {//状态为0时未结束，不处理
                        if (lockStatusModel.getIsConnectorLock() == 0) {//枪已解锁
                            stopLoading();
                            cancelEndTimerTask();
                            showTipDialog("充电结束成功，请拔枪");
                            stopAnimation();
                        } else {
                            // The end button is not re-enabled here. The next step is unlocking,
                            // not stopping again.
                            stopLoading();
                            cancelEndTimerTask();
                            stopAnimation();
                            String msg = lockStatusModel.getMsg();
                            // Falls back to a fixed message when the server gives none.
                            if (StringJWUtil.isEmpty(msg)) {
                                msg = "结束充电成功\\n充电枪未解锁，请您尝试再次解锁";
                            }
                            showUnClockMsg(msg);
                        }
                    }
                }
            }

            @Override
            public void error(int code, String message) {
                // A failed poll only stops the countdown. The stop-status timer and the button
                // state are left as they are.
                stopLoading();
            }
        });
    }

    //展示未解锁对话框
    private void showUnClockMsg(String msgStr) {
        // The sure button reads "解锁". Tapping it does not call the stop API again; it restarts the
        // countdown and the lock-status poll.
        CommonDialog msgDialog = new CommonDialog(this, msgStr, "解锁");
        msgDialog.bindCommentPresent(new CommonDialog.CommontDialogPresent() {
            @Override
            public void clickSureBtnAction() {
                startLoading(60, "结束中，请勿拔枪...");
                startEndTimerTask();
            }
        });
        msgDialog.show();
    }

    /**
     * Holds the countdown of the current stop attempt. onResume reads it to decide whether to
     * restart the stop-status poll.
     */
    private TimeCount mTimeCounts;

    private void startLoading(int timeOut, String tipspre) {
        // Seconds become milliseconds, so 60 gives a 60000 ms countdown that ticks every 1000 ms.
        mTimeCounts = new TimeCount(timeOut * 1000, 1000L, tipspre);
        mTimeCounts.start();
    }

    private void stopLoading() {
        // CountDownTimer.cancel does not call onFinish, so it is called here by hand to hide the
        // loading view.
        if (mTimeCounts != null) {
            mTimeCounts.cancel();
            mTimeCounts.onFinish();
        }
    }

    /*******************************倒计时 ***************************************/
    private class TimeCount extends CountDownTimer {

        /**
         * Set by both the natural finish and a manual stopLoading call. It stays true once set.
         */
        private boolean isFinish;
        private String tipPre;
        /**
         * The whole seconds left at the most recent tick. onFinish uses it to tell expiry apart
         * from an early stop.
         */
        private long seconds;

        public TimeCount(long millisInFuture, long countDownInterval, String tipsPre) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.tipPre = tipsPre;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division rounds down, for example 59400 ms left gives 59, so the loading
            // text reads the tip followed by "59s".
            seconds = millisUntilFinished / 1000;
            showLoading(tipPre + seconds + "s", true);
        }

        @Override
        public void onFinish() {//计时完成
            isFinish = true;
            cancelLoading();
            // The failure path runs only when the last tick recorded zero whole seconds, for
            // example 800 ms left gives 800/1000 = 0. A stopLoading call earlier, while seconds is
            // still above zero, just hides the loading view.
            if (seconds == 0) {
                // When the countdown runs out, the stop-status poll is cancelled as well and the
                // end button is enabled again.
                cancelEndTimerTask();
                refreshEndCharge(true);
                showTipDialog("结束充电失败，请稍后重试");
            }
        }

        public boolean isFinish() {
            return isFinish;
        }
    }

    /**
     * 开启充电动画
     */
    private void startChargingAnimation() {
        // Pivots at the view's centre, 0.5 of its own width and height, so the car view spins in
        // place, one full turn every 7200 ms.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置匀速旋转
        animation.setInterpolator(new LinearInterpolator());
        //设置动画执行时间
        animation.setDuration(7200);
        //设置旋转次数,-1代表一直旋转
        animation.setRepeatCount(-1);
        //设置动画开始时间
        animation.setStartOffset(0);
        animationCarV.startAnimation(animation);

        // Passing false lets each child keep its own interpolator instead of sharing one set by
        // the set.
        AnimationSet animationSet = new AnimationSet(false);
        //设置透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setRepeatCount(-1);
        //设置缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(-1);
        //添加到动画集上
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(2000);
        animationSet.setRepeatCount(-1);
        //重复模式
        animationSet.setRepeatMode(Animation.INFINITE);
        //开始时间
        animationSet.setStartOffset(0);
        //启动动画
        animationCircleV.startAnimation(animationSet);
    }

    private void stopAnimation() {
        // Clearing both views stops the repeating animations, which otherwise never end.
        animationCarV.clearAnimation();
        animationCircleV.clearAnimation();
    }


}
