/*
 * Sends a GET request for a question's good teacher answers within an exam and hands the parsed
 * list to the given listener.
 */
package com.xh.abrustu.chinese.exam.model

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

/**
 * FileName: ExcellentAnswerModel
 */
class ExcellentAnswerModel {
    fun requestAnswer(examId: String?, questionId: String?, httpCallBack: AbstractOnApiListener<List<ExcellentAnswerBean>>) {
        // If the user manager reports empty or the exam id is null or empty, the method returns
        // without touching the listener, so a caller waiting for a callback gets none.
        if (!UserManager.getInstance().isNotEmpty || examId.isNullOrEmpty()) {
            return
        }
        val url = "/api/v1/exam/question/user/" + UserManager.getInstance().longUserId +
            "/exam/" + examId + "/teacherAnswerGood"
        val mBaseBrushApiImpl = BaseBrushApiImpl()
        val paramsMap: MutableMap<String?, String?> = HashMap()
        // A null questionId is put into the map as it is, and userType goes in as the user type
        // turned into text.
        paramsMap["questionId"] = questionId
        paramsMap["userType"] = "${UserManager.getInstance().userType}"
        mBaseBrushApiImpl.getRequest(
            "SA101010", url, paramsMap, httpCallBack
        )
    }
}
