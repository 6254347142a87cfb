/*
 * Binds ExamAnalysisBean items to rows of an exam analysis list, one bean per row in dataList
 * order. Each bind sets a striped background, a 1-based index, the exam name and score, which is
 * red below 60% of the maximum, a consolidation icon or text by status, and three wrong-question
 * columns. Row clicks pass the bound bean to onItemClickListener.
 */
package com.xh.abrustu.chemistry.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.abrustu.math.R

/**
 *@description: 考试试题分析的Adapter
 */
class ExamAnalysisAdapter : RecyclerView.Adapter<ExamAnalysisAdapter.ExamAnalysisHolder>() {

    interface OnItemClickListener {
        fun onClick(bean: ExamAnalysisBean?)
    }

    /**
     * When this is null, row clicks do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    class ExamAnalysisHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null list gives zero rows. The property has a plain setter, so replacing it does not
     * redraw the list by itself.
     */
    var dataList: List<ExamAnalysisBean>? = null

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamAnalysisHolder = ExamAnalysisHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(R.layout.item_exam_game_analysis, parent, false)
    )

    override fun onBindViewHolder(holder: ExamAnalysisHolder, position: Int) {
        // bean is null only when dataList is null, and then the zero defaults below apply.
        val bean = if (dataList == null) null else dataList!![position]
        val resources = holder.itemView.context.resources
        // Even positions are white and odd ones are f9f9fb, so position 0 is white and position 1
        // is grey.
        val bgColor =
            if (position % 2 == 0) resources.getColor(com.xh.brush.R.color.color_white) else resources.getColor(
                com.xh.common.R.color.color_f9f9fb
            )
        holder.itemView.setBackgroundColor(bgColor)
        holder.itemView.findViewById<TextView>(id.tv_exam_index).setText((position + 1).toString())
        holder.itemView.findViewById<TextView>(id.tv_exam_name).setText(if (bean == null) null else bean.examName)
        val score = if (bean == null) 0.0 else bean.score
        holder.itemView.findViewById<TextView>(id.tv_exam_score).setText(score.toString())
        var colorResId: Int? = null
        // With maxScore 100, a score of 59.5 is below 60.0 and turns red (d0021b), while 60.0
        // stays black. With no bean, 0.0 < 0.0 is false, so the score is black.
        if (score < (if (bean == null) 0.0 else bean.maxScore) * 0.6) {
            colorResId = if (resources == null) null else resources.getColor(com.xh.common.R.color.color_d0021b)
        } else {
            colorResId = if (resources == null) null else resources.getColor(android.R.color.black)
        }
        if (colorResId != null) {
            holder.itemView.findViewById<TextView>(id.tv_exam_score).setTextColor(colorResId)
        }

        // A status of 2 hides the icon but keeps its space and shows tv_default. Status 0 uses
        // yuan_s, and any other value uses wode_chengji_bg.
        val consolidateStatus = if (bean == null) 0 else bean.consolidate
        holder.itemView.findViewById<ImageView>(id.iv_consolidate_status).setVisibility(
            if (consolidateStatus == 2) View.INVISIBLE else View.VISIBLE
        )
        holder.itemView.findViewById<TextView>(id.tv_default).setVisibility(
            if (consolidateStatus == 2) View.VISIBLE else View.INVISIBLE
        )
        holder.itemView.findViewById<ImageView>(id.iv_consolidate_status).setImageResource(
            if (consolidateStatus == 0) com.xh.common.R.mipmap.yuan_s else R.mipmap.wode_chengji_bg
        )

        // The listener is read at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onClick(bean)
        }

        val wrongQuestionCount = if (bean == null) 0 else bean.wrongQuestionCountDef
        // Both branches set text and the selected flag on all three views, because recycled
        // holders would otherwise keep the last row's values. A count above 0 also means bean is
        // non-null.
        if (wrongQuestionCount > 0) {
            holder.itemView.findViewById<TextView>(id.tv_error_count).setText(wrongQuestionCount.toString())
            holder.itemView.findViewById<TextView>(id.tv_error_count).setSelected(true)
            holder.itemView.findViewById<TextView>(id.tv_captureCountWrongQuestion).setText((bean?.captureCountWrongQuestionDef).toString())
            holder.itemView.findViewById<TextView>(id.tv_captureCountWrongQuestion).setSelected(true)
            // For 2 captured out of 5 wrong questions, this shows "2/5".
            holder.itemView.findViewById<TextView>(id.tv_state).setText(
                (bean?.captureSuccessCountDef).toString() + "/" + wrongQuestionCount
            ) // 0/0
            holder.itemView.findViewById<TextView>(id.tv_state).setSelected(true)
        } else {
            holder.itemView.findViewById<TextView>(id.tv_error_count).setText("-")
            holder.itemView.findViewById<TextView>(id.tv_error_count).setSelected(false)
            holder.itemView.findViewById<TextView>(id.tv_captureCountWrongQuestion).setText("-")
            holder.itemView.findViewById<TextView>(id.tv_captureCountWrongQuestion).setSelected(false)
            holder.itemView.findViewById<TextView>(id.tv_state).setText("-")
            holder.itemView.findViewById<TextView>(id.tv_state).setSelected(false)
        }
    }
}
