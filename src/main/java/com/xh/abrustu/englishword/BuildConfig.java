package com.xh.abrustu.englishword;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.xh.abrustu.englishword";
    public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.11.20260407";
  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260407/16:01:33.498";
  public static final boolean TINKER_ENABLE = true;
}
