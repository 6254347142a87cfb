/*
 * Shows collected questions as list rows built around QuestionListItemView, with a
 * collect-specific head and bottom, so no layout is inflated. Every row created by this adapter
 * gets the same UniversalQuestionClickManager. For each item, convert checks whether it is a son
 * question and builds a QTQuestion in browse, teacher-browse or finish mode. It then restores the
 * student's saved answer where there is one, binds the head for top-level questions only, and
 * marks the bottom with the son flag.
 */
package com.xh.abrustu.chemistry.homepage.adapter

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.abrustu.questionlist.QuestionBottom
import com.xh.abrustu.questionlist.QuestionHead
import com.xh.abrustu.questionlist.QuestionListItemView
import com.xh.abrustu.questionlist.UniversalQuestionClickManager
import com.xh.abrutch.wrongquestion.view.CollectQuestionBottom
import com.xh.abrutch.wrongquestion.view.CollectQuestionHead
import com.xh.common.util.TopicUtil
import com.xh.common.util.YunzuoyeTopicUtil
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTQuestionContent

class CollectQuestionsAdapter : BaseQuickAdapter<CollectQuestionListBean, CollectQuestionsAdapter.CollectQuestionHolder>, LoadMoreModule {
    /**
     * Built once from grade and subjectId, then shared by every row, so all rows report clicks to
     * one manager.
     */
    private val clickManager: UniversalQuestionClickManager

    val subjectId: Int

    /**
     * The layout id is 0 because rows are built in onCreateDefViewHolder instead of being inflated
     * from a resource.
     */
    constructor(grade: Int, subjectId: Int) : super(0) {
        this.subjectId = subjectId
        clickManager = UniversalQuestionClickManager(grade, subjectId, null)
    }

    /**
     * Installs a CollectQuestionHead and a CollectQuestionBottom on each row. bindQuestionHead and
     * bindQuestionBottom rely on these types when they cast.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        val listItemView = QuestionListItemView(null, parent.context, parent)
        listItemView.setQuestionHead(CollectQuestionHead(parent))
        listItemView.setQuestionBottom(CollectQuestionBottom(parent))
        listItemView.setClickManager(clickManager)
        return CollectQuestionHolder(listItemView)
    }

    override fun convert(helper: CollectQuestionHolder, item: CollectQuestionListBean) {
        val questionBean = item
        val isSonQuestion = TopicUtil.isSonQuestion(questionBean)
        val qtQuestion = buildQtQuestion(isSonQuestion, item)
        helper.listItemView.setData(isSonQuestion, questionBean, qtQuestion)
        // Only top-level questions get collect time, tag and state in the head; son rows skip this
        // step.
        if (!isSonQuestion) {
            bindQuestionHead(helper.listItemView.questionHead, item)
        }
        bindQuestionBottom(isSonQuestion, helper.listItemView.questionBottom)
    }

    /**
     * The bean is cast to QTQuestionContent, so every CollectQuestionListBean must also be one, or
     * this throws ClassCastException.
     */
    private fun buildQtQuestion(isSonQuestion: Boolean, questionBean: CollectQuestionListBean): QTQuestion {
        val questionContent = questionBean as QTQuestionContent
        val questionEntityList = TopicUtil.getQTQuestionEntityList()
        val qtQuestion: QTQuestion
        val hasStudentAnswer: Boolean
        // This check comes first, so a son question that is in progress or has answers closed is
        // still built for browsing, with no answer restored.
        if (questionBean.isTopicDoing || questionBean.isCloseAnswer) {
            qtQuestion = TopicUtil.getQtQuestionForBrowse(questionContent, questionEntityList)
            hasStudentAnswer = false
        } else if (isSonQuestion) {
            qtQuestion = TopicUtil.getQtQuestionForFinish(questionContent, questionEntityList)
            hasStudentAnswer = true
        } else {
            val studentAnswer = questionBean.studentQuestionBean?.studentAnswer
            // Null, empty and the literal "[]" all count as no answer; for example, "[]" gives
            // false and selects teacher-browse mode.
            hasStudentAnswer = !studentAnswer.isNullOrEmpty() && studentAnswer != "[]"
            qtQuestion = if (!hasStudentAnswer)
                TopicUtil.getQtQuestionForTeacherBrowse(questionContent, questionEntityList)
            else
                TopicUtil.getQtQuestionForFinish(questionContent, questionEntityList)
        }

        // Son questions set hasStudentAnswer to true without checking studentQuestionBean, so the
        // null check here stops recovery when the bean is absent.
        if (questionBean.studentQuestionBean != null && hasStudentAnswer) {
            val scene = questionBean.scene
            // A scene equal to 1 uses the YunzuoyeTopicUtil recovery; null or any other value uses
            // TopicUtil.
            if (scene != null && scene == 1)
                YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, questionBean.studentQuestionBean?.studentAnswer)
            else
                TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, questionBean.studentQuestionBean?.studentAnswer)
        }

        return qtQuestion
    }

    private fun bindQuestionHead(questionHead: QuestionHead, item: CollectQuestionListBean) {
        (questionHead as CollectQuestionHead).view.visibility = View.VISIBLE
        // A missing collect time is shown as 0.
        questionHead.collectTime = item.collectTime ?: 0L
        questionHead.setCollectTag(item.defaultTypeOrder, item.collectTypeName)
        questionHead.setTopicDoingAndCloseAnswer(item.isTopicDoing, item.isCloseAnswer)
        questionHead.setDraftBookClickListener()
    }

    /**
     * The cast holds because onCreateDefViewHolder always installs a CollectQuestionBottom.
     */
    private fun bindQuestionBottom(isSonQuestion: Boolean, questionBottom: QuestionBottom?) {
        (questionBottom as CollectQuestionBottom).sonQuestion = isSonQuestion
    }

    class CollectQuestionHolder(val listItemView: QuestionListItemView) : BaseViewHolder(listItemView.view)
}
