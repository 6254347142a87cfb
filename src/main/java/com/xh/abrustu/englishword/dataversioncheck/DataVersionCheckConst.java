/*
 * Holds the event key posted when a check fails, the type codes used as the annotation's value,
 * and the location codes used as its checkLocation.
 */
package com.xh.abrustu.englishword.dataversioncheck;

/**
 * 数据版本校验常量定义
 */
public class DataVersionCheckConst {

    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";

    public static final int DATA_VERSION_HOMEWORK = 1;
    public static final int DATA_VERSION_REFEREE = 2;

    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;
    public static final int CHECK_LOCATION_REFEREE = 3;
}
