/*
 * Handles the extra buttons on items of the wrong-question book screen. onOtherItemClick overrides
 * a hook of UniversalQuestionClickManager and reads the integer tag of the clicked view. It acts
 * only when the view's context is a WrongTopicBookActivity, and then either asks that activity to
 * show the draft or opens LookQuestionActivity for that one question. Both launch paths carry the
 * topic type, the book id and a one-element question id list. Only the corrected path also carries
 * the map given to the constructor.
 */
package com.xh.abrustu.englishword.homepage.presenter.impl

import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity
import com.xh.abrustu.englishword.homepage.ui.impl.WrongTopicBookActivity
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.common.db.questionBean.QuestionBean

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class WrongTopicClickManager(grade: Int, subjectId: Int, bookId: String, topicType: Int,  oldQuestionsMap: HashMap<String, String>): UniversalQuestionClickManager(grade, subjectId, bookId) {
    private val topicType: Int
    private val oldQuestionsMap: HashMap<String, String>
    override fun onOtherItemClick(v: View, questionBean: QuestionBean) {
        AppMethodBeat.i(1852)
        // A tag that isn't an Int, or a context other than WrongTopicBookActivity, is ignored.
        // Tags other than 7, 9 and 10 also fall through with no action.
        if (v.tag !is Int || v.context !is WrongTopicBookActivity) {
            AppMethodBeat.o(1852)
            return
        }
        val activity = v.context as WrongTopicBookActivity
        // The view tag holds the id of the clicked button
        val tag = v.tag as Int
        if (tag == 7) {
            activity.clickOnShowDraft(questionBean.questionId)
        } else if (tag == 9) {
            clickOnCorrected(activity, questionBean)
        } else if (tag == 10) {
            clickOnLookOrigin(activity, questionBean)
        }
        AppMethodBeat.o(1852)
    }

    private fun clickOnCorrected(activity: FragmentActivity, questionBean: QuestionBean) {
        AppMethodBeat.i(1853)
        // Opening the corrected view needs both the student's answer record and a non-empty
        // question id; if either is missing, the click does nothing.
        if (questionBean.studentQuestionBean == null) {
            AppMethodBeat.o(1853)
            return
        }
        if (questionBean.questionId.isNullOrEmpty()) {
            AppMethodBeat.o(1853)
            return
        }
        val questionList = ArrayList<String?>()
        questionList.add(questionBean.questionId)
        startLookActivity(activity, questionList)
        AppMethodBeat.o(1853)
    }

    private fun startLookActivity(activity: FragmentActivity, questionIds: ArrayList<String?>) {
        AppMethodBeat.i(1855)
        val intent = Intent()
        // The current screen's extras are copied first, so the keys put after them replace any
        // values of the same name. The HashMap and ArrayList casts pick the Serializable putExtra
        // overload.
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", topicType)
        intent.putExtra("KEY_QUESTIONS_REVISED_MAP", oldQuestionsMap as Serializable)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_QUESTION_ID", questionIds as Serializable)
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_CORRECT")
        intent.setClass(activity, LookQuestionActivity::class.java)
        activity.startActivity(intent)
        AppMethodBeat.o(1855)
    }

    private fun clickOnLookOrigin(activity: FragmentActivity, questionBean: QuestionBean) {
        AppMethodBeat.i(1857)
        // Unlike the corrected path, no student answer record is required here.
        if (questionBean.questionId.isNullOrEmpty()) {
            AppMethodBeat.o(1857)
            return
        }
        val questionList = ArrayList<String?>()
        questionList.add(questionBean.questionId)
        val intent = Intent()
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", topicType)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_QUESTION_ID", questionList as Serializable)
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_LOOK_ORIGIN")
        intent.setClass(activity, LookQuestionActivity::class.java)
        activity.startActivity(intent)
        AppMethodBeat.o(1857)
    }

    init {
        this.topicType = topicType
        this.oldQuestionsMap = oldQuestionsMap
    }
}
