/*
 * Shows a RecyclerView with one header row at position 0, drawn by ExcellentAnswerHeadView from
 * questionList, followed by one row per entry in answerList. Because the header takes position 0,
 * adapter position p binds answerList[p - 1]. Lecture clicks from the header and image clicks from
 * each answer's ExamStudentAnswerView are passed on to a single OnChildClickListener.
 */
package com.xh.abrustu.chinese.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView
import com.xh.abrustu.chinese.exam.view.ExcellentAnswerHeadView
import com.xh.common.db.questionBean.QuestionBean

class ExcellentAnswerAdapter(var questionList: MutableList<QuestionBean>, var answerList: List<ExcellentAnswerBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    val headerType = 1
    val answerType = 2
    private var onChildClickListener: OnChildClickListener? = null

    fun setOnChildClickListener(listener: OnChildClickListener?) {
        onChildClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerType) {
            val headView = ExcellentAnswerHeadView(parent.context, parent)
            // The holder keeps the head view so that onBindViewHolder can call setData and
            // register its listener.
            HeaderHolder(headView.contentView, headView)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_excellent_answer, parent, false)
            AnswerHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The extra item is the header, so an empty answerList still shows the header row.
        return answerList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            // The data is set and a new forwarding listener is registered on every bind. The
            // header therefore always shows the current questionList and forwards to the current
            // onChildClickListener.
            holder.headView.setData(questionList)
            holder.headView.setOnChildItemClickListener(object : ExcellentAnswerHeadView.OnChildItemClickListener {
                override fun onLectureClick() {
                    onChildClickListener?.onLectureClick()
                }

            })
        } else {
            // The label number equals the adapter position, so the first answer (position 1) is
            // labelled 1.
            holder.itemView.findViewById<TextView>(R.id.tv_answer_index).text = "回答${position}"
            holder.itemView.findViewById<ImageView>(R.id.iv_recommend).visibility =
                if (answerList[position - 1].status == 1) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view)
                .updateAnswerUrlList(answerList[position - 1].answerUrlList)
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view)
                .setOnChildViewClickListener { view, type, data ->
                    onChildClickListener?.onAnswerImgClick(data as? String)
                }
        }
    }

    /**
     * Only position 0 is the header; every other position is an answer row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headerType
        } else {
            answerType
        }
    }


    interface OnChildClickListener {
        fun onLectureClick()

        fun onAnswerImgClick(url: String?)
    }

    class HeaderHolder(itemView: View, val headView: ExcellentAnswerHeadView) : RecyclerView.ViewHolder(itemView)

    class AnswerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
