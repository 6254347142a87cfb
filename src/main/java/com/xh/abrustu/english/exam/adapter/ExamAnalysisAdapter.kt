/*
 * Shows one row per ExamAnalysisBean on the answer analysis page, with row number, exam name,
 * score, consolidation state and wrong-question capture counts. The host sets the list and an
 * optional click listener, then tells RecyclerView to redraw. Each bind looks every view up again
 * by id, and every branch sets each view it touches so that recycled rows keep no values from an
 * earlier item. Row clicks hand the bound bean to the listener.
 */
package com.xh.abrustu.english.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean

/**
 * 作答解析页面的考试适配器
 */
class ExamAnalysisAdapter : RecyclerView.Adapter<ExamAnalysisAdapter.ExamAnalysisHolder>() {

    private var dataList: MutableList<ExamAnalysisBean>? = null
    private var onItemClickListener: OnItemClickListener? = null

    fun getDataList(): MutableList<ExamAnalysisBean>? {
        return dataList
    }

    /**
     * Only stores the reference, so the caller must call a notify method afterwards or
     * RecyclerView keeps showing the old rows.
     */
    fun setDataList(dataList: MutableList<ExamAnalysisBean>?) {
        this.dataList = dataList
    }

    fun getOnItemClickListener(): OnItemClickListener? {
        return onItemClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamAnalysisHolder {
        // The row layout comes from the math module's R, while the ids looked up in
        // onBindViewHolder come from the english module's R.
        val view = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_exam_game_analysis, parent, false)
        return ExamAnalysisHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return this.dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ExamAnalysisHolder, position: Int) {
        val examAnalysisBean = this.dataList?.get(position)
        val resources = holder.itemView.context.resources
        // Rows alternate colors: even positions are white and odd ones are color_f9f9fb, so the
        // first row (position 0) is white.
        val bgColor = if (position % 2 == 0) resources.getColor(com.xh.brush.R.color.color_white) else resources.getColor(com.xh.common.R.color.color_f9f9fb)
        holder.itemView.setBackgroundColor(bgColor)
        (holder.itemView.findViewById<View>(R.id.tv_exam_index) as TextView).text = (position + 1).toString()
        (holder.itemView.findViewById<View>(R.id.tv_exam_name) as TextView).text = examAnalysisBean?.examName
        // A missing score is shown as 0.0; any score that is present is cast to Double.
        var score = 0.0
        if (examAnalysisBean?.score != null) {
            score = examAnalysisBean.score as Double
        }
        (holder.itemView.findViewById<View>(R.id.tv_exam_score) as TextView).text = score.toString()
        // Red is the default score color and becomes black when the score is at least 60% of
        // maxScore: with maxScore 100, a score of 60 is black and 59.5 is red. A null maxScore
        // makes the threshold 0, so any score of 0 or above is black.
        var scoreColor: Int? = resources.getColor(com.xh.common.R.color.color_d0021b)
        if (score >= (examAnalysisBean?.maxScore ?: 0.0) * 0.6) {
            scoreColor = resources.getColor(android.R.color.black)
        }
        if (scoreColor != null) {
            (holder.itemView.findViewById<View>(R.id.tv_exam_score) as TextView).setTextColor(scoreColor)
        }
        // A null consolidate counts as 0. Value 2 hides the status icon and shows tv_default,
        // value 0 shows the zhengyuandian image, and any other value shows work_icon_default.
        val consolidate = examAnalysisBean?.consolidate ?: 0
        (holder.itemView.findViewById<View>(R.id.iv_consolidate_status) as ImageView).visibility = if(consolidate == 2) View.INVISIBLE else View.VISIBLE
        (holder.itemView.findViewById<View>(R.id.tv_default) as TextView).visibility =
            if(consolidate == 2) View.VISIBLE else View.INVISIBLE
        (holder.itemView.findViewById<View>(R.id.iv_consolidate_status) as ImageView).setImageResource(
            if (consolidate == 0) com.xh.common.R.mipmap.zhengyuandian
            else com.xh.abrustu.math.R.mipmap.work_icon_default
        )
        // The click passes the bean bound at this position, which may be null.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onClick(examAnalysisBean)
        }
        // With at least one wrong question the three count views show numbers and are selected;
        // with zero or null they show "-" and are deselected. For example, captureSuccessCountDef
        // 3 with 5 wrong questions shows "3/5" in tv_state.
        val wrongQuestionCountDef = examAnalysisBean?.wrongQuestionCountDef ?: 0
        if (wrongQuestionCountDef > 0){
            (holder.itemView.findViewById<View>(R.id.tv_error_count) as TextView).text = wrongQuestionCountDef.toString()
            (holder.itemView.findViewById<View>(R.id.tv_error_count) as TextView).isSelected = true
            (holder.itemView.findViewById<View>(R.id.tv_captureCountWrongQuestion) as TextView).text = examAnalysisBean?.captureCountWrongQuestionDef.toString()
            (holder.itemView.findViewById<View>(R.id.tv_captureCountWrongQuestion) as TextView).isSelected = true
            (holder.itemView.findViewById<View>(R.id.tv_state) as TextView).text = "${examAnalysisBean?.captureSuccessCountDef}/${wrongQuestionCountDef}"
            (holder.itemView.findViewById<View>(R.id.tv_state) as TextView).isSelected = true
        }else{
            (holder.itemView.findViewById<View>(R.id.tv_error_count) as TextView).text = "-"
            (holder.itemView.findViewById<View>(R.id.tv_error_count) as TextView).isSelected = false
            (holder.itemView.findViewById<View>(R.id.tv_captureCountWrongQuestion) as TextView).text = "-"
            (holder.itemView.findViewById<View>(R.id.tv_captureCountWrongQuestion) as TextView).isSelected = false
            (holder.itemView.findViewById<View>(R.id.tv_state) as TextView).text = "-"
            (holder.itemView.findViewById<View>(R.id.tv_state) as TextView).isSelected = false
        }
    }

    /**
     * The holder caches no views, so every bind pays for fresh findViewById lookups.
     */
    class ExamAnalysisHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun onClick(bean: ExamAnalysisBean?)
    }
}
