/*
 * Lists the questions of a report card as numbered cells, where each cell's background shows
 * whether that question was answered correctly. questionList supplies the count and the
 * per-question result, and each cell's number comes from its position.
 */
package com.xh.abrustu.english.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R as EnglishR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

import java.util.ArrayList

class CptReportCardQuestionAdapter : RecyclerView.Adapter<CptReportCardQuestionAdapter.QuestionItemHolder>() {

    /**
     * The adapter does not call notify itself when this list is replaced.
     */
    var questionList: ArrayList<PkQuestionResultDto>? = null

    /**
     * 题目序号 ViewHolder
     */
    class QuestionItemHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_report_card_question, parent, false)
        return QuestionItemHolder(view)
    }

    override fun getItemCount(): Int {
        return questionList?.size ?: 0
    }


    /**
     * Cells are numbered from 1, so position 0 shows "1". Only right == 0 gives the red
     * background. Any other value, or a null list or item, gives green.
     */
    override fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        holder.itemView.apply {
            findViewById<TextView>(EnglishR.id.tv_question_index).text = "${position + 1}"
            val resId = if (questionList?.get(position)?.right == 0) R.drawable.shape_question_index_bg_red else R.drawable.shape_question_index_bg_green
            findViewById<TextView>(EnglishR.id.tv_question_index).setBackgroundResource(resId)
        }
    }


}
