package com.up72.privatepile.ui;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.privatepile.bluetooth.Utils;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.manager.SDKRouteManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.CarInfoModel;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.PileUserInfoModel;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.UserInfoModel;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BluetoothUtils;
import com.up72.privatepile.utils.CheckDoubleClick;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.utils.StringUtils;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device page for a 7 kW pile. The shared pile (chargeTypes 1) is driven over Bluetooth; the
 * private pile (chargeTypes 0) is driven through the server.
 */
public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {

    private Switch switchLight;
    private int chargeTypes;            //是否是人人桩1:人人桩，0:私桩
    private SearchResult mDevice; //当前连接表号
    private Dialog jcjcDialogs;
    private int lastStatus = 0;
    private Dialog openDoorDialog;
    private Switch switchDoor;
    private int lastDoorStatus = 0;
    private Pile20kwDeviceInfo mDeviceInfo;
    private String errorCode;
    private int chargeStatus = 0; //0未充电未预约 1标示充电中
    private LinearLayout linPileInfo, linStartPile;
    private TextView tvStartPile, tvTimeStartPile;
    private ImageView ivErrorTip;
    private PileUserModel modelStatus;
    private int errChargeStatus;
    private Boolean isChargeError;
    private int netType;
    private String uuidWriteService, uuidwrite, uuidReadService, uuidRead;
    private int isReservation;
    private TextView tvBluetooth;
    private View reNoPile;
    private PileUserModel mPileUserModel;
    CountDownTimer timer;
    private int countDownType;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lySwitchDoor) {
            // A pile status of 255 opens the fault dialog and 0 opens the offline dialog. Only
            // other values reach the pile action; several branches below repeat this check.
            if (modelStatus.getPileStatus() == 255) {
                tvStartPile.setEnabled(true);
                tvTimeStartPile.setEnabled(true);
                errorDialog();
            } else if (modelStatus.getPileStatus() == 0) {
                offLineDialog();
            } else {
                // Reads pileUserModel, which is set by getPileUserInfo and is a different field
                // from mPileUserModel. Nothing happens while it is still null.
                if (pileUserModel != null) {
                    // A door status of 0 is treated as already open, so only a nonzero status
                    // offers to open it. That status is kept in lastDoorStatus before the dialog
                    // shows.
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
            // The private pile is controlled through the server, so it needs a network connection.
            // The shared pile can go on without one.
            if (chargeTypes == 0 && !NetUtils.IsHaveInternet()) {
                ToastUtils.show("无法连接网络");
                return;
            }
            // Returns when the status has no field with a non-empty string form. A null status
            // counts as empty.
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
                // Any nonzero gun status blocks the light switch and shows the explanation
                // instead.
                if (modelStatus.getGunStatus() != 0) {
                    showDialog(getString(R.string.kw7_light_desc));
                } else {
                    // The light can be toggled only when workStatus is 1, pileStatus is 1 and
                    // there is no reservation. Every other state shows the explanation dialog.
                    if (modelStatus.getWorkStatus() == 1 && modelStatus.getPileStatus() == 1 && isReservation == 0) {
                        if (chargeTypes == 1) {
                            // countDownType tells the shared timer which action it is timing: 0
                            // for the light here, 2 for a refresh below.
                            countDownType = 0;
                            timer.start();
                            if (switchLight.isChecked()) {
                                // lastStatus holds the light state that was asked for: 0 for off,
                                // 1 for on.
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
                            // With a known pile user, its equipment id is sent. Otherwise
                            // switchLight gets null.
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
            countDownType = 2;
            timer.start();
            // For the shared pile, refresh only shows the loading state and the timer started
            // above. No server query is made.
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
                    // Charging is detected by the button label. The label is set to "结束充电" in
                    // getPileUserInfo, so both places must keep the same text.
                    if (TextUtils.equals(tvStartPile.getText().toString(), "结束充电")) {
                        showDialog("您的充电桩正在充电中<br />请结束充电后预约", true);
                    } else {
                        // A private pile whose netType is not 0 cannot take a scheduled charge.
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
            // From Android 12 the Bluetooth scan and connect permissions are granted at run time.
            // After the request the method returns, so the user has to tap again once the
            // permissions are granted.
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
            // Ignores a second tap that comes too soon, so one start order is not sent twice.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // Stops only when Bluetooth is off and there is also no network. Either path alone is
            // enough to go on.
            if (!BluetoothUtils.isBlueEnable(getLifecycleActivity())
                    && !NetUtils.IsHaveInternet()) {
                showToast("无法连接网络");
                return;
            }
            // Clears the error flag left by an earlier attempt before a new start.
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
            if (chargeTypes == 0) {
                if (mPileUserModel != null) {
                    // Any exception type other than START_CHARGING_EXP is shown with the
                    // end-of-charging text.
                    if (mPileUserModel.getExceptionInfo().getExceptionType().equals("START_CHARGING_EXP")) {
                        initJcjcDialogs(mPileUserModel.getExceptionInfo().getExceptionStatusEnum().getSTART_CHARGING_EXP(), 1);
                        jcjcDialogs.show();
                    } else {
                        initJcjcDialogs(mPileUserModel.getExceptionInfo().getExceptionStatusEnum().getEND_CHARGING_EXP(), 1);
                        jcjcDialogs.show();
                    }
                }
            } else {
                // Only errChargeStatus values 1 and 3 have a message. Any other value shows no
                // dialog.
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
     * Returns true when fieldName is declared on the owner's own class; inherited fields do not
     * count. A SecurityException also ends in true.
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
     * Returns true for null, or when every declared field, static ones included, is null or has an
     * empty string form. Each field is printed, and any exception is swallowed and also gives
     * true.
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
        // Needs mDeviceInfo to be set; the fault text and phone come from it.
        String msg = mDeviceInfo.getFaultText() + " <font color='#1E7BFE'>" + mDeviceInfo.getFaultMobile() + "</font>";
        if (!TextUtils.isEmpty(errorCode)) {
            msg += ("<br />" + errorCode);
        }
        showDialog(msg, true);
    }

    /**
     * Builds the start order: the password as hex, then "000000", then the order number as hex.
     * This goes to getWriteData with 25 and "5507".
     */
    private byte[] getChargeOrder() {
        // The password is the one stored by getPileUserInfo under curPilePass. "1111" is used when
        // it is missing or empty.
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

    /**
     * A random number from 100 to 998 followed by the current time in milliseconds. For example,
     * 537 and 1234567890123 give "5371234567890123", 16 digits.
     */
    private String produceOrderNo() {
        Integer i = new Random().nextInt(899) + 100;
        String strCurrTimeMills = String.valueOf(System.currentTimeMillis());
        String present = i + strCurrTimeMills;
        return present;
    }

    /**
     * Two steps: this call gets the pile user id from queryUserInfo, then getPileUserInfo loads
     * that user's pile.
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
        // The balance is sent only when a non-empty value is stored.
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

    /**
     * Holds the latest queryPileUserInfo result and is read by the door switch.
     */
    private PileUserModel pileUserModel;

    private void getPileUserInfo(String userId) {
        // An empty user id stops here with a toast and no request.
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
                        // Saves the pile user and its password. The password later builds the
                        // Bluetooth start order in getChargeOrder.
                        PrefsUtil.write(getLifecycleActivity(), "private_pile_user_info",
                                new Gson().toJson(pileUserModel));
                        PrefsUtil.write(getLifecycleActivity(), "curPilePass",
                                Device7KWFragmentV2.this.pileUserModel.getPwd());
                        // The pile panels are shown only when the user has a non-empty equipment
                        // id.
                        isVisiblePile(!StringUtils.isEmpty(Device7KWFragmentV2.this.pileUserModel.getEquipmentId()));
                        // workStatus 1 with pileStatus 2 means charging. The button turns into
                        // "结束充电". This path never switches it back.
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
     * With a pile, the info panels are shown, the appointment info is loaded and fragment task 2
     * is started. Without one, only the no-pile view is shown.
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



}
