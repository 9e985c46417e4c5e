/*
 * Static helpers for the host app and device: opening a URL, reading the app's version name and
 * code, finding a process name, parsing a date string to epoch milliseconds, mapping a code prefix
 * to a six-digit code, and formatting seconds as hours, minutes and seconds. The methods share no
 * state. The version, process-file and date methods catch their failures and return an empty
 * string, zero or null.
 */
package com.up72.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>系统工具类<p>
 */
public class SystemUtils {

    /**
     * 启动系统浏览器
     *
     * @param context   Activity
     * @param urlString url地址
     */
    public static void openBrowser(Context context, String urlString) {
        // Null or empty URLs are ignored; otherwise an ACTION_VIEW intent lets the system choose a
        // handler for the URI.
        if (urlString != null && urlString.length() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri conentUrl = Uri.parse(urlString);
            intent.setData(conentUrl);
            context.startActivity(intent);
        }
    }

    /**
     * 获取版本号名称
     *
     * @param context context
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // Looks up the app's own package; on NameNotFoundException the default "" is returned.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 得到版本号Code
     *
     * @param context context
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // On lookup failure the result stays 0.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前进程名字
     */
    public static String getProcessName(Context context) {
        //获取当前进程id
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取系统已经启动的所有进程的信息
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * 获取进程名称
     *
     * @param pid pid
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the command line with NUL separators, and the process name
            // is its first part.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // trim strips every character up to space, NUL included, so "app.name\0\0" becomes
                // "app.name".
                line = line.trim();
            }
            return line;
        } catch (Throwable e) {
            // Any throwable, such as a missing /proc entry for a dead pid, is printed; the reader
            // is closed and null returned.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 时间转时间戳
     *
     * @param t_time 时间
     * @param format 表达式 例如：yyyy-MM-dd HH:mm:ss
     * @return 返回时间戳
     */
    public static long getTimeMillis(String t_time, String format) {
        // Empty input and the literal "0" both map to 0 without parsing.
        if (StringJWUtil.isEmpty(t_time) || t_time.equals("0")) {
            return 0;
        }
        // The pattern is applied in the device's default time zone and locale, so the same text
        // can give different millis on different devices; unparseable text returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = simpleDateFormat.parse(t_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    public static String getAreaCode(String address) {
        // Maps the first two characters to that prefix followed by "0000", only for the prefixes
        // listed, e.g. "330106" gives "330000"; any other prefix gives "". address must be
        // non-null.
        if (address.startsWith("11"))
            return "110000";
        if (address.startsWith("12"))
            return "120000";
        if (address.startsWith("13"))
            return "130000";
        if (address.startsWith("14"))
            return "140000";
        if (address.startsWith("15"))
            return "150000";
        if (address.startsWith("21"))
            return "210000";
        if (address.startsWith("22"))
            return "220000";
        if (address.startsWith("23"))
            return "230000";
        if (address.startsWith("31"))
            return "310000";
        if (address.startsWith("32"))
            return "320000";
        if (address.startsWith("33"))
            return "330000";
        if (address.startsWith("34"))
            return "340000";
        if (address.startsWith("35"))
            return "350000";
        if (address.startsWith("36"))
            return "360000";
        if (address.startsWith("37"))
            return "370000";
        if (address.startsWith("41"))
            return "410000";
        if (address.startsWith("42"))
            return "420000";
        if (address.startsWith("43"))
            return "430000";
        if (address.startsWith("44"))
            return "440000";
        if (address.startsWith("45"))
            return "450000";
        if (address.startsWith("46"))
            return "460000";
        return "";
    }

    /**
     * 秒转时分秒
     *
     * @param allSECONd 秒
     * @return 拼好的时间字符串
     */
    public static String doTimeSFM(int allSECONd) {
        int H = 0;
        int M = 0;
        int S = 0;
        // Remainder after whole hours, used only in the hour branch.
        int SS = allSECONd % 3600;
        // 不足一小时
        if (allSECONd < 3600) {
            M = allSECONd / 60;
            S = allSECONd % 60;
            if (S == 0) {
                S = 0;
            }
            //不少于一小时
        } else if (allSECONd >= 3600) {
            // For 3725 seconds: H = 1, SS = 125, so M = 2 and S = 5, giving "1时2分5秒".
            H = allSECONd / 3600;
            if (SS == 0) {
                S = 0;
                M = 0;
            } else {
                if (SS >= 60) {
                    M = (allSECONd % 3600) / 60;
                    S = (allSECONd % 3600) % 60;
                    if (S == 0) {
                        S = 0;
                    }
                } else {
                    // Less than a minute past the hour, e.g. 3630 gives SS = 30, so M stays 0 and
                    // S = 30.
                    S = SS;
                }
            }

        }
        String mineStr = "";
        // Hours appear only when non-zero, so 59 seconds gives "0分59秒".
        if (H == 0) {
            mineStr = M + "分" + S + "秒";
        } else {
            mineStr = H + "时" + M + "分" + S + "秒";
        }
        return mineStr;
    }
}
