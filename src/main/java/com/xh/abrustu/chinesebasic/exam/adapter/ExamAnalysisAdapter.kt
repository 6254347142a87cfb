/*
 * Shows exam results in a RecyclerView, one row per ExamAnalysisBean in dataList. Each row has an
 * alternating background, a score colored against a 60% line, a consolidation marker and
 * wrong-question counts. Every row is inflated from one layout, and its child views are looked up
 * again on each bind. Taps report the row's bean through onItemClickListener. Each method is
 * wrapped in an AppMethodBeat.i/o pair with a matching number.
 */
package com.xh.abrustu.chinesebasic.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean

class ExamAnalysisAdapter : RecyclerView.Adapter<ExamAnalysisAdapter.ExamAnalysisHolder>() {

    /**
     * Rows come only from this list, and a null list gives zero rows. Setting it is a plain
     * assignment that does not notify the adapter, so callers must trigger a refresh.
     */
    var dataList: List<ExamAnalysisBean>? = null

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamAnalysisHolder {
        AppMethodBeat.i(1143)
        val view = LayoutInflater.from(parent.context)
            .inflate(com.xh.abrustu.math.R.layout.item_exam_game_analysis, parent, false)
        return ExamAnalysisHolder(view).apply {
            AppMethodBeat.o(1143)
        }
    }
    override fun getItemCount(): Int {
        AppMethodBeat.i(1145)
        val count = dataList?.size ?: 0
        AppMethodBeat.o(1145)
        return count
    }

    class ExamAnalysisHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(1125)
            AppMethodBeat.o(1125)
        }
    }

    override fun onBindViewHolder(holder: ExamAnalysisHolder, position: Int) {
        AppMethodBeat.i(1156)
        val item = dataList?.get(position)

        holder.itemView.context.resources.apply {
            // Even positions get white and odd ones the f9f9fb tint, so positions 0, 1, 2 go
            // white, tinted, white.
            val ifint = if (position % 2 == 0) getColor(com.xh.brush.R.color.color_white) else getColor(com.xh.common.R.color.color_f9f9fb)
            holder.itemView.setBackgroundColor(ifint)
            holder.itemView.findViewById<TextView>(R.id.tv_exam_index).text = "${position + 1}"
            holder.itemView.findViewById<TextView>(R.id.tv_exam_name).text = item?.examName
            val score: Double = item?.score ?: 0.0
            holder.itemView.findViewById<TextView>(R.id.tv_exam_score).text = "$score"
            var colorId: Int? = this?.getColor(com.xh.common.R.color.color_d0021b)
            // A score below 60% of maxScore stays red, otherwise it turns black. With maxScore
            // 100, 59.5 is red and 60.0 is black. With a null maxScore the line is 0, so any
            // non-negative score is black.
            if (!(score < (item?.maxScore ?: 0.0) * 0.6)) {//及格的用默认颜色
                colorId = this?.getColor(android.R.color.black)
            }
            colorId?.let {
                holder.itemView.findViewById<TextView>(R.id.tv_exam_score).setTextColor(it)
            }
            // consolidate 2 hides the status icon and shows tv_default instead. The value 0 picks
            // the zero_bai icon and any other value picks work_daojishi_huang. A null item counts
            // as 0.
            val consolidate = item?.consolidate ?: 0
            holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).visibility =
                if (consolidate == 2) View.INVISIBLE else View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_default).visibility =
                if (consolidate == 2) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).setImageResource(
                if (consolidate == 0) com.xh.abrutchrank.R.mipmap.zero_bai else com.xh.abrustu.math.R.mipmap.work_daojishi_huang
            )

            // The listener is read at tap time, not at bind time, so replacing onItemClickListener
            // affects rows already on screen. The captured item may be null.
            holder.itemView.setOnClickListener {
                AppMethodBeat.i(1157)
                onItemClickListener?.onClick(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(1157)
            }
            val wrongQuestionCount = item?.wrongQuestionCountDef ?: 0
            // With at least one wrong question, the row shows the count, the capture count and
            // captureSuccess/wrong (for example 2/5), all selected. Otherwise all three show "-"
            // and are deselected. Both branches set every field, so recycled rows keep nothing
            // from earlier positions.
            if (wrongQuestionCount > 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = "$wrongQuestionCount"
                holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = true
                holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = "${item?.captureCountWrongQuestionDef}"
                holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = true
                holder.itemView.findViewById<TextView>(R.id.tv_state).text =
                    "${item?.captureSuccessCountDef}/$wrongQuestionCount"
                holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = true
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = "-"
                holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = false
                holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = "-"
                holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = false
                holder.itemView.findViewById<TextView>(R.id.tv_state).text = "-"
                holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = false
            }
        }
        AppMethodBeat.o(1156)
    }

    interface OnItemClickListener {
        fun onClick(bean: ExamAnalysisBean?)
    }
}
