/*
 * Works out which charging-pile types the signed-in user has bound. getDeviceNaviType answers at
 * once from two 0/1 flags cached in shared preferences. In the same call it starts
 * getDeviceBindInfo, which asks the 20kw service for the bind status and rewrites those flags on
 * the main thread when the reply arrives. The flags therefore lag one call behind the server: a
 * change shows up only on the next getDeviceNaviType. Both paths broadcast action_sdk_noLogin when
 * login data is missing, and failures reach callers as the private error codes through
 * BindDeviceCallback.
 */
package com.up72.privatepile.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.AppHolder;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceNaviManager {
    /**
     * Prefix of a per-user preference key; the mobile number is appended, so each account keeps
     * its own last reported bind type.
     */
    public final static String BIND_DEVICE = "user_bind_device_type";
    // 无设备
    public static final int DEVICE_NONE = 0;
    // 7kw设备
    public static final int DEVICE_7KW = 1;
    // 20kw 设备
    public static final int DEVICE_20KW = 2;
    // 7kw 20kw 设备
    public static final int DEVICE_7KW_20KW = 3;
    public static final int DEVICE_NOT_EXIST = -1;
    private static DeviceNaviManager instance;

    private DeviceNaviManager() {
    }

    /**
     * Creates the instance lazily on first call; the class holds no per-instance state, so every
     * caller shares the same behaviour.
     */
    public static DeviceNaviManager getInstance() {
        if (instance == null) {
            instance = new DeviceNaviManager();
        }
        return instance;
    }

    public int getDeviceNaviType(Activity activity) {
        String token = PrefsUtil.read(activity, "pileToken", "");
        String string = PrefsUtil.read(activity, "private_pile_user_info", "");
        // Login counts as absent only when both the token and the stored user info are empty;
        // either one alone is enough to take the cached path.
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(string)) {
            Intent intent = new Intent();
            intent.setAction("action_sdk_noLogin");
            activity.sendBroadcast(intent);
            return DEVICE_NONE;
        } else {
            int bind7kw = PrefsUtil.read(activity, "bind7kw", 0);
            int bind20kw = PrefsUtil.read(activity, "bind20kw", 0);
            // Any flag pair outside the three listed, such as both 0 or a value other than 0 and
            // 1, leaves the result at DEVICE_NONE; for example bind7kw=1 and bind20kw=1 gives 3.
            int deviceBind = DEVICE_NONE;
            if (bind7kw == 1 && bind20kw == 0) {
                deviceBind = DEVICE_7KW;
            } else if (bind7kw == 0 && bind20kw == 1) {
                deviceBind = DEVICE_20KW;
            } else if (bind7kw == 1 && bind20kw == 1) {
                deviceBind = DEVICE_7KW_20KW;
            }
            // 刷新缓存的绑定状态，本次仍返回缓存值
            getDeviceBindInfo(activity, new BindDeviceCallback() {
                @Override
                public void deviceTypeSuccess(int deviceBindType) {

                }

                @Override
                public void deviceTypeError(int type) {

                }
            });
            return deviceBind;
        }
    }


    /**
     * Checks login and mobile synchronously and reports NOT_LOGIN or MOBILE_NOT_RIGHT straight
     * through the callback; otherwise it requests the bind status on an io thread and delivers the
     * answer on the main thread.
     */
    public void getDeviceBindInfo(Activity activity, BindDeviceCallback callback) {
        UserModel userModel = SDKUserManager.getInstance().getUserModel();
        if (userModel == null) {
            Intent intent = new Intent();
            intent.setAction("action_sdk_noLogin");
            AppHolder.getApp().sendBroadcast(intent);
            callback.deviceTypeError(NOT_LOGIN);
            return;
        }

        String mobile = userModel.mobile;
        if (TextUtils.isEmpty(mobile)) {
            callback.deviceTypeError(MOBILE_NOT_RIGHT);
            return;
        }
        Task.createKwService(Pile20kwService.class).getBindStatus().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer type) {
                        /**权限 0:无权限 1:7kw 2:20kw 3:7kw&20kw*/
                        PrefsUtil.write(activity, BIND_DEVICE + mobile, type);
                        if (type == DEVICE_7KW) {
                            PrefsUtil.write(activity, "bind7kw", 1);
                            PrefsUtil.write(activity, "isBind7kw", 1);
                            PrefsUtil.write(activity, "bind20kw", 0);
                        } else if (type == DEVICE_20KW) {
                            PrefsUtil.write(activity, "bind20kw", 1);
                            PrefsUtil.write(activity, "isBind7kw", 0);
                            PrefsUtil.write(activity, "bind7kw", 0);
                        } else if (type == DEVICE_7KW_20KW) {
                            PrefsUtil.write(activity, "bind7kw", 1);
                            PrefsUtil.write(activity, "isBind7kw", 1);
                            PrefsUtil.write(activity, "bind20kw", 1);
                        } else if (type == DEVICE_NONE) {
                            PrefsUtil.write(activity, "bind7kw", 0);
                            PrefsUtil.write(activity, "isBind7kw", 0);
                            PrefsUtil.write(activity, "bind20kw", 0);
                        }
                        callback.deviceTypeSuccess(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request, not only a lost connection, is reported as
                        // NETWORK_ERROR, and the cached flags are left untouched.
                        callback.deviceTypeError(NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Receives either the server's bind type or one of the codes NOT_LOGIN (1), MOBILE_NOT_RIGHT
     * (2) or NETWORK_ERROR (3).
     */
    public interface BindDeviceCallback {
        void deviceTypeSuccess(int deviceBindType);

        void deviceTypeError(int type);
    }


    // 未登录
    private final static int NOT_LOGIN = 1;
    // 手机号错误
    private final static int MOBILE_NOT_RIGHT = 2;
    // 网络错误
    private final static int NETWORK_ERROR = 3;
}
