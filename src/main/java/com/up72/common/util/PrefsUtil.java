/*
 * Reads and writes typed values in one private SharedPreferences file, opened by name on every
 * call. Overloads are picked by the type of the default or value, so 0 selects the int version and
 * 0L the long one.
 */
package com.up72.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "charge_bar_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key must be read with the type it was written with; SharedPreferences throws
     * ClassCastException otherwise.
     */
    public static String read(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean read(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int read(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long read(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static float read(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after this sees the new value.
     */
    public static void write(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void write(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void write(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void write(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void write(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /**
     * Reading a removed key returns the default passed to read.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
