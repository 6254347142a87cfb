/*
 * Builds the header view for daily-style science homework from a shared layout, filling its static
 * texts from fields inherited from AbstractHeadView when it is constructed. The download button
 * and, when isRangeClickable, the range text forward taps to clickListener. The host then calls
 * updateDownloadBtnStatus and updateHomeworkRange. For wrong-question homework the range comes
 * straight from extras. Otherwise catalogs load on an IO thread and the result is posted back on
 * the main thread, held in subscribe until the view detaches.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.science

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @描述 每日作业头部View
 */
class SciDailyHead(context: Context, extras: Bundle, var isRangeClickable: Boolean = true) : AbstractHeadView(context, extras) {

    private val mContentView: View

    init {
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_science_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View?) {

            }

            override fun onViewDetachedFromWindow(v: View?) {
                // Disposing on detach stops the range callback from writing into a view that has
                // left the window, and the checks make a second detach harmless.
                if (subscribe != null && !subscribe!!.isDisposed) subscribe!!.dispose()
            }

        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Passing false, as the factory does for wrong-question homework, leaves the range row
        // without a listener.
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_assign_content).text = tagText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        var statusTag: String? = null
        // The checks run in order, so a deleted homework shows the deleted tag even if it is also
        // exempt or closed. When no case matches, the result is null and the status view keeps its
        // layout visibility.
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
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 true hides the button and index 1 true picks the update label, so the array
        // needs at least two entries.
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

    private var subscribe: Disposable? = null
    override fun updateHomeworkRange() {
        val type = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // Unless the type is a knowledge type, the book must exist in the question database;
        // otherwise the range text is left unchanged.
        if (!BookUtil.isKnowledge(type) && !DBForQuestionUtil.checkBookExist(bookId)) return

        val homeWorkId = extras.getString("homeWorkId")
        // 错题作业
        if (extras.getInt("homeworkType") == 7) {
            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "${homeworkName}的错题"
        } else {
            subscribe = Observable.create<String> {
                val catalogsByHomeWorkId = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                val catalogIds: MutableList<String> = ArrayList()
                val builder = StringBuilder()
                if (!catalogsByHomeWorkId.isNullOrEmpty()) {
                    catalogsByHomeWorkId.forEach { catalog ->
                        catalogIds.add(catalog.catalogId)
                        // Every catalog ID is kept for the question-database lookup. Only
                        // top-level catalogs, whose parentCatalogId is "0", add their name to the
                        // knowledge-type text, each followed by "、".
                        if ("0" == catalog.parentCatalogId) builder.append(catalog.catalogName).append("、")
                    }
                }
                val rangeContent = if (BookUtil.isKnowledge(type)) {
                    // This drops the trailing separator, so "A、B、" becomes "A、B", and an empty
                    // builder stays an empty string.
                    if (builder.isNotEmpty()) builder.substring(0, builder.length - 1) else builder.toString()
                } else {
                    val tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
                    // With no catalog helper for the book, the range text is empty.
                    if (tCatalogHelper == null) "" else tCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
                }
                it.onNext(rangeContent)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val sb = SpannableStringBuilder().append("$it >")
                        // Underlines all but the appended " >": for "A、B >" (length 5) the span
                        // covers 0 to 3, which is "A、B".
                        sb.setSpan(UnderlineSpan(), 0, sb.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = sb
                    }, {
                        // An error in the database work ends the stream and shows its message as
                        // an error toast, and no range is set.
                        CustomToastUtil.showErrorToast(it.message)
                    })
        }
    }
}
