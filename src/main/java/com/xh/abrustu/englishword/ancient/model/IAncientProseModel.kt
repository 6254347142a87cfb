/*
 * Declares the ancient-prose network calls; each listener receives a parsed bean, or a String for
 * the popup update, whose listener alone may be null.
 */
package com.xh.abrustu.englishword.ancient.model

import com.xh.abrustu.englishword.ancient.bean.AncientProseBean
import com.xh.abrustu.englishword.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

interface IAncientProseModel {

    /**
     * 古文数据查询接口
     */
    fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>)

    /**
     * 更新弹窗
     */
    fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?)

    /**
     * 获取周完成弹窗信息
     */
    fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>)
}
