/*
 * Routes the extra click actions on wrong-question book items to other screens. onOtherItemClick
 * reads an Int view tag and acts only when the view's context is a WrongTopicBookActivity. It
 * either asks that activity to show a draft, or opens LookQuestionActivity for a single question
 * id in corrected or look-origin mode. Both launch paths copy the calling activity's intent extras
 * first, then add the topic type, the book id and a one-element id list. Only the corrected path
 * also passes the old-questions map.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity
import com.xh.abrustu.chinese.homepage.ui.impl.WrongTopicBookActivity
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.common.db.questionBean.QuestionBean
import java.io.Serializable

/**
 * 错题本上的点击事件处理类
 */
class WrongTopicClickManager(
    grade: Int,
    subjectId: Int,
    bookId: String,
    private val mTopicType: Int,
    private val mOldQuestionsMap: HashMap<String, String>?
) : UniversalQuestionClickManager(grade, subjectId, bookId) {


    /**
     * Tags other than 7, 9 and 10 fall through the when with no action; for example, tag 8 does
     * nothing.
     */
    override fun onOtherItemClick(v: View, questionBean: QuestionBean) {
        // Both checks guard the casts below, so a non-Int tag or a view hosted by any other
        // activity returns early.
        if (v.tag !is Int || v.context !is WrongTopicBookActivity) {
            return
        }
        val activity = v.context as WrongTopicBookActivity
        when (v.tag) {
            7 -> {
                activity.clickOnShowDraft(questionBean.questionId)
            }
            9 -> {
                clickOnCorrected(activity, questionBean)
            }
            10 -> {
                clickOnLookOrigin(activity, questionBean)
            }
        }
    }

    private fun clickOnCorrected(activity: FragmentActivity, data: QuestionBean?) {
        // The corrected view opens only when the question has a studentQuestionBean and a
        // non-empty id; otherwise nothing happens.
        if (data?.studentQuestionBean == null) {
            return
        }
        if (!TextUtils.isEmpty(data.questionId)) {
            val questionIds = ArrayList<String>()
            questionIds.add(data.questionId)
            startLookActivity(activity, questionIds)
        }
    }


    private fun startLookActivity(activity: FragmentActivity, questionIds: ArrayList<String>) {
        val intent = Intent()
        // The current activity's extras are copied first, so the keys set after them override any
        // same-named values.
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", mTopicType)
        intent.putExtra("KEY_QUESTIONS_REVISED_MAP", mOldQuestionsMap as Serializable?)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_QUESTION_ID", questionIds as Serializable)
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_CORRECT")
        intent.setClass(activity, LookQuestionActivity::class.java)
        activity.startActivity(intent)
    }


    /**
     * This is the same launch as startLookActivity, but without the revised map and with a
     * different ORIGIN_PAGE value; a null data or an empty id skips it.
     */
    private fun clickOnLookOrigin(activity: FragmentActivity, data: QuestionBean?) {
        if (!TextUtils.isEmpty(data?.questionId)) {
            val questionIds = ArrayList<String>()
            // The !! is reached only after isEmpty returned false, and isEmpty returns true for
            // null, so data is non-null here.
            questionIds.add(data!!.questionId)
            val intent = Intent()
            intent.putExtras(activity.intent)
            intent.putExtra("KEY_TOPIC_TYPE", mTopicType)
            intent.putExtra("KEY_BOOK_ID", bookId)
            intent.putExtra("KEY_QUESTION_ID", questionIds as Serializable)
            intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_LOOK_ORIGIN")
            intent.setClass(activity, LookQuestionActivity::class.java)
            activity.startActivity(intent)

        }
    }
}
