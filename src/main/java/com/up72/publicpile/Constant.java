/*
 * String key constants kept in one place so every class that reads or writes them uses the same
 * spelling. Each value is simply the lower-case form of its constant's name, so a new key should
 * follow that same pattern.
 */
package com.up72.publicpile;

public class Constant {
    public static final String BUNDLE_KEY = "bundle_key";
    public static final String BUNDLE_KEY_NAME = "bundle_key_name";
    public static final String BUNDLE_KEY_ADDRESS = "bundle_key_address";
    public static final String BUNDLE_KEY_ID = "bundle_key_id";
    public static final String BUNDLE_KEY_TYPE = "bundle_key_type";
    public static final String BUNDLE_KEY_SLOW_COUNT = "bundle_key_slow_count";
    public static final String BUNDLE_KEY_FAST_COUNT = "bundle_key_fast_count";
    public static final String BUNDLE_KEY_SLOW_TOTAL_COUNT = "bundle_key_slow_total_count";
    public static final String BUNDLE_KEY_FAST_TOTAL_COUNT = "bundle_key_fast_total_count";
    public static final String BUNDLE_KEY_PILE_INFO = "bundle_key_pile_info";

}
