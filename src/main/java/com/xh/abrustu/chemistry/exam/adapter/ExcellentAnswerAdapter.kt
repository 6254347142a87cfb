/*
 * Shows a question header at position 0, built from ExcellentAnswerHeadView with the whole
 * question list, then one row per ExcellentAnswerBean. Answer rows map position p to answerList[p
 * - 1]. Lecture clicks and answer image clicks go to one OnChildClickListener set through
 * setOnChildClickListener, and it is read at click time.
 */
package com.xh.abrustu.chemistry.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView
import com.xh.abrustu.chinese.exam.view.ExcellentAnswerHeadView
import com.xh.abrustu.math.R
import com.xh.common.db.questionBean.QuestionBean

/**
 *@description: 优秀答卷的Adapter
 */
class ExcellentAnswerAdapter(var questionList: List<QuestionBean>, var answerList: List<ExcellentAnswerBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are view types: getItemViewType returns headerType only for position 0, and
     * onCreateViewHolder branches on it.
     */
    val headerType = 1
    val answerType = 2

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == headerType) {
            // The holder keeps the head view itself so that binding can call setData on it.
            val headView = ExcellentAnswerHeadView(parent.context, parent)
            return HeaderHolder(headView.contentView, headView)
        } else {
            return AnswerHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_excellent_answer,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The +1 is for the header, so an empty answer list still shows one row.
     */
    override fun getItemCount() = answerList.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            holder.headView.setData(questionList)
            // A new forwarding listener is attached on every bind. It forwards to whatever
            // onChildClickListener holds when the click happens.
            holder.headView.setOnChildItemClickListener(object : ExcellentAnswerHeadView.OnChildItemClickListener {
                override fun onLectureClick() {
                    onChildClickListener?.onLectureClick()
                }
            })
        } else {
            // Position 1 maps to answerList[0] and is labelled "回答1".
            val index = position - 1
            holder.itemView.findViewById<TextView>(id.tv_answer_index).text = "回答${index + 1}"
            // The recommend icon shows only when status equals 1. A null or any other value hides
            // it but keeps its space.
            holder.itemView.findViewById<ImageView>(id.iv_recommend).visibility =
                if (answerList[index].status != null && answerList[index].status == 1) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

            holder.itemView.findViewById<ExamStudentAnswerView>(id.exam_answer_view).updateAnswerUrlList(answerList[index].answerUrlList)
            // A url that is not a String reaches the listener as null.
            holder.itemView.findViewById<ExamStudentAnswerView>(id.exam_answer_view).setOnChildViewClickListener { view, _, url ->
                onChildClickListener?.onAnswerImgClick(url as? String)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> headerType
            else -> answerType
        }
    }

    interface OnChildClickListener {
        fun onLectureClick()
        fun onAnswerImgClick(url:String?)
    }

    class HeaderHolder(itemView: View, val headView: ExcellentAnswerHeadView) : RecyclerView.ViewHolder(itemView)
    class AnswerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * While this is null, clicks on the header and on answer images are ignored.
     */
    private var onChildClickListener: OnChildClickListener? = null


    fun setOnChildClickListener(listener: OnChildClickListener?) {

        onChildClickListener = listener

    }
}
