/*
 * Serializable per-week record with an index, average accuracy, finished game count, finish status
 * and the weekTime that WeekListComparator sorts by.
 */
package com.xh.abrustu.english.ancient.bean

import java.io.Serializable

class AncientWeekBean : Serializable {

    var week: Int? = 0
    var weekIndex: Int = 0
    var averageAccuracy: Double = 0.0
    var finishGameCount: Int = 0
    var finishStatus: Int = 0
    var weekTime : Long = 0

    companion object {
        private const val serialVersionUID: Long = -0x48
    }

}
