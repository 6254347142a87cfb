/*
 * Routes the extra clicks in a wrong-question list to three actions: viewing a draft, correcting
 * the question, or viewing the original question. onOtherItemClick acts only when the clicked
 * view's tag is an Int and its context is a WrongTopicBookActivity. It then calls that activity's
 * draft display or one of two launchers. Each launcher opens LookQuestionActivity for one question
 * id. It copies the current activity's extras, then sets the topic type, book id, id list and an
 * ORIGIN_PAGE marker; only the correction path also adds the constructor's map.
 */
package com.xh.abrustu.english.homepage.presenter.impl

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity
import com.xh.abrustu.english.homepage.ui.impl.WrongTopicBookActivity
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.common.db.questionBean.QuestionBean

class WrongTopicClickManager(
    grade: Int,
    subjectId: Int,
    bookId: String,
    private val topicType: Int,
    oldQuestionsMap: HashMap<String, String>
) : UniversalQuestionClickManager(grade, subjectId, bookId) {

    /**
     * Kept for the correction launch, where it is put into the intent under
     * KEY_QUESTIONS_REVISED_MAP; the original-question path does not send it.
     */
    private val oldQuestionsMap = oldQuestionsMap

    override fun onOtherItemClick(v: View, questionBean: QuestionBean) {
        // Any other tag type or host context makes the click a no-op. Tag values other than 7, 9
        // and 10 are ignored as well.
        if (v.tag is Int && v.context is WrongTopicBookActivity) {
            var activity = v.context as WrongTopicBookActivity
            var type = v.tag
            if (type == 7) {//草稿箱逻辑 查看草稿箱草稿
                activity.clickOnShowDraft(questionBean.questionId)
            } else if (type == 9) {//订正逻辑 去订正当前试题
                clickOnCorrected(activity, questionBean)
            } else if (type == 10) {//查看原题逻辑 查看原题
                clickOnLookOrigin(activity, questionBean)
            }
        }
    }

    /**
     * 订正逻辑 去订正当前试题
     */
    private fun clickOnCorrected(
        activity: FragmentActivity,
        questionBean: QuestionBean
    ) {
        // A question with no student answer attached cannot be corrected, so nothing is launched.
        if (questionBean.studentQuestionBean == null) {
            return
        }
        if (!questionBean.questionId.isNullOrEmpty()) {
            val questionIds = ArrayList<String>()
            questionIds.add(questionBean.questionId)
            startLookActivity(activity, questionIds)
        }
    }

    // 跳转列表
    private fun startLookActivity(
        activity: FragmentActivity,
        questionIds: ArrayList<String>
    ) {
        val intent = Intent()
        // The caller's extras are copied first, so the putExtra calls below overwrite any keys of
        // the same name passed in by the caller.
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", topicType)
        intent.putExtra("KEY_QUESTIONS_REVISED_MAP", oldQuestionsMap)
        intent.putExtra("KEY_BOOK_ID", getBookId())
        // Sent as a one-element ArrayList, for example ["q1"], so the receiver reads a list even
        // though one question is opened.
        intent.putExtra("KEY_QUESTION_ID", questionIds)
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_CORRECT")
        intent.setClass(
            activity,
            LookQuestionActivity::class.java
        )
        activity.startActivity(intent)
    }


    /**
     * 查看原题逻辑 查看原题
     */
    private fun clickOnLookOrigin(
        activity: FragmentActivity,
        questionBean: QuestionBean
    ) {
        // Unlike the correction path, this does not require a student answer; only a non-empty
        // question id.
        if (!questionBean.questionId.isNullOrEmpty()) {
            val questionIds =
                ArrayList<String>()
            questionIds.add(questionBean.questionId)
            val intent = Intent()
            intent.putExtras(activity.intent)
            intent.putExtra("KEY_TOPIC_TYPE", topicType)
            intent.putExtra("KEY_BOOK_ID", getBookId())
            intent.putExtra("KEY_QUESTION_ID", questionIds)
            // Only this marker and the missing revised-question map separate this launch from the
            // correction one.
            intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_LOOK_ORIGIN")
            intent.setClass(
                activity,
                LookQuestionActivity::class.java
            )
            activity.startActivity(intent)
        }
    }
}
