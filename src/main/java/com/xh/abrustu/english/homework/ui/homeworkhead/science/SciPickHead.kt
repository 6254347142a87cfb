/*
 * Builds the header view for science homework that targets a set count of questions, reusing the
 * daily layout. It hides the task-content row and wires only the download click. initData fills
 * the inherited header values once at construction. The range text comes from a question count in
 * the extras and needs no query, so nothing needs disposing on detach.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.english.homework.ui.homeworkhead.AbstractHeadView

class SciPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View

    init {
        AppMethodBeat.i(2037)
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_science_daily, null, false)
        //隐藏任务内容
        (mContentView.findViewById<TextView>(R.id.tv_assign_content).parent as LinearLayout).visibility = View.GONE
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2047)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2047)
        }
        initData()
        AppMethodBeat.o(2037)
    }

    override fun getView(): View {
        AppMethodBeat.i(2039)
        AppMethodBeat.o(2039)
        return mContentView
    }

    private fun initData() {
        AppMethodBeat.i(2041)
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        //作业时间：11:11 -12:10
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        //显示是否关闭
        var tipString: String? = null
        // Same order as the daily header: deleted first, then exempt, then closed; an open,
        // non-exempt homework gets no tip.
        if (status != 1) {
            if (!exempt) {
                if (!openStatus) {
                    //当作业被免做或被关闭时，显示tips
                    tipString = "已关闭"
                }
            } else {
                tipString = "已免做"
            }
        } else {
            //已被删除的作业
            tipString = "已删除"
        }
        if (!tipString.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = tipString
        }
        AppMethodBeat.o(2041)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2042)
        // Bundle.getInt gives 0 for a missing key, so the text then reads as zero questions.
        var questionCount = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "指定${questionCount}题"
        AppMethodBeat.o(2042)
    }

    /**
     * Expects at least two flags: index 0 hides the button, and index 1 switches its label to
     * update.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2044)
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2044)
    }
}
