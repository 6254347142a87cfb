/*
 * Builds student-specific ancient-prose API paths from the current user id and hands each path,
 * with the same request code, to the inherited getRequest together with the caller's listener.
 * Every method first calls checkUserNotEmpty, and when that returns false nothing is sent and the
 * listener is never called.
 */
package com.xh.abrustu.math.ancient.model.impl

import com.xh.abrustu.math.ancient.bean.AncientProseBean
import com.xh.abrustu.math.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.math.ancient.model.IAncientProseModel
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

/**
 *描述：古今散文操作类
 */
class AncientProseModelImpl : BaseBrushApiImpl(), IAncientProseModel {
    override fun ancientStatistics(
        typeId: Int,
        callback: AbstractOnApiListener<AncientProseBean>
    ) {
        if (checkUserNotEmpty()) {
            // Example: typeId 1 and user id 42 give /api/v1/ancient/task/1/student/42/statistics,
            // sent with no extra parameters.
            val url =
                "/api/v1/ancient/task/%s/student/%s/statistics".format(typeId, UserManager.getInstance().userId)
            getRequest("SA101010", url, null, callback)
        }
    }

    override fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?) {
        if (checkUserNotEmpty()) {
            val url = "/api/v1/ancient/users/%s/popup/update".format(UserManager.getInstance().userId)
            // The popup type goes out as a request parameter rather than in the path, so the
            // insertion-ordered map carries only the type key.
            val params = LinkedHashMap<String, String>()
            params["type"] = type.toString()
            getRequest("SA101010", url, params, callback)
        }
    }

    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>) {
        if (checkUserNotEmpty()) {
            val url = "/api/v1/ancient/user/%s/week/finish/pop".format(UserManager.getInstance().userId)
            getRequest("SA101010", url, null, callback)
        }
    }

}
