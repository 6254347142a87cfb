/*
 * Serializable pair matching the viewPop and totalWeekCount arguments that decide whether the
 * excitation dialog is shown.
 */
package com.xh.abrustu.physics.ancient.bean

import java.io.Serializable

class AncientWeekFinishPopBean : Serializable {
    var viewPop: Boolean = false
    var totalWeekCount: Int = 0

    companion object {
        private const val serialVersionUID = -6089L
    }
}
