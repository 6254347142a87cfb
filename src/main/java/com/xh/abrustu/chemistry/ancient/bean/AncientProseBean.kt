/*
 * Serializable data holder for a student's ancient-prose summary. It holds running totals and
 * counters, a nullable mutable list of per-week entries, and optional name and introduction lines.
 */
package com.xh.abrustu.chemistry.ancient.bean

import java.io.Serializable

class AncientProseBean : Serializable {

    companion object {
        private const val serialVersionUID = -14L
    }

    var studentId: Long = 0
    var totalWeekCount: Int = 0
    var totalFinishGameCount: Int = 0
    var totalAverageAccuracy: Double = 0.0
    var weekSurplus: Int = 0
    var finishGameCount: Int = 0
    var first: Boolean = false
    /**
     * Null until it is assigned, so callers must null-check it before iterating or sorting it.
     */
    var list: MutableList<AncientWeekBean>? = null

    var studentName: String? = null
    var introductionList: List<String>? = null
}
