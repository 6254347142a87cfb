/*
 * Serializable row bean read by AncientProseViewHolder, which matches week against
 * WeekItemStatusEnum values and finishStatus against FinishStatusEnum values.
 */
package com.xh.abrustu.math.ancient.bean

import java.io.Serializable

/**
 *
 * desc：周item 列表
 */
class AncientWeekBean : Serializable {
    companion object {
        private const val serialVersionUID = -72L
    }

    //本周，上周，实际周
    var week: Int? = 0

    // 第几周
    var weekIndex = 0

    // 周的时间
    var weekTime: Long = 0

    // "已完成的题目数"
    var finishGameCount = 0

    // "平均正确率"
    var averageAccuracy = 0.0

    // "状态"
    var finishStatus = 0
}
