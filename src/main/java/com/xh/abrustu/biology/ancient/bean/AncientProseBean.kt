/*
 * Serializable holder for a student's overall reading progress, with totals across all weeks, this
 * week's finished count, intro texts and the per-week list of AncientWeekBean rows that
 * AncientProseViewHolder binds.
 */
package com.xh.abrustu.biology.ancient.bean

import java.io.Serializable

/**
 * 读课文完成情况的信息
 */
class AncientProseBean : Serializable {
    companion object {
        private const val serialVersionUID: Long = -14L
    }

    // 学生id
    var studentId: Long = 0L

    // 学生名字
    var studentName: String? = null

    // 是否刚刚第一次进来
    var first:Boolean = false

    // 共做了多少周
    var totalWeekCount = 0

    // 剩余周数
    var weekSurplus: Int = 0

    // 本周以及往期的总完成关卡数
    var totalFinishGameCount: Int = 0

    // 本周以及往期的整体的平均正确率
    var totalAverageAccuracy: Double = 0.0

    // 本周完成的关卡数
    var finishGameCount = 0

    // 本周以及往期的每周情况
    var list: MutableList<AncientWeekBean>? = null

    // 功能介绍 汇总
    var introductionList: MutableList<String>? = null
}
