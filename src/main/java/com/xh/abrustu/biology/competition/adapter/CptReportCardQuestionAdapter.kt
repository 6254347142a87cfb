/*
 * Shows one numbered badge per entry in questionList, red or green according to each result's
 * right field. The generic RecyclerView overrides hand off to the typed onCreateQuestionViewHolder
 * and onBindViewHolder. The bind hand-off casts to QuestionItemHolder, which holds because
 * creation always returns that type.
 */
package com.xh.abrustu.biology.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

import java.util.ArrayList

class CptReportCardQuestionAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list yields zero items.
     */
    var questionList: ArrayList<PkQuestionResultDto>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(464)
        val viewHolder = onCreateQuestionViewHolder(parent, viewType)
        AppMethodBeat.o(464)
        return viewHolder
    }

    /**
     * Every viewType gets the same layout and holder.
     */
    fun onCreateQuestionViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        AppMethodBeat.i(461)
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_report_card_question, parent, false)
        val viewHolder = QuestionItemHolder(inflate)
        AppMethodBeat.o(461)
        return viewHolder
    }

    /**
     * Position 0 is shown as badge 1.
     */
    fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        AppMethodBeat.i(462)
        val itemView = holder.itemView
        // 题号
        itemView.findViewById<TextView>(BiologyR.id.tv_question_index).text = (position + 1).toString()
        // Only right == 0 gives red. Any other value gives green, and so does a null list. For
        // example, right = 1 shows a green badge.
        val backgroundDrawable = if (questionList?.get(position)?.right == 0) {
            R.drawable.shape_question_index_bg_red
        } else {
            R.drawable.shape_question_index_bg_green
        }
        itemView.findViewById<TextView>(BiologyR.id.tv_question_index)
            .setBackgroundResource(backgroundDrawable)

        AppMethodBeat.o(462)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(465)
        // This cast is valid only because onCreateViewHolder never returns another holder type.
        onBindViewHolder(holder as QuestionItemHolder, position)
        AppMethodBeat.o(465)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(463)
        // A null list counts as empty.
        val count = questionList?.size ?: 0
        AppMethodBeat.o(463)
        return count
    }

    class QuestionItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(459)
            AppMethodBeat.o(459)
        }
    }
}
