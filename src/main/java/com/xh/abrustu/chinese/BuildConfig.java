package com.xh.abrustu.chinese;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean TINKER_ENABLE = true;
  public static final String APPLICATION_ID = "com.xh.abrustu.chinese";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "v1.1.20260407";
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260407/14:52:40.199";
}
