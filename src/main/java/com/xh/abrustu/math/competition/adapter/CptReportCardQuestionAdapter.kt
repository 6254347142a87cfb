/*
 * Shows one numbered marker per question result in questionList, colored by whether the answer was
 * right. The list is read on every bind and no notify call is made here, so a newly assigned list
 * shows only after the adapter is refreshed.
 */
package com.xh.abrustu.math.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto
import java.util.ArrayList

class CptReportCardQuestionAdapter : RecyclerView.Adapter<CptReportCardQuestionAdapter.QuestionItemHolder>() {

    class QuestionItemHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null list yields zero items from getItemCount.
     */
    var questionList: ArrayList<PkQuestionResultDto>? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        AppMethodBeat.i(506)
        val holder = QuestionItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_report_card_question, parent, false)
        )
        AppMethodBeat.o(506)
        return holder
    }


    override fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        AppMethodBeat.i(508)
        var itemView = holder.itemView
        // The label is 1-based, so position 0 shows "1".
        itemView.findViewById<TextView>(R.id.tv_question_index).text = "${position + 1}"

        // Only right equal to 0 gives red; any other value, a null field or a null list gives
        // green.
        val iconSrc = if (questionList?.get(position)?.right == 0) {
            R.drawable.shape_question_index_bg_red
        } else {
            R.drawable.shape_question_index_bg_green
        }
        itemView.findViewById<TextView>(R.id.tv_question_index).setBackgroundResource(iconSrc)
        AppMethodBeat.o(508)
    }


    override fun getItemCount(): Int {
        AppMethodBeat.i(509)
        val size = questionList?.size ?: 0
        AppMethodBeat.o(509)
        return size
    }
}
