/*
 * Builds the judge-application HTTP calls for the current user: a GET for the rules and a POST
 * carrying the recording and signature URLs. Both are skipped when UserManager reports no user,
 * and then the callback is never invoked.
 */
package com.xh.abrustu.englishword.refereearea.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.ApplyJudgeReqBean
import com.xh.common.user.UserManager

class JudgeApplyModel {

    fun requestData(callback: RequestCallBack.HttpCallBack) {
        if(UserManager.getInstance().isNotEmpty) {
            HttpBaseReq.requestGet(
                "SA101010", "/api/v1/justice/student/" +
                        UserManager.getInstance().userId + "/rules", null, callback
            )
        }
    }

    fun requestApplyJudge(recordFileUrl:String,signatureUrl:String,callback: RequestCallBack.HttpCallBack) {
        if(UserManager.getInstance().isNotEmpty) {
            // The id is read once and used in both the path and the request body, where it is
            // converted with toInt.
            val userId = UserManager.getInstance().userId
            HttpBaseReq.requestPost(
                "SA101010", "/api/v1/justice/student/" +
                        userId + "/apply", ApplyJudgeReqBean(signatureUrl,recordFileUrl,userId.toInt()), callback
            )
        }
    }
}
