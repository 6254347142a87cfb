/*
 * Handles a request to add a question to the wrong-question collection. It shows a progress
 * indicator, then checks the user's subscription status over the network, and chooses a flow only
 * after that call succeeds. The new flow posts the question straight to the wrong-question API and
 * reports the result in a toast. The old flow either calls TagHelper directly or passes the
 * FragmentManager to the caller's callback so the caller can show its own fragment.
 */
package com.xh.abrustu.chinese.helper

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.xh.abrustu.networkapi.UserApiImpl
import com.xh.abrustu.networkapi.WrongQuestionApiImpl
import com.xh.common.db.tableBean.StudentCollectAnswerBean
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.WrongQuestionManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TagHelper
import com.xh.common.util.Utils
import com.xh.response.libcommon.helper.GsonHelper.toJsonExt
import com.xh.xhcore.common.base.IBaseView
import kotlin.jvm.JvmStatic

object WrongCollectHelper {
    @JvmStatic
    fun handle(
        context: Context?,
        collectType: Int,
        questionId: String,
        subjectId: Int,
        studentAnswer: StudentCollectAnswerBean?,
        showOldFragment: (fm: FragmentManager) -> Unit
    ) {
        if (context == null) return
        if (context is IBaseView) {
            context.showProgress()
        }
        // The manager is resolved before the network check because both old-flow branches need it.
        // A context that is not a FragmentActivity ends the call here.
        val fm = (context as? FragmentActivity)?.supportFragmentManager ?: return

        checkSubscribeStatus(context) {
            if (WrongQuestionManager.checkIsNew()) {
                // 新流程
                collectNewRequest(questionId,subjectId,studentAnswer)
            } else {
                // 老流程
                if (WrongQuestionManager.checkApplication()) {
                    // 直接请求，不弹窗
                    TagHelper.operate(
                        2,
                        questionId,
                        subjectId,
                        studentAnswer,
                        fm
                    )
                } else {
                    // Used when WrongQuestionManager.checkApplication() is false; the caller
                    // decides what to show with the given FragmentManager.
                    showOldFragment(fm)
                }
            }
        }
    }

    /**
     * next runs only after a successful response. The returned Boolean is not inspected, so a
     * false or null result still continues.
     */
    private fun checkSubscribeStatus(context: Context?, next: () -> Unit) {
        UserApiImpl.getUserApi()
            .checkSubscribeStatus(object : com.xh.common.listener.AbstractOnApiListener<Boolean>() {
                override fun onSuccess(data: Boolean?) {
                    (context as? IBaseView)?.hideProgress()
                    next()
                }

                // On failure next never runs. The progress is hidden and the error is reported
                // only when context is an IBaseView; httpFailed gets null if that view is not an
                // Activity.
                override fun onError(bean: RequestFailBean) {
                    if (context is IBaseView) {
                        context.hideProgress()
                        Utils.httpFailed(context as? Activity, bean)
                    }
                }
            })
    }

    private fun collectNewRequest(
        questionId: String?,
        subjectId: Int,
        studentAnswer: StudentCollectAnswerBean?
    ) {
        // studentAnswer is sent as its JSON string, or as null when it is absent.
        var params = mapOf(
            "questionId" to questionId,
            "subjectId" to subjectId,
            "studentAnswer" to (studentAnswer?.toJsonExt()),
            "mis" to true
        )
        WrongQuestionApiImpl.getWrongQuestionApi().doNewCollect(
            params,
            object : com.xh.common.listener.AbstractOnApiListener<Long>() {
                override fun onSuccess(data: Long?) {
                    CustomToastUtil.showToast("题目收藏成功")
                }

                override fun onError(bean: RequestFailBean) {
                    // The toast shows the server's business error message.
                    CustomToastUtil.showToast(bean.businessErrorMsg)
                }
            })
    }
}
