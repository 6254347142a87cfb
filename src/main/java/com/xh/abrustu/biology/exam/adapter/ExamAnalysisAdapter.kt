/*
 * Binds a list of exam results to rows that show index, name, score, consolidation status and
 * wrong-question counts, and passes row taps to a listener. The caller assigns dataList and
 * onItemClickListener, and getItemCount treats a null list as empty. onBindViewHolder sets the
 * background, texts, visibilities and selected states on every bind, because recycled rows keep
 * whatever the last bind left. Each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o using the same id.
 */
package com.xh.abrustu.biology.exam.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean

/**
 * All rows use a single view type, so ExamAnalysisHolder is a plain holder and every view lookup
 * happens by id in onBindViewHolder.
 */
class ExamAnalysisAdapter : RecyclerView.Adapter<ExamAnalysisAdapter.ExamAnalysisHolder>() {

    /**
     * Setting this list does not redraw rows by itself; the adapter reads it only when
     * RecyclerView asks for a count or a bind.
     */
    var dataList: List<ExamAnalysisBean>? = null

    var onItemClickListener : OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamAnalysisHolder {
        AppMethodBeat.i(1089)
        val view =
            LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_exam_game_analysis, parent, false)
        val examAnalysisHolderHolder = ExamAnalysisHolder(view)
        AppMethodBeat.o(1089)
        return examAnalysisHolderHolder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(1090)
        val size = if (dataList == null) 0 else dataList!!.size
        AppMethodBeat.o(1090)
        return size
    }

    class ExamAnalysisHolder(view: View):RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(1078)
            AppMethodBeat.o(1078)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ExamAnalysisHolder, position: Int) {
        AppMethodBeat.i(1095)
        // The ?. only covers a null list; an index past the end still throws, so dataList must not
        // shrink without a matching notify.
        val bean: ExamAnalysisBean? = dataList?.get(position)

        val resources = holder.itemView.context.resources

        // Even positions get white and odd ones color_f9f9fb, giving stripes: row 0 white, row 1
        // tinted, row 2 white.
        val backColorDef: Int = when (position % 2) {
            0 -> resources.getColor(com.xh.brush.R.color.color_white)
            else -> resources.getColor(com.xh.common.R.color.color_f9f9fb)
        }

        holder.itemView.setBackgroundColor(backColorDef)

        holder.itemView.findViewById<TextView>(R.id.tv_exam_index).text = "${position + 1}"
        holder.itemView.findViewById<TextView>(R.id.tv_exam_name).text = bean?.examName

        val score = bean?.score ?: 0.0
        holder.itemView.findViewById<TextView>(R.id.tv_exam_score).text = score.toString()

        val red = resources?.getColor(com.xh.common.R.color.color_d0021b)

        var colorRidDef = red

        // A score of at least 60 percent of maxScore turns black, otherwise it stays red. With
        // maxScore 100 the cut is 60.0, so 59.5 shows red and 60.0 black. A missing maxScore makes
        // the cut 0.0, so any non-negative score shows black.
        if(score >= (bean?.maxScore ?: 0.0)* 0.6){
            colorRidDef = resources?.getColor(android.R.color.black)
        }

        colorRidDef?.let {
            holder.itemView.findViewById<TextView>(R.id.tv_exam_score).setTextColor(it)
        }

        //状态 0未巩固 1巩固中 2已完成
        val consolidate = bean?.consolidate ?: 0

        // Status 2 hides the status icon and shows tv_default instead; INVISIBLE rather than GONE
        // keeps both views' space in the layout.
        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).visibility  = if (consolidate == 2) View.INVISIBLE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_default).visibility = if (consolidate == 2) View.VISIBLE else View.INVISIBLE

        // Status 0 shows yuanhu, while 1 and any other value fall through to wode_chengji_xiaoren
        // from the math module.
        val imgIcon: Int = when (consolidate) {
            0 -> com.xh.common.R.mipmap.yuanhu

            else -> com.xh.abrustu.math.R.mipmap.wode_chengji_xiaoren
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_consolidate_status).setImageResource(imgIcon)

        // The listener is read at click time, so replacing onItemClickListener later also affects
        // rows already bound; the bean captured is the one from this bind and may be null.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(1097)
            onItemClickListener?.onClick(bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(1097)
        }



        val wrongQuestionCountDef = bean?.wrongQuestionCountDef ?: 0

        // With at least one wrong question, the three counters show numbers and are selected; with
        // zero or a missing count they show "-" and are deselected, so the selected state can
        // drive their styling.
        if(wrongQuestionCountDef>0){
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = wrongQuestionCountDef.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = true


            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = bean?.captureCountWrongQuestionDef.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected = true

            // Shows successes over wrong questions, for example 3 successes out of 5 wrong gives
            // "3/5".
            holder.itemView.findViewById<TextView>(R.id.tv_state).text = "${bean?.captureSuccessCountDef}/$wrongQuestionCountDef"
            holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = true
        }else{
            // 0个错题
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_error_count).isSelected = false


            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_captureCountWrongQuestion).isSelected =false

            holder.itemView.findViewById<TextView>(R.id.tv_state).text = "-"
            holder.itemView.findViewById<TextView>(R.id.tv_state).isSelected = false

        }

        AppMethodBeat.o(1095)
    }

    interface OnItemClickListener{
        fun onClick(bean: ExamAnalysisBean?)
    }
}
