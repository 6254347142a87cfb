/*
 * Holds the check-type codes compared with each config entry's type, the location codes sent as
 * the failure event's payload, and that event's key.
 */
package com.xh.abrustu.biology.dataversioncheck;

public class DataVersionCheckConst {
    /**
     * 数据版本校验类型：作业
     */
    public static final int DATA_VERSION_HOMEWORK = 1;
    /**
     * 数据版本校验类型：裁判
     */
    public static final int DATA_VERSION_REFEREE = 2;


    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;
    public static final int CHECK_LOCATION_REFEREE = 3;


    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";
}
