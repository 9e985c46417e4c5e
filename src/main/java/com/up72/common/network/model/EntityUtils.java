/*
 * Shares one default-configured Gson through a public static field that is not final.
 */
package com.up72.common.network.model;

import com.google.gson.Gson;

/**
 * 实体解析
 */
public class EntityUtils {
    public static Gson gson = new Gson();
}
