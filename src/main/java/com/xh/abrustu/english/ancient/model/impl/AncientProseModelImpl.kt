/*
 * Implements the ancient-prose model by building user-scoped paths and handing them to the
 * inherited getRequest, with one shared request code and the caller's listener. Each call first
 * checks checkUserNotEmpty(). When that check fails, nothing is sent and the listener is not
 * called here.
 */
package com.xh.abrustu.english.ancient.model.impl

import com.xh.abrustu.english.ancient.bean.AncientProseBean
import com.xh.abrustu.english.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.english.ancient.model.IAncientProseModel
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class AncientProseModelImpl : BaseBrushApiImpl(),IAncientProseModel {
    override fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            // Both ids fill a %s, so typeId 1 and user id 42 give
            // /api/v1/ancient/task/1/student/42/statistics.
            val url: String? = String.format("/api/v1/ancient/task/%s/student/%s/statistics",typeId, userId)
            getRequest("SA101010", url, null, callback)
        }
    }

    override fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url: String? = String.format("/api/v1/ancient/users/%s/popup/update",userId)
            val map = mutableMapOf<String,String>()
            // The type goes as a string entry in the parameter map, so 2 becomes "2"; the path
            // holds only the user id.
            map["type"] = type.toString()
            getRequest("SA101010", url, map, callback)
        }
    }

    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url: String? = String.format("/api/v1/ancient/user/%s/week/finish/pop",userId)
            getRequest("SA101010", url, null, callback)
        }
    }

}
