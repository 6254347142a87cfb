/*
 * Builds user-scoped request paths for the ancient-prose model and passes them to the inherited
 * getRequest with one fixed request code. Each call first checks checkUserNotEmpty. When that
 * check returns false, nothing is sent and the callback is never invoked here.
 */
package com.xh.abrustu.chemistry.ancient.model.impl

import com.xh.abrustu.chemistry.ancient.bean.AncientProseBean
import com.xh.abrustu.chemistry.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.chemistry.ancient.model.IAncientProseModel
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class AncientProseModelImpl : BaseBrushApiImpl(), IAncientProseModel {
    override fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>) {
        if (checkUserNotEmpty()) {
            val user = UserManager.getInstance().getUserId()
            // For example, typeId 1 and user id 42 give
            // /api/v1/ancient/task/1/student/42/statistics.
            val url = String.format("/api/v1/ancient/task/%s/student/%s/statistics", typeId, user)
            getRequest("SA101010", url, null, callback)
        }
    }

    override fun updateAncientPopup(type:Int, callback: AbstractOnApiListener<String>?) {
        if (checkUserNotEmpty()) {
            val user = UserManager.getInstance().getUserId()
            val url = String.format("/api/v1/ancient/users/%s/popup/update", user)
            val params = mutableMapOf<String, String>()
            // The popup type goes as a string query parameter, while the user id goes in the path.
            params["type"] = type.toString()
            getRequest("SA101010", url, params, callback)
        }
    }

    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>) {
        if (checkUserNotEmpty()) {
            val user = UserManager.getInstance().getUserId()
            val url = String.format("/api/v1/ancient/user/%s/week/finish/pop", user)
            getRequest("SA101010", url, null, callback)
        }
    }
}
