/*
 * Binds study records into striped rows showing subject, book name, submit time and accuracy, and
 * picks which action control each row shows. convert fills the texts, colours the accuracy through
 * setAccuracyColor, and toggles the report card, continue-practice and upload views by the
 * record's game status. It also tags each clickable view with its record. One listener property
 * serves all those views, so a handler can read the record back from the clicked view's tag.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.chinesebasic.R
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.http.strategy.LogUtils
import kotlinx.android.synthetic.main.item_study_record.view.*

import java.sql.Date

/**
 * 学习记录列表adapter
 *
 */

class StudyRecordsAdapter : BaseQuickAdapter<StudyRecordBean, StudyRecordsAdapter.StudyRecordHolder>(R.layout.item_study_record), LoadMoreModule{

    /**
     * Read during convert, so a listener assigned after rows are bound only reaches rows bound
     * later.
     */
    var onRecordItemClickListener: View.OnClickListener? = null
    class StudyRecordHolder (view: View): BaseViewHolder(view)

    override fun convert(holder: StudyRecordHolder, item: StudyRecordBean) {
        holder.itemView.run {
            tv_subject_name.text = item.subjectName
            tv_record_name.text = item.bookName
            // A null submit shows "--"; otherwise the value is passed to Date as a millisecond
            // timestamp and formatted.
            tv_commit_time.text = item.submit?.let { TimeUtil.getYear2MinuteFromDate( Date(it) ) }?:"--"
            tv_accuracy.text = item.accuracy?.let { item.accuracy } ?: "--"

            var text = item.accuracy ?: ""
            setAccuracyColor(tv_accuracy, text)
            // Rows without a studentGameBean show the report card, the same as status 5. Status 1
            // shows continue practice, and any other status shows upload. INVISIBLE keeps each
            // hidden view's space in the layout.
            if (item.studentGameBean!=null){
                if (item.studentGameBean?.status == 5){
                    layout_report_card.visibility = View.VISIBLE
                    tv_continue_practice.visibility = View.INVISIBLE
                    layout_upload.visibility = View.INVISIBLE
                } else if (item.studentGameBean?.status == 1){
                    layout_report_card.visibility = View.INVISIBLE
                    tv_continue_practice.visibility = View.VISIBLE
                    layout_upload.visibility = View.INVISIBLE
                } else {
                    layout_report_card.visibility = View.INVISIBLE
                    tv_continue_practice.visibility = View.INVISIBLE
                    layout_upload.visibility = View.VISIBLE
                }
            } else {
                layout_report_card.visibility = View.VISIBLE
                tv_continue_practice.visibility = View.INVISIBLE
                layout_upload.visibility = View.INVISIBLE
            }

            // The tag is reset on every bind so that a recycled view never keeps the previous
            // row's record.
            tv_continue_practice.tag = item
            tv_continue_practice.setOnClickListener(onRecordItemClickListener)

            layout_upload.tag = item
            layout_upload.setOnClickListener(onRecordItemClickListener)

            tv_check_analysis.tag = item
            tv_check_analysis.setOnClickListener(onRecordItemClickListener)

            tv_report_card.tag = item
            tv_report_card.setOnClickListener(onRecordItemClickListener)

            // Even adapter positions are white and odd ones use the second colour, which gives
            // striped rows.
            setBackgroundColor(resources.getColor(if (holder.adapterPosition %2 == 0) R.color.color_white else R.color.color_f9f9fb))

        }

    }


    /**
     * 设置正确率颜色
     */
    private fun setAccuracyColor(tvAccuracy: FontTextView, accuracy: String?) {
        var colorId = R.color.color_333333
        // A null or empty value, or any value containing a minus sign such as "--", keeps the
        // default colour.
        if (accuracy.isNullOrEmpty() || accuracy.contains("-")) {
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(R.color.color_333333))
            return
        }
        var per: Double = 0.0
        try {
            // Drops the last character before parsing, so "59.5%" becomes 59.5. A one-character
            // value leaves an empty string, which fails to parse and lands in the catch.
            val realAccuracy = accuracy.substring(0, accuracy.length - 1)
            per = realAccuracy.toDouble()
        } catch (e: Exception) {
            LogUtils.e(e)
            //使用默认颜色
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(R.color.color_333333))
            return
        }
        //小于60（不包括60）为红色
        //大于等于60并且小于100为默认颜色
        //大于等于100为绿色
        when {
            // For example, 59.5 is red, 60 and 99.9 keep the default colour, and 100 is green.
            per < 60 -> colorId = R.color.color_d0021b
            per >= 100 -> colorId = R.color.color_5ab948
            else -> colorId = R.color.color_333333
        }
        tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(colorId))
    }
}
