/*
 * Builds student-scoped paths for ancient-prose statistics, the popup update and the weekly-finish
 * popup, then sends each through the inherited getRequest with the caller's listener. Every method
 * first checks checkUserNotEmpty(). If that check fails, no request is sent and the listener is
 * not called by this code.
 */
package com.xh.abrustu.chinesebasic.ancient.model.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.ancient.bean.AncientProseBean
import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekFinishPopBean
import com.xh.abrustu.chinesebasic.ancient.model.IAncientProseModel
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class AncientProseModelImpl : BaseBrushApiImpl(),IAncientProseModel{
    /**
     * 古诗文-获取数据
     */
    override fun ancientStatistics(
        typeId: Int,
        callback: AbstractOnApiListener<AncientProseBean>
    ) {
        // The AppMethodBeat.i/o pair brackets the method for Matrix tracing; the o call sits
        // outside the if so it runs whether or not a request was sent.
        AppMethodBeat.i(59)
        if (checkUserNotEmpty()){
            val studentId = UserManager.getInstance().userId
            // Example: typeId 1 and user id 42 give
            // "/api/v1/ancient/task/1/student/42/statistics".
            val url = String.format("/api/v1/ancient/task/%s/student/%s/statistics", typeId, studentId)
            getRequest("SA101010",url, null, callback)
        }
        AppMethodBeat.o(59)

    }

    /**
     * 更新古诗文弹窗
     */
    override fun updateAncientPopup(type: Int, callback: AbstractOnApiListener<String>?) {
        AppMethodBeat.i(60)
        if (checkUserNotEmpty()){
            val studentId = UserManager.getInstance().userId
            // Only the student id goes into the path; the popup type travels as a request
            // parameter.
            val url = String.format("/api/v1/ancient/users/%s/popup/update",studentId)

            val params = mutableMapOf<String, String?>()
            // The Int type is sent as its decimal string, so 2 becomes "2".
            params["type"] = type.toString()
            getRequest("SA101010",url, params, callback)
        }
        AppMethodBeat.o(60)

    }

    /**
     * 获取一周完成弹窗
     */
    override fun getAncientWeekFinishPop(callback: AbstractOnApiListener<AncientWeekFinishPopBean>) {
        AppMethodBeat.i(61)
        if (checkUserNotEmpty()){
            val studentId = UserManager.getInstance().userId
            val url = String.format("/api/v1/ancient/user/%s/week/finish/pop",studentId)
            getRequest("SA101010",url, null, callback)
        }
        AppMethodBeat.o(61)

    }


}
