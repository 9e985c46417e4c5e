package com.up72.publicpile.utils;

import java.text.DecimalFormat;

/**
 * Text helpers of the navigation screen.
 */
public class NaviUtil {

    /**
     * Metres as text: under 1000 as whole metres ("850米"), otherwise kilometres with one decimal
     * ("12.3公里").
     */
    public static String formatKM(int meters) {
        if (meters < 1000) {
            return Math.max(meters, 0) + "米";
        }
        return new DecimalFormat("0.0").format(meters / 1000.0) + "公里";
    }
}
