/*
 * Renders a paged list of wrong-answer questions, each row made of a header, a rendered question
 * body and a footer. The adapter copies its three settings into each holder in convert, then calls
 * bindData. bindData stores the question, decides once whether it is a child question from its
 * parentQuestionId, and passes that flag to the header, body and footer binders in turn. Every
 * clickable view gets the current QuestionBean (or a tag relation) as its tag and the one shared
 * onClickListener, so a single listener handles all row actions and reads its data from the
 * clicked view's tag.
 */
package com.xh.abrustu.physics.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.physics.R
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.KotlinUtils
import com.xh.common.util.TopicUtil
import com.xh.common.util.YunzuoyeTopicUtil
import com.xh.common.widget.DoSpellWordDialog
import com.xh.common.widget.FlowTagView
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTQuestionContent
import com.xh.view.ToastUtil
import java.util.Locale

/**
 * Layout comes from the math module's R while view ids come from the physics R; LoadMoreModule
 * lets BaseQuickAdapter attach paging to this list.
 */
class SubjectWrongQuestionAdapter : BaseQuickAdapter<QuestionBean, SubjectWrongQuestionAdapter.QuestionHolder>(com.xh.abrustu.math.R.layout.item_subject_wrong_question), LoadMoreModule {

    /**
     * When true, the header may show the overcome button, but only for questions that also have
     * non-empty tag relations.
     */
    var isKnowledgeSubject = false

    /**
     * One listener for every clickable part of a row; callers tell actions apart by the clicked
     * view and read the question from its tag.
     */
    var onClickListener: View.OnClickListener? = null

    /**
     * When false, the check-all button stays hidden even for questions that list child question
     * ids.
     */
    var checkAllSonQuestionsEnable = true

    /**
     * Settings are copied on every bind rather than once per holder, so a recycled holder picks up
     * current values; they must be set before bindData because every binder reads them.
     */
    override fun convert(helper: QuestionHolder, item: QuestionBean) {
        helper.isKnowledgeSubject = isKnowledgeSubject
        helper.checkAllSonQuestionsEnable = checkAllSonQuestionsEnable
        helper.onClickListener = onClickListener
        helper.bindData(item)
    }

    class QuestionHolder(view: View) : BaseViewHolder(view) {
        /**
         * Kept between binder calls so each private method reads the current row's question;
         * replaced at the start of every bindData.
         */
        private var questionBean: QuestionBean? = null
        var isKnowledgeSubject = false

        var onClickListener: View.OnClickListener? = null

        var checkAllSonQuestionsEnable = true

        /**
         * questionBean must be assigned first, since all three binders read the field rather than
         * a parameter.
         */
        fun bindData(questionBean: QuestionBean) {
            this.questionBean = questionBean

            val isSonQuestion = TopicUtil.isSonQuestion(questionBean.parentQuestionId)

            // 题目头部
            bindQuestionHead(isSonQuestion)

            // 题目题干
            bindQuestion(isSonQuestion)

            // 题目底部
            bindQuestionFooter(isSonQuestion)
        }

        /**
         * Both branches set visibility explicitly for the views they touch, because a recycled row
         * may still carry the state of a different kind of question.
         */
        private fun bindQuestionHead(isSonQuestion: Boolean) {
            if (isSonQuestion) {
                bindSonQuestionHead()
            } else {
                val itemView = itemView // 子题有部分内容= view.gone，view 轮训使用后，此 view 会没有相应显示/隐藏更新

                if (questionBean != null) {
                    // A top-level question with index above 1 shows the parent divider to separate
                    // it from the previous one; index 1 or below shows no divider. Example: index
                    // 3 gives the parent line visible, son line gone.
                    if (questionBean!!.index > 1) {
                        itemView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                        itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                        itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                    itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
                }

                itemView.findViewById<TextView>(R.id.tv_question_source).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_question_source).text = questionBean?.questionSource
                itemView.findViewById<TextView>(R.id.tv_question_index).text = "第" + questionBean?.index + "题"
                // The micro lecture icon shows only when the question reports hasMicroLecture; a
                // null question hides it.
                itemView.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = if (questionBean != null && questionBean!!.hasMicroLecture()) View.VISIBLE else View.GONE
                itemView.findViewById<ImageView>(R.id.iv_micro_lecture).tag = questionBean
                itemView.findViewById<ImageView>(R.id.iv_micro_lecture).setOnClickListener(onClickListener)
                // collectType 1 selects the checked collect icon; any other value, or a null
                // question, selects the unchecked one.
                val res = if (null != questionBean && questionBean!!.collectType == 1)
                    com.xh.abrutchrank.R.mipmap.collect_checked
                else
                    com.xh.abrutchrank.R.mipmap.collect_unchecked
                itemView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(res)
                itemView.findViewById<ImageView>(R.id.iv_topic_collect).tag = questionBean
                itemView.findViewById<ImageView>(R.id.iv_topic_collect).setOnClickListener(onClickListener)
                itemView.findViewById<ImageView>(R.id.iv_is_doing).visibility = if (questionBean != null && questionBean!!.isTopicDoing) View.VISIBLE else View.GONE

                itemView.findViewById<ImageView>(R.id.iv_close_answer).visibility = if (questionBean != null && questionBean!!.isCloseAnswer) View.VISIBLE else View.GONE

                itemView.findViewById<TextView>(R.id.tv_reanswer).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_reanswer).tag = questionBean
                itemView.findViewById<TextView>(R.id.tv_reanswer).setOnClickListener(onClickListener)

                // The split line is reset to gone first and shown only if judgeViewListStatus
                // accepts the micro lecture icon, which is checked after that icon's visibility
                // was set above.
                itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
                if (KotlinUtils.judgeViewListStatus(itemView.findViewById<ImageView>(R.id.iv_micro_lecture))) {
                    itemView.findViewById<View>(R.id.view_split_one).visibility = View.VISIBLE
                }
                // Correction, overcome and note controls appear only on top-level rows;
                // bindSonQuestionHead hides them for child rows.
                setCorrectAndOvercomeStatus()
            }
        }

        /**
         * Child rows show only the son divider and a compound index; source, collect, status and
         * re-answer controls are all hidden.
         */
        private fun bindSonQuestionHead() {
            val itemView = itemView
            itemView.findViewById<View>(R.id.son_divider_line).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_question_source).visibility = View.GONE
            // Index is printed as parent-child, e.g. parentIndex 2 and index 3 gives "2-3".
            itemView.findViewById<TextView>(R.id.tv_question_index).text = String.format(
                Locale.getDefault(),
                "%d-%d",
                questionBean?.parentIndex,
                questionBean?.index
            )
            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = View.GONE
            itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_correct_status).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_overcome).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_note).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_is_doing).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_close_answer).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_reanswer).visibility = View.GONE
        }

        /**
         * 订正按钮状态，攻克按钮状态
         */
        private fun setCorrectAndOvercomeStatus() {
            val itemView = itemView
            itemView.findViewById<TextView>(R.id.tv_correct_status).visibility = View.VISIBLE

            //订正状态
            val isCorrected =
                null != questionBean && questionBean!!.correctStatus == 1
            itemView.findViewById<TextView>(R.id.tv_correct_status).text =
                if (isCorrected) "已改正" else "未改正"
            itemView.findViewById<TextView>(R.id.tv_correct_status)
                .setTextColor(if (isCorrected) itemView.resources.getColor(com.xh.abrutchrank.R.color.color_999999) else itemView.resources.getColor(
                    com.xh.common.R.color.color_d0021b
                ))

            //攻克状态
            val showOvercome =
                isKnowledgeSubject && null != questionBean && null != questionBean!!.tagRelationBeans && !questionBean!!.tagRelationBeans.isEmpty()
            if (showOvercome) {
                val isOvercome = questionBean != null && questionBean!!.conquerStatus == 1
                // conquerStatus 1 makes the label non-clickable with no background, so a listener
                // left on the view from an earlier bind does not react to taps; other values
                // restore the blue outline and the listener.
                if (isOvercome) {
                    itemView.findViewById<TextView>(R.id.tv_overcome).isClickable = false
                    itemView.findViewById<TextView>(R.id.tv_overcome).text = "已攻克"
                    itemView.findViewById<TextView>(R.id.tv_overcome)
                        .setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_999999))
                    itemView.findViewById<TextView>(R.id.tv_overcome).background = null
                } else {
                    itemView.findViewById<TextView>(R.id.tv_overcome).isClickable = true
                    itemView.findViewById<TextView>(R.id.tv_overcome).text = "攻克"
                    itemView.findViewById<TextView>(R.id.tv_overcome)
                        .setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_6c9fff))
                    itemView.findViewById<TextView>(R.id.tv_overcome)
                        .setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
                    itemView.findViewById<TextView>(R.id.tv_overcome).tag = questionBean
                    itemView.findViewById<TextView>(R.id.tv_overcome).setOnClickListener(onClickListener)
                }
            }
            // Visibility is set after the branch so rows that do not qualify always end hidden.
            itemView.findViewById<TextView>(R.id.tv_overcome).visibility =
                if (showOvercome) View.VISIBLE else View.GONE


            //便签状态
            itemView.findViewById<TextView>(R.id.tv_note).visibility = View.VISIBLE
            // An empty or null note shows "+ 便签" with a blue outline; an existing note shows
            // "我的便签" with no background.
            itemView.findViewById<TextView>(R.id.tv_note).text =
                if (questionBean?.note.isNullOrEmpty()) "+ 便签" else "我的便签"
            if (questionBean?.note.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_note).setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
            } else {
                itemView.findViewById<TextView>(R.id.tv_note).background = null
            }
            itemView.findViewById<TextView>(R.id.tv_note).tag = questionBean
            itemView.findViewById<TextView>(R.id.tv_note).setOnClickListener(onClickListener)
        }

        /**
         * 题目题干
         * @param isSonQuestion
         */
        private fun bindQuestion(isSonQuestion: Boolean) {
            val view = itemView.findViewById<ImageView>(R.id.iv_play_voice)
            // Only questionUserType 2301 shows the play-voice button.
            if (null != questionBean && 2301 == questionBean?.questionUserType) {
                view.visibility = View.VISIBLE
                view.tag = questionBean
                view.setOnClickListener(onClickListener)
            } else {
                view.visibility = View.GONE
            }

            val qtQuestionView = itemView.findViewById<QTQuestionView>(R.id.qt_question_view)

            // Building or showing the question may throw; the exception is printed and its message
            // shown as a long toast instead of crashing the list.
            try {
                val qtQuestion = buildQtQuestion(isSonQuestion)
                qtQuestionView.setQuestion(qtQuestion)
                // Tapping a stem image opens a centered photo dialog for that image id.
                qtQuestionView.setStemImgListener { piccid ->
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(
                        qtQuestionView.context,
                        piccid
                    )
                }
                qtQuestionView.tag = questionBean
                // Play and pause both forward the question view itself, whose tag holds the
                // question, to the shared listener; the listener has to tell play from pause on
                // its own.
                qtQuestionView.setQTListeningClickListener(object :
                    QTQuestionView.IQTListeningClickListener {
                    override fun play() {
                        onClickListener?.onClick(qtQuestionView)
                    }

                    override fun pause() {
                        onClickListener?.onClick(qtQuestionView)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showLong(qtQuestionView.context, e.message)
            }
        }

        /**
         * Picks a render mode: being done or answer-closed gives browse; child questions give
         * finish; top-level questions give teacher browse without an answer and finish with one.
         * The cast requires QuestionBean to be a QTQuestionContent, otherwise the exception
         * reaches the catch in bindQuestion.
         */
        private fun buildQtQuestion(isSonQuestion: Boolean): QTQuestion {
            val qtQuestion: QTQuestion
            var hasStudentAnswer = false
            val hasDoTopic =
                null != questionBean && (questionBean?.isTopicDoing == true || questionBean?.isCloseAnswer == true)

            // In this branch hasStudentAnswer stays false, so no saved answer is restored into the
            // browse view.
            if (hasDoTopic) {

                qtQuestion = TopicUtil.getQtQuestionForBrowse(
                    questionBean as QTQuestionContent?,
                    TopicUtil.getQTQuestionEntityList()
                )

            } else {
                val studentAnswer = if (questionBean?.studentQuestionBean != null &&
                    questionBean != null
                )
                    questionBean?.studentQuestionBean?.studentAnswer
                else
                    null

                if (isSonQuestion) {
                    // Child questions are always treated as answered, so their saved answer is
                    // restored whenever one exists.
                    hasStudentAnswer = true

                    qtQuestion = TopicUtil.getQtQuestionForFinish(
                        questionBean as QTQuestionContent?,
                        TopicUtil.getQTQuestionEntityList()
                    )
                } else {
                    // An answer of "[]" counts as no answer; e.g. studentAnswer "[]" leads to the
                    // teacher browse view and no restore.
                    hasStudentAnswer = !(studentAnswer.isNullOrEmpty() || TextUtils.equals(
                        studentAnswer,
                        "[]"
                    ))

                    qtQuestion = if (!hasStudentAnswer) {
                        TopicUtil.getQtQuestionForTeacherBrowse(
                            questionBean as QTQuestionContent?,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    } else {
                        TopicUtil.getQtQuestionForFinish(
                            questionBean as QTQuestionContent?,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    }
                }
            }


            // Restoring needs both a student question record and an answer decision from above;
            // scene 1 uses the Yunzuoye restore, any other scene the generic one with a null first
            // argument.
            if (questionBean?.studentQuestionBean != null && hasStudentAnswer) {
                if (questionBean?.scene == 1) {
                    YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                        qtQuestion,
                        questionBean?.studentQuestionBean?.studentAnswer
                    )
                } else {
                    TopicUtil.recoverStudentAnswerDataIml(
                        null,
                        qtQuestion,
                        questionBean?.studentQuestionBean?.studentAnswer
                    )
                }
            }

            return qtQuestion
        }

        /**
         * 题目底部
         * @param isSonQuestion
         */
        private fun bindQuestionFooter(isSonQuestion: Boolean) {

            val itemView = itemView
            // The explanation shows only when it is non-empty and the question is neither being
            // done nor answer-closed; the later !! holds because a non-empty value cannot be null.
            if (!questionBean?.explainContent.isNullOrEmpty() && (questionBean == null || !questionBean!!.isTopicDoing) && (questionBean == null || !questionBean!!.isCloseAnswer)) {
                itemView.findViewById<FrameLayout>(R.id.ll_explain).visibility =
                    View.VISIBLE
                KotlinUtils.setRichText(
                    questionBean?.explainContent!!,
                    itemView.findViewById<View>(R.id.tv_explain) as TextView
                )
            } else { //折叠空的
                itemView.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.GONE
            }
            // Without tags the flow view becomes invisible rather than gone, so it keeps its space
            // in the footer.
            if (null == questionBean?.tagRelationBeans || questionBean?.tagRelationBeans?.isEmpty() != false) {
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.VISIBLE
                // A new TagAdapter is built on every bind, so tags from the row's previous
                // question are not carried over.
                val tagAdapter = TagAdapter()
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).setAdapter(tagAdapter)
                tagAdapter.addAll(questionBean?.tagRelationBeans)
                // The tapped tag view gets the tag relation at that position as its tag, so the
                // listener receives the relation rather than the question.
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).setOnTagClickListener { _, view, position ->
                    view.tag = questionBean!!.tagRelationBeans!![position]
                    onClickListener?.onClick(view)
                }
            }
            // Check-all shows only when enabled and the question lists at least one child question
            // id.
            val showCheckAll =
                checkAllSonQuestionsEnable && null != questionBean?.sonQuestionIds && !questionBean?.sonQuestionIds.isNullOrEmpty()
            if (showCheckAll) {
                itemView.findViewById<TextView>(R.id.tv_check_all_questions).tag = questionBean
                itemView.findViewById<TextView>(R.id.tv_check_all_questions)
                    .setOnClickListener(onClickListener)
            }
            itemView.findViewById<TextView>(R.id.tv_check_all_questions).visibility =
                if (showCheckAll) View.VISIBLE else View.GONE

            // Error reporting is offered only on top-level rows; child rows hide it and keep no
            // new tag or listener.
            if (!isSonQuestion) {
                itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).tag = questionBean
                itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).setOnClickListener(onClickListener)
            }
            itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).visibility =
                if (isSonQuestion) View.GONE else View.VISIBLE
        }
    }

}
