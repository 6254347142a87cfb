/*
 * Serializable record for one week node, with finish status, accuracy and game count, held in
 * AncientProseBean.list.
 */
package com.xh.abrustu.englishword.ancient.bean

import java.io.Serializable

class AncientWeekBean : Serializable {

    /**
     * 当前week时间戳，用于排序
     */
    var weekTime: Long = 0

    /**
     * 当前week序号
     */
    var week: Int? = 0

    /**
     * 是否通关 1通关，0不通关
     */
    var finishStatus = 0

    var weekIndex = 0

    /**
     * 当前关卡正确率
     */
    var averageAccuracy = 0.0

    /**
     * 已通关关卡数
     */
    var finishGameCount = 0

    companion object {
        private const val serialVersionUID: Long = -72
    }
}
