/*
 * Shows the header for art pick homework using the same layout as the daily header, but with the
 * assigned-content row hidden and no click handling on the range line. The constructor inflates
 * the view, wires the download button and fills the static fields. updateDownloadBtnStatus and
 * updateHomeworkRange then update it synchronously on the caller's thread, with no background work
 * or subscription to cancel.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.homework.ui.homeworkhead.AbstractHeadView

class ArtPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    override fun getView(): View {
        AppMethodBeat.i(2035)
        return mContentView.also {
            AppMethodBeat.o(2035)
        }
    }

    /**
     * Declared before the init block, so it is assigned there before getView or the update methods
     * can read it.
     */
    private val mContentView: View

    init {
        AppMethodBeat.i(2034)
        // Hides the whole row that holds the assign-content label; this needs that label's parent
        // in the layout to be a LinearLayout, or the cast throws.
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_art_daily, null, false)
        (mContentView.findViewById<TextView>(R.id.tv_assign_content)
            .parent as LinearLayout).visibility = View.GONE
        mContentView.findViewById<TextView>(R.id.tv_download)
            .setOnClickListener { v ->
                AppMethodBeat.i(2042)
                clickListener?.onDownloadBtnClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                AppMethodBeat.o(2042)
            }
        initData()
        AppMethodBeat.o(2034)
    }

    private fun initData() {
        AppMethodBeat.i(2037)
        mContentView.run {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            val statusStr: String? = when (status) {
                //已删除
                1 -> "已删除"
                else -> when {
                    exempt -> "已免做" //已免做
                    !openStatus -> "已关闭" //已关闭
                    else -> null
                }
            }
            if (!statusStr.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = statusStr
            }
        }
        AppMethodBeat.o(2037)

    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2040)
        mContentView.run {
            findViewById<TextView>(R.id.tv_download).visibility =
                if (bookDownloadStatus[0]) View.GONE else View.VISIBLE //是否下载
            findViewById<TextView>(R.id.tv_download)
                .setText(if (bookDownloadStatus[1]) "更新" else "下载")//是否更新
        }
        AppMethodBeat.o(2040)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2041)
        // The count comes straight from the extras with no database lookup; a missing
        // questionCount key reads as 0 and shows 指定0篇.
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text =
            "指定${extras.getInt("questionCount")}篇"
        AppMethodBeat.o(2041)
    }

}
