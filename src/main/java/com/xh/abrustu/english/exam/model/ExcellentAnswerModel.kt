/*
 * Fetches the good teacher answers for one question of an exam. It builds a user- and
 * exam-specific path, passes questionId and userType as parameters, and hands the reply to the
 * given listener.
 */
package com.xh.abrustu.english.exam.model

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager

class ExcellentAnswerModel {

    fun requestAnswer(examId:String?,questionId:String,httpCallBack: AbstractOnApiListener<List<ExcellentAnswerBean>>) {
        // With no user or no exam id it returns silently, so the listener is never called.
        if(!UserManager.getInstance().isNotEmpty || examId.isNullOrEmpty()) return
        var url = "/api/v1/exam/question/user/${UserManager.getInstance().longUserId}/exam/${examId}/teacherAnswerGood"
        val impl = BaseBrushApiImpl()
        val map = HashMap<String,String>()
        map.put("questionId",questionId)
        map.put("userType",UserManager.getInstance().userType.toString())
        impl.getRequest("SA101010",url, map,httpCallBack)
    }
}
