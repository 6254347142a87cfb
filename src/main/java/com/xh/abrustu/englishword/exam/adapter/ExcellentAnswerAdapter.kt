/*
 * Lists excellent answers under a header in a RecyclerView. Position 0 is a header that shows the
 * question list, and each later position shows one answer with its label, a recommended mark and
 * its answer images. Both lists come from the constructor and can be replaced through setters that
 * only store the new value. Lecture clicks from the header and image clicks from the answers go to
 * a single OnChildClickListener, if one is set.
 */
package com.xh.abrustu.englishword.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView
import com.xh.abrustu.chinese.exam.view.ExcellentAnswerHeadView
import com.xh.common.db.questionBean.QuestionBean

class ExcellentAnswerAdapter(questionList: List<QuestionBean>, answerList: List<ExcellentAnswerBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 题目列表
     */
    var questionList: List<QuestionBean> = questionList
        set(questionList) {
            // Storing a new list does not notify the RecyclerView, so a refresh must follow the
            // assignment.
            AppMethodBeat.i(1165)
            field = questionList
            AppMethodBeat.o(1165)
        }

    /**
     * 获取优秀回答
     */
    var answerList: List<ExcellentAnswerBean> = answerList
        set(answerList) {
            // As with questionList, nothing is redrawn after the assignment.
            AppMethodBeat.i(1166)
            field = answerList
            AppMethodBeat.o(1166)
        }

    /**
     * These are the view type ids shared by getItemViewType and onCreateViewHolder. The init block
     * below assigns them 1 and 2.
     */
    val headerType: Int
    val answerType: Int

    init {
        AppMethodBeat.i(1164)
        headerType = 1
        answerType = 2
        AppMethodBeat.o(1164)
    }

    /**
     * This may stay null; both forwarding paths check it before calling it.
     */
    private var onChildClickListener: OnChildClickListener? = null


    fun setOnChildClickListener(listener: OnChildClickListener?) {

        onChildClickListener = listener

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(1168)
        val holder: RecyclerView.ViewHolder
        // Any view type other than headerType gets the answer layout.
        if (viewType == headerType) {
            val excellentAnswerHeadView = ExcellentAnswerHeadView(parent.context, parent)
            // HeaderHolder keeps the head view object itself, not just its content view, so that
            // onBindViewHolder can call setData on it.
            holder = HeaderHolder(excellentAnswerHeadView.contentView, excellentAnswerHeadView)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_excellent_answer, parent, false)
            holder = AnswerHolder(view)
        }
        AppMethodBeat.o(1168)
        return holder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(1169)
        // One extra row is added for the header, so an empty answerList still gives a count of 1
        // and shows only the header.
        val size = answerList.size + 1
        AppMethodBeat.o(1169)
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(1170)
        if (holder is HeaderHolder) {
            // A new listener object is attached on every bind, and it reads onChildClickListener
            // when the click happens.
            holder.headView.setData(questionList)
            holder.headView.setOnChildItemClickListener(object : ExcellentAnswerHeadView.OnChildItemClickListener {
                override fun onLectureClick() {
                    AppMethodBeat.i(1152)
                    if (onChildClickListener != null) {
                        onChildClickListener!!.onLectureClick()
                    }
                    AppMethodBeat.o(1152)
                }
            })
        } else {
            // 第 0 项是头部，回答从第 1 项开始
            val index = position - 1
            // Position 1 maps to index 0 and is labelled 回答1; position 2 is labelled 回答2.
            holder.itemView.findViewById<TextView>(R.id.tv_answer_index).text = "回答" + (index + 1)
            // The recommended icon shows only for status 1. A null or any other status hides it
            // but keeps its space.
            holder.itemView.findViewById<ImageView>(R.id.iv_recommend).visibility =
                    if (answerList[index].status != null && answerList[index].status == 1) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view).updateAnswerUrlList(answerList[index].answerUrlList)
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view).setOnChildViewClickListener { view: View?, what: Int, `object`: Any? ->
                AppMethodBeat.i(1171)
                if (onChildClickListener != null) {
                    // A payload that is not a String reaches the listener as null.
                    onChildClickListener!!.onAnswerImgClick(if (`object` is String) `object` else null)
                }
                AppMethodBeat.o(1171)
            }
        }
        AppMethodBeat.o(1170)
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, which matches the extra row counted in getItemCount.
        return if (position == 0) headerType else answerType
    }

    class AnswerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(1131)
            AppMethodBeat.o(1131)
        }
    }

    class HeaderHolder(itemView: View, val headView: ExcellentAnswerHeadView) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(1140)
            AppMethodBeat.o(1140)
        }
    }

    interface OnChildClickListener {
        fun onLectureClick()
        fun onAnswerImgClick(url: String?)
    }
}
