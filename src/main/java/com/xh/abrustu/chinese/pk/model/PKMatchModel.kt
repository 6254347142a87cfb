package com.xh.abrustu.chinese.pk.model

import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager

/**
 * Requests of the match screen: a robot game (人机抽题) of the chosen PK subject when no rival was
 * found in time.
 */
class PKMatchModel {

    /** Draws a robot game of the subject chosen last (the body is a PkAISelectQuestionData). */
    fun selectAIQuestions(callBack: RequestCallBack.HttpCallBack?) {
        val user = UserManager.getInstance()
        if (!user.isNotEmpty) {
            callBack?.failed(RequestFailBean(RequestFailBean.CODE_NETWORK, "用户未登录"))
            return
        }
        val subject = PaperDBManager.getPkSubjectBean()
        val params = HashMap<String, Any?>()
        params["subjectId"] = subject?.subjectId
        params["grade"] = subject?.grade
        params["pkType"] = subject?.pkPatternDtoList?.firstOrNull()?.type
        HttpBaseReq.requestPost("SA101010", "/api/v1/pk/user/${user.userId}/robot/games", params, callBack)
    }
}
