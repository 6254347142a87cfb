/*
 * Serializable pair of a total week count and a viewPop flag, the same two values
 * showAncientExcitationDialog checks before showing anything.
 */
package com.xh.abrustu.english.ancient.bean

import java.io.Serializable

class AncientWeekFinishPopBean : Serializable {
    var totalWeekCount: Int = 0
    var viewPop: Boolean = false

    companion object {
        private const val serialVersionUID: Long = -0x17C9
    }
}
