/*
 * Builds the header view for pick-type science homework from the same layout as the daily header,
 * but hides the row that holds the assignment content. Labels are filled once at construction, and
 * the download label forwards taps to clickListener. The range shows only a question count, so no
 * background work, detach handling or range tap listener is set up.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.homework.ui.homeworkhead.AbstractHeadView

class SciPickHead(
    context: Context,
    extras: Bundle
) : AbstractHeadView(context, extras) {
    private val mContentView: View

    init {
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_science_daily, null, false)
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
        mContentView.run {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            // Uses the same status order as the daily header: status 1 first, then exempt, then
            // closed. If none applies, the status label stays as laid out.
            var statusString = if (this@SciPickHead.status == 1) "已删除" else if (this@SciPickHead.exempt) "已免做" else if (!this@SciPickHead.openStatus) "已关闭" else null
            if (!TextUtils.isEmpty(statusString)) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = statusString
            }
        }
    }

    override fun updateHomeworkRange() {
        // getInt returns 0 when the key is missing, so the label then shows a count of zero.
        val questionCount = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "指定" + questionCount + "题"
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.run {
            // A true value at index 0 hides the button, and a true value at index 1 switches the
            // label to update; the array needs at least two entries.
            findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        }
    }
}
