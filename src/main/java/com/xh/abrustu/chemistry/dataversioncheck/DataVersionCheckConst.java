/*
 * Shared constants for the data version check. They define the data type codes used as
 * DataVersionCheck.value and matched against config entry types, the location codes used as
 * checkLocation, and the event key posted when a check fails.
 */
package com.xh.abrustu.chemistry.dataversioncheck;

/**
 * 数据版本类常量
 */

public class DataVersionCheckConst {

    //数据类型
    public static final int DATA_VERSION_HOMEWORK = 1;//作业数据
    public static final int DATA_VERSION_REFEREE = 2;//裁判数据

    //数据检验注解位置
    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;//作业列表
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;//作业详情
    public static final int CHECK_LOCATION_REFEREE = 3;//裁判界面

    //回调事件id
    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";

}
