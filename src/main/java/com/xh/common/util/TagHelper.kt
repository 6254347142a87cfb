/*
 * Sends a collect request for one question, carrying its subject, the collect type and the
 * student's answer serialised to JSON. It reports success, or the request's failure message, in a
 * toast. An empty question id shows a toast and sends nothing.
 */
package com.xh.common.util

import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.StudentCollectAnswerBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener

/**
 * Collecting a question into the wrong-question book with a given collect type, without asking
 * the user for tags first; the outcome is shown as a toast.
 */
object TagHelper {

    @JvmStatic
    fun operate(
        collectType: Int,
        questionId: String?,
        subjectId: Int,
        studentAnswer: StudentCollectAnswerBean?,
        fm: FragmentManager?
    ) {
        if (questionId.isNullOrEmpty()) {
            CustomToastUtil.showInfoToast("题目内容为空")
            return
        }
        // A null answer goes into the map as a null value rather than being left out.
        val params = mapOf(
            "questionId" to questionId,
            "subjectId" to subjectId,
            "collectType" to collectType,
            "studentAnswer" to studentAnswer?.let { Gson().toJson(it) }
        )
        WrongQuestionApiImpl.getWrongQuestionApi().doNewCollect(
            params,
            object : AbstractOnApiListener<Long>() {
                // The returned Long is not read; every success shows the same toast.
                override fun onSuccess(data: Long?) {
                    CustomToastUtil.showSuccessToast("题目收藏成功")
                }

                override fun onError(bean: RequestFailBean) {
                    // The failure text is whatever Utils.getHttpFailedMsg derives from the error
                    // bean.
                    CustomToastUtil.showErrorToast(Utils.getHttpFailedMsg(bean))
                }
            })
    }
}
