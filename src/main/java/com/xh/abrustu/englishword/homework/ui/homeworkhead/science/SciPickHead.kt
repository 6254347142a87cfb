/*
 * Builds the header for a specified-question science homework, reusing the daily layout but hiding
 * the row that holds tv_assign_content. No range click is wired. updateHomeworkRange shows the
 * question count taken from extras, with no database or background work. The download button and
 * status tip follow the same rules as the daily header.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R.id
import com.xh.abrustu.englishword.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R

class SciPickHead(context: Context, extras: Bundle) :
    AbstractHeadView(context, extras) {

    private val mContentView: View

    init {
        AppMethodBeat.i(2056)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_science_daily, null, false)
        // The cast requires tv_assign_content's direct parent to be a LinearLayout; hiding that
        // parent removes the whole assigned-content row.
        val parentView = mContentView.findViewById<TextView>(id.tv_assign_content).parent
                as LinearLayout
        parentView.visibility = View.GONE

        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener { v: View? ->
            AppMethodBeat.i(2061)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(2061)
        }
        // Called last in init so inherited values such as teacherName are read after the base
        // constructor.
        initData()
        AppMethodBeat.o(2056)
    }

    override fun getView(): View {
        AppMethodBeat.i(2057)
        AppMethodBeat.o(2057)
        return mContentView
    }

    private fun initData() {
        AppMethodBeat.i(2058)
        mContentView.findViewById<TextView>(id.tv_homework_teacher).setText(teacherName)
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText

        // Same priority as the daily header: deleted, then exempt, then closed, else no tip.
        val openHomeworkStatusTips = if (status == 1)
            "已删除" else if (exempt) "已免做" else if(!openStatus) "已关闭" else ""
        if (openHomeworkStatusTips != null && openHomeworkStatusTips.isNotEmpty()) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility =
                View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text =
                openHomeworkStatusTips
        }
        AppMethodBeat.o(2058)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2059)
        // A missing questionCount key reads as 0, giving 指定0题.
        val questions =
            extras!!.getInt("questionCount")
        mContentView.findViewById<TextView>(id.tv_homework_range)
            .text = "指定${questions}题"
        AppMethodBeat.o(2059)
    }

    /**
     * 更新下载 按钮显示状态
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2060)
        // Needs at least two flags: index 0 hides the button, index 1 picks 更新 or 下载.
        mContentView.findViewById<TextView>(id.tv_download)
            .visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download)
            .text =

            if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2060)
    }

}
