package com.xh.abrustu.math.ancient.model

import com.xh.abrustu.math.ancient.bean.AncientProseBean
import com.xh.abrustu.math.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

/**
 *描述：古今散文接口
 */
interface IAncientProseModel {

    /**
     * 作业详情统计
     * @param typeId 类型ID
     * @param callback 回调
     */
    fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>)

    /**
     * 更新弹窗状态
     * @param type 类型
     * @param callback 回调
     */
    fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?)

    /**
     * 获取弹窗数据
     * @param callback 回调
     */
    fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>)
}
