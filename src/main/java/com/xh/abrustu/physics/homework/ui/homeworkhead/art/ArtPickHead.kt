/*
 * Builds the header for pick-style art homework by reusing the daily layout with the
 * assignment-content row hidden. It fills teacher, book, accuracy, deadline and status from values
 * inherited from AbstractHeadView and passes download clicks to clickListener. Unlike
 * ArtDailyHead, it sets no range click listener and runs no background query, so it holds no
 * Disposable.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.math.R as PhysicsR
import com.xh.abrustu.physics.homework.ui.homeworkhead.AbstractHeadView

class ArtPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)

    init {
        (mContentView.findViewById<TextView>(PhysicsR.id.tv_assign_content).parent as LinearLayout).visibility = View.GONE
        mContentView.findViewById<TextView>(PhysicsR.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        with(mContentView) {
            findViewById<TextView>(PhysicsR.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(PhysicsR.id.tv_homework_book).text = bookName
            findViewById<TextView>(PhysicsR.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(PhysicsR.id.tv_homework_dead_line).text = deadLineText
            // Uses the same priority as the daily header: deleted, then exempt, then closed. When
            // none applies, the status view keeps the visibility set in the layout.
            val homeWorkStatus = when {
                status == 1 -> "已删除"
                exempt -> "已免做"
                !openStatus -> "已关闭"
                else -> null
            }

            if (!TextUtils.isEmpty(homeWorkStatus)) {
                findViewById<TextView>(PhysicsR.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(PhysicsR.id.tv_homework_status).text = homeWorkStatus
            }
        }
    }

    /**
     * Needs at least two entries: index 0 true hides the button, and index 1 true picks the update
     * label over download.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        with(mContentView){
            findViewById<TextView>(PhysicsR.id.tv_download).visibility = if(bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(PhysicsR.id.tv_download).text = if(bookDownloadStatus[1]) "更新" else "下载"
        }
    }

    override fun updateHomeworkRange() {
        // Shows the questionCount extra as a fixed number of pieces. A missing key reads as 0.
        val homeWorkType = extras.getInt("questionCount")
        mContentView.findViewById<TextView>(PhysicsR.id.tv_homework_range).text = "指定${homeWorkType}篇"
    }
}
