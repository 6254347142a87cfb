/*
 * Shows one numbered cell per question result in a RecyclerView. The cell number comes from the
 * list position, and its background is red only when the result's right value is 0, otherwise
 * green. questionList is read at bind and at count time, and a null list gives an empty view.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

//小报卡题目列表
class CptReportCardQuestionAdapter :
    RecyclerView.Adapter<CptReportCardQuestionAdapter.QuestionItemHolder>() {
    /**
     * Replacing or changing this list shows only after the adapter is notified or its rows are
     * rebound.
     */
    var questionList: ArrayList<PkQuestionResultDto>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionItemHolder {
        AppMethodBeat.i(513)
        val context = parent.context
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_report_card_question, parent, false)
        AppMethodBeat.o(513)
        return QuestionItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: QuestionItemHolder, position: Int) {
        AppMethodBeat.i(515)
        with(holder.itemView) {
            // The label is taken from the position, not the item, so position 0 shows "1".
            findViewById<TextView>(com.xh.abrustu.math.R.id.tv_question_index).text = "${position + 1}"
            val item = questionList?.get(position)
            //right为0表示答错
            if (item?.right != 0) {
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_question_index).setBackgroundResource(R.drawable.shape_question_index_bg_green)
            } else {
                findViewById<TextView>(com.xh.abrustu.math.R.id.tv_question_index).setBackgroundResource(R.drawable.shape_question_index_bg_red)
            }
        }
        AppMethodBeat.o(515)
    }

    /**
     * Returns 0 when questionList is null.
     */
    override fun getItemCount(): Int {
        AppMethodBeat.i(517)
        val count = questionList?.size ?: 0
        AppMethodBeat.o(517)
        return count
    }

    class QuestionItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(511)
            AppMethodBeat.o(511)
        }
    }
}
