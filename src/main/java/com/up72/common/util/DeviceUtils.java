/*
 * Identifies the phone maker by lower-casing Build.MANUFACTURER and comparing it with fixed
 * lowercase names, one check per brand.
 */
package com.up72.common.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * 描述：手机信息工具
 */
public class DeviceUtils {

    public static final String  PHONE_HUAWEI  = "huawei";
    public static final String  PHONE_HONOR  = "honor";
    public static final String  PHONE_NOVA  = "nova";
    public static final String  PHONE_XIAOMI  = "xiaomi";
    public static final String  PHONE_OPPO  = "oppo";
    public static final String  PHONE_VIVO  = "vivo";
    /**
     * 判断是否为华为
     * @return
     */
    public static boolean isHuawei(){
        // Three names count as this brand, so a manufacturer of "HONOR" or "Nova" also returns
        // true; getDeviceManufacturer is called again for each comparison.
        return TextUtils.equals(getDeviceManufacturer().toLowerCase(),PHONE_HUAWEI.toLowerCase()) ||
                TextUtils.equals(getDeviceManufacturer().toLowerCase(),PHONE_HONOR.toLowerCase()) ||
                TextUtils.equals(getDeviceManufacturer().toLowerCase(),PHONE_NOVA.toLowerCase());
    }
    /**
     * 判断是否为小米
     * @return
     */
    public static boolean isXiaomi(){
        return TextUtils.equals(getDeviceManufacturer().toLowerCase(),PHONE_XIAOMI.toLowerCase());
    }

    /**
     * 判断是否为vivo
     * @return
     */
    public static boolean isVivo(){
        return TextUtils.equals(getDeviceManufacturer().toLowerCase(),PHONE_VIVO.toLowerCase());
    }
    /**
     * 判断是否为oppo
     * @return
     */
    public static boolean isOppo(){
        return TextUtils.equals(getDeviceManufacturer().toLowerCase(),PHONE_OPPO.toLowerCase());
    }
    /**
     * 获取手机厂商
     * @return
     */
    public static String getDeviceManufacturer(){
      // Returned in the case the system reports, so any comparison must normalise it as the checks
      // above do.
      return Build.MANUFACTURER;
    }
}
