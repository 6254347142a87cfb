/*
 * Lists excellent answers below one header row. Position 0 is an ExcellentAnswerHeadView built
 * from the non-null questions, and every later position shows one answer with its number, a
 * recommend mark and its answer images. Clicks on the header's lecture entry and on answer images
 * are forwarded to a single OnChildClickListener that the host sets, which may be absent.
 */
package com.xh.abrustu.english.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView
import com.xh.abrustu.chinese.exam.view.ExcellentAnswerHeadView
import com.xh.abrustu.chinese.exam.view.ExcellentAnswerHeadView.OnChildItemClickListener
import com.xh.common.db.questionBean.QuestionBean

class ExcellentAnswerAdapter(questionList: MutableList<QuestionBean?>, answerList: MutableList<ExcellentAnswerBean>) :
    RecyclerView.Adapter<ViewHolder>() {
    var questionList: List<QuestionBean?>

    var answerList: List<ExcellentAnswerBean>

    private var onChildClickListener: OnChildClickListener? = null


    fun setOnChildClickListener(listener: OnChildClickListener?) {

        onChildClickListener = listener

    }

    /**
     * The view type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    val headerType = 1

    val answerType = 2

    init {
        this.questionList = questionList
        this.answerList = answerList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == headerType) {
            val headView = ExcellentAnswerHeadView(parent.context, parent)
            return HeaderHolder(headView.contentView, headView)
        }
        val view =
            LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_excellent_answer, parent, false)
        return AnswerHolder(view)
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty answer list still shows the header.
        return answerList.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            // Null questions are dropped before they reach the header view.
            holder.headView.setData(questionList.filterNotNull())
            holder.headView.setOnChildItemClickListener(object : OnChildItemClickListener {
                override fun onLectureClick() {
                    onChildClickListener?.onLectureClick()
                }
            })
        } else {
            // Moves past the header: adapter position 1 maps to answerList[0], which is labelled
            // "回答1".
            val _position: Int = position - 1
            holder.itemView.findViewById<TextView>(R.id.tv_answer_index).text = "回答${_position + 1}"
            // Only status 1 shows the recommend icon; INVISIBLE keeps its space, so rows stay
            // aligned.
            holder.itemView.findViewById<ImageView>(R.id.iv_recommend).visibility =
                if(answerList[_position].status == 1) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view).updateAnswerUrlList(answerList[_position].answerUrlList)
            // The image view's data is cast with as?, so anything that is not a String reaches
            // onAnswerImgClick as null.
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view).setOnChildViewClickListener { view, position, data ->
                onChildClickListener?.onAnswerImgClick(data as? String)
            }
        }
    }

    class HeaderHolder(itemView: View, val headView: ExcellentAnswerHeadView) : ViewHolder(itemView)

    class AnswerHolder(itemView: View) : ViewHolder(itemView)

    interface OnChildClickListener {
        fun onAnswerImgClick(url: String?)

        fun onLectureClick()
    }

    /**
     * Only position 0 is the header; every other position is an answer row.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0)
            headerType
        else
            answerType
    }

}
