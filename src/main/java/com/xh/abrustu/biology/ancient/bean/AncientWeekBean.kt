/*
 * Serializable data for one week's row; AncientProseViewHolder reads week, weekIndex,
 * finishGameCount, averageAccuracy and finishStatus from it.
 */
package com.xh.abrustu.biology.ancient.bean

import java.io.Serializable

/**
 * 每周对应的情况
 */
class AncientWeekBean : Serializable {
    companion object {
        private const val serialVersionUID = -72L
    }

    // 本周上周的status  只有“本周上周”才有
    var week: Int? = 0

    // 实际完成的第几周
    var weekIndex = 0

    // 该周的时间
    var weekTime: Long = 0L

    // 具体周的完成的关卡数
    var finishGameCount = 0

    // 具体周的正确率
    var averageAccuracy: Double = 0.0

    // 完成状态，对应 FinishStatusEnum
    var finishStatus: Int = 0

}
