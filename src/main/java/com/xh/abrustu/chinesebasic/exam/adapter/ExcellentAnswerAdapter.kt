/*
 * Shows one header row followed by one row per excellent answer. Position 0 is an
 * ExcellentAnswerHeadView filled from questionList, and position n shows answerList[n - 1].
 * getItemViewType picks the holder kind and onCreateViewHolder builds it. onBindViewHolder
 * forwards lecture taps and answer image taps to the one OnChildClickListener.
 */
package com.xh.abrustu.chinesebasic.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView
import com.xh.abrustu.chinese.exam.view.ExcellentAnswerHeadView
import com.xh.common.db.questionBean.QuestionBean

class ExcellentAnswerAdapter(
    questionList: List<QuestionBean>,
    answerList: List<ExcellentAnswerBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are returned by getItemViewType and compared in onCreateViewHolder, so
     * they must stay distinct.
     */
    val headerType = 1
    val answerType = 2

    /**
     * Replacing either list only stores it and does not notify the adapter, so callers refresh the
     * view themselves.
     */
    var questionList: List<QuestionBean> = questionList
        set(value) {
            AppMethodBeat.i(1164)
            field = value
            AppMethodBeat.o(1164)
        }
    var answerList: List<ExcellentAnswerBean> = answerList
        set(value) {
            AppMethodBeat.i(1165)
            field = value
            AppMethodBeat.o(1165)
        }

    private var onChildClickListener: OnChildClickListener? = null


    /**
     * Null clears the listener. It is read at tap time, so a change reaches rows already bound.
     */
    fun setOnChildClickListener(listener: OnChildClickListener?) {

        onChildClickListener = listener

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(1167)
        val viewHolder:RecyclerView.ViewHolder
        if (viewType == headerType) {
            val headView = ExcellentAnswerHeadView(parent.context,parent)
            viewHolder = HeaderHolder(headView.contentView, headView)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.xh.abrustu.math.R.layout.item_excellent_answer, parent, false)
            viewHolder = AnswerHolder(view)
        }
        AppMethodBeat.o(1167)
        return viewHolder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(1168)
        // The extra 1 is the header, so an empty answerList still gives one row.
        var count = answerList.size + 1
        AppMethodBeat.o(1168)
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(1169)
        if (holder is HeaderHolder) {
            holder.headView.setData(questionList)
            // A new listener object is attached on every header bind, and it forwards only lecture
            // taps.
            holder.headView.setOnChildItemClickListener(object :
                ExcellentAnswerHeadView.OnChildItemClickListener {
                override fun onLectureClick() {
                    AppMethodBeat.i(1162)
                    onChildClickListener?.onLectureClick()
                    AppMethodBeat.o(1162)
                }

            })
        } else {
            // This shifts past the header, so position 1 maps to answerList[0] and is labelled
            // 回答1.
            val answerPosition = position - 1
            holder.itemView.findViewById<TextView>(R.id.tv_answer_index).text =
                "回答${answerPosition + 1}"
            // status 1 shows the recommend badge. Any other value hides it with INVISIBLE, which
            // keeps its space.
            holder.itemView.findViewById<ImageView>(R.id.iv_recommend).visibility =
                if (answerList[answerPosition].status == 1) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view)
                .updateAnswerUrlList(answerList[answerPosition].answerUrlList)
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view)
                .setOnChildViewClickListener{ view, pos, data ->
                    AppMethodBeat.i(1170)
                    // The tapped data is passed on as a URL only when it is a String, and anything
                    // else arrives as null.
                    onChildClickListener?.onAnswerImgClick(data as? String)
                    AppMethodBeat.o(1170)
                }
        }

        AppMethodBeat.o(1169)
    }

    /**
     * Only position 0 is the header, and every other position is an answer row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerType else answerType
    }

    interface OnChildClickListener {
        fun onLectureClick()

        fun onAnswerImgClick(url: String?)

    }

    class HeaderHolder(itemView: View, val headView: ExcellentAnswerHeadView) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(1161)
            AppMethodBeat.o(1161)
        }
    }

    class AnswerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(1160)
            AppMethodBeat.o(1160)
        }
    }
}
