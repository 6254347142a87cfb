/*
 * Serializable summary of a student's prose game progress: per-student counts, overall accuracy,
 * introduction texts and a mutable list of weekly entries.
 */
package com.xh.abrustu.physics.ancient.bean

import java.io.Serializable

class AncientProseBean : Serializable {
    var studentId: Long = 0
    var studentName: String? = null
    var first: Boolean = false
    var finishGameCount: Int = 0
    var totalWeekCount: Int = 0
    var totalFinishGameCount: Int = 0
    var totalAverageAccuracy: Double = 0.toDouble()
    var weekSurplus: Int = 0
    var introductionList: List<String>? = null
    /**
     * The elements are what WeekListComparator orders, with the largest weekTime first.
     */
    var list: MutableList<AncientWeekBean>? = null

    companion object {
        private const val serialVersionUID = -14L
    }
}
