/*
 * Routes extra button clicks on wrong-question list items inside WrongTopicBookActivity, either
 * back to that activity's draft display or on to LookQuestionActivity. onOtherItemClick picks a
 * handler from the clicked view's Int tag. Both launch paths build an intent that first copies
 * every extra of the host activity's intent, then sets the topic type, the book id, a one-element
 * question id list and an ORIGIN_PAGE marker.
 */
package com.xh.abrustu.biology.homepage.presenter.impl

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity
import com.xh.abrustu.biology.homepage.ui.impl.WrongTopicBookActivity
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.common.db.questionBean.QuestionBean
import java.util.ArrayList
import java.util.HashMap

/**
 * topicType is sent as KEY_TOPIC_TYPE on both launch paths, while oldQuestionsMap is sent only on
 * the corrected path.
 */
class WrongTopicClickManager(grade: Int, subjectId: Int, bookId: String?, private val topicType: Int, private val oldQuestionsMap: HashMap<String, String>?) : UniversalQuestionClickManager(grade, subjectId, bookId) {

    /**
     * Clicks are ignored unless the tag is an Int and the view's context is itself a
     * WrongTopicBookActivity; tags other than 7, 9 and 10 fall into the empty else branch.
     */
    override fun onOtherItemClick(v: View, questionBean: QuestionBean) {
        AppMethodBeat.i(1829)
        if (v.tag is Int && v.context is WrongTopicBookActivity){
            val activity: WrongTopicBookActivity = v.context as WrongTopicBookActivity
            when(v.tag){
                7 -> activity.clickOnShowDraft(questionBean.questionId)
                9 -> clickOnCorrected(activity, questionBean)
                10 -> clickOnLookOrigin(activity, questionBean)
                else -> {}
            }
        }
        AppMethodBeat.o(1829)
    }

    private fun clickOnCorrected(activity: FragmentActivity, bean: QuestionBean){
        AppMethodBeat.i(1830)
        // Without a studentQuestionBean nothing is opened.
        if (bean.studentQuestionBean == null){
            // The o call must run before the early return so the i/o pair for this id stays
            // balanced.
            AppMethodBeat.o(1830)
            return
        }
        if(!bean.questionId.isNullOrEmpty()){
            val questionList = ArrayList<String?>()
            questionList.add(bean.questionId)
            startLookActivity(activity, questionList)
        }
        AppMethodBeat.o(1830)
    }

    private fun startLookActivity(activity: FragmentActivity, questionIdList: ArrayList<String?>){
        AppMethodBeat.i(1832)
        val intent = Intent()
        // Host extras are copied first, so the putExtra calls below overwrite any copied value
        // under the same key.
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", topicType)
        intent.putExtra("KEY_QUESTIONS_REVISED_MAP", oldQuestionsMap)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_QUESTION_ID", questionIdList)
        // For a tag of 9 on a bean with questionId "q1", the target receives the list ["q1"] and
        // the origin ORIGIN_PAGE_CORRECT.
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_CORRECT")
        intent.setClass(activity, LookQuestionActivity::class.java)
        activity.startActivity(intent)
        AppMethodBeat.o(1832)
    }


    private fun clickOnLookOrigin(activity: FragmentActivity, bean: QuestionBean){
        AppMethodBeat.i(1834)
        // A null or empty questionId opens nothing. Unlike the corrected path, this one does not
        // require studentQuestionBean and sends no revised map.
        if(!bean.questionId.isNullOrEmpty()){
            val questionList = ArrayList<String?>()
            questionList.add(bean.questionId)
            val intent = Intent()
            intent.putExtras(activity.intent)
            intent.putExtra("KEY_TOPIC_TYPE", topicType)
            intent.putExtra("KEY_BOOK_ID", bookId)
            intent.putExtra("KEY_QUESTION_ID", questionList)
            intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_LOOK_ORIGIN")
            intent.setClass(activity, LookQuestionActivity::class.java)
            activity.startActivity(intent)
        }
        AppMethodBeat.o(1834)
    }
}
