/*
 * Serializable flags for the start-up pop-up: a total finished-week count and whether the pop-up
 * may show.
 */
package com.xh.abrustu.chinese.ancient.bean

import java.io.Serializable

/**
 * 历史课开启是否弹窗数据结构
 *
 */
class AncientWeekFinishPopBean : Serializable {

    /**
     * 总完成周数量
     */
    var totalWeekCount: Int = 0

    /**
     * 历史课开启是否可以进行弹窗
     */
    var viewPop: Boolean = false

    companion object {

        private const val serialVersionUID: Long = -6089L // 序列化 ID
    }
}
