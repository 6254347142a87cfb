/*
 * Sends judge-role HTTP requests for the logged-in user: a GET for the rules and a POST with the
 * applicant's recording and signature URLs. Both calls do nothing when no user is present, and the
 * callback is then never invoked.
 */
package com.xh.abrustu.physics.refereearea.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.ApplyJudgeReqBean
import com.xh.common.user.UserManager

class JudgeApplyModel {
    fun requestData(callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val uId = UserManager.getInstance().userId
            HttpBaseReq.requestGet(
                "SA101010",
                "/api/v1/justice/student/$uId/rules",
                null,
                callback
            )
        }
    }

    fun requestApplyJudge(recordFileUrl: String, signatureUrl: String, callback: RequestCallBack.HttpCallBack) {
        if (UserManager.getInstance().isNotEmpty) {
            val userId = UserManager.getInstance().userId
            HttpBaseReq.requestPost(
                "SA101010",
                "/api/v1/justice/student/$userId/apply",
                ApplyJudgeReqBean(signatureUrl, recordFileUrl, userId.toInt()),
                callback
            )
        }
    }

}
