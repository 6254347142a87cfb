/*
 * Builds a homework header from an inflated layout and fills its labels from fields inherited from
 * the base head view. Taps on the download button and the range label go to clickListener.
 * updateDownloadBtnStatus sets the download button from a two-flag array. updateHomeworkRange
 * reads book and homework keys from extras: for homeworkType 7 it writes the range text directly,
 * and otherwise it loads catalog records on an IO thread and sets an underlined range on the main
 * thread. The Disposable for that load is kept in subscribe and disposed when the view leaves the
 * window, so a late result is dropped.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SciDailyHead(context: Context, extras: Bundle, var isRangeClickable: Boolean = true) :
    AbstractHeadView(context, extras) {
    private val mContentView: View = LayoutInflater.from(context).inflate(
        com.xh.abrustu.math.R.layout.layout_science_daily, null, false
    )
    /**
     * Holds the pending range load. It stays null until updateHomeworkRange starts a load.
     */
    private var subscribe: Disposable? = null
    override fun getView(): View {
        return mContentView
    }

    init {
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }

            override fun onViewDetachedFromWindow(v: View?) {
                // A null subscribe gives null == false, which is false, so detaching before any
                // load does nothing.
                if (subscribe?.isDisposed == false) {
                    subscribe?.dispose()
                }
            }
        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        // The factory passes false for homeworkType 7, so that range label gets no tap listener.
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
            }
        }
        initData()
    }

    private fun initData() {
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_assign_content).text = tagText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        // Checks run in order: status 1 wins over exempt, and exempt wins over a closed state. An
        // open homework that is neither deleted nor exempt gets null.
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
        // Null or empty text leaves the status label as the layout defines it; this code only ever
        // shows it, never hides it.
        if (statusText.isNullOrEmpty().not()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = statusText
        }
    }

    /**
     * Index 0 true hides the button. Index 1 picks the update or download caption. The array needs
     * at least two entries.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text =
            if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val bookType = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // A book that is not a knowledge book and has no local question data returns early,
        // leaving the range text unchanged.
        if (!BookUtil.isKnowledge(bookType) && DBForQuestionUtil.checkBookExist(bookId).not()) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        val homeworkType = extras.getInt("homeworkType")
        if (homeworkType == 7) {
            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "${homeworkName}的错题"
        } else {
            subscribe = Observable.create<String> {
                val homeworkPoints =
                    HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                val catalogIds = mutableListOf<String>()
                val levelOnePoints = StringBuilder()
                if (!homeworkPoints.isNullOrEmpty()) {
                    for (homeworkPoint in homeworkPoints) {
                        catalogIds.add(homeworkPoint.catalogId)
                        // Only entries whose parent id is "0" are collected as top-level names,
                        // each followed by a separator. Every entry's id goes into catalogIds.
                        if ("0" == homeworkPoint.parentCatalogId) {
                            levelOnePoints.append(homeworkPoint.catalogName).append("、")
                        }
                    }
                }
                // Other books take names from the book's catalog helper using all ids, or an empty
                // string when no helper exists. Knowledge books drop the trailing separator, so
                // "A、B、" becomes "A、B".
                val homeworkRange = if (!BookUtil.isKnowledge(bookType)) {
                    val helper = DBForQuestionUtil.getTCatalogHelper(bookId)
                    if (helper == null) "" else helper.queryCatalogNamesByCatalogIds(catalogIds)
                } else {
                    if (levelOnePoints.isNotEmpty()) levelOnePoints.substring(
                        0,
                        levelOnePoints.length - 1
                    ) else levelOnePoints.toString()
                }
                // Emits exactly one value, then completes.
                it.onNext(homeworkRange)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { string ->
                    val text = SpannableStringBuilder("$string >")
                    // underline the range names, leaving the trailing " >" plain
                    text.setSpan(
                        UnderlineSpan(),
                        0,
                        text.length - 2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = text
                }, Consumer {
                    CustomToastUtil.showErrorToast(it.message)
                }
                )
        }
    }
}
