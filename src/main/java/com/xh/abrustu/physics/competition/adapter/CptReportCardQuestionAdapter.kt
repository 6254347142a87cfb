/*
 * Shows one numbered cell per question result, with a red background when its right value is 0 and
 * green otherwise.
 */
package com.xh.abrustu.physics.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import com.xh.abrustu.physics.R as PhysicsR

class CptReportCardQuestionAdapter : RecyclerView.Adapter<CptReportCardQuestionAdapter.QuestionItemHolder>() {
    /**
     * A null list gives zero items; assigning it does not notify the adapter.
     */
    var questionList: ArrayList<PkQuestionResultDto>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        return QuestionItemHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_report_card_question,
            parent,
            false
        ))
    }

    override fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        holder.itemView.apply {
            // The number is 1-based: position 0 shows "1".
            findViewById<TextView>(PhysicsR.id.tv_question_index).text = (position+1).toString()
            // Any value other than 0, including a null entry or null field, falls to green.
            if (questionList?.get(position)?.right == 0) {
                findViewById<TextView>(PhysicsR.id.tv_question_index)
                    .setBackgroundResource(R.drawable.shape_question_index_bg_red)
            } else {
                findViewById<TextView>(PhysicsR.id.tv_question_index)
                    .setBackgroundResource(R.drawable.shape_question_index_bg_green)
            }
        }
    }

    override fun getItemCount(): Int {
        return questionList?.size ?: 0
    }

    class QuestionItemHolder(view: View): RecyclerView.ViewHolder(view)
}
