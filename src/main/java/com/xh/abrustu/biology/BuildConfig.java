package com.xh.abrustu.biology;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.xh.abrustu.biology";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.1.20260407";
  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260407/17:01:01.865";
  public static final boolean TINKER_ENABLE = Boolean.parseBoolean("true");
}
