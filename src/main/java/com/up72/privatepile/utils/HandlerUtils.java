/*
 * Every runnable posted here runs on the main thread, and all callers share the one handler.
 */
package com.up72.privatepile.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main looper for the private pile pages' timers.
 */
public class HandlerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        // The delay is counted from now.
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void removeCallbacksAndMessages() {
        // Passing null drops every pending runnable and message of all callers, not only the
        // caller's own.
        HANDLER.removeCallbacksAndMessages(null);
    }
}
