/*
 * Binds collected-question items into a paged list that supports load-more. Each row is a
 * QuestionListItemView built in code with a collect-specific head and bottom. All rows share one
 * UniversalQuestionClickManager made from grade and subjectId. On bind, convert works out once
 * whether the item is a son question and passes that to three steps. It builds a QTQuestion, binds
 * the head (for non-son rows only) and tells the bottom which kind of row it is.
 */
package com.xh.abrustu.physics.homepage.adapter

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
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.TopicUtil
import com.xh.common.util.YunzuoyeTopicUtil
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTQuestionContent

/**
 * The layout id is 0 because rows are not inflated: onCreateDefViewHolder builds each row's view
 * in code.
 */
class CollectQuestionsAdapter(grade: Int, val subjectId: Int) :
    BaseQuickAdapter<CollectQuestionListBean, CollectQuestionsAdapter.CollectQuestionHolder>(0), LoadMoreModule {
    /**
     * One instance per adapter, handed to every row created in onCreateDefViewHolder, so all rows
     * report clicks through the same manager.
     */
    private val clickManager: UniversalQuestionClickManager

    init {
        clickManager = UniversalQuestionClickManager(grade, subjectId, null)
    }

    /**
     * Each holder gets its own head and bottom instances built against parent. Only the click
     * manager is shared between rows.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        val context = parent.context
        val listItemView = QuestionListItemView(null, context, parent).apply {
            questionHead = CollectQuestionHead(parent)
            questionBottom = CollectQuestionBottom(parent)
            clickManager = this@CollectQuestionsAdapter.clickManager
        }
        return CollectQuestionHolder(listItemView)
    }

    override fun convert(helper: CollectQuestionHolder, item: CollectQuestionListBean) {
        // Precondition: every item must also be a QuestionBean, or this cast throws
        // ClassCastException.
        val baseBean = item as QuestionBean
        // Computed once so that building the question, binding the head and binding the bottom all
        // agree on the same son/non-son decision.
        val isSonIsSon = TopicUtil.isSonQuestion(baseBean)
        val qtQuestion = buildQtQuestion(isSonIsSon, item)
        helper.listItemView.setData(isSonIsSon, baseBean, qtQuestion)

        // Only top-level rows get the collect time, tag and doing/closed state in the head. Son
        // rows skip this step.
        if (!isSonIsSon) {
            bindQuestionHead(helper.listItemView.questionHead, item)
        }

        bindQuestionBottom(isSonIsSon, helper.listItemView.questionBottom)
    }

    /**
     * Picks the display mode and decides whether the saved answer is restored. For example, a row
     * that is not doing, not closed and not a son question, with studentAnswer "[]", counts as
     * blank. It gets the teacher-browse form, hasAnswer stays false and nothing is recovered.
     */
    private fun buildQtQuestion(isSonQuestion: Boolean, questionBean: CollectQuestionListBean): QTQuestion {
        // the student's answer is only restored into questions shown in the finished state
        var hasAnswer = false
        // Doing or closed-answer status wins over every other case. hasAnswer stays false, so any
        // saved answer is not restored into the browse form.
        val question = if (questionBean.isTopicDoing || questionBean.isCloseAnswer) {
            TopicUtil.getQtQuestionForBrowse(questionBean as QTQuestionContent,
                TopicUtil.getQTQuestionEntityList())
        } else if (isSonQuestion) {
            // Son questions always get the finished form and are marked as answered without
            // looking at studentAnswer.
            hasAnswer = true
            TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent,
                TopicUtil.getQTQuestionEntityList())
        } else {
            val studentAnswer = questionBean.studentQuestionBean?.studentAnswer
            // A literal "[]" is treated as no answer, the same as null or empty.
            val isBlank = studentAnswer.isNullOrEmpty() || studentAnswer == "[]"
            hasAnswer = !isBlank
            if (isBlank) {
                TopicUtil.getQtQuestionForTeacherBrowse(
                    questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
            } else {
                TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent,
                    TopicUtil.getQTQuestionEntityList())
            }
        }

        // Recovery needs both a student record and a case above that set hasAnswer.
        if ((questionBean.studentQuestionBean) != null && hasAnswer) {
            // Scene 1 uses the Yunzuoye recovery routine. Every other scene value goes through
            // TopicUtil.
            if (questionBean.scene == 1)
                YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                    question, questionBean.studentQuestionBean?.studentAnswer)
            else
                TopicUtil.recoverStudentAnswerDataIml(null, question,
                    questionBean.studentQuestionBean?.studentAnswer)
        }
        return question
    }

    /**
     * Keeps the QuestionListItemView so convert can reach its head and bottom. The holder's
     * itemView is that item view's view.
     */
    class CollectQuestionHolder(val listItemView: QuestionListItemView) :
        BaseViewHolder(listItemView.view)

    private fun bindQuestionHead(questionHead: QuestionHead?, item: CollectQuestionListBean) {
        /**
         * Relies on onCreateDefViewHolder having installed a CollectQuestionHead; any other head
         * type would throw here.
         */
        val collectQuestionHead = questionHead as CollectQuestionHead

        collectQuestionHead.view.visibility = View.VISIBLE
        /**
         * A missing collect time is passed on as 0L.
         */
        collectQuestionHead.setCollectTime(item.collectTime ?: 0L)

        collectQuestionHead.setCollectTag(item.defaultTypeOrder, item.collectTypeName)
        collectQuestionHead.setTopicDoingAndCloseAnswer(item.isTopicDoing, item.isCloseAnswer)
        collectQuestionHead.setDraftBookClickListener()
    }

    private fun bindQuestionBottom(isSonQuestion: Boolean, questionBottom: QuestionBottom) {
        // Same reliance on the CollectQuestionBottom installed in onCreateDefViewHolder.
        val collectQuestionBottom = questionBottom as CollectQuestionBottom
        collectQuestionBottom.setSonQuestion(isSonQuestion)
    }
}
