/*
 * Lists exam results in a RecyclerView, one row per ExamAnalysisBean, with a striped background, a
 * 1-based index, a score coloured by a 60% threshold, a consolidation indicator and wrong-question
 * counts. getItemCount and onBindViewHolder both read dataList, and every bind resets each view's
 * state because holders are recycled. Row clicks pass the row's bean to onItemClickListener.
 */
package com.xh.abrustu.physics.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.R
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean

class ExamAnalysisAdapter : RecyclerView.Adapter<ExamAnalysisAdapter.ExamAnalysisHolder>() {
    /**
     * Null counts as zero rows; assigning does not notify the RecyclerView, so the caller must
     * trigger a refresh.
     */
    var dataList: List<ExamAnalysisBean>? = null
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamAnalysisHolder {
        // AppMethodBeat.i and o mark method entry and exit for Matrix tracing; each i needs a
        // matching o with the same id before the method returns.
        AppMethodBeat.i(1130)
        val root = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_exam_game_analysis, parent, false)
        val holder = ExamAnalysisHolder(root)
        AppMethodBeat.o(1130)
        return holder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(1131)
        val count = if (dataList == null) {
            0
        } else {
            dataList!!.size
        }
        AppMethodBeat.o(1131)
        return count
    }

    override fun onBindViewHolder(holder: ExamAnalysisHolder, position: Int) {
        AppMethodBeat.i(1144)
        // bean can only be null when dataList is, which getItemCount already turns into zero rows;
        // the code below still falls back to 0 or null for it.
        val bean: ExamAnalysisBean? = if (dataList == null) {
            null
        } else {
            dataList!![position]
        }
        val resources = holder.itemView.context.resources
        // Even positions are white and odd ones color_f9f9fb; the colour is set on every bind
        // because a recycled holder keeps its old colour.
        holder.itemView.setBackgroundColor(if (position % 2 == 0) resources.getColor(com.xh.brush.R.color.color_white)
                else resources.getColor(com.xh.common.R.color.color_f9f9fb))
        holder.itemView.findViewById<TextView>(R.id.tv_exam_index).text = (position + 1).toString()
        holder.itemView.findViewById<TextView>(R.id.tv_exam_name).text = bean?.examName
        val score = bean?.score ?: 0.0
        holder.itemView.findViewById<TextView>(R.id.tv_exam_score).text = score.toString()
        var colorInt = resources?.getColor(com.xh.common.R.color.color_d0021b)
        // Red marks a score under 60% of maxScore: with maxScore 100, 59.5 is red and 60.0 is
        // black; a null bean compares 0.0 < 0.0 and stays black.
        colorInt = if ((score < (bean?.maxScore ?: 0.0) * 0.6)) colorInt else resources?.getColor(android.R.color.black)
        colorInt?.let { holder.itemView.findViewById<TextView>(R.id.tv_exam_score).setTextColor(it) }

        val consolidate = bean?.consolidate ?: 0
        // consolidate 2 hides the icon while keeping its space and shows tv_default; otherwise 0
        // picks yuan_l and any other value picks wenhao.
        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).visibility = if (consolidate == 2) View.INVISIBLE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_default).visibility = if (consolidate == 2) View.VISIBLE else View.INVISIBLE
        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).setImageResource(if (consolidate == 0) com.xh.common.R.mipmap.yuan_l else com.xh.common.R.mipmap.wenhao)
        // The lambda captures this row's bean but reads onItemClickListener at click time, so a
        // listener set later still receives clicks.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(1146)
            onItemClickListener?.onClick(bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(1146)
        }

        val wrongQuestionCount = bean?.wrongQuestionCountDef ?: 0
        // Both branches write every text and selected state so a recycled row keeps nothing stale;
        // tv_state reads success/wrong, for example 3/5.
        if (wrongQuestionCount > 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = wrongQuestionCount.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = bean?.captureCountWrongQuestionDef.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_state).text = "${bean?.captureSuccessCountDef}/$wrongQuestionCount"
            holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = true
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = false
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = false
            holder.itemView.findViewById<TextView>(R.id.tv_state).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = false
        }
        AppMethodBeat.o(1144)
    }

    class ExamAnalysisHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(1119)
            AppMethodBeat.o(1119)
        }
    }

    interface OnItemClickListener {
        fun onClick(bean: ExamAnalysisBean?)
    }

}
