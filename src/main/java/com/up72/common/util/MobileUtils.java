/*
 * Checks whether the device's reported manufacturer matches a given name, ignoring case.
 */
package com.up72.common.util;

import android.os.Build;
import android.text.TextUtils;

public class MobileUtils {

    final String PHONE_HUAWEI = "Huawei";
    final String PHONE_HONOR = "HONOR";
    final String PHONE_NOVA = "nova";
    final String PHONE_XIAOMI = "xiaomi";
    final String PHONE_VIVO = "vivo";
    final String PHONE_MEIZU = "Meizu";
    final String PHONE_SONY = "sony";
    final String PHONE_SAMSUNG = "samsung";
    final String PHONE_OPPO = "OPPO";
    final String PHONE_Letv = "letv";
    final String PHONE_OnePlus = "OnePlus";//一加
    final String PHONE_SMARTISAN = "smartisan";//锤子
    final String PHONE_LENOVO = "lenovo";
    final String PHONE_LG = "lg";
    final String PHONE_HTC = "htc";

    public static boolean isManufacturer(String manufacturers) {
        String manufacturer = Build.MANUFACTURER;
        // A missing or empty Build.MANUFACTURER never matches.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Both sides are lower-cased first, so a device reporting "ABC" matches the argument
        // "abc"; manufacturers must be non-null.
        return TextUtils.equals(manufacturer.toLowerCase(), manufacturers.toLowerCase());
    }

}
