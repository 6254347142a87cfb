/*
 * Serializable result telling whether to show a popup once loading finishes, together with the
 * total week count.
 */
package com.xh.abrustu.biology.ancient.bean

import java.io.Serializable

/**
 * 用来判断界面加载完成已经，是否需要弹出 弹窗
 */
class AncientWeekFinishPopBean : Serializable {

    companion object {
        private const val serialVersionUID = -6089L
    }

    // 总周数
    var totalWeekCount = 0

    // 是否需要展示弹窗
    var viewPop: Boolean = false
}
