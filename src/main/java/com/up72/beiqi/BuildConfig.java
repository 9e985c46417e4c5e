package com.up72.beiqi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.up72.beiqi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 160;
  public static final String VERSION_NAME = "6.2.0";
}
