/*
 * Constants for the data version check: type codes used as DataVersionCheck's value, the key of
 * the failure event, and the location codes passed as checkLocation.
 */
package com.xh.abrustu.math.dataversioncheck;

public class DataVersionCheckConst {
    /**
     * 作业数据版本
     */
    public static final int DATA_VERSION_HOMEWORK = 1;
    /**
     * 裁判数据的数据版本
     */
    public static final int DATA_VERSION_REFEREE = 2;
    /**
     * 数据版本校验失败的事件key
     */
    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";

    /**
     * These are the checkLocation values, which are sent as the failure event's payload.
     */
    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;
    public static final int CHECK_LOCATION_REFEREE = 3;
}
