package com.xh.abrustu.english.exam.model

import android.text.TextUtils

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.user.UserManager

class ExamAnalysisModel {

    fun requestExamsList(subjectId:Int,requestCallBack: RequestCallBack.HttpCallBack) {
        val userId = UserManager.getInstance().userId
        // With no user id, or a zero one, nothing is asked for and the request fails at once.
        if(TextUtils.isEmpty(userId) || Integer.parseInt(userId) == 0) return requestCallBack.failed(null)
        HttpBaseReq.requestGet("SA101010", "/api/v1/exam/user/$userId/exams", ExamsReqBean(Integer.parseInt(userId),subjectId), requestCallBack)
    }

    data class ExamsReqBean(val studentId:Int=0,val subjectId:Int)
}
