/*
 * Pre-warms one Flutter engine per route string, starts Dart on each, and stores each engine in
 * FlutterEngineCache under its route, so getFlutterActivity can open a page on an engine that is
 * already running. Until a page takes over the channel, each pre-warmed engine answers only the
 * three data queries through DATA_HANDLER. All state is static and shared with
 * BaseFlutterActivity's openEngines, which clearAllEngine checks before destroying an engine.
 */
package com.up72.common.flutterr;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.up72.common.Config;
import com.up72.common.model.UserShared;
import com.up72.common.util.AppHolder;
import com.up72.common.util.LogUtils;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFlutterCachesUtil {
    /**
     * Every instance shares the static lists, so getInstance only saves creating new objects.
     */
    private static BaseFlutterCachesUtil instance;
    private static Context mContext;
    /**
     * Engines created here, kept so clearAllEngine can destroy them once they are no longer in the
     * cache.
     */
    private static List<FlutterEngine> engineArr = new ArrayList<>();
    private static List<String> routeArr = new ArrayList<>();

    /**
     * Same name BaseFlutterActivity uses, so a page's handler takes the place of DATA_HANDLER on
     * the engine it opens.
     */
    private static final String CHANNEL_NATIVE = "chargebar.flutter.plugin.data";
    private static final String TAG = BaseFlutterCachesUtil.class.getName();

    /**
     * Answers only the three data queries. Pre-warmed engines get it at start, and a page on such an
     * engine hands the channel back to it when it closes.
     */
    static final MethodChannel.MethodCallHandler DATA_HANDLER = new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
            LogUtils.d(TAG, "method = " + call.method);
            // Other methods, such as showToast or route, get no reply until a page installs its
            // own handler.
            switch (call.method) {
                case "getBaseUrl":
                    result.success(Config.BASE_URL());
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
        }
    };

    public static BaseFlutterCachesUtil getInstance() {
        if (null == instance) {
            instance = new BaseFlutterCachesUtil();
        }
        return instance;
    }

    /**
     * 初始化数据
     */
    public void initBaseFlutter(List<String> routeStr) {
        // Keeps the caller's list itself; the engines are built from it in order.
        BaseFlutterCachesUtil.routeArr = routeStr;
        // A repeated route builds a second engine: for ["a","a"] the cache keeps the second
        // engine, while engineArr holds both so both are destroyed later.
        for (String item : routeStr) {
            FlutterEngine flutterEngine = new FlutterEngine(AppHolder.getApp());

            MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL_NATIVE);
            // Set before Dart starts, so the first data query from the route is already answered.
            methodChannel.setMethodCallHandler(DATA_HANDLER);
            // Must come before executeDartEntrypoint, because the route is read when the Dart app
            // starts.
            flutterEngine.getNavigationChannel().setInitialRoute(item);
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            FlutterEngineCache.getInstance().put(item, flutterEngine);
            engineArr.add(flutterEngine);
        }
    }

    /**
     *  清除所有缓存的引擎
     */
    public void clearAllEngine() {
        // This empties FlutterEngineCache and destroys every engine in engineArr that no open page
        // shows; an open page destroys its engine when it closes. After this, withCachedEngine
        // finds no engine for any route.
        FlutterEngineCache.getInstance().clear();
        for (FlutterEngine engine : engineArr) {
            if (!BaseFlutterActivity.openEngines.contains(engine)) {
                engine.destroy();
            }
        }
        // Emptied so a later clear does not revisit engines already destroyed.
        engineArr.clear();
    }

    public Intent getFlutterActivity(Context mcontext, String routeStr) {
        mContext = mcontext.getApplicationContext();
        // Uses the route as the cache id, so it only works for a route that initBaseFlutter cached
        // and clearAllEngine has not removed since.
        Intent intent = BaseFlutterActivity.withCachedEngine(routeStr).build(mcontext);
        return intent;
    }

}
