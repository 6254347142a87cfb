/*
 * Shows one row per exam result in a RecyclerView. Each row has an index, a name, a score coloured
 * against 60 percent of the maximum, a consolidation icon or default label, and wrong-question
 * counts. Rows come from dataList, and a tap passes the row's bean to onItemClickListener.
 */
package com.xh.abrustu.englishword.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean

class ExamAnalysisAdapter : RecyclerView.Adapter<ExamAnalysisAdapter.ExamAnalysisHolder>() {

    /**
     * Null counts as an empty list. Assigning a new list does not redraw the rows, so
     * notifyDataSetChanged must follow the assignment.
     */
    var dataList: List<ExamAnalysisBean>? = null
    /**
     * This field is read when a row is tapped, so a listener set after binding still receives
     * clicks.
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamAnalysisHolder {
        AppMethodBeat.i(1134)
        val view: View = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_exam_game_analysis, parent, false)
        val holder = ExamAnalysisHolder(view)
        AppMethodBeat.o(1134)
        return holder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(1136)
        val itemCount = if (dataList == null) 0 else dataList!!.size
        AppMethodBeat.o(1136)
        return itemCount
    }

    override fun onBindViewHolder(holder: ExamAnalysisHolder, position: Int) {
        AppMethodBeat.i(1142)
        // bean is null only when dataList is null. The lines below then fall back to a null name,
        // score 0, consolidate 0 and no wrong questions.
        val bean = if (dataList == null) null else dataList!![position]
        val resources = holder.itemView.context.resources
        // Row backgrounds alternate: positions 0 and 2 get white, and positions 1 and 3 get
        // color_f9f9fb.
        val bgColor = if (position % 2 == 0) resources.getColor(com.xh.brush.R.color.color_white)
        else resources.getColor(com.xh.common.R.color.color_f9f9fb)
        holder.itemView.setBackgroundColor(bgColor)
        holder.itemView.findViewById<TextView>(R.id.tv_exam_index).text = (position + 1).toString()
        holder.itemView.findViewById<TextView>(R.id.tv_exam_name).text = if (bean == null) null else bean.examName
        val score = if (bean == null) 0.0 else bean.score
        var scoreColor: Int?
        holder.itemView.findViewById<TextView>(R.id.tv_exam_score).text = score.toString()
        // The score colour starts red and turns black unless the score is below 60 percent of
        // maxScore. With maxScore 100, a score of 59.5 stays red and 60 turns black. A null bean
        // compares 0 < 0 and turns black.
        scoreColor = resources?.getColor(com.xh.common.R.color.color_d0021b)
        // 低于满分的 60% 时分数标红
        if (!(score < (if (bean == null) 0.0 else bean.maxScore) * 0.6)) {
            scoreColor = resources?.getColor(android.R.color.black)
        }
        if (scoreColor != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_exam_score).setTextColor(scoreColor)
        }
        val isConsolidate = if (bean == null) 0 else bean.consolidate
        // consolidate 2 hides the icon and shows tv_default. Any other value shows the icon:
        // zhengyuan for 0, and work_empty_picture for anything else, such as 1.
        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).visibility = if (isConsolidate == 2) View.INVISIBLE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_default).visibility = if (isConsolidate == 2) View.VISIBLE else View.INVISIBLE
        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status)
                .setImageResource(if (isConsolidate == 0) com.xh.common.R.mipmap.zhengyuan else com.xh.abrustu.math.R.mipmap.work_empty_picture)
        // The lambda captures this row's bean, so a recycled holder gets a new listener on every
        // bind.
        holder.itemView.setOnClickListener { v: View? ->
            AppMethodBeat.i(1144)
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(bean)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(1144)
        }
        val errorQuestionCount = if (bean == null) 0 else bean.wrongQuestionCountDef
        // Both branches set the text and the selection state because a recycled holder keeps the
        // previous row's values. With 5 wrong questions and 3 capture successes, tv_state reads
        // 3/5. A count of zero or below shows dashes.
        if (errorQuestionCount > 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = errorQuestionCount.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = ((if (bean == null) null else bean.captureCountWrongQuestionDef).toString())
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_state).text = "${if (bean == null) null else bean.captureSuccessCountDef}/$errorQuestionCount"
            holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = true
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = false
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = false
            holder.itemView.findViewById<TextView>(R.id.tv_state).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = false
        }
        AppMethodBeat.o(1142)
    }

    /**
     * The holder keeps no view references, so every bind looks each view up again with
     * findViewById.
     */
    class ExamAnalysisHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(1126)
            AppMethodBeat.o(1126)
        }
    }

    interface OnItemClickListener {
        fun onClick(bean: ExamAnalysisBean?)
    }
}
