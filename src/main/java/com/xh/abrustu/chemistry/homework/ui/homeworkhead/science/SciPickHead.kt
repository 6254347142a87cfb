/*
 * Builds a header for homework with a fixed number of questions, reusing the daily layout. It
 * hides the row that holds the assign-content label, and wires only the download button to
 * clickListener. Labels and the status text are filled the same way as in the daily header. The
 * range text is a count taken from extras, not a catalog lookup.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.AbstractHeadView

class SciPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View = LayoutInflater.from(context).inflate(
        com.xh.abrustu.math.R.layout.layout_science_daily, null, false
    )

    init {
        (mContentView.findViewById<TextView>(R.id.tv_assign_content).parent as LinearLayout).visibility =
            View.GONE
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
        // Deleted takes precedence over exempt, and exempt over closed. Open homework yields null,
        // and the label keeps its layout visibility.
        val statusText = when {
            status == 1 -> {
                "已删除"
            }
            exempt -> {
                "已免做"
            }
            else -> {
                if (openStatus) null else "已关闭"
            }
        }
        if (statusText.isNullOrEmpty().not()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = statusText
        }
    }

    override fun updateHomeworkRange() {
        // A missing key makes getInt return 0, so the text reads as zero questions.
        val questionCount = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "指定${questionCount}题"
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 true hides the button, and index 1 picks the caption.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text =
            if (bookDownloadStatus[1]) "更新" else "下载"
    }
}
