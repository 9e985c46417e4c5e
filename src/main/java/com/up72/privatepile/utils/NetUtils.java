package com.up72.privatepile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.up72.privatepile.AppHolder;

public class NetUtils {

    /**
     * Whether the app's context sees a connected network. Without an app set, it counts as online.
     */
    public static boolean IsHaveInternet() {
        Context context = AppHolder.getApp();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
