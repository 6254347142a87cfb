package com.xh.abrustu.physics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xh.abrustu.physics";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "v1.1.20260407";
  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260407/17:25:32.194";
  public static final boolean TINKER_ENABLE = true;
  public static final int VERSION_CODE = 1;
}
