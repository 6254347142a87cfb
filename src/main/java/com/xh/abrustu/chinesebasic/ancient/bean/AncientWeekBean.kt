package com.xh.abrustu.chinesebasic.ancient.bean

import java.io.Serializable

class AncientWeekBean : Serializable {

    var weekIndex = 0

    /**
     * week 周
     * weekTime 周时间戳，格式为周一00:00:00
     *
     */
    var week: Int? = 0

    /**
     * WeekListComparator orders weeks by this value alone, newest first.
     */
    var weekTime: Long = 0L

    /**
     * finishStatus 学生状态 0：未完成 1：已完成
     */
    var finishStatus = 0


    /**
     * 完成多少关
     */
    var finishGameCount = 0

    /**
     * 平均正确率
     */
    var averageAccuracy = 0.0

    /**
     * Fixed so serialized weeks stay readable as fields change.
     */
    companion object {
        private const val serialVersionUID = -72L
    }

}
