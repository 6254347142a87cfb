/*
 * Handles taps on the extra controls of a physics wrong-question item, but only while it is hosted
 * in WrongTopicBookActivity, and picks the action from the view's integer tag. The draft tag is
 * handed back to the activity. The corrected and look-origin tags both open LookQuestionActivity
 * with one intent: it copies the current activity's extras, then adds the topic type, the book id
 * and a one-element question id list. The ORIGIN_PAGE value tells the two entry points apart, and
 * only the corrected path also passes the revised-question map given to the constructor.
 */
package com.xh.abrustu.physics.homepage.presenter.impl

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity
import com.xh.abrustu.physics.homepage.ui.impl.WrongTopicBookActivity
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.common.db.questionBean.QuestionBean
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Description： 物理作业本，错题轨迹点击事件管理类
 */
class WrongTopicClickManager(grade: Int, subjectId: Int, bookId: String?, private val topicType: Int,
                             private val oldQuestionsMap: HashMap<String, String>) : UniversalQuestionClickManager(grade,
        subjectId, bookId) {
    override fun onOtherItemClick(v: View, questionBean: QuestionBean) {
        // Both checks guard the casts below. A non-Int tag or a different host activity is ignored
        // silently, and tags other than 7, 9 and 10 do nothing.
        if (v.tag !is Int || v.context !is WrongTopicBookActivity) {
            return
        }
        val activity = v.context as WrongTopicBookActivity
        //tag：7 草稿，9 已订正，10 查看原题
        when (v.tag as Int) {
            7 -> activity.clickOnShowDraft(questionBean.questionId)
            9 -> clickOnCorrected(activity, questionBean)
            10 -> clickOnLookOrigin(activity, questionBean)
        }
    }

    //处理已订正点击事件，默认跳看解析
    private fun clickOnCorrected(activity: FragmentActivity, mQuestionBean: QuestionBean) {
        //没有学生题目，不允许点击
        if (mQuestionBean.studentQuestionBean == null) {
            // An item with no student question record opens nothing, even though it has a question
            // id.
            return
        }
        // A null or empty question id skips navigation, so LookQuestionActivity never receives an
        // empty id list.
        if (!mQuestionBean.questionId.isNullOrEmpty()) {
            val questionList = ArrayList<String>()
            questionList.add(mQuestionBean.questionId)
            startLookActivity(activity, questionList)
        }
    }

    private fun startLookActivity(activity: FragmentActivity, questionIds: ArrayList<String>) {
        val intent = Intent()
        // The host activity's extras are copied first, so the keys put below replace any
        // same-named values carried over.
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", topicType)
        // The cast picks the Serializable overload of putExtra; the map is passed as a whole, not
        // as a Bundle.
        intent.putExtra("KEY_QUESTIONS_REVISED_MAP", oldQuestionsMap as Serializable)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_QUESTION_ID", questionIds as Serializable)
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_CORRECT")
        intent.setClass(activity, LookQuestionActivity::class.java)
        activity.startActivity(intent)
    }


    //点击查看原题
    private fun clickOnLookOrigin(activity: FragmentActivity, mQuestionBean: QuestionBean) {
        // This applies the same id check as the corrected path, but it marks a different
        // ORIGIN_PAGE and leaves out the revised-question map.
        if (!mQuestionBean.questionId.isNullOrEmpty()) {
            val questionList = ArrayList<String>()
            questionList.add(mQuestionBean.questionId)
            val intent = Intent()
            intent.putExtras(activity.intent)
            intent.putExtra("KEY_TOPIC_TYPE", topicType)
            intent.putExtra("KEY_BOOK_ID", bookId)
            intent.putExtra("KEY_QUESTION_ID", questionList as Serializable)
            intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_LOOK_ORIGIN")
            intent.setClass(activity, LookQuestionActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
