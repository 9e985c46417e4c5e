/*
 * Sets up the process on start: shared utilities, the database, EventBus registration and the
 * activity monitor, then a check of the saved session. If no user is logged in after that check,
 * it fetches a default access token, and it prepares cached Flutter engines. Later EventBus
 * messages can ask again for the default token, start a station sync, or, after login, rebuild the
 * Flutter engines and tag crash reports with the user id. A successful token fetch stores the
 * token and then starts the version check.
 */
package com.up72.beiqi;

import android.app.Application;
import android.os.Build;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.up72.beiqi.utils.CheckVersionUtils;
import com.up72.common.Config;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterCachesUtil;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.room.dbnet.DBNetManagr;
import com.up72.common.room.room.AppDatabase;
import com.up72.common.util.AppHolder;
import com.up72.common.util.FileUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ShaUtil;
import com.up72.common.util.SystemUtils;
import com.up72.common.util.Utils;
import com.up72.privatepile.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeApplication extends Application {
    private static final String TAG = ChargeApplication.class.getName();
    private static ChargeApplication application;


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        // This runs before any activity exists, so the monitor sees every activity created from
        // here on.
        ActivityLifecycleMonitor.registerActivityLifecycle(this);
        Utils.init(this);
        FileUtils.init(this);
        PrefsUtil.write(this, "InitComingStatus", true);
        PrefsUtil.write(this, "ShowOrderStatus", true);
        // The key includes the version code, for example "isCopyDb160". While that flag is absent
        // or false, getInstance is used; once it is true, getLocalInstance is used. The flag is
        // not written here.
        if (!PrefsUtil.read(this, "isCopyDb" + SystemUtils.getVersionCode(this), false)) {
            AppDatabase.getInstance(this);
        }else{
            AppDatabase.getLocalInstance(this);
        }
        AppHolder.setApplication(this);
        com.up72.privatepile.AppHolder.setApplication(this);
        // Registration needs the @Subscribe method onMessageEvent below, or EventBus rejects the
        // subscriber.
        EventBus.getDefault().register(this);
        CheckVersionUtils.getInstance().registerActivityLifecycle();
        UserInfoModel userInfoBean = UserShared.getUserInfo();
        if (userInfoBean != null) {
            long expirationTime = userInfoBean.getUser().getExpirationTime();
            // An expiration time of 0 skips this session check entirely.
            if (expirationTime != 0) {
                if (System.currentTimeMillis() < expirationTime || !DateUtil.isSameDay(expirationTime, System.currentTimeMillis())) {
                    UserShared.logout();
                }
            }
        }
        // This runs after the possible logout above, so a session cleared there also leads to a
        // default token request.
        if (!UserShared.isLogin()) {
            getBjevDefualtToken();
        }
        initFlutterInfo();
    }

    /**
     * 获取Application实例
     *
     * @return Application实例
     */
    public static ChargeApplication getInstance() {
        return application;
    }

    /**
     * EventBus
     *
     * @param event MessageEventBus
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        // Handlers run on the main thread; event types other than these three are ignored.
        if (event.types == MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN) {//获取默认token

            getBjevDefualtToken();

        } else if(event.types == MessageEventBus.EventType.SYNC_STATION_DATA){
            syncDbStationData();
        }else if(event.types == MessageEventBus.EventType.LOGIN_SUCCESS_CODE){
            initFlutterInfo();
            UserInfoModel userInfoModel = UserShared.getUserInfo();
            if(userInfoModel != null && userInfoModel.getUser() != null){
                CrashReport.setUserId(userInfoModel.getUser().getAppUserId());
            }

        }
    }

    /**
     * Does nothing unless a user is logged in. It is called both at startup and after a login
     * event, and each time it clears the cached engines before initializing the four base routes
     * again.
     */
    private void initFlutterInfo(){
        if(UserShared.isLogin()) {
            BaseFlutterCachesUtil.getInstance().clearAllEngine();
            List<String> baseRoutes = new ArrayList<>();
            baseRoutes.add("recharge");
            baseRoutes.add("order");
            baseRoutes.add("userCarList");
            baseRoutes.add("paymentSetting");
            BaseFlutterCachesUtil.getInstance().initBaseFlutter(baseRoutes);
        }
    }

    /**
     * 获取默认凭证token
     */
    private void getBjevDefualtToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("grantType", "default_access_token");
        map.put("accessAppId", Config.accessAppId);
        // The mobile field is the SHA-512 of accessAppId, and the password is the SHA-512 of that
        // digest, so both are derived from Config.accessAppId alone.
        String path = ShaUtil.getSHA512(Config.accessAppId, false);
        map.put("mobile", path);
        String pwd = ShaUtil.getSHA512(path, false);
        map.put("password", pwd);
        // Gson turns the four-entry map into the JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiRequestClient.requestService.loginGetGrantToken(body).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                // Only code 200 stores the token and triggers the version check; other codes and
                // the error callback do nothing, so a retry has to come from another
                // GET_DEFUALT_ACCESS_TOKEN event.
                if (entity.getCode() == 200) {
                    UserInfoModel userInfoModel = EntityUtils.gson.fromJson(entity.getData(), UserInfoModel.class);
                    UserShared.setAccessToken(userInfoModel.getAccessToken());
                    CheckVersionUtils.getInstance().checkVersion();
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    /**
     * 同步数据库站点
     */
    private void syncDbStationData() {
        DBNetManagr.getInstance().getSyncStationList();
    }


    /**
     * bugly  注册
     */
    public void initBugly() {
        // Builds the crash-report strategy before init. The device model is the brand and model
        // joined by an underscore, for example "acme_X1".
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        String brand = Build.BRAND;
        String model = Build.MODEL;
        strategy.setDeviceModel(brand+"_"+model);
        strategy.setAppVersion(BuildConfig.VERSION_NAME);
        strategy.setAppPackageName(getPackageName());
        strategy.setEnableCatchAnrTrace(true); // 设置开启ANR监控
        strategy.setEnableRecordAnrMainStack(true); // 设置记录主线程堆栈信息
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        // With BuildConfig.DEBUG false, the device is reported as a non-development device.
        CrashReport.setIsDevelopmentDevice(this, BuildConfig.DEBUG);
        UserInfoModel userInfoModel = UserShared.getUserInfo();
        // The user id is set only when a saved user with a user object exists; otherwise reports
        // carry no user id.
        if(userInfoModel != null && userInfoModel.getUser() != null){
            CrashReport.setUserId(userInfoModel.getUser().getAppUserId());
        }
    }
}
