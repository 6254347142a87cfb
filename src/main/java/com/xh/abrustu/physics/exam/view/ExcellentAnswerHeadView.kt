/*
 * Fills an exam answer header view for a group of questions. The header (question number,
 * micro-lecture icon and knowledge tags) comes from the first question, and each question in the
 * list then gets its own inflated item with its question body and an optional explanation.
 * contentView is inflated once, and setData may be called repeatedly because it clears the
 * question container first. Lecture clicks are passed to an optional OnChildItemClickListener that
 * the caller sets.
 */
package com.xh.abrustu.physics.exam.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.KotlinUtils
import com.xh.common.util.TopicUtil
import com.xh.common.widget.FlowTagView
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestionContent
import com.xh.richtext.XHRichText

class ExcellentAnswerHeadView(val context: Context, parent: ViewGroup) {

    /**
     * Inflated with attachToRoot false, so the caller must add contentView to a parent itself;
     * parent is only used for layout params.
     */
    var contentView: View =     LayoutInflater.from(context).inflate(R.layout.layout_excellent_answer_head, parent, false)
    fun setData(questionList: List<QuestionBean>) {
        // Expects a non-empty list; an empty one throws here, before the isNotEmpty check below is
        // reached.
        val questionBean = questionList[0]
        //设置题号
        contentView.findViewById<TextView>(id.txt_topic_index).text = "第" + questionBean.index + "题"
        val showVideo = questionBean.hasMicroLecture()
        // INVISIBLE rather than GONE, so the icon and split line keep their space and the header
        // layout does not shift.
        contentView.findViewById<ImageView>(id.txt_topic_lecture).visibility = if (showVideo) View.VISIBLE else View.INVISIBLE
        contentView.findViewById<View>(id.split_line).visibility = if (showVideo) View.VISIBLE else View.INVISIBLE
        // The listener field is read at click time, so a listener set after setData still receives
        // clicks; while it is null, clicks do nothing.
        contentView.findViewById<ImageView>(id.txt_topic_lecture).setOnClickListener {
            onChildItemClickListener?.onLectureClick()
        }

        //设置知识节点
        val tagRelationBeans = questionBean.getTagRelationBeans()
        if (tagRelationBeans.size == 0) {
            contentView.findViewById<FlowTagView>(id.flow_tag_knowledge_node).visibility = View.GONE
        } else {
            contentView.findViewById<FlowTagView>(id.flow_tag_knowledge_node).visibility = View.VISIBLE
            // Each setData call builds a fresh adapter, so tags from an earlier call are not kept.
            val adapter = TagAdapter()
            contentView.findViewById<FlowTagView>(id.flow_tag_knowledge_node).setAdapter(adapter)
            adapter.addAll(tagRelationBeans)
        }
        if (questionList.isNotEmpty()) {
            // Clearing first means repeated setData calls replace the items instead of appending
            // to them.
            contentView.findViewById<LinearLayout>(id.layout_questions_container).removeAllViews()
            for (qb in questionList) {
                //一道题为一个小项
                val answerQuestionView = LayoutInflater.from(context).inflate(R.layout.item_excellent_answer_question, contentView.findViewById<LinearLayout>(id.layout_questions_container), false)
                // Every element must be a QTQuestionContent or this cast throws; the
                // teacher-browse rendering is used, with an empty view list passed in.
                val qtQuestionForStudentBrowse = TopicUtil.getQtQuestionForTeacherBrowse(qb as QTQuestionContent, ArrayList<View>())
                answerQuestionView.findViewById<QTQuestionView>(id.qt_question_view).setQuestion(qtQuestionForStudentBrowse)
                contentView.findViewById<LinearLayout>(id.layout_questions_container).addView(answerQuestionView)
                //解析
                if (TextUtils.isEmpty(qb.getExplainContent())) {
                    answerQuestionView.findViewById<LinearLayout>(id.ll_explain).visibility = View.GONE; continue
                }
                answerQuestionView.findViewById<LinearLayout>(id.ll_explain).visibility = View.VISIBLE
                KotlinUtils.setRichText(qb.getExplainContent(), answerQuestionView.findViewById<XHRichText>(id.txt_explain) as TextView)
            }
        }
    }

    private var onChildItemClickListener: OnChildItemClickListener? = null

    fun setOnChildItemClickListener(listener: OnChildItemClickListener?) {
        onChildItemClickListener = listener
    }

    /**
     * 列表项点击事件
     */
    interface OnChildItemClickListener {
        /**
         * 微课点击
         */
        fun onLectureClick()
    }
}
