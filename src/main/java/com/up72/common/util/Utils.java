/*
 * Stores the Application given to init for static access; getApplication returns null until init
 * runs.
 */
package com.up72.common.util;

import android.app.Application;

/**
 * 全局 Application 持有
 */
public class Utils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
