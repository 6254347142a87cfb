/*
 * Sends the two referee-area requests for the signed-in user: a GET for the rules and a POST for
 * the judge application, each with the user id in the path.
 */
package com.xh.abrustu.english.refereearea.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.ApplyJudgeReqBean
import com.xh.common.user.UserManager

class JudgeApplyModel {
    fun requestData(callback: RequestCallBack.HttpCallBack) {
        // When the user is empty no request is sent, so the callback is never invoked.
        if (UserManager.getInstance().isNotEmpty()) {
            val url = "/api/v1/justice/student/${UserManager.getInstance().userId}/rules"
            HttpBaseReq.requestGet("SA101010", url, null, callback)
        }
    }

    fun requestApplyJudge(recordFileUrl: String, signatureUrl: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val id = UserManager.getInstance().userId
            val url = "/api/v1/justice/student/$id/apply"
            // The signature URL is passed before the record file URL, the reverse of this method's
            // parameter order.
            HttpBaseReq.requestPost("SA101010", url, ApplyJudgeReqBean(signatureUrl, recordFileUrl, id.toInt())
                , callback)
        }
    }
}
