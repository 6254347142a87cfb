/*
 * Implements the prose-recitation model by building a request path from the current user's id and
 * passing it, with the caller's listener, to the inherited getRequest. Each method first checks
 * checkUserNotEmpty. When that check is false, no request is sent and the listener is never
 * called.
 */
package com.xh.abrustu.biology.ancient.model.impl

import com.xh.abrustu.biology.ancient.bean.AncientProseBean
import com.xh.abrustu.biology.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.biology.ancient.model.IAncientProseModel
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

/**
 *
 * 誦記模型層实现类
 *
 */
class AncientProseModelImpl : BaseBrushApiImpl(), IAncientProseModel {

    /**
     * 誦記統計
     *
     * @param typeId 類型
     */
    override fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            // Both values are inserted with %s, so typeId 1 and user id 42 give
            // /api/v1/ancient/task/1/student/42/statistics.
            val url =
                String.format("/api/v1/ancient/task/%s/student/%s/statistics", typeId, userId)
            getRequest("SA101010", url, null, callback)
        }
    }

    /**
     * 更新誦記彈窗狀態
     */

    override fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = String.format("/api/v1/ancient/users/%s/popup/update", userId)
            // The popup type is sent in the params map under the key type, as its decimal string;
            // the other two requests pass null params.
            val params = LinkedHashMap<String, String>()
            params["type"] = type.toString()
            getRequest("SA101010", url, params, callback)
        }
    }

    /**
     * 获取周完成弹窗信息
     */

    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = String.format(
                "/api/v1/ancient/user/%s/week/finish/pop",
                userId
            )
            getRequest("SA101010", url, null, callback)
        }
    }

}
