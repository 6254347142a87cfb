/*
 * Implements the ancient prose model by building REST paths from the current user's ID and passing
 * them to the inherited getRequest. Each method first checks checkUserNotEmpty and only then reads
 * the user ID from UserManager, so a request is built only when a user is present.
 */
package com.xh.abrustu.physics.ancient.model.impl

import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.physics.ancient.bean.AncientProseBean
import com.xh.abrustu.physics.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.physics.ancient.model.IAncientProseModel
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class AncientProseModelImpl: BaseBrushApiImpl(), IAncientProseModel {
    /**
     * 古文通用统计信息接口
     *
     * @param typeId 1：古文列表统计，2：古文阅读统计
     */
    override fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>) {
        // When this check fails, the method returns without sending a request, so the callback is
        // never invoked and the caller gets neither onSuccess nor onError.
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url =
                String.format("/api/v1/ancient/task/%s/student/%s/statistics", typeId, userId)
            getRequest("SA101010", url, null, callback)
        }
    }

    /**
     * 修改已弹框状态的接口
     *
     * @param type 1，表示周任务弹框
     *             2，表示古诗古文模块中 首次进入模块弹框
     *             3，表示停止刷古诗古文弹框
     */
    override fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url = String.format("/api/v1/ancient/users/%s/popup/update", userId)
            val params = mutableMapOf<String, String>()
            // The popup type travels as a string in the params map under the key "type", not in
            // the path.
            params["type"] = type.toString()
            getRequest("SA101010", url, params, callback)
        }
    }

    /**
     * 获取古文古诗周任务完成与未完成信息
     */
    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>) {
        if (checkUserNotEmpty()) {
            val userId = UserManager.getInstance().userId
            val url =
                String.format("/api/v1/ancient/user/%s/week/finish/pop", userId)
            getRequest("SA101010", url, null, callback)
        }
    }
}
