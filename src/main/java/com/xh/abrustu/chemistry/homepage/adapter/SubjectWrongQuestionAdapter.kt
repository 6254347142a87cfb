/*
 * Binds each wrong-question row in a list: on every bind, the adapter copies its three settings
 * into the holder and then calls bindData, which fills the header, the question body and the
 * footer in that order. bindData works out once whether the item is a son question and passes that
 * to all three parts. Son questions get a short header and lose most actions. Clickable views
 * carry the QuestionBean as their tag and share one onClickListener, so the listener tells actions
 * apart by view id and reads the bean from the tag. Holders are reused across items, so the bind
 * steps set visibility in both branches rather than only where a view appears.
 */
package com.xh.abrustu.chemistry.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.chemistry.R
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
 * Quick adapter over QuestionBean rows that starts with no data and mixes in LoadMoreModule for
 * paging.
 */
class SubjectWrongQuestionAdapter :
    BaseQuickAdapter<QuestionBean, SubjectWrongQuestionAdapter.QuestionHolder>(
        com.xh.abrustu.math.R.layout.item_subject_wrong_question,
        null
    ),
    LoadMoreModule {
    /**
     * One listener shared by every clickable view in every row. Each view passes itself, so the
     * receiver gets the bean, or a tag item from the tag view, through view.tag.
     */
    var onClickListener: View.OnClickListener? = null
    /**
     * When false, the "check all" entry stays hidden even for questions that list son question
     * ids.
     */
    var checkAllSonQuestionsEnable = true
    /**
     * Only when true can the overcome button show, and then only for questions that have tags.
     */
    var isKnowledgeSubject = false


    /**
     * The settings are copied before bindData because the bind steps read the holder's fields. A
     * change to these adapter fields reaches only rows bound after it.
     */
    override fun convert(helper: QuestionHolder, item: QuestionBean) {
        helper.isKnowledgeSubject = isKnowledgeSubject
        helper.checkAllSonQuestionsEnable = checkAllSonQuestionsEnable
        helper.onClickListener = onClickListener
        helper.bindData(item)
    }

    class QuestionHolder(view: View) : BaseViewHolder(view) {
        var onClickListener: View.OnClickListener? = null
        var isKnowledgeSubject = false
        /**
         * Set first thing in bindData. The private bind steps read it instead of taking it as a
         * parameter, so they only work after that assignment.
         */
        private var questionBean: QuestionBean? = null
        var checkAllSonQuestionsEnable = true

        fun bindData(questionBean: QuestionBean) {
            this.questionBean = questionBean
            // The son/top-level choice is computed once here so the header, body and footer all
            // take the same branch.
            val isSonQuestion = TopicUtil.isSonQuestion(questionBean.parentQuestionId)
            bindQuestionHead(isSonQuestion)
            bindQuestion(isSonQuestion)
            bindQuestionFooter(isSonQuestion)
        }

        private fun bindQuestionHead(isSonQuestion: Boolean) {
            if (isSonQuestion) {
                bindSonQuestionHead()
                return
            }
            val itemView = itemView

            if (questionBean != null) {
                // The top-level divider appears above every question whose index is greater than
                // 1. For example, index 1 shows no divider and index 3 shows parent_divider_line.
                // The son divider is always hidden here.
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
            // Builds the "Question N" label, so index 4 reads 第4题.
            itemView.findViewById<TextView>(R.id.tv_question_index).text = "第" + questionBean?.index + "题"

            val MicroLectureVisible =
                if (null != questionBean && questionBean!!.hasMicroLecture()) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = MicroLectureVisible
            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).tag = questionBean
            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).setOnClickListener(onClickListener)

            // A collectType of 1 shows the checked collect icon. Any other value shows the
            // unchecked one.
            val collectIcon =
                if (null != questionBean && questionBean!!.collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked else com.xh.abrutchrank.R.mipmap.collect_unchecked
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(collectIcon)
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).tag = questionBean
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).setOnClickListener(onClickListener)

            itemView.findViewById<ImageView>(R.id.iv_is_doing).visibility =
                if (null != questionBean && questionBean!!.isTopicDoing) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.iv_close_answer).visibility =
                if (null != questionBean && questionBean!!.isCloseAnswer) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.tv_reanswer).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_reanswer).tag = questionBean
            itemView.findViewById<TextView>(R.id.tv_reanswer).setOnClickListener(onClickListener)

            // The split is reset to GONE and then shown only if KotlinUtils.judgeViewListStatus
            // accepts the micro-lecture icon. This must run after that icon's visibility is set
            // above.
            itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            if (KotlinUtils.judgeViewListStatus(
                    itemView.findViewById<ImageView>(R.id.iv_micro_lecture)
                )
            ) {
                itemView.findViewById<View>(R.id.view_split_one).visibility = View.VISIBLE
            }

            // The correction, overcome and note controls are filled only for top-level questions.
            // The son header hides them instead.
            setCorrectAndOvercomeStatus()
        }

        /**
         * Hides the source, collect, micro-lecture, status, note and redo views that a top-level
         * header would have shown, because this holder may last have displayed a top-level
         * question.
         */
        private fun bindSonQuestionHead() {
            val itemView = itemView

            itemView.findViewById<View>(R.id.son_divider_line).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE

            itemView.findViewById<TextView>(R.id.tv_question_source).visibility = View.GONE
            // Numbers the son question under its parent. With parentIndex 2 and index 3 the label
            // reads "2-3".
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

        private fun setCorrectAndOvercomeStatus() {
            val itemView = itemView

            itemView.findViewById<TextView>(R.id.tv_correct_status).visibility = View.VISIBLE
            // A correctStatus of 1 gives the grey "corrected" label. Any other value, or a null
            // bean, gives the red "not corrected" label.
            val isCorrected = questionBean != null && questionBean!!.correctStatus == 1
            if (isCorrected) {
                itemView.findViewById<TextView>(R.id.tv_correct_status)
                    .setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_999999))
                itemView.findViewById<TextView>(R.id.tv_correct_status).text = "已改正"
            } else {
                itemView.findViewById<TextView>(R.id.tv_correct_status)
                    .setTextColor(itemView.resources.getColor(com.xh.common.R.color.color_d0021b))
                itemView.findViewById<TextView>(R.id.tv_correct_status).text = "未改正"
            }


            // The overcome button needs both a knowledge subject and at least one tag relation. A
            // null or empty tag list hides it.
            val showOvercome = isKnowledgeSubject && !questionBean?.tagRelationBeans.isNullOrEmpty()
            itemView.findViewById<TextView>(R.id.tv_overcome).visibility =
                if (showOvercome) View.VISIBLE else View.GONE
            if (showOvercome) {
                val isConquered = questionBean != null && questionBean!!.conquerStatus == 1
                // A conquerStatus of 1 shows a grey, non-clickable "conquered" label with no
                // background. Otherwise a blue outlined "conquer" button gets the bean as its tag
                // and the shared listener.
                if (isConquered) {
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

            itemView.findViewById<TextView>(R.id.tv_note).visibility = View.VISIBLE
            // A null or empty note shows an outlined "+ note" prompt. An existing note shows a
            // plain "my note" label. The click wiring after this is the same for both.
            if (questionBean?.note.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_note).text = "+ 便签"
                itemView.findViewById<TextView>(R.id.tv_note)
                    .setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
            } else {
                itemView.findViewById<TextView>(R.id.tv_note).text = "我的便签"
                itemView.findViewById<TextView>(R.id.tv_note).background = null
            }
            itemView.findViewById<TextView>(R.id.tv_note).tag = questionBean
            itemView.findViewById<TextView>(R.id.tv_note).setOnClickListener(onClickListener)
        }

        private fun bindQuestion(isSonQuestion: Boolean) {
            val view = itemView.findViewById<ImageView>(R.id.iv_play_voice)
            val stemVisible: Int
            // The voice button is only offered for question user type 2301
            if (null != questionBean && questionBean!!.questionUserType == 2301) {
                stemVisible = View.VISIBLE
                view.tag = questionBean
                view.setOnClickListener(onClickListener)
            } else {
                stemVisible = View.GONE
            }
            view.visibility = stemVisible

            val questionView = itemView.findViewById<QTQuestionView>(R.id.qt_question_view)
            // Any exception while building or setting the question is caught and shown as a long
            // toast with its message. The footer is still bound after this, so one bad item does
            // not abort the row.
            try {
                val qtQuestion = buildQtQuestion(isSonQuestion)
                questionView.setQuestion(qtQuestion)
                // Tapping a stem image opens that image's URL in a centred photo dialog.
                questionView.setStemImgListener { url ->
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(
                        questionView.context,
                        url
                    )
                }
                questionView.tag = questionBean
                // Play and pause both forward the same click with the question view, whose tag is
                // the bean. The receiver must track the playback state itself to tell them apart.
                questionView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {
                    override fun play() {
                        onClickListener?.onClick(questionView)
                    }

                    override fun pause() {
                        onClickListener?.onClick(questionView)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showLong(questionView.context, e.message)
            }
        }

        /**
         * Picks the display mode. Doing or closed-answer questions use browse mode and count as
         * not answered. Son questions always use finish mode and count as answered. Top-level
         * questions use finish mode if they have a real answer, and teacher browse mode otherwise.
         * The bean is cast to QTQuestionContent in every branch.
         */
        private fun buildQtQuestion(isSonQuestion: Boolean): QTQuestion {
            val qtQuestion: QTQuestion
            var isAnswered = false
            if (questionBean?.isTopicDoing == true || questionBean?.isCloseAnswer == true) {
                qtQuestion = TopicUtil.getQtQuestionForBrowse(
                    questionBean as QTQuestionContent,
                    TopicUtil.getQTQuestionEntityList()
                )
            } else {
                if (isSonQuestion) {
                    qtQuestion = TopicUtil.getQtQuestionForFinish(
                        questionBean as QTQuestionContent,
                        TopicUtil.getQTQuestionEntityList()
                    )
                    isAnswered = true
                } else {
                    // An empty answer, or the literal "[]", counts as not answered. For example, a
                    // studentAnswer of "[]" leads to teacher browse mode and no answer is
                    // restored.
                    val isFinished =
                        !TextUtils.isEmpty(questionBean?.studentQuestionBean?.studentAnswer) &&
                                !TextUtils.equals(
                                    questionBean?.studentQuestionBean?.studentAnswer,
                                    "[]"
                                )

                    qtQuestion = if (!isFinished) {
                        TopicUtil.getQtQuestionForTeacherBrowse(
                            questionBean as QTQuestionContent,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    } else {
                        isAnswered = true
                        TopicUtil.getQtQuestionForFinish(
                            questionBean as QTQuestionContent,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    }
                }
            }

            // Saved answers are written into the built question only for answered modes and only
            // when a student record exists. Browse modes are returned as they were built.
            if (questionBean?.studentQuestionBean != null && isAnswered) {
                // Scene 1 answers are restored in the Yunzuoye format
                if (questionBean?.scene == 1) {
                    YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                        qtQuestion,
                        questionBean?.studentQuestionBean?.studentAnswer
                    )
                } else {
                    // The first argument is passed as null. The question and the raw answer string
                    // come from the bean.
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
            val itemView = itemView
            val explainContent = questionBean?.explainContent

            // The explanation is hidden while the question is being done or its answer is closed,
            // the same states that chose browse mode above. It is also hidden when there is no
            // explanation text.
            if (explainContent.isNullOrEmpty() || questionBean?.isTopicDoing == true || questionBean?.isCloseAnswer == true) {
                itemView.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.GONE
            } else {
                itemView.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.VISIBLE
                KotlinUtils.setRichText(explainContent, itemView.findViewById<XHRichText>(R.id.tv_explain))
            }


            if (questionBean?.tagRelationBeans.isNullOrEmpty()) {
                // INVISIBLE rather than GONE, so the tag area keeps its space in the layout even
                // when there are no tags.
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.VISIBLE
                // A fresh TagAdapter is made on each bind, so tags from a previously bound
                // question are not carried over.
                val tagAdapter = TagAdapter()
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).setAdapter(tagAdapter)
                tagAdapter.addAll(questionBean?.tagRelationBeans)
                // On a tag tap, the clicked view's tag becomes the tapped tag relation bean rather
                // than the question bean. The listener therefore receives a single tag item.
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).setOnTagClickListener { _, view, position ->
                    view.tag = questionBean!!.tagRelationBeans!![position]
                    onClickListener?.onClick(view)
                }
            }

            // The "check all" entry needs the adapter-level switch and a non-empty list of son
            // question ids. It is wired only when it is shown.
            val showCheckAll = checkAllSonQuestionsEnable && !questionBean?.sonQuestionIds.isNullOrEmpty()
            itemView.findViewById<TextView>(R.id.tv_check_all_questions).visibility =
                if (showCheckAll) View.VISIBLE else View.GONE
            if (showCheckAll) {
                itemView.findViewById<TextView>(R.id.tv_check_all_questions).tag = questionBean
                itemView.findViewById<TextView>(R.id.tv_check_all_questions).setOnClickListener(onClickListener)
            }
            // Error reporting is offered only on top-level questions. Son questions hide the entry
            // and get no listener attached.
            itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).visibility =
                if (isSonQuestion) View.GONE else View.VISIBLE
            if (!isSonQuestion) {
                itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).tag = questionBean
                itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).setOnClickListener(onClickListener)
            }

        }

    }
}
