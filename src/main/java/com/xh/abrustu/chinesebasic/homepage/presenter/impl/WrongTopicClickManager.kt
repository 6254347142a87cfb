/*
 * Handles the extra item clicks on the wrong-question book list. It reads an Int tag from the
 * clicked view and acts only when the view's context is a WrongTopicBookActivity. Tag 7 asks that
 * activity to show a draft. Tags 9 and 10 open LookQuestionActivity for a single question. Both
 * launch paths copy the current activity's extras and add the topic type, the book id and a
 * one-element question id list, each with its own ORIGIN_PAGE value. Only the corrected path also
 * passes the constructor's oldQuestionsMap. Every exit pairs AppMethodBeat.i with AppMethodBeat.o
 * under the same id.
 */
package com.xh.abrustu.chinesebasic.homepage.presenter.impl

import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.homepage.ui.impl.LookQuestionActivity
import com.xh.abrustu.chinesebasic.homepage.ui.impl.WrongTopicBookActivity
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.common.db.questionBean.QuestionBean

import java.util.ArrayList
import java.util.HashMap

/**
 * 错题管理，继承通用的点击事件管理类，重写点击事件
 */
class WrongTopicClickManager(grade: Int, subjectId: Int, bookId: String, private val topicType: Int, private val oldQuestionsMap: HashMap<String, String>?) :
        UniversalQuestionClickManager(grade, subjectId, bookId) {
    override fun onOtherItemClick(v: View, questionBean: QuestionBean) {
        AppMethodBeat.i(1866)
        // This guard keeps the cast on the next line from throwing. Any tag other than 7, 9 or 10
        // passes through and does nothing.
        if (v.tag !is Int || v.context !is WrongTopicBookActivity) {
            AppMethodBeat.o(1866)
            return
        }
        val activity = v.context as WrongTopicBookActivity
        when (v.tag) {
            7 -> activity.clickOnShowDraft(questionBean.questionId)
            9 -> clickOnCorrected(activity, questionBean)
            10 -> clickOnLookOrigin(activity, questionBean)
        }
        AppMethodBeat.o(1866)
    }

    /**
     * 已改错的展示原题和新题做对比
     */
    private fun clickOnCorrected(activity: FragmentActivity, questionBean: QuestionBean) {
        AppMethodBeat.i(1867)
        // A corrected question needs its studentQuestionBean. Without it, nothing is opened.
        if (questionBean.studentQuestionBean == null) {
            AppMethodBeat.o(1867)
            return
        }
        // A null or empty questionId returns early, so LookQuestionActivity is never started
        // without an id.
        val newQuestionId = questionBean.questionId?.takeIf { it.isNotEmpty() } ?: run {
            AppMethodBeat.o(1867)
            return
        }
        val newQuestionIds = ArrayList<String?>().apply {
            add(newQuestionId)
        }
        startLookActivity(activity, newQuestionIds)
        AppMethodBeat.o(1867)
    }

    /**
     * 启动查看原题界面
     */
    private fun startLookActivity(activity: FragmentActivity, newQuestionId: ArrayList<String?>) {
        AppMethodBeat.i(1868)
        val intent = Intent()
        // Copying the launching intent's extras first lets the putExtra calls that follow
        // overwrite any extras with the same name.
        intent.putExtras(activity.intent)
        intent.putExtra("KEY_TOPIC_TYPE", topicType)
        intent.putExtra("KEY_QUESTIONS_REVISED_MAP", oldQuestionsMap)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_QUESTION_ID", newQuestionId)
        intent.putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_CORRECT")
        intent.setClass(activity, LookQuestionActivity::class.java)
        activity.startActivity(intent)
        AppMethodBeat.o(1868)
    }

    /**
     * 以查看原题的方式启动查看界面
     */
    private fun clickOnLookOrigin(activity: FragmentActivity, questionBean: QuestionBean) {
        AppMethodBeat.i(1869)
        // Unlike clickOnCorrected, this path does not require studentQuestionBean.
        val newQuestionId = questionBean.questionId?.takeIf { it.isNotEmpty() } ?: run {
            AppMethodBeat.o(1869)
            return
        }
        val newQuestionIds = ArrayList<String?>().apply {
            add(newQuestionId)
        }

        // This builds the same intent as startLookActivity but leaves out
        // KEY_QUESTIONS_REVISED_MAP.
        val intent = Intent().apply {
            putExtras(activity.intent)
            putExtra("KEY_TOPIC_TYPE", topicType)
            putExtra("KEY_BOOK_ID", bookId)
            putExtra("KEY_QUESTION_ID", newQuestionIds)
            putExtra("ORIGIN_PAGE", "ORIGIN_PAGE_LOOK_ORIGIN")
            setClass(activity, LookQuestionActivity::class.java)
        }
        activity.startActivity(intent)
        AppMethodBeat.o(1869)
    }
}
