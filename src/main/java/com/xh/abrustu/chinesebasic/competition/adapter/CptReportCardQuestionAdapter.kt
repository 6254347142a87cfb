/*
 * Shows one numbered bubble per question of a result list, colored by whether the answer was
 * right. Numbers run from 1, so position 0 shows "1". A right value of 0 gives the red background,
 * and anything else, including a null entry or null right, gives green.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.R as ChineseBasicR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

import java.util.ArrayList

class CptReportCardQuestionAdapter :
    RecyclerView.Adapter<CptReportCardQuestionAdapter.QuestionItemHolder>() {

    var questionList: ArrayList<PkQuestionResultDto?>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        return QuestionItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_report_card_question, parent, false)
        )
    }

    override fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        holder.itemView.apply {
            findViewById<TextView>(ChineseBasicR.id.tv_question_index).apply {
                text = (position + 1).toString()
                setBackgroundResource(
                    if (questionList?.get(position)?.right == 0) {
                        R.drawable.shape_question_index_bg_red
                    } else {
                        R.drawable.shape_question_index_bg_green
                    }
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return questionList?.size ?: 0
    }


    class QuestionItemHolder(view: View) : RecyclerView.ViewHolder(view)
}
