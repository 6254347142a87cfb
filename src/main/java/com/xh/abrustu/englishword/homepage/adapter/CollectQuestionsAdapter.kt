/*
 * Shows a paged list of collected questions, where each row is a QuestionListItemView built in
 * code with a collect-specific head and bottom and one click manager shared by all rows. For each
 * bound item, convert decides whether the bean is a son question and builds a QTQuestion through
 * buildQtQuestion. That method picks a browse, finish or teacher-browse structure and may restore
 * the student's answer into it. convert then binds the head (only for non-son questions) and the
 * bottom. Load-more paging comes from the LoadMoreModule interface.
 */
package com.xh.abrustu.englishword.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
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

/**
 * 收藏题目列表
 */
class CollectQuestionsAdapter(grade: Int, val subjectId: Int) : BaseQuickAdapter<CollectQuestionListBean, CollectQuestionsAdapter.CollectQuestionHolder>(0, null), LoadMoreModule {

    /**
     * Built once in init from grade and subjectId and handed to every row view, so all rows share
     * the same click handling.
     */
    private val clickManager: UniversalQuestionClickManager

    init {
        AppMethodBeat.i(1454)
        this.clickManager = UniversalQuestionClickManager(grade, subjectId, null)
        AppMethodBeat.o(1454)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        AppMethodBeat.i(1457)
        // The super constructor gets layout id 0, so rows are built here instead of inflated. The
        // later casts to CollectQuestionHead and CollectQuestionBottom rely on the head and bottom
        // set on the next lines.
        val listItemView = QuestionListItemView(null, parent.context, parent)
        listItemView.setQuestionHead(CollectQuestionHead(parent))
        listItemView.setQuestionBottom(CollectQuestionBottom(parent))
        listItemView.setClickManager(clickManager)
        val itemHolder = CollectQuestionHolder(listItemView)
        AppMethodBeat.o(1457)
        return itemHolder

    }

    override fun convert(helper: CollectQuestionHolder, questionBean: CollectQuestionListBean) {
        AppMethodBeat.i(1459)
        val isSonQuestion = TopicUtil.isSonQuestion(questionBean)
        val qtQuestion: QTQuestion = buildQtQuestion(isSonQuestion, questionBean)

        //绑定题目
        helper.listItemView.setData(isSonQuestion, questionBean, qtQuestion)

        //绑定头部数据和视图状态
        if (!isSonQuestion) {
            // The !! relies on onCreateDefViewHolder having set a head on every row view. Son
            // questions leave the head as it was last bound.
            bindQuestionHead(helper.listItemView.questionHead!!, questionBean)
        }

        //设置底部显示状态
        bindQuestionBottom(isSonQuestion, helper.listItemView.questionBottom!!)
        AppMethodBeat.o(1459)
    }

    @Suppress("LocalVariableName")
    private fun buildQtQuestion(isSonQuestion: Boolean, questionBean:
    CollectQuestionListBean): QTQuestion {
        AppMethodBeat.i(1461)
        // The bean is passed to TopicUtil as QTQuestionContent. A bean of any other type would
        // throw ClassCastException here.
        val questionContent = questionBean as QTQuestionContent?
        var hasAnswer = false //是否有答案数据
        // Branch order matters: a question that is being answered or has its answer closed always
        // gets the browse structure, even if it is a son question. hasAnswer then stays false, so
        // no student answer is filled in.
        val qtQuestion: QTQuestion =
                if (questionBean.isTopicDoing || questionBean.isCloseAnswer) {
                    //作答中或者关闭答案的，直接展示题目
                    TopicUtil.getQtQuestionForBrowse(questionContent, TopicUtil.getQTQuestionEntityList())
                } else if (isSonQuestion) {
                    //批改的题目结构需要填充答案
                    hasAnswer = true
                    TopicUtil.getQtQuestionForFinish(questionContent, TopicUtil.getQTQuestionEntityList())
                } else {
                    //非大题作答的题目，只有做了的题目有答案，没做的题目没有答案
                    val answer: String? = questionBean.studentQuestionBean?.studentAnswer
                    // For example, a null answer, "" or "[]" gives false and a teacher-browse
                    // structure, while any other non-empty text gives true and a finish structure.
                    hasAnswer = !TextUtils.isEmpty(answer) && "[]" != answer
                    if (!hasAnswer) {
                        //非大题没做的题目，答案为空
                        TopicUtil.getQtQuestionForTeacherBrowse(questionContent, TopicUtil.getQTQuestionEntityList())
                    } else {
                        TopicUtil.getQtQuestionForFinish(questionContent, TopicUtil.getQTQuestionEntityList())
                    }
                }
        //填充学生作答数据
        if (null != questionBean.studentQuestionBean && hasAnswer) {
            // Scene 1 restores the answer through the Yunzuoye helper. A null or any other scene
            // uses the generic TopicUtil restore.
            if (null != questionBean.scene && questionBean.scene == 1) {
                YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, questionBean.studentQuestionBean?.studentAnswer)
            } else {
                TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, questionBean.studentQuestionBean?.studentAnswer)
            }
        }
        AppMethodBeat.o(1461)
        return qtQuestion
    }

    private fun bindQuestionHead(head: QuestionHead, item: CollectQuestionListBean) {
        AppMethodBeat.i(1462)
        //bind视图状态
        (head as CollectQuestionHead).apply {
            // The view is set visible on every bind, since holders are recycled between items.
            view.visibility = View.VISIBLE
            // bind数据
            setCollectTime(item.collectTime ?: 0L)
            //设置收藏类型
            setCollectTag(item.defaultTypeOrder, item.collectTypeName)
        }

        head.setTopicDoingAndCloseAnswer(item.isTopicDoing, item.isCloseAnswer)

        // 设置草稿本点击事件
        head.setDraftBookClickListener()
        AppMethodBeat.o(1462)
    }

    private fun bindQuestionBottom(isSonQuestion: Boolean, questionBottom: QuestionBottom) {
        AppMethodBeat.i(1463)
        (questionBottom as CollectQuestionBottom).setSonQuestion(isSonQuestion)
        AppMethodBeat.o(1463)
    }

    /**
     * Keeps the QuestionListItemView so convert can reach its head and bottom, not only the root
     * view.
     */
    class CollectQuestionHolder(val listItemView: QuestionListItemView) :
            BaseViewHolder(listItemView.view) {
        init {
            AppMethodBeat.i(1446)
            AppMethodBeat.o(1446)
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        AppMethodBeat.i(1466)
        return super<LoadMoreModule>.addLoadMoreModule(baseQuickAdapter)
                .also { AppMethodBeat.o(1466) }
    }
}
