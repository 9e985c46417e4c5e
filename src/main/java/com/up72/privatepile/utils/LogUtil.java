package com.up72.privatepile.utils;

import com.up72.common.util.LogUtils;

/**
 * Log helper of the private pile pages; hands on to the app's LogUtils under one tag.
 */
public class LogUtil {

    private static final String TAG = "PrivatePile";

    public static void d(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
