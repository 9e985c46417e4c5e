/*
 * Shares one static Handler on the main looper, so any thread can run or delay work on the UI
 * thread and cancel it again.
 */
package com.up72.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class HandlerUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * Passing null clears every pending callback and message on the shared Handler, including ones
     * posted by other callers.
     */
    public static void removeCallbacksAndMessages() {
        handler.removeCallbacksAndMessages(null);
    }
}
