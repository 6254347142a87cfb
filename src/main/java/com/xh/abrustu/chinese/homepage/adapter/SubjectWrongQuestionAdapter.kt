/*
 * Binds wrong-answer question records into list rows that support load-more, with each row built
 * as a header, a rendered question body and a footer. The adapter copies its three settings into
 * the holder before every bind, and bindData then runs the header, body and footer steps in that
 * order. Each step first checks whether the record is a child question, judged from its parent id,
 * and a child row hides the source, collect, status, note and report controls. Every clickable
 * control is tagged with its record and given the one shared listener, so that listener must tell
 * controls apart by the view it receives.
 */
package com.xh.abrustu.chinese.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.chinese.R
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
import com.xh.richtext.XHRichText
import com.xh.view.ToastUtil
import java.util.Locale

/**
 * Layout comes from the math module's resources while ids come from this module's R, so both must
 * describe the same item layout.
 */
class SubjectWrongQuestionAdapter :
    BaseQuickAdapter<QuestionBean, SubjectWrongQuestionAdapter.QuestionHolder>(com.xh.abrustu.math.R.layout.item_subject_wrong_question),
    LoadMoreModule {
    /**
     * Copied into each holder on bind. When true, the 攻克 button may show, but only for records
     * that have tag relations.
     */
    var isKnowledgeSubject = false
    /**
     * One listener is shared by every clickable control in every row. Each control carries its
     * QuestionBean, or a tag relation for tag chips, in its view tag.
     */
    var onClickListener: View.OnClickListener? = null
    /**
     * When false, the 查看全部小题 link stays hidden even for records that have child question ids.
     */
    var checkAllSonQuestionsEnable = true
    /**
     * The flags are set before bindData because the bind steps read them, and a recycled holder
     * would otherwise keep the values from its previous bind.
     */
    override fun convert(helper: QuestionHolder, item: QuestionBean) {
        helper.isKnowledgeSubject = isKnowledgeSubject
        helper.checkAllSonQuestionsEnable = checkAllSonQuestionsEnable
        helper.onClickListener = onClickListener
        helper.bindData(item)
    }

    class QuestionHolder(view: View) : BaseViewHolder(view) {
        /**
         * Set at the start of bindData and read by every later step, so the private bind methods
         * depend on bindData having run first.
         */
        private var questionBean: QuestionBean? = null
        var isKnowledgeSubject = false
        var onClickListener: View.OnClickListener? = null
        var checkAllSonQuestionsEnable = true
        /**
         * All three steps need isSonQuestion, so it is worked out once here from parentQuestionId.
         */
        fun bindData(questionBean: QuestionBean) {
            this.questionBean = questionBean
            val isSonQuestion = TopicUtil.isSonQuestion(questionBean.parentQuestionId)
            bindQuestionHead(isSonQuestion)
            bindQuestion(isSonQuestion)
            bindQuestionFooter(isSonQuestion)
        }

        /**
         * Rows are recycled, so each branch sets the visibility of every view it owns instead of
         * relying on layout defaults.
         */
        private fun bindQuestionHead(isSonQuestion: Boolean) {
            if (isSonQuestion) {
                bindSonQuestionHead()
                return
            }
            val view = itemView
            if (null != questionBean) {
                // A parent divider appears above every top-level question except the first. For
                // example, index 1 shows no divider and index 2 shows one.
                if (questionBean!!.index > 1) {
                    view.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                    view.findViewById<View>(R.id.parent_divider_line).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                    view.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
                }
            } else {
                view.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                view.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.tv_question_source).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_question_source).text =
                questionBean?.questionSource
            view.findViewById<TextView>(R.id.tv_question_index)
                .setText("" + '第' + questionBean?.index + '题')
            view.findViewById<ImageView>(R.id.iv_micro_lecture).visibility =
                if (null != questionBean && questionBean!!.hasMicroLecture()) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.iv_micro_lecture).tag = questionBean
            view.findViewById<ImageView>(R.id.iv_micro_lecture).setOnClickListener(onClickListener)
            // A collectType of exactly 1 gives the filled icon, and every other value gives the
            // empty one.
            val resId =
                if (null != questionBean && questionBean!!.collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked else com.xh.abrutchrank.R.mipmap.collect_unchecked
            view.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(resId)
            view.findViewById<ImageView>(R.id.iv_topic_collect).tag = questionBean
            view.findViewById<ImageView>(R.id.iv_topic_collect).setOnClickListener(onClickListener)
            view.findViewById<ImageView>(R.id.iv_is_doing).visibility =
                if (null != questionBean && questionBean!!.isTopicDoing) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.iv_close_answer).visibility =
                if (null != questionBean && questionBean!!.isCloseAnswer) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tv_reanswer).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_reanswer).tag = questionBean
            view.findViewById<TextView>(R.id.tv_reanswer).setOnClickListener(onClickListener)
            // The separator is hidden first and shown again only when
            // KotlinUtils.judgeViewListStatus returns true for the array holding the micro-lecture
            // icon.
            view.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            val views = arrayOf<View>(
                view.findViewById(R.id.iv_micro_lecture)
            )
            if (KotlinUtils.judgeViewListStatus(*views)) {
                view.findViewById<View>(R.id.view_split_one).visibility = View.VISIBLE
            }
            // This runs only for top-level rows, because child rows hide the status, overcome and
            // note views.
            setCorrectAndOvercomeStatus()
        }

        /**
         * Hides every control that belongs to a whole question. The index uses the parent's
         * number, so parentIndex 3 and index 2 show as 3-2.
         */
        private fun bindSonQuestionHead() {
            val view = itemView
            view.findViewById<View>(R.id.son_divider_line).visibility = View.VISIBLE
            view.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_question_source).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_question_index).text =
                String.format(Locale.getDefault(), "%d-%d", questionBean?.parentIndex, questionBean?.index)
            view.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = View.GONE
            view.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_correct_status).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_overcome).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_note).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_is_doing).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_close_answer).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_reanswer).visibility = View.GONE
        }

        /**
         * Inside each if branch the text colour is set as a side effect, and the branch's last
         * expression becomes the text, so colour and label always change together.
         */
        private fun setCorrectAndOvercomeStatus() {
            val view = itemView
            view.findViewById<TextView>(R.id.tv_correct_status).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_correct_status).setText(
                    if (questionBean?.correctStatus == 1) {
                        view.findViewById<TextView>(R.id.tv_correct_status)
                            .setTextColor(view.resources.getColor(
                                    com.xh.abrutchrank.R.color.color_999999
                                ))
                        "已改正"
                    } else {
                        view.findViewById<TextView>(R.id.tv_correct_status)
                            .setTextColor(view.resources.getColor(
                                    com.xh.common.R.color.color_d0021b
                                ))
                        "未改正"
                    }
                )
            // The button shows only when knowledge mode is on and the record has at least one tag
            // relation, and the block below uses the same test.
            view.findViewById<TextView>(R.id.tv_overcome).visibility = if (isKnowledgeSubject && !questionBean?.tagRelationBeans.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (isKnowledgeSubject && !questionBean?.tagRelationBeans.isNullOrEmpty()) {
                if (questionBean?.conquerStatus == 1) {
                    // A recycled view may still hold a listener and tag from an earlier bind, so a
                    // conquered record turns clickability off instead of removing the listener.
                    view.findViewById<TextView>(R.id.tv_overcome).isClickable = false
                    view.findViewById<TextView>(R.id.tv_overcome).text = "已攻克"
                    view.findViewById<TextView>(R.id.tv_overcome)
                        .setTextColor(view.resources.getColor(
                                com.xh.abrutchrank.R.color.color_999999
                            ))
                    view.findViewById<TextView>(R.id.tv_overcome).background = null
                } else {
                    // An unconquered record gets a stroked button that sends the record to the
                    // shared listener.
                    view.findViewById<TextView>(R.id.tv_overcome).isClickable = true
                    view.findViewById<TextView>(R.id.tv_overcome).text = "攻克"
                    view.findViewById<TextView>(R.id.tv_overcome)
                        .setTextColor(view.resources.getColor(
                                com.xh.abrutchrank.R.color.color_6c9fff
                            ))
                    view.findViewById<TextView>(R.id.tv_overcome).setBackgroundResource(
                            com.xh.common.R.drawable.shape_stroke_blue
                        )
                    view.findViewById<TextView>(R.id.tv_overcome).tag = questionBean
                    view.findViewById<TextView>(R.id.tv_overcome)
                        .setOnClickListener(onClickListener)
                }
            }
            view.findViewById<TextView>(R.id.tv_note).visibility = View.VISIBLE
            // An empty note shows the outlined 添加 prompt, and an existing note shows 我的便签 with no
            // outline. The click target stays the same in both cases.
            view.findViewById<TextView>(R.id.tv_note).setText(
                if (TextUtils.isEmpty(questionBean?.note)) {
                    view.findViewById<TextView>(R.id.tv_note).setBackgroundResource(
                            com.xh.common.R.drawable.shape_stroke_blue
                        )
                    "+ 便签"
                } else {
                    view.findViewById<TextView>(R.id.tv_note).background = null
                    "我的便签"
                }
            )
            view.findViewById<TextView>(R.id.tv_note).tag = questionBean
            view.findViewById<TextView>(R.id.tv_note).setOnClickListener(onClickListener)
        }

        private fun bindQuestion(isSonQuestion: Boolean) {
            val listen = itemView.findViewById<ImageView>(R.id.iv_play_voice)
            // Only questions of user type 2301 get the voice play button
            if (null != questionBean && questionBean!!.questionUserType == 2301) {
                listen.visibility = View.VISIBLE
                listen.tag = questionBean
                listen.setOnClickListener(onClickListener)
            } else {
                listen.visibility = View.GONE
            }
            // Any exception thrown while building or setting the question is printed and shown as
            // a long toast, so one bad record does not stop the list from binding.
            val qtView = itemView.findViewById<QTQuestionView>(R.id.qt_question_view)
            try {
                val question = buildQtQuestion(isSonQuestion)
                qtView.setQuestion(question)
                // Tapping an image in the stem opens it in a centred photo dialog.
                qtView.setStemImgListener { pictureUrl: String? ->
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(
                            qtView.context,
                            pictureUrl
                        )
                }
                // Play and pause both send this same tagged view to the shared listener, so the
                // listener has to track the playback state itself.
                qtView.tag = questionBean
                qtView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {
                    override fun play() {
                        if (null != onClickListener) {
                            onClickListener!!.onClick(qtView)
                        }
                    }

                    override fun pause() {
                        if (null != onClickListener) {
                            onClickListener!!.onClick(qtView)
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showLong(qtView.context, e.message)
            }
        }

        /**
         * Picks a rendering mode and decides whether analysis is shown. A question that is in
         * progress or has its answer closed is rendered for browsing with no analysis. A child
         * question is rendered as finished with analysis. A top-level question is rendered as
         * finished only when the student has answered, and is otherwise rendered in teacher-browse
         * mode.
         */
        private fun buildQtQuestion(isSonQuestion: Boolean): QTQuestion {
            var qtQuestion: QTQuestion
            var isShowAnalysis = false
            qtQuestion = if (null != questionBean && (questionBean!!
                    .isTopicDoing || questionBean!!.isCloseAnswer)) {
                TopicUtil.getQtQuestionForBrowse(
                    questionBean as QTQuestionContent?, TopicUtil.getQTQuestionEntityList()
                )
            } else {
                if (isSonQuestion) {
                    isShowAnalysis = true
                    TopicUtil.getQtQuestionForFinish(
                        questionBean as QTQuestionContent?,
                        TopicUtil.getQTQuestionEntityList()
                    )
                } else {
                    // An answer stored as the literal [] counts as unanswered. So "[]" selects
                    // teacher-browse mode, while ["A"] selects finished mode.
                    val hasAnswer = !TextUtils.isEmpty(questionBean?.studentQuestionBean?.studentAnswer) &&
                            !TextUtils.equals(questionBean?.studentQuestionBean?.studentAnswer, "[]")
                    isShowAnalysis = hasAnswer
                    if (hasAnswer) {
                        TopicUtil.getQtQuestionForFinish(
                            questionBean as QTQuestionContent?,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    } else {
                        TopicUtil.getQtQuestionForTeacherBrowse(
                            questionBean as QTQuestionContent?,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    }
                }
            }
            // Saved answers are put back only in the modes that show analysis, and only when a
            // student record exists.
            if (null != questionBean?.studentQuestionBean && isShowAnalysis) {
                // Scene 1 uses the Yunzuoye answer format, and every other scene goes through
                // TopicUtil's general restorer.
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

        private fun bindQuestionFooter(isSonQuestion: Boolean) {
            val view = itemView
            // The explanation follows the same rule as buildQtQuestion. It is hidden whenever the
            // question is in progress or its answer is closed, and otherwise shown when there is
            // content.
            if (!TextUtils.isEmpty(questionBean?.explainContent) && !(null != questionBean && questionBean!!.isTopicDoing) && !(null != questionBean && questionBean!!.isCloseAnswer)) {
                view.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.VISIBLE
                KotlinUtils.setRichText(
                    questionBean?.explainContent!!,
                    view.findViewById<XHRichText?>(R.id.tv_explain) as TextView
                )
            } else {
                view.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.GONE
            }
            if (questionBean?.tagRelationBeans.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the tag row's space, so the footer height does
                // not change between rows with and without tags.
                view.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.INVISIBLE
            } else {
                view.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.VISIBLE
                // A new TagAdapter is created on every bind, so chips from a recycled row's
                // earlier record are not reused.
                val adapter = TagAdapter()
                view.findViewById<FlowTagView>(R.id.flow_tag_view).setAdapter(adapter)
                adapter.addAll(questionBean?.tagRelationBeans)
                view.findViewById<FlowTagView>(R.id.flow_tag_view).setOnTagClickListener { parent, view, position ->
                        view.tag = questionBean!!.tagRelationBeans!![position]
                        if (null != onClickListener) {
                            onClickListener!!.onClick(view)
                        }
                    }
            }
            // The link appears only when the adapter allows it and the record lists child question
            // ids. Its listener is attached under the same condition.
            view.findViewById<TextView>(R.id.tv_check_all_questions).visibility =
                if (checkAllSonQuestionsEnable && !TextUtils.isEmpty(questionBean?.sonQuestionIds)) View.VISIBLE else View.GONE
            if (checkAllSonQuestionsEnable && !TextUtils.isEmpty(questionBean?.sonQuestionIds)) {
                view.findViewById<TextView>(R.id.tv_check_all_questions).tag = questionBean
                view.findViewById<TextView>(R.id.tv_check_all_questions)
                    .setOnClickListener(onClickListener)
            }
            // Error reporting is offered only on top-level questions, and child rows hide the
            // control.
            view.findViewById<LinearLayout>(R.id.ll_topic_report_error).visibility =
                if (isSonQuestion) View.GONE else View.VISIBLE
            if (!isSonQuestion) {
                view.findViewById<LinearLayout>(R.id.ll_topic_report_error).tag = questionBean
                view.findViewById<LinearLayout>(R.id.ll_topic_report_error)
                    .setOnClickListener(onClickListener)
            }
        }
    }
}
