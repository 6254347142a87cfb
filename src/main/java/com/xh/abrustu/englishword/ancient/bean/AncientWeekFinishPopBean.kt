/*
 * Its fields match the viewPop and totalWeekCount parameters that decide whether the excitation
 * dialog shows.
 */
package com.xh.abrustu.englishword.ancient.bean

import java.io.Serializable

class AncientWeekFinishPopBean : Serializable {
    var viewPop = false

    var totalWeekCount = 0

    companion object {
        private const val serialVersionUID: Long = -6089
    }
}
