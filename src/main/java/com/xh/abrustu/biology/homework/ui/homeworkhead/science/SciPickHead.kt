/*
 * Builds a homework header from the same layout as the daily head, but hides the row holding the
 * assigned-content text. Only the download click reaches clickListener. Construction fills
 * teacher, book, accuracy, deadline and the status label, and the range shows a question count
 * read from the extras.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.biology.homework.ui.homeworkhead.AbstractHeadView

class SciPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    private val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_science_daily, null, false)

    init {
        (mContentView.findViewById<TextView>(R.id.tv_assign_content).parent as LinearLayout).visibility = View.GONE
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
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
        // Status 1 wins over exempt, then closed; otherwise the status view keeps its layout
        // visibility.
        val str = when {
            status == 1 -> {
                "已删除"
            }
            exempt -> {
                "已免做"
            }
            !openStatus -> {
                "已关闭"
            }
            else -> {
                null
            }
        }
        if (!str.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = str
        }
    }

    override fun updateHomeworkRange() {
        // A missing questionCount reads as 0, so the label then shows 0 questions.
        val questionCount = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "指定" + "$questionCount" + "题"
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 true hides the button; index 1 true shows the update label instead of download.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
    }
}
