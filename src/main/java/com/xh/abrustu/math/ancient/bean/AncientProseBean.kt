/*
 * Serializable summary for the screen: overall totals, introduction texts, the student's identity,
 * this week's counts, the list of AncientWeekBean rows and a first-entry flag. Every field is
 * mutable and defaults to zero, false or null, so the lists must be null-checked.
 */
package com.xh.abrustu.math.ancient.bean

import java.io.Serializable

class AncientProseBean : Serializable {
    companion object {
        private const val serialVersionUID = -14L
    }

    //"总的完成游戏数"
    var totalFinishGameCount = 0

    //"总的平均正确率"
    var totalAverageAccuracy = 0.0

    //"总的周数"
    var totalWeekCount = 0

    //"介绍文案列表"
    var introductionList: MutableList<String>? = null

    //"学生名字"
    var studentName: String? = null

    //"学生id"
    var studentId: Long = 0

    //"完成游戏数"
    var finishGameCount = 0

    //"本周剩余刷题"
    var weekSurplus = 0

    //"周列表"
    var list: MutableList<AncientWeekBean>? = null

    /**
     * 是否首次进入
     */
    var first = false
}
