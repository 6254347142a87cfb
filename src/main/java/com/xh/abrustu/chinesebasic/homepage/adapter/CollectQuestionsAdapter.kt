/*
 * Renders each collected question as a list row whose view is built in code, with a
 * collect-specific head and bottom swapped into a shared question list item view. For every row,
 * convert checks whether the question is a sub-question and builds a QTQuestion in browse, blank
 * or finished mode. It then restores the student's answers when there are any, binds the head for
 * top-level questions only, and binds the bottom for every row. All rows share one click manager
 * built from the grade and subject id, and load-more paging comes from LoadMoreModule.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter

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
 * The layout id 0 is never used for inflation, because onCreateDefViewHolder creates every row
 * view itself.
 */
class CollectQuestionsAdapter(grade: Int, val subjectId: Int) :
    BaseQuickAdapter<CollectQuestionListBean, CollectQuestionsAdapter.CollectQuestionHolder>(0),
    LoadMoreModule {

    /**
     * Created once and handed to every row in onCreateDefViewHolder, so all rows report clicks
     * through the same manager.
     */
    private val clickManager: UniversalQuestionClickManager =
        UniversalQuestionClickManager(grade, subjectId, null)

    class CollectQuestionHolder(
        val listItemView: QuestionListItemView
    ) : BaseViewHolder(listItemView.view)

    override fun convert(helper: CollectQuestionHolder, item: CollectQuestionListBean) {

        val questionBean: QuestionBean = item
        // This flag picks the QTQuestion mode in buildQtQuestion and also decides whether the head
        // is bound below.
        val sonQuestion: Boolean = TopicUtil.isSonQuestion(questionBean)

        val qtQuestion: QTQuestion =
            buildQtQuestion(sonQuestion, item)
        // 设置题目数据
        helper.listItemView.setData(sonQuestion, questionBean, qtQuestion)

        // 设置标题数据
        if (!sonQuestion) {
            bindQuestionHead(helper.listItemView.questionHead, item)
        }

        // 设置底部数据
        bindQuestionBottom(sonQuestion, helper.listItemView.questionBottom)

    }

    /**
     * 构建 QT 实体
     */
    private fun buildQtQuestion(
        isSonQuestion: Boolean,
        questionBean: CollectQuestionListBean
    ): QTQuestion {
        val qtQuestion: QTQuestion
        val hasAnswer: Boolean
        // Doing or closed-answer questions always use browse mode with hasAnswer false, so no
        // stored answer is restored for them.
        if (questionBean.isTopicDoing || questionBean.isCloseAnswer) {
            // 正在做题 或者 老师设置关闭答案，构建查看模式
            hasAnswer = false
            qtQuestion = TopicUtil.getQtQuestionForBrowse(
                questionBean as QTQuestionContent,
                TopicUtil.getQTQuestionEntityList()
            )
        } else {
            if (isSonQuestion){
                // Outside those two states, a sub-question is always built as finished and counted
                // as answered, without checking its stored answer.
                qtQuestion = TopicUtil.getQtQuestionForFinish(
                    questionBean as QTQuestionContent,
                    TopicUtil.getQTQuestionEntityList()
                )
                hasAnswer = true
            }else{
                // 作答记录不为空且不为 []，视为有作答
                hasAnswer = !questionBean.studentQuestionBean?.studentAnswer.isNullOrEmpty()
                        && questionBean.studentQuestionBean?.studentAnswer != "[]"
                if (!hasAnswer) {
                    // 没有作答记录，构建空白作答
                    qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(
                        questionBean as QTQuestionContent,
                        TopicUtil.getQTQuestionEntityList()
                    )
                } else {
                    // 有作答信息，构建已完成
                    qtQuestion = TopicUtil.getQtQuestionForFinish(
                        questionBean as QTQuestionContent,
                        TopicUtil.getQTQuestionEntityList()
                    )
                }
            }
        }
        // Restoring also needs a non-null studentQuestionBean, so a sub-question forced to
        // hasAnswer true above is still skipped when that bean is null.
        if (questionBean.studentQuestionBean != null && hasAnswer) {
            // 恢复作答数据
            if (questionBean.scene != null && questionBean.scene == 1) {
                // Chosen only when scene equals 1; a null scene or any other value uses the
                // generic restore below.
                YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                    qtQuestion,
                    questionBean.studentQuestionBean?.studentAnswer // 考试云作业的每小题的答案
                )

            } else {
                TopicUtil.recoverStudentAnswerDataIml(
                    null,
                    qtQuestion,
                    questionBean.studentQuestionBean?.studentAnswer
                )

            }
        }
        return qtQuestion
    }

    /**
     * 设置标题数据
     */
    private fun bindQuestionHead(
        questionHead: QuestionHead,
        item: CollectQuestionListBean
    ) {
        // This cast holds because onCreateDefViewHolder installs a CollectQuestionHead on every
        // row.
        val collectQuestionHead = questionHead as CollectQuestionHead
        collectQuestionHead.view.visibility = View.VISIBLE
        // A missing collect time is shown as 0L rather than left null.
        collectQuestionHead.collectTime = item.collectTime ?: 0L
        collectQuestionHead.setCollectTag(item.defaultTypeOrder, item.collectTypeName)
        collectQuestionHead.setTopicDoingAndCloseAnswer(
            item.isTopicDoing, item.isCloseAnswer
        )
        collectQuestionHead.setDraftBookClickListener()

    }

    /**
     * 设置底部数据
     */
    private fun bindQuestionBottom(sonQuestion: Boolean, questionBottom: QuestionBottom?) {
        // Like the head, this cast depends on the CollectQuestionBottom set in
        // onCreateDefViewHolder, and it runs for every row, sub-question or not.
        val preCollectQuestionBottom = questionBottom as CollectQuestionBottom
        preCollectQuestionBottom.setSonQuestion(sonQuestion)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        val context = parent.context
        //需要换一下View 来更改部分item view 的内容
        val listItemView = QuestionListItemView(null, context, parent)
        listItemView.questionHead = CollectQuestionHead(parent)
        listItemView.questionBottom = CollectQuestionBottom(parent)
        listItemView.setClickManager(clickManager)
        return CollectQuestionHolder(listItemView)
    }

}
