/*
 * Builds the header for designated-question science homework from the same layout as the daily
 * header, with the assignment-content row hidden. Construction wires the download click and fills
 * teacher, book, accuracy, deadline and status, while the range text is just a question count from
 * extras.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.math.R.id
import com.xh.abrustu.chinese.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R

/**
 * 科学智能指定
 */
class SciPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    private val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_science_daily, null, false)

    /**
     * The whole LinearLayout row holding tv_assign_content is hidden, not only the text, so its
     * label goes too.
     */
    init {
        ((mContentView.findViewById<TextView>(id.tv_assign_content).parent) as LinearLayout).visibility = View.GONE
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener { clickListener?.onDownloadBtnClick() }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName

        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText

        // Same precedence as the daily header: deleted beats exempt, and exempt beats closed.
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
            else -> {
                null
            }
        }
        // With no status the label keeps its layout visibility.
        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text = statusText
        }
    }

    override fun updateHomeworkRange() {
        val questionCount = extras.getInt("questionCount")
        // questionCount 12 gives 指定12题, and a missing key reads as 0.
        mContentView.findViewById<TextView>(id.tv_homework_range).text = "指定${questionCount}题"
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 hides the button and index 1 chooses 更新 over 下载, so two elements are required.
        mContentView.findViewById<TextView>(id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
    }
}
