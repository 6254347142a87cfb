package com.xh.abrustu.physics.dataversioncheck;

/**
 * 数据版本相关常量
 *
 */
public class DataVersionCheckConst {
    /**
     * 数据版本校验切面发送的事件key
     */
    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";

    /**
     * 作业数据版本
     */
    public static final int DATA_VERSION_HOMEWORK = 1;

    /**
     * 阅卷数据版本
     */
    public static final int DATA_VERSION_REFEREE = 2;

    /**
     * 检测位置：作业列表
     */
    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;
    /**
     * 检测位置：作业详情
     */
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;
    /**
     * 检测位置：阅卷
     */
    public static final int CHECK_LOCATION_REFEREE = 3;
}
