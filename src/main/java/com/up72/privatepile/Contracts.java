/*
 * Holds three fixed String constants naming a token value, its expiry-time key and a last-using
 * time.
 */
package com.up72.privatepile;

/**
 * @className: Contracts
 * @description: 静态变量
 */
public class Contracts {

    public final static String PILE_20KW_TOKEN = "pile_20kw_token";
    public final static String USING_TIME = "last_using_time";
    public final static String KEY_TOKEN_EXPIRES_TIME = "KEY_20kw_TOKEN_EXPIRES_TIME";

}
