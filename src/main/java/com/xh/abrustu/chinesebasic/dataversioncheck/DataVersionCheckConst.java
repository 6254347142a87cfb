/*
 * Constants shared by the annotation and the aspect: the event key posted when a check fails, the
 * data-version types matched against config entries, and the check locations sent with that event.
 */
package com.xh.abrustu.chinesebasic.dataversioncheck;

public class DataVersionCheckConst {

    // 数据版本发布异常，与应用版本不匹配，需应用升级
    public static final String KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED = "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED";

    /**
     * 数据版本类型
     */
    // 作业
    public static final int DATA_VERSION_HOMEWORK = 1;
    // 评委
    public static final int DATA_VERSION_REFEREE = 2;

    /**
     * 校验数据版本位置
     */
    // 作业列表页
    public static final int CHECK_LOCATION_HOMEWORK_LIST = 1;
    // 作业详情页
    public static final int CHECK_LOCATION_HOMEWORK_DETAIL = 2;
    // 评委页
    public static final int CHECK_LOCATION_REFEREE = 3;

}
