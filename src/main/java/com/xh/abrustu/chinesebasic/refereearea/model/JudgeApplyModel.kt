/*
 * Issues the two referee-application HTTP calls for the logged-in user, both under the
 * justice/student path for that user's id. requestData GETs the rules, and requestApplyJudge POSTs
 * the signature and recording URLs. The callback is passed straight to HttpBaseReq.
 */
package com.xh.abrustu.chinesebasic.refereearea.model

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.ApplyJudgeReqBean
import com.xh.common.user.UserManager

class JudgeApplyModel {

    fun requestData(callback: RequestCallBack.HttpCallBack) {
        AppMethodBeat.i(2690)
        // With no user, nothing is sent and the callback is never invoked, so callers receive no
        // response at all.
        if (UserManager.getInstance().isNotEmpty()) {
            HttpBaseReq.requestGet(
                "SA101010",
                "/api/v1/justice/student/${UserManager.getInstance().getUserId()}/rules",
                callBack = callback
            )
        }
        AppMethodBeat.o(2690)
    }

    fun requestApplyJudge(
        recordFileUrl: String,
        signatureUrl: String,
        callback: RequestCallBack.HttpCallBack
    ) {
        AppMethodBeat.i(2691)
        if (UserManager.getInstance().isNotEmpty()) {
            // Read once so the path and the request body carry the same id.
            val userId = UserManager.getInstance().getUserId()
            HttpBaseReq.requestPost(
                "SA101010",
                "/api/v1/justice/student/${userId}/apply",
                ApplyJudgeReqBean(
                    autograph = signatureUrl,
                    sound = recordFileUrl,
                    student = userId.toInt()
                ),
                callback
            )
        }
        AppMethodBeat.o(2691)
    }

}
