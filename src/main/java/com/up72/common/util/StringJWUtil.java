package com.up72.common.util;

/**
 * 字符串工具
 */
public class StringJWUtil {

    /**
     * null, "" 或 "null" 视为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
}
