/*
 * Holds the serializable progress data for the ancient-prose course: week and level completion
 * counts, overall average accuracy, days until the next week opens, student identity, introduction
 * lines and the per-week list of AncientWeekBean items.
 */
package com.xh.abrustu.chinesebasic.ancient.bean

import java.io.Serializable

/**
 * 古文课本 - 实体对象
 */
class AncientProseBean : Serializable {

    /**
     * 是否第一次进入到微课界面
     */
    var first = false

    /**
     * 总完成周数
     */
    var totalWeekCount = 0

    /**
     * 完成多少关
     */
    var finishGameCount = 0

    /**
     * 总的完成关卡数[不限制周数]
     */
    var totalFinishGameCount = 0

    /**
     * 平均正确率
     */
    var totalAverageAccuracy = 0.0

    /**
     * 距离下周开放还有多少天
     */
    var weekSurplus = 0

    /**
     * 学生id
     */
    var studentId: Long = 0

    /**
     * 学生姓名
     */
    var studentName: String? = null

    /**
     * 弹出层 - 介绍文案
     */
    var introductionList: List<String>? = null

    /**
     * 各周知识点集合
     */
    var list: List<AncientWeekBean>? = null

    companion object {
        /**
         * Fixed version id for Java serialization of this bean.
         */
        private const val serialVersionUID = -14L
    }

}
