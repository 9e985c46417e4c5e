/*
 * Checks the server for a newer app version whenever the main screen resumes and no version has
 * been loaded yet, and shows an update dialog over the current activity when one is flagged. The
 * singleton registers itself for activity lifecycle callbacks, which keep currentActivity pointing
 * at the last resumed activity. The cached model stops further checks after the first successful
 * response. Confirming the dialog either binds UpdateAppService to download the package URL given
 * by the server, whose completion callback hands the file to the system installer, or opens a
 * store page chosen by device maker.
 */
package com.up72.beiqi.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.FileProvider;

import com.up72.beiqi.ChargeApplication;
import com.up72.beiqi.MainActivity;
import com.up72.common.Config;
import com.up72.common.model.AppVersionModel;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.AppUtils;
import com.up72.common.util.DeviceUtils;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.view.MessageDialog;

import java.io.File;

import okhttp3.ResponseBody;

public class CheckVersionUtils implements Application.ActivityLifecycleCallbacks {
    private final String HUAWEI_URL = "https://appgallery.huawei.com/app/C100555527?sharePrepath=ag&locale=zh_CN&source=appshare&subsource=C100555527&shareTo=copylink&shareFrom=appmarket&shareIds=8266edbe86434b1494c771b749269684_8&callType=SHARE";
    private final String XIAOMI_URL = "http://app.xiaomi.com/detail/785556";
    private final String VIVO_URL = "https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=775745&resource=301&source=7";
    private final String OPPO_URL = "https://app.cdo.oppomobile.com/home/detail?app_id=3036557";
    private final String TENCENT_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.up72.beiqi&fromcase=70051&g_f=1182517&scenevia=XQYFX";

    /**
     * Double-checked locking: volatile makes other threads see a fully constructed instance once
     * the field is non-null.
     */
    private volatile static CheckVersionUtils utils;
    private MessageDialog dialog;
    private AppVersionModel model;
    /**
     * Holds the last resumed activity and is never cleared on pause or destroy, so it may refer to
     * a finished activity; showUpdateDialog checks for that case.
     */
    private Activity currentActivity;

    private CheckVersionUtils() {
    }

    public static CheckVersionUtils getInstance() {
        if (utils == null) {
            synchronized (CheckVersionUtils.class) {
                if (utils == null) {
                    utils = new CheckVersionUtils();
                }
            }
        }
        return utils;
    }

    /**
     * Must be called before MainActivity resumes, or the automatic check never runs.
     */
    public void registerActivityLifecycle() {
        ChargeApplication.getInstance().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Recorded before the check, so the dialog opened from the response has a host activity.
        this.currentActivity = activity;
        if (activity instanceof MainActivity) {
            // model stays null until a 200 response is parsed. Each resume of MainActivity
            // therefore retries while the token is missing or requests fail, and checks stop after
            // the first success even when no update was needed.
            if (model == null)
                checkVersion();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 检查更新
     */
    public void checkVersion() {
        // Returns silently when there is no token, because the request sends the token as its
        // first argument.
        if (TextUtils.isEmpty(UserShared.getAccessToken())) return;
        ApiRequestClient.requestService.getVersion(UserShared.getAccessToken(), Config.accessAppId, "2", AppUtils.getVersionCode())
                .enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                if (entity.getCode() == 200) {
                    CheckVersionUtils.this.model = EntityUtils.gson.fromJson(entity.getData(), AppVersionModel.class);
                    // Only isUpdate == 1 opens the dialog. Any other value still leaves the model
                    // cached, so no further automatic checks run.
                    if (model.getIsUpdate() == 1) {
                        showUpdateDialog(model);
                    }
                }
            }

            // Failures are ignored here. Because model stays null, the next resume of MainActivity
            // tries again.
            @Override
            public void error(int code, String errorMsg) {
            }
        });
    }

    /**
     * 更新
     */
    public void showUpdateDialog(AppVersionModel model) {
        // The dialog needs a live window. If the activity is gone, the prompt is dropped, and
        // since model is already set it is not shown again automatically.
        if (currentActivity == null ||
                currentActivity.isFinishing() ||
                currentActivity.isDestroyed()) return;

        // Keeps a second dialog from stacking on top when this is called while one is already
        // visible.
        if (dialog != null && dialog.getDialog().isShowing())
            return;
        dialog = new MessageDialog.Builder(currentActivity)
                .setTitle("发现新版本")
                .setCancelable(false)
                .setContent(model.getUpdateContent())
                .setContentGravity(Gravity.START)
                .setHideCancel(model.getIsForceUpdate() == 1)
                .setInterceptionDismiss(true)
                .setConfirmStr("立即更新")
                .setConfirmListener(view -> startAppStore(model))
                .build();
        dialog.show();
    }

    private void startAppStore(AppVersionModel model) {
        // 后台给出安装包地址时, 由UpdateAppService下载安装包
        if (!TextUtils.isEmpty(model.getDownloadUrl())) {
            downloadApp(model);
            return;
        }
        // The device checks run in order and the first match wins. A device that matches none of
        // them gets the general store link.
        String url;
        if (DeviceUtils.isHuawei())
            url = HUAWEI_URL;
        else if (DeviceUtils.isXiaomi())
            url = XIAOMI_URL;
        else if (DeviceUtils.isVivo()) {
            url = VIVO_URL;
        } else if (DeviceUtils.isOppo()) {
            url = OPPO_URL;
        } else {
            url = TENCENT_URL;
        }

        // startActivity throws when no app can handle the view intent. The toast then asks the
        // user to update manually.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("请到手机应用商店或应用宝更新充电吧");
        }
    }

    /**
     * Binds UpdateAppService, which downloads the package with a progress notification; the
     * finished file is handed to the system installer.
     */
    private void downloadApp(AppVersionModel model) {
        // Uses the application context so the binding and the later install do not depend on the
        // activity staying alive.
        final Context context = currentActivity.getApplicationContext();
        Intent intent = new Intent(context, UpdateAppService.class);
        intent.putExtra("version", model.getVersionName());
        intent.putExtra("url", model.getDownloadUrl());
        // BIND_AUTO_CREATE creates the service if needed, and its onBind starts the download, so
        // binding alone triggers it.
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((UpdateAppService.UpdateAppBinder) service).getService()
                        .setUpdateAppNotificationCallback(file -> {
                            // Unbinding inside the callback ends the connection once the file is
                            // ready. The callback runs either on the download thread or
                            // immediately during registration, if the download already finished.
                            context.unbindService(this);
                            installApp(context, file);
                        });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        ToastUtils.show("正在下载新版本");
    }

    private void installApp(Context context, File apk) {
        // The APK is exposed through a FileProvider URI with authority packageName +
        // ".fileprovider". The read grant lets the installer open it, and NEW_TASK is needed
        // because the context is not an activity.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
