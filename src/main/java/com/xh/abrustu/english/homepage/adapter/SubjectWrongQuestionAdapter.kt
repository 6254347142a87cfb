/*
 * Binds rows of a wrong-question list for a BaseQuickAdapter with load-more support. Each row has
 * three parts: a header, the rendered question and a footer. On every bind, convert copies the
 * adapter's click listener and two flags onto the holder, then calls bindData. bindData stores the
 * bean and fills the header, question and footer in that order. Each part branches on whether
 * TopicUtil reports the item as a son question. Most clickable views carry the QuestionBean as
 * their tag and share one external listener, which has to tell actions apart by view.
 */
package com.xh.abrustu.english.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.english.R
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.KotlinUtils
import com.xh.common.util.TopicUtil
import com.xh.common.util.YunzuoyeTopicUtil
import com.xh.common.widget.DoSpellWordDialog
import com.xh.common.widget.FlowTagView
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestion
import com.xh.view.ToastUtil
import java.util.Locale

/**
 * Its settings only reach a row when that row is bound, so rows already on screen keep the old
 * values until they are rebound.
 */
class SubjectWrongQuestionAdapter : BaseQuickAdapter<QuestionBean, SubjectWrongQuestionAdapter.QuestionHolder>(com.xh.abrustu.math.R.layout.item_subject_wrong_question), LoadMoreModule {
    var onClickListener: View.OnClickListener? = null
    var isKnowledgeSubject = false
    /**
     * This flag only gates the check-all button in bindQuestionFooter, and the button also needs a
     * non-empty sonQuestionIds list.
     */
    var checkAllSonQuestionsEnable = true //是否显示查看所有变式题 tab
    /**
     * Passes straight to the library default without changing its behaviour.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(baseQuickAdapter)
    }

    /**
     * Holders are recycled across positions, so the settings are copied on every bind. bindData
     * runs last because it reads them.
     */
    override fun convert(helper: QuestionHolder, item: QuestionBean) {
        helper.isKnowledgeSubject = isKnowledgeSubject
        helper.checkAllSonQuestionsEnable = checkAllSonQuestionsEnable
        helper.onClickListener = onClickListener
        helper.bindData(item)
    }

    /**
     * Views are looked up by id on each bind rather than cached. Every view that one branch hides,
     * the other branch sets again, so a recycled holder never keeps state from its previous item.
     */
    class QuestionHolder(view: View) : BaseViewHolder(view) {
        /**
         * Set by bindData before any private binder runs. The private binders are only reached
         * through bindData.
         */
        private var questionBean: QuestionBean? = null
        var onClickListener: View.OnClickListener? = null
        var isKnowledgeSubject = false
        var checkAllSonQuestionsEnable = true
        fun bindData(questionBean: QuestionBean) {
            this.questionBean = questionBean
            // Computed once and passed down, so the header, question and footer all agree on the
            // row kind.
            val isSonQuestion = TopicUtil.isSonQuestion(questionBean.parentQuestionId)
            bindQuestionHead(isSonQuestion)
            bindQuestion(isSonQuestion)
            bindQuestionFooter(isSonQuestion)
        }

        /**
         * Son rows get a compact header. Parent rows get the full header with actions, and the son
         * divider is hidden because a recycled son row may have shown it.
         */
        private fun bindQuestionHead(isSonQuestion: Boolean) {
            if (isSonQuestion) {
                bindSonQuestionHead()
                return
            }
            val itemView = itemView
            if (null != questionBean) {
                // Only parent questions after the first show the divider above. For example, index
                // 1 hides both lines, while index 3 shows the parent line.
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

            val tvQuestionSource = itemView.findViewById<TextView>(R.id.tv_question_source)
            tvQuestionSource.visibility = View.VISIBLE
            tvQuestionSource.text = questionBean?.questionSource
            val tvQuestionIndex = itemView.findViewById<TextView>(R.id.tv_question_index)
            // Builds text such as 第3题 from the bean's index.
            tvQuestionIndex.text = '第'.toString() + questionBean?.index + '题'
            val ivMicroLecture = itemView.findViewById<ImageView>(R.id.iv_micro_lecture)
            ivMicroLecture.visibility = if (questionBean != null && questionBean!!.hasMicroLecture()) View.VISIBLE else View.GONE
            ivMicroLecture.tag = questionBean
            ivMicroLecture.setOnClickListener(onClickListener)
            // A collectType of 1 picks the checked icon. Any other value picks the unchecked one.
            val checkedRes = if (null != questionBean && questionBean!!.collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked else com.xh.abrutchrank.R.mipmap.collect_unchecked
            val ivCollect = itemView.findViewById<ImageView>(R.id.iv_topic_collect)
            ivCollect.visibility = View.VISIBLE
            ivCollect.setImageResource(checkedRes)
            ivCollect.tag = questionBean
            ivCollect.setOnClickListener(onClickListener)
            ////////////////////////////////////////////////////////////////////////////////////////状态
            itemView.findViewById<View>(R.id.iv_is_doing).visibility = if (null != questionBean && questionBean!!.isTopicDoing) View.VISIBLE else View.GONE

            //是否是关闭答题状态
            itemView.findViewById<View>(R.id.iv_close_answer).visibility = if (null != questionBean && questionBean!!.isCloseAnswer) View.VISIBLE else View.GONE
            // The re-answer button is shown again here because bindSonQuestionHead hides it.
            val tvReanswer = itemView.findViewById<TextView>(R.id.tv_reanswer)
            tvReanswer.visibility = View.VISIBLE
            tvReanswer.tag = questionBean
            tvReanswer.setOnClickListener(onClickListener)
            // The split line is hidden first, then shown only if KotlinUtils.judgeViewListStatus
            // reports true for the micro-lecture icon.
            itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            if (KotlinUtils.judgeViewListStatus(ivMicroLecture)) {
                itemView.findViewById<View>(R.id.view_split_one).visibility = View.VISIBLE
            }
            // Correction, overcome and note controls exist only on parent rows.
            setCorrectAndOvercomeStatus()
        }

        /**
         * Hides every per-question action and the source, and shows only the son divider.
         */
        private fun bindSonQuestionHead() {
            val itemView = itemView
            itemView.findViewById<View>(R.id.son_divider_line).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE

            //题目来源
            itemView.findViewById<View>(R.id.tv_question_source).visibility = View.GONE

            //题目第几题
            val tvQuestionIndex = itemView.findViewById<TextView>(R.id.tv_question_index)
            // Prints parentIndex and index joined by a dash. For example, parentIndex 2 with index
            // 3 gives 2-3.
            tvQuestionIndex.text = String.format(Locale.getDefault(), "%d-%d", questionBean?.parentIndex, questionBean?.index)

            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = View.GONE
            itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            itemView.findViewById<ImageView>( // 收藏
                    R.id.iv_topic_collect).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_correct_status).visibility = View.GONE //是否整改
            itemView.findViewById<View>(R.id.tv_overcome).visibility = View.GONE //攻克
            itemView.findViewById<View>(R.id.tv_note).visibility = View.GONE //便签

            itemView.findViewById<View>(R.id.iv_is_doing).visibility = View.GONE
            itemView.findViewById<View>(R.id.iv_close_answer).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_reanswer).visibility = View.GONE
        }

        private fun setCorrectAndOvercomeStatus() {
            //是否整改 1:已完成改错
            val tvCorrectStatus = itemView.findViewById<TextView>(R.id.tv_correct_status)
            tvCorrectStatus.visibility = View.VISIBLE

            // A correctStatus of 1 gives grey 已改正. Any other value gives red 未改正.
            val isCorrected = null != questionBean && questionBean!!.correctStatus == 1
            tvCorrectStatus.text = if (isCorrected) "已改正" else "未改正"
            tvCorrectStatus.setTextColor(if (isCorrected) itemView.resources.getColor(com.xh.abrutchrank.R.color.color_999999) else itemView.resources.getColor(com.xh.common.R.color.color_d0021b))
            //是否攻克 1:已攻克
            val tvOvercome = itemView.findViewById<TextView>(R.id.tv_overcome)
            // The overcome control appears only for knowledge subjects whose bean has tag
            // relations. A conquerStatus of 1 makes it plain grey text that is not clickable. Any
            // other status makes it an outlined blue button wired to the listener.
            if (isKnowledgeSubject && null != questionBean && !questionBean!!.tagRelationBeans.isNullOrEmpty()) {
                tvOvercome.visibility = View.VISIBLE
                if (questionBean!!.conquerStatus == 1) {
                    tvOvercome.isClickable = false
                    tvOvercome.text = "已攻克"
                    tvOvercome.setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_999999))
                    tvOvercome.background = null
                } else {
                    tvOvercome.isClickable = true
                    tvOvercome.text = "攻克"
                    tvOvercome.setTextColor(itemView.resources.getColor(com.xh.abrutchrank.R.color.color_6c9fff))
                    tvOvercome.setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
                    tvOvercome.tag = questionBean
                    tvOvercome.setOnClickListener(onClickListener)
                }
            } else {
                tvOvercome.visibility = View.GONE
            }
            val tvNote = itemView.findViewById<TextView>(R.id.tv_note)
            tvNote.visibility = View.VISIBLE
            // The if expression sets the background as a side effect before yielding the label. A
            // null or empty note gets the outlined prompt, and an existing note gets plain text.
            tvNote.text = if (questionBean?.note.isNullOrEmpty()) {
                tvNote.setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
                "+ 便签"
            } else {
                tvNote.background = null
                "我的便签"
            }
            tvNote.tag = questionBean
            tvNote.setOnClickListener(onClickListener)
        }

        private fun bindQuestion(isSonQuestion: Boolean) {
            val ivPlayVoice = itemView.findViewById<ImageView>(R.id.iv_play_voice)
            var visibility = View.GONE
            // Only a questionUserType of 2301 shows the play-voice icon. The GONE default hides it
            // on recycled rows.
            if (null != questionBean && questionBean!!.questionUserType == 2301) {
                visibility = View.VISIBLE
                ivPlayVoice.tag = questionBean
                ivPlayVoice.setOnClickListener(onClickListener)
            }
            ivPlayVoice.visibility = visibility
            val questionView = itemView.findViewById<QTQuestionView>(R.id.qt_question_view)
            // If building or rendering throws, the trace is printed and the message toasted. The
            // question view then keeps whatever question it was given on an earlier bind.
            try {
                val qtQuestion = buildQtQuestion(isSonQuestion)
                questionView.question = qtQuestion
                // Tapping a stem image opens that image's URL in a centred photo dialog.
                questionView.setStemImgListener { netUrl: String? -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(questionView.context, netUrl) }
                questionView.tag = questionBean //大题语音题专用
                // Play and pause both forward the same onClick with the question view, so the
                // receiver gets nothing that tells the two apart.
                questionView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {
                    override fun play() {
                        if (null != onClickListener) {
                            onClickListener!!.onClick(questionView)
                        }
                    }

                    override fun pause() {
                        if (null != onClickListener) {
                            onClickListener!!.onClick(questionView)
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showLong(questionView.context, e.message)
            }
        }

        /**
         * Picks a render mode and decides whether student answers are shown. A doing or closed
         * question is browsed without answers. A son question is finished with answers. A parent
         * with no answer is shown in teacher browse without answers, and any other parent is
         * finished with answers.
         */
        private fun buildQtQuestion(isSonQuestion: Boolean): QTQuestion {
            val qtQuestion: QTQuestion
            val isShowStudentData: Boolean //是否展示学生答案数据
            // && binds tighter than ||, so either flag being true on a non-null bean selects
            // browse mode.
            if (questionBean != null && questionBean!!.isTopicDoing || questionBean != null && questionBean!!.isCloseAnswer) { //关闭答题状态
                qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList())
                isShowStudentData = false
            } else {
                if (isSonQuestion) {
                    qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList())
                    isShowStudentData = true
                } else {
                    // A null, empty or literal [] studentAnswer counts as unanswered. For example,
                    // [] leads to teacher browse.
                    val isTeacherBrowse = questionBean?.studentQuestionBean?.studentAnswer.isNullOrEmpty() || TextUtils.equals(questionBean?.studentQuestionBean?.studentAnswer, "[]")
                    if (isTeacherBrowse) {
                        qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList())
                        isShowStudentData = false
                    } else {
                        qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList())
                        isShowStudentData = true
                    }
                }
            }
            // Answers are restored only when data is to be shown and studentQuestionBean exists. A
            // son row with no studentQuestionBean is rendered in finish mode without restored
            // answers.
            if (null != questionBean?.studentQuestionBean && isShowStudentData) {
                //如果有学生答案,回显答案
                if (questionBean?.scene == 1) {  //云作业数据回显
                    val studentAnswer = questionBean?.studentQuestionBean?.studentAnswer
                    YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, studentAnswer)
                } else {
                    val studentAnswer = questionBean?.studentQuestionBean?.studentAnswer
                    TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, studentAnswer)
                }
            }
            return qtQuestion
        }

        private fun bindQuestionFooter(isSonQuestion: Boolean) {
            val itemView = itemView
            //题目分析
            if (questionBean?.explainContent.isNullOrEmpty() || questionBean != null && questionBean!!.isTopicDoing || questionBean != null && questionBean!!.isCloseAnswer) {
                itemView.findViewById<View>(R.id.ll_explain).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.ll_explain).visibility = View.VISIBLE
                KotlinUtils.setRichText(questionBean!!.explainContent!!, itemView.findViewById<View>(R.id.tv_explain) as TextView)
            }
            //标签 知识图谱
            if (!questionBean?.tagRelationBeans.isNullOrEmpty()) {
                itemView.findViewById<View>(R.id.flow_tag_view).visibility = View.VISIBLE
                // A new TagAdapter on each bind keeps a recycled row from showing the previous
                // item's tags.
                val adapter = TagAdapter()
                (itemView.findViewById<View>(R.id.flow_tag_view) as FlowTagView).adapter = adapter
                adapter.addAll(questionBean!!.tagRelationBeans)
                (itemView.findViewById<View>(R.id.flow_tag_view) as FlowTagView).setOnTagClickListener { parent, view, position ->
                    view.tag = questionBean!!.tagRelationBeans!![position]
                    if (null != onClickListener) {
                        onClickListener!!.onClick(view)
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the tag area's space in the layout.
                itemView.findViewById<View>(R.id.flow_tag_view).visibility = View.INVISIBLE
            }

            //查看所有变式题
            val tvCheckAllQuestions = itemView.findViewById<TextView>(R.id.tv_check_all_questions)
            // The button needs the adapter flag and at least one son question id.
            if (checkAllSonQuestionsEnable && null != questionBean && !questionBean!!.sonQuestionIds.isNullOrEmpty()) {
                tvCheckAllQuestions.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.tv_check_all_questions).tag = questionBean
                itemView.findViewById<View>(R.id.tv_check_all_questions).setOnClickListener(onClickListener)
            } else {
                tvCheckAllQuestions.visibility = View.GONE
            }

            //反馈题目错误
            val llTopicReportError = itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error)
            // Error reporting is offered only on parent rows.
            if (isSonQuestion) {
                llTopicReportError.visibility = View.GONE
            } else {
                llTopicReportError.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.ll_topic_report_error).tag = questionBean
                itemView.findViewById<View>(R.id.ll_topic_report_error).setOnClickListener(onClickListener)
            }
        }
    }
}
