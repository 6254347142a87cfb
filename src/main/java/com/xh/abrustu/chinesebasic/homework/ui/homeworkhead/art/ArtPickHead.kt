/*
 * Builds the header for picked homework from layout_art_daily, hiding the row that holds the
 * assign-content text. It fills the same teacher, book, accuracy, deadline and status fields as
 * the daily header. The range shows a fixed count from the questionCount extra, with no catalog
 * query, so nothing needs disposing on detach.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.AbstractHeadView
import kotlinx.android.synthetic.main.layout_art_daily.view.*

/**
 * 指定作业头布局
 */
class ArtPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)

    init {
        // The cast requires tv_assign_content's direct parent to be a LinearLayout, and hiding
        // that parent hides its siblings too.
        val layout = mContentView.tv_assign_content.parent as LinearLayout
        layout.visibility = View.GONE
        // Only the download button gets a listener; this class sets none on the range text.
        mContentView.tv_download.setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }

        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        mContentView.tv_homework_teacher.text = teacherName
        mContentView.tv_homework_book.text = bookName
        mContentView.tv_accuracy_demand.text = accuracyDemand
        mContentView.tv_homework_dead_line.text = deadLineText
        var statusStr: String? = ""
        // Same precedence as the daily header: deleted first, then exempt, then closed.
        when {
            status == 1 -> {
                statusStr = "已删除"
            }
            exempt -> {
                statusStr = "已免做"
            }
            openStatus.not() -> {
                statusStr = "已关闭"
            }
        }
        if (statusStr.isNullOrEmpty().not()) {
            mContentView.tv_homework_status.visibility = View.VISIBLE
            mContentView.tv_homework_status.text = statusStr
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.tv_download.visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.tv_download.text = if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        // getInt returns 0 for a missing key, so the text would read 指定0篇.
        val questionCount = extras.getInt("questionCount")
        mContentView.tv_homework_range.text = "指定${questionCount}篇"
    }
}
