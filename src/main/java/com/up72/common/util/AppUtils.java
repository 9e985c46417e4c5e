/*
 * Reads the app's version name and code from PackageManager and provides a device identifier
 * string, all through the Application from Utils.getApplication().
 */
package com.up72.common.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

public class AppUtils {

    private static String uniqueID = null;

    public static String getVersionName() {
        Application application = Utils.getApplication();
        PackageManager pm = application.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that cannot be found gives null here and 0 from getVersionCode.
            return null;
        }
        return packageInfo.versionName;
    }

    public static int getVersionCode() {
        Application application = Utils.getApplication();
        PackageManager pm = application.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return packageInfo.versionCode;
    }

    public static String getDevicesIdStr() {
        Application application = Utils.getApplication();
        // Until the boolean preference firstInstallComing is true, the result is the current time
        // in milliseconds, which changes between calls and is not cached.
        if (!PrefsUtil.read(application, "firstInstallComing", false)) {
            return System.currentTimeMillis() + "";
        }
        // Once the flag is set, the Android ID is read once and kept in uniqueID; an empty value
        // is fetched again on the next call.
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = Settings.System.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return uniqueID;
    }
}
