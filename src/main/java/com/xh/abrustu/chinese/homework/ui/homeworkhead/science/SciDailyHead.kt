/*
 * Builds the header for daily-style science homework from layout_science_daily. Construction fills
 * the teacher, book, content, accuracy, deadline and status fields, and sends download clicks
 * (and, optionally, range clicks) to clickListener. updateHomeworkRange either shows a fixed
 * wrong-question label or loads catalog names on an IO thread and shows them underlined on the
 * main thread. That load's Disposable is kept in subscribe and disposed when the content view
 * detaches from its window.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xh.abrustu.math.R.id
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.chinese.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * isRangeClickable is read only in init, so changing it after construction neither adds nor
 * removes the range click listener.
 */
class SciDailyHead(context: Context, extras: Bundle, var isRangeClickable: Boolean = true) : AbstractHeadView(context, extras) {

    private val mContentView: View = LayoutInflater.from(context).inflate(R.layout.layout_science_daily, null, false)
    /**
     * Holds the catalog-name load started by the latest updateHomeworkRange call and stays null
     * until then.
     */
    private var subscribe: Disposable? = null

    init {
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewDetachedFromWindow(v: View?) {
                // Only a live subscription is disposed, which stops a pending result from being
                // written into a header that has left the window.
                if (subscribe?.isDisposed == false) {
                    subscribe?.dispose()
                }
            }
            override fun onViewAttachedToWindow(v: View?) {
            }
        })
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener { clickListener?.onDownloadBtnClick() }
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(id.tv_homework_range).setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
            }
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_assign_content).text = tagText
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText

        // Precedence is deleted, then exempt, then closed: status 1 with exempt true shows 已删除.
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
        // With no status, the label's visibility is left as the layout sets it and is never hidden
        // here.
        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text = statusText
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 hides the button when true and index 1 picks 更新 over 下载, so the array needs at
        // least two elements.
        mContentView.findViewById<TextView>(id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getInt("type")
        val id = extras.getString("bookId")
        // Non-knowledge books whose data is not in the local database leave the range text
        // unchanged, while knowledge books skip that check.
        if (!BookUtil.isKnowledge(bookId) && !DBForQuestionUtil.checkBookExist(id)) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        // Wrong-question homework (type 7) shows a label built from homeworkName instead of
        // querying catalogs.
        if (extras.getInt("homeworkType") == 7) {
            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(com.xh.abrustu.math.R.id.tv_homework_range).text = "${homeworkName}的错题"
        } else {
            // Each call replaces the held Disposable, so detaching disposes only the latest load.
            subscribe = Observable
                    .create<String> { emitter ->
                        val homeWorkDaoHelper = HomeWorkDaoHelper()
                        val tLChapterLivesList = homeWorkDaoHelper.loadCatalogsByHomeWorkId(homeWorkId)
                        val tlChapterIds = ArrayList<String>()
                        val sb = StringBuilder()
                        // Every catalog id is kept for the lookup below, but only top-level
                        // entries (parent "0") add their name, each followed by 、.
                        tLChapterLivesList?.forEach{tLChapterLives ->
                            tlChapterIds.add(tLChapterLives.catalogId)
                            if ("0" == tLChapterLives.parentCatalogId) {
                                sb.append(tLChapterLives.catalogName).append("、")
                            }
                        }

                        // Knowledge books drop the trailing separator, so A、B、 becomes A、B.
                        val str = if (BookUtil.isKnowledge(bookId)) {
                            if (sb.isNotEmpty()) {
                                sb.substring(0, sb.length - 1)
                            } else {
                                sb.toString()
                            }
                        } else {
                            // Other books resolve names from all collected ids through the book's
                            // catalog helper, falling back to an empty string.
                            DBForQuestionUtil.getTCatalogHelper(id)?.queryCatalogNamesByCatalogIds(tlChapterIds) ?: ""
                        }
                        emitter.onNext(str)
                        emitter.onComplete()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // 下划线不包含末尾的 " >"
                        val spannableStringBuilder = SpannableStringBuilder("$it >")
                        // For A、B the text A、B > has length 5, so the underline covers indices 0
                        // to 3, the names only.
                        spannableStringBuilder.setSpan(UnderlineSpan(), 0, spannableStringBuilder.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        mContentView.findViewById<TextView>(com.xh.abrustu.math.R.id.tv_homework_range).text = spannableStringBuilder
                    }, {
                        // A failure anywhere in the load leaves the range text unchanged and only
                        // shows its message in a toast.
                        CustomToastUtil.showErrorToast(it.message)
                    })
        }
    }

}
