package com.up72.privatepile.utils;

public class StringUtils {

    /**
     * True for null, "" and text of only blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
