/*
 * Reports the active network's transport as one of the int constants below, and whether an HTTP
 * proxy is configured. getConnectionType uses NetworkCapabilities on API 23 and later and the
 * older NetworkInfo below that; isProxy reads JVM system properties on API 14 and later and the
 * legacy Proxy host and port otherwise.
 */
package com.up72.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

/**
 * 获取网络连接类型及代理状态
 */
public class NetworkUtils {

    /**
     * Values returned by getConnectionType; a missing service, no active network or missing
     * capabilities all give TRANSPORT_NONE.
     */
    public static final int TRANSPORT_NONE = 0;
    public static final int TRANSPORT_CELLULAR = 1;
    public static final int TRANSPORT_WIFI = 2;
    public static final int TRANSPORT_OTHER = 3;

    /**
     * 获取当前网络连接类型
     *
     * @param context 上下文对象
     * @return TRANSPORT_NONE / TRANSPORT_CELLULAR / TRANSPORT_WIFI
     */
    public static int getConnectionType(Context context) {
        int type = TRANSPORT_NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager == null) return type;
            NetworkCapabilities capabilities
                    = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities == null) return type;
            // Wi-Fi is checked first, so a network carrying both transports reports
            // TRANSPORT_WIFI; one with neither, such as Ethernet alone, reports TRANSPORT_NONE.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                type = TRANSPORT_WIFI;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                type = TRANSPORT_CELLULAR;
            } else {
                return TRANSPORT_NONE;
            }
        } else {
            if (connectivityManager == null) return type;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) return type;
            // Any type other than Wi-Fi or mobile leaves the default TRANSPORT_NONE.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {// WiFi网络
                type = TRANSPORT_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 移动网络
                type = TRANSPORT_CELLULAR;
            }
        }
        return type;
    }

    /**
     * 判断是否设置了代理
     *
     * @return 是否使用代理
     */
    public static boolean isProxy(Context context) {
        String proxyAddress;
        int proxyPort;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // An unset port becomes -1, which the final check treats as no proxy; a set but
            // non-numeric port makes parseInt throw NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // A proxy counts only when the host is non-empty and the port is not -1.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }
}
