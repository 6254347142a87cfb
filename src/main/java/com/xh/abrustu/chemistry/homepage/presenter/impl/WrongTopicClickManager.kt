/*
 * Handles the extra clicks on question items inside WrongTopicBookActivity. It routes each click
 * by the clicked view's Int tag: it either asks the activity to show a draft or opens
 * LookQuestionActivity for that one question. Both ways of opening LookQuestionActivity copy the
 * host activity's extras into a new Intent. They then add the topic type, the book id, a
 * one-element question-id list and an origin-page marker. topicType and oldQuestionsMap are kept
 * from the constructor for these intents, while grade, subjectId and bookId go to the base class.
 */
package com.xh.abrustu.chemistry.homepage.presenter.impl

import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity
import com.xh.abrustu.chemistry.homepage.ui.impl.WrongTopicBookActivity
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.common.db.questionBean.QuestionBean

import java.util.ArrayList
import java.util.HashMap

/**
 * oldQuestionsMap may be null and is put into the intent only on the corrected path; topicType
 * goes into both paths.
 */
class WrongTopicClickManager constructor(grade: Int, subjectId: Int, bookId: String,
                                                   private val topicType: Int,
                                                   private val oldQuestionsMap: HashMap<String, String>?)
    : UniversalQuestionClickManager(grade, subjectId, bookId) {

    override fun onOtherItemClick(v: View, questionBean: QuestionBean) {
        AppMethodBeat.i(1851)
        // Clicks whose tag is not an Int, or whose context is not a WrongTopicBookActivity, are
        // dropped; this guard is what makes the cast below succeed. The o call before return keeps
        // the trace entry and exit paired.
        if (v.tag !is Int || v.context !is WrongTopicBookActivity) {
            AppMethodBeat.o(1851)
            return
        }
        val activity = v.context as WrongTopicBookActivity
        // Tag 7 asks the activity to show the draft for this question id, and 9 and 10 open
        // LookQuestionActivity. Any other Int tag does nothing.
        when (v.tag) {
            7 -> activity.clickOnShowDraft(questionBean.questionId)
            9 -> clickOnCorrected(activity, questionBean)
            10 -> clickOnLookOrigin(activity, questionBean)
        }
        AppMethodBeat.o(1851)
    }

    /**
     * 点击已改，跳转查看批改界面
     */
    private fun clickOnCorrected(activity: FragmentActivity, questionBean: QuestionBean) {
        AppMethodBeat.i(1852)
        // Without a studentQuestionBean the click is dropped and nothing opens.
        questionBean.studentQuestionBean ?: run {
            AppMethodBeat.o(1852)
            return
        }
        val oldQuestionId = questionBean.questionId
        // A null or empty questionId opens nothing.
        if (oldQuestionId?.isNotEmpty() == true) {
            val list = ArrayList<String>()
            list.add(oldQuestionId)
            startLookActivity(activity, list)
        }
        AppMethodBeat.o(1852)
    }

    private fun startLookActivity(activity: FragmentActivity, questionIds: ArrayList<String>) {
        AppMethodBeat.i(1853)
        val intent = Intent()
        // The host extras are copied first, so any same-named keys set below overwrite the copied
        // values.
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", topicType)
        // The revised map is sent only from this path; clickOnLookOrigin leaves it out.
        intent.putExtra("KEY_QUESTIONS_REVISED_MAP", oldQuestionsMap)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_QUESTION_ID", questionIds)
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_CORRECT")
        intent.setClass(activity, LookQuestionActivity::class.java)
        activity.startActivity(intent)
        AppMethodBeat.o(1853)
    }

    /**
     * Differs from the corrected path: it has no studentQuestionBean check, sends no revised map
     * and uses a different ORIGIN_PAGE value.
     */
    private fun clickOnLookOrigin(activity: FragmentActivity, questionBean: QuestionBean) {
        AppMethodBeat.i(1855)
        val oldQuestionId = questionBean.questionId
        if (oldQuestionId?.isNotEmpty() == true) {
            val questionIds = ArrayList<String>()
            questionIds.add(oldQuestionId)
            val intent = Intent()
            intent.putExtras(activity.intent)
            intent.putExtra("KEY_TOPIC_TYPE", topicType)
            intent.putExtra("KEY_BOOK_ID", bookId)
            intent.putExtra("KEY_QUESTION_ID", questionIds)
            intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_LOOK_ORIGIN")
            intent.setClass(activity, LookQuestionActivity::class.java)
            activity.startActivity(intent)
        }
        AppMethodBeat.o(1855)
    }


}
