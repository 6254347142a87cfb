package com.xh.abrustu.chinese.exam.model

import android.text.TextUtils

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

/**
 * FileName: ExamAnalysisModel
 */
class ExamAnalysisModel {

    fun requestExamsList(subjectId:Int,requestCallBack: RequestCallBack.HttpCallBack) {
        val userID = UserManager.getInstance().userId
        // A missing or zero user id sends no request, and the request fails at once.
        if (TextUtils.isEmpty(userID) || userID.toInt() == 0) {
            requestCallBack.failed(null)
            return
        }
        // The user id goes both into the path and into the request bean.
        HttpBaseReq.requestGet("SA101010","/api/v1/exam/user/" + userID + "/exams",
            ExamsReqBean(userID.toInt(),subjectId), requestCallBack)
    }

    data class ExamsReqBean(val studentId: Int = 0, val subjectId: Int) {
    }
}
