/*
 * Fills item_study_record rows with a study record's subject, book name, submit time and accuracy,
 * colouring the accuracy by its value. It shows exactly one of three action areas (report card,
 * continue practice, upload), chosen from the record's game bean status. Four clickable views
 * share the single external onRecordItemClickListener and carry the bound record as their tag. The
 * listener can therefore tell the action apart by view id and read the record from the tag. Rows
 * alternate background colours by adapter position.
 */
package com.xh.abrustu.chinese.homepage.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.chinese.R
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.http.strategy.LogUtils
import java.sql.Date

class StudyRecordsAdapter :
    BaseQuickAdapter<StudyRecordBean, StudyRecordsAdapter.StudyRecordHolder>(R.layout.item_study_record),
    LoadMoreModule {
    /**
     * Read during each bind, so rows bound before it is set keep a null listener until they are
     * rebound.
     */
    var onRecordItemClickListener: View.OnClickListener? = null

    override fun convert(holder: StudyRecordHolder, item: StudyRecordBean) {
        val itemView = holder.itemView
        val studyRecordBean = item
        itemView.findViewById<FontTextView>(R.id.tv_subject_name)
                .text = studyRecordBean.subjectName
        itemView.findViewById<FontTextView>(R.id.tv_record_name)
                .text = studyRecordBean.bookName
        // submit holds epoch milliseconds wrapped in java.sql.Date, which is a java.util.Date
        // subclass; a null value shows "--".
        itemView.findViewById<TextView>(R.id.tv_commit_time).text = if (studyRecordBean.submit == null) "--" else TimeUtil.getYear2MinuteFromDate(Date(studyRecordBean.submit!!))

        // The accuracy string is shown unchanged; a null value shows "--", which setAccuracyColor
        // then treats as the default colour.
        itemView.findViewById<FontTextView>(R.id.tv_accuracy)
                .text = studyRecordBean.accuracy ?: "--"

        // 设置accuracy的颜色
        setAccuracyColor(itemView.findViewById<FontTextView>(R.id.tv_accuracy),
                studyRecordBean.accuracy)
        // Visibility table: a missing game bean or status 5 shows the report card; status 1 shows
        // continue practice; a bean with any other status, including a null status, shows upload.
        // Every branch sets all three views because rows are recycled.
        if (studyRecordBean.studentGameBean == null) {
            itemView.findViewById<LinearLayout>(R.id.layout_report_card)
                    .visibility = View.VISIBLE
            itemView.findViewById<FontTextView>(R.id.tv_continue_practice)
                    .visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(R.id.layout_upload)
                    .visibility = View.INVISIBLE
        } else if (studyRecordBean.studentGameBean?.status == 5) {
            // INVISIBLE rather than GONE keeps the hidden views' space, so the row layout does not
            // shift between states.
            itemView.findViewById<LinearLayout>(R.id.layout_report_card)
                    .visibility = View.VISIBLE
            itemView.findViewById<FontTextView>(R.id.tv_continue_practice)
                    .visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(R.id.layout_upload)
                    .visibility = View.INVISIBLE
        } else if (studyRecordBean.studentGameBean?.status == 1) {
            itemView.findViewById<LinearLayout>(R.id.layout_report_card)
                    .visibility = View.INVISIBLE
            itemView.findViewById<FontTextView>(R.id.tv_continue_practice)
                    .visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layout_upload)
                    .visibility = View.INVISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.layout_report_card)
                    .visibility = View.INVISIBLE
            itemView.findViewById<FontTextView>(R.id.tv_continue_practice)
                    .visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(R.id.layout_upload)
                    .visibility = View.VISIBLE
        }
        // Tags are reset on every bind so a recycled view always points at the current record; the
        // listener reads the record from view.tag.
        itemView.findViewById<FontTextView>(R.id.tv_continue_practice)
                .setTag(item)
        itemView.findViewById<FontTextView>(R.id.tv_continue_practice)
                .setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<LinearLayout>(R.id.layout_upload)
                .setTag(item)
        itemView.findViewById<LinearLayout>(R.id.layout_upload)
                .setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<FontTextView>(R.id.tv_check_analysis)
                .setTag(item)
        itemView.findViewById<FontTextView>(R.id.tv_check_analysis)
                .setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<FontTextView>(R.id.tv_report_card)
                .setTag(item)
        itemView.findViewById<FontTextView>(R.id.tv_report_card)
                .setOnClickListener(onRecordItemClickListener)
        // An even position gets white and an odd one gets color_f9f9fb; for example rows 0 and 2
        // are white and row 1 is shaded.
        itemView.setBackgroundColor(itemView.resources
                .getColor(if (holder.adapterPosition % 2 == 0) R.color.color_white else R.color.color_f9f9fb))
    }

    /**
     * 设置accuracy的颜色
     * 正确率 <60%：红色
    60%=正确率<100%：黑色
    100%：绿色
     */
    private fun setAccuracyColor(tvAccuracy: FontTextView, accuracy: String?) {
        // A null or empty value, or any string containing "-" such as the "--" placeholder, gets
        // the default 333333 colour.
        if (accuracy.isNullOrEmpty() || accuracy.contains("-")) {
            tvAccuracy.setTextColor(
                tvAccuracy.context.resources
                    .getColor(R.color.color_333333)
            )
            return
        }
        var d = 0.0
        try {
            // Drops the last character whatever it is; for example "85.5%" becomes 85.5, while
            // "abc%" fails to parse and falls back to the default colour.
            d = accuracy.substring(0, accuracy.length - 1).toDouble()
        } catch (e: Exception) {
            LogUtils.e(e)
            tvAccuracy.setTextColor(
                tvAccuracy.context.resources
                    .getColor(R.color.color_333333)
            )
            return
        }
        tvAccuracy.setTextColor(
            tvAccuracy.context.resources
                .getColor(
                    if (d < 60) {
                        com.xh.common.R.color.color_d0021b
                    } else if (d < 100) {
                        R.color.color_333333
                    } else {
                        com.xh.common.R.color.color_5ab948
                    }
                )
        )
    }

    class StudyRecordHolder(view: View) : BaseViewHolder(view)

}
