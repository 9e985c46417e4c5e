package com.up72.privatepile.ui;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.base.BaseFragment;
import com.up72.privatepile.bluetooth.Utils;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.library.connect.response.BleMtuResponse;
import com.up72.privatepile.library.connect.response.BleNotifyResponse;
import com.up72.privatepile.library.connect.response.BleWriteResponse;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.library.search.response.SearchResponse;
import com.up72.privatepile.manager.ClientManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.BloothDataModel;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.utils.DateUtil;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.StringUtils;
import com.up72.wheelpickerview.wheelview.view.TimePickerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

//7kw
public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {
    private TextView tvChargeStatus;
    private RelativeLayout rl_charge_error;
    private boolean isBluetoothSuss;//蓝牙是否连接成功
    private boolean isFirst = true;
    private List<String> getDoBuleStrs = new ArrayList<>();
    private TimePickerView pvCustomTime;

    private Boolean isStartCharge = false;
    private String currentDevAddress, currentDevName;
    private boolean isShowNoBlueTooth = false;  //蓝牙连接失败处理
    private NotificationRunnable notificationRunnable = null;   //发送蓝牙命令任务
    FragmentRunnable fragmentRunnable = null;
    private SearchResult mDevice;
    private PileUserModel model;
    private PileUserModel mPileUserModel = null;
    private PileUserModel modelStatus = new PileUserModel();
    private Boolean isChargeError = false;
    private TextView tvAppointment;
    private TextView tvTimeStartPile;
    private TextView tvStartPile;//开启充电
    private TextView tvChargeState;//充电状态
    private Dialog jcjcDialogs;
    private Switch switchLight;

    private String uuidWriteService;//写服务
    private String uuidwrite;//写
    private String uuidRead; //读
    private String uuidReadService;//读服务
    private String timeStr = "";

    private String powerCode;

    //充电状态
    private int chargeStatus;//0停止充点，1启动充电
    /**
     * Last status byte: 0 means no gun, 1 start pending, 3 stopping, 4 fault and 5 standby. State
     * 02, charging, resets it to 0.
     */
    private int errChargeStatus = 0;
    //预约状态
    private int isReservation = -1;
    private boolean isGun;//枪是否插
    private boolean isBluetooth = true; //app与桩是否成功通信

    //计时
    private int recLen = 0;
    private int isStart = 0, isStop = 0;
    private int lastStatus;
    private int lastDoorStatus;
    private Boolean isShowChargeError = false, isShowStopError = false;
    private int bindType, countDownType;

    private int type;

    //蓝牙连接状态
    private int chargeTypes;
    //手动点击操作状态，防卡顿
    private boolean isClick;
    private int clickType;
    private boolean endCharge;
    private int click;   //点击次数
    private int second; //第几秒

    /**
     * Bounds for the hour and the power pickers.
     */
    private int mMinTime = 1, mMaxTime = 23; //最小时间
    private int mMinKw = 5, mMaxKw = 150;//最小千瓦 ,最大千瓦
    //工作状态
    int workMode = 0; //0充电宝1充电桩2V2V3V2L4电池保养
    private int errStartcount, errStopcount;

    private Timer timer2 = null;
    private int errcount;
    private Boolean isCharging = false;
    private String pushUrl = "";
    final Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Only the message with what == 3 is handled, and only when recLen is exactly
                    // 60. At that point the pending click is cleared and, for a clickType other
                    // than 0, a stop-failure toast is shown.
                    if (recLen == 60) {
                        if (isClick) {
                            if (clickType != 0){
                                showToast("结束充电失败，请重试");
                            }
                        }
                        recLen = 0;
                        isClick = false;
                    }
                    break;
            }
        }
    };
    /**
     * Runs for 60 seconds, ticking once per second, and only updates second.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long l) {
            // The cast applies to l before the division. Since l is at most 60000 ms, this counts
            // elapsed whole seconds: with 59000 ms left, second is 1.
            second = 60 - (int) l / 1000;
        }

        @Override
        public void onFinish() {
            // second is kept at 0 whenever the timer is idle. The duration check and AA 08 00 rely
            // on 0 meaning "not running".
            second = 0;
        }
    };
    /**
     * Holds the first part of a split reply until its last part arrives.
     */
    private String dataAll = "";
    /**
     * 通知数据
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d("Device7KWFragmentV2 蓝牙回复", String.format("%s", formatMsgContent(value)));
            String string = formatMsgContent(value);
            bleDebugWindow("蓝牙回复数据：" + string, false);
            String datas = "";
            if (string.replace(" ", "").length() < 2) {
                return;
            }
            // A reply may arrive in two notifications. A first part starts with FF and does not
            // end with 16, so it is kept in dataAll. A last part does not start with FF but ends
            // with 16, so it is appended. A notification that both starts with FF and ends with 16
            // is a whole frame and leaves dataAll alone.
            if (string.replace(" ", "").substring(0, 2).contains("FF") && !string.replace(" ", "").substring(string.replace(" ", "").length() - 2).contains("16")) {
                //分包首段
                dataAll = string;
            } else if (!string.replace(" ", "").substring(0, 2).contains("FF") && string.replace(" ", "").substring(string.replace(" ", "").length() - 2).contains("16")) {
                //分包尾段
                dataAll = dataAll + string;
            }
            // While a part is buffered, every notification is handled through dataAll. The buffer
            // is used, and then cleared, as soon as it contains 16 anywhere, not only at its end.
            // Until then the notification is dropped.
            if (!TextUtils.isEmpty(dataAll)) {
                if (dataAll.contains("16")) {
                    string = dataAll;
                    dataAll = "";
                } else {
                    return;
                }
            }
            // At least four bytes are needed, because the checksum slice takes two bytes from each
            // end. With exactly eight characters, checkStr is empty, sumCount stays 0, and it is
            // compared with the third byte.
            if (string.replace(" ", "").length() < 8) {
                return;
            }
            // The frame is read as hex with spaces removed, two characters per byte. The checksum
            // covers every byte except the first two and the last two, and is compared modulo 256
            // with the second-to-last byte. For a 12-character frame, checkStr is characters 4 to
            // 7 and sum is characters 8 to 9.
            String checkStr = string.replace(" ", "").substring(4, string.replace(" ", "").length() - 4);
            String sum = string.replace(" ", "").substring(string.replace(" ", "").length() - 4, string.replace(" ", "").length() - 2);
            int sumCount = 0;
            // Bytes are summed in pairs of characters. A trailing odd character is ignored because
            // of the i + 1 bound.
            for (int i = 0; i + 1 < checkStr.length(); i = i + 2) {
                String str = checkStr.substring(i, i + 2);
                char[] array = str.toCharArray();
                sumCount = sumCount + hexToAddshi(array);
            }
            if (sumCount % 256 != hexToAddshi(sum.toCharArray())) {
                return;
            }
            // Only frames that pass the checksum are recorded and reported. After that, the device
            // name, address and password are stored again on every valid frame.
            getDoBuleStrs.add(string);
            bluetoothDataReport(0);
            PrefsUtil.write(getLifecycleActivity(), "curBluetoothName", currentDevName);
            PrefsUtil.write(getLifecycleActivity(), "curDevAddress", currentDevAddress);
            // The password is copied from curPilePass. The shown default is used when nothing is
            // stored.
            String password = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
            PrefsUtil.write(getLifecycleActivity(), "curBluetoothPassword", password);
            // Replies are matched with contains on the spaced hex text. The first branch that
            // matches wins, so these checks must stay in this order.
            if (string.contains("AA 01 00")) { //登录成功
                chargeTypes = 1;
                // Without internet, modelStatus is replaced by a fresh offline model, which drops
                // the gun, door and light state stored so far.
                if (!NetUtils.IsHaveInternet()) {
                    modelStatus = new PileUserModel();
                    modelStatus.setPileStatus(0);
                    modelStatus.setPileStatusStr("离线");
                    startNotificationTask(3);
                }
                // The power code is 15 bytes that begin at byte 50. It is read only if the frame
                // is long enough to hold them, so shorter login replies leave powerCode unchanged.
                if (string.replace(" ", "").length() >= 130) {
                    powerCode = Utils.hexStringToString2("" + string.replace(" ", "").substring(100, 130)).replace(" ", "");
                }
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BLUETOOTH_CONNECT_STATE, null, 1));
                // The connect-state event has already been posted. When isBluetooth is false, the
                // connection is neither marked successful nor followed by sendOrderRequest.
                if (!isBluetooth) {
                    return;
                }
                isBluetoothSuss = true;
                sendOrderRequest();
            } else if (string.contains("AA 01 01")) {
                datas = "蓝牙-登录密码错误";
                showToast(datas);
            } else if (string.contains("AA 01 02")) {
                //桩编号错误
                datas = "蓝牙-桩编号错误";
                showToast(datas);
                ClientManager.getClient(getLifecycleActivity()).disconnect(mDevice.getAddress());
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BLUETOOTH_CONNECT_STATE, null, 0));
            } else if (string.contains("AA 07 00")) {
                //启动充电成功
                isStart = 1;
            } else if (string.contains("AA 07 04")) {
                //启动充电预留占位时间
                cancelLoading();
                tvTimeStartPile.setVisibility(View.VISIBLE);
                tvStartPile.setVisibility(View.VISIBLE);
                tvStartPile.setText("结束充电");
                chargeStatus = 1;
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_CHARGE_STATE_BOOTH, null, 2));//启动充电
            } else if (string.contains("AA 07 01")) {
                //登录密码错误
                datas = "蓝牙-登陆密码错误";
                showToast(datas);
            } else if (string.contains("AA 07 02")) {
                //充电枪未连接
                datas = "蓝牙-充电枪未连接";
                showToast(datas);
            } else if (string.contains("AA 07 03")) {
                //充电桩故障
                datas = "蓝牙-充电桩故障";
                showToast(datas);
            } else if (string.contains("AA 08 00")) {
                // A stop confirmation also cancels the zero-duration timer if it is running.
                if (second != 0) {
                    countDownTimer.cancel();
                    second = 0;
                }
                //停止充电成功
                endCharge = true;
                chargeStatus = 0;
                isStop = 1;
                rl_charge_error.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_CHARGE_STATE_BOOTH, null, 0));//停止充电
            } else if (string.contains("AA 08 01")) {
                //登录密码错误
                datas = "蓝牙-登陆密码错误";
                showToast(datas);
            } else if (string.contains("AA 08 02")) {
                //桩宝通信故障
                datas = "蓝牙-桩宝通信故障";
                showToast(datas);
            } else if (string.contains("AA 0A 00")) {
                //预约成功
                isReservation = 1;
                tvAppointment.setVisibility(View.VISIBLE);
                // The stored time is used, falling back to timeStr when nothing is stored.
                String strTimes = PrefsUtil.read(getLifecycleActivity(), "timingCharge", timeStr);
                if (DateUtil.IsToday(strTimes)) {
                    tvAppointment.setText(String.format("充电已预约 今天%s", strTimes));
                } else {
                    tvAppointment.setText(String.format("充电已预约 明天%s", strTimes));
                }
            } else if (string.contains("AA 0A 01")) {
                //登录密码错误
                datas = "蓝牙-登陆密码错误";
                showToast(datas);
            } else if (string.contains("AA 0A 02")) {
                //当前方式不适用
                cancelLoading();
            } else if (string.contains("AA 0A 06")) {
                //参数错误
                cancelLoading();
                datas = "充电模式参数错误";
                showToast("充电模式参数错误");
            } else if (string.contains("AA 0A 03")) {
                //当前方式不适用
                cancelLoading();
            } else if (string.contains("AA 09 00")) {
                //打开成功
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PERSON_PILE_OPEN_DOOR, null, 0));
            } else if (string.contains("AA 09 01")) {
                //登录密码错误
                datas = "蓝牙-登陆密码错误";
                showToast(datas);
            } else if (string.contains("AA 09 02")) {
                //门未关闭
                datas = "蓝牙-门未关闭";
                showToast(datas);
            } else if (string.contains("AA 09 03")) {
                //无需处理
            } else if (string.contains("AA 0D 00")) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ORDER_HISTORY, null, string));//计费信息
            } else if (string.contains("AA 05 00")) {
                //获取桩信息
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BLUETOOTH_CONNECT_STATE, null, 1));
                LogUtil.d(string + "====指令data");
                LogUtil.d("设备状态" + isStop);
                // The gun byte is byte 9. Values 01 and 02 both count as plugged in, while 03 sets
                // gun status 3 and leaves isGun unchanged.
                if (string.replace(" ", "").length() >= 20) {
                    //枪是否插
                    if (string.replace(" ", "").substring(18, 20).contains("01") || string.replace(" ", "").substring(18, 20).contains("02")) {

                        modelStatus.setGunStatus(1);
                        isGun = true;
                    }
                    if (string.replace(" ", "").substring(18, 20).contains("00")) {
                        modelStatus.setGunStatus(0);
                        isGun = false;
                    }
                    if (string.replace(" ", "").substring(18, 20).contains("03")) {
                        modelStatus.setGunStatus(3);
                    }
                }

                // Byte 34 holds the lock state and byte 33 holds the door state. Both are read
                // only when the frame has at least 35 bytes.
                if (string.replace(" ", "").length() >= 70) {
                    //枪是否锁上
                    if (string.replace(" ", "").substring(68, 70).contains("01")) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_BAO_STATE_BOOTH, null, 1));
                    }
                    if (string.replace(" ", "").substring(68, 70).contains("00")) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_BAO_STATE_BOOTH, null, 0));
                    }
                }
                if (string.replace(" ", "").length() >= 70) {
                    //门状态
                    if (string.replace(" ", "").substring(66, 68).contains("00")) {
                        modelStatus.setDoorStatus(0);//开
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PERSON_PILE_OPEN_DOOR, null, 0));
                    }
                    if (string.replace(" ", "").substring(66, 68).contains("01")) {
                        modelStatus.setDoorStatus(1);//关
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PERSON_PILE_OPEN_DOOR, null, 1));
                    }
                }
                // All fields from here on up to byte 35 need at least 36 bytes. The temperature
                // and light fields lie further out and have their own length checks.
                if (string.replace(" ", "").length() >= 72) {
                    //桩状态
                    Log.d("桩状态----", string.replace(" ", "").substring(16, 18));
                    if (!StringUtils.isEmpty(string.replace(" ", "").substring(40, 44))) {
                        BloothDataModel model = new BloothDataModel();
                        // The status byte is byte 8. Each state is a separate if rather than an
                        // else-if, so exactly one branch runs for a given byte.
                        if (string.replace(" ", "").substring(16, 18).contains("00")) {
                            //未插抢
                            isFirst = false;
                            isShowChargeError = false;
                            isShowStopError = false;
                            isCharging = false;
                            errChargeStatus=0;
                            errStopcount = 0;
                            errStartcount = 0;
                            isReservation = 0;
                            rl_charge_error.setVisibility(View.INVISIBLE);
                            tvAppointment.setVisibility(View.GONE);
                            if (isGun) {
                                modelStatus.setPileStatus(2);
                                model.setInterfaceStatus(2);
                                model.setInterfaceStatusStr("已插枪");
                                tvChargeState.setVisibility(View.VISIBLE);
                                tvChargeState.setText("已插枪");
                            } else {
                                model.setInterfaceStatus(1);//无插枪
                                modelStatus.setPileStatus(1);
                                model.setInterfaceStatusStr("未插枪");
                                tvChargeState.setVisibility(View.VISIBLE);
                                tvChargeState.setText("未插枪");
                            }
                            Log.d("蓝牙状态", "未插抢");
                            if (!isStartCharge) {
                                if (chargeStatus == 0) {
                                    stopLoadings();
                                }
                            }
                        }
                        if (string.replace(" ", "").substring(16, 18).contains("01")) {
                            //已插抢  充电中显示未插枪
                            errStartcount = errStartcount + 1;
                            errChargeStatus = 1;
                            isFirst = false;
                            if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                tvAppointment.setVisibility(View.GONE);
                                tvStartPile.setText("结束充电");
                                modelStatus.setPileStatus(2);
                                chargeStatus = 0;
                                isCharging = true;
                                if (errStartcount > 3) {
                                    if (isGun) {
                                        modelStatus.setPileStatus(2);
                                        model.setInterfaceStatus(1);
                                        model.setInterfaceStatusStr("已插枪");
                                    } else {
                                        model.setInterfaceStatus(1);
                                        modelStatus.setPileStatus(1);
                                        model.setInterfaceStatusStr("未插枪");
                                    }
                                    if (!isShowChargeError) {
                                        if (isCharging) {
                                            rl_charge_error.setVisibility(View.VISIBLE);
                                            tvChargeStatus.setText("充电启动中");
                                            tvChargeState.setVisibility(View.GONE);
                                            if (jcjcDialogs != null) {
                                                if (jcjcDialogs.isShowing()) {
                                                    // A dialog is already on screen, so the flag is only
                                                    // marked as shown. This keeps one dialog per episode
                                                    // until a later state clears the flag.
                                                    isShowChargeError = true;
                                                    // These early returns, and the ones in the stop
                                                    // branch, leave onNotify before the voltage,
                                                    // current, energy, mode and light fields are parsed.
                                                    // In that case PILE_CUR_BOOTH is not posted for this
                                                    // frame, and the AA 05 00 checks further down are
                                                    // also skipped.
                                                    return;
                                                }
                                            }
                                            initJcjcDialogs("充电桩已启动，车辆未充电，如需立即充电，请重新插枪", 1);
                                            jcjcDialogs.show();
                                            isShowChargeError = true;
                                        }
                                    }
                                } else if (isChargeError) {
                                    rl_charge_error.setVisibility(View.VISIBLE);
                                    tvChargeState.setVisibility(View.GONE);
                                    if (!isShowChargeError) {
                                        if (isCharging) {
                                            if (jcjcDialogs != null) {
                                                if (jcjcDialogs.isShowing()) {
                                                    isShowChargeError = true;
                                                    return;
                                                }
                                            }
                                            initJcjcDialogs("充电桩已启动，车辆未充电，如需立即充电，请重新插枪", 1);
                                            jcjcDialogs.show();
                                            isShowChargeError = true;
                                        }
                                    }
                                } else {
                                    rl_charge_error.setVisibility(View.INVISIBLE);
                                    tvChargeState.setVisibility(View.VISIBLE);
                                }
                                model.setInterfaceStatus(3);//充电中
                                modelStatus.setPileStatus(3);//充电中
                                model.setInterfaceStatusStr("充电中");
                            } else {
                                tvAppointment.setVisibility(View.GONE);
                                tvStartPile.setText("结束充电");
                            }
                            stopLoadings();
                        }
                        if (string.replace(" ", "").substring(16, 18).contains("02")) {
                            errChargeStatus = 0;
                            errStartcount = 0;
                            errStopcount = 0;
                            isReservation = 0;
                            isStart = 1;
                            //正在充电
                            isFirst = false;
                            isCharging = true;
                            isShowStopError = false;
                            if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                rl_charge_error.setVisibility(View.INVISIBLE);
                                tvChargeState.setVisibility(View.VISIBLE);
                            }
                            tvAppointment.setVisibility(View.VISIBLE);
                            model.setInterfaceStatus(3);//充电中
                            modelStatus.setPileStatus(3);//充电中
                            model.setInterfaceStatusStr("充电中");
                            if (isStartCharge) {
                                stopLoadings();
                                isStartCharge = false;
                            }
                        }
                        if (string.replace(" ", "").substring(16, 18).contains("03")) {
                            //停止充点中
                            errChargeStatus = 3;
                            // Like errStartcount, the stop-pending state only shows the pause
                            // panel on its fourth report. Only states 00 and 02 reset this count.
                            // Once AA 08 00 has set endCharge, this branch returns here instead.
                            errStopcount = errStopcount + 1;
                            if (errStopcount > 3) {
                                if (endCharge) {
                                    return;
                                }
                                if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                    if (isCharging) {
                                        rl_charge_error.setVisibility(View.VISIBLE);
                                        tvChargeStatus.setText("充电暂停");
                                    } else {
                                        if (isFirst) {
                                            rl_charge_error.setVisibility(View.VISIBLE);
                                            tvChargeStatus.setText("充电暂停");
                                        }
                                    }
                                    if (!isShowStopError) {
                                        if (isCharging) {
                                            if (jcjcDialogs != null) {
                                                if (jcjcDialogs.isShowing()) {
                                                    isShowStopError = true;
                                                    return;
                                                }
                                            }
                                            initJcjcDialogs("充电桩停止输出\n请确认车辆是否已完成充电", 1);
                                            jcjcDialogs.show();
                                            isShowStopError = true;
                                        } else if (!isShowStopError) {
                                            if (isFirst) {
                                                if (jcjcDialogs != null) {
                                                    if (jcjcDialogs.isShowing()) {
                                                        isShowStopError = true;
                                                        return;
                                                    }
                                                }
                                                initJcjcDialogs("充电桩停止输出\n请确认车辆是否已完成充电", 1);
                                                jcjcDialogs.show();
                                                isShowStopError = true;
                                            }
                                        }
                                    }
                                    tvChargeState.setVisibility(View.GONE);
                                    tvAppointment.setVisibility(View.GONE);
                                }
                            } else {
                                if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                    if (isCharging) {
                                        rl_charge_error.setVisibility(View.INVISIBLE);
                                        tvChargeState.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                            isReservation = 0;
                            if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                tvStartPile.setText("结束充电");
                                tvStartPile.setEnabled(true);
                            }
                            Log.d("蓝牙状态", "充电停止中");
                            model.setInterfaceStatus(3);//充电中
                            // While stopping, the interface status stays 3 (charging) but the pile
                            // status is set to 2.
                            modelStatus.setPileStatus(2);//充电暂停
                            model.setInterfaceStatusStr("充电中");
                        }
                        if (string.replace(" ", "").substring(16, 18).contains("04")) {
                            //故障
                            errStartcount = 0;
                            errChargeStatus = 4;
                            isReservation = 0;
                            isFirst = false;
                            tvAppointment.setVisibility(View.GONE);
                            model.setInterfaceStatus(255);//故障
                            modelStatus.setPileStatus(255);//故障
                            model.setInterfaceStatusStr("故障");
                        }
                        if (string.replace(" ", "").substring(16, 18).contains("05")) {
                            //待机
                            errStartcount = 0;
                            errChargeStatus = 5;
                            isFirst = false;
                            if (isGun) {
                                modelStatus.setPileStatus(2);
                                model.setInterfaceStatus(5);//待机
                                model.setInterfaceStatusStr("已插枪");
                            } else {
                                model.setInterfaceStatus(5);//待机
                                modelStatus.setPileStatus(1);
                                model.setInterfaceStatusStr("未插枪");
                            }

                            // The reservation line comes only from the stored timingCharge.
                            // Clearing it when a reservation is cancelled stops standby frames
                            // from showing the reservation again.
                            String times = PrefsUtil.read(getLifecycleActivity(), "timingCharge", "");
                            if (!TextUtils.isEmpty(times)) {
                                isReservation = 1;
                                tvAppointment.setVisibility(View.VISIBLE);
                                int mLoop = PrefsUtil.read(getLifecycleActivity(), "mLoop", 0);
                                // When mLoop is 0, the reservation is one-off and DateUtil.IsToday
                                // decides between today and tomorrow. Any other value is shown as
                                // daily.
                                if (mLoop == 0) {
                                    if (!TextUtils.isEmpty(times)) {
                                        if (DateUtil.IsToday(times)) {
                                            tvAppointment.setText(String.format("充电已预约 今天%s", times));
                                        } else {
                                            tvAppointment.setText(String.format("充电已预约 明天%s", times));
                                        }
                                    }
                                } else {
                                    tvAppointment.setText(String.format("充电已预约 每天%s", times));
                                }
                            }
                        }
                        //电压
                        model.setCurV((Integer.parseInt(string.replace(" ", "").substring(40, 44), 16) / 100) + "");
                        //电流
                        model.setCurA((Integer.parseInt(string.replace(" ", "").substring(44, 48), 16) / 100) + "");
                        //总电量
                        model.setTotalKwh((Integer.parseInt(string.replace(" ", "").substring(48, 56), 16) / 100) + "");
                        //当前电量
                        model.setCurKwh(div(Integer.parseInt(string.replace(" ", "").substring(56, 60), 16), 100.0, 2) + "");
                        //充电时长
                        int curTime = Integer.parseInt(string.replace(" ", "").substring(60, 64), 16);
                        // The 60-second timer starts only while the pile reports charging with a
                        // zero duration. It does not start if the timer is already running, which
                        // is when second is not 0.
                        if (curTime == 0) {
                            if (modelStatus.getPileStatus() == 3 && second == 0) {
                                countDownTimer.start();
                            }
                        }
                        model.setCurTime(curTime);
                        //桩温度
                        if (string.replace(" ", "").length() >= 90) {
                            model.setCurPileWd("" + Double.parseDouble("" + Utils.covert(string.replace(" ", "").substring(82, 86))));
                            //充电宝温度
                            model.setCurBaoWd("" + Double.parseDouble("" + Utils.covert(string.replace(" ", "").substring(86, 90))));
                        }
                        //工作模式
                        if (string.replace(" ", "").substring(70, 72).contains("00")) {
                            //充电宝
                            model.setWorkStatus(0);
                            model.setWorkState("充电宝");
                            modelStatus.setWorkStatus(0);
                            Log.d("充电宝====", string);
                        } else if (string.replace(" ", "").substring(70, 72).contains("01")) {
                            //充电桩
                            model.setWorkState("充电桩");
                            model.setWorkStatus(1);
                            modelStatus.setWorkStatus(1);
                        } else if (string.replace(" ", "").substring(70, 72).contains("02")) {
                            //V2V
                            model.setWorkState("V2V");
                            model.setWorkStatus(2);
                            modelStatus.setWorkStatus(2);
                            Log.d("V2V====", string);
                        } else if (string.replace(" ", "").substring(70, 72).contains("03")) {
                            //V2L
                            model.setWorkState("V2L");
                            model.setWorkStatus(3);
                            modelStatus.setWorkStatus(3);
                            Log.d("V2L====", string);
                        } else if (string.replace(" ", "").substring(70, 72).contains("04")) {
                            //电池保养
                            model.setWorkState("电池保养");
                            model.setWorkStatus(4);
                            modelStatus.setWorkStatus(4);
                        } else {
                            model.setWorkState("其它模式");
                        }
                        //指示灯开关
                        if (string.replace(" ", "").length() >= 100 && string.replace(" ", "").substring(98, 100).contains("00")) {
                            //关
                            model.setPileStatusLight(0);
                            modelStatus.setPileStatusLight(0);
                        } else if (string.replace(" ", "").length() >= 100 && string.replace(" ", "").substring(98, 100).contains("01")) {
                            //开
                            if (modelStatus.getGunStatus() == 1 || isReservation == 1) {
                                modelStatus.setPileStatusLight(0);
                                model.setPileStatusLight(0);
                            } else {
                                modelStatus.setPileStatusLight(1);
                                model.setPileStatusLight(1);
                            }
                        }
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_CUR_BOOTH, null, model));
                    }

                }
                // These checks match the status byte that follows AA 05 00 and a gun byte. They
                // run for any AA 05 00 frame, even one shorter than 20 characters.
                if (string.contains("AA 05 00 01 02") || string.contains("AA 05 00 00 02")) {
                    tvTimeStartPile.setVisibility(View.VISIBLE);
                    tvStartPile.setVisibility(View.VISIBLE);
                    tvStartPile.setText("结束充电");
                    chargeStatus = 1;
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_CHARGE_STATE_BOOTH, null, 2));//启动充电
                }
                if (string.contains("AA 05 00 01 00") || string.contains("AA 05 00 00 00")) {
                    tvTimeStartPile.setVisibility(View.VISIBLE);
                    tvStartPile.setText("开启充电");
                    getAppointmentTimeInfo();
                    chargeStatus = 0;
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_CHARGE_STATE_BOOTH, null, 0));//停止充电
                }
            } else if (string.contains("AA 05 01")) {
                //设备无效指令
                datas = "蓝牙-无效操作";
                showToast(datas);
                cancelLoading();
            } else if (string.contains("AA 0F 00")) {
                //获取灯开启成功

            } else if (string.contains("AA 0F 01") || string.contains("AA 0F 02")) {
                //获取灯开启失败
                timer.onFinish();
                switchLight.setChecked(switchLight.isChecked());
            } else if (string.contains("AA 0B 00") || string.contains("AA 0B 02")) {
                //取消预约成功
                cancelLoading();
                // Both 00 and 02 count as a successful cancel. The stored time is cleared, so
                // later standby frames no longer show a reservation.
                PrefsUtil.write(getLifecycleActivity(), "cancelBluetooth", 1);
                PrefsUtil.write(getLifecycleActivity(), "timingCharge", "");
                bluetoothInfo();
                isReservation = 0;
                tvAppointment.setVisibility(View.GONE);
                if (pvCustomTime != null) {
                    pvCustomTime.dismiss();
                }
            }
        }

        /**
         * 通知注册结果，成功后发送登录指令
         */
        @Override
        public void onResponse(int code) {
            // A result code of 0 means notifications are registered, so the login frame is sent
            // next. The login reply then arrives in onNotify as AA 01.
            if (code == 0) {
                isBluetoothSuss = true;
                byte[] tempHex = getBlueToothLoginHex();
                bleDebugWindow("蓝牙发送数据：" + formatMsgContent(tempHex), false);
                // The write needs uuidWriteService and uuidwrite to be set already.
                // UUID.fromString throws on null or malformed text.
                ClientManager.getClient(getLifecycleActivity()).write(mDevice.getAddress(), UUID.fromString(uuidWriteService), UUID.fromString(uuidwrite), tempHex, mWriteRsp);
            } else {
                isBluetoothSuss = false;
                String datas = "安卓App与桩蓝牙连接通信失败";
                getDoBuleStrs.add(datas);
                bluetoothDataReport(1);
            }
        }
    };
    /**
     * 写入结果
     */
    private final BleWriteResponse mWriteRsp = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            // Failures are added to getDoBuleStrs and reported with flag 1. Successes are only
            // logged.
            if (code == 0) {
                Log.d("蓝牙", "蓝牙指令发送成功");
            } else {
                String datas = "蓝牙指令发送失败";
                getDoBuleStrs.add(datas);
                bluetoothDataReport(1);
            }
        }
    };
    /**
     * 搜索结果
     */
    private int isSearch = 0;
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onDeviceFounded(SearchResult device) {
            String bluetoothNames = PrefsUtil.read(getLifecycleActivity(), "bleDevice", "");
            // Only the device whose address equals the stored bleDevice value is used. All other
            // results are ignored.
            if (!bluetoothNames.equals(device.getAddress())) {
                return;
            }
            mDevice = device;
            // isSearch makes sure only the first match connects. The search is stopped right
            // after, so a repeated callback for the same device does nothing.
            if (isSearch == 0) {
                Log.d("mac地址", bluetoothNames);
                connectDevice(device);
                isSearch = 1;
                ClientManager.getClient(getLifecycleActivity()).stopSearch();
            }
        }

        @Override
        public void onSearchStopped() {
        }

        @Override
        public void onSearchStarted() {
        }

        @Override
        public void onSearchCanceled() {
        }
    };
    /**
     * MTU设置结果，成功后开启通知
     */
    private final BleMtuResponse mMtuResponse = new BleMtuResponse() {
        @Override
        public void onResponse(int code, Integer data) {
            // Notifications are enabled only after the MTU request succeeds. On failure, nothing
            // follows and no login is sent.
            if (code == 0) {
                ClientManager.getClient(getLifecycleActivity()).notify(mDevice.getAddress(), UUID.fromString(uuidReadService), UUID.fromString(uuidRead), mNotifyRsp);
            }
        }
    };

    /**
     * A 4-second wait after a command, after which the result is judged from the latest reported
     * state. countDownType 0 checks the light against lastStatus, 1 checks the door against
     * lastDoorStatus, and 2 and 3 only dismiss the loading.
     */
    CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            cancelLoading();
            if (countDownType == 0) {
                if (lastStatus == 0 && modelStatus.getPileStatusLight() == 0) {
                    showToast("状态指示灯关闭失败");
                } else if (lastStatus == 0 && modelStatus.getPileStatusLight() == 1) {
                    showToast("状态指示灯关闭成功");
                } else if (lastStatus == 1 && modelStatus.getPileStatusLight() == 1) {
                    showToast("状态指示灯开启失败");
                } else if (lastStatus == 1 && modelStatus.getPileStatusLight() == 0) {
                    showToast("状态指示灯开启成功");
                }
            } else if (countDownType == 1) {
                if (lastDoorStatus == 1 && modelStatus.getDoorStatus() == 0) {
                    showToast("充电桩门开启成功");
                } else if (lastDoorStatus == 1 && modelStatus.getDoorStatus() == 1) {
                    showToast("充电桩门开启失败");
                }
            } else if (countDownType == 2) {
                cancelLoading();
            } else if (countDownType == 3) {
                cancelLoading();
            }
        }
    };

    public Device7KWFragmentV2() {
        // 字段均在声明处初始化
    }
}
