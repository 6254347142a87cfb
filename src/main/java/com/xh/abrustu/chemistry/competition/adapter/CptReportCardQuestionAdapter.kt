/*
 * Shows one numbered marker per entry in questionList. Each marker's background is red or green
 * depending on the entry's right value. The numbers come from the position, so the list order sets
 * the numbering.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import kotlinx.android.synthetic.main.item_report_card_question.view.*

class CptReportCardQuestionAdapter : RecyclerView.Adapter<CptReportCardQuestionAdapter.QuestionItemHolder>() {

    var questionList: ArrayList<PkQuestionResultDto>? = null

    class QuestionItemHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_report_card_question, parent, false)
        return QuestionItemHolder(view)
    }

    override fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        holder.itemView.apply {
            // Numbering starts at 1, so position 0 shows "1".
            tv_question_index.text = "${position + 1}"
            // Only right == 0 gives red; any other value gives green.
            val questionBgResId = if (questionList?.get(position)?.right == 0) R.drawable.shape_question_index_bg_red else R.drawable.shape_question_index_bg_green
            tv_question_index.setBackgroundResource(questionBgResId)
        }
    }

    // A null questionList shows no markers.
    override fun getItemCount() = questionList?.size ?: 0

}
