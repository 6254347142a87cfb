/*
 * Builds the header view for pick-style science homework from the same layout as the daily header.
 * The assigned-content row is hidden, and the range text takes no taps. The constructor fills the
 * static texts from inherited fields. updateHomeworkRange shows a question count taken from
 * extras, so there is no background work and nothing to dispose.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.science

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.AbstractHeadView

/**
 * @描述 挑选作业头部View
 */
class SciPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    private val mContentView: View

    init {
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_science_daily, null, false)
        (mContentView.findViewById<TextView>(R.id.tv_assign_content).parent as LinearLayout).visibility = View.GONE
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        var statusTag: String? = null
        // The priority matches the daily header: deleted, then exempt, then closed. With none of
        // these, the status view keeps its layout visibility.
        statusTag = when {
            status == 1 -> "已删除"
            exempt -> "已免做"
            !openStatus -> "已关闭"
            else -> null
        }
        statusTag?.let {
            if (it.isNotEmpty()) {
                mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                mContentView.findViewById<TextView>(R.id.tv_homework_status).text = it
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateHomeworkRange() {
        // Bundle.getInt returns 0 for an absent key, so the text then reads "指定0题".
        val questionCount = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "指定${questionCount}题"
    }

    @SuppressLint("SetTextI18n")
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 true hides the button and index 1 true switches its label to update, so the
        // array needs at least two entries.
        if (bookDownloadStatus[0]) {
            //已下载
            mContentView.findViewById<TextView>(R.id.tv_download).visibility = View.GONE
        } else {
            mContentView.findViewById<TextView>(R.id.tv_download).visibility = View.VISIBLE
        }
        if (bookDownloadStatus[1]) {
            mContentView.findViewById<TextView>(R.id.tv_download).text = "更新"
        } else {
            mContentView.findViewById<TextView>(R.id.tv_download).text = "下载"
        }
    }
}
