/*
 * Fills each study-record row with subject, book name, submit time and accuracy, and colours the
 * accuracy by its value. It shows one of three action areas, chosen by the record's game status.
 * Four clickable views in each row carry the record as their tag and share one listener set on the
 * adapter, so the listener can read which record was tapped. Rows alternate background colours by
 * position.
 */
package com.xh.abrustu.english.homepage.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.english.R
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.http.strategy.LogUtils
import java.sql.Date

/**
 * 学习记录列表 Adapter
 */
class StudyRecordsAdapter : BaseQuickAdapter<StudyRecordBean, StudyRecordsAdapter.StudyRecordHolder>(R.layout.item_study_record), LoadMoreModule {

    /**
     * Read on every bind, so rows bound while this is null have no click handling until they are
     * bound again.
     */
    var onRecordItemClickListener: View.OnClickListener? = null

    override fun convert(holder: StudyRecordHolder, item: StudyRecordBean) {
        item.let { item ->
            holder.itemView.run {
                findViewById<FontTextView>(R.id.tv_subject_name).text = item.getSubjectName()
                findViewById<FontTextView>(R.id.tv_record_name).text = item.getBookName()
                // A null submit time shows "--"; otherwise the value is wrapped in a java.sql.Date
                // and formatted by TimeUtil.
                findViewById<TextView>(R.id.tv_commit_time).text = if (item.getSubmit() == null) {
                    "--"
                } else {
                    TimeUtil.getYear2MinuteFromDate(Date(item.getSubmit()!!))
                }
                // Accuracy text is shown as delivered; only null is replaced with "--".
                findViewById<FontTextView>(R.id.tv_accuracy).text = if (item.getAccuracy() == null) {
                    "--"
                } else {
                    item.getAccuracy()
                }
                setAccuracyColor(findViewById(R.id.tv_accuracy), item.getAccuracy())
                // No game record or status 5 shows the report-card area, status 1 shows continue
                // practice, and any other status shows upload. Hidden areas use INVISIBLE, so they
                // keep their space in the row.
                if (item.getStudentGameBean() == null || item.getStudentGameBean()!!.status == 5) {
                    findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
                } else if (item.getStudentGameBean()!!.status == 1) {
                    findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.INVISIBLE
                    findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.INVISIBLE
                    findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.layout_upload).visibility = View.VISIBLE
                }
                // Tags and listeners are set on every bind, so a recycled row never keeps the
                // previous record.
                findViewById<FontTextView>(R.id.tv_continue_practice).tag = item
                findViewById<FontTextView>(R.id.tv_continue_practice).setOnClickListener(onRecordItemClickListener)
                findViewById<LinearLayout>(R.id.layout_upload).tag = item
                findViewById<LinearLayout>(R.id.layout_upload).setOnClickListener(onRecordItemClickListener)
                findViewById<FontTextView>(R.id.tv_check_analysis).tag = item
                findViewById<FontTextView>(R.id.tv_check_analysis).setOnClickListener(onRecordItemClickListener)
                findViewById<FontTextView>(R.id.tv_report_card).tag = item
                findViewById<FontTextView>(R.id.tv_report_card).setOnClickListener(onRecordItemClickListener)
                // 奇偶行交替背景色
                val color:Int = if(holder.adapterPosition % 2 == 0) {
                    R.color.color_white
                }else{
                    R.color.color_f9f9fb
                }
                setBackgroundColor(resources.getColor(color))
            }
        }
    }

    /**
     * 设置正确率字体颜色
     */
    private fun setAccuracyColor(tvAccuracy:FontTextView,accuracy:String?) {
        // Null, empty, or any text containing "-" (such as "--") gets color_333333 without
        // parsing.
        if (accuracy.isNullOrEmpty() || accuracy.contains("-")) {
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(R.color.color_333333))
        } else {
            val accuracyInt = try {
                // Drops the last character before parsing, so "85%" gives 85.0. Text that still
                // fails to parse is logged and falls back to color_333333.
                accuracy.substring(0, accuracy.length - 1).toDouble()
            } catch (e: Exception) {
                LogUtils.e(e)
                tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(R.color.color_333333))
                return
            }
            // Below 60 uses color_d0021b, 60 up to below 100 uses color_333333, and 100 or more
            // uses color_5ab948. For example, "59.5%" gives color_d0021b and "100%" gives
            // color_5ab948.
            val color = when {
                accuracyInt < 60 -> R.color.color_d0021b
                accuracyInt < 100 -> R.color.color_333333
                else -> R.color.color_5ab948
            }
            tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(color))
        }
    }

    class StudyRecordHolder(view: View) : BaseViewHolder(view)
}
