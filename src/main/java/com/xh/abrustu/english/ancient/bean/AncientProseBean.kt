/*
 * Serializable data holder for one student: id and name, a mutable list of AncientWeekBean
 * entries, game and week totals, average accuracy, introduction lines and flags.
 */
package com.xh.abrustu.english.ancient.bean

import java.io.Serializable

class AncientProseBean : Serializable {

    var studentId: Long = 0
    var studentName: String? = null
    var list: MutableList<AncientWeekBean>? = null
    var finishGameCount: Int = 0
    var totalAverageAccuracy: Double = 0.0
    var totalWeekCount: Int = 0
    var totalFinishGameCount: Int = 0
    var introductionList: List<String>? = null
    var first: Boolean = false
    var weekSurplus: Int = 0

    companion object {
        private const val serialVersionUID: Long = -0x0E
    }

}
