/*
 * Thin wrappers over android.util.Log: verbose and debug output is written only when isDebug is
 * true, while info, warn and error always log.
 */
package com.up72.common.util;

import android.util.Log;

public class LogUtils {

    private static boolean isDebug;

    public static void v(String mTag, String msg) {
        // Prefixing "" turns a null msg into the text "null", so Log always receives a non-null
        // message.
        if (isDebug) Log.v(mTag, "" + msg);
    }

    public static void d(String mTag, String msg) {
        if (isDebug) Log.d(mTag, "" + msg);
    }

    public static void i(String mTag, String msg) {
        Log.i(mTag, "" + msg);
    }

    public static void w(String mTag, String msg) {
        Log.w(mTag, "" + msg);
    }

    public static void w(String mTag, Throwable tr) {
        Log.w(mTag, "", tr);
    }

    public static void w(String mTag, String msg, Throwable tr) {
        Log.w(mTag, "" + msg, tr);
    }

    public static void e(String mTag, String msg) {
        Log.e(mTag, "" + msg);
    }

    public static void e(String mTag, Throwable tr) {
        Log.e(mTag, "", tr);
    }

    public static void e(String mTag, String msg, Throwable tr) {
        Log.e(mTag, "" + msg, tr);
    }

}
