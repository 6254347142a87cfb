/*
 * Declares the model-layer contract for the ancient prose module. Its three calls are asynchronous
 * and return nothing: each result arrives through an AbstractOnApiListener callback, typed as a
 * bean for the statistics and week-finish calls and as a String for the popup update.
 */
package com.xh.abrustu.physics.ancient.model

import com.xh.abrustu.physics.ancient.bean.AncientProseBean
import com.xh.abrustu.physics.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

interface IAncientProseModel {
    /**
     * 古文通用统计信息接口
     *
     * @param typeId 1：古文列表统计，2：古文阅读统计
     */
    fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>)

    /**
     * 修改已弹框状态的接口
     *
     * @param type 1，表示周任务弹框
     *             2，表示古诗古文模块中 首次进入模块弹框
     *             3，表示停止刷古诗古文弹框
     */
    fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?)

    /**
     * 获取古文古诗周任务完成与未完成信息
     */
    fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>)
}
