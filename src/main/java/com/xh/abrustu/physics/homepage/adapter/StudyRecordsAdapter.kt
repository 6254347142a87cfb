/*
 * Fills study-record rows inflated from item_study_record in a paged list. convert writes subject,
 * book name, submit time and accuracy, and colours the accuracy through setAccuracyColor. It then
 * picks which one of three action areas is visible from studentGameBean.status. Four clickable
 * views are tagged with the bound record and all share onRecordItemClickListener, so the handler
 * gets the record from the clicked view's tag. Rows alternate between two background colours by
 * adapter position.
 */
package com.xh.abrustu.physics.homepage.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.http.strategy.LogUtils

import java.sql.Date

class StudyRecordsAdapter :
    BaseQuickAdapter<StudyRecordBean, StudyRecordsAdapter.StudyRecordHolder>(R.layout.item_study_record),
    LoadMoreModule {
    /**
     * Read on every bind. Rows bound before this is assigned keep a null listener until they are
     * bound again.
     */
    var onRecordItemClickListener: View.OnClickListener? = null

    override fun convert(holder: StudyRecordHolder, item: StudyRecordBean) {

        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_subject_name).setText(item.subjectName)
        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_record_name).setText(item.bookName)
        // A null submit shows "--". Otherwise the value is passed to java.sql.Date, which treats
        // it as epoch milliseconds, and then formatted down to the minute.
        holder.itemView.findViewById<TextView>(PhysicsR.id.tv_commit_time)
            .setText(if (item.submit == null) "--" else TimeUtil.getYear2MinuteFromDate(
                Date(item.submit!!)))
        // A null accuracy shows "--". setAccuracyColor then colours it 333333 because the text
        // contains "-".
        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_accuracy)
            .setText(item.accuracy ?: "--")
        setAccuracyColor(holder.itemView.findViewById(PhysicsR.id.tv_accuracy), item.accuracy)

        // Status 5 shows the report card, 1 shows continue practice, and any other status shows
        // upload. Each branch sets all three views explicitly so that a recycled row never keeps
        // the previous record's state.
        item.studentGameBean?.apply {
            if (status == 5) {
                //成绩单
                holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_report_card)
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_continue_practice)
                    .setVisibility(View.INVISIBLE)
                holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_upload)
                    .setVisibility(View.INVISIBLE)
            } else if (status == 1) {
                //继续练习
                holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_report_card)
                    .setVisibility(View.INVISIBLE)
                holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_continue_practice)
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_upload)
                    .setVisibility(View.INVISIBLE)
            } else {
                //去上传
                holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_report_card)
                    .setVisibility(View.INVISIBLE)
                holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_continue_practice)
                    .setVisibility(View.INVISIBLE)
                holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_upload)
                    .setVisibility(View.VISIBLE)
            }
        } ?: run {
            // Reached only when studentGameBean is null, because apply returns its non-null
            // receiver. Such rows show the report card, the same as status 5.
            holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_report_card)
                .setVisibility(View.VISIBLE)
            holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_continue_practice)
                .setVisibility(View.INVISIBLE)
            holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_upload)
                .setVisibility(View.INVISIBLE)
        }


        //点击事件
        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_continue_practice).setTag(item)
        // The tag carries the bound record. The one shared listener can then tell which record was
        // clicked, and which action from the view's id.
        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_continue_practice)
            .setOnClickListener(onRecordItemClickListener)

        holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_upload).setTag(item)
        holder.itemView.findViewById<LinearLayout>(PhysicsR.id.layout_upload)
            .setOnClickListener(onRecordItemClickListener)

        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_check_analysis).setTag(item)
        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_check_analysis)
            .setOnClickListener(onRecordItemClickListener)

        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_report_card).setTag(item)
        holder.itemView.findViewById<FontTextView>(PhysicsR.id.tv_report_card)
            .setOnClickListener(onRecordItemClickListener)

        // Position 0 is white, 1 is f9f9fb, 2 is white, and so on. The colour is set on every bind
        // so recycled rows take the colour of their new position.
        holder.itemView.setBackgroundColor(holder.itemView.resources.getColor(
            if (holder.adapterPosition % 2 == 0) com.xh.brush.R.color.color_white
            else com.xh.common.R.color.color_f9f9fb))

    }

    /**
     * Expects text such as "85%". The last character is dropped and the rest parsed, so "85%"
     * gives 85.0. Null, empty or any text containing "-" (including negatives) gets 333333. Below
     * 60 is red d0021b, from 60 up to just under 100 is 333333, and 100 or more is green 5ab948.
     * For example, "59.5%" turns red and "100%" turns green.
     */
    private fun setAccuracyColor(tvAccuracy: FontTextView, accuracy: String?) {
        if (accuracy.isNullOrEmpty() || accuracy.contains("-")) {
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(com.xh.abrutchrank.R.color.color_333333))
            return
        }
        var percent = 0.0
        // Text that does not parse after the last character is dropped is logged and falls back to
        // 333333.
        try {
            percent = accuracy.substring(0, accuracy.length - 1).toDouble()
        } catch (e: Exception) {
            LogUtils.e(e)
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(com.xh.abrutchrank.R.color.color_333333))
            return
        }
        // Green stays only when neither threshold below matches, meaning the percent is 100 or
        // more.
        var colorResId = com.xh.common.R.color.color_5ab948
        if (percent < 60) {
            colorResId = com.xh.common.R.color.color_d0021b
        } else if (percent < 100) {
            colorResId = com.xh.abrutchrank.R.color.color_333333
        }
        tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(colorResId))
    }

    /**
     * No views are cached here; convert looks each one up with findViewById on every bind.
     */
    class StudyRecordHolder(view: View) : BaseViewHolder(view)
}
