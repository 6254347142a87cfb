/*
 * Binds study-record rows from the item_study_record layout. Each row shows subject, book, submit
 * time and accuracy, with the accuracy colored by its value. The row's studentGameBean status
 * decides which one of the report, continue-practice or upload entries is visible. Four clickable
 * views carry the bound record in their tag and share one external listener. Rows alternate
 * background color by position, and load-more paging comes from LoadMoreModule.
 */
package com.xh.abrustu.englishword.homepage.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * 学习记录adapter
 */
class StudyRecordsAdapter :
        BaseQuickAdapter<StudyRecordBean, StudyRecordsAdapter.StudyRecordHolder>(R.layout.item_study_record),
        LoadMoreModule {

    /**
     * 条目点击事件
     */
    var onRecordItemClickListener: View.OnClickListener? = null

    override fun convert(holder: StudyRecordHolder, item: StudyRecordBean) {
        AppMethodBeat.i(1478)
        holder.itemView.findViewById<FontTextView>(R.id.tv_subject_name).text = item.subjectName
        holder.itemView.findViewById<FontTextView>(R.id.tv_record_name).text = item.bookName
        // submit is used as a millisecond timestamp for java.sql.Date. A null value shows "--".
        holder.itemView.findViewById<TextView>(R.id.tv_commit_time).text = if (item.submit == null) {
            "--"
        } else {
            TimeUtil.getYear2MinuteFromDate(java.sql.Date(item.submit!!))
        }
        holder.itemView.findViewById<FontTextView>(R.id.tv_accuracy).text =
                item.accuracy ?: "--"
        // Called even when accuracy is null, so a recycled row never keeps the previous item's
        // color.
        setAccuracyColor(holder.itemView.findViewById(R.id.tv_accuracy),
                item.accuracy)

        //调整状态
        if (null != item.studentGameBean) {
            // Status 5 shows the report card, status 1 shows continue practice, and any other
            // status shows upload. A null studentGameBean falls to the outer else and shows the
            // report. Every branch sets all three views because holders are recycled.
            if (item.studentGameBean?.status == 5) {
                //已生成报告
                holder.itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.VISIBLE
                holder.itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
            } else if (item.studentGameBean?.status == 1) {
                //继续作答
                holder.itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.INVISIBLE
                holder.itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
            } else {
                //显示上传入口
                holder.itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.INVISIBLE
                holder.itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.VISIBLE
            }
        } else {
            //显示报告入口
            holder.itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.VISIBLE
            holder.itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
        }

        //事件处理
        holder.itemView.findViewById<FontTextView>(R.id.tv_continue_practice).tag = item
        holder.itemView.findViewById<FontTextView>(R.id.tv_continue_practice).setOnClickListener(onRecordItemClickListener)
        holder.itemView.findViewById<LinearLayout>(R.id.layout_upload).tag = item
        holder.itemView.findViewById<LinearLayout>(R.id.layout_upload).setOnClickListener(onRecordItemClickListener)
        holder.itemView.findViewById<FontTextView>(R.id.tv_check_analysis).tag = item
        holder.itemView.findViewById<FontTextView>(R.id.tv_check_analysis).setOnClickListener(onRecordItemClickListener)
        holder.itemView.findViewById<FontTextView>(R.id.tv_report_card).tag = item
        holder.itemView.findViewById<FontTextView>(R.id.tv_report_card).setOnClickListener(onRecordItemClickListener)

        // 设置条目颜色
        val position = holder.adapterPosition
        // Even positions get white and odd positions get the second color. A NO_POSITION of -1
        // gives -1 % 2 == -1, so it takes the odd color.
        val color = if (position % 2 == 0) {
            R.color.color_white
        } else {
            R.color.color_f9f9fb
        }
        holder.itemView.setBackgroundColor(holder.itemView.resources.getColor(color))
        AppMethodBeat.o(1478)
    }

    /**
     * Parses accuracy after dropping its last character. For example, "59.5" plus one trailing
     * character gives 59.5, which is red. 85 gives the default color, and 100 or more gives green.
     * Null, empty text or any text containing "-", such as "--", skips parsing and gets the
     * default color. A parse failure is logged and also falls back to the default.
     */
    private fun setAccuracyColor(tvAccuracy: FontTextView, accuracy: String?) {
        AppMethodBeat.i(1479)
        val color = R.color.color_333333
        accuracy?.let {
            if (accuracy.isNotEmpty() && !accuracy.contains("-")) {
                try {
                    val accuracyNum = accuracy.substring(0, accuracy.length - 1).toDouble()
                    val colorId = if (accuracyNum < 60) {
                        R.color.color_d0021b
                    } else if (accuracyNum < 100) {
                        R.color.color_333333
                    } else {
                        R.color.color_5ab948
                    }
                    tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(colorId))
                } catch (e: Exception) {
                    LogUtils.e(e)
                    tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(color))
                }
                // The early return closes the trace with a matching o call, just as the normal
                // exit does.
                AppMethodBeat.o(1479)
                return
            }
        }
        tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(color))
        AppMethodBeat.o(1479)
    }

    class StudyRecordHolder(view: View) : BaseViewHolder(view) {
        init {
            AppMethodBeat.i(1475)
            AppMethodBeat.o(1475)
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        AppMethodBeat.i(1481)
        return super<LoadMoreModule>.addLoadMoreModule(baseQuickAdapter)
                .also { AppMethodBeat.o(1481) }
    }
}
