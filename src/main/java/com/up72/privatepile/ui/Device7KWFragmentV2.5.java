package com.up72.privatepile.ui;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.LogUtil;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 7KW充电桩详情界面
 */
public class Device7KWFragmentV2 extends BaseFragment implements View.OnClickListener {
    private TextView jcjcTitle;
    private ImageView ivPile;
    private ImageView ivErrorTip;
    private Switch switchLight;
    private Switch switchDoor;
    private TextView tvChargeState;
    private TextView tvStartPile;
    private TextView tvTimeStartPile;
    private LinearLayout llBottomContent;
    private TextView tvChargeTimeStr;
    private TextView tvChargeStatus;
    private TextView tvChargeDurStr;

    private boolean isClick;
    private SearchResult mDevice;
    private boolean isGun;
    private Dialog jcjcDialog;
    private String errorCode;
    /**
     * 预约充电   1：是  0：否
     */
    private int isReservation;
    private int chargeType;
    private int chargeStatus;
    private int mLoop;
    private TextView tvAppointment;
    private PileUserModel pileUserModel;

    private RelativeLayout rl_charge_error;
    private int click = 0;
    private Dialog jcjcDialogs;
    private int chargeStopStatus = 0;

    private PileUserModel modelStatus;// 记录充电桩状态
    private Boolean isChargeError = false;
    private boolean endCharge;
    private Boolean isShowChargeError = false;
    private Boolean isShowStopError = false;

    int workMode;// 记录工作状态
    private PileUserModel mPileUserModel;// 记录桩的所有数据
    private boolean isBluetoothSuss = false;// 判断连接是否成功，如果成功，中断http请求
    private Boolean isCharging = false;
    private int chargeTypes;// 0：互联网App 1：蓝牙
    private Pile20kwDeviceInfo mDeviceInfo;// 桩信息
    private NotificationRunnable notificationRunnable;

    /**
     * Bluetooth mode (chargeTypes 1) only sends the status order over Bluetooth and returns. In
     * app mode the HTTP query is skipped after a Bluetooth connection succeeds, while mDeviceInfo
     * is null, or when no user info is stored.
     */
    private void queryPileStatus() {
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

        // Gson returns null for an empty string, so a missing "private_pile_user_info" entry ends
        // the query here.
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
        // Results arrive on the main thread because onNext writes to views directly.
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
                        // The parameter shadows the field, so the field is set through the outer
                        // class reference.
                        Device7KWFragmentV2.this.mPileUserModel = mPileUserModel;

                        //充电桩故障判断（app页面内容）
                        if (mPileUserModel.getExceptionInfo().getException()) {//异常状态
                            // The error banner and its dialogs are used only in app mode with the
                            // dark interface style. The appointment rows below are hidden in app
                            // mode for any style.
                            if (chargeTypes == 0) {
                                if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                    if (mPileUserModel.getExceptionInfo().getException() == true) {
                                        // Once endCharge is set, this return skips all later
                                        // processing of the response, including reservation,
                                        // button and image updates.
                                        if(endCharge){
                                            return;
                                        }
                                        rl_charge_error.setVisibility(View.VISIBLE);
                                        isChargeError = true;
                                        if (mPileUserModel.getExceptionInfo().getExceptionType().equals("START_CHARGING_EXP")) {
                                            tvChargeStatus.setText("充电启动中");
                                            if (!isShowChargeError) {
                                                // If another error dialog is already open, the flag
                                                // is still set and the rest of this response is
                                                // dropped. This error type is then not shown again
                                                // until a response without an exception clears the
                                                // flags.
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
                            if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                                rl_charge_error.setVisibility(View.INVISIBLE);
                                isChargeError = false;
                                // The shown flags are cleared only here, so each error dialog
                                // appears at most once per exception episode.
                                isShowStopError = false;
                                isShowChargeError = false;
                            }

                            // Reappears only if an earlier reservation response filled in its
                            // text.
                            if (!TextUtils.isEmpty(tvAppointment.getText().toString())) {
                                tvAppointment.setVisibility(View.VISIBLE);//预约进行中
                            }
                            tvChargeState.setVisibility(View.VISIBLE);//预约倒计时
                        }

                        modelStatus = mPileUserModel;
                        workMode = mPileUserModel.getWorkStatus();
                        // In work mode 1, reservation data is read only when the pile status is
                        // not 3. With status 3 the stored reservation values are left unchanged.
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
                                        // An empty "timingCharge" is how "no reservation" is
                                        // stored.
                                        PrefsUtil.write(getLifecycleActivity(), "timingCharge", "");
                                    }
                                    tvAppointment.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            isReservation = mPileUserModel.getReservationInfo().getIsReservation();

                            if (isReservation == 1) {// 有预约
                                if (mPileUserModel.getExceptionInfo().getException()) {//异常状态
                                    tvAppointment.setVisibility(View.GONE);
                                } else {
                                    tvAppointment.setVisibility(View.VISIBLE);
                                }
                                mLoop = mPileUserModel.getReservationInfo().getIsCycle();
                                // This branch has no activity null check. The chargeType written
                                // here is the value kept from an earlier response, not one read
                                // from this one.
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
                        // Copies the door status into the user model loaded from preferences, not
                        // into the response object.
                        pileUserModel.setDoorStatus(mPileUserModel.getDoorStatus());

                        // Live readings are shown only for pile status 3 or work status 2 or 3.
                        // Every other state shows "--" placeholders.
                        if (mPileUserModel.getPileStatus() == 3) {
                            setDevInfo(mPileUserModel.getThisElectricity(), mPileUserModel.getChargeDischargeElectricCurrent(), mPileUserModel.getChargeDischargeVoltage(), "" + mPileUserModel.getChargingTime(), mPileUserModel.getThisElectricity());
                        } else if (mPileUserModel.getWorkStatus() == 2 || mPileUserModel.getWorkStatus() == 3) {
                            setDevInfo(mPileUserModel.getThisElectricity(), mPileUserModel.getChargeDischargeElectricCurrent(), mPileUserModel.getChargeDischargeVoltage(), "" + mPileUserModel.getChargingTime(), mPileUserModel.getThisElectricity());
                        } else {
                            setDevInfo("--", "--", "--", "--", "--");
                        }

                        // isGun must be set before setPilePhoto, which reads it when choosing the
                        // image.
                        if (mPileUserModel.getPileStatusStr().contains("已插枪")) {
                            isGun = true;
                        } else {
                            isGun = false;
                        }

                        setChargeStatus(mPileUserModel);

                        setPileTitle(mPileUserModel.getPileStatus(), mPileUserModel.getPileStatusStr());

                        setWorkStatusText(mPileUserModel.getWorkStatus());

                        setPilePhoto(mPileUserModel.getPileStatus(), mPileUserModel.getWorkStatus(), mPileUserModel.getDoorStatus(), mPileUserModel.getPileStatusLight());

                        // "1" is checked before "2", so a value containing both shows the success
                        // text. jcjcDialog must already exist here.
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


                        // Bluetooth connection data is cached only when both the MAC address and
                        // the password are non-empty. Otherwise earlier cached values stay.
                        if (!StringUtils.isEmpty(mPileUserModel.getMacPath()) && !StringUtils.isEmpty(mPileUserModel.getBluetoothPassword())) {
                            PrefsUtil.write(getLifecycleActivity(), "curBluetoothName", mPileUserModel.getBluetoothName());
                            PrefsUtil.write(getLifecycleActivity(), "curDevAddress", mPileUserModel.getMacPath());
                            PrefsUtil.write(getLifecycleActivity(), "curBluetoothPassword", mPileUserModel.getBluetoothPassword());
                        }

                        // chargeStopStatus 1 waits for pile status 2 and chargeStopStatus 2 waits
                        // for pile status 3. When the awaited status arrives, the loading is
                        // dismissed and the wait is reset to 0.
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

                        // chargeStatus 0 switches to 1 only on pile status 3 with work status 1,
                        // turning the button into "结束充电". It switches back to 0 only when pile
                        // status 2 is seen.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dropping the saved fragment state keeps the support fragment manager from restoring
        // child fragments when the activity is re-created.
        outState.remove("android:support:fragments");
    }

    /**
     * 充电桩当前的状态图片
     *
     * @param pileStatus
     */
    private void setPilePhoto(int pileStatus, int workMode, int doorStates, int lights) {
        // A light value of 0 means the light is on, so the switch is checked.
        if (lights == 0) {
            switchLight.setChecked(true);
        } else {
            switchLight.setChecked(false);
        }

        // Pile status 255 is the fault state. It shows the error tip, and in each branch below it
        // replaces the image chosen first with the fault variant.
        if (pileStatus == 255) {
            ivErrorTip.setVisibility(View.VISIBLE);
        } else {
            ivErrorTip.setVisibility(View.GONE);
        }

        // The bottom panel and its label are reset to the charging layout first. Work modes 0, 2
        // and 3 then hide it or relabel it.
        llBottomContent.setVisibility(View.VISIBLE);
        tvChargeTimeStr.setText("当前充电时长");
        // With pile status 0 only the door switch and the default image are set, and the work mode
        // is ignored.
        if (pileStatus == 0) {
            // A door value of 0 means open, so the switch is checked.
            if (doorStates == 0) {//开门
                switchDoor.setChecked(true);
            } else {//关门
                switchDoor.setChecked(false);
            }
            ivPile.setImageResource(R.drawable.ic_7kw_pile_black_dark);
        } else {
            LogUtil.d("Android File Transfer" + doorStates);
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
                // Buttons are re-enabled only while click is 0, so any other value keeps their
                // current enabled state.
                if (click == 0) {
                    tvTimeStartPile.setEnabled(true);
                    tvStartPile.setEnabled(true);
                }
                if (doorStates == 0) {//开门
                    switchDoor.setChecked(true);
                    // The door switch is disabled while the door is open and enabled again once it
                    // is closed.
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

                // Pile status 3 clears the reservation flag and hides the appointment row.
                if (pileStatus == 3) {
                    isReservation = 0;
                    tvAppointment.setVisibility(View.GONE);//预约进行中
                }
            } else if (workMode == 2) {//放电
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
                tvTimeStartPile.setEnabled(true);
                tvStartPile.setEnabled(true);
                ivPile.setImageResource(R.drawable.ic_7kw_pile_black_dark);
            }
        }
    }
}
