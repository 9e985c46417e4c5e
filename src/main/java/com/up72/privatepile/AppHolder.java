/*
 * Static holder for the Application that initSdk stores; getApp() returns null until initSdk has
 * run.
 */
package com.up72.privatepile;

import android.app.Application;

/**
 * @className: AppHolder
 * @description: 全局保存类
 */
public class AppHolder {
    private static Application mApp = null;

    public static void setApplication(Application application) {
        mApp = application;
    }

    public static Application getApp() {
        return mApp;
    }
}
