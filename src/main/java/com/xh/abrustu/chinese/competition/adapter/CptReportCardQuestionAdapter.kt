/*
 * Shows an answer sheet of numbered cells, one per question result, and colours each cell by
 * whether the answer was right. questionList is read only by getItemCount and onBindViewHolder,
 * and a null list shows no cells.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**
 * @Description : 比赛 题目答题卡 Adapter
 */
class CptReportCardQuestionAdapter : RecyclerView.Adapter<CptReportCardQuestionAdapter.QuestionItemHolder>() {

    var questionList: ArrayList<PkQuestionResultDto>? = null

    class QuestionItemHolder(view: View) : RecyclerView.ViewHolder(view) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report_card_question, parent, false)
        return QuestionItemHolder(view)
    }

    override fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        holder.itemView.apply {
            // Cells are numbered from 1, so position 0 shows "1". Only right == 0 counts as wrong
            // and gives a red background, while any other value or a null entry gives green.
            findViewById<TextView>(R.id.tv_question_index).text = (position + 1).toString()
            val isError = questionList?.get(position)?.let {
                it.right == 0
            } ?: false

            val questionIndex = if (isError) {
                R.drawable.shape_question_index_bg_red
            } else {
                R.drawable.shape_question_index_bg_green
            }
            findViewById<TextView>(R.id.tv_question_index).setBackgroundResource( questionIndex )

        }
    }

    override fun getItemCount(): Int {
        return questionList?.size ?: 0
    }

}
