/*
 * Builds the art header for picked-article and challenge homework. It reuses the daily layout but
 * hides the assignment-content row. The range text shows the assigned count from the extras rather
 * than querying the book's catalogs, and the range is not clickable here.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.math.R as EnglishWordR
import com.xh.abrustu.englishword.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R

/**
 * title: 美术专用 /选篇
 */
class ArtPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View

    init {
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
        //选篇隐藏掉作业要求
        (mContentView.findViewById<TextView>(EnglishWordR.id.tv_assign_content).parent as LinearLayout).visibility =
            View.GONE
        //绑定事件
        mContentView.findViewById<TextView>(EnglishWordR.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        //作业基本信息展示
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    override fun updateHomeworkRange() {
        val questionCount = extras.getInt("questionCount")
        // A questionCount of 3 gives 指定3篇; if the key is absent, getInt returns 0 and the text
        // reads 指定0篇.
        mContentView.findViewById<TextView>(EnglishWordR.id.tv_homework_range).text = "指定${questionCount}篇"
    }

    private fun initData() {
        with(mContentView) {
            //老师
            findViewById<TextView>(EnglishWordR.id.tv_homework_teacher).text = teacherName
            //课本
            findViewById<TextView>(EnglishWordR.id.tv_homework_book).text = bookName
            //准确率标准
            findViewById<TextView>(EnglishWordR.id.tv_accuracy_demand).text = accuracyDemand
            //截止日期
            findViewById<TextView>(EnglishWordR.id.tv_homework_dead_line).text = deadLineText
            // Uses the same priority as the daily header: deleted first, then exempt, then closed,
            // and otherwise no status label.
            val homeworkStatus = if (status == 1) {
                "已删除"
            } else if (exempt) {
                "已免做"
            } else if (!openStatus) {
                "已关闭"
            } else {
                null
            }
            if (!homeworkStatus.isNullOrEmpty()) {
                findViewById<TextView>(EnglishWordR.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(EnglishWordR.id.tv_homework_status).text = homeworkStatus
            }
        }
    }

    /**
     * 更新下载按钮状态
     *
     * @param bookDownloadStatus first :是否已经下完，second：是否需要更新，需要更新就显示更新按钮
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        with(mContentView) {
            // Index 0 true hides the button once downloaded, and index 1 true relabels it as 更新;
            // the array must have two elements.
            findViewById<TextView>(EnglishWordR.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(EnglishWordR.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        }
    }

}
