package com.up72.privatepile.utils;

public class CheckDoubleClick {

    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last accepted click.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
