/*
 * Serializable pair holding a total week count and a flag that says whether to show a popup.
 */
package com.xh.abrustu.math.ancient.bean

import java.io.Serializable

/**
 *
 * desc：孩子完成的周数
 */
class AncientWeekFinishPopBean : Serializable {
    companion object {
        private const val serialVersionUID = -6089L
    }

    // 总的周数
    var totalWeekCount = 0

    // 是否弹框
    var viewPop = false
}
