package com.xh.abrustu.english;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xh.abrustu.english";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "V1.1.20260407";
  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260407/15:40:26.653";
  public static final boolean TINKER_ENABLE = true;
}
