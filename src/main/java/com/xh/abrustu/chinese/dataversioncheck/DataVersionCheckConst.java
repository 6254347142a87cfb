package com.xh.abrustu.chinese.dataversioncheck;

/**
 * 数据版本校验常量类
 */
public class DataVersionCheckConst {

    /**
     * eventbus传递发现数据版本校验失败的key
     */
    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";

    /**
     *  注解id，数据类型：作业数据
     */
    public static final int DATA_VERSION_HOMEWORK = 1;

    /**
     * 注解id，数据类型：裁判数据
     */
    public static final int DATA_VERSION_REFEREE = 2;

    /**
     * 注解checkLocation值，对应校验操作发生的页面为作业列表页面
     */
    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;

    /**
     * 注解checkLocation值，对应校验操作发生的页面为作业详情页面
     */
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;

    /**
     * 注解checkLocation值，对应校验操作发生的页面为裁判页面
     */
    public static final int CHECK_LOCATION_REFEREE = 3;
}
