/*
 * Serializable week total and viewPop flag, the same two values the excitation dialog checks
 * before it shows.
 */
package com.xh.abrustu.chemistry.ancient.bean

import java.io.Serializable

/**
所有周计划完成后弹窗
 */
class AncientWeekFinishPopBean : Serializable {
    companion object {
        private const val serialVersionUID = -6089L
    }

    var totalWeekCount: Int = 0
    var viewPop: Boolean = false
}
