/*
 * Builds the header for art pick-paper homework from the same layout that ArtDailyHead uses, but
 * hides the row holding the assignment-content label. initData fills teacher, book, accuracy,
 * deadline and the status tip in the same order of checks as the daily header. Download clicks go
 * to clickListener and are reported to analytics, while the range label gets no listener. The
 * range text comes straight from extras, so there is no background work and nothing to dispose.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.biology.homework.ui.homeworkhead.AbstractHeadView

/**
 * 美术版精挑卷
 */
class ArtPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    private val mContentView: View

    init {
        AppMethodBeat.i(2013);
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_art_daily, null, false)
        // The layout must keep tv_assign_content as a direct child of a LinearLayout, or this cast
        // throws. Hiding that parent removes the whole row, not just the label.
        val viewGroup = mContentView.findViewById<TextView>(R.id.tv_assign_content).parent as LinearLayout
        viewGroup.visibility = View.GONE
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2018);
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2018);
        }
        initData()
        AppMethodBeat.o(2013);
    }

    override fun getView(): View {
        AppMethodBeat.i(2014);
        AppMethodBeat.o(2014);
        return mContentView
    }

    /**
     * run makes each findViewById resolve against mContentView. The status order is the same:
     * deleted, then exempt, then closed, with only the first match shown.
     */
    private fun initData() {
        AppMethodBeat.i(2015);
        mContentView.run {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            var statusTip: String? = null
            if (status == 1) {
                statusTip = "已删除"
            } else if (exempt) {
                statusTip = "已免做"
            } else if (!openStatus) {
                statusTip = "已关闭"
            }

            if (!statusTip.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = statusTip
            }
        }
        AppMethodBeat.o(2015);
    }

    /**
     * Same contract as the daily header: index 0 being true hides the button, and index 1 picks
     * the label, so the array needs at least two entries.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2016);
        mContentView.findViewById<TextView>(R.id.tv_download).visibility =
                if (bookDownloadStatus[0]) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        mContentView.findViewById<TextView>(R.id.tv_download).text =
                if (bookDownloadStatus[1]) {
                    "更新"
                } else {
                    "下载"
                }
        AppMethodBeat.o(2016);
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2017);
        // A missing key yields 0, so the label then shows a count of zero; a questionCount of 12
        // gives "指定12篇".
        val questionCount = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "指定${questionCount}篇"
        AppMethodBeat.o(2017);
    }
}
