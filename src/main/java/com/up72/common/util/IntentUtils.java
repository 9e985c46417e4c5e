/*
 * Launches activities either by class name inside the app's own package or by a URI, and treats a
 * failed launch differently in each case.
 */
package com.up72.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转工具类
 */
public class IntentUtils {

    private static final String TAG = "IntentUtils";

    /**
     * 根据activity 路径构建intent
     *
     * @param context      当前context
     * @param activityPath activity路径
     */
    public static void startActivity(Context context, String activityPath) {
        // The component uses the caller's own package, so activityPath must be a full class name
        // within this app.
        ComponentName componentName = new ComponentName(context.getPackageName(),
                activityPath);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startActivity(context, intent);
    }

    /**
     * 仅当intent可被解析时才跳转
     *
     * @param context Context
     * @param intent  Intent
     */
    private static void startActivity(Context context, Intent intent) {
        // When no activity resolves, nothing is launched and no error is reported.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    public static void startUri(Context context, Uri uri, String errorTip) {
        try {
            // The intent carries data but no action; any launch exception is logged and errorTip
            // is shown as a toast instead.
            Intent intent = new Intent();
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "start uri error, " + e.getMessage());
            ToastUtils.show(errorTip);
        }
    }
}
