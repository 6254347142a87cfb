/*
 * Serializable state for one student's prose course page: introduction lines, a list of week nodes
 * and several counters, all with null or zero defaults until filled.
 */
package com.xh.abrustu.englishword.ancient.bean

import java.io.Serializable

class AncientProseBean : Serializable {

    /**
     * 课文介绍
     */
    var introductionList: List<String>? = null

    /**
     * 每一个week节点的集合
     */
    var list: List<AncientWeekBean>? = null

    /**
     * 已通关关卡数
     */
    var finishGameCount = 0

    /**
     * 学生ID
     */
    var studentId: Long = 0

    /**
     * 学生名字
     */
    var studentName: String? = null

    /**
     * 是否第一次进入
     */
    var first = false

    var totalWeekCount = 0
    var totalFinishGameCount = 0
    var totalAverageAccuracy = 0.0
    var weekSurplus = 0

    /**
     * A fixed serialVersionUID keeps Java serialization working after fields change.
     */
    companion object {
        private const val serialVersionUID: Long = -14
    }
}
