/*
 * Declares the calls that load ancient-prose statistics by task type, update a popup state by
 * type, and load the weekly-finish popup, each reporting through a listener.
 */
package com.xh.abrustu.chinesebasic.ancient.model

import com.xh.abrustu.chinesebasic.ancient.bean.AncientProseBean
import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

interface IAncientProseModel {
    /*获取数据*/
    fun ancientStatistics(typeId:Int,callback:AbstractOnApiListener<AncientProseBean>)
    /*更新弹窗通知*/
    fun updateAncientPopup(type:Int, callback:AbstractOnApiListener<String>?)

    /*获取一周完成弹窗*/
    fun getAncientWeekFinishPop(callback:AbstractOnApiListener<AncientWeekFinishPopBean>)

}
