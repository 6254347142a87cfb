/*
 * Serializable per-week entry; WeekListComparator orders lists of these by weekTime.
 */
package com.xh.abrustu.chemistry.ancient.bean

import java.io.Serializable

class AncientWeekBean : Serializable {

    companion object {
        private const val serialVersionUID = -72L
    }

    /**
     * Nullable, unlike the other counters, though it starts at 0.
     */
    var week: Int? = 0//周计划
    var weekTime: Long = 0//周截至日期
    var finishStatus: Int = 0//完成状态
    var finishGameCount: Int = 0//完成的游戏数
    var averageAccuracy: Double = 0.0
    var weekIndex: Int = 0//周的下标
}
