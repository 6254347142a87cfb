/*
 * Declares the ancient-prose data calls, each delivering its outcome through an
 * AbstractOnApiListener callback.
 */
package com.xh.abrustu.chemistry.ancient.model

import com.xh.abrustu.chemistry.ancient.bean.AncientProseBean
import com.xh.abrustu.chemistry.ancient.bean.AncientWeekFinishPopBean
import com.xh.common.listener.AbstractOnApiListener

interface IAncientProseModel {

    fun ancientStatistics(typeId:Int, callback: AbstractOnApiListener<AncientProseBean>)

    /**
     * Only this call accepts a null callback, so callers may fire it without handling the reply.
     */
    fun updateAncientPopup(type:Int, callback: AbstractOnApiListener<String>?)
    fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>)
}
