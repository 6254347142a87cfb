/*
 * A serializable flag and total week count that tell whether a week-completion pop-up should be
 * shown.
 */
package com.xh.abrustu.chinesebasic.ancient.bean

import java.io.Serializable

/**
 * A周完成 - 弹窗实体
 */
class AncientWeekFinishPopBean : Serializable {

    var viewPop = false

    var totalWeekCount = 0

    companion object {
        private const val serialVersionUID = -6089L
    }

}
