package com.xh.abrustu.biology.ancient.model

import com.xh.abrustu.biology.ancient.bean.AncientProseBean
import com.xh.abrustu.biology.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

/**
 * 誦記模型層接口
 */
interface IAncientProseModel {
    /**
     * 誦記統計
     *
     * @param typeId 類型
     */
    fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>)

    /**
     * 更新誦記彈窗狀態
     */
    fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?)

    /**
     * 获取周完成弹窗信息
     */
    fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>)
}
