package com.up72.common;

import com.up72.common.util.DevelopConfigUtils;

/**
 * 应用配置
 * The API hosts are settings: the system properties "beiqi.api.url" (release) and
 * "beiqi.api.url.debug" (debug environment, DeveloperActivity), read when the API clients are built.
 */
public class Config {

    /** 应用接入标识 */
    public static String accessAppId = "charge_bar_android";

    /** 地图上次缩放级别 */
    public static float DEFUALT_HISTORY_LEVEL = 12f;

    private static final String DEFAULT_URL = "http://localhost:8080/";

    /**
     * 主接口地址, ends with "/"
     */
    public static String BASE_URL() {
        String url = System.getProperty("beiqi.api.url", DEFAULT_URL);
        if (DevelopConfigUtils.isApiDebugEnvironment()) {
            url = System.getProperty("beiqi.api.url.debug", url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 私桩接口地址, ends with "/"
     */
    public static String BASE_URL_PRIVATE() {
        return System.getProperty("beiqi.api.url.private", BASE_URL());
    }
}
