/*
 * Binds a list of ExamAnalysisBean rows into a RecyclerView, one row per exam. Each row shows a
 * 1-based index, the exam name, a score coloured by a 60% threshold, a consolidation status icon
 * and three wrong-question columns. Row clicks pass the bound bean to onItemClickListener. Views
 * are looked up with findViewById on every bind because the holder caches nothing.
 */
package com.xh.abrustu.chinese.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean

class ExamAnalysisAdapter : RecyclerView.Adapter<ExamAnalysisAdapter.ExamAnalysisHolder>() {

    /**
     * A null list gives zero rows, so the list can be assigned later.
     */
    var dataList: MutableList<ExamAnalysisBean>? = null
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamAnalysisHolder {
        // The layout comes from the math module's R, while the view ids used in binding come from
        // this module's R.
        val view = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_exam_game_analysis, parent, false)
        return ExamAnalysisHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ExamAnalysisHolder, position: Int) {
        val bean = dataList?.get(position)
        val resources = holder.itemView.context.resources
        // Rows alternate colours: even positions (rows 1, 3, 5 as shown) are white and odd
        // positions are color_f9f9fb.
        val backgroundColor: Int = if (position % 2 == 0){
            resources.getColor(com.xh.brush.R.color.color_white)
        } else {
            resources.getColor(com.xh.common.R.color.color_f9f9fb)
        }
        holder.itemView.setBackgroundColor(backgroundColor)
        holder.itemView.findViewById<TextView>(R.id.tv_exam_index).text = (position + 1).toString()
        holder.itemView.findViewById<TextView>(R.id.tv_exam_name).text = bean?.examName
        // A missing bean or score is shown as 0.0.
        val score: Double = bean?.score ?: 0.0
        holder.itemView.findViewById<TextView>(R.id.tv_exam_score).text = score.toString()
        // Scores below 60% of the maximum stay red
        var scoreColor: Int? = resources?.getColor(com.xh.common.R.color.color_d0021b)
        // The score turns black when it reaches 60% of maxScore. With maxScore 100, a score of
        // 59.5 stays red and 60.0 turns black. If maxScore is null the threshold is 0.0, so any
        // non-negative score is black.
        if (!(score < (bean?.maxScore ?: 0.0) * 0.6)) {
            scoreColor = resources?.getColor(android.R.color.black)
        }
        scoreColor?.let { holder.itemView.findViewById<TextView>(R.id.tv_exam_score).setTextColor(it) }

        // Status 2 hides the icon and shows tv_default instead. Any other status shows the icon:
        // the zero image for 0 and work_daojishi_hong otherwise.
        val status: Int = bean?.consolidate ?: 0
        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).visibility =
            if (status == 2) View.INVISIBLE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_default).visibility =
            if (status == 2) View.VISIBLE else View.INVISIBLE
        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).setImageResource(
            if (status == 0) com.xh.abrustu.math.R.mipmap.zero else com.xh.abrustu.math.R.mipmap.work_daojishi_hong
        )
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onClick(bean)
        }


        // Both branches set the text and the selected state of all three columns. Recycled holders
        // therefore never keep values from an earlier row.
        val errorCount: Int = bean?.wrongQuestionCountDef ?: 0
        if (errorCount > 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = errorCount.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text =
                bean?.captureCountWrongQuestionDef.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = true
            // Shows successes over wrong questions; for example, 3 successes out of 5 wrong
            // questions reads "3/5".
            holder.itemView.findViewById<TextView>(R.id.tv_state).text =
                "${bean?.captureSuccessCountDef.toString()}/$errorCount"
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


    /**
     * The holder holds no view references; onBindViewHolder looks up every child itself.
     */
    class ExamAnalysisHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun onClick(bean: ExamAnalysisBean?)
    }
}
