/*
 * Entry point of the SDK. initSdk must be called first with the host Application: it creates the
 * static singleton, stores the Application in AppHolder and initialises OfflineManager. Once
 * SDKUserManager holds a user, requestToken or getPileToken posts the user's mobile number, a
 * signature, a theme and a user type to get a token. The token is saved as "pileToken", an
 * init-complete SdkEvent is posted, and getPileUser is called. getPileUser sends user and car
 * details with operatorId and saves the reply as JSON under "private_pile_user_info". Requests run
 * on the io scheduler and deliver their results on the main thread.
 */
package com.up72.privatepile;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.event.SdkEvent;
import com.up72.privatepile.listener.LoginListener;
import com.up72.privatepile.manager.OfflineManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.CarInfoModel;
import com.up72.privatepile.model.Pile20kwToken;
import com.up72.privatepile.model.PileUserInfoModel;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.UserInfoModel;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.model.UserType;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.Md5Util;
import com.up72.privatepile.utils.NetUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @className: BQSDKApplication
 * @description: 入口
 */
public class BQSDKApplication extends Application {
    /**
     * Public and non-final, so it can be reassigned before getPileUser reads it into each request.
     */
    public static String operatorId = "YOUR_OPERATOR_ID";
    private static Context mContext;
    private Application mApplication;
    private static BQSDKApplication instance;

    /**
     * Returns the instance created by initSdk, or null before that call.
     */
    public static BQSDKApplication getInstance() {
        return mBQApp;// 返回实例
    }

    /**
     * Returns the Application passed to the first initSdk call, or null before it.
     */
    public static Application getInstances() {
        return mBQApp == null ? null : mBQApp.mApplication;// 返回实例
    }

    private static BQSDKApplication mBQApp;

    /**
     * Android creates Application subclasses through a public no-argument constructor; an instance
     * built this way has no mApplication and is not the one getInstance returns.
     */
    public BQSDKApplication() {
    }

    private BQSDKApplication(Application application) {
        mApplication = application;
        mContext = application.getApplicationContext();
    }

    public static boolean initSdk(Application application) {
        // Only the first call creates the singleton; later calls keep the first Application in it
        // but still update AppHolder and run OfflineManager init again.
        if (null == mBQApp)
            mBQApp = new BQSDKApplication(application);
        // Any exception during init returns false, while mBQApp stays set.
        try {
            AppHolder.setApplication(application);// 初始化静态类
            OfflineManager.getInstance().init(application);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Context getContext() {
        return mContext;
    }


    /**
     * Null by default; it is told only when the token request fails.
     */
    public LoginListener loginListener;


    /**
     * When offline or with no user it returns silently, without the broadcast that getPileToken
     * sends.
     */
    public void requestToken(final Context context) {
        if (!NetUtils.IsHaveInternet()) {
            return;
        }
        if (SDKUserManager.getInstance().getUserModel() == null) {
            return;
        }
        getPileToken(context);
    }


    public void getPileToken(final Context context) {
        if (!NetUtils.IsHaveInternet()) {
            return;
        }
        UserModel userModel = SDKUserManager.getInstance().getUserModel();
        // The broadcast goes through AppHolder's Application, so initSdk must have run first.
        if (userModel == null) {
            Intent intent = new Intent();
            intent.setAction("action_sdk_noLogin");
            AppHolder.getApp().sendBroadcast(intent);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        String phone = userModel.mobile;
        // The signature is the MD5 of the mobile number joined to a fixed suffix.
        String newSign = Md5Util.Md5(phone + "YOUR_SIGN_SALT");
        params.put("mobile", phone);
        params.put("sign", newSign);
        // Any style other than DARK is sent as "light".
        if (userModel.userInterfaceStyle == UserInterfaceStyle.DARK) {
            params.put("theme", "dark");
        } else {
            params.put("theme", "light");
        }
        // userType is left out for any value other than AF and HW.
        if (userModel.userType == UserType.AF) {
            params.put("userType", "AF");
        } else if (userModel.userType == UserType.HW) {
            params.put("userType", "HW");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        Task.createKwToken(Pile20kwService.class)
                .getToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pile20kwToken>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Pile20kwToken token20kw) {
                        // The token is saved before the event is posted and before getPileUser
                        // runs, so both can read it.
                        PrefsUtil.write(context, "pileToken", token20kw.token);
                        EventBus.getDefault().post(new SdkEvent(SdkEvent.PRIVACY_PILE_SDK_INIT_COMPLETE));
                        getPileUser(context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure getPileUser is skipped; the listener is told if set, and
                        // INIT_FAILED is posted.
                        if (loginListener != null) {
                            loginListener.userTokenFailure();
                        }
                        EventBus.getDefault().post(new SdkEvent(SdkEvent.PRIVACY_PILE_SDK_INIT_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 桩上的账户信息
     *
     * @param context
     */
    public static void getPileUser(Context context) {
        if (!NetUtils.IsHaveInternet()) {
            return;
        }
        // Read without a null check; getPileToken reaches this only after it has confirmed a user
        // exists.
        UserModel userModel = SDKUserManager.getInstance().getUserModel();
        PileUserInfoModel pileUserInfo = new PileUserInfoModel();
        UserInfoModel userInfo = new UserInfoModel();
        userInfo.setAccount(userModel.mobile + "");
        userInfo.setName(userModel.nickName);
        userInfo.setPhone(userModel.mobile);
        userInfo.setSex(userModel.gender + "");
        userInfo.setAvatar(userModel.imgUrl);
        // The balance is sent only when a non-empty "userBalance" preference exists.
        String balance = PrefsUtil.read(context, "userBalance", "");
        if (!TextUtils.isEmpty(balance)) {
            userInfo.setMoney(balance);
        }
        pileUserInfo.setUser(userInfo);
        CarInfoModel carInfo = new CarInfoModel();
        carInfo.setCarBrand(userModel.carBrands);
        carInfo.setCarModel(userModel.carType);
        carInfo.setCarNo(userModel.plate);
        carInfo.setVinCode(userModel.vin);
        pileUserInfo.setCar(carInfo);
        pileUserInfo.setOperatorId(operatorId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(pileUserInfo));
        Task.createPile(PileService.class)
                .queryUserInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PileUserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PileUserModel pileUser) {
                        // Copies id into userId so the stored JSON carries both.
                        pileUser.setUserId(pileUser.getId());
                        PrefsUtil.write(context, "private_pile_user_info", new Gson().toJson(pileUser));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only printed, so any pile user info saved earlier stays in
                        // preferences.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
