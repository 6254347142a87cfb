/*
 * Declares the ancient-prose server calls: task statistics for a type id, a popup update by type,
 * and the week-finish popup, each answered through a listener.
 */
package com.xh.abrustu.english.ancient.model

import com.xh.abrustu.english.ancient.bean.AncientProseBean
import com.xh.abrustu.english.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

interface IAncientProseModel {

    fun ancientStatistics(typeId:Int, callback: AbstractOnApiListener<AncientProseBean>)

    fun updateAncientPopup(type:Int, callback: AbstractOnApiListener<String>?)

    fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>)
}
