/*
 * Checks phone number, password and plate strings with regular expressions; a null input always
 * gives false.
 */
package com.up72.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegExUtils {

    /** 11 位手机号 */
    public static boolean isPhone(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /** 账号: 手机号 */
    public static boolean isAccount(String str) {
        return isPhone(str);
    }

    /** 8-16 位, 数字和字母组合 */
    public static boolean isPassword(String str) {
        // The two lookaheads demand at least one digit and one letter: abcd1234 passes, abcdefgh
        // fails.
        return str != null && Pattern.matches("^(?=.*\\d)(?=.*[a-zA-Z])[0-9a-zA-Z]{8,16}$", str);
    }

    /** 车牌号 (含新能源) */
    public static boolean isCarNumber(String str) {
        return str != null && Pattern.matches("^[\\u4e00-\\u9fa5][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$", str);
    }
}
