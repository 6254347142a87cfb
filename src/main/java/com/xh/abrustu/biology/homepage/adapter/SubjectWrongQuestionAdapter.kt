/*
 * Binds the rows of a wrong-question list, built on BaseQuickAdapter with load-more support.
 * Before each bind, the adapter copies three settings into the holder: the knowledge-subject flag,
 * the son-question toggle and the shared click listener. The holder first checks
 * TopicUtil.isSonQuestion on parentQuestionId, then fills the header, the question body and the
 * footer in that order. Each clickable view gets the current QuestionBean as its tag and the same
 * shared listener, so that listener must tell actions apart by view and read the bean from the
 * tag.
 */
package com.xh.abrustu.biology.homepage.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.biology.R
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
 * One row layout serves both parent questions and son questions; the holder picks which views to
 * show for each.
 */
class SubjectWrongQuestionAdapter :
    BaseQuickAdapter<QuestionBean, SubjectWrongQuestionAdapter.QuestionHolder>(R.layout.item_subject_wrong_question), LoadMoreModule {


    /**
     * When true, and the bean has tag relations, the overcome button is shown; otherwise it is
     * hidden.
     */
    var isKnowledgeSubject = false

    /**
     * A single listener is shared by every action in every row. Because convert copies it on each
     * bind, a new value reaches only rows that are bound afterwards.
     */
    var onClickListener: View.OnClickListener? = null

    /**
     * This alone does not show the check-all button; the bean's sonQuestionIds must also be
     * non-empty.
     */
    var checkAllSonQuestionsEnable = true

    /**
     * The settings are copied before bindData because the bind helpers read the holder's fields.
     * Binding first would use the holder's defaults, or the values left from the last row it held.
     */
    override fun convert(helper: QuestionHolder, item: QuestionBean) {
        helper.isKnowledgeSubject = isKnowledgeSubject
        helper.checkAllSonQuestionsEnable = checkAllSonQuestionsEnable
        helper.onClickListener = onClickListener
        helper.bindData(item)
    }

    /**
     * Holds the bean being bound. Each helper looks up views by id and sets visibility in both
     * branches, so a recycled row does not keep the last row's state.
     */
    class QuestionHolder(view: View) : BaseViewHolder(view) {

        /**
         * Stays null only until the first bindData call. The helpers still guard against null with
         * ?. or explicit checks.
         */
        private var questionBean : QuestionBean? = null

        var onClickListener: View.OnClickListener? = null

        var isKnowledgeSubject = false

        //  查看所有题目
        var checkAllSonQuestionsEnable = true

        /**
         * The bean is stored first because every helper below reads it from the field rather than
         * from a parameter.
         */
        fun bindData(questionBean: QuestionBean) {

            this.questionBean = questionBean

            // Son questions get a reduced header, finish-mode answer restore and no report-error
            // entry. Parent questions get the full set.
            if (TopicUtil.isSonQuestion(questionBean.parentQuestionId)) {
                bindQuestionHead(true)
                bindQuestion(true)
                bindQuestionFooter(true)
            } else {
                bindQuestionHead(false)
                bindQuestion(false)
                bindQuestionFooter(false)
            }

        }

        private fun bindQuestionHead(isSonQuestion: Boolean){

            if (isSonQuestion){
                bindSonQuestionHead()
                return
            }

            val itemView = itemView
            // An index above 1 shows the parent divider, so index 3 draws a line above the row.
            // Index 1 or lower shows no divider at all.
            if (questionBean!= null && questionBean!!.index > 1){
                itemView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
            }

            itemView.findViewById<TextView>(R.id.tv_question_source).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_question_source).text = questionBean?.questionSource
            // Shows the index as "第N题". If the bean were null, the text would read "第null题".
            itemView.findViewById<TextView>(R.id.tv_question_index).text = "第${questionBean?.index}题"


            // The micro-lecture icon is hidden when the bean reports no micro lecture. It is
            // tagged and wired either way.
            var hasMicroLecture = questionBean != null && questionBean!!.hasMicroLecture()
            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = if (hasMicroLecture) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).tag = questionBean
            itemView.findViewById<ImageView>(R.id.iv_micro_lecture).setOnClickListener(onClickListener)

            // A collectType of exactly 1 shows the checked image; any other value shows the
            // unchecked one.
            var collectImgRes = if (questionBean != null && questionBean!!.collectType == 1) R.mipmap.collect_checked else R.mipmap.collect_unchecked
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(collectImgRes)

            itemView.findViewById<ImageView>(R.id.iv_topic_collect).tag = questionBean
            itemView.findViewById<ImageView>(R.id.iv_topic_collect).setOnClickListener(onClickListener)

            itemView.findViewById<ImageView>(R.id.iv_is_doing).visibility = if (questionBean != null && questionBean!!.isTopicDoing) View.VISIBLE else View.GONE

            itemView.findViewById<ImageView>(R.id.iv_close_answer).visibility = if (questionBean != null && questionBean!!.isCloseAnswer) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.tv_reanswer).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_reanswer).tag = questionBean
            itemView.findViewById<TextView>(R.id.tv_reanswer).setOnClickListener(onClickListener)

            // split_one is reset to GONE first, so a recycled row cannot keep it visible. It is
            // shown again only when judgeViewListStatus returns true for the array, which holds
            // only the micro-lecture icon.
            itemView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            // 只要有显示一个，均显示该 split_one
            var allViewList = arrayOf<View>(itemView.findViewById<ImageView>(R.id.iv_micro_lecture))
            val judgeStatus = KotlinUtils.judgeViewListStatus(*allViewList)
            if (judgeStatus){
                itemView.findViewById<View>(R.id.view_split_one).visibility = View.VISIBLE
            }
            // Correct and overcome status is set only for parent rows. bindSonQuestionHead hides
            // those views instead.
            setCorrectAndOvercomeStatus()

        }

        @SuppressLint("SetTextI18n")
        private fun bindSonQuestionHead() {

            val itemView = itemView

            itemView.findViewById<View>(R.id.son_divider_line).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE

            itemView.findViewById<TextView>(R.id.tv_question_source).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_question_index).text = String.format(Locale.getDefault(),"%d-%d",questionBean?.parentIndex, questionBean?.index)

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
         * Sets the correct-status label, the optional overcome button and the note button for a
         * parent row.
         */
        private fun setCorrectAndOvercomeStatus() {

            var itemView = itemView

            itemView.findViewById<TextView>(R.id.tv_correct_status).visibility = View.VISIBLE

            val correctStatus = questionBean != null && questionBean!!.correctStatus == 1
            // Each branch sets the text color as a side effect and then yields the label. A
            // correctStatus of 1 gives grey "已改正"; any other value gives red "未改正".
            itemView.findViewById<TextView>(R.id.tv_correct_status).text = if (correctStatus){
                itemView.findViewById<TextView>(R.id.tv_correct_status).setTextColor(itemView.resources.getColor(R.color.color_999999))
                "已改正"
            }else{
                itemView.findViewById<TextView>(R.id.tv_correct_status).setTextColor(itemView.resources.getColor(R.color.color_d0021b))
                "未改正"
            }

            // The same condition controls visibility here and whether the branch below runs. A row
            // that fails it keeps tv_overcome hidden, and its text and background are not touched.
            itemView.findViewById<TextView>(R.id.tv_overcome).visibility = if (isKnowledgeSubject && !questionBean?.tagRelationBeans.isNullOrEmpty()) View.VISIBLE else View.GONE
            val havOvercome = questionBean != null && questionBean!!.conquerStatus == 1
            if (isKnowledgeSubject && !questionBean?.tagRelationBeans.isNullOrEmpty()){
                // A conquered question (conquerStatus 1) gets a plain, non-clickable label. Any
                // other status gets a blue-outlined button that is tagged and wired to the
                // listener.
                if (havOvercome){
                    itemView.findViewById<TextView>(R.id.tv_overcome).isClickable = false
                    itemView.findViewById<TextView>(R.id.tv_overcome).text = "已攻克"
                    itemView.findViewById<TextView>(R.id.tv_overcome).setTextColor(itemView.resources.getColor(R.color.color_999999))
                    itemView.findViewById<TextView>(R.id.tv_overcome).background = null
                }else{
                    itemView.findViewById<TextView>(R.id.tv_overcome).isClickable = true
                    itemView.findViewById<TextView>(R.id.tv_overcome).text = "攻克"
                    itemView.findViewById<TextView>(R.id.tv_overcome).setTextColor(itemView.resources.getColor(R.color.color_6c9fff))
                    itemView.findViewById<TextView>(R.id.tv_overcome).setBackgroundResource(R.drawable.shape_stroke_blue)
                    itemView.findViewById<TextView>(R.id.tv_overcome).tag = questionBean
                    itemView.findViewById<TextView>(R.id.tv_overcome).setOnClickListener(onClickListener)
                }
            }

            itemView.findViewById<TextView>(R.id.tv_note).visibility = View.VISIBLE
            // An empty or null note shows the outlined "+ 便签" button. An existing note shows
            // "我的便签" without a background. Both cases stay clickable.
            itemView.findViewById<TextView>(R.id.tv_note).text = if (questionBean?.note.isNullOrEmpty()){
                itemView.findViewById<TextView>(R.id.tv_note).setBackgroundResource(R.drawable.shape_stroke_blue)
                "+ 便签"
            }else{
                itemView.findViewById<TextView>(R.id.tv_note).background = null
                "我的便签"
            }
            itemView.findViewById<TextView>(R.id.tv_note).tag = questionBean
            itemView.findViewById<TextView>(R.id.tv_note).setOnClickListener(onClickListener)

        }

        /**
         * The voice icon is shown and wired only when questionUserType equals 2301.
         */
        private fun bindQuestion(isSonQuestion: Boolean) {

            itemView.findViewById<ImageView>(R.id.iv_play_voice).visibility =
                if (questionBean?.questionUserType == 2301) View.VISIBLE else View.GONE
            if (questionBean?.questionUserType == 2301) {
                itemView.findViewById<ImageView>(R.id.iv_play_voice).tag = questionBean
                itemView.findViewById<ImageView>(R.id.iv_play_voice).setOnClickListener(onClickListener)
            }

            itemView.findViewById<QTQuestionView>(R.id.qt_question_view).apply {
                // Build and bind failures are caught here, then printed and shown as a long toast.
                // The header and footer still bind, because bindData carries on.
                try {
                    val qtQuestion: QTQuestion = buildQtQuestion(isSonQuestion)
                    setQuestion(qtQuestion)
                    setStemImgListener {
                        DoSpellWordDialog.showPhotoViewCustomCenterDialog(this.context,it)
                    }
                    tag = questionBean
                    // Play and pause both pass the QTQuestionView, which is tagged with the bean,
                    // to the shared listener. The listener cannot tell from the call alone which
                    // of the two was pressed.
                    setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener{
                        override fun play() {
                            onClickListener?.onClick(this@apply)
                        }

                        override fun pause() {
                            onClickListener?.onClick(this@apply)
                        }
                    })
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ToastUtil.showLong(this.context, ex.message)
                }
            }
        }

        /**
         * Chooses how the question is shown. A bean that is in progress (isTopicDoing) or has
         * closed answers is read-only and uses browse mode. A son question uses finish mode. A
         * parent question uses teacher-browse mode when its answer is empty or "[]", and finish
         * mode otherwise.
         */
        private fun buildQtQuestion(isSonQuestion: Boolean): QTQuestion {
            // 在做即闭答均展示题目、答案及答案解析
            var isDoOrClose = questionBean?.isTopicDoing == true
            var isReadOnly = isDoOrClose || questionBean?.isCloseAnswer == true

            // only questions opened for finishing get the student's answer restored
            var isFinish = false
            // The casts need QuestionBean to be a QTQuestionContent. A null bean casts to null
            // because the target type is nullable. A mismatch would throw ClassCastException,
            // which the try in bindQuestion catches.
            val qtQuestionContent = if (isReadOnly) {
                TopicUtil.getQtQuestionForBrowse(
                    questionBean as QTQuestionContent?,
                    TopicUtil.getQTQuestionEntityList()
                )
            } else {
                if (isSonQuestion) {
                    isFinish = true
                    TopicUtil.getQtQuestionForFinish(
                        questionBean as QTQuestionContent?,
                        TopicUtil.getQTQuestionEntityList()
                    )
                } else {
                    val stuAnswer = questionBean?.studentQuestionBean?.studentAnswer
                    // For example, a parent question with studentAnswer "[]" takes teacher-browse
                    // mode. isFinish stays false, so no answer is restored below.
                    if (stuAnswer.isNullOrEmpty() || TextUtils.equals(stuAnswer, "[]")) {
                        TopicUtil.getQtQuestionForTeacherBrowse(
                            questionBean as QTQuestionContent?,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    } else {
                        isFinish = true
                        TopicUtil.getQtQuestionForFinish(
                            questionBean as QTQuestionContent?,
                            TopicUtil.getQTQuestionEntityList()
                        )
                    }
                }
            }

            // Answers are restored only in finish mode and only when a studentQuestionBean exists.
            // So a son question without one shows finish mode with nothing restored.
            val isBlankQuestion = questionBean?.studentQuestionBean != null && isFinish
            if (isBlankQuestion) {

                // Scene 1 uses the Yunzuoye recovery routine. Any other scene, including null,
                // uses TopicUtil's routine with a null first argument.
                val isPresetQuestion =
                    questionBean != null && questionBean?.scene != null && questionBean?.scene == 1

                if (isPresetQuestion) {
                    val stuAnswer = questionBean?.studentQuestionBean?.studentAnswer
                    YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(
                        qtQuestionContent,
                        stuAnswer
                    )
                } else {
                    val studentAnswer = questionBean?.studentQuestionBean?.studentAnswer
                    TopicUtil.recoverStudentAnswerDataIml(
                        null,
                        qtQuestionContent,
                        studentAnswer
                    )
                }
            }
            return qtQuestionContent

        }

        /**
         * Fills the explanation, the tag flow, the check-all button and the report-error entry,
         * each with its own visibility rule.
         */
        private fun bindQuestionFooter(isSonQuestion: Boolean) {

            val itemView = itemView
            // 解析
            if (questionBean?.explainContent.isNullOrEmpty() ||  questionBean != null && questionBean!!.isTopicDoing || questionBean != null && questionBean!!.isCloseAnswer){
                // Because && binds tighter than ||, the explanation is hidden if it is empty, if
                // the question is in progress, or if its answers are closed.
                itemView.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.GONE
            }else{
                itemView.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.VISIBLE
                // The !! cannot throw here: this branch is reached only when explainContent is
                // non-empty.
                KotlinUtils.setRichText(questionBean?.explainContent!!,itemView.findViewById(R.id.tv_explain))
            }
            // 考点
            if (questionBean?.tagRelationBeans.isNullOrEmpty()){
                // INVISIBLE keeps the tag area's space in the layout, where GONE would collapse
                // it.
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.INVISIBLE
            }else{
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.VISIBLE
                // A new TagAdapter is created on each bind, so tags from a recycled row are not
                // carried over.
                val tagAdapter = TagAdapter()
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).adapter = tagAdapter
                tagAdapter.addAll(questionBean?.tagRelationBeans)
                // The tapped tag view is tagged with the tag-relation bean at that position, not
                // the QuestionBean. The shared listener then receives it.
                itemView.findViewById<FlowTagView>(R.id.flow_tag_view).setOnTagClickListener { parent, view, position ->
                    view.tag = questionBean?.tagRelationBeans!![position]
                    onClickListener?.onClick(view)
                }
            }
            // 查看所有题目
            val checkAllVisible = checkAllSonQuestionsEnable && !questionBean?.sonQuestionIds.isNullOrEmpty()
            // The button is tagged and wired only when it is visible.
            itemView.findViewById<TextView>(R.id.tv_check_all_questions).visibility = if (checkAllVisible) View.VISIBLE else View.GONE
            if (checkAllVisible) {
                itemView.findViewById<TextView>(R.id.tv_check_all_questions).tag = questionBean
                itemView.findViewById<TextView>(R.id.tv_check_all_questions).setOnClickListener(onClickListener)
            }
            // 考生报错
            itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).visibility = if (isSonQuestion) View.GONE else View.VISIBLE
            // Only parent rows offer report-error. Son rows hide it and leave any earlier tag or
            // listener in place.
            if (!isSonQuestion) {
                itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).tag = questionBean
                itemView.findViewById<LinearLayout>(R.id.ll_topic_report_error).setOnClickListener(onClickListener)
            }
        }

    }

}
