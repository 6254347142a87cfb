/*
 * Shows a student's collected questions as a paged list. Each row is a QuestionListItemView that
 * gets a collect-specific head and bottom, and all rows share one click manager. For each item,
 * convert checks whether it is a sub-question and builds a QTQuestion in browse or finished mode.
 * It then restores the student's answer where one applies, fills the head for top-level questions
 * only, and configures the bottom.
 */
package com.xh.abrustu.english.homepage.adapter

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
 * 学生收藏适配器
 */
class CollectQuestionsAdapter(grade: Int,val subjectId: Int) : BaseQuickAdapter<CollectQuestionListBean, CollectQuestionsAdapter.CollectQuestionHolder>(0), LoadMoreModule {

    /**
     * Created once per adapter, so every row shares the same grade, subject and click handling.
     */
    private val clickManager: UniversalQuestionClickManager = UniversalQuestionClickManager(grade, subjectId, null)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        val listItemView = QuestionListItemView(null, parent.context, parent)
        listItemView.setQuestionHead(CollectQuestionHead(parent))
        listItemView.setQuestionBottom(CollectQuestionBottom(parent))
        listItemView.setClickManager(clickManager)
        return CollectQuestionHolder(listItemView)
    }

    /**
     * The sub-question flag is computed once and reused for building the question, binding the
     * view and configuring the bottom, so all three agree.
     */
    override fun convert(helper: CollectQuestionHolder, item: CollectQuestionListBean) {
        val sonQuestion = TopicUtil.isSonQuestion(item)
        val qtQuestion = buildQtQuestion(sonQuestion, item)
        // The cast requires CollectQuestionListBean to be a QuestionBean; otherwise it throws at
        // bind time.
        helper.listItemView.setData(sonQuestion, item as QuestionBean, qtQuestion)
        if (!sonQuestion) {
            bindQuestionHead(helper.listItemView.getQuestionHead(), item)
        }
        bindQuestionBottom(sonQuestion, helper.listItemView.getQuestionBottom())
    }

    /**
     * 构建题目
     */
    private fun buildQtQuestion(isSonQuestion: Boolean, questionBean: CollectQuestionListBean): QTQuestion {
        val qtQuestion: QTQuestion
        val isTopicAnswered: Boolean
        // This check comes first, so it wins even for sub-questions, and because it leaves
        // isTopicAnswered false no answer is restored.
        if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
            // 浏览模式
            qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
            isTopicAnswered = false
        } else if (isSonQuestion) {
            // 答完题模式
            qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
            isTopicAnswered = true
        } else {
            // An answer counts only if it is non-null, non-empty and not the literal "[]". For
            // example, "[]" gives false and the teacher browse mode, while any other non-empty
            // answer gives finished mode.
            isTopicAnswered = !(questionBean.studentQuestionBean?.studentAnswer.isNullOrEmpty() || questionBean.studentQuestionBean?.studentAnswer == "[]")
            qtQuestion = if (!isTopicAnswered) {
                // 浏览模式
                TopicUtil.getQtQuestionForTeacherBrowse(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
            }else{
                // 答完题模式
                TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
            }
        }
        // Needs both a student record and answered mode, so a sub-question with no student record
        // gets finished mode but nothing restored.
        if (questionBean.studentQuestionBean != null && isTopicAnswered) {
            // 回显学生答题数据
            if (questionBean.scene == 1) {
                YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, questionBean.studentQuestionBean?.studentAnswer)
            } else {
                TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, questionBean.studentQuestionBean?.studentAnswer)
            }
        }
        return qtQuestion
    }

    private fun bindQuestionHead(questionHead: QuestionHead, item: CollectQuestionListBean) {
        // Throws if the head is not the CollectQuestionHead attached in onCreateDefViewHolder.
        val collectQuestionHead = questionHead as CollectQuestionHead
        collectQuestionHead.view.visibility = View.VISIBLE
        val collectTime = item.collectTime ?: 0L
        collectQuestionHead.setCollectTime(collectTime)
        collectQuestionHead.setCollectTag(item.getDefaultTypeOrder(),item.getCollectTypeName())
        collectQuestionHead.setTopicDoingAndCloseAnswer(item.isTopicDoing(),item.isCloseAnswer())
        collectQuestionHead.setDraftBookClickListener()
    }

    private fun bindQuestionBottom(sonQuestion:Boolean,questionBottom: QuestionBottom) {
        // Same rule as the head: the bottom must be the CollectQuestionBottom attached when the
        // row was created.
        val collectBottom = questionBottom as CollectQuestionBottom
        collectBottom.setSonQuestion(sonQuestion)
    }

    /**
     * Keeps the item view so convert can reach its head and bottom; the base holder only wraps the
     * root view.
     */
    class CollectQuestionHolder(val listItemView: QuestionListItemView) : BaseViewHolder(listItemView.getView())
}
