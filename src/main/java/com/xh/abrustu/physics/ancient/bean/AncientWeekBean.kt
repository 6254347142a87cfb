/*
 * Serializable record of one week's results: finished games, accuracy, status, and the weekTime
 * value that WeekListComparator sorts on.
 */
package com.xh.abrustu.physics.ancient.bean

import java.io.Serializable

class AncientWeekBean : Serializable {
    var finishGameCount: Int = 0
    var weekIndex: Int = 0
    var averageAccuracy: Double = 0.toDouble()
    var weekTime: Long = 0
    var finishStatus: Int = 0
    var week: Int? = 0

    companion object {
        private const val serialVersionUID = -72L
    }
}
