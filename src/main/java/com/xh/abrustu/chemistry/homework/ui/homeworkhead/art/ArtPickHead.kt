/*
 * Builds the art header for picked and externally recommended homework, reusing the daily layout
 * but hiding the row that holds the assigned-content text. The constructor inflates the layout,
 * hides that row, wires only the download button to clickListener, and fills teacher, book,
 * accuracy, deadline and status from AbstractHeadView. The range text comes from a count in
 * extras, so there is no background work and no subscription to cancel on detach.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R as ChemistryR
import com.xh.abrustu.math.R

/**
 * 美术 指定作业头部
 */
class ArtPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View

    init {
        AppMethodBeat.i(2037)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
        (mContentView.findViewById<TextView>(ChemistryR.id.tv_assign_content).parent as LinearLayout).visibility = View.GONE
        // No listener is set on the range text, so in this header it is never clickable.
        mContentView.findViewById<TextView>(ChemistryR.id.tv_download).setOnClickListener { view ->
            AppMethodBeat.i(2042)
            clickListener?.onDownloadBtnClick()

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2042)
        }
        initData()
        AppMethodBeat.o(2037)
    }

    override fun getView(): View {
        AppMethodBeat.i(2038)
        AppMethodBeat.o(2038)
        return mContentView
    }

    private fun initData() {
        AppMethodBeat.i(2039)
        mContentView.run {
            findViewById<TextView>(ChemistryR.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(ChemistryR.id.tv_homework_book).text = bookName
            findViewById<TextView>(ChemistryR.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(ChemistryR.id.tv_homework_dead_line).text = deadLineText
            // Status priority matches the daily header: deleted, then exempt, then closed; with no
            // tip the status view keeps its layout visibility.
            val tips = when {
                status == 1 -> {
                    "已删除"
                }
                exempt -> {
                    "已免做"
                }
                !openStatus -> {
                    "已关闭"
                }
                else -> null
            }
            if (!tips.isNullOrEmpty()) {
                findViewById<TextView>(ChemistryR.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(ChemistryR.id.tv_homework_status).text = tips
            }
        }
        AppMethodBeat.o(2039)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2040)
        mContentView.run {
            // The array needs at least two entries: index 0 true hides the button, and index 1
            // true shows the update label instead of the download label.
            findViewById<TextView>(ChemistryR.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(ChemistryR.id.tv_download).text = if (bookDownloadStatus[1]) {
                "更新"
            } else {
                "下载"
            }
        }
        AppMethodBeat.o(2040)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2041)
        // Bundle.getInt returns 0 when the key is missing, which gives "指定0篇".
        val count = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(ChemistryR.id.tv_homework_range).text = "指定${count}篇"
        AppMethodBeat.o(2041)
    }
}
