/*
 * Declares the data calls for ancient poem dictation. They load statistics for a task type, report
 * a popup update by type and fetch the weekly-finish popup, each answering through an
 * AbstractOnApiListener.
 */
package com.xh.abrustu.chinese.ancient.model

import com.xh.abrustu.chinese.ancient.bean.AncientProseBean
import com.xh.abrustu.chinese.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

interface IAncientProseModel {

    /**
     *  获取数据
     */
    fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>)

    /**
     *  古诗默写
     */
    fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?)

    /**
     *  古诗默写 周任务提示
     */
    fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>)
}
