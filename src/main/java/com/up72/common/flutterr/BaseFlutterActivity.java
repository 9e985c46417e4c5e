/*
 * Hosts Flutter pages and serves their calls on the "chargebar.flutter.plugin.data" method
 * channel. From Dart these calls show toasts and a loading dialog, dial a phone after a runtime
 * permission check, close the page or open native screens, and read the base URL and access token.
 * Each page subscribes to EventBus when its engine is configured and unsubscribes in onDestroy,
 * and a FLUTTER_GO_MAIN event closes it. The static openEngines list is shared with
 * BaseFlutterCachesUtil, so clearing the engine cache never destroys an engine that a page still
 * shows; the page releases that engine itself when it closes.
 */
package com.up72.common.flutterr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.up72.common.Config;
import com.up72.common.R;
import com.up72.common.charge.ChargingInfoActivity;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.common.util.LogUtils;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.view.CommonTip;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础flutter 通道
 */
public class BaseFlutterActivity extends FlutterActivity {
    private static final String CHANNEL_NATIVE = "chargebar.flutter.plugin.data";
    public static final String PARAM_KEY_ROUTE = "param_key_route";
    /**
     * Built once and kept for the process, so every withNewEngine call hands back the same builder
     * object.
     */
    private static NewEngineIntentBuilder builder;
    private static final String TAG = BaseFlutterActivity.class.toString();
    private CommonTip tipDialog;
    private String route;
    private Dialog mDialog;
    private MethodChannel mMethodChannel;
    private TextView tvContent;//显示内容
    private ProgressBar loadProgressBar;
    /**
     * Carries the number from the permission request to onRequestPermissionsResult; a second
     * request before the answer overwrites it.
     */
    private String pendingCallPhone;// 待授权拨打的号码
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the call-phone request.
     */
    private static final int REQ_CODE_CALL_PHONE = 0x1001;
    /** Engines of the pages now open; BaseFlutterCachesUtil.clearAllEngine leaves these to their page. */
    static final List<FlutterEngine> openEngines = new ArrayList<>();

    public static NewEngineIntentBuilder withNewEngine() {
        if (builder == null) {
            builder = new NewEngineIntentBuilder(BaseFlutterActivity.class);
        }
        return builder;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar();
    }

    /**
     * The intent carries no cached engine id, so the page runs on an engine of its own and
     * getCachedEngineId returns null in onDestroy.
     */
    public static void openFlutter(Activity context, String route) {
        Intent intent = new Intent(context, BaseFlutterActivity.class);
        intent.putExtra(PARAM_KEY_ROUTE, route);
        context.startActivity(intent);
    }

    public static Intent openIntentFlutter(Activity context, String route) {
        Intent intent = new Intent(context, BaseFlutterActivity.class);
        intent.putExtra(PARAM_KEY_ROUTE, route);
        return intent;
    }

    @Override
    public String getInitialRoute() {
        // Returns null when the starting intent lacks the route extra, as with intents built by
        // withCachedEngine.
        route = getIntent().getStringExtra(PARAM_KEY_ROUTE);
        return route;
    }

    public static CachedEngineIntentBuilder withCachedEngine(String engineId) {
        return new CachedEngineIntentBuilder(BaseFlutterActivity.class, engineId);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Recorded before anything else, so a clearAllEngine run while this page is open skips
        // this engine.
        openEngines.add(flutterEngine);
        EventBus.getDefault().register(this);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        LogUtils.d(TAG, "--------configureFlutterEngine-------111---------" + flutterEngine);
        // Registering a handler on this channel name replaces whatever handler the engine already
        // had, such as DATA_HANDLER on a pre-warmed engine.
        mMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NATIVE);
        mMethodChannel.setMethodCallHandler((call, result) -> {
            LogUtils.d(TAG, "method = " + call.method);
            // Only getBaseUrl, fetchRequestBaseData and getHeaders send a result back to Dart; the
            // other methods, and unknown ones, return nothing.
            switch (call.method) {

                case "showToast":
                    LogUtils.d(TAG, "------" + call.arguments);
                    // Arguments that are not a map, or have an empty "message", show nothing.
                    if (call.arguments instanceof Map) {
                        String msgStr = (String) (((Map) call.arguments).get("message"));
                        if (!StringJWUtil.isEmpty(msgStr)) {
                            showTipDialog(msgStr);
                        }
                    }
                    break;
                case "carInfoChange":
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CAR_INFO_CHANGE, ""));
                    break;
                case "call":
                    if (call.arguments instanceof Map) {
                        String phoneNumber = (String) ((Map<?, ?>) call.arguments).get("phoneNumber");
                        if (!StringJWUtil.isEmpty(phoneNumber)) {
                            // Dials at once when permission is held; otherwise the number waits
                            // for the permission answer.
                            requestCallPhone(phoneNumber);
                        }
                    }
                    break;
                case "route":
                    LogUtils.d(TAG, "------" + call.arguments);
                    if (call.arguments instanceof Map) {
                        Map map = (Map) call.arguments;
                        // The defaults, false and "", apply when a key is missing or has another
                        // type, so the string checks below never see null.
                        boolean isClose = false;
                        String goToStr = "";
                        if (map.get("exit") instanceof Boolean) {
                            isClose = (Boolean) map.get("exit");
                        }

                        if (map.get("goto") instanceof String) {
                            goToStr = (String) map.get("goto");
                        }
                        // With exit true, "main" posts FLUTTER_GO_MAIN, which every open page
                        // subscribed here receives and then finishes. "login" posts the re-login
                        // and default-token events, and any other value closes only this page.
                        if (isClose) {
                            if (goToStr.equals("main")) {
                                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.FLUTTER_GO_MAIN, ""));
                            } else if (goToStr.equals("login")) {
                                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.REFRESS_LOGIN_AGIN, null));
                                EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GET_DEFUALT_ACCESS_TOKEN, null));
                            } else {
                                finish();
                            }
                        } else {
                            // Only an orderDetail target opens a native screen:
                            // "orderDetail?id=42" splits into "orderDetail?" and "42", giving
                            // order id 42, while "orderDetail?id=42&x=1" gives "42&x=1". A target
                            // without "id=" splits into a single piece and is ignored.
                            if (goToStr.contains("orderDetail")) {
                                List<String> getOrder = Arrays.asList(goToStr.split("id="));
                                if (getOrder.size() >= 2) {
                                    String orderID = getOrder.get(1);
                                    if (!StringJWUtil.isEmpty(orderID)) {
                                        Intent nativeIntent = new Intent(this, ChargingInfoActivity.class);
                                        nativeIntent.putExtra("orderId", orderID);
                                        startActivity(nativeIntent);
                                    }
                                }
                            }
                        }
                    }

                    break;
                case "hideLoading":
                    cancelLoading();
                    break;
                case "getBaseUrl":
                    result.success(Config.BASE_URL());
                    break;
                case "showLoading":
                    LogUtils.d(TAG, "------" + call.arguments);
                    if (call.arguments instanceof Map) {
                        String msgStr = (String) (((Map) call.arguments).get("message"));
                        if (!StringJWUtil.isEmpty(msgStr)) {
                            // Channel-driven loading always shows the spinner, and an empty
                            // message shows nothing at all.
                            showLoading(msgStr, true);
                        }
                    }
                    break;
                case "fetchRequestBaseData":
                    Map<String, String> baseDictionary = new HashMap<>();
                    baseDictionary.put("Access-Token", UserShared.getAccessToken());
                    baseDictionary.put("hostname", Config.BASE_URL());
                    result.success(baseDictionary);
                    break;
                case "getHeaders":
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Token", UserShared.getAccessToken());
                    result.success(headers);
                    break;

            }
        });

    }

    /**
     * Accepts any posted object on the main thread and reacts only to FLUTTER_GO_MAIN events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object obj) {
        if (obj instanceof MessageEventBus) {
            MessageEventBus event = (MessageEventBus) obj;
            if (event.types == MessageEventBus.EventType.FLUTTER_GO_MAIN) {
                this.finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Dialogs are dismissed while the activity still exists; a failure here is only logged, so
        // teardown continues.
        try {
            if (null != tipDialog) {
                tipDialog.dismiss();
            }
            if (null != mDialog) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "------关闭 dialog-------");
        }
        // A page on a pre-warmed engine that is still cached hands the channel back to the cache
        // utility's handler. If the engine left the cache while the page was open, the page releases
        // it once no other open page shows it.
        FlutterEngine engine = getFlutterEngine();
        String engineId = getCachedEngineId();
        // Compares by identity, so an id that was cleared from the cache or now maps to another
        // engine counts as not cached.
        boolean stillCached = engineId != null && FlutterEngineCache.getInstance().get(engineId) == engine;
        // mMethodChannel is set only once configureFlutterEngine has run, which is when this page
        // was added to openEngines.
        if (null != mMethodChannel) {
            openEngines.remove(engine);
            // A cached engine gets the data-only handler back for its next page; otherwise the
            // handler is dropped so the channel no longer points at this closed page.
            mMethodChannel.setMethodCallHandler(stillCached ? BaseFlutterCachesUtil.DATA_HANDLER : null);
        }
        super.onDestroy();
        // Runs after super.onDestroy has detached the page. Only cached-engine pages whose engine
        // left the cache reach the destroy call, and only when no other open page still shows that
        // engine.
        if (null != mMethodChannel && engineId != null && !stillCached && !openEngines.contains(engine)) {
            engine.destroy();
        }
        //解除eventbus订阅
        EventBus.getDefault().unregister(this);
    }

    private void requestCallPhone(String phone) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone(phone);
        } else {
            pendingCallPhone = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQ_CODE_CALL_PHONE);
        }
    }

    /**
     * The lint warning is muted because dialPhone is reached only after the permission check or
     * grant.
     */
    @SuppressLint("MissingPermission")
    private void dialPhone(String phone) {
        // Guards against a null number, for example when a permission result arrives after
        // pendingCallPhone was cleared.
        if (StringJWUtil.isEmpty(phone)) {
            return;
        }
        try {
            // ACTION_CALL places the call directly instead of opening the dialer; a failed start
            // is only logged.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.d(TAG, "------拨打电话失败-------" + e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_CALL_PHONE) {
            // An empty grantResults array, which Android gives for an interrupted request, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone(pendingCallPhone);
            } else {
                showTipDialog("请到设置授权拨打电话权限");
            }
            // Cleared whatever the answer, so a later result cannot dial a stale number.
            pendingCallPhone = null;
        }
    }

    public void showTipDialog(String tipMsgStr) {
        ToastUtils.show(tipMsgStr);
    }


    /**
     * Usable from any thread; the dialog is built once and then reused, with only its text and
     * spinner updated on later calls.
     */
    public void showLoading(final String msg, final boolean loadingStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebuilds the dialog when either the dialog or its text view is missing, so the
                // view fields always belong to the current dialog.
                if (null == mDialog || tvContent == null) {
                    View inflate = LayoutInflater.from(BaseFlutterActivity.this).inflate(R.layout.dialog_loading, null);
                    tvContent = inflate.findViewById(R.id.tv_content);
                    loadProgressBar = inflate.findViewById(R.id.progressBar);
                    mDialog = new Dialog(BaseFlutterActivity.this, R.style.dialog_transparent);
                    mDialog.setContentView(inflate);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }

                if (loadingStatus) {
                    loadProgressBar.setVisibility(View.VISIBLE);
                } else {
                    loadProgressBar.setVisibility(View.GONE);
                }

                if (StringJWUtil.isEmpty(msg)) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(msg);
                }


                if (!mDialog.isShowing()) {
                    try {
                        // Skips showing on a destroyed activity, and any exception from show is
                        // swallowed.
                        if (!isDestroyed()) {
                            mDialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 取消等待对话框
     */
    public void cancelLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Does nothing when the dialog was never built or is already hidden.
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置沉侵式状态栏目 和 字体颜色黑色
     */
    public void setImmersiveStatusBar() {
        // On API 21 and up the app draws a transparent status bar with content laid out beneath it
        // and dark icons, which Android honors from API 23. API 19 and 20 fall back to the
        // translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
