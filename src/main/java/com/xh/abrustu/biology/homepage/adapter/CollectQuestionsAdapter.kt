/*
 * Shows a load-more list of collected questions, where each row is a QuestionListItemView fitted
 * with a CollectQuestionHead, a CollectQuestionBottom and one click manager shared by all rows.
 * For each item, convert checks whether it is a sub-question and builds a QTQuestion in browse,
 * teacher-browse or finish mode, restoring the student's answer where there is one. It passes that
 * question to the row, binds the head only for top-level questions, and always binds the bottom.
 * Each item is cast to QuestionBean and QTQuestionContent, so each item must be both.
 */
package com.xh.abrustu.biology.homepage.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull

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

class CollectQuestionsAdapter(grade: Int, val subjectId: Int) : BaseQuickAdapter<CollectQuestionListBean, CollectQuestionsAdapter.CollectQuestionHolder>(0), LoadMoreModule {
    /**
     * Created once in init from grade and subjectId and handed to every holder, so all rows share
     * one click handler.
     */
    private val clickManager: UniversalQuestionClickManager

    class CollectQuestionHolder(@NonNull val listItemView: QuestionListItemView) : BaseViewHolder(listItemView.view)

    /**
     * The head and bottom set here are cast back to CollectQuestionHead and CollectQuestionBottom
     * in bindQuestionHead and bindQuestionBottom, so other types here would fail those casts.
     */
    protected fun createCollectQuestionHolder(@NonNull parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        val clearJumpContext = parent.getContext()
        val listItemView = QuestionListItemView(null, clearJumpContext, parent)
        val collectQuestionHead = CollectQuestionHead(parent)
        listItemView.setQuestionHead(collectQuestionHead)
        val collectQuestionBottom = CollectQuestionBottom(parent)
        listItemView.setQuestionBottom(collectQuestionBottom)
        listItemView.setClickManager(clickManager)
        return CollectQuestionHolder(listItemView)
    }

    /**
     * The superclass gets layout id 0, so rows are built in code here rather than inflated from a
     * layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CollectQuestionHolder {
        return createCollectQuestionHolder(parent, viewType)
    }

    override fun convert(@NonNull helper: CollectQuestionHolder, @NonNull item: CollectQuestionListBean) {
        //判断是否为子题
        val isSonQuestion: Boolean = TopicUtil.isSonQuestion(item as QuestionBean?)
        // 创建question
        val question: QTQuestion = buildQtQuestion(isSonQuestion, item)
        helper.listItemView.setData(isSonQuestion, item as QuestionBean?, question)

        //子题没有 QuestionHead
        if (!isSonQuestion) {
            /**
             * QuestionHead 初始化
             */
            bindQuestionHead(helper.listItemView.getQuestionHead(), item)
        }

        /**
         * QuestionBottom 初始化
         */
        bindQuestionBottom(isSonQuestion, helper.listItemView.getQuestionBottom())
    }

    /**
     * create question
     *
     * @param isSonQuestion
     * @param questionBean
     */
    private fun buildQtQuestion(isSonQuestion: Boolean, @NonNull questionBean: CollectQuestionListBean): QTQuestion {
        // If the question is in progress or its answers are closed, it is always browsed;
        // sub-questions otherwise use finish mode, and top-level questions use teacher-browse when
        // unanswered and finish mode when answered. Example: both flags false, top-level, answer
        // "[]" gives teacher-browse and restores no answer; answer "[\"A\"]" gives finish mode and
        // restores it.
        val qtQuestion: QTQuestion
        //判断题是否正常显示
        val isShowQuestion = questionBean.isTopicDoing || questionBean.isCloseAnswer
        //答案是否为空
        var isAnswerIsEmpty = true
        //如果是进行中题目 或者 关闭答案 走 题目浏览
        qtQuestion = if (isShowQuestion) {
            TopicUtil.getQtQuestionForBrowse(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
        } else {                                                //否则走 题目完成状态
            //判断是否是子题
            if (isSonQuestion) {
                TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
            } else {
                // An answer counts as empty when there is no student record, the answer is null or
                // an empty string, or it is the literal empty JSON array "[]".
                isAnswerIsEmpty = (questionBean.getStudentQuestionBean() == null
                        || questionBean.getStudentQuestionBean()?.getStudentAnswer().isNullOrEmpty()
                        || (questionBean.getStudentQuestionBean()?.getStudentAnswer() == "[]"))

                if (isAnswerIsEmpty) {
                    //判断学生是否作答,如果没有作答
                    TopicUtil.getQtQuestionForTeacherBrowse(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
                } else {
                    TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent, TopicUtil.getQTQuestionEntityList())
                }
            }
        }
        // For sub-questions isAnswerIsEmpty keeps its initial true, so the isSonQuestion term is
        // what allows restoring their answers; browse mode never restores.
        if (questionBean.getStudentQuestionBean() != null && !isShowQuestion && (isSonQuestion || !isAnswerIsEmpty)) {
            // 恢复学生答题信息
            if (questionBean.scene != null && questionBean.scene == 1) {
                // Scene 1 uses the Yunzuoye restore; a null scene or any other value uses the
                // generic restore.
                YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                    qtQuestion,
                    questionBean.studentQuestionBean?.studentAnswer
                )
            } else {
                TopicUtil.recoverStudentAnswerDataIml(
                    null,
                    qtQuestion,
                    questionBean.getStudentQuestionBean()?.getStudentAnswer()
                )
            }
        }
        return qtQuestion
    }

    private fun bindQuestionHead(@NonNull questionHead: QuestionHead?, questionListBean: CollectQuestionListBean?) {
        // Sub-question rows skip this method, so only top-level rows are made visible here; a null
        // head or item throws at the non-null assertions.
        val collectHead = questionHead as CollectQuestionHead?
        collectHead!!.view.visibility = View.VISIBLE
        // A missing collect time is shown as 0.
        collectHead.setCollectTime(questionListBean!!.collectTime ?: 0L)
        collectHead.setCollectTag(questionListBean.defaultTypeOrder, questionListBean.collectTypeName)
        collectHead.setTopicDoingAndCloseAnswer(questionListBean.isTopicDoing, questionListBean.isCloseAnswer)
        collectHead.setDraftBookClickListener()
    }

    private fun bindQuestionBottom(isSonQuestion: Boolean, questionBottom: QuestionBottom?) {
        // Runs for every row, so the bottom is told whether the row is a sub-question each time it
        // is rebound.
        val collectBottom: CollectQuestionBottom? = questionBottom as CollectQuestionBottom?
        collectBottom!!.setSonQuestion(isSonQuestion)
    }

    init {
        // Runs after the constructor parameters are available, so the shared click manager sees
        // the grade and subjectId passed to the adapter.
        clickManager = UniversalQuestionClickManager(grade, subjectId, null)
    }
}
