/*
 * Builds the header block of an excellent-answer screen from a list of questions. setData uses the
 * first question for the index label, the micro-lecture icon and the knowledge tags. It then
 * inflates one item per question into the questions container, renders it through TopicUtil's
 * teacher-browse conversion, and adds an explanation block when there is one. Clicks on the
 * lecture icon go to the OnChildItemClickListener stored in the field at click time.
 */
package com.xh.abrustu.chinese.exam.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter
import com.xh.abrustu.math.R
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.KotlinUtils
import com.xh.common.util.TopicUtil
import com.xh.common.widget.FlowTagView
import com.xh.questiontype.QTQuestionView
import com.xh.richtext.XHRichText

class ExcellentAnswerHeadView(
    val context: Context,
    parent: ViewGroup
) {

    /**
     * Inflated with attachToRoot false, so parent only supplies layout params and the caller must
     * add contentView to a hierarchy itself.
     */
    var contentView: View = LayoutInflater.from(context).inflate(R.layout.layout_excellent_answer_head, parent, false)
    private var onChildItemClickListener: OnChildItemClickListener? = null

    fun setOnChildItemClickListener(listener: OnChildItemClickListener?) {
        onChildItemClickListener = listener
    }

    interface OnChildItemClickListener {
        fun onLectureClick()
    }

    fun setData(questionList: List<QuestionBean>) {
        // 题型名称等加载
        val questionBean = questionList[0]

        contentView.findViewById<TextView>(id.txt_topic_index).text = "第${questionBean.index}题"
        // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not shift
        // between questions with and without a lecture; the split line follows the same state.
        val visibility = if (questionBean.hasMicroLecture()) View.VISIBLE else View.INVISIBLE
        contentView.findViewById<ImageView>(id.txt_topic_lecture).visibility = visibility
        contentView.findViewById<View>(id.split_line).visibility = visibility

        // The lambda reads the field when clicked, so a listener set after setData still gets
        // clicks; with no listener set, a click does nothing.
        contentView.findViewById<ImageView>(id.txt_topic_lecture).setOnClickListener {
            onChildItemClickListener?.onLectureClick()
        }

        // Tags come only from the first question; a new TagAdapter is attached on each call, so
        // tags from an earlier setData are not kept.
        questionBean.tagRelationBeans.also {
            if (it.size == 0) {
                contentView.findViewById<FlowTagView>(id.flow_tag_knowledge_node).visibility = View.GONE
            } else {
                contentView.findViewById<FlowTagView>(id.flow_tag_knowledge_node).visibility = View.VISIBLE
                val mTagAdapter = TagAdapter()
                contentView.findViewById<FlowTagView>(id.flow_tag_knowledge_node).adapter = mTagAdapter
                mTagAdapter.addAll(it)
            }
        }

        // 题目信息加载
        questionList.takeIf {
            it.isNotEmpty()
        }?.let {
            // Clearing first makes repeated setData calls replace the question items instead of
            // appending; calling twice with three questions leaves three items, not six.
            contentView.findViewById<LinearLayout>(id.layout_questions_container).removeAllViews()

            it.forEach { questionContent ->
                // 小题
                val questionItemView = LayoutInflater.from(context).inflate(R.layout.item_excellent_answer_question, contentView.findViewById(id.layout_questions_container), false)
                // 直接使用老师查看的样式
                val questionTypeBean = TopicUtil.getQtQuestionForTeacherBrowse(questionContent, ArrayList<Any>())
                val questionView = questionItemView.findViewById<QTQuestionView>(id.qt_question_view)
                questionView.setQuestion(questionTypeBean)
                contentView.findViewById<LinearLayout>(id.layout_questions_container).addView(questionItemView)

                // TextUtils.isEmpty is true for both null and "", and either case hides the
                // explanation block.
                if (TextUtils.isEmpty(questionContent.explainContent)) {
                    // 隐藏解析
                    questionItemView.findViewById<LinearLayout>(id.ll_explain).visibility = View.GONE
                } else {
                    questionItemView.findViewById<LinearLayout>(id.ll_explain).visibility = View.VISIBLE
                    val content = questionContent.explainContent
                    val view = questionItemView.findViewById<XHRichText>(id.txt_explain)
                    KotlinUtils.setRichText(content, view)
                }
            }
        }
    }

}
