/*
 * Drives one home charging-pile page that can control the pile over two channels: a Bluetooth LE
 * link that exchanges hex frames, and server requests made through RxJava service calls. When the
 * page becomes visible, init fetches device and user data. The device-info reply starts a scan for
 * the saved MAC, and the found device is connected, given a larger MTU, subscribed for
 * notifications and then sent a login frame; each reply is reassembled, checksum-verified and
 * parsed in mNotifyRsp. A repeating NotificationRunnable calls queryPileStatus, which writes a
 * status-query frame when chargeTypes is 1 and otherwise asks the server, so both paths update the
 * shared modelStatus, chargeStatus, isReservation and view state. Start and stop actions run a
 * 60-second TimeCount whose onFinish reports success or timeout, and each frame built by
 * writeOptionByte and each verified reply is queued in getDoBuleStrs for bluetoothDataReport.
 */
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
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.up72.common.model.UserShared;
import com.up72.privatepile.R;
import com.up72.privatepile.library.connect.listener.BluetoothStateListener;
import com.up72.privatepile.library.utils.BluetoothLog;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BluetoothUtils;
import com.up72.privatepile.utils.HandlerUtils;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.RoundAngleImageView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import org.json.JSONObject;
import android.content.Intent;
import android.os.Build;
import com.google.gson.Gson;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.manager.SDKRouteManager;
import com.up72.privatepile.model.CarInfoModel;
import com.up72.privatepile.model.PileUserInfoModel;
import com.up72.privatepile.model.UserInfoModel;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.utils.CheckDoubleClick;
import com.up72.privatepile.widget.ToastUtils;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import com.up72.privatepile.model.CtrolDoor;
import com.up72.privatepile.model.DevAppointmentTimeModel;
import com.up72.privatepile.model.DiscoverStartChargingModel;
import com.up72.privatepile.model.PostDataModel;
import com.up72.privatepile.netservice.PileServiceV2;
import android.text.Html;
import android.view.Gravity;
import com.up72.common.util.view.MessageDialog;
import java.util.Calendar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import com.up72.privatepile.library.connect.options.BleConnectOptions;
import com.up72.privatepile.library.connect.response.BleConnectResponse;
import com.up72.privatepile.library.model.BleGattProfile;
import com.up72.privatepile.library.search.SearchRequest;
import com.up72.privatepile.model.BuleDataModel;
import com.up72.privatepile.model.StatusLightModel;

//7kw
public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * Text inside the rl_charge_error banner; the Bluetooth status parser and the server status
     * reply set it to a starting-stalled or paused wording before they make the banner visible.
     */
    private TextView tvChargeStatus;
    /**
     * Error banner for a stalled start or a paused output. It is switched between VISIBLE and
     * INVISIBLE, so its space in the layout is kept while it is hidden.
     */
    private RelativeLayout rl_charge_error;
    /**
     * Starts true and is cleared by the first status frame whose status byte is 00, 01, 02, 04 or
     * 05. While it is still true, a long run of stopping (03) frames shows the pause banner and
     * its dialog even though isCharging is false.
     */
    private boolean isFirst = true;
    /**
     * Report queue: writeOptionByte adds every outgoing hex command, onNotify adds every reply
     * that passes the checksum, and the write and subscribe callbacks add failure texts.
     * bluetoothDataReport uploads the whole list in one request and empties it.
     */
    private List<String> getDoBuleStrs = new ArrayList<>();
    private TimePickerView pvCustomTime;

    /**
     * True from the moment a start is requested until a status frame with status byte 02 arrives.
     * While it is set, an idle (00) frame does not end the start countdown, so a pile that still
     * reports idle right after the start command does not cancel it.
     */
    private Boolean isStartCharge = false;
    private String currentDevAddress, currentDevName;
    private boolean isShowNoBlueTooth = false;  //蓝牙连接失败处理
    /**
     * The running poll task. startNotificationTask removes the one held here before it posts a new
     * one.
     */
    private NotificationRunnable notificationRunnable = null;   //发送蓝牙命令任务
    /**
     * UI tick task posted by startFragmentTask; it only advances indexSecond, and only while the
     * server channel is in use.
     */
    FragmentRunnable fragmentRunnable = null;
    /**
     * Device that every Bluetooth write and disconnect addresses. It is set by the scan callback
     * or by the device handed over in event ordinal 66, and writeBlueToothHexOrder refuses to send
     * while it is null.
     */
    private SearchResult mDevice;
    private PileUserModel model;
    /**
     * Last server status reply from queryPileStatus. The error-banner tap reads its exception
     * texts, and the light toggle passes its equipment id when the server path is used.
     */
    private PileUserModel mPileUserModel = null;
    /**
     * Current pile state shared by both channels. Bluetooth frames change single fields on it,
     * while each server status reply replaces the whole object. Click handlers read its pile
     * status, treating 255 as a fault and 0 as offline, and also its gun, door, work and light
     * values.
     */
    private PileUserModel modelStatus = new PileUserModel();
    /**
     * Set when the server reports an exception. It is cleared on each start-button tap and on an
     * exception-free reply in the dark style. The Bluetooth status-01 branch uses it to keep the
     * banner up before the fourth stalled frame.
     */
    private Boolean isChargeError = false;
    private TextView tvAppointment;
    private TextView tvTimeStartPile;
    private TextView tvStartPile;//开启充电
    private TextView tvChargeState;//充电状态
    /**
     * Shared stall, pause and door dialog. initJcjcDialogs builds a new one on every call. In the
     * status handlers an isShowing check runs before each rebuild, so a second dialog is not
     * stacked on a visible one.
     */
    private Dialog jcjcDialogs;
    /**
     * Light switch. setPilePhoto checks it when the stored light value is 0 and unchecks it
     * otherwise, and the tap handler reads its state to choose which command to send.
     */
    private Switch switchLight;

    /**
     * The four UUID strings come either from the GATT profile after connectDevice succeeds, where
     * read and write share one service, or from event ordinal 66. UUID.fromString throws on null,
     * so any write before they are set fails.
     */
    private String uuidWriteService;//写服务
    private String uuidwrite;//写
    private String uuidRead; //读
    private String uuidReadService;//读服务
    /**
     * Fallback value used when the saved booking time is read after a booking-success reply.
     */
    private String timeStr = "";

    /**
     * Text decoded from hex characters 100 to 130, that is bytes 50 to 64, of a login reply that
     * is long enough to hold them.
     */
    private String powerCode;
    /**
     * Kind of the last Bluetooth status frame: 0 idle, 1 started without output, 3 stopping, 4
     * fault, 5 standby. In Bluetooth mode a tap on the error banner picks its message from values
     * 1 and 3.
     */
    private int errChargeStatus = 0;
    //预约状态
    private int isReservation = -1;
    /**
     * Set from the Bluetooth gun byte (01 or 02 gives true, 00 gives false) or from the server
     * status text. pieStarCharge refuses to start while it is false.
     */
    private boolean isGun;//枪是否插
    /**
     * Cleared while the page is hidden. A login reply then still marks the link as up, but returns
     * before sendOrderRequest runs.
     */
    private boolean isBluetooth = true; //app与桩是否成功通信

    //计时
    private int recLen = 0;
    private int isStart = 0, isStop = 0;
    /**
     * One-shot guards so that each stall or pause dialog appears once per episode. They are reset
     * by an idle frame, when the page is hidden, after a successful server stop, and by
     * setBluetoothStatus when no dialog is visible.
     */
    private Boolean isShowChargeError = false, isShowStopError = false;
    /**
     * bluetoothTipShown lets connect() show the Bluetooth-off dialog once per fragment instance.
     * countDownType tells the four-second timer what to report when it ends: 0 the light result, 1
     * the door result, while 2 and 3 only close the loading view.
     */
    private int bluetoothTipShown, countDownType;
    // The one Bluetooth state listener this page has registered, if any.
    private BluetoothStateListener mBluetoothStateListener;

    /**
     * Set to 1 by checkBleSupportAndInitialize the first time Bluetooth is found disabled.
     */
    private int type;

    //蓝牙连接状态
    private int chargeTypes;
    //手动点击操作状态，防卡顿
    private boolean isClick;
    private int clickType;
    /**
     * Set when a stop is requested, when a Bluetooth stop succeeds and when a start times out;
     * cleared when a start is sent. While it is true, the stopping-frame branch and the server
     * exception branch return before they show any banner.
     */
    private boolean endCharge;
    /**
     * Seconds counted by countDownTimer since it started; 0 means the timer is idle. Over
     * Bluetooth, setDevInfo shows this value instead of minutes while the pile still reports 0
     * minutes.
     */
    private int second; //第几秒

    private int mMinTime = 1, mMaxTime = 23; //最小时间
    private int mMinKw = 5, mMaxKw = 150;//最小千瓦 ,最大千瓦
    //工作状态
    int workMode = 0; //0充电宝1充电桩2V2V3V2L4电池保养
    /**
     * Count status 01 and 03 frames since their last reset. The stall handling starts only once a
     * count exceeds 3, on the fourth such frame, so a short run of such frames raises nothing.
     * Both counts are reset by idle and charging frames, by a successful server stop and when the
     * page is hidden; errStartcount is also reset by fault and standby frames.
     */
    private int errStartcount, errStopcount;

    private Timer timer2 = null;
    private int errcount;
    /**
     * Set by charging frames, by status-01 frames in the dark style and by a successful server
     * start. It is cleared by idle frames and by stop requests. Apart from the isFirst case, the
     * stall and pause branches show their banner and dialog only while it is true.
     */
    private Boolean isCharging = false;
    /**
     * Link from the last push message; it is reset to empty whenever the message carries a url
     * key.
     */
    private String pushUrl = "";
    /**
     * Reacts only to what 3. When recLen has reached 60 and a stop click is pending (clickType not
     * 0), it shows the stop-failed toast, then clears recLen and isClick. unVisibleInt removes all
     * of its pending messages.
     */
    final Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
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
     * Sixty-second ticker used as a seconds display while a charge reports 0 elapsed minutes. The
     * status parser starts it, and a stop reply cancels it while it is counting.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long l) {
            // The cast applies to l before the division, so with 57 400 ms left this gives 57 and
            // second becomes 3.
            second = 60 - (int) l / 1000;
        }

        @Override
        public void onFinish() {
            // Back to 0 so the parser can start the timer again on a later zero-minute frame.
            second = 0;
        }
    };
    /**
     * First part of a notification that arrived split in two; it is empty when no part is pending.
     */
    private String dataAll = "";
    /**
     * 通知数据
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Each notification is turned into spaced hex text, logged and added to the debug
            // window before any check, so frames rejected later still appear there.
            Log.d("Device7KWFragmentV2 蓝牙回复", String.format("%s", formatMsgContent(value)));
            String string = formatMsgContent(value);
            bleDebugWindow("蓝牙回复数据：" + string, false);
            String datas = "";
            // At least one byte is needed, because the split detection below reads the first two
            // hex characters.
            if (string.replace(" ", "").length() < 2) {
                return;
            }
            // A reply may arrive in two notifications. A first part starts with FF and does not
            // end with 16, so it is kept in dataAll. A last part does not start with FF but ends
            // with 16, so it is appended. A notification that both starts with FF and ends with 16
            // is a whole frame and is not buffered.
            if (string.replace(" ", "").substring(0, 2).contains("FF") && !string.replace(" ", "").substring(string.replace(" ", "").length() - 2).contains("16")) {
                //分包首段
                dataAll = string;
            } else if (!string.replace(" ", "").substring(0, 2).contains("FF") && string.replace(" ", "").substring(string.replace(" ", "").length() - 2).contains("16")) {
                //分包尾段
                dataAll = dataAll + string;
            }
            // While a part is buffered, every notification is handled through dataAll. The buffer
            // is used, and then cleared, once it ends with 16. A whole frame that arrives instead
            // clears a stale buffer and is handled on its own. Otherwise the notification is dropped.
            if (!TextUtils.isEmpty(dataAll)) {
                if (dataAll.replace(" ", "").endsWith("16")) {
                    string = dataAll;
                    dataAll = "";
                } else if (string.replace(" ", "").startsWith("FF") && string.replace(" ", "").endsWith("16")) {
                    dataAll = "";
                } else {
                    return;
                }
            }
            // A frame needs the two header bytes, one checksum byte and the tail byte, eight hex
            // characters in all, before the sum check can slice it.
            if (string.replace(" ", "").length() < 8) {
                return;
            }
            // The checksum covers every byte after the FFFF header, up to but not including the
            // checksum byte and the 16 tail. For FFFF0003AA0100AE16 the bytes 00, 03, AA, 01 and
            // 00 add up to 174, and 174 % 256 is AE, so the frame is accepted. getWriteData builds
            // outgoing frames by the same rule.
            String checkStr = string.replace(" ", "").substring(4, string.replace(" ", "").length() - 4);
            String sum = string.replace(" ", "").substring(string.replace(" ", "").length() - 4, string.replace(" ", "").length() - 2);
            int sumCount = 0;
            // Steps two characters per byte; the i + 1 < length test stops before a dangling last
            // character.
            for (int i = 0; i + 1 < checkStr.length(); i = i + 2) {
                String str = checkStr.substring(i, i + 2);
                char[] array = str.toCharArray();
                sumCount = sumCount + hexToAddshi(array);
            }
            // A failed checksum drops the frame silently: it is neither queued for reporting nor
            // parsed.
            if (sumCount % 256 != hexToAddshi(sum.toCharArray())) {
                return;
            }
            // Each verified reply is queued, and the whole queue is then uploaded at once with
            // type 0 and emptied by the report call.
            getDoBuleStrs.add(string);
            bluetoothDataReport(0);
            PrefsUtil.write(getLifecycleActivity(), "curBluetoothName", currentDevName);
            PrefsUtil.write(getLifecycleActivity(), "curDevAddress", currentDevAddress);
            // The pile password saved by the device-info or pile-user reply, 1111 by default, is
            // also stored as the Bluetooth password.
            String password = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
            PrefsUtil.write(getLifecycleActivity(), "curBluetoothPassword", password);
            // Reply kinds are found by searching the spaced hex text for the reply marker and
            // result byte. The first else-if whose pattern occurs anywhere in the frame is taken,
            // so the order of these branches decides which one wins.
            if (string.contains("AA 01 00")) { //登录成功
                // From here on every action and every poll uses the Bluetooth channel.
                chargeTypes = 1;
                // Without internet the page state is reset to offline and polling is restarted.
                // With chargeTypes now 1, each poll sends a status-query frame, and its reply
                // rebuilds the state.
                if (!NetUtils.IsHaveInternet()) {
                    modelStatus = new PileUserModel();
                    modelStatus.setPileStatus(0);
                    modelStatus.setPileStatusStr("离线");
                    startNotificationTask(3);
                }
                // Only a reply of at least 65 bytes carries this field.
                if (string.replace(" ", "").length() >= 130) {
                    powerCode = Utils.hexStringToString2("" + string.replace(" ", "").substring(100, 130)).replace(" ", "");
                }
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BLUETOOTH_CONNECT_STATE, null, 1));
                // While the page is hidden the link stays up, but the follow-up request is
                // skipped.
                if (!isBluetooth) {
                    return;
                }
                isBluetoothSuss = true;
                // Login is followed by the 550D request; its AA 0D 00 reply is forwarded as the
                // billing event.
                sendOrderRequest();
            } else if (string.contains("AA 01 01")) {
                datas = "蓝牙-登录密码错误";
                showToast(datas);
            } else if (string.contains("AA 01 02")) {
                //桩编号错误
                datas = "蓝牙-桩编号错误";
                showToast(datas);
                // A wrong pile number ends the link and tells other screens that it is down.
                ClientManager.getClient(getLifecycleActivity()).disconnect(mDevice.getAddress());
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BLUETOOTH_CONNECT_STATE, null, 0));
            } else if (string.contains("AA 07 00")) {
                //启动充电成功
                isStart = 1;
            } else if (string.contains("AA 07 04")) {
                //启动充电预留占位时间
                cancelLoading();
                // The AA 07 04 reply is handled like a started charge: the button becomes a stop
                // button, and chargeStatus 1 sends the next tap to the stop dialog.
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
                // A stop confirmation ends the seconds ticker, so the next charge starts its own
                // count from 0.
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
                // The saved time is labelled as today or tomorrow depending on DateUtil.IsToday.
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
                // The raw billing reply is passed on for other screens to parse.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ORDER_HISTORY, null, string));//计费信息
            } else if (string.contains("AA 05 00")) {
                //获取桩信息
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BLUETOOTH_CONNECT_STATE, null, 1));
                LogUtil.d(string + "====指令data");
                LogUtil.d("设备状态" + isStop);
                // Each field is read only when the frame reaches its offset, so a short reply
                // updates only the fields it carries.
                if (string.replace(" ", "").length() >= 20) {
                    //枪是否插
                    if (string.replace(" ", "").substring(18, 20).contains("01") || string.replace(" ", "").substring(18, 20).contains("02")) {

                        // Gun byte 01 or 02 counts as plugged in. 03 sets gun status 3, which
                        // makes the start button show a connection-error dialog, and leaves isGun
                        // as it was.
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

                if (string.replace(" ", "").length() >= 70) {
                    //枪是否锁上
                    if (string.replace(" ", "").substring(68, 70).contains("01")) {
                        // The lock byte is not stored; it is only passed on as an event with value
                        // 1 or 0.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_BAO_STATE_BOOTH, null, 1));
                    }
                    if (string.replace(" ", "").substring(68, 70).contains("00")) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_BAO_STATE_BOOTH, null, 0));
                    }
                }
                if (string.replace(" ", "").length() >= 70) {
                    //门状态
                    if (string.replace(" ", "").substring(66, 68).contains("00")) {
                        // Door byte 00 marks the door open and 01 closed. Both are stored and
                        // announced, and the four-second door check later compares against this
                        // stored value.
                        modelStatus.setDoorStatus(0);//开
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PERSON_PILE_OPEN_DOOR, null, 0));
                    }
                    if (string.replace(" ", "").substring(66, 68).contains("01")) {
                        modelStatus.setDoorStatus(1);//关
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PERSON_PILE_OPEN_DOOR, null, 1));
                    }
                }
                // 72 characters are needed because the work-mode byte at 70-72 is read below
                // without its own length check.
                if (string.replace(" ", "").length() >= 72) {
                    //桩状态
                    Log.d("桩状态----", string.replace(" ", "").substring(16, 18));
                    if (!StringUtils.isEmpty(string.replace(" ", "").substring(40, 44))) {
                        // A new model is filled from this frame and posted as PILE_CUR_BOOTH at
                        // the end, unless a branch returns early.
                        BloothDataModel model = new BloothDataModel();
                        // The status-byte branches are separate ifs, but the byte has one value,
                        // so at most one of them runs. Status 00 is the idle state: all stall
                        // counters and guards are reset, and the label follows isGun.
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
                            // An idle frame ends a running stop countdown, but not while a start
                            // is pending.
                            if (!isStartCharge) {
                                if (chargeStatus == 0) {
                                    stopLoadings();
                                }
                            }
                        }
                        // Status 01: the pile has started but the car is not drawing current.
                        if (string.replace(" ", "").substring(16, 18).contains("01")) {
                            //已插抢  充电中显示未插枪
                            errStartcount = errStartcount + 1;
                            errChargeStatus = 1;
                            isFirst = false;
                            // The stall handling runs only in the dark interface style; the other
                            // style only relabels the button.
                            if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                tvAppointment.setVisibility(View.GONE);
                                tvStartPile.setText("结束充电");
                                modelStatus.setPileStatus(2);
                                chargeStatus = 0;
                                isCharging = true;
                                // From the fourth status-01 frame on, the banner appears, and the
                                // dialog appears once, while isCharging holds.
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
                                            // If a stall dialog is already visible, the guard is
                                            // set and onNotify returns here. This frame's model is
                                            // then never posted and the countdown is not stopped.
                                            if (jcjcDialogs != null) {
                                                if (jcjcDialogs.isShowing()) {
                                                    isShowChargeError = true;
                                                    return;
                                                }
                                            }
                                            // Type 1 makes the dialog's button only dismiss it.
                                            initJcjcDialogs("充电桩已启动，车辆未充电，如需立即充电，请重新插枪", 1);
                                            jcjcDialogs.show();
                                            isShowChargeError = true;
                                        }
                                    }
                                } else if (isChargeError) {
                                    // Before the fourth frame, a server-reported exception keeps
                                    // the banner up under the same conditions.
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
                            // Any status-01 frame that gets this far ends a pending start or stop
                            // countdown; stopLoadings runs TimeCount.onFinish at once with the
                            // seconds still left.
                            stopLoadings();
                        }
                        // Status 02: charging. The counters and the booking flag are reset, and
                        // the stop guard is cleared.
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
                            // Only a pending start is ended here, through stopLoadings. With 47
                            // seconds left in the countdown, onFinish takes its early-finish
                            // branch and reports that charging started.
                            if (isStartCharge) {
                                stopLoadings();
                                isStartCharge = false;
                            }
                        }
                        // Status 03: the pile is stopping or has paused its output.
                        if (string.replace(" ", "").substring(16, 18).contains("03")) {
                            //停止充点中
                            errChargeStatus = 3;
                            errStopcount = errStopcount + 1;
                            // From the fourth stopping frame on, unless a stop was requested, the
                            // pause banner and its dialog appear. Returning early leaves this
                            // frame's model unposted.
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
                                // Before the fourth frame, a charging session keeps its normal
                                // label and shows no banner.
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
                            modelStatus.setPileStatus(2);//充电暂停
                            model.setInterfaceStatusStr("充电中");
                        }
                        // Status 04 is a fault. Pile status 255 makes the door, light, timer and
                        // start controls show the fault dialog instead of acting.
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
                        // Status 05 is standby; the label follows isGun, and any saved booking
                        // time is shown again.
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

                            // The booking text is rebuilt from the values the server reply cached:
                            // mLoop 0 means a one-time booking labelled today or tomorrow, and any
                            // other value means a daily one.
                            String times = PrefsUtil.read(getLifecycleActivity(), "timingCharge", "");
                            if (!TextUtils.isEmpty(times)) {
                                isReservation = 1;
                                tvAppointment.setVisibility(View.VISIBLE);
                                int mLoop = PrefsUtil.read(getLifecycleActivity(), "mLoop", 0);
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
                        // The fields above are hex integers scaled by 100. Voltage, current and
                        // total use integer division, so 0x59D8 = 23000 gives 230; current energy
                        // keeps two decimals through div, so 0x04D2 = 1234 gives 12.34. A charging
                        // pile that reports 0 minutes starts the seconds ticker if the ticker is
                        // idle.
                        if (curTime == 0) {
                            if (modelStatus.getPileStatus() == 3 && second == 0) {
                                countDownTimer.start();
                            }
                        }
                        // Minutes elapsed, as reported; over Bluetooth, setDevInfo shows the
                        // seconds ticker instead while this is 0.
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
                            // Work-mode bytes 00 to 04 map to work status 0 to 4, on both the
                            // event model and modelStatus.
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
                            // Any other work-mode byte sets only the text and leaves both
                            // work-status values as they were.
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
                                // A reported 01 light is stored as 0 while gun status is 1 or a
                                // booking exists; otherwise 01 is stored as 1, and a 00 byte is
                                // stored as 0.
                                modelStatus.setPileStatusLight(0);
                                model.setPileStatusLight(0);
                            } else {
                                modelStatus.setPileStatusLight(1);
                                model.setPileStatusLight(1);
                            }
                        }
                        // The posted model comes back through event ordinal 85, which refreshes
                        // the buttons, title, values and pile image.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PILE_CUR_BOOTH, null, model));
                    }

                }
                // These patterns match AA 05 00 followed by 00 or 01 and then a third byte: a
                // third byte of 02 turns the main button into a stop button, and a third byte of
                // 00 turns it back and refreshes the booking.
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
                // An invalid-command reply also closes any loading view.
                showToast(datas);
                cancelLoading();
            } else if (string.contains("AA 0F 00")) {
                //获取灯开启成功

            } else if (string.contains("AA 0F 01") || string.contains("AA 0F 02")) {
                //获取灯开启失败
                timer.cancel();
                timer.onFinish();
                switchLight.setChecked(switchLight.isChecked());
            } else if (string.contains("AA 0B 00") || string.contains("AA 0B 02")) {
                //取消预约成功
                cancelLoading();
                // Marks the cancellation as waiting to be reported and clears the saved booking
                // time. bluetoothInfo then tells the server and resets the flag to 0 on success.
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
            // Subscription result. On success the login frame (5501) is written straight to the
            // write characteristic, and its reply takes the AA 01 path above. On failure the link
            // is marked down and a failure text is reported with type 1.
            if (code == 0) {
                isBluetoothSuss = true;
                byte[] tempHex = getBlueToothLoginHex();
                bleDebugWindow("蓝牙发送数据：" + formatMsgContent(tempHex), false);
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
            // A failed write is queued and reported at once with type 1; a successful write
            // changes no state.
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
            // Only the device whose address equals the MAC saved under bleDevice is taken; every
            // other result is ignored.
            String bluetoothNames = PrefsUtil.read(getLifecycleActivity(), "bleDevice", "");
            if (!bluetoothNames.equals(device.getAddress())) {
                return;
            }
            mDevice = device;
            if (isSearch == 0) {
                Log.d("mac地址", bluetoothNames);
                // The connection is started before the scan is stopped.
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
            // Notifications are subscribed only after a successful MTU change. On failure the link
            // stays open without a subscription, so no login is sent.
            if (code == 0) {
                ClientManager.getClient(getLifecycleActivity()).notify(mDevice.getAddress(), UUID.fromString(uuidReadService), UUID.fromString(uuidRead), mNotifyRsp);
            }
        }
    };

    /**
     * Four-second one-shot timer that judges light and door commands. Before a command, lastStatus
     * or lastDoorStatus records the old value; when the timer ends, the value that later frames
     * wrote to modelStatus is compared with it.
     */
    CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            cancelLoading();
            // Light example: the switch was checked, so lastStatus is 0 and a close was sent. If
            // the light value is 1 after four seconds, success is reported; if it is still 0,
            // failure.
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
                // Door: a change from closed (1) to open (0) is success, and still closed is
                // failure; any other pair shows nothing.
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

    private ImageView ivErrorTip;
 
    private TextView tv;

    private View reNoPile;
 
    private ImageView ivPile;

    Dialog notBlueToothDialog;


    /**
     * Retry count for bluetoothInfo, from 0 to 3.
     */
    private int bluetooth = 0;

  
    private ImageView ivLightQuestion;

    private RoundAngleImageView ivAdImage;
 
    private FrameLayout lySwitchDoor, lySwitchStatus;
    private Switch switchDoor;

    private ImageView ivBluetoothQuestion;

    private Dialog normalZdDialog;
 
    private Pile20kwDeviceInfo mDeviceInfo;

    private RxPermissions rxPermissions;

    /**
     * Set once the views are bound. setUserVisibleHint acts only after that, because onVisibleInt
     * touches the views.
     */
    private boolean isViewCreate;

    private boolean isBluetoothConnect;

    /**
     * Taken from the hosting activity's intent: 2 shows the add-pile placeholder, 1 or 3 shows the
     * pile panels, and other values keep the layout's defaults.
     */
    private int deviceBindType;

    private TextView tvName;  // 充电桩名

    private TextView tvPower; // 实时功率

    private TextView tvBluetooth;  // 连接状态

    private TextView tvAdd;
    private TextView tvChargeDurStr;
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
        // Takes characters 56 to 60 of a fixed frame, the current-energy offset the parser uses,
        // and only logs the value scaled by 100; no state changes.
        String content = "FFFF0069AA05000002020000000000000000000057270BE30000289000320004000100 0100025014D20019001F001500000103103436303034343031323130303936303535333230323130333130303030313535313230323031323035303031350000FFFFFFFFFFFFFFFFFFFFD016"
                .replace(" ", "").substring(56, 60);
        DecimalFormat df = new DecimalFormat("0.00");

         Log.d("cssssss",df.format(Float.parseFloat(div(Integer.parseInt(content, 16), 100d, 3)+"")));
        initViews(view);
        isViewCreate = true;
    }


    /**
     * Divides with BigDecimal values built from the decimal text of each double, rounding half up
     * to scale places, so div(1234, 100.0, 2) is 12.34 and div(5, 8, 2) rounds 0.625 up to 0.63. A
     * negative scale throws IllegalArgumentException, and a zero divisor makes BigDecimal.divide
     * throw ArithmeticException.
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
    /**
     * For pager-style hosts: once the view exists and the page becomes visible, the title is shown
     * and the visible set-up runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreate && isVisibleToUser && isViewCreate) {
            title20kw.setVisibility(View.VISIBLE);
            onVisibleInt();
        }
    }


    /**
     * For hosts that show and hide fragments: hiding stops polling and timers, and showing repeats
     * the start-up chain.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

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
        // Nothing starts for a logged-out user, not even the poll.
        if (!UserShared.isLogin()) {
            return;
        }

        // Runs on each show and each resume, so dialogs are rebuilt and device and user data are
        // fetched again every time.
        init();
        /**
         * 判断是否是蓝牙模式
         */
        isBluetooth = true;

        /**
         * 周期读取数据
         */

        startNotificationTask(3);


    }

    private void unVisibleInt() {
        // Mirror of onVisibleInt. It stops the poll, the UI tick, handler2 messages and timer2,
        // resets the stall counters and guards, and closes the loading view. The Bluetooth link,
        // the state listener and any running TimeCount are left as they are.
        if (!UserShared.isLogin()) {
            return;
        }
       
        isBluetooth = false;
        /**
         * 清除周期任务及清除Handler发送的消息
         */
     
        errStopcount = 0;
        errStartcount = 0;
        isShowStopError = false;
        isShowChargeError = false;
        // Passing null removes every pending message and callback of handler2.
        handler2.removeCallbacksAndMessages(null);
        handler2.removeMessages(3);

        if (timer2 != null) {
            timer2.cancel();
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
        // Leaving the screen stops polling; onResume starts it again.
        super.onStop();
        unVisibleInt();

    }


    /**
     * 重新显示fragment,重置搜索状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Lets the next scan connect again after the page returns.
        isSearch = 0;
        onVisibleInt();
    }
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

        // Binds the views and tap listeners. Most controls route their taps to onClick, while the
        // debug button opens the log window directly.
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

        // rl_charge_error is bound in both styles; only the dark style makes it clickable.
        rl_charge_error = view.findViewById(R.id.rl_charge_error);
        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
            rl_charge_error.setOnClickListener(this);
        }
        lLError.setOnClickListener(this);


        //初始化开通即插即充弹窗
        initJcjcDialog("开通即插即充成功");
        // The door confirmation and the auto-charge result dialog are built once per view; the
        // other dialogs are built in init.
        initOpenDoorDialog();

        // The bind type decides whether the pile panels or the add-pile placeholder are shown
        // first.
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


        // Opens the debug window without adding a line to it.
        view.findViewById(R.id.tv_ble_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleDebugWindow("", true);
            }
        });
    }


    private void connect() {
        // Reads the saved pile MAC and owner phone. An empty MAC marks the link down and returns
        // without scanning.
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
 
        // The pile panels are shown only when the saved owner phone matches the logged-in user's
        // phone.
        if (!TextUtils.isEmpty(mobile) && SDKUserManager.getInstance().getUserModel().mobile.equals(mobile)) {
            linStartPile.setVisibility(View.VISIBLE);
            linPileInfo.setVisibility(View.VISIBLE);
            reNoPile.setVisibility(View.GONE);
        }


        //蓝牙未开启时提示
        if (!BluetoothUtils.isBlueEnable(getLifecycleActivity())) {
            // The Bluetooth-off dialog appears at most once per fragment, and only if the link was
            // up when this check ran.
            if (bluetoothTipShown == 0) {
                if (chargeTypes == 1) {
                    showNotEnableBlueTooth();
                }
                bluetoothTipShown = 1;
            }

        }


 
        // connect() runs on every device-info success and on every offline show, so the earlier
        // listener is replaced, not joined.
        ClientManager.getClient(getLifecycleActivity()).unregisterBluetoothStateListener(mBluetoothStateListener);
        ClientManager.getClient(getLifecycleActivity()).registerBluetoothStateListener(mBluetoothStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                BluetoothLog.v(String.format("onBluetoothStateChanged %b", openOrClosed));
                setBluetoothStatus(openOrClosed);
            }
        });



        // Scans even when Bluetooth is off; the state listener registered above starts another
        // scan when Bluetooth turns on.
        searchDevice();

    }


    /**
     * Called by the state listener. If a stall dialog is visible, both guards are set so another
     * is not stacked; otherwise they are cleared so the next stalled frame can show one. Turning
     * Bluetooth off marks the link down and lets the next scan connect, and shows the off dialog
     * only if one was built before and is not visible. Turning it on scans again.
     */
    private void setBluetoothStatus(Boolean openOrClosed) {
       
        if (jcjcDialogs != null && jcjcDialogs.isShowing()) {
            isShowChargeError = true;
            isShowStopError = true;
        } else {
            
            isShowChargeError = false;
            isShowStopError = false;
        }
        //蓝牙关闭
        if (!openOrClosed) { //弹出设置弹窗
           
            if (getLifecycleActivity() != null) {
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


    /**
     * Builds the permission helper and dialogs, then starts the two network chains: getDeviceInfo,
     * which leads to the Bluetooth connection, and getPileUser, which loads the pile user and its
     * cached password. The plan dialog is rebuilt only when it is not on screen.
     */
    private void init() {
        rxPermissions = new RxPermissions(getLifecycleActivity());

        initNormalDialog();
        //初始化蓝牙开启权限
        checkBleSupportAndInitialize();
        //初始化推送弹窗
        initPushDialog();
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

   

    /**
     * Without internet, the Bluetooth connection is tried at once if fine location is granted, and
     * nothing else loads. Otherwise the device-info request runs behind a loading view.
     */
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
                        // Success restarts the three-second poll, so queryPileStatus can use the
                        // new mDeviceInfo.
                        startNotificationTask(3);
                        PrefsUtil.write(getLifecycleActivity(),"pileTitle7kw",mDeviceInfo.name);

                        Bundle result = new Bundle();
                        result.putString("device_name", mDeviceInfo.name);
                        result.putInt("message_count", mDeviceInfo.messageCnt);
                        // The parent fragment manager passes the name and message count to any
                        // listener for update_title_bar_info.
                        getParentFragmentManager().setFragmentResult("update_title_bar_info", result);

                        // An empty connector id means no pile, so the ad image is loaded for the
                        // placeholder.
                        if (TextUtils.isEmpty(mDeviceInfo.getConnectorId())) {
                            Glide.with(Device7KWFragmentV2.this).load(Device7KWFragmentV2.this.mDeviceInfo.adImage).into(ivAdImage);
                        }
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GET_COMMON_NEWS, null, mDeviceInfo));

                        if (!lacksPermission(getLifecycleActivity())) {
                            // connect() starts the scan when a MAC is saved. The pile id and
                            // password saved below are read from prefs when getBlueToothLoginHex
                            // builds the login frame.
                            connect();
                        }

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
                        cancelLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

 
    /**
     * True when fine location is denied; both connect() call sites skip the scan in that case.
     */
    private boolean lacksPermission(Context context) {
  
        boolean isPermit = (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED);

        return isPermit;
    }

  

    
    /**
     * Tells the server about a booking cancellation done over Bluetooth; it is skipped when
     * offline. On failure it retries every three seconds up to three times: the counter goes 1, 2,
     * 3, and the fourth failure resets it to 0 without another try.
     */
    private void bluetoothInfo() {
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
    private PileUserModel pileUserModel;
    private Dialog pushDialog;
    private TextView pushTitle;
    private TextView tvConfirm;
    private TextView tvCancel;
    private View viweLine;

    /**
     * The cases compare ClickEvent.Type ordinals, so they depend on the declaration order of that
     * enum.
     */
    @Override
    public void onEventMainThread(ClickEvent event) {
        super.onEventMainThread(event);
        switch (event.type.ordinal()) {
            //拿到充电桩用户id后去显示详细信息
            case 62:
                // Loads details for the user id of the pile user loaded earlier.
                getPileUserInfo(pileUserModel.getUserId());
                break;
            case 59://根据设备id显示或隐藏充电桩
                // Shows the pile panels when the event's pile has an equipment id, and the
                // placeholder otherwise.
                if (event.data instanceof PileUserModel) {
                    PileUserModel pile = (PileUserModel) event.data;
                    boolean isHomePile = !StringUtils.isEmpty(pile.getEquipmentId());
                    isVisiblePile(isHomePile);
                }
                break;
            case 75:
                // Pile removed: the UI tick stops, the placeholder returns and the pile user is
                // reloaded.
                stopFragmentTask();
                linPileInfo.setVisibility(View.GONE);
                reNoPile.setVisibility(View.VISIBLE);
                getPileUser();
                break;
            //这里接收到地址后准备连接蓝牙
            case 66:
                // Another screen hands over the device and its UUIDs. Notifications are subscribed
                // directly without the MTU step, and a successful subscription still sends the
                // login frame.
                mDevice = (SearchResult) event.data;
                uuidReadService = event.uuidReadService;
                uuidRead = event.uuidRead;
                uuidWriteService = event.uuidWriteService;
                uuidwrite = event.uuidwrite;
                //mNotifyRsp 订阅通知发起的请求
                ClientManager.getClient(getLifecycleActivity()).notify(mDevice.getAddress(), UUID.fromString(uuidReadService),
                        UUID.fromString(uuidRead), mNotifyRsp);
                break;
            //发起一个读取数据的写请求
            case 96:
                //指令5510write
                String readOrder = getWriteData(3, "5510", "00");
                writeBlueToothHexOrder(writeOptionByte(readOrder), mDevice);
                break;
            //蓝牙监听结果的回调方法
            case 85:
                //得到对应方法的mNotifyRsp返回的数据
                BloothDataModel bloothDataModel = (BloothDataModel) event.data;
                Log.e("蓝牙连接成功", bloothDataModel.getInterfaceStatus() + "");
                // A status model from a Bluetooth frame. Its interface status is copied into both
                // status fields before setChargeStatus runs, so in pile mode the values 1, 2 and 3
                // all show the stop label.
                if (bloothDataModel != null) {
                    //设置充电按钮状态
                    int pileStatus = bloothDataModel.getInterfaceStatus();
                    PileUserModel model = new PileUserModel();
                    model.setInterfaceStatus(pileStatus);
                    //这里的枪状态之后再判断
                    model.setPileStatus(pileStatus);
                    model.setWorkStatus(bloothDataModel.getWorkStatus());
                    setChargeStatus(model);
                    boolean isHome = !StringUtils.isEmpty(bloothDataModel.getInterfaceStatusStr());
                    isVisiblePile(isHome);
                    linPileInfo.setVisibility(View.VISIBLE);
                    linStartPile.setVisibility(View.VISIBLE);
                    reNoPile.setVisibility(View.GONE);
                    setPileTitle(pileStatus, bloothDataModel.getInterfaceStatusStr());
                    setWorkStatusText(bloothDataModel.getWorkStatus());
                    // The door value comes from pileUserModel, which the door event and the server
                    // reply keep up to date.
                    setPilePhoto(bloothDataModel.getInterfaceStatus(), bloothDataModel.getWorkStatus(),
                            pileUserModel.getDoorStatus(), bloothDataModel.getPileStatusLight());
                    // Values are shown while charging or in a discharge mode (2 or 3), and dashes
                    // otherwise. Current energy is passed as both energy and power; setDevInfo
                    // recomputes power from current and voltage.
                    if (pileStatus == 3) {//充电中的电量显示
                        setDevInfo(bloothDataModel.getCurKwh(), bloothDataModel.getCurA(), bloothDataModel.getCurV(),
                                 String.valueOf(bloothDataModel.getCurTime()), bloothDataModel.getCurKwh());
                    } else if (bloothDataModel.getWorkStatus() == 2 || bloothDataModel.getWorkStatus() == 3) {//工作状态为2或3时的电量显示
                        setDevInfo(bloothDataModel.getCurKwh(), bloothDataModel.getCurA(), bloothDataModel.getCurV(),
                                 String.valueOf(bloothDataModel.getCurTime()), bloothDataModel.getCurKwh());
                    } else {
                        setDevInfo("--", "--", "--", "--", "--");
                    }
                }
                break;
            //蓝牙连接的回调
            case 68:
                // Connection state from the parser or other screens; 1 marks the link connected,
                // and any other value resets the link flags.
                chargeTypes = (int) event.data;
                if (chargeTypes == 1) {//已连接
                    tvBluetooth.setText("已连接");
                    tvBluetooth.setTextColor(getResources().getColor(R.color.light_1E7BFE));
                    isBluetoothConnect = true;
                } else {//未连接
                    tvBluetooth.setText("未连接");
                    isBluetoothSuss = false;
                    chargeTypes = 0;
                    tvBluetooth.setTextColor(getResources().getColor(R.color.light_7E7E7F));
                    isBluetoothConnect = false;
                }
                break;
            //推送消息显示弹出框
            case 76:
                // Push payload as JSON: action, content and url are taken when present and not
                // null, and a parse error leaves them empty. A redirect action adds the cancel
                // button and divider.
                String jsonStr = (String) event.data;
                String action = "";
                String content = "";
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.has("action") && !jsonObject.isNull("action")) {
                        action = jsonObject.optString("action");
                    }
                    if (jsonObject.has("content") && !jsonObject.isNull("content")) {
                        content = jsonObject.optString("content");
                    }
                    if (jsonObject.has("url")) {
                        pushUrl = "";
                        if (!jsonObject.isNull("url")) {
                            pushUrl = jsonObject.optString("url");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (action.contains("redirect")) {
                    tvConfirm.setText("确定");
                    tvCancel.setVisibility(View.VISIBLE);
                    viweLine.setVisibility(View.VISIBLE);
                } else {
                    tvConfirm.setText("好的");
                    tvCancel.setVisibility(View.GONE);
                    viweLine.setVisibility(View.GONE);
                }
                pushTitle.setText(content);
                pushDialog.show();
                break;
            //当前门状态
            case 81:
                // Door event: open (0) checks and locks the switch, and closed (1) unchecks and
                // enables it. The case then runs on into default, which only breaks.
                int doorType = (int) event.data;
                if (pileUserModel != null) {
                    pileUserModel.setDoorStatus(doorType);
                }
                if (doorType == 0) {//开门
                    switchDoor.setChecked(true);
                    switchDoor.setEnabled(false);
                } else if (doorType == 1) {//关门
                    switchDoor.setChecked(false);
                    switchDoor.setEnabled(true);
                }
            default:
                break;
        }
    }


    /**
     * Sets the main button from one status. In pile mode (work status 1), a pile status of 3 or an
     * interface status of 1 or 2 shows the stop label and sets chargeStatus to 1; anything else
     * shows the start label and sets 0. Other modes show a disabled start button and leave
     * chargeStatus as it was. The method always clears the pending click marker.
     */
    private void setChargeStatus(PileUserModel pile) {
        if (pile.getWorkStatus() == 1) {
            //如果枪状态为3或者接口状态为1、2则说明有车在充电-显示结束充电
            if (pile.getPileStatus() == 3 || pile.getInterfaceStatus() == 2 || pile.getInterfaceStatus() == 1) {
                tvTimeStartPile.setVisibility(View.VISIBLE);
                tvStartPile.setText("结束充电");
                chargeStatus = 1;
            } else {//显示开启充电
                tvTimeStartPile.setVisibility(View.VISIBLE);
                tvStartPile.setText("开启充电");
                chargeStatus = 0;
            }
        } else {//显示开启充电
            tvStartPile.setText("开启充电");
            tvStartPile.setEnabled(false);
            tvTimeStartPile.setEnabled(false);
        }
        LogUtil.e("------" + chargeStatus);
        isClick = false;
    }

    /**
     * Label colour: blue while charging (3), red for a fault (255), dark otherwise.
     */
    private void setPileTitle(int pileStatus, String title) {
        if (pileStatus == 3) {
            tvChargeState.setTextColor(getResources().getColor(R.color.light_1E7BFE));
        } else if (pileStatus == 255) {
            tvChargeState.setTextColor(getResources().getColor(R.color.light_DE361F));
        } else {
            tvChargeState.setTextColor(getResources().getColor(R.color.light_252626));
        }
        tvChargeState.setText(title);
    }

    /**
     * 显示设备下的所有信息
     */
    private void setDevInfo(String chargeDur, String electrical, String voltage,
                            String chargeTime, String power) {
        //如果为空,设置其状态投为--
        if (TextUtils.isEmpty(chargeDur) || chargeDur.contains("-")) {
            // Empty values, and any value containing a minus sign, dashes included, become dashes.
            chargeDur = "--";
        }
        if (TextUtils.isEmpty(electrical) || electrical.contains("-")) {
            electrical = "--";
        }
        if (TextUtils.isEmpty(voltage) || voltage.contains("-")) {
            voltage = "--";
        }
        if (TextUtils.isEmpty(chargeTime) || chargeTime.contains("-")) {
            chargeTime = "--分钟";
        } else {
            // In Bluetooth mode a zero-minute duration shows the seconds ticker: "0" with second
            // 17 reads as 17 followed by the seconds unit, while "25" gets the minutes unit. In
            // server mode the text is shown as given.
            if (chargeTypes == 1) {
                int chargeTimes = Integer.parseInt(chargeTime.replace("分钟", ""));
                if (chargeTimes == 0) {
                    chargeTime = second + "秒";
                } else {
                    chargeTime = chargeTime + "分钟";
                }
            }
        }
        if (TextUtils.isEmpty(power) || power.contains("-")) {
            power = "--";
        }
        //电压电流取整
        if (!voltage.equals("--")) {
            // Voltage and current are truncated to whole numbers, and energy is formatted with two
            // decimals.
            voltage = ((int) Float.parseFloat(voltage)) + "";
        }
        if (!electrical.equals("--")) {
            electrical = ((int) Float.parseFloat(electrical)) + "";
        }
        if (!chargeDur.equals("--")) {
            chargeDur = (new DecimalFormat("0.00")).format(Float.parseFloat(chargeDur));
        }
        tvChargeDur.setText(String.format("%s度", chargeDur));
        tvElectrical.setText(String.format("%sA", electrical));
        tvVoltage.setText(String.format("%sV", voltage));
        tvChargeTime.setText(String.format("%s", chargeTime));
        // Power is recomputed whenever current and voltage are known: 32 A and 230 V give 7360 W,
        // shown as 7.4 kW.
        if (!electrical.equals("--") && !voltage.equals("--")) {
            DecimalFormat fnum = new DecimalFormat("0.0");
            power = fnum.format(Float.valueOf(electrical) * Float.valueOf(voltage) / 1000f);
        }
        tvPower.setText(String.format("%skW", power));
    }

    /**
     * 获取开启充电桩门锁的指令
     */
    private byte[] getOpenPieDoorOrder() {
        //有保存的密码就用  否则使用1111
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        // An empty saved password falls back to 1111, as in every command builder here.
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }
        // The password as hex text is the only data of the 5509 door command.
        String pwdStr = Utils.str2HexStr(pass);
        String order = getWriteData(6, "5509", pwdStr);
        byte[] orderBytes = writeOptionByte(order);
        return orderBytes;
    }

    /**
     * 获取灯光操作的指令
     */
    private byte[] getOpenLightOrder(boolean isOpen) {
        //有保存的密码就用  否则使用1111
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }
        String order;
        String pwdStr = Utils.str2HexStr(pass);
        // The last data byte selects the light action: 00 when isOpen is true, 01 otherwise.
        if (isOpen) {
            order = getWriteData(7, "550F", pwdStr + "00");
        } else {
            order = getWriteData(7, "550F", pwdStr + "01");
        }
        byte[] orderBytes = writeOptionByte(order);
        return orderBytes;
    }

    //获取取消预约订单的二进制命令
    private byte[] getCancelAppointmentOrder() {
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }
        String pwdStr = Utils.str2HexStr(pass);
        // The booking-cancel command 550B carries only the password; its AA 0B reply clears the
        // saved booking.
        String order = getWriteData(6, "550B", pwdStr);
        byte[] orderBytes = writeOptionByte(order);
        return orderBytes;
    }


    /**
     * 蓝牙发出命令
     */
    private void writeBlueToothHexOrder(byte[] orderBytes, SearchResult seacher) {
        // With no device the command is dropped with a toast. Otherwise it is logged to the debug
        // window and written. The write result reaches mWriteRsp, and replies arrive through
        // mNotifyRsp.
        if (seacher != null) {
            bleDebugWindow("蓝牙发送数据：" + formatMsgContent(orderBytes), false);
            ClientManager.getClient(getLifecycleActivity()).write(seacher.getAddress(), UUID.fromString(uuidWriteService),
                    UUID.fromString(uuidwrite), orderBytes, mWriteRsp);
        } else {
            showToast("未连接到充电桩");
        }
    }
    /**
     * Light value before the last Bluetooth light command, 0 or 1, which the four-second timer
     * compares against.
     */
    private int lastStatus = 0;
    private Dialog openDoorDialog;
    /**
     * Door value before the last door command.
     */
    private int lastDoorStatus = 0;
    /**
     * Error text from the last server reply, added to the fault dialog.
     */
    private String errorCode;
    private int chargeStatus = 0; //0未充电未预约 1标示充电中
    private int netType;

    /**
     * Dispatches taps by view id. The door, light, booking and start controls first check
     * modelStatus: pile status 255 shows the fault dialog and 0 shows the offline dialog, and only
     * other states reach the action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lySwitchDoor) {
            if (modelStatus.getPileStatus() == 255) {
                tvStartPile.setEnabled(true);
                tvTimeStartPile.setEnabled(true);
                errorDialog();
            } else if (modelStatus.getPileStatus() == 0) {
                offLineDialog();
            } else {
                // The door can only be opened from a non-zero door state. The confirmation appears
                // only while the switch shows closed, and an already-open door gets a hint to
                // close it by hand.
                if (pileUserModel != null) {
                    if (pileUserModel.getDoorStatus() != 0) {
                        lastDoorStatus = pileUserModel.getDoorStatus();
                        if (!switchDoor.isChecked()) {
                            openDoorDialog.show();
                        }
                    } else {
                        showToast("门已打开，请手动关闭电桩门锁");
                    }
                }
            }
        } else if (v.getId() == R.id.lySwitchStatus) {
            // Light toggling needs the Bluetooth link or internet.
            if (chargeTypes == 0 && !NetUtils.IsHaveInternet()) {
                ToastUtils.show("无法连接网络");
                return;
            }
            if (checkObjAllFieldsIsNull(modelStatus.getPileStatus())) {
                return;
            }
            if (modelStatus.getPileStatus() == 255) {
                tvStartPile.setEnabled(true);
                tvTimeStartPile.setEnabled(true);
                errorDialog();
            } else if (modelStatus.getPileStatus() == 0) {
                offLineDialog();
            } else {
                // The light can be switched only with no gun plugged in, in pile mode, with pile
                // status 1 and no booking; every other case shows the light explanation.
                if (modelStatus.getGunStatus() != 0) {
                    showDialog(getString(R.string.kw7_light_desc));
                } else {
                    if (modelStatus.getWorkStatus() == 1 && modelStatus.getPileStatus() == 1 && isReservation == 0) {
                        // Over Bluetooth, the four-second timer judges the outcome from the light
                        // value that frames report; over the server, switchLight reads the reply.
                        if (chargeTypes == 1) {
                            countDownType = 0;
                            timer.start();
                            if (switchLight.isChecked()) {
                                lastStatus = 0;
                                showLoading("状态指示灯关闭中，请稍后");
                                writeBlueToothHexOrder(getOpenLightOrder(false), mDevice);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("switchStatus_var", "关");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                lastStatus = 1;
                                showLoading("状态指示灯开启中，请稍后");
                                writeBlueToothHexOrder(getOpenLightOrder(true), mDevice);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("switchStatus_var", "开");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (mPileUserModel != null) {
                                switchLight(mPileUserModel.getEquipmentId());
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("switchStatus_var", "开");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                switchLight(null);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("switchStatus_var", "关");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        showDialog(getString(R.string.kw7_light_desc));
                    }
                }
            }
        } else if (v.getId() == R.id.ivRefreshPile) {//监听刷新按钮
            // Refresh: the four-second timer closes the loading view. With the Bluetooth link up
            // only the loading view is shown, since the poll already sends status queries;
            // otherwise one server query runs at once.
            countDownType = 2;
            timer.start();
            if (chargeTypes == 1) {
                showLoading("正在刷新...");
                return;
            }
            if (!NetUtils.IsHaveInternet()) {
                ToastUtils.show("无法连接网络");
                return;
            }
            showLoading("正在刷新...");
            queryPileStatus();
        } else if (v.getId() == R.id.tvPileSetting) {
            if (!NetUtils.IsHaveInternet()) {
                ToastUtils.show("无法连接网络");
                return;
            }
            // Settings and records need network access and the loaded device info; they pass its
            // connector id on.
            if (mDeviceInfo != null) {
                Intent intent = new Intent(getLifecycleActivity(), SettingActivity.class);
                intent.putExtra("deviceType", 1);
                intent.putExtra("connectorId", mDeviceInfo.getConnectorId());
                getLifecycleActivity().startActivity(intent);
            }
        } else if (v.getId() == R.id.tvPileRecord) {
            if (!NetUtils.IsHaveInternet()) {
                ToastUtils.show("无法连接网络");
                return;
            }
            if (mDeviceInfo == null)
                return;
            Intent intent = new Intent(getLifecycleActivity(), ChargeRecordActivity.class);
            intent.putExtra("connectorId", mDeviceInfo.getConnectorId());
            getLifecycleActivity().startActivity(intent);
        } else if (v.getId() == R.id.tvTimeStartPile) {//定时充电
            if (modelStatus != null) {
                if (modelStatus.getPileStatus() == 255) {
                    tvTimeStartPile.setEnabled(true);
                    tvStartPile.setEnabled(true);
                    errorDialog();
                } else if (modelStatus.getPileStatus() == 0) {
                    offLineDialog();
                } else {
                    // A booking cannot be made while the button offers stopping. The booking
                    // screen gets the channel and Bluetooth identifiers and reports back to
                    // onActivityResult with request code 0.
                    if (TextUtils.equals(tvStartPile.getText().toString(), "结束充电")) {
                        showDialog("您的充电桩正在充电中<br />请结束充电后预约", true);
                    } else {
                        if (chargeTypes == 0 && netType != 0) {
                            showToast("电桩未联网,不能开始定时充电");
                            return;
                        }
                        Intent intent = new Intent(getLifecycleActivity(), ReserveChargeActivity.class);
                        intent.putExtra("chargeTypes", chargeTypes);//充电类型
                        intent.putExtra("isReservation", isReservation);
                        intent.putExtra("uuidWriteService", uuidWriteService);
                        intent.putExtra("uuidwrite", uuidwrite);
                        intent.putExtra("uuidReadService", uuidReadService);//人人桩连接用的
                        intent.putExtra("uuidRead", uuidRead);//人人桩连接用的
                        intent.putExtra("SearchResult", mDevice);//人人桩用的
                        startActivityForResult(intent, 0);
                    }
                }
            }
        } else if (v.getId() == R.id.ivBluetoothQuestion) {
            showDialog("1、确保充电桩已供电，且在蓝牙通信范围（10米）内<br>2、点击蓝牙连接，进入蓝牙搜索页，选择您的充电桩，蓝牙名称为XD（或BD）+桩编号后10 位，如XD2009020001<br>3、待页面出现“蓝牙连接成功”后，您可通过蓝牙方式控制充电桩");
        } else if (v.getId() == R.id.ivLightQuestion) {//灯光问号
            showDialog(getString(R.string.kw7_light_desc));
        } else if (v.getId() == R.id.tvBluetooth) {
            // From Build.VERSION_CODES.S on, missing location, scan or connect permissions are
            // requested and the tap ends there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                List<String> perms = new ArrayList<>();
                addPermission(perms, Manifest.permission.ACCESS_FINE_LOCATION);
                addPermission(perms, Manifest.permission.BLUETOOTH_SCAN);
                addPermission(perms, Manifest.permission.BLUETOOTH_CONNECT);
                if (perms.size() > 0) {
                    String[] permArr = new String[perms.size()];
                    perms.toArray(permArr);
                    requestPermissions(permArr, 1);
                    return;
                }
            }
            if (!BluetoothUtils.isBlueEnable(getLifecycleActivity())) {
                showNotEnableBlueTooth();
            } else {
                // The current device is passed as JSON to the device selection screen.
                SDKRouteManager.getInstance().toSelectBuletoothListV2(getLifecycleActivity(), new Gson().toJson(mDevice), 0);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("myHomeBluetoothStatus_var", tvBluetooth.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tvAdd) {
            SDKRouteManager.getInstance().toAdd7KwPersionPile(getLifecycleActivity(), 1);
        } else if (v.getId() == R.id.tvStartPiles) {
            // Double taps are ignored; the start is refused only when Bluetooth is off and there
            // is also no internet.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (!BluetoothUtils.isBlueEnable(getLifecycleActivity())
                    && !NetUtils.IsHaveInternet()) {
                showToast("无法连接网络");
                return;
            }
            isChargeError = false;
            if (modelStatus != null) {
                if (modelStatus.getPileStatus() == 255) {
                    errorDialog();
                } else if (modelStatus.getPileStatus() == 0) {
                    offLineDialog();
                } else {
                    pieStarCharge();
                }
            }
        } else if (v.getId() == R.id.lLError) {
            if (ivErrorTip.getVisibility() == View.VISIBLE) {
                errorDialog();
            }
        } else if (v.getId() == R.id.rl_charge_error) {
            Log.e("chargeTypes", String.valueOf(chargeTypes));
            // Server mode picks the message by the last reply's exception type. Bluetooth mode
            // picks it by errChargeStatus 1 or 3, and any other value shows nothing.
            if (chargeTypes == 0) {
                if (mPileUserModel != null) {
                    if (mPileUserModel.getExceptionInfo().getExceptionType().equals("START_CHARGING_EXP")) {
                        initJcjcDialogs(mPileUserModel.getExceptionInfo().getExceptionStatusEnum().getSTART_CHARGING_EXP(), 1);
                        jcjcDialogs.show();
                    } else {
                        initJcjcDialogs(mPileUserModel.getExceptionInfo().getExceptionStatusEnum().getEND_CHARGING_EXP(), 1);
                        jcjcDialogs.show();
                    }
                }
            } else {
                if (errChargeStatus == 1) {
                    initJcjcDialogs("充电桩已启动，车辆未充电，如需立即充电，请重新插枪", 1);
                    jcjcDialogs.show();
                } else if (errChargeStatus == 3) {
                    initJcjcDialogs("充电桩停止输出\n请确认车辆是否已完成充电", 1);
                    jcjcDialogs.show();
                }

            }

        }
    }

    /**
     * True when the runtime class itself declares a field with that name; inherited fields are not
     * found, and a SecurityException also yields true.
     */
    public boolean checkFields(Object owner, String fieldName) {
        Class ownerClass = owner.getClass();

        try {
            ownerClass.getDeclaredField(fieldName);//获取申明的字段
        } catch (NoSuchFieldException e) {
            e.printStackTrace();                          //获取不到字段
            return false;
        } catch (SecurityException e1) {

        }
        return true;
    }

    /**
     * Returns true for null, or when every declared field, static ones included, is null or prints
     * as an empty string; the first field with text returns false. Each field is printed, and any
     * reflection error ends the scan with true.
     */
    public static boolean checkObjAllFieldsIsNull(Object object) {
        if (null == object) {
            return true;
        }

        try {
            for (Field f : object.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                System.out.print(f.getName() + ":");
                System.out.println(f.get(object));
                if (f.get(object) != null && !StringUtils.isEmpty(f.get(object).toString())) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void offLineDialog() {//充电桩离线
        showDialog("充电桩离线，请断开充电桩供电重新上电或拨打售后<br />服务电话 <font color='#1E7BFE'>400 000 0000</font>", false);
    }

    private void errorDialog() {
        // The fault text and phone come from mDeviceInfo when it has been loaded.
        String msg = mDeviceInfo != null
                ? mDeviceInfo.getFaultText() + " <font color='#1E7BFE'>" + mDeviceInfo.getFaultMobile() + "</font>"
                : "充电桩故障";
        // The error code from the last server reply is added on its own line.
        if (!TextUtils.isEmpty(errorCode)) {
            msg += ("<br />" + errorCode);
        }
        showDialog(msg, true);
    }

    /**
     * Start command 5507: the password as hex, then 000000, then the order number as hex text.
     */
    private byte[] getChargeOrder() {
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }

        String presenterPass = Utils.str2HexStr(pass);
        String orderNo = Utils.str2HexStr(produceOrderNo());
        LogUtil.d(orderNo + "=====");
        String data_options;
        // 密码 + 000000 + 订单号
        data_options = presenterPass + "000000" + orderNo;
        String order = getWriteData(25, "5507", data_options);
        return writeOptionByte(order);
    }

    private String produceOrderNo() {
        // nextInt(899) gives 0 to 898, so the prefix runs from 100 to 998 and is followed by the
        // millisecond clock digits.
        Integer i = new Random().nextInt(899) + 100;
        String strCurrTimeMills = String.valueOf(System.currentTimeMillis());
        String present = i + strCurrTimeMills;
        return present;
    }

    /**
     * Sends the logged-in user's profile, cached balance and car data to the server, and passes
     * the returned id on to getPileUserInfo, which loads the pile details.
     */
    private void getPileUser() {
        UserModel user = SDKUserManager.getInstance().getUserModel();
        PileUserInfoModel infoModel = new PileUserInfoModel();
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setAccount(user.mobile + "");
        userInfoModel.setName(user.nickName);
        userInfoModel.setPhone(user.mobile);
        userInfoModel.setSex(user.gender + "");
        userInfoModel.setAvatar(user.imgUrl);
        String balance = PrefsUtil.read(getLifecycleActivity(), "userBalance", "");
        if (!StringUtils.isEmpty(balance)) {
            userInfoModel.setMoney(balance);
        }
        infoModel.setUser(userInfoModel);
        CarInfoModel carInfoModel = new CarInfoModel();
        carInfoModel.setCarBrand(user.carBrands);
        carInfoModel.setCarModel(user.carType);
        carInfoModel.setCarNo(user.plate);
        carInfoModel.setVinCode(user.vin);
        infoModel.setCar(carInfoModel);
        infoModel.setOperatorId(BQSDKApplication.operatorId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(infoModel));
        Task.createPile(PileService.class)
                .queryUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<PileUserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PileUserModel pileUserModel) {
                        getPileUserInfo(pileUserModel.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getPileUserInfo(String userId) {
        // An empty id stops here with a toast.
        if (StringUtils.isEmpty(userId)) {
            showToast("用户信息有错");
            return;
        }
        Map<String, Object> pileParams = new HashMap<>();
        pileParams.put("operatorId", BQSDKApplication.operatorId);
        pileParams.put("userId", userId);
        RequestBody pileBody =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), new Gson().toJson
                                (pileParams));
        Task.createPile(PileService.class)
                .queryPileUserInfo(pileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<PileUserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PileUserModel pileUserModel) {
                        cancelLoading();
                        Device7KWFragmentV2.this.pileUserModel = pileUserModel;
                        Device7KWFragmentV2.this.pileUserModel.setEquipmentId(pileUserModel.getEquipmentId());
                        // queryPileStatus, closeCharge, pieStarCharge and bluetoothDataReport read
                        // back the user JSON cached here, and every Bluetooth command uses the
                        // saved password.
                        PrefsUtil.write(getLifecycleActivity(), "private_pile_user_info",
                                new Gson().toJson(pileUserModel));
                        PrefsUtil.write(getLifecycleActivity(), "curPilePass",
                                Device7KWFragmentV2.this.pileUserModel.getPwd());
                        isVisiblePile(!StringUtils.isEmpty(Device7KWFragmentV2.this.pileUserModel.getEquipmentId()));
                        // Pile mode with pile status 2 is shown as charging here.
                        if (pileUserModel.getWorkStatus() == 1 && pileUserModel.getPileStatus() == 2) {
                            //充电中
                            tvStartPile.setText("结束充电");
                            tvStartPile.setEnabled(true);
                            tvTimeStartPile.setVisibility(View.VISIBLE);
                            chargeStatus = 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * When a pile exists, shows the pile panels, refreshes the booking and restarts the two-second
     * UI tick; otherwise shows the placeholder.
     */
    private void isVisiblePile(boolean hasPile) {
        if (hasPile) {
            linPileInfo.setVisibility(View.VISIBLE);
            linStartPile.setVisibility(View.VISIBLE);
            reNoPile.setVisibility(View.GONE);
            getAppointmentTimeInfo();
            startFragmentTask(2);
        } else {
            linStartPile.setVisibility(View.GONE);
            linPileInfo.setVisibility(View.GONE);
            reNoPile.setVisibility(View.VISIBLE);
        }

    }
    private TextView jcjcTitle;
    private Dialog jcjcDialog;
    /**
     * Booking charge type from the last server reply, written to prefs together with the booking.
     */
    private int chargeType;
    /**
     * 0 for a one-time booking; other values for a daily one.
     */
    private int mLoop;
    /**
     * 1 while a start or stop is under way, so setPilePhoto does not re-enable the buttons in pile
     * mode; TimeCount.onFinish sets it back to 0.
     */
    private int click = 0;
    /**
     * 1 after a server stop and 2 after a server start. The next status reply with pile status 2
     * or 3, respectively, ends the countdown and resets this to 0.
     */
    private int chargeStopStatus = 0;
    /**
     * A successful subscription also sets it; once it is true, queryPileStatus skips server
     * queries even while chargeTypes is 0.
     */
    private boolean isBluetoothSuss = false;// 判断连接是否成功，如果成功，中断http请求

    private void queryPileStatus() {
        // With the Bluetooth link up, a status-query frame is written and onNotify parses its
        // reply. The server is asked only when no link has been reached, device info is loaded and
        // a cached pile user exists.
        if (chargeTypes == 1) {
            writeBlueToothHexOrder(getCheckPileStatusOrder(), mDevice);
            return;
        }

        if (isBluetoothSuss) {
            return;
        }

        if (mDeviceInfo == null) {
            return;
        }

        String Userinfo = PrefsUtil.read(getLifecycleActivity(), "private_pile_user_info", "");
        pileUserModel = new Gson().fromJson(Userinfo, PileUserModel.class);
        if (pileUserModel == null) {
            return;
        }

        Map<String, Object> map = new HashMap();
        map.put("equipmentId", mDeviceInfo.connectorId);
        map.put("operatorId", BQSDKApplication.operatorId);
        map.put("userId", pileUserModel.getUserId());

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));

        PileService pileService = Task.createKwService(PileService.class);
        pileService.queryPileStatus(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(Rxlife.life(this))
                .subscribe(new Observer<PileUserModel>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PileUserModel mPileUserModel) {
                        Log.d("门状态", mPileUserModel.getDoorStatus() + "");
                        // The reply is stored, then drives the exception banner, the booking, the
                        // values, the buttons and the image, in that order.
                        Device7KWFragmentV2.this.mPileUserModel = mPileUserModel;

                        //充电桩故障判断（app页面内容）
                        if (mPileUserModel.getExceptionInfo().getException()) {//异常状态
                            // Exceptions are shown only in server mode and the dark style. Any
                            // return below ends the whole handler, so that reply does not update
                            // modelStatus, the booking or the buttons.
                            if (chargeTypes == 0) {
                                if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                    if (mPileUserModel.getExceptionInfo().getException() == true) {
                                        // After a stop request the exception is ignored, and so is
                                        // the rest of the reply.
                                        if(endCharge){
                                            return;
                                        }
                                        rl_charge_error.setVisibility(View.VISIBLE);
                                        isChargeError = true;
                                        // A start exception shows the starting banner and its
                                        // dialog once per episode; any other type shows the paused
                                        // banner and the stop dialog once.
                                        if (mPileUserModel.getExceptionInfo().getExceptionType().equals("START_CHARGING_EXP")) {
                                            tvChargeStatus.setText("充电启动中");
                                            if (!isShowChargeError) {
                                                if (jcjcDialogs != null && jcjcDialogs.isShowing()) {
                                                    isShowChargeError = true;
                                                    return;
                                                }
                                                initJcjcDialogs(mPileUserModel.getExceptionInfo().getExceptionStatusEnum().getSTART_CHARGING_EXP(), 1);//充电启动中
                                                jcjcDialogs.show();
                                                isShowChargeError = true;
                                            }
                                        } else {
                                            tvChargeStatus.setText("充电暂停");
                                            if (!isShowStopError) {
                                                if (jcjcDialogs != null && jcjcDialogs.isShowing()) {
                                                    isShowStopError = true;
                                                    return;
                                                }
                                                initJcjcDialogs(mPileUserModel.getExceptionInfo().getExceptionStatusEnum().getEND_CHARGING_EXP(), 1);//充电暂停
                                                jcjcDialogs.show();
                                                isShowStopError = true;
                                            }
                                        }

                                    }
                                }
                                tvAppointment.setVisibility(View.GONE);//预约进行中
                                tvChargeState.setVisibility(View.GONE);//预约倒计时
                            }
                        } else {
                            // Without an exception, the banner and its guards are cleared, and the
                            // booking and state labels are shown again.
                            if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                rl_charge_error.setVisibility(View.INVISIBLE);
                                isChargeError = false;
                                isShowStopError = false;
                                isShowChargeError = false;
                            }

                            if (!TextUtils.isEmpty(tvAppointment.getText().toString())) {
                                tvAppointment.setVisibility(View.VISIBLE);//预约进行中
                            }
                            tvChargeState.setVisibility(View.VISIBLE);//预约倒计时
                        }

                        // The server reply replaces the whole page state, dropping values set by
                        // Bluetooth frames until the next frame arrives.
                        modelStatus = mPileUserModel;
                        workMode = mPileUserModel.getWorkStatus();
                        // In pile mode the booking is skipped while charging (3). Booking details
                        // are cached under chargeType, progress, mLoop and timingCharge, and the
                        // standby frame and onActivityResult read them back.
                        if (workMode == 1) {// 查询有无预约，如果没有则隐藏预约布局
                            if (mPileUserModel.getPileStatus() != 3) {// 不是结束状态
                                isReservation = mPileUserModel.getReservationInfo().getIsReservation();
                                if (isReservation == 1) {//有预约 判断有无桩故障，（app页面内容）
                                    if (mPileUserModel.getExceptionInfo().getException()) {//异常状态
                                        tvAppointment.setVisibility(View.GONE);
                                    } else {
                                        tvAppointment.setVisibility(View.VISIBLE);
                                    }

                                    chargeType = mPileUserModel.getReservationInfo().getChargeType();
                                    if (getLifecycleActivity() != null) {
                                        PrefsUtil.write(getLifecycleActivity(), "chargeType", chargeType);
                                        PrefsUtil.write(getLifecycleActivity(), "progress", mPileUserModel.getReservationInfo().getChargeValue());
                                        mLoop = mPileUserModel.getReservationInfo().getIsCycle();
                                        PrefsUtil.write(getLifecycleActivity(), "mLoop", mLoop);
                                        PrefsUtil.write(getLifecycleActivity(), "timingCharge", mPileUserModel.getReservationInfo().getDateTime());
                                    }
                                    tvAppointment.setText(String.format("%s", mPileUserModel.getReservationInfo().getReservationContent()));
                                } else {// 没有预约
                                    if (getLifecycleActivity() != null) {
                                        PrefsUtil.write(getLifecycleActivity(), "timingCharge", "");
                                    }
                                    tvAppointment.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // In other modes the booking is read whatever the pile status, and the
                            // chargeType saved is the value kept from earlier replies.
                            isReservation = mPileUserModel.getReservationInfo().getIsReservation();

                            if (isReservation == 1) {// 有预约
                                if (mPileUserModel.getExceptionInfo().getException()) {//异常状态
                                    tvAppointment.setVisibility(View.GONE);
                                } else {
                                    tvAppointment.setVisibility(View.VISIBLE);
                                }
                                mLoop = mPileUserModel.getReservationInfo().getIsCycle();
                                PrefsUtil.write(getLifecycleActivity(), "chargeType", chargeType);
                                PrefsUtil.write(getLifecycleActivity(), "progress", mPileUserModel.getReservationInfo().getChargeValue());
                                PrefsUtil.write(getLifecycleActivity(), "mLoop", mLoop);
                                PrefsUtil.write(getLifecycleActivity(), "timingCharge", mPileUserModel.getReservationInfo().getDateTime());
                                tvAppointment.setText(String.format("%s", mPileUserModel.getReservationInfo().getReservationContent()));
                            } else {// 没有预约
                                PrefsUtil.write(getLifecycleActivity(), "timingCharge", "");
                                tvAppointment.setVisibility(View.GONE);
                            }
                        }

                        errorCode = mPileUserModel.getErrorCodeMessage();
                        // pileUserModel was reloaded from prefs before the request, so the door
                        // value is copied onto it for the door switch and the Bluetooth model
                        // path.
                        pileUserModel.setDoorStatus(mPileUserModel.getDoorStatus());

                        if (mPileUserModel.getPileStatus() == 3) {
                            setDevInfo(mPileUserModel.getThisElectricity(), mPileUserModel.getChargeDischargeElectricCurrent(), mPileUserModel.getChargeDischargeVoltage(), "" + mPileUserModel.getChargingTime(), mPileUserModel.getThisElectricity());
                        } else if (mPileUserModel.getWorkStatus() == 2 || mPileUserModel.getWorkStatus() == 3) {
                            setDevInfo(mPileUserModel.getThisElectricity(), mPileUserModel.getChargeDischargeElectricCurrent(), mPileUserModel.getChargeDischargeVoltage(), "" + mPileUserModel.getChargingTime(), mPileUserModel.getThisElectricity());
                        } else {
                            setDevInfo("--", "--", "--", "--", "--");
                        }

                        // Over the server channel, the gun state comes from the status text alone.
                        if (mPileUserModel.getPileStatusStr().contains("已插枪")) {
                            isGun = true;
                        } else {
                            isGun = false;
                        }

                        setChargeStatus(mPileUserModel);

                        setPileTitle(mPileUserModel.getPileStatus(), mPileUserModel.getPileStatusStr());

                        setWorkStatusText(mPileUserModel.getWorkStatus());

                        setPilePhoto(mPileUserModel.getPileStatus(), mPileUserModel.getWorkStatus(), mPileUserModel.getDoorStatus(), mPileUserModel.getPileStatusLight());

                        // Auto-charge result 1 or 2 shows the matching title in the single
                        // auto-charge dialog, unless that dialog is already visible.
                        if (mPileUserModel.getAutoChargeSuccess().contains("1")) {//1.即插即充开启成功
                            jcjcTitle.setText("即插即充开启成功");
                            if (!jcjcDialog.isShowing()) {
                                jcjcDialog.show();
                            }
                        } else if (mPileUserModel.getAutoChargeSuccess().contains("2")) {//2.即插即充开启失败
                            jcjcTitle.setText("即插即充开启失败");
                            if (!jcjcDialog.isShowing()) {
                                jcjcDialog.show();
                            }
                        }


                        // The Bluetooth name, MAC and password from the server are saved only when
                        // both the MAC and the password are present.
                        if (!StringUtils.isEmpty(mPileUserModel.getMacPath()) && !StringUtils.isEmpty(mPileUserModel.getBluetoothPassword())) {
                            PrefsUtil.write(getLifecycleActivity(), "curBluetoothName", mPileUserModel.getBluetoothName());
                            PrefsUtil.write(getLifecycleActivity(), "curDevAddress", mPileUserModel.getMacPath());
                            PrefsUtil.write(getLifecycleActivity(), "curBluetoothPassword", mPileUserModel.getBluetoothPassword());
                        }

                        // Ends the countdown when the reply confirms the requested change: status
                        // 2 confirms a stop, and status 3 confirms a start.
                        if (modelStatus.getPileStatus() == 2) {
                            if (chargeStopStatus == 1) {
                                stopLoadings();
                                chargeStopStatus = 0;// 弹窗关闭，状态还原
                            }
                        } else if (modelStatus.getPileStatus() == 3) {
                            if (chargeStopStatus == 2) {
                                stopLoadings();
                                chargeStopStatus = 0;// 弹窗关闭，状态还原
                            }
                        }

                        // Reconciles the button with the reply. If the page thinks it is idle but
                        // the pile is charging in pile mode, the stop label is shown; if it thinks
                        // it is charging but the status is 2, the start label returns.
                        if (chargeStatus == 0) {
                            if (mPileUserModel.getPileStatus() == 3 && mPileUserModel.getWorkStatus() == 1) {
                                notificationRunnable = null;
                                tvTimeStartPile.setVisibility(View.VISIBLE);
                                tvStartPile.setText("结束充电");
                                tvStartPile.setEnabled(true);
                                if (mPileUserModel.getWorkStatus() == 0 || mPileUserModel.getWorkStatus() == 2) {
                                    tvStartPile.setText("开启充电");
                                    tvStartPile.setEnabled(false);
                                }
                                chargeStatus = 1;
                                isClick = false;
                            }
                        } else {
                            if (mPileUserModel.getPileStatus() == 2) {
                                notificationRunnable = null;
                                tvTimeStartPile.setVisibility(View.VISIBLE);
                                isCharging = false;
                                tvStartPile.setText("开启充电");
                                tvStartPile.setEnabled(true);
                                chargeStatus = 0;
                                isClick = false;
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removing this key drops the saved fragment state from the bundle, so the host does not
     * restore fragments from it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");
    }

    /**
     * 充电桩当前的状态图片
     *
     * @param pileStatus
     */
    private void setPilePhoto(int pileStatus, int workMode, int doorStates, int lights) {
        // Light value 0 checks the switch; any other value unchecks it.
        if (lights == 0) {
            switchLight.setChecked(true);
        } else {
            switchLight.setChecked(false);
        }

        if (pileStatus == 255) {
            ivErrorTip.setVisibility(View.VISIBLE);
        } else {
            ivErrorTip.setVisibility(View.GONE);
        }

        llBottomContent.setVisibility(View.VISIBLE);
        tvChargeTimeStr.setText("当前充电时长");
        // Offline (0): only the door switch and the plain image are updated, and the buttons keep
        // their state.
        if (pileStatus == 0) {
            if (doorStates == 0) {//开门
                switchDoor.setChecked(true);
            } else {//关门
                switchDoor.setChecked(false);
            }
            ivPile.setImageResource(R.drawable.ic_7kw_pile_black_dark);
        } else {
            LogUtil.d("Android File Transfer" + doorStates);
            // Work status 0: the start controls are disabled and the values row is hidden.
            if (workMode == 0) {
                tvChargeDurStr.setText("当前充电量");
                ivPile.setImageResource(R.drawable.ic_7kw_charge_dark);
                if (pileStatus == 255) {//桩故障
                    ivPile.setImageResource(R.drawable.ic_7kw_charge_fault_dark);
                }

                tvStartPile.setText("开启充电");
                tvTimeStartPile.setEnabled(false);
                tvStartPile.setEnabled(false);
                llBottomContent.setVisibility(View.GONE);
            } else if (workMode == 1) {
                tvChargeDurStr.setText("当前充电量");
                // Buttons are re-enabled only while no start or stop is under way.
                if (click == 0) {
                    tvTimeStartPile.setEnabled(true);
                    tvStartPile.setEnabled(true);
                }
                if (doorStates == 0) {//开门
                    switchDoor.setChecked(true);
                    switchDoor.setEnabled(false);
                    if (lights == 0) {
                        ivPile.setImageResource(R.drawable.ic_7kw_pile_open_door_light_dark);
                    } else {
                        ivPile.setImageResource(R.drawable.ic_7kw_pile_open_door_black_dark);
                    }
                    if (pileStatus == 255) {
                        //桩故障
                        ivPile.setImageResource(R.drawable.ic_7kw_pile_open_door_fault_dark);
                    }
                } else {//关门
                    switchDoor.setChecked(false);
                    switchDoor.setEnabled(true);
                    if (lights == 0) {
                        if (isGun) {
                            ivPile.setImageResource(R.drawable.ic_7kw_pile_light_dark);
                        } else {
                            ivPile.setImageResource(R.drawable.ic_7kw_pile_light_dark);
                        }
                    } else {
                        ivPile.setImageResource(R.drawable.ic_7kw_pile_black_dark);
                    }
                    if (pileStatus == 255) {//桩故障
                        ivPile.setImageResource(R.drawable.ic_7kw_pile_fault_dark);
                    }
                }

                // Charging clears the booking flag and hides its text.
                if (pileStatus == 3) {
                    isReservation = 0;
                    tvAppointment.setVisibility(View.GONE);//预约进行中
                }
            } else if (workMode == 2) {//放电
                // Discharge modes 2 and 3 disable the start controls, hide the values row, and
                // relabel the duration and energy for discharging.
                ivPile.setImageResource(R.drawable.ic_7kw_charge_dark);
                if (pileStatus == 255) {
                    //桩故障
                    ivPile.setImageResource(R.drawable.ic_7kw_charge_fault_dark);
                } else {
                    tvChargeState.setText("放电中");
                    tvChargeState.setTextColor(getResources().getColor(R.color.light_1E7BFE));
                }
                tvTimeStartPile.setEnabled(false);
                tvStartPile.setEnabled(false);
                llBottomContent.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.GONE);//预约进行中
                tvChargeTimeStr.setText("放电时长");
                tvChargeDurStr.setText("放电电量");
                tvStartPile.setText("开启充电");
            } else if (workMode == 3) {
                ivPile.setImageResource(R.drawable.ic_7kw_charge_dark);
                if (pileStatus == 255) {
                    //桩故障
                    ivPile.setImageResource(R.drawable.ic_7kw_charge_fault_dark);
                } else {
                    tvChargeState.setText("放电中");
                    tvChargeState.setTextColor(getResources().getColor(R.color.light_1E7BFE));
                }
                tvTimeStartPile.setEnabled(false);
                tvStartPile.setEnabled(false);
                tvStartPile.setText("开启充电");
                llBottomContent.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.GONE);//预约进行中
                tvChargeTimeStr.setText("放电时长");
                tvChargeDurStr.setText("放电电量");
            } else if (workMode == 4) {
                // Work status 4 enables both buttons.
                tvTimeStartPile.setEnabled(true);
                tvStartPile.setEnabled(true);
                ivPile.setImageResource(R.drawable.ic_7kw_pile_black_dark);
            }
        }
    }
    private TimeCount mTimeCount7kW;
    private Dialog chargeDialog;
    private int total;

    /**
     * 设置工作模式
     */
    private void setWorkStatusText(int workStatus) {
        // -1 shows dashes; values 0 to 4 set the mode name and whether it counts as charging,
        // discharging or other.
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

    //开始轮询
    class NotificationRunnable implements Runnable {
        /**
         * Seconds between polls.
         */
        private int interval; //间隔时间

        public NotificationRunnable(int interval) {
            this.interval = interval;
        }

        /**
         * Polls once, then posts itself again interval seconds later; removing this exact instance
         * through HandlerUtils stops the chain. total grows by 5 on each run, whatever the
         * interval.
         */
        public void run() {
            Log.d("蓝牙登录成功","----");
            queryPileStatus();

            total += 5;

            HandlerUtils.postDelay(this, interval * 1000);
        }
    }

    //启动UI轮询
    class FragmentRunnable implements Runnable {
        private int interval; //间隔时间

        public FragmentRunnable(int interval) {
            this.interval = interval;
        }


        /**
         * In server mode, indexSecond cycles 1, 2, 3, 0 while modelStatus is set. The task reposts
         * itself every interval seconds in either mode.
         */
        public void run() {
            if (chargeTypes == 0) {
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
        // Sent right after login: request 550D with the password, whose reply is forwarded as the
        // billing event.
        String curPilePassword = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(curPilePassword)) {
            curPilePassword = "1111";
        }
        writeBlueToothHexOrder(writeOptionByte(getWriteData(6,
                "550D", Utils.str2HexStr(curPilePassword))), mDevice);
    }

    /**
     * 打开充电柜的门
     */
    private void ctrolDoor() {
        // Over Bluetooth the door command is sent, and the four-second timer reports from the door
        // value that frames bring back. Over the server the reply's modifyStatus becomes the new
        // door value, and 1 is reported as failure.
        showLoading("充电桩门开启中，请稍后...");
        if (chargeTypes == 1) {
            countDownType = 1;
            timer.start();
            byte[] order = getOpenPieDoorOrder();
            writeBlueToothHexOrder(order, mDevice);
        } else {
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

                            if (value.modifyStatus == 1) {
                                showToast("充电桩门开启失败");
                            } else {
                                showToast(getString(R.string.open_door_7kw_suc));
                            }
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
                            cancelLoading();
                        }
                    });
        }
    }

    /**
     * 立即启动
     */
    private void startCharges() {
        // Over Bluetooth the start frame is sent, and status frames end the countdown. Over the
        // server, openCharge asks for an immediate start with charge type and value 0. Success
        // sets chargeStopStatus to 2, so the first reply with status 3 ends the countdown, and
        // announces the start with value 0.
        if (chargeTypes == 1) {
            writeBlueToothHexOrder(getChargeOrder(), mDevice);
        } else {
            PostDataModel postDataModel = new PostDataModel();
            postDataModel.setEquipmentId(pileUserModel.getEquipmentId());
            postDataModel.setLoginPwd("");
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
        // Stops through the server using the cached pile user. Success sets chargeStopStatus to 1,
        // so the first reply with status 2 ends the countdown; failure ends the countdown at once.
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
                        chargeStopStatus = 1;
                        isCharging = false;
                        errStartcount = errStopcount = 0;
                        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                            rl_charge_error.setVisibility(View.INVISIBLE);
                        }
                        isClick = true;
                        recLen = 0;
                        clickType = 1;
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
        // Builds a stop confirmation; confirming starts a 60-second countdown and sends the stop
        // through the current channel.
        View clear_view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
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
                chargeDialog.dismiss();
                isStartCharge = false;
                startLoadings(60, "结束中...");
                if (chargeTypes == 0) {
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
        // Stop command 5508 with the password; its AA 08 00 reply cancels the seconds ticker and
        // resets the charge state.
        String curPiePassword = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(curPiePassword)) {
            curPiePassword = "1111";
        }
        byte[] optionByte = writeOptionByte(getWriteData(6,
                "5508", Utils.str2HexStr(curPiePassword)));

        return optionByte;
    }

    //开始轮询
    public void startNotificationTask(int interval) {
        // Resets total, removes any previous poll and posts the new one immediately, so the first
        // query runs without waiting an interval.
        Log.d("interval", interval + "");
        total = 0;
        stopNotificationTask();
        notificationRunnable = new NotificationRunnable(interval);
        HandlerUtils.post(notificationRunnable);
    }

    //停止轮询
    public void stopNotificationTask() {
        // Removes the pending run and forgets the task; when the field is null there is nothing to
        // remove.
        if (notificationRunnable != null) {
            HandlerUtils.removeCallbacks(notificationRunnable);
            notificationRunnable = null;
        }
    }

    //启动UI轮询
    public void startFragmentTask(int interval) {

        // Same replace-then-post rule as the poll.
        stopFragmentTask();

        fragmentRunnable = new FragmentRunnable(interval);
        HandlerUtils.post(fragmentRunnable);
    }

    /**
     * 校验桩 是否 未启动等
     */
    private byte[] getCheckPileStatusOrder() {
        // Status query 5505; its AA 05 reply is the main status frame that onNotify parses.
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


    /**
     * Stops everything unVisibleInt stops, disconnects the device if one was found, and removes
     * the state listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unVisibleInt();
        if (mDevice != null) {
            ClientManager.getClient(getLifecycleActivity()).disconnect(mDevice.getAddress());
        }
        ClientManager.getClient(getLifecycleActivity()).unregisterBluetoothStateListener(mBluetoothStateListener);
    }

    /**
     * 取消预约
     */
    private void cancelAppointmentTime() {
        // Server booking cancellation; success closes the time picker if it exists and reloads the
        // booking.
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
        // Over Bluetooth the booking comes from frames, so nothing is fetched. A server reply with
        // isReservation 1 shows the text and saves the time, and any other value clears both.
        // Errors are ignored.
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
                            PrefsUtil.write(getLifecycleActivity(), "timingCharge", devAppointmentTimeModel.getDateTime());
                            tvAppointment.setVisibility(View.VISIBLE);
                            tvAppointment.setText(String.format("%s", devAppointmentTimeModel.getReservationContent()));
                        } else {
                            PrefsUtil.write(getLifecycleActivity(), "timingCharge", "");
                            tvAppointment.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Server pre-check before a start. Prompt flag 1 with at least one message ends the countdown
     * and lists the messages, letting the user start anyway; otherwise the start is sent at once.
     * An error ends the countdown without starting.
     */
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
                        if (value.getIsPrompt().intValue() == 1 && value.getMessage().size() != 0) {
                            stopLoadings();
                            showCheckChargeDialog(value.getMessage(), true);
                        } else {
                            startCharges();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        stopLoadings();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Main-button action. With chargeStatus 1 it asks to stop. Otherwise it refuses an abnormal
     * gun (status 3) or an unplugged gun, asks for confirmation when a booking exists, and starts
     * only with the door closed (1); an open door shows a warning whose confirm button starts
     * anyway.
     */
    private void pieStarCharge() {
        if ((chargeTypes == 0) && (netType != 0)) {
            showToast("电桩未联网,不能开启充电");
            return;
        }
        LogUtil.e("------" + isBluetoothSuss);
        if (chargeStatus == 0) {//未充电
            if (modelStatus.getGunStatus() == 3) {
                showDialog("充电枪连接异常，请检查后重试", true);
                return;
            }
            if (!isGun) {
                tvStartPile.setEnabled(true);
                tvTimeStartPile.setEnabled(true);
                showToast("请先插入充电枪");
                return;
            }
            // Marks a start as under way, so setPilePhoto leaves the buttons alone until the
            // countdown ends.
            click = 1;
            if (chargeTypes == 1) {
                String userInfo = PrefsUtil.read(getLifecycleActivity(), "private_pile_user_info", "");
                pileUserModel = new Gson().fromJson(userInfo, PileUserModel.class);
                if (isReservation == 1) {
                    initSubscribeDialog();
                    return;
                }
                second = 0;
                if (modelStatus.getDoorStatus() == 1) {
                    isStartCharge = true;
                    endCharge = false;
                    startLoadings(60, "启动中...");
                    // A Bluetooth start needs no server pre-check; the 60-second countdown ends
                    // when a status frame stops it or when it runs out.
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
                // If device info is missing it is requested again, but the start continues without
                // waiting for it.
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
            endChargeDialog();
        }
    }

    private Dialog checkMsgDialog;

    /**
     * Confirming disables both buttons, marks the stop as requested and starts a 60-second
     * countdown; TimeCount.onFinish re-enables the buttons.
     */
    private void endChargeDialog() {
        new MessageDialog.Builder(getLifecycleActivity()).setContent("您确定结束充电吗？").setConfirmListener(view -> {
            click = 1;
            tvStartPile.setEnabled(false);
            tvTimeStartPile.setEnabled(false);
            if (chargeTypes == 0) {  //如果当前是运营数据的时候没有部分信息，需手动获取
                if (mDeviceInfo == null) {
                    getDeviceInfo();
                }
                isStartCharge = false;
                startLoadings(60, "结束中...");
                isCharging = false;
                endCharge = true;
                closeCharge();
            } else {
                isStartCharge = false;
                isCharging = false;
                startLoadings(60, "结束中...");
                endCharge = true;
                byte[] data = getEndChargeOrder();
                writeBlueToothHexOrder(data, mDevice);
            }
        }).build().show();
    }

    /**
     * Starts charging after the booking confirmation, with the same door rule and channel choice
     * as pieStarCharge.
     */
    private void isReservationCharge() {
        if (chargeTypes == 1) {  //如果是非运营后台，直接向桩端发起连接
            second = 0;
            if (modelStatus.getDoorStatus() == 1) {
                isStartCharge = true;
                endCharge = false;
                startLoadings(60, "启动中...");
                byte[] data = getChargeOrder();
                writeBlueToothHexOrder(data, mDevice);
            } else {
                if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                    initJcjcDialogs("您的充电桩门已打开\n请及时关闭以免延长充电时间", 0);

                } else {
                    initJcjcDialogs("您的充电桩门已打开，请及时关闭以免延长充电时间", 0);
                }
                jcjcDialogs.show();
            }
        } else {
            if (modelStatus.getDoorStatus() == 1) {
                isStartCharge = true;
                startLoadings(60, "启动中...");
                endCharge = false;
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
    }
    private TextView normalZdTitle;

    /**
     * Single-button dialog whose confirm button re-enables both start buttons.
     */
    private void initNormalZdDialog() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        normalZdDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        normalZdDialog.setContentView(view);
        normalZdDialog.setCancelable(false);
        normalZdDialog.setCanceledOnTouchOutside(false);
        TextView confirm = view.findViewById(R.id.tvConfirm);
        TextView cancel = view.findViewById(R.id.tvCancel);
        normalZdTitle = view.findViewById(R.id.tvTitle);
        normalZdTitle.setText("是否更新定时充电计划？");
        normalZdTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        confirm.setText("知道了");
        confirm.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.GONE);
        view.findViewById(R.id.view).setVisibility(View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTimeStartPile.setEnabled(true);
                tvStartPile.setEnabled(true);
                normalZdDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalZdDialog.dismiss();
            }
        });
    }
    private TextView jcjcTitles;

    /**
     * Single-button dialog for auto-charge results; queryPileStatus changes its title through
     * jcjcTitle.
     */
    private void initJcjcDialog(String content) {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        jcjcDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        jcjcDialog.setContentView(view);
        jcjcDialog.setCancelable(false);
        jcjcDialog.setCanceledOnTouchOutside(false);
        TextView confirm = view.findViewById(R.id.tvConfirm);
        TextView cancel = view.findViewById(R.id.tvCancel);
        jcjcTitle = view.findViewById(R.id.tvTitle);
        jcjcTitle.setText(content);
        cancel.setVisibility(View.GONE);
        view.findViewById(R.id.view).setVisibility(View.GONE);
        confirm.setText("知道了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jcjcDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jcjcDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new jcjcDialogs on each call. selectType 1 only dismisses; any other value starts
     * charging through the current channel when confirmed. Texts shorter than 20 characters, or
     * with line breaks, are centred.
     */
    private void initJcjcDialogs(String content, int selectType) {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        jcjcDialogs = new Dialog(getLifecycleActivity(), R.style.dialog);
        jcjcDialogs.setContentView(view);
        jcjcDialogs.setCancelable(false);
        jcjcDialogs.setCanceledOnTouchOutside(false);
        TextView confirm = view.findViewById(R.id.tvConfirm);
        TextView cancel = view.findViewById(R.id.tvCancel);
        jcjcTitles = view.findViewById(R.id.tvTitle);
        jcjcTitles.setText(content);
        cancel.setVisibility(View.GONE);
        view.findViewById(R.id.view).setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        if (content.length() < 20 || content.contains("\n")) {
            jcjcTitles.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        confirm.setText("知道了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectType == 1) {
                    jcjcDialogs.dismiss();
                } else {
                    if (chargeTypes == 1) { //如果是非运营后台，直接向桩端发起连接
                        isStartCharge = true;
                        startLoadings(60, "启动中...");
                        endCharge = false;
                        writeBlueToothHexOrder(getChargeOrder(), mDevice);
                    } else {
                        isStartCharge = true;
                        endCharge = false;
                        startLoadings(60, "启动中...");
                        discoverStartCharging();
                    }

                    jcjcDialogs.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jcjcDialogs.dismiss();
            }
        });
    }

    /**
     * Confirming sends the door command, then closes the dialog.
     */
    private void initOpenDoorDialog() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_7kw_open_door, null);
        openDoorDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        openDoorDialog.setContentView(view);
        openDoorDialog.setCancelable(false);
        openDoorDialog.setCanceledOnTouchOutside(false);
        TextView confirm = view.findViewById(R.id.tvConfirm);
        TextView cancel = view.findViewById(R.id.tvCancel);
        TextView titles = view.findViewById(R.id.tvTitle);
        titles.setGravity(Gravity.CENTER_HORIZONTAL);
        cancel.setVisibility(View.VISIBLE);
        view.findViewById(R.id.view).setVisibility(View.VISIBLE);
        titles.setText("您的充电桩门打开后，将会延长充电时间，您是否仍需开启？");
        confirm.setText("确定");
        cancel.setText("取消");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctrolDoor();
                openDoorDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDoorDialog.dismiss();
            }
        });
    }

    /**
     * dp times density plus 1, truncated: 10 dp at density 2.0 gives 21.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 1.0f);
    }

    private Dialog customerMsgDialog;

    /**
     * Closes any previous message dialog, then shows the message as HTML. In the dark style, a
     * message of at most 25 characters has each line break replaced by a comma, and the offline
     * message loses its breaks.
     */
    private void showDialog(String msg, boolean isCenter) {

        if (customerMsgDialog != null) {
            customerMsgDialog.dismiss();
            customerMsgDialog = null;
        }
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_device_7kw_dialog, null);
        customerMsgDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        customerMsgDialog.setContentView(view);
        customerMsgDialog.setCancelable(false);
        customerMsgDialog.setCanceledOnTouchOutside(false);

        TextView tvYes = view.findViewById(R.id.tvYes);
        TextView tvHint = view.findViewById(R.id.tvHint);
        if (isCenter) {
            tvHint.setGravity(Gravity.CENTER);
        }
        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
            if (msg.length() <= 25) {
                msg = msg.replace("<br />", "，");
            }
            if (msg.contains("充电桩离线，请断开充电桩供电重新上电或拨打售后")) {
                msg = msg.replace("<br />", "");
            }
        }
        tvHint.setTextSize(13);
        tvHint.setText(Html.fromHtml(msg));

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerMsgDialog.dismiss();
            }
        });
        customerMsgDialog.show();
    }

    private void showDialog(String msg) {
        showDialog(msg, false);
    }

    /**
     * Joins the messages with line breaks, with none after the last. Yes starts charging, and both
     * buttons close the dialog. setLayout with -1 makes the window match its parent in both
     * directions.
     */
    private void showCheckChargeDialog(List<String> msgs, boolean isCenter) {

        if (checkMsgDialog != null) {
            checkMsgDialog.dismiss();
            checkMsgDialog = null;
        }
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_check_charge_7kw_dialog, null);
        checkMsgDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        checkMsgDialog.setContentView(view);
        checkMsgDialog.setCancelable(false);
        checkMsgDialog.setCanceledOnTouchOutside(false);

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvYes = view.findViewById(R.id.tvYes);
        TextView tvHint = view.findViewById(R.id.tvHint);

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < msgs.size(); i++) {
            if (i == msgs.size() - 1) {
                builder.append(msgs.get(i));
            } else {
                builder.append(msgs.get(i) + "\n");
            }
        }
        tvHint.setText(builder);

        if (isCenter) {
            tvHint.setGravity(Gravity.CENTER);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMsgDialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCharges();
                checkMsgDialog.dismiss();
            }
        });
        checkMsgDialog.show();
        checkMsgDialog.getWindow().setLayout(-1, -1);
    }

    /**
     * Toasts when BLE is unsupported; a disabled adapter only sets type to 1 the first time it is
     * seen.
     */
    private void checkBleSupportAndInitialize() {

        if (!BluetoothUtils.isSupportBle(getLifecycleActivity())) {
            showToast("该设备不支持蓝牙");
            return;
        }
        if (!BluetoothUtils.isBlueEnable(getLifecycleActivity())) {
            if (type == 0) {
                type = 1;
            }
        }

    }

    /**
     * Builds and shows a new Bluetooth-off dialog and keeps it in notBlueToothDialog, which
     * setBluetoothStatus checks.
     */
    private void showNotEnableBlueTooth() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_not_bluetooth_dialog, null);
        notBlueToothDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        notBlueToothDialog.setContentView(view);
        notBlueToothDialog.setCancelable(false);
        notBlueToothDialog.setCanceledOnTouchOutside(false);

        TextView tvYes = view.findViewById(R.id.tvConfirm);
        TextView tv_tips = view.findViewById(R.id.tvTitle);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvYes.setText("知道了");
        tv_tips.setText("手机蓝牙未开启,请开启后重试");
        tv_tips.setGravity(Gravity.CENTER_HORIZONTAL);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notBlueToothDialog.dismiss();
            }
        });

        notBlueToothDialog.show();
    }

    /**
     * Hex text of the notification bytes, used by the parser and the debug window.
     */
    private String formatMsgContent(byte[] data) {
        String hexStr = Utils.ByteArraytoHex(data);
        return hexStr;
    }

    /**
     * Returns null for null, empty or odd-length input; otherwise each pair of hex digits becomes
     * one byte, so "FF16" gives 0xFF and 0x16. Upper-casing first makes case irrelevant; other
     * characters are not rejected, and charToByte maps them to -1.
     */
    public static byte[] hexString2Bytes(String hexStr) {
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        if (hexStr.length() % 2 != 0) {
            return null;
        }
        hexStr = hexStr.toUpperCase();
        int len = hexStr.length() / 2;
        byte[] bytes = new byte[len];
        char[] chars = hexStr.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (charToByte(chars[pos]) << 4 | charToByte(chars[pos + 1]));
        }
        return bytes;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Every message, empty or not, is queued for the report first. Empty input gives a toast and
     * null. Input that Utils.isAtCmd accepts gets CR and LF appended before conversion.
     */
    private byte[] writeOptionByte(String message) {
        getDoBuleStrs.add(message);
        if (TextUtils.isEmpty(message)) {
            showToast("发送数据不能为空");
            return null;
        }
        if (Utils.isAtCmd(message)) {
            message += "\r\n";
        }

        byte[] data;
        try {
            LogUtil.d(message);
            data = hexString2Bytes(message);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("--------------------->write text exception");
            return null;
        }
    }

    /**
     * 蓝牙连接获取信息从桩与从机通信命令
     */
    private byte[] getBlueToothLoginHex() {
        // Login command 5501 data: the password as hex, the pile id as hex, then a leading 0
        // followed by Utils.toHex of the current year, month, day, hour, minute and second. The
        // local second hides the field of the same name, which stays untouched.
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }
        String code = Utils.str2HexStr(pass);
        String deviceCode = PrefsUtil.read(getLifecycleActivity(), "curPileId", "");
        String deviceNo = Utils.str2HexStr(deviceCode);
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String time = "0" + Utils.toHex(year) + Utils.toHex(month) + Utils.toHex(date) + Utils.toHex(hour) + Utils.toHex(minute) + Utils.toHex(second);
        String loginOption = getWriteData(28, "5501", code + deviceNo + time);
        return writeOptionByte(loginOption);
    }

    /**
     * Frame layout: FFFF header, key 00, Utils.toHex(cmd), the command code, the data, one
     * checksum byte and the 16 tail. The checksum is the sum of the bytes from the key through the
     * data, modulo 256, the same rule onNotify checks: a sum of 600 gives 88, written through
     * Utils.toHex. content must have even length, since the loop reads pairs.
     */
    private String getWriteData(int cmd, String gun, String data) {
        String yu = "";
        String frameHead = "FFFF";
        String key = "00";
        String cmdData = "16";
        String msg = frameHead;
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }
        String check = key + Utils.toHex(cmd);
        msg += check;
        msg += gun;
        msg += data;
        String code = Utils.str2HexStr(pass);
        String content = key + Utils.toHex(cmd) + gun + data;
        Log.d("ss--", gun + "-->" + content);
        // checksum: sum of all bytes after the header, modulo 256
        int count = 0;
        for (int i = 0; i < content.length(); i = i + 2) {
            String item = content.substring(i, i + 2);
            char[] chars = item.toCharArray();
            int byteValue = hexToAddshi(chars);
            count = count + byteValue;
        }
        Log.d("sum--", count + "--");
        int sy = count % 256;
        Log.d("yu--", sy + "--");
        yu = Utils.toHex(sy);
        msg += yu;
        msg += cmdData;
        Log.d("蓝牙下发：", msg + "---" + msg.length());
        return msg;
    }

    /**
     * Reads hex digits in either case, most significant first: "AE" gives 10 × 16 + 14 = 174.
     * Characters outside 0-9, A-F and a-f are not rejected.
     */
    private int hexToAddshi(char[] s) {
        String e = String.valueOf(s);
        int shi = 0;
        int len = e.length();
        for (int i = 0; i < len; i++) {
            char c = s[i];
            int value;
            if (c >= 'A' && c <= 'F') {
                value = (c - 'A') + 10;
            } else if (c >= 'a' && c <= 'f') {
                value = (c - 'a') + 10;
            } else {
                value = c - '0';
            }
            shi = shi * 16 + value;
        }
        return shi;
    }
    private Dialog normalDialog;
    private TextView normalTitle;
    private TextView tvCopy;
    private AlertDialog alertDialog;
    private List<String> bleData;

    /**
     * Cancels and releases the three timers when the fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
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

    /**
     * Sixty-second loading countdown for start and stop, showing the tip followed by the seconds
     * left, such as 42s. onFinish decides the outcome: with seconds at 0 the start or stop is
     * reported as timed out, otherwise as done. stopLoadings calls onFinish early, keeping the
     * last recorded seconds.
     */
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
            // Whole seconds left, kept for onFinish.
            seconds = millisUntilFinished / 1000;
            if (null !=tipPre7kw){
                Log.d("倒计时",tipPre7kw);
                showLoading(tipPre7kw+seconds+"s");
            }
        }

        @Override
        public void onFinish() {
            isFinish = true;
            // Whatever the outcome, the click marker is cleared and both buttons are re-enabled.
            click = 0;
            if(seconds == 0){
                cancelLoading();
                // A start timeout shows the not-started dialog, restores the start label and sets
                // endCharge. A stop timeout shows a toast, hides the banner and keeps the stop
                // label, with endCharge false.
                if (tipPre7kw.equals("启动中...")){
                    showDialog("充电未启动"+"<br />"+"请拔枪后重试或检查车辆",true);
                    tvStartPile.setText("开启充电");
                    tipPre7kw = "";
                    endCharge = true;
                }else if (tipPre7kw.equals("结束中...")){
                    showToast("结束充电失败，请稍后重试");
                    rl_charge_error.setVisibility(View.INVISIBLE);
                    tvStartPile.setText("结束充电");
                    tipPre7kw = "";
                    endCharge = false;
                }
            }else {
                // An early finish reports success for the tip in use and then clears the tip, so a
                // second onFinish call shows nothing more.
                if (tipPre7kw.equals("启动中...")){
                    showToast("充电开启成功");
                }else if (tipPre7kw.equals("结束中...")){
                    rl_charge_error.setVisibility(View.INVISIBLE);
                    showToast("充电结束");
                }
                tipPre7kw = "";
            }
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

        // Uploads the queue with type 0 for verified replies, or 1 after a failure. Nothing is
        // sent when the queue is empty or no pile user is cached, and the queue then keeps its
        // entries.
        if(getDoBuleStrs.size() == 0){
            return;
        }

        String userInfo = PrefsUtil.read(getLifecycleActivity(), "private_pile_user_info", "");
        pileUserModel = new Gson().fromJson(userInfo, PileUserModel.class);
        if (null == pileUserModel) {
            return;
        }
        BuleDataModel model = new BuleDataModel();
        model.setEquipmentId(pileUserModel.getEquipmentId());
        model.setOperatorId(BQSDKApplication.operatorId);
        model.setUserId(pileUserModel.getUserId());
        model.setDataList(getDoBuleStrs);
        model.setType(type);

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
                        // The body was serialised before subscribing, so clearing here empties the
                        // queue without changing what is sent; the entries are dropped whether or
                        // not the upload succeeds.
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
        // Starts a new countdown of second × 1000 ms with 1-second ticks and keeps it in
        // mTimeCount7kW, which stopLoadings and onDetach use.
        mTimeCount7kW = new TimeCount(second * 1000, 1000,tipPre7kw);
        mTimeCount7kW.start();
    }

    private void stopLoadings(){
        // Does nothing before the first countdown; otherwise it closes the loading view, cancels
        // the timer and runs its onFinish at once.
        if(mTimeCount7kW != null){
            cancelLoading();
            mTimeCount7kW.cancel();
            mTimeCount7kW.onFinish();
        }
    }


    /**
     * 推送Dialog
     */
    private void initPushDialog() {
        // The confirm, cancel, title and divider views are kept in fields, because the push event
        // case fills in and shows this dialog.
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
        // A fresh dialog each time; confirming starts charging through isReservationCharge.
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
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
    /**
     * Server light toggle: a checked switch sends type 1, and an unchecked one type 0. An
     * unchanged status (modifyStatus equals lastStatus) is reported as failure; the new value is
     * then stored and the image redrawn.
     */
    private void switchLight(String pileNum){
        String type;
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
        // Two-button dialog whose buttons both only close it.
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
        // Starts a BLE scan; results go to mSearchResponse, which connects only to the saved MAC.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 1).build();
        ClientManager.getClient(getLifecycleActivity()).search(request, mSearchResponse);
    }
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
                // The profile text is split on @: part 0 is the service used for both reading and
                // writing, part 1 the write characteristic and part 2 the notify characteristic,
                // all lower-cased. MTU 517 is then requested, and a sticky event shares the device
                // and UUIDs with other screens.
                if (code == 0) {
                    // 连接成功后

                    String str = BluetoothUtils.bleGattProfile(data);
                    uuidReadService = str.split("@")[0].toLowerCase();
                    uuidRead = str.split("@")[2].toLowerCase();
                    uuidWriteService = str.split("@")[0].toLowerCase();
                    uuidwrite = str.split("@")[1].toLowerCase();

                    ClientManager.getClient(getLifecycleActivity()).requestMtu(result.getAddress(), 517, mMtuResponse);
                    EventBus.getDefault().postSticky(new ClickEvent(ClickEvent.Type.SEND_BLE_INFO, null, result, uuidWriteService, uuidwrite, uuidReadService, uuidRead));
                }
            }
        });
    }

    /**
     * Adds the permission to the list only when it is not granted.
     */
    private void addPermission(List<String> permissionList, String permission) {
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
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String pileNums = PrefsUtil.read(getLifecycleActivity(), "timingCharge", "");
                    if (!TextUtils.isEmpty(pileNums)) {
                        isReservation = data.getIntExtra("isReservation", 0);
                        if (isReservation == 1) {
                            tvAppointment.setVisibility(View.VISIBLE);
                            int mloops = PrefsUtil.read(getLifecycleActivity(), "mLoop", 0);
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
        // Built lazily on the first call, with an adapter over bleData. Every call adds a
        // non-empty line and refreshes the list, and only a call with isShow true opens the
        // window. Tapping a line copies it to the clipboard.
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
        if(!TextUtils.isEmpty(data)){
            bleData.add(data);
        }
        if(!alertDialog.isShowing() && isShow){
            alertDialog.show();
        }
        if(alertDialog.getListView().getAdapter() != null && alertDialog.getListView().getAdapter() instanceof ArrayAdapter){
            ((ArrayAdapter)alertDialog.getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    /***************************************************************蓝牙调试--end****************************************************************/

    public void hideTitle(){
        // Null until the views are bound, so hiding the title before that does nothing.
        if(title20kw != null){
            title20kw.setVisibility(View.GONE);
        }
    }

    /**
     * Same null guard as hideTitle.
     */
    public void showTitle(){
        if(title20kw != null){
            title20kw.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Tick counter advanced by FragmentRunnable.
     */
    private int indexSecond;
}
