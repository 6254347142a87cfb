/*
 * Binds study-record rows from item_study_record, showing subject, book name, submit time and
 * accuracy, with the accuracy text coloured by its value. The game bean's status decides which
 * single action is visible: report card, continue practice or upload. All four action views carry
 * the record as their tag and share onRecordItemClickListener, so one listener can handle every
 * row. Rows alternate background colours by adapter position.
 */
package com.xh.abrustu.biology.homepage.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.biology.R
import com.xh.common.R as BaseCommonLibR
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.http.strategy.LogUtils

import java.sql.Date

class StudyRecordsAdapter : BaseQuickAdapter<StudyRecordBean, StudyRecordsAdapter.StudyRecordHolder>(R.layout.item_study_record), LoadMoreModule {
    /**
     * Read on every bind, so assigning it later affects only rows bound after that.
     */
    var onRecordItemClickListener: View.OnClickListener? = null

    class StudyRecordHolder(view: View) : BaseViewHolder(view)

    override fun convert(@NonNull holder: StudyRecordHolder, item: StudyRecordBean) {
        val itemView = holder.itemView
        val tvSubjectName = itemView.findViewById<FontTextView>(R.id.tv_subject_name)
        tvSubjectName.text = item.getSubjectName()
        val tvRecordName = itemView.findViewById<FontTextView>(R.id.tv_record_name)
        tvRecordName.text = item.getBookName()
        val tvCommitTime = itemView.findViewById<TextView>(R.id.tv_commit_time)
        /**
         * The submit value is passed to java.sql.Date, which takes epoch milliseconds; a null
         * value shows "--".
         */
        tvCommitTime.text = if (item.getSubmit() == null) "--" else TimeUtil.getYear2MinuteFromDate(Date(item.getSubmit()!!))
        val tvAccuracy = itemView.findViewById<FontTextView>(R.id.tv_accuracy)
        tvAccuracy.text = if (item.getAccuracy() == null) "--" else item.getAccuracy()
        val tvAccuracyView = itemView.findViewById<FontTextView>(R.id.tv_accuracy)
        setAccuracyColor(tvAccuracyView, item.getAccuracy())
        if (item.getStudentGameBean() != null) {
            // Status 5 shows the report card, status 1 shows continue practice, and any other
            // status shows upload; a record with no game bean shows the report card.
            if (item.getStudentGameBean() != null && item.getStudentGameBean()!!.getStatus() == 5) {
                itemView.findViewById<View>(R.id.layout_report_card).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.layout_upload).visibility = View.INVISIBLE
            } else if (item.getStudentGameBean() != null && item.getStudentGameBean()!!.getStatus() == 1) {
                itemView.findViewById<View>(R.id.layout_report_card).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.tv_continue_practice).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.layout_upload).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<View>(R.id.layout_report_card).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.layout_upload).visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<View>(R.id.layout_report_card).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_continue_practice).visibility = View.INVISIBLE
            itemView.findViewById<View>(R.id.layout_upload).visibility = View.INVISIBLE
        }
        /**
         * The tag lets the shared listener get this row's record from the clicked view; it must be
         * reset on each bind because holders are recycled.
         */
        itemView.findViewById<View>(R.id.tv_continue_practice).setTag(item)
        itemView.findViewById<View>(R.id.tv_continue_practice).setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<View>(R.id.layout_upload).setTag(item)
        itemView.findViewById<View>(R.id.layout_upload).setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<View>(R.id.tv_check_analysis).setTag(item)
        itemView.findViewById<View>(R.id.tv_check_analysis).setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<View>(R.id.tv_report_card).setTag(item)
        itemView.findViewById<View>(R.id.tv_report_card).setOnClickListener(onRecordItemClickListener)
        /**
         * Even positions get color_white and odd positions color_f9f9fb; NO_POSITION (-1) gives -1
         * % 2 = -1, so it gets the odd colour.
         */
        val color = if (holder.getAdapterPosition() % 2 == 0) R.color.color_white else BaseCommonLibR.color.color_f9f9fb
        itemView.setBackgroundColor(itemView.resources.getColor(color))
    }

    /**
     * Null, empty or any value containing "-" gets color_333333, which also covers negative
     * numbers.
     */
    private fun setAccuracyColor(@NonNull tvAccuracy: FontTextView, accuracy: String?) {
        if (accuracy.isNullOrEmpty() || accuracy.contains("-")) {
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(R.color.color_333333))
            return
        }
        var accuracyValue: Double
        try {
            // The last character is dropped as a unit suffix, so "85.5%" parses as 85.5; text that
            // still fails to parse is logged and gets color_333333.
            val result = accuracy.substring(0, accuracy.length - 1)
            accuracyValue = result.toDouble()
        } catch (e: Exception) {
            LogUtils.e(e)
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(R.color.color_333333))
            return
        }
        val color: Int
        // Below 60 uses color_d0021b, 60 up to below 100 uses color_333333, and 100 or more uses
        // color_5ab948; for example "59%" gives color_d0021b and "100%" gives color_5ab948.
        color = if (accuracyValue < 60) {
            BaseCommonLibR.color.color_d0021b
        } else if (accuracyValue < 100) {
            R.color.color_333333
        } else {
            BaseCommonLibR.color.color_5ab948
        }
        tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(color))
    }
}
