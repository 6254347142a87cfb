/*
 * Serializable home-page data for the ancient prose tasks. It holds the student's identity, game
 * and week-task counts, overall accuracy, introduction lines and a mutable list of AncientWeekBean
 * weeks, all mutable with zero, false or null defaults.
 */
package com.xh.abrustu.chinese.ancient.bean

import java.io.Serializable

/**
 * 历史课文主页数据数据结构
 *
 */
class AncientProseBean : Serializable {


    /**
     * 总完成游戏次数
     */
    var totalFinishGameCount: Int = 0

    /**
     * 学生姓名
     */
    var studentName: String? = null

    /**
     * 学生学号
     */
    var studentId: Long = 0

    /**
     * 完成游戏次数
     */
    var finishGameCount: Int = 0

    /**
     * 周任务数量
     */
    var weekSurplus: Int = 0

    /**
     * 是否第一次登录
     */
    var first: Boolean = false

    /**
     * 总完成平均正确率
     */
    var totalAverageAccuracy: Double = 0.0

    /**
     * 曾完成的周任务数量
     */
    var totalWeekCount: Int = 0

    /**
     * 概要说明列表
     */
    var introductionList: List<String>? = null

    /**
     * 课文任务列表
     */
    var list: MutableList<AncientWeekBean>? = null

    companion object {

        /**
         * Fixed serialization version; changing it stops instances serialized earlier from being
         * read back.
         */
        private const val serialVersionUID: Long = -14L // 序列化 ID
    }
}
