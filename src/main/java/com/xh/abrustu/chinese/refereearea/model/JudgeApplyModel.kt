/*
 * Builds the student justice endpoints from the current user's id and sends a GET for the rules or
 * a POST for an application through HttpBaseReq with the caller's callback. When UserManager
 * reports empty, neither method sends anything, so the callback is never invoked.
 */
package com.xh.abrustu.chinese.refereearea.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.ApplyJudgeReqBean
import com.xh.common.user.UserManager

class JudgeApplyModel {
    fun requestData(callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(2679)
        if (UserManager.getInstance().isNotEmpty) {
            val stringBuilder =
                StringBuilder("/api/v1/justice/student/").append(UserManager.getInstance()?.userId).append("/rules")
            HttpBaseReq.requestGet(
                "SA101010",
                stringBuilder.toString(),
                null,
                callback
            )
        }
        AppMethodBeat.o(2679)
    }

    fun requestApplyJudge(recordFileUrl: String, signatureUrl: String, callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(2682)
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            val stringBuilder =
                StringBuilder("/api/v1/justice/student/").append(userId).append("/apply")
            HttpBaseReq.requestPost(
                "SA101010",
                stringBuilder.toString(),
                ApplyJudgeReqBean(signatureUrl, recordFileUrl, userId.toInt()),
                callback
            )
        }
        AppMethodBeat.o(2682)
    }
}
