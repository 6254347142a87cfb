/*
 * Binds collected questions into list rows. Each row is a QuestionListItemView given a
 * collect-specific head and bottom, and every row shares one click manager. For each item, convert
 * asks TopicUtil whether it is a son question. It then builds a QTQuestion in browse,
 * teacher-browse or finish mode and may restore the student's answer into it. It passes the result
 * to the row, binds the head only for non-son items and always tells the bottom the son flag.
 */
package com.xh.abrustu.chinese.homepage.adapter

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

/**
 * grade is only used to build the click manager; the layout id 0 passed to the base adapter is not
 * used, because rows are built in code in onCreateDefViewHolder.
 */
class CollectQuestionsAdapter(grade: Int, val subjectId: Int) :
    BaseQuickAdapter<CollectQuestionListBean, CollectQuestionsAdapter.CollectQuestionHolder>(0), LoadMoreModule {
    /**
     * Built once in init and handed to every row created by onCreateDefViewHolder, so all rows
     * share the same click handling.
     */
    private val clickManager: UniversalQuestionClickManager

    init {
        clickManager = UniversalQuestionClickManager(grade, subjectId, null)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        // The casts in bindQuestionHead and bindQuestionBottom rely on this method setting
        // CollectQuestionHead and CollectQuestionBottom; a different head or bottom type would
        // throw ClassCastException there.
        val itemView = QuestionListItemView(null, parent.context, parent)
        itemView.questionHead = CollectQuestionHead(parent)
        itemView.questionBottom = CollectQuestionBottom(parent)
        itemView.clickManager = clickManager
        return CollectQuestionHolder(itemView)
    }

    override fun convert(helper: CollectQuestionHolder, item: CollectQuestionListBean) {
        // The son flag chooses the QTQuestion build path and whether the head is bound.
        val sonQuestion = TopicUtil.isSonQuestion(item)
        val qtQuestion = buildQtQuestion(sonQuestion, item)
        helper.listItemView.setData(sonQuestion, item, qtQuestion)
        // Son rows leave the head as it is here; only top-level items get the collect time, tag
        // and status.
        if (!sonQuestion) {
            bindQuestionHead(helper.listItemView.questionHead, item)
        }
        bindQuestionBottom(sonQuestion, helper.listItemView.questionBottom)
    }

    /**
     * 绑定列表头
     */
    private fun bindQuestionHead(questionHead: QuestionHead, item: CollectQuestionListBean) {
        val collectQuestionHead = questionHead as CollectQuestionHead
        collectQuestionHead.view.visibility = View.VISIBLE
        // A null collect time is shown as 0L.
        collectQuestionHead.setCollectTime(item.collectTime ?: 0L)
        collectQuestionHead.setCollectTag(item.defaultTypeOrder, item.collectTypeName)
        collectQuestionHead.setTopicDoingAndCloseAnswer(item.isTopicDoing, item.isCloseAnswer)
        collectQuestionHead.setDraftBookClickListener()
    }

    /**
     * 设置底部
     */
    private fun bindQuestionBottom(sonQuestion: Boolean, questionBottom: QuestionBottom) {
        val bottom = questionBottom as CollectQuestionBottom
        bottom.setSonQuestion(sonQuestion)
    }

    /**
     * 构建题目
     */
    private fun buildQtQuestion(
        isSonQuestion: Boolean,
        questionBean: CollectQuestionListBean
    ): QTQuestion {
        // Decision table: if the topic is in progress or answers are closed, use browse with no
        // restore; for son questions, use finish and restore; for other questions, use finish and
        // restore when a real answer exists, otherwise use teacher browse.
        val qtQuestion: QTQuestion
        // 是否需要恢复学生作答
        var mark = false
        if (!questionBean.isTopicDoing && !questionBean.isCloseAnswer) {
            qtQuestion = if (isSonQuestion) {
                mark = true
                TopicUtil.getQtQuestionForFinish(
                    questionBean,
                    TopicUtil.getQTQuestionEntityList()
                )
            } else {
                // topic_doing：浏览模式 已提交：完成作答
                val studentAnswer =
                    questionBean.studentQuestionBean?.studentAnswer
                // A real answer is non-null, non-empty and not the literal "[]"; for example "[]"
                // gives mark=false and teacher browse, while a non-empty array string gives
                // mark=true and finish.
                mark = !studentAnswer.isNullOrEmpty() && "[]" != studentAnswer
                if (!mark) {
                    // 无学生做答数据，调用看老师的接口
                    TopicUtil.getQtQuestionForTeacherBrowse(
                        questionBean,
                        TopicUtil.getQTQuestionEntityList()
                    )
                } else {
                    //题组已提交的展示，除了看老师的，其余都是看学生的
                    TopicUtil.getQtQuestionForFinish(
                        questionBean,
                        TopicUtil.getQTQuestionEntityList()
                    )
                }
            }
        } else {
            // Browse mode never restores a student answer.
            mark = false
            // topic_doing：浏览模式 已提交：完成作答
            qtQuestion =
                TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList())
        }
        // For son questions mark is already true, so the answer passed on may be null or empty; a
        // null studentQuestionBean skips the restore in every case.
        if (questionBean.studentQuestionBean != null && mark) {
            // Scene 1 uses the Yunzuoye restore; a null scene or any other value uses the generic
            // one.
            if (questionBean.scene != null && 1 == questionBean.scene) {
                YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                    qtQuestion,
                    questionBean.studentQuestionBean?.studentAnswer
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
     * Holds the wrapper rather than only its view so convert can reach the head and bottom
     * objects.
     */
    class CollectQuestionHolder(val listItemView: QuestionListItemView) :
        BaseViewHolder(listItemView.view)
}
