/*
 * Sends the two judge-application requests: fetching the rules and posting an application. Both
 * put the current user's id in the URL path.
 */
package com.xh.abrustu.biology.refereearea.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.ApplyJudgeReqBean
import com.xh.common.user.UserManager

class JudgeApplyModel {
    fun requestData(callback: RequestCallBack.HttpCallBack) {
        // When no user is present, nothing is sent and the callback is never called.
        if (UserManager.getInstance().isNotEmpty()) {
            HttpBaseReq.requestGet("SA101010",
                    String.format("/api/v1/justice/student/%s/rules", UserManager.getInstance().userId),
                    null, callback)
        }
    }

    fun requestApplyJudge(recordFileUrl: String, signatureUrl: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().userId
            // The user id goes both into the path and, as an Int, into the body. The body takes
            // the signature URL before the recording URL.
            HttpBaseReq.requestPost("SA101010", String.format("/api/v1/justice/student/%s/apply", userId),
                    ApplyJudgeReqBean(signatureUrl, recordFileUrl, userId.toInt()), callback)
        }
    }
}
