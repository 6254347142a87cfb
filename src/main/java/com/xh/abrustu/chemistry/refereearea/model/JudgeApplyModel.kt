/*
 * Sends the two judge-application requests: one fetches the rules and the other submits an
 * application. Both use the current user id in the path. When UserManager reports no user, neither
 * request is sent and the callback is never called.
 */
package com.xh.abrustu.chemistry.refereearea.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.ApplyJudgeReqBean
import com.xh.common.user.UserManager

class JudgeApplyModel {
    fun requestData(callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            // GET with no parameters; the response goes straight to the callback.
            HttpBaseReq.requestGet("SA101010", "/api/v1/justice/student/${UserManager.getInstance().getUserId()}/rules", null, callback)
        }
    }

    /**
     * 申请正义之神
     * @param recordFileUrl 录音的url地址
     * @param signatureUrl  签名的url地址
     */
    fun requestApplyJudge(recordFileUrl: String, signatureUrl: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty()) {
            val userId = UserManager.getInstance().getUserId()
            // The body takes the signature before the recording, the reverse of this method's
            // parameters, and the id is converted to an Int.
            HttpBaseReq.requestPost("SA101010", "/api/v1/justice/student/${userId}/apply",
                ApplyJudgeReqBean(signatureUrl, recordFileUrl, userId.toInt()), callback)
        }
    }
}
