package com.up72.privatepile.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.privatepile.bluetooth.Utils;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.library.connect.response.BleNotifyResponse;
import com.up72.privatepile.library.connect.response.BleWriteResponse;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.manager.ClientManager;
import com.up72.privatepile.model.BloothDataModel;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.StringUtils;
import java.text.DecimalFormat;
import java.util.UUID;
import org.json.JSONObject;

/**
 * 充电桩充电
 */
public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {

    private Switch switchDoor;
    private TextView tvChargeState;
    private TextView tvBluetooth;
    private TextView tvChargeDur;
    private TextView tvElectrical;
    private TextView tvVoltage;
    private TextView tvChargeTime;
    private TextView tvPower;
    private TextView tvStartPile;
    private TextView tvTimeStartPile;
    private View reNoPile;
    private LinearLayout linPileInfo;
    private LinearLayout linStartPile;

    //蓝牙相关
    private SearchResult mDevice;
    private String uuidReadService, uuidRead, uuidWriteService, uuidwrite;
    private int second;
    private boolean isBluetoothSuss;
    private int chargeStatus;
    private PileUserModel pileUserModel;
    private boolean isClick;
    private int chargeTypes;
    private boolean isBluetoothConnect;
    //推送消息弹出框
    private PileUserModel model;
    private Dialog pushDialog;
    private TextView pushTitle;
    private TextView tvConfirm;
    private String pushUrl;
    private TextView tvCancel;
    private View viweLine;
    private final BleNotifyResponse mNotifyRsp;
    private final BleWriteResponse mWriteRsp;

    @Override
    public void onEventMainThread(ClickEvent event) {
        super.onEventMainThread(event);
        // Case labels are enum ordinals, so reordering or inserting constants in the event type
        // enum silently changes which branch runs.
        switch (event.type.ordinal()) {
            //拿到充电桩用户id后去显示详细信息
            case 62:
                getPileUserInfo(pileUserModel.getUserId());
                break;
            case 59://根据设备id显示或隐藏充电桩
                if (event.data instanceof PileUserModel) {
                    PileUserModel pile = (PileUserModel) event.data;
                    boolean isHomePile = !StringUtils.isEmpty(pile.getEquipmentId());
                    isVisiblePile(isHomePile);
                }
                break;
            case 75:
                // Stops running tasks, shows the empty state, then reloads the pile user.
                stopFragmentTask();
                linPileInfo.setVisibility(View.GONE);
                reNoPile.setVisibility(View.VISIBLE);
                getPileUser();
                break;
            //这里接收到地址后准备连接蓝牙
            case 66:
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
                writeOptionByte(readOrder);
                break;
            //蓝牙监听结果的回调方法
            case 85:
                //得到对应方法的mNotifyRsp返回的数据
                BloothDataModel bloothDataModel = (BloothDataModel) event.data;
                Log.e("蓝牙连接成功", bloothDataModel.getInterfaceStatus() + "");
                if (bloothDataModel != null) {
                    //设置充电按钮状态
                    int pileStatus = bloothDataModel.getInterfaceStatus();
                    PileUserModel model = new PileUserModel();
                    model.setInterfaceStatus(pileStatus);
                    //这里的枪状态之后再判断
                    model.setPileStatus(pileStatus);
                    model.setWorkStatus(bloothDataModel.getWorkStatus());
                    setChargeStatus(model);
                    // The pile is shown only when the device reports a non-empty status text.
                    boolean isHome = !StringUtils.isEmpty(bloothDataModel.getInterfaceStatusStr());
                    isVisiblePile(isHome);
                    linPileInfo.setVisibility(View.VISIBLE);
                    linStartPile.setVisibility(View.VISIBLE);
                    reNoPile.setVisibility(View.GONE);
                    setPileTitle(pileStatus, bloothDataModel.getInterfaceStatusStr());
                    setWorkStatusText(bloothDataModel.getWorkStatus());
                    setPilePhoto(bloothDataModel.getInterfaceStatus(), bloothDataModel.getWorkStatus(),
                            pileUserModel.getDoorStatus(), bloothDataModel.getPileStatusLight());
                    // Live readings are shown while charging (status 3) or in work status 2 or 3.
                    // curKwh is passed both as energy and as power.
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
                // event.data must be an Integer, otherwise the cast throws. Any value other than 1
                // is normalised to 0 and clears isBluetoothSuss.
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
                String jsonStr = (String) event.data;
                String action = "";
                String content = "";
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // action and content stay "" when the key is absent, null, or the JSON fails
                    // to parse. That gives the single-button dialog with empty text.
                    if (jsonObject.has("action") && !jsonObject.isNull("action")) {
                        action = jsonObject.optString("action");
                    }
                    if (jsonObject.has("content") && !jsonObject.isNull("content")) {
                        content = jsonObject.optString("content");
                    }
                    // pushUrl is reset only when the message has a "url" key. Without that key,
                    // the previous message's URL is kept.
                    if (jsonObject.has("url")) {
                        pushUrl = "";
                        if (!jsonObject.isNull("url")) {
                            pushUrl = jsonObject.optString("url");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only actions containing "redirect" get the cancel button and divider.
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
                int doorType = (int) event.data;
                if (pileUserModel != null) {
                    // The stored door status is read later when the pile photo is set from
                    // Bluetooth data.
                    pileUserModel.setDoorStatus(doorType);
                }
                // Door 0 locks the switch on and disables it. Door 1 unchecks it and enables it.
                // Any other value leaves the switch as it was.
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


    private void setChargeStatus(PileUserModel pile) {
        // When work status is not 1, both start buttons are disabled and chargeStatus keeps its
        // previous value.
        if (pile.getWorkStatus() == 1) {
            //如果枪状态为3或者接口状态为1、2则说明有车在充电-显示结束充电
            if (pile.getPileStatus() == 3 || pile.getInterfaceStatus() == 2 || pile.getInterfaceStatus() == 1) {
                tvTimeStartPile.setVisibility(View.VISIBLE);
                tvStartPile.setText("结束充电");
                // chargeStatus 1 means the button will end charging, 0 means it will start it.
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
        // Clearing isClick lets the next button tap go through once a status update arrives.
        isClick = false;
    }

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
            // Minutes are reformatted only while Bluetooth is connected (chargeTypes 1). Zero
            // minutes shows the seconds counter instead, e.g. "0" gives "42秒" and "12" gives
            // "12分钟". When disconnected, the value is shown as passed, with no unit.
            if (chargeTypes == 1) {
                // The "分钟" suffix is stripped before parsing, so "5分钟" and "5" both parse to 5.
                // Any other non-numeric text throws NumberFormatException.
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
            // The cast truncates toward zero, e.g. "229.7" becomes "229".
            voltage = ((int) Float.parseFloat(voltage)) + "";
        }
        if (!electrical.equals("--")) {
            electrical = ((int) Float.parseFloat(electrical)) + "";
        }
        if (!chargeDur.equals("--")) {
            // Energy is always shown with two decimals, e.g. "3.5" becomes "3.50".
            chargeDur = (new DecimalFormat("0.00")).format(Float.parseFloat(chargeDur));
        }
        tvChargeDur.setText(String.format("%s度", chargeDur));
        tvElectrical.setText(String.format("%sA", electrical));
        tvVoltage.setText(String.format("%sV", voltage));
        tvChargeTime.setText(String.format("%s", chargeTime));
        if (!electrical.equals("--") && !voltage.equals("--")) {
            DecimalFormat fnum = new DecimalFormat("0.0");
            // Power is recomputed from the already truncated current and voltage and replaces the
            // power argument, e.g. 32 A × 220 V / 1000 = "7.0". The argument is shown only when
            // either reading is "--".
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
        // The "1111" default applies only when the key is absent. A stored empty password also
        // falls back to "1111".
        if (StringUtils.isEmpty(pass)) {
            pass = "1111";
        }
        // The password is sent as hex text after the command code.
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
        // Opening the light appends "00" and closing it appends "01" after the password.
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
        String order = getWriteData(6, "550B", pwdStr);
        byte[] orderBytes = writeOptionByte(order);
        return orderBytes;
    }


    /**
     * 蓝牙发出命令
     */
    private void writeBlueToothHexOrder(byte[] orderBytes, SearchResult seacher) {
        // With no device, only a toast is shown and nothing is written.
        if (seacher != null) {
            bleDebugWindow("蓝牙发送数据：" + formatMsgContent(orderBytes), false);
            // Write UUIDs come from the address event. A null or malformed value throws here.
            ClientManager.getClient(getLifecycleActivity()).write(seacher.getAddress(), UUID.fromString(uuidWriteService),
                    UUID.fromString(uuidwrite), orderBytes, mWriteRsp);
        } else {
            showToast("未连接到充电桩");
        }
    }

}
