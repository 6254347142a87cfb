/*
 * Builds REST paths for ancient-prose statistics, popup updates and the weekly finish popup from
 * the current user id. It sends each one through the inherited getRequest with the same code
 * string. Every method returns early, without passing on its callback, when checkUserNotEmpty
 * reports false.
 */
package com.xh.abrustu.englishword.ancient.model.impl

import com.xh.abrustu.englishword.ancient.bean.AncientProseBean
import com.xh.abrustu.englishword.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.englishword.ancient.model.IAncientProseModel
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class AncientProseModelImpl: BaseBrushApiImpl(),
        IAncientProseModel {

    /**
     * 古文数据查询接口
     */
    override fun ancientStatistics(typeId: Int, callback: AbstractOnApiListener<AncientProseBean>) {
        if (!checkUserNotEmpty()) return
        val uid = UserManager.getInstance().getUserId()
        // With typeId 1 and a user id of 7, %s formats both through toString, giving
        // /api/v1/ancient/task/1/student/7/statistics.
        val api = String.format("/api/v1/ancient/task/%s/student/%s/statistics", typeId, uid)
        getRequest("SA101010", api, null, callback)
    }

    /**
     * 更新弹窗
     */
    override fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?) {
        if (!checkUserNotEmpty()) return
        val uid = UserManager.getInstance().getUserId()
        val api = String.format("/api/v1/ancient/users/%s/popup/update", uid)
        val paramMap = mutableMapOf<String, String>()
        // The popup type goes as a request parameter rather than in the path; for example, 2
        // becomes "2".
        paramMap["type"] = type.toString()
        // The callback may be null here, unlike in the other two calls.
        getRequest("SA101010", api, paramMap, callback)
    }

    /**
     * 获取周完成弹窗信息
     */
    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>) {
        if (!checkUserNotEmpty()) return
        val uid = UserManager.getInstance().getUserId()
        val api = String.format("/api/v1/ancient/user/%s/week/finish/pop", uid)
        getRequest("SA101010", api, null, callback)
    }
}
