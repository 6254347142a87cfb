/*
 * Renders one wrong-question row per QuestionBean in a load-more list. For each row, the adapter
 * first copies its settings into the holder, and then the holder binds the header, the question
 * body and the footer, in that order. Sub-questions, detected from the parent question id, get a
 * reduced header numbered "parent-child" and no report-error row. Top-level questions show source,
 * collect, re-answer, correct, conquer and note controls. Most controls carry the bean as their
 * view tag and share one onClickListener, so the listener must tell them apart by the clicked
 * view.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.KotlinUtils
import com.xh.common.util.TopicUtil
import com.xh.common.util.YunzuoyeTopicUtil
import com.xh.common.widget.DoSpellWordDialog
import com.xh.common.widget.FlowTagView
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestion
import com.xh.richtext.XHRichText
import com.xh.view.ToastUtil
import java.util.Locale

/**
 * The public settings below are read on each convert call, so a change reaches only rows bound
 * after it.
 */
class SubjectWrongQuestionAdapter : BaseQuickAdapter<QuestionBean, SubjectWrongQuestionAdapter.QuestionHolder>(
    com.xh.abrustu.math.R.layout.item_subject_wrong_question
), LoadMoreModule {
    /**
     * One listener shared by every control in every row. Handlers read the question or tag bean
     * from the clicked view's tag.
     */
    var onClickListener: View.OnClickListener? = null
    /**
     * Even when true, the button appears only for beans whose son question ids are non-empty.
     */
    var checkAllSonQuestionsEnable = true //是否展示查看全部小题按钮

    /**
     * When false, the conquer button is hidden on every row. When true, it shows only for beans
     * with at least one tag relation.
     */
    var isKnowledgeSubject = false

    /**
     * Settings are copied on every bind because holders are recycled and would otherwise keep the
     * values from an earlier bind.
     */
    override fun convert(helper: QuestionHolder, item: QuestionBean) {
        helper.isKnowledgeSubject = isKnowledgeSubject
        helper.checkAllSonQuestionsEnable = checkAllSonQuestionsEnable
        helper.onClickListener = onClickListener
        helper.bindData(item)
    }

    /**
     * Keeps the bound bean so the private bind steps can read it. All fields are overwritten on
     * each bind.
     */
    class QuestionHolder(view: View) : BaseViewHolder(view) {
        private var questionBean: QuestionBean? = null
        var isKnowledgeSubject: Boolean = false
        var checkAllSonQuestionsEnable = true
        var onClickListener: View.OnClickListener? = null
        /**
         * questionBean must be set before the three steps, which all read it. isSonQuestion is
         * computed once and passed to each step.
         */
        fun bindData(questionBean: QuestionBean) {
            this.questionBean = questionBean
            val isSonQuestion = TopicUtil.isSonQuestion(questionBean.getParentQuestionId())
            bindQuestionHead(isSonQuestion)
            bindQuestion(isSonQuestion)
            bindQuestionFooter(isSonQuestion)
        }

        /**
         * 1.子题，展示大小题序号。
         * 2.非子题，展示试卷来源、题号、收藏按钮、重答按钮、微课标记、改正状态。
         */
        private fun bindQuestionHead(isSonQuestion: Boolean) {
            val itemView = itemView
            if (isSonQuestion) {
                bindSonQuestionHead()
                return
            }
            val bean = questionBean
            if (bean != null) {
                // Index 2 or higher shows the parent divider above the row. Index 1 hides both
                // dividers, so the first question has no line above it.
                if (bean.getIndex() > 1) {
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
            itemView.findViewById<TextView>(R.id.tv_question_source).text = bean?.getQuestionSource()
            // For example, index 3 gives "第3题".
            itemView.findViewById<TextView>(R.id.tv_question_index).text = "第" + bean?.getIndex() + "题"
            val hasLecture = bean != null && bean.hasMicroLecture()
            itemView.findViewById<View>(R.id.iv_micro_lecture).visibility =
                if (hasLecture) View.VISIBLE else View.GONE
            // The bean is placed in the tag so the shared listener knows which question's micro
            // lecture was tapped.
            itemView.findViewById<View>(R.id.iv_micro_lecture).setTag(bean)
            itemView.findViewById<View>(R.id.iv_micro_lecture).setOnClickListener(onClickListener)
            // Only collect type 1 shows the checked icon. Any other value, or a null bean, shows
            // unchecked.
            val collectStatus =
                if ((bean != null && bean.getCollectType() == 1)) com.xh.abrutchrank.R.mipmap.collect_checked else com.xh.abrutchrank.R.mipmap.collect_unchecked
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(collectStatus)
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).setTag(bean)
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).setOnClickListener(onClickListener)
            // The doing and closed-answer markers are set independently, so both can show at once.
            val doStatus = bean != null && bean.isTopicDoing()
            itemView.findViewById<View>(R.id.iv_is_doing).visibility =
                if (doStatus) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.iv_close_answer).visibility =
                if (bean != null && bean.isCloseAnswer) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.tv_reanswer).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_reanswer).setTag(bean)
            itemView.findViewById<View>(R.id.tv_reanswer).setOnClickListener(onClickListener)
            // Reset to GONE first because the row may be recycled. It is shown again only when
            // KotlinUtils.judgeViewListStatus accepts the micro-lecture view.
            itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            val views: Array<View> = arrayOf<View>(
                itemView.findViewById<View>(R.id.iv_micro_lecture)
            )
            if (KotlinUtils.judgeViewListStatus(*views)) {
                itemView.findViewById<View>(R.id.view_split_one).visibility = View.VISIBLE
            }
            // Correct, conquer and note controls are bound only on this top-level path. The
            // sub-question header hides them.
            setCorrectAndOvercomeStatus()
        }

        /**
         * 子题头部仅展示大小题序号和子题分割线。
         */
        private fun bindSonQuestionHead() {
            // Hides every header control the top-level path can show, since a recycled row may
            // have held a top-level question. The number reads, for example, "2-3" for parent
            // index 2 and index 3.
            val itemView = itemView
            itemView.findViewById<View>(R.id.son_divider_line).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_question_source).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_question_index).text =
                String.format(
                    Locale.getDefault(), "%d-%d", questionBean?.getParentIndex(),
                    questionBean?.getIndex()
                )
            itemView.findViewById<View>(R.id.iv_micro_lecture).visibility = View.GONE
            itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            itemView.findViewById<View>(R.id.iv_topic_collect).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_correct_status).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_overcome).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_note).visibility = View.GONE
            itemView.findViewById<View>(R.id.iv_is_doing).visibility = View.GONE
            itemView.findViewById<View>(R.id.iv_close_answer).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_reanswer).visibility = View.GONE
        }

        /**
         * 改正状态、攻克和便签。
         */
        private fun setCorrectAndOvercomeStatus() {
            val itemView = itemView
            val correctStatus: TextView = itemView.findViewById(R.id.tv_correct_status)
            correctStatus.visibility = View.VISIBLE
            // Only status 1 gives grey "已改正". Any other value, including a null bean, gives red
            // "未改正".
            val isCorrect = questionBean?.getCorrectStatus() == 1
            // 是否改正了错题 0-未改正 1-已改正
            if (isCorrect) {
                correctStatus.setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_999999))
                correctStatus.text = "已改正"
            } else {
                correctStatus.setTextColor(itemView.resources.getColor(com.xh.common.R.color.color_d0021b))
                correctStatus.text = "未改正"
            }
            val correctOverCome = questionBean?.getConquerStatus() == 1
            val overCome = itemView.findViewById<TextView>(R.id.tv_overcome)
            // The conquer control is hidden unless this is a knowledge subject and the bean has a
            // non-empty tag list.
            if (!isKnowledgeSubject || questionBean?.getTagRelationBeans() == null || questionBean?.getTagRelationBeans()
                    ?.isEmpty() == true
            ) {
                overCome.visibility = View.GONE
            } else {
                if (correctOverCome) {
                    //已攻克
                    overCome.isClickable = false
                    overCome.text = "已攻克"
                    overCome.setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_999999))
                    overCome.setBackground(null)
                } else {
                    //未攻克
                    overCome.isClickable = true
                    overCome.text = "攻克"
                    overCome.setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_6c9fff))
                    overCome.setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
                    overCome.setTag(questionBean)
                    overCome.setOnClickListener(onClickListener)
                }
                overCome.visibility = View.VISIBLE
            }

            val note = itemView.findViewById<TextView>(R.id.tv_note)
            note.visibility = View.VISIBLE
            // A null or empty note shows the outlined "+ 便签". Any text shows "我的便签" with no
            // background. Both cases tag the bean, so one handler can add or view the note.
            if (TextUtils.isEmpty(questionBean?.getNote())) {
                note.setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
                note.text = "+ 便签"
            } else {
                note.setBackground(null)
                note.text = "我的便签"
            }
            note.setTag(questionBean)
            note.setOnClickListener(onClickListener)
        }

        private fun bindQuestion(isSonQuestion: Boolean) {
            val itemView = itemView
            val qtQuestionView: QTQuestionView = itemView.findViewById(R.id.qt_question_view)
            val playVoice: ImageView = itemView.findViewById(R.id.iv_play_voice)
            // Only questions with user type 2301 get the play-voice button and its tag.
            val isListenQuestion = questionBean != null && questionBean!!.getQuestionUserType() == 2301
            if (isListenQuestion) {
                playVoice.setTag(questionBean)
                playVoice.setOnClickListener(onClickListener)
            }
            playVoice.visibility = if (isListenQuestion) View.VISIBLE else View.GONE
            // If building or setting the question throws, the stack trace is printed and the
            // message is shown as a long toast. The footer still binds afterwards, because the
            // exception does not leave bindData.
            try {
                val question = buildQtQuestion(isSonQuestion)
                qtQuestionView.setQuestion(question)
                // Tapping a stem image opens it in a centered photo dialog.
                qtQuestionView.setStemImgListener { imgUrl: String? ->
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), imgUrl)
                }
                qtQuestionView.setTag(questionBean)
                // Both play and pause pass the same question view, tagged with the bean, to the
                // shared listener. The listener cannot tell the two apart from the argument alone.
                qtQuestionView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {
                    override fun play() {
                        onClickListener?.onClick(qtQuestionView)
                    }

                    override fun pause() {
                        onClickListener?.onClick(qtQuestionView)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showLong(qtQuestionView.getContext(), e.message)
            }
        }

        /**
         * The checks run in order and the first match chooses the builder. If the bean is doing or
         * its answer is closed, browse mode is used with no input. A sub-question uses finish
         * mode. A top-level question with an empty or "[]" answer uses teacher browse with no
         * input. Anything else uses finish mode. For example, a top-level bean that is not doing
         * and has answer "[]" gets teacher browse, and its answer is not restored.
         */
        private fun buildQtQuestion(isSonQuestion: Boolean): QTQuestion {
            val qtQuestion: QTQuestion
            var useInputMode = true
            if (questionBean != null && questionBean!!.isTopicDoing()) {
                qtQuestion = TopicUtil.getQtQuestionForBrowse(
                    questionBean, TopicUtil.getQTQuestionEntityList()
                )
                useInputMode = false
            } else if (questionBean != null && questionBean?.isCloseAnswer() == true) {
                qtQuestion = TopicUtil.getQtQuestionForBrowse(
                    questionBean, TopicUtil.getQTQuestionEntityList()
                )
                useInputMode = false
            } else if (isSonQuestion) {
                qtQuestion = TopicUtil.getQtQuestionForFinish(
                    questionBean, TopicUtil.getQTQuestionEntityList()
                )
            } else {
                val studentAnswerStr: String? = questionBean?.getStudentQuestionBean()?.getStudentAnswer()
                // "[]" is treated the same as a missing answer, an empty list.
                if (TextUtils.isEmpty(studentAnswerStr) || TextUtils.equals(studentAnswerStr, "[]")) {
                    qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(
                        questionBean, TopicUtil.getQTQuestionEntityList()
                    )
                    useInputMode = false
                } else {
                    qtQuestion = TopicUtil.getQtQuestionForFinish(
                        questionBean, TopicUtil.getQTQuestionEntityList()
                    )
                }
            }

            // The stored student answer is restored only in input mode and only when a student
            // record exists.
            if (questionBean != null) {
                if ((questionBean?.getStudentQuestionBean() != null) && (useInputMode)) {
                    val studentAnswerStr = questionBean?.getStudentQuestionBean()?.getStudentAnswer()
                    // Scene 1 uses the Yunzuoye restore. Every other scene uses the generic
                    // TopicUtil restore with a null first argument.
                    if (questionBean?.getScene() == 1) {
                        YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                            qtQuestion, studentAnswerStr
                        )
                    } else {
                        TopicUtil.recoverStudentAnswerDataIml(
                            null,
                            qtQuestion,
                            studentAnswerStr
                        )
                    }
                }
            }
            return qtQuestion
        }

        /**
         * 1.显示题目的解析
         * 2.显示标签
         * 3.显示查看全部小题按钮
         * 4.显示题目报错按钮
         */
        private fun bindQuestionFooter(isSonQuestion: Boolean) {
            val itemView = itemView
            val bean = questionBean
            val explainContent = bean?.getExplainContent()
            val ll_explain = itemView.findViewById<FrameLayout>(R.id.ll_explain)
            // The explanation is hidden while the question is being done or its answer is closed,
            // even when content exists. The !! below holds because isEmpty already excluded null.
            if (TextUtils.isEmpty(explainContent) || (bean != null && bean.isTopicDoing()) || (bean != null && bean.isCloseAnswer())) {
                ll_explain.setVisibility(View.GONE)
            } else {
                ll_explain.setVisibility(View.VISIBLE)
                val tv_explain = itemView.findViewById<XHRichText>(R.id.tv_explain)
                KotlinUtils.setRichText(explainContent!!, tv_explain)
            }
            val tagRelationBeans = bean?.getTagRelationBeans()
            val flow_tag_view = itemView.findViewById<FlowTagView>(R.id.flow_tag_view)
            if (tagRelationBeans == null || tagRelationBeans.isEmpty()) {
                // INVISIBLE rather than GONE keeps the tag area's height when there are no tags.
                flow_tag_view.setVisibility(View.INVISIBLE)
            } else {
                flow_tag_view.setVisibility(View.VISIBLE)
                // A new TagAdapter is built on every bind, so tags from a recycled row never carry
                // over.
                val tagAdapter = TagAdapter()
                flow_tag_view.setAdapter(tagAdapter)
                tagAdapter.addAll(questionBean!!.getTagRelationBeans())
                // The click re-reads the tags from the bean bound at click time and indexes them
                // by position. Unlike the other controls, it tags the clicked view with the
                // TagRelationBean rather than the question.
                flow_tag_view.setOnTagClickListener { _, view, position ->
                    val tagRelationBeans = questionBean!!.getTagRelationBeans()
                    val tagRelationBean = tagRelationBeans!!.get(position)
                    view.setTag(tagRelationBean)
                    onClickListener?.onClick(view)
                }
            }
            val checkAllQuestionView = itemView.findViewById<View>(R.id.tv_check_all_questions)
            // Defaults to GONE and is always assigned below, so a recycled row never keeps a
            // visible button.
            var checkRecordVisibility: Int = View.GONE
            if (checkAllSonQuestionsEnable) {
                if (!TextUtils.isEmpty(bean?.getSonQuestionIds())) {
                    checkRecordVisibility = View.VISIBLE
                    checkAllQuestionView.setTag(bean)
                    checkAllQuestionView.setOnClickListener(onClickListener)
                }
            }
            checkAllQuestionView.visibility = checkRecordVisibility

            val llTopicReportError = itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error)
            // Report error is offered only for top-level questions. Sub-questions hide it.
            if (isSonQuestion) {
                llTopicReportError.setVisibility(View.GONE)
            } else {
                llTopicReportError.setVisibility(View.VISIBLE)
                llTopicReportError.setTag(bean)
                llTopicReportError.setOnClickListener(onClickListener)
            }
        }
    }
}
