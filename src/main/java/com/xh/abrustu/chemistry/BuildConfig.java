package com.xh.abrustu.chemistry;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xh.abrustu.chemistry";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 726;
  public static final String VERSION_NAME = "v3.45.15.20260302";
  public static final boolean TINKER_ENABLE = true;
  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260407/16:33:23.832";
}
