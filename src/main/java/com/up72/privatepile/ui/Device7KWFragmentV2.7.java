package com.up72.privatepile.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.view.MessageDialog;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.privatepile.bluetooth.Utils;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.utils.BluetoothUtils;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.StringUtils;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that starts and ends charging on a pile, either through Bluetooth orders
 * (non-operating, chargeTypes 1) or through discoverStartCharging/closeCharge (operating,
 * chargeTypes 0), and shows the related dialogs.
 */
public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * Boxed, so it stays null until first assigned; unboxing it before then throws
     * NullPointerException.
     */
    private Boolean isStartCharge;
    private Boolean isCharging;

    private TextView tvStartPile;
    private TextView tvTimeStartPile;
    private TextView tvCancel;
    private TextView tvConfirm;

    private Pile20kwDeviceInfo mDeviceInfo;
    private PileUserModel modelStatus;

    private SearchResult mDevice;
    private boolean endCharge;

    private int second;
    private int click;

    private Dialog checkMsgDialog;

    //运营非运营类型
    private int chargeTypes;//  0：运营 1：非运营

    private void endChargeDialog() {
        // Both branches clear isStartCharge and isCharging, set endCharge and show a 60-unit
        // "ending" loader; they differ only in how the end request is sent.
        new MessageDialog.Builder(getLifecycleActivity()).setContent("您确定结束充电吗？").setConfirmListener(view -> {
            click = 1;
            // Both start buttons stay disabled until another path enables them again, so a second
            // start or end cannot be tapped while ending.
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
     * Door status 1 starts charging at once. Any other status first shows a warning whose confirm
     * button still starts charging, because initJcjcDialogs is built with selectType 0.
     */
    private void isReservationCharge() {
        if (chargeTypes == 1) {  //如果是非运营后台，直接向桩端发起连接
            // The second counter is reset before each non-operating start.
            second = 0;
            if (modelStatus.getDoorStatus() == 1) {
                isStartCharge = true;
                endCharge = false;
                startLoadings(60, "启动中...");
                byte[] data = getChargeOrder();
                writeBlueToothHexOrder(data, mDevice);
            } else {
                // The dark style uses a line break. That also centers the text, since
                // initJcjcDialogs centers any content containing "\n".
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

    private Dialog normalZdDialog;
    private TextView normalZdTitle;

    private void initNormalZdDialog() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_clear_dialog, null);
        normalZdDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        normalZdDialog.setContentView(view);
        normalZdDialog.setCancelable(false);
        normalZdDialog.setCanceledOnTouchOutside(false);
        TextView confirm = view.findViewById(R.id.tvConfirm);
        TextView cancel = view.findViewById(R.id.tvCancel);
        normalZdTitle = view.findViewById(R.id.tvTitle);
        // Confirm is the only visible button, and it is what re-enables both start buttons.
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

    private Dialog jcjcDialog;
    private TextView jcjcTitle;
    private TextView jcjcTitles;
    private Dialog jcjcDialogs;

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
     * selectType 1 makes confirm only dismiss. Any other value makes confirm start charging the
     * same way isReservationCharge does for an open door. The dialog is rebuilt on every call and
     * replaces the previous jcjcDialogs reference.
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
        // Short text (under 20 chars) or multi-line text is centered; longer single-line text
        // keeps the layout's gravity.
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

    private Dialog openDoorDialog;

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
                // The door command is sent before the dialog is dismissed, and only after the user
                // confirms the longer-charging warning.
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

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 1.0f before truncation rounds up; for example 10dp at density 2.0 gives (int)(20
        // + 1) = 21px.
        return (int) (dpValue * scale + 1.0f);
    }

    private Dialog customerMsgDialog;

    private void showDialog(String msg, boolean isCenter) {

        // Only one message dialog exists at a time; a previous one is dismissed and dropped first.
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
            // In the dark style, messages of 25 chars or fewer get their "<br />" breaks turned
            // into commas. The offline message loses its breaks entirely.
            if (msg.length() <= 25) {
                msg = msg.replace("<br />", "，");
            }
            if (msg.contains("充电桩离线，请断开充电桩供电重新上电或拨打售后")) {
                msg = msg.replace("<br />", "");
            }
        }
        tvHint.setTextSize(13);
        // msg is parsed as HTML, so "<br />" renders as a line break and other markup is
        // interpreted too.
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
        // Joins the messages with "\n" and leaves no trailing newline; an empty list leaves the
        // hint empty.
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
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        checkMsgDialog.getWindow().setLayout(-1, -1);
    }

    private void checkBleSupportAndInitialize() {

        if (!BluetoothUtils.isSupportBle(getLifecycleActivity())) {
            showToast("该设备不支持蓝牙");
            return;
        }
        if (!BluetoothUtils.isBlueEnable(getLifecycleActivity())) {
            // type only moves from 0 to 1 here; a value already set is left as is.
            if (type == 0) {
                type = 1;
            }
        }

    }

    private int type; //是否支持蓝牙 （0：未判断 1：支持但没有开启 2：开启）

    Dialog notBlueToothDialog;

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

    private String formatMsgContent(byte[] data) {
        String hexStr = Utils.ByteArraytoHex(data);
        return hexStr;
    }

    /**
     * Returns null for null, empty or odd-length input; otherwise two hex chars make one byte,
     * e.g. "5501" gives {0x55, 0x01}. Lower case is accepted because the string is upper-cased
     * first.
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
        // Returns the digit's index in the hex alphabet, or -1 for a char not in it.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private List<String> getDoBuleStrs;

    private byte[] writeOptionByte(String message) {
        // The message is recorded before the empty check, so empty messages are added as well. The
        // list must be non-null before the first call.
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
            // Odd-length or empty strings come back as null rather than throwing, so callers get
            // null in both failure paths.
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
        // The password default here differs from getWriteData, which falls back to "1111" when the
        // stored value is missing or empty.
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "");
        String code = Utils.str2HexStr(pass);
        String deviceCode = PrefsUtil.read(getLifecycleActivity(), "curPileId", "");
        String deviceNo = Utils.str2HexStr(deviceCode);
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so +1 gives 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // This local shadows the field of the same name; the field is not changed here.
        int second = calendar.get(Calendar.SECOND);
        String time = "0" + Utils.toHex(year) + Utils.toHex(month) + Utils.toHex(date) + Utils.toHex(hour) + Utils.toHex(minute) + Utils.toHex(second);
        // The login order uses command 28 and gun field "5501", followed by the hex password, hex
        // pile id and time.
        String loginOption = getWriteData(28, "5501", code + deviceNo + time);
        return writeOptionByte(loginOption);
    }

    /**
     * Builds a frame as "FFFF", then "00" plus hex(cmd), then gun, data, a one-byte checksum and a
     * trailing "16". gun and data must already be hex strings.
     */
    private String getWriteData(int cmd, String gun, String data) {
        String yu = "";
        String fff = "";
        String ffff = "FFFF";
        String key = "00";
        String cmdData = "16";
        String msg = fff + ffff;
        String pass = PrefsUtil.read(getLifecycleActivity(), "curPilePass", "1111");
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }
        String check = key + Utils.toHex(cmd);
        msg += check;
        msg += gun;
        msg += data;
        String code = Utils.str2HexStr(pass);
        // content has to be of even length, or the pairwise substring below throws on the last
        // pair.
        String content = key + Utils.toHex(cmd) + gun + data;
        Log.d("ss--", gun + "-->" + content);
        // checksum: sum of all bytes after the header, modulo 256
        int count = 0;
        for (int i = 0; i < content.length(); i = i + 2) {
            String item = content.substring(i, i + 2);
            char[] chars = item.toCharArray();
            int mhj = hexToAddshi(chars);
            count = count + mhj;
        }
        Log.d("sum--", count + "--");
        // For example, bytes 0x55, 0x01, 0xC0 sum to 85 + 1 + 192 = 278, and 278 % 256 = 22.
        int sy = count % 256;
        Log.d("yu--", sy + "--");
        yu = Utils.toHex(sy);
        msg += yu;
        msg += cmdData;
        Log.d("蓝牙下发：", msg + "---" + msg.length());
        return msg;
    }

    /**
     * Reads the chars as one hex number in either case, e.g. "1C" gives 1 × 16 + 12 = 28. Chars
     * outside 0-9, A-F and a-f are not rejected.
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

}
