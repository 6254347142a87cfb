/*
 * Builds the header for homework that assigns a number of articles. It reuses layout_art_daily,
 * hides the row holding the assignment content, and fills the teacher, book, accuracy, deadline
 * and status texts from AbstractHeadView fields. Only the download button gets a click listener.
 * The range line is plain text built from the questionCount extra, so no background query or
 * disposal is needed.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R.id
import com.xh.abrustu.english.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R

/**
 * 指定篇数的作业顶部信息展示，不显示布置内容
 */
class ArtPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    private val mContentView: View

    init {
        AppMethodBeat.i(2022)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
        // Hides the parent of tv_assign_content so its whole row disappears. The cast requires
        // that parent to be a LinearLayout, or construction throws ClassCastException.
        val parent = mContentView.findViewById<TextView>(id.tv_assign_content).parent as LinearLayout
        parent.visibility = View.GONE
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener {
            AppMethodBeat.i(2030)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2030)
        }
        // Runs after the row is hidden and the listener is set, because it writes into the
        // inflated children.
        initData()
        AppMethodBeat.o(2022)
    }

    override fun getView(): View {
        AppMethodBeat.i(2023)
        AppMethodBeat.o(2023)
        return mContentView
    }

    /**
     * 设置数据
     */
    private fun initData() {
        AppMethodBeat.i(2026)
        val mContentView = mContentView
        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText

        // Uses the same order as the daily header: deleted, then exempt, then closed. When none of
        // these applies, the status view keeps the layout's visibility.
        val statusText: CharSequence? = when {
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

        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text = statusText
        }
        AppMethodBeat.o(2026)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2028)
        // When index 0 is true the button is hidden, and index 1 chooses 更新 over 下载, so at least
        // two elements are required.
        mContentView.findViewById<TextView>(id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download).text = if(bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2028)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2029)
        // Bundle.getInt gives 0 when the extra is absent, so the text reads 指定0篇; a count of 12
        // reads 指定12篇.
        val questionCount = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(id.tv_homework_range).text = "指定${questionCount}篇"
        AppMethodBeat.o(2029)
    }
}
