/*
 * Constants shared by DataVersionCheck, its aspect and event listeners.
 */
package com.xh.abrustu.english.dataversioncheck;

/**
 * 数据版本校验相关参数常量类
 */
public class DataVersionCheckConst {

    /**
     * Event key sent when a data version is newer than the app allows.
     */
    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";

    //DataVersionCheck注解的value可以取的值，DATA_VERSION_HOMEWORK代表需要校验作业数据，DATA_VERSION_REFEREE代表需要校验裁判功能数据
    public static final int DATA_VERSION_HOMEWORK = 1;
    /**
     * Type values select which entry of the data version config is matched.
     */
    public static final int DATA_VERSION_REFEREE = 2;

    //DataVersionCheck注解的checkLocation可以取的值，校验不通过时随事件发送
    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;//作业列表
    /**
     * Location values travel with the failure event.
     */
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;//作业详情
    public static final int CHECK_LOCATION_REFEREE = 3;//裁判
}
