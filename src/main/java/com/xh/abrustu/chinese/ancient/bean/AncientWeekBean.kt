/*
 * Serializable data for one week of ancient prose tasks: accuracy, finish status, game count, week
 * number and index, plus the weekTime value that WeekListComparator sorts on.
 */
package com.xh.abrustu.chinese.ancient.bean

import java.io.Serializable

/**
 * 历史课文每周数据结构
 *
 */
class AncientWeekBean : Serializable {


    /**
     * 平均正确率
     */
    var averageAccuracy: Double = 0.0

    /**
     * 完成状态
     */
    var finishStatus: Int = 0

    /**
     * 完成游戏次数
     */
    var finishGameCount: Int = 0

    /**
     * 当前第几周
     */
    var week: Int? = 0

    /**
     * 周信息
     */
    var weekTime: Long = 0

    /**
     * 周索引
     */
    var weekIndex: Int = 0

    companion object {

        private const val serialVersionUID: Long = -72L // 序列化 ID
    }
}
