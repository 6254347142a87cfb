/*
 * Binds wrong-question records to list rows: each QuestionBean becomes a header, a rendered
 * question body and a footer inside one row layout. The adapter's convert copies its three
 * settings (click listener, knowledge-subject flag, show-all-sub-questions flag) into the holder,
 * then calls bindData. bindData runs head, body and footer binding in that order, each reading the
 * questionBean field it has just stored. Every clickable view gets the bean as its tag and shares
 * the one outer listener, so that listener must tell actions apart by view id and read the bean
 * from the tag. Rows are reused, so each branch sets visibility in both directions.
 */
package com.xh.abrustu.englishword.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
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
 * Uses the load-more support mixed in through LoadMoreModule; the row layout comes from another
 * module's R class, so item_subject_wrong_question must exist there with every id looked up below.
 */
class SubjectWrongQuestionAdapter : BaseQuickAdapter<QuestionBean, SubjectWrongQuestionAdapter.QuestionHolder>(com.xh.abrustu.math.R.layout.item_subject_wrong_question), LoadMoreModule {

    /**
     * Shared by every clickable view in every row; it is handed to each holder on each bind, so
     * setting it before binding is what makes clicks reach it.
     */
    var onClickListener: View.OnClickListener? = null
    var isKnowledgeSubject: Boolean = false //是否是知识点目录下的错题，决定是否显示“攻克”按钮
    var checkAllSonQuestionsEnable: Boolean = true // 是否显示“查看全部小题”入口


    /**
     * Holds per-row copies of the adapter settings, so the values used are those present when the
     * row was last bound.
     */
    class QuestionHolder(view: View) : BaseViewHolder(view) {

        var onClickListener: View.OnClickListener? = null
        var isKnowledgeSubject: Boolean = false // 当前试题分组是否是知识点目录
        var checkAllSonQuestionsEnable: Boolean = true // 是否显示“查看全部小题”入口

        /**
         * Set at the start of bindData and read by every later bind step; it is null only before
         * the first bind, and each step guards for that case.
         */
        private var questionBean: QuestionBean? = null

        fun bindData(questionBean: QuestionBean) {
            AppMethodBeat.i(1486) // hook method when disabled
            this.questionBean = questionBean
            // Only this flag picks the sub-question path for head, body and footer; it is worked
            // out once here and passed down.
            val isSonQuestion = TopicUtil.isSonQuestion(questionBean.parentQuestionId)
            //试题头
            bindQuestionHead(isSonQuestion)
            //试题题干
            bindQuestion(isSonQuestion)
            //底部区域
            bindQuestionFooter(isSonQuestion)
            AppMethodBeat.o(1486) // hook method when disabled
        }

        //绑定试题头
        private fun bindQuestionHead(isSonQuestion: Boolean) {
            AppMethodBeat.i(1487) // hook method when disabled
            val convertView = itemView
            // Sub-questions take a simplified header and return early; the closing AppMethodBeat.o
            // call sits before the return so each i call still has its matching o.
            if (isSonQuestion) {
                bindSonQuestionHead()
                AppMethodBeat.o(1487) // hook method when disabled
                return
            }
            //试题头分割线
            if (questionBean != null) {
                // Questions from index 2 on show the parent divider above them, and the first
                // question shows none; for example index 3 shows parent_divider_line and index 1
                // hides both lines.
                if (questionBean!!.index > 1) {
                    convertView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                    convertView.findViewById<View>(R.id.parent_divider_line).visibility = View.VISIBLE
                } else {
                    convertView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                    convertView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
                }
            } else {
                convertView.findViewById<View>(R.id.son_divider_line).visibility = View.GONE
                convertView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
            }
            //试题来源
            convertView.findViewById<TextView>(R.id.tv_question_source).visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.tv_question_source).text = questionBean?.questionSource
            // Built by string concatenation, so index 3 shows "第3题"; a null bean would give the
            // text "null" in the middle.
            convertView.findViewById<TextView>(R.id.tv_question_index).text = "第" + questionBean?.index + "题"
            //我的微课
            convertView.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = if (questionBean != null && questionBean!!.hasMicroLecture()) View.VISIBLE else View.GONE
            convertView.findViewById<ImageView>(R.id.iv_micro_lecture).tag = questionBean
            convertView.findViewById<ImageView>(R.id.iv_micro_lecture).setOnClickListener(onClickListener)
            //收藏试题
            val topicCollectSrc = if (questionBean != null && questionBean!!.collectType == 1)
                com.xh.abrutchrank.R.mipmap.collect_checked
            else
                com.xh.abrutchrank.R.mipmap.collect_unchecked
            convertView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.VISIBLE
            convertView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(topicCollectSrc)
            convertView.findViewById<ImageView>(R.id.iv_topic_collect).tag = questionBean
            convertView.findViewById<ImageView>(R.id.iv_topic_collect).setOnClickListener(onClickListener)
            //已解决
            convertView.findViewById<ImageView>(R.id.iv_is_doing).visibility = if (questionBean != null && questionBean!!.isTopicDoing) View.VISIBLE else View.GONE
            //订正作业试题是否关闭答案了
            val hasCloseAnswer = questionBean != null && questionBean!!.isCloseAnswer
            convertView.findViewById<ImageView>(R.id.iv_close_answer).visibility = if (hasCloseAnswer) View.VISIBLE else View.GONE
            //一键求助
            convertView.findViewById<TextView>(R.id.tv_reanswer).visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.tv_reanswer).tag = questionBean
            convertView.findViewById<TextView>(R.id.tv_reanswer).setOnClickListener(onClickListener)
            //试题头分割线
            convertView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            if (KotlinUtils.judgeViewListStatus(convertView.findViewById<ImageView>(R.id.iv_micro_lecture))) {
                convertView.findViewById<View>(R.id.view_split_one).visibility = View.VISIBLE
            }
            //订正状态、攻克、便签
            setCorrectAndOvercomeStatus()
            AppMethodBeat.o(1487) // hook method when disabled
        }


        private fun bindSonQuestionHead() {
            // Hides every header control a parent row might have left visible, including the
            // status, overcome and note labels that only setCorrectAndOvercomeStatus would
            // otherwise manage.
            AppMethodBeat.i(1489) // hook method when disabled
            val convertView = itemView
            convertView.findViewById<View>(R.id.son_divider_line).visibility = View.VISIBLE
            convertView.findViewById<View>(R.id.parent_divider_line).visibility = View.GONE
            convertView.findViewById<TextView>(R.id.tv_question_source).visibility = View.GONE
            // Shows parent and own index joined by a dash, for example parentIndex 2 and index 3
            // give "2-3".
            convertView.findViewById<TextView>(R.id.tv_question_index).text = String.format(Locale.getDefault(), "%d-%d", questionBean?.parentIndex, questionBean?.index)
            convertView.findViewById<ImageView>(R.id.iv_micro_lecture).visibility = View.GONE
            convertView.findViewById<View>(R.id.view_split_one).visibility = View.GONE
            convertView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.GONE
            convertView.findViewById<TextView>(R.id.tv_correct_status).visibility = View.GONE
            convertView.findViewById<TextView>(R.id.tv_overcome).visibility = View.GONE
            convertView.findViewById<TextView>(R.id.tv_note).visibility = View.GONE
            convertView.findViewById<ImageView>(R.id.iv_is_doing).visibility = View.GONE
            convertView.findViewById<ImageView>(R.id.iv_close_answer).visibility = View.GONE
            convertView.findViewById<TextView>(R.id.tv_reanswer).visibility = View.GONE
            AppMethodBeat.o(1489) // hook method when disabled
        }

        /**
         * 订正试题的“订正状态”、“攻克状态”、“便签”文字显示
         */
        private fun setCorrectAndOvercomeStatus() {
            AppMethodBeat.i(1492) // hook method when disabled
            val convertView = itemView
            convertView.findViewById<TextView>(R.id.tv_correct_status).visibility = View.VISIBLE
            // correctStatus 1 means grey "已改正"; any other value, null included, gives red "未改正".
            // The colour is set inside each branch before the text is returned.
            convertView.findViewById<TextView>(R.id.tv_correct_status).text = if (questionBean?.correctStatus == 1) {
                convertView.findViewById<TextView>(R.id.tv_correct_status).setTextColor(convertView.resources.getColor(com.xh.abrutchrank.R.color.color_999999))
                "已改正"
            } else {
                convertView.findViewById<TextView>(R.id.tv_correct_status).setTextColor(convertView.resources.getColor(com.xh.common.R.color.color_d0021b))
                "未改正"
            }

            // Hidden by default so that a reused row from a knowledge subject does not keep the
            // button.
            convertView.findViewById<TextView>(R.id.tv_overcome).visibility = View.GONE
            //订正试题已经攻克、未攻克状态(订正试题：关联了知识树结点，存在攻克按钮  非订正试题：不存在攻克按钮)
            if (isKnowledgeSubject && !questionBean?.tagRelationBeans.isNullOrEmpty()) {
                convertView.findViewById<TextView>(R.id.tv_overcome).visibility = View.VISIBLE
                val hasOvercome = questionBean?.conquerStatus == 1
                // conquerStatus 1 shows a plain, non-clickable label; other values show an
                // outlined button whose tag and listener are set so the click can find the bean.
                if (hasOvercome) {
                    //已攻克
                    convertView.findViewById<TextView>(R.id.tv_overcome).isClickable = false
                    convertView.findViewById<TextView>(R.id.tv_overcome).text = "已攻克"
                    convertView.findViewById<TextView>(R.id.tv_overcome).setTextColor(convertView.resources.getColor(com.xh.abrutchrank.R.color.color_999999))
                    convertView.findViewById<TextView>(R.id.tv_overcome).background = null
                } else {
                    //攻克
                    convertView.findViewById<TextView>(R.id.tv_overcome).isClickable = true
                    convertView.findViewById<TextView>(R.id.tv_overcome).text = "攻克"
                    convertView.findViewById<TextView>(R.id.tv_overcome).setTextColor(convertView.resources.getColor(com.xh.abrutchrank.R.color.color_6c9fff))
                    convertView.findViewById<TextView>(R.id.tv_overcome).setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
                    convertView.findViewById<TextView>(R.id.tv_overcome).tag = questionBean
                    convertView.findViewById<TextView>(R.id.tv_overcome).setOnClickListener(onClickListener)
                }
            }
            //试题便签
            convertView.findViewById<TextView>(R.id.tv_note).visibility = View.VISIBLE
            // A null or empty note shows an outlined "+ 便签" button; any text shows "我的便签" without
            // a background. Both states share the listener below.
            if (questionBean?.note.isNullOrEmpty()) {
                //无笔记
                convertView.findViewById<TextView>(R.id.tv_note).setBackgroundResource(com.xh.common.R.drawable.shape_stroke_blue)
                convertView.findViewById<TextView>(R.id.tv_note).text = "+ 便签"
            } else {
                //有笔记
                convertView.findViewById<TextView>(R.id.tv_note).background = null
                convertView.findViewById<TextView>(R.id.tv_note).text = "我的便签"
            }
            convertView.findViewById<TextView>(R.id.tv_note).tag = questionBean
            convertView.findViewById<TextView>(R.id.tv_note).setOnClickListener(onClickListener)
            AppMethodBeat.o(1492) // hook method when disabled
        }

        /**
         * 绑定试题题干
         */
        private fun bindQuestion(isSonQuestion: Boolean) {
            AppMethodBeat.i(1493) // hook method when disabled
            val convertView = itemView
            //听力播放按钮的处理
            val ivPlayVoice = convertView.findViewById<ImageView>(R.id.iv_play_voice)
            // The separate play button shows only when questionUserType equals 2301; other types
            // hide it.
            if (questionBean != null && 2301 == questionBean!!.questionUserType) {
                ivPlayVoice.tag = questionBean
                ivPlayVoice.setOnClickListener(onClickListener)
                ivPlayVoice.visibility = View.VISIBLE
            } else {
                ivPlayVoice.visibility = View.GONE
            }
            //试题题干
            val qtQuestionView = convertView.findViewById<QTQuestionView>(R.id.qt_question_view)
            // Building or setting the question can throw; the exception is printed and its message
            // shown as a long toast, and binding carries on to the footer.
            try {
                //构建QTQuestion
                val qtQuestion = buildQtQuestion(isSonQuestion)
                qtQuestionView.setQuestion(qtQuestion)
                // Tapping a stem image opens a centred photo dialog with that image URL.
                qtQuestionView.setStemImgListener { url ->
                    AppMethodBeat.i(1497) // hook method when disabled
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.context, url)
                    AppMethodBeat.o(1497) // hook method when disabled
                }
                // Play and pause both call the shared listener with this view, so the listener
                // must use the view's tag (the bean) and its own state to tell the two apart.
                qtQuestionView.tag = questionBean
                qtQuestionView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {
                    override fun play() {
                        AppMethodBeat.i(1483) // hook method when disabled
                        onClickListener?.onClick(qtQuestionView)
                        AppMethodBeat.o(1483) // hook method when disabled
                    }

                    override fun pause() {
                        AppMethodBeat.i(1484) // hook method when disabled
                        onClickListener?.onClick(qtQuestionView)
                        AppMethodBeat.o(1484) // hook method when disabled
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showLong(qtQuestionView.context, e.message)
            }
            AppMethodBeat.o(1493) // hook method when disabled
        }


        /**
         * 子题和父题都会回调此方法
         *
         * @return QTQuestion
         */
        private fun buildQtQuestion(isSonQuestion: Boolean): QTQuestion {
            AppMethodBeat.i(1494) // hook method when disabled
            //试题进行中或已关闭答案时只浏览，不恢复作答
            val isNeedRecover: Boolean
            // Picks the render mode in priority order. A question that is doing or has closed
            // answers is browse-only, with no answer restored. Any sub-question is shown finished
            // and restores answers. A parent restores only when it has a real answer.
            val qtQuestion = if ((questionBean != null && questionBean!!.isTopicDoing) || (questionBean != null && questionBean!!.isCloseAnswer)) {
                isNeedRecover = false
                TopicUtil.getQtQuestionForBrowse(questionBean as QTQuestionContent?, TopicUtil.getQTQuestionEntityList())
            } else if (isSonQuestion) {
                isNeedRecover = true
                TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent?, TopicUtil.getQTQuestionEntityList())
            } else {
                //父题有作答时恢复作答，否则按老师浏览方式显示
                val studentAnswer = questionBean?.studentQuestionBean?.studentAnswer
                // An answer counts only if it is non-empty and not the literal "[]"; for example
                // "[]" gives false, so the parent falls through to teacher-browse mode.
                isNeedRecover = !studentAnswer.isNullOrEmpty() && !TextUtils.equals(studentAnswer, "[]")
                if (isNeedRecover) {
                    TopicUtil.getQtQuestionForFinish(questionBean as QTQuestionContent?, TopicUtil.getQTQuestionEntityList())
                } else {
                    TopicUtil.getQtQuestionForTeacherBrowse(questionBean as QTQuestionContent?, TopicUtil.getQTQuestionEntityList())
                }
            }
            //恢复学生的作答
            if (questionBean?.studentQuestionBean != null && isNeedRecover) {
                // Only scene 1 uses the Yunzuoye restore; a null scene or any other value uses the
                // general TopicUtil restore with a null first argument.
                val isYunZuoYeSceneType = questionBean != null && questionBean!!.scene != null && questionBean!!.scene == 1
                if (isYunZuoYeSceneType) {
                    YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, questionBean?.studentQuestionBean?.studentAnswer)
                } else {
                    TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, questionBean?.studentQuestionBean?.studentAnswer)
                }
            }
            AppMethodBeat.o(1494) // hook method when disabled
            return qtQuestion
        }


        /**
         * 绑定试题底部区域
         */
        private fun bindQuestionFooter(isSonQuestion: Boolean) {
            AppMethodBeat.i(1496) // hook method when disabled
            val convertView = itemView
            /**试题解析区域 */
            if (questionBean?.explainContent.isNullOrEmpty() || (questionBean != null && questionBean!!.isTopicDoing) || (questionBean != null && questionBean!!.isCloseAnswer)) {
                convertView.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.GONE
            } else {
                convertView.findViewById<FrameLayout>(R.id.ll_explain).visibility = View.VISIBLE
                // The non-null assertion holds because the branch above has already ruled out a
                // null or empty explanation.
                KotlinUtils.setRichText(questionBean?.explainContent!!, convertView.findViewById<XHRichText>(R.id.tv_explain))
            }
            /**试题知识树区域 */
            val isEmpty = questionBean?.tagRelationBeans.isNullOrEmpty()
            if (isEmpty) {
                // INVISIBLE rather than GONE, so the tag area keeps its space in the row even when
                // there are no tags.
                convertView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.INVISIBLE
            } else {
                convertView.findViewById<FlowTagView>(R.id.flow_tag_view).visibility = View.VISIBLE
                // A new TagAdapter is made on each bind, so tags from a recycled row are not
                // carried over.
                val tagAdapter = TagAdapter()
                convertView.findViewById<FlowTagView>(R.id.flow_tag_view).adapter = tagAdapter
                tagAdapter.addAll(questionBean?.tagRelationBeans)
                convertView.findViewById<FlowTagView>(R.id.flow_tag_view).setOnTagClickListener { parent, view, position ->
                    AppMethodBeat.i(1498) // hook method when disabled
                    // The clicked tag view gets the tag relation at that position as its tag
                    // before the shared listener is called, so the listener receives a tag bean
                    // here, not a question bean.
                    view.tag = questionBean!!.tagRelationBeans!!.get(position)
                    onClickListener?.onClick(view)
                    AppMethodBeat.o(1498) // hook method when disabled
                }
            }
            /** 查看全部小题区域 */
            if (checkAllSonQuestionsEnable && !questionBean?.sonQuestionIds.isNullOrEmpty()) {
                convertView.findViewById<TextView>(R.id.tv_check_all_questions).visibility = View.VISIBLE
                convertView.findViewById<TextView>(R.id.tv_check_all_questions).tag = questionBean
                convertView.findViewById<TextView>(R.id.tv_check_all_questions).setOnClickListener(this.onClickListener)
            } else {
                convertView.findViewById<TextView>(R.id.tv_check_all_questions).visibility = View.GONE
            }
            /** 试题纠错区域(子题不显示) */
            if (isSonQuestion) {
                convertView.findViewById<LinearLayout>(R.id.ll_topic_report_error).visibility = View.GONE
            } else {
                convertView.findViewById<LinearLayout>(R.id.ll_topic_report_error).tag = questionBean
                convertView.findViewById<LinearLayout>(R.id.ll_topic_report_error).setOnClickListener(this.onClickListener)
                convertView.findViewById<LinearLayout>(R.id.ll_topic_report_error).visibility = View.VISIBLE
            }
            AppMethodBeat.o(1496) // hook method when disabled
        }
    }

    /**
     * Only delegates to the library's default module between the AppMethodBeat calls, so load-more
     * behaves as BaseQuickAdapter defines it.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        AppMethodBeat.i(1490) // hook method when disabled
        val baseLoadMoreModule = super.addLoadMoreModule(baseQuickAdapter)
        AppMethodBeat.o(1490) // hook method when disabled
        return baseLoadMoreModule
    }

    /**
     * The settings are copied before bindData because the bind steps read the holder's copies, not
     * the adapter's fields. Changing an adapter setting affects a row only when that row is next
     * bound.
     */
    override fun convert(helper: QuestionHolder, item: QuestionBean) {
        AppMethodBeat.i(1488) // hook method when disabled
        helper.isKnowledgeSubject = isKnowledgeSubject
        helper.checkAllSonQuestionsEnable = checkAllSonQuestionsEnable
        helper.onClickListener = onClickListener
        helper.bindData(item)
        AppMethodBeat.o(1488) // hook method when disabled
    }
}
