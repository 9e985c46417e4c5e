/*
 * Holds one Application in a static field; getApp returns null until setApplication runs.
 */
package com.up72.common.util;

import android.app.Application;

public class AppHolder {

    private static Application mApp;

    public static void setApplication(Application application) {
        mApp = application;
    }

    public static Application getApp() {
        return mApp;
    }
}
