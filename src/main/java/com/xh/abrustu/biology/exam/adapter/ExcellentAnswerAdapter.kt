/*
 * Shows one question header followed by one row per excellent answer. Position 0 is the header,
 * built with ExcellentAnswerHeadView over questionList, and each later position maps to answerList
 * at position minus one. Lecture taps from the header and image taps from an answer view are both
 * passed up through the single OnChildClickListener given to setOnChildClickListener.
 */
package com.xh.abrustu.biology.exam.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView
import com.xh.abrustu.chinese.exam.view.ExcellentAnswerHeadView
import com.xh.common.db.questionBean.QuestionBean

/**
 * Both lists are taken at construction and can be replaced later through the properties; replacing
 * them does not notify the adapter by itself.
 */
class ExcellentAnswerAdapter(questionList: List<QuestionBean>,answerList: List<ExcellentAnswerBean>): RecyclerView.Adapter<RecyclerView.ViewHolder> (){

    /**
     * This init opens trace id 1114 and the second init closes it, so the property initializers
     * between them run inside that bracket, since Kotlin runs init blocks and initializers in
     * declaration order.
     */
    init {
        AppMethodBeat.i(1114)
    }

    //题目描述
    var questionList: List<QuestionBean> = questionList
        set(value) {
            AppMethodBeat.i(1115)
            field = value
            AppMethodBeat.o(1115)
        }

    var answerList: List<ExcellentAnswerBean> = answerList
        set(value) {
            AppMethodBeat.i(1116)
            field = value
            AppMethodBeat.o(1116)
        }

    /**
     * These view type ids are returned by getItemViewType and checked in onCreateViewHolder, so
     * the two must stay distinct.
     */
    val headerType: Int = 1
    val answerType: Int = 2

    init {
        AppMethodBeat.o(1114)
    }

    private var onChildClickListener: OnChildClickListener? = null


    fun setOnChildClickListener(listener: OnChildClickListener?) {

        onChildClickListener = listener

    }

    interface OnChildClickListener{
        fun onLectureClick()
        fun onAnswerImgClick(url: String?)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(1117)
        val viewHolder: RecyclerView.ViewHolder
        // Any view type other than headerType inflates an answer row.
        if (viewType == headerType) {
            val excellentAnswerHeadView =
                ExcellentAnswerHeadView(parent.context, parent)
            viewHolder = HeaderHolder(
                excellentAnswerHeadView.contentView,
                excellentAnswerHeadView
            )

        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(com.xh.abrustu.math.R.layout.item_excellent_answer, parent, false)
            viewHolder = AnswerHolder(view)


        }
        AppMethodBeat.o(1117)
        return viewHolder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(1118)
        // The extra 1 is the header, so an empty answerList still yields one row.
        val size = answerList.size + 1
        AppMethodBeat.o(1118)
        return size
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(1119)
        if (holder is HeaderHolder) {
            //初始化头部
            holder.headView.setData(questionList)
            holder.headView.setOnChildItemClickListener(object :
                ExcellentAnswerHeadView.OnChildItemClickListener {
                override fun onLectureClick() {
                    AppMethodBeat.i(1113)
                    onChildClickListener?.onLectureClick()
                    AppMethodBeat.o(1113)
                }

            })
        } else {
            // Position 1 reads answerList[0] and is labelled 回答1.
            val index = position - 1
            holder.itemView.findViewById<TextView>(R.id.tv_answer_index).text =
                "回答${index + 1}"
            // Only status 1 shows the recommend badge; INVISIBLE keeps its space in the row.
            holder.itemView.findViewById<ImageView>(R.id.iv_recommend).visibility =
                if (answerList[index].status == 1) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view)
                .updateAnswerUrlList(answerList[index].answerUrlList)
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view)
                .setOnChildViewClickListener { _, _, item ->
                    AppMethodBeat.i(1120)
                    // The clicked item is passed on only if it is a String, otherwise as null.
                    onChildClickListener?.onAnswerImgClick(item as? String)
                    AppMethodBeat.o(1120)
                }
        }
        AppMethodBeat.o(1119)
    }

    class HeaderHolder(itemView: View,val headView: ExcellentAnswerHeadView): RecyclerView.ViewHolder(
        itemView
    ) {
        init {
            AppMethodBeat.i(1110)
            AppMethodBeat.o(1110)
        }
    }

    class AnswerHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(1104)
            AppMethodBeat.o(1104)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headerType
        } else {
            answerType
        }
    }
}
