/*
 * Maps a server error code string to a user-facing message.
 */
package com.up72.common.network.resultmodel;

/**
 * 错误码转换为提示信息
 *
 */
public class ResponseCodeParse {
    private final static String TAG = ResponseCodeParse.class.getName();

    public static String transformMessage(String code) {
        // Only "N0000" gets a specific message; every other code gets the generic one.
        switch (code) {
            case E2000:
                return "用户已锁定";
        }
        return "网络超时,请稍后重试";
    }

    /*用户已锁定*/
    public static final String E2000 = "N0000";

}
