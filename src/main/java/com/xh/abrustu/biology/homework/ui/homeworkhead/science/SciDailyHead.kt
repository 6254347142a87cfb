/*
 * Builds a homework header from the extras Bundle and the base head-view fields. The constructor
 * inflates the layout, sends download and range clicks to clickListener, and fills teacher, book,
 * content, accuracy, deadline and a status label. updateHomeworkRange fills the range text later,
 * loading catalog names off the main thread, and that load is disposed when the view detaches.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.science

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
import com.xh.abrustu.biology.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * When isRangeClickable is false the range text gets no click listener; it is read only in init,
 * so changing it afterwards has no effect.
 */
class SciDailyHead(context: Context,
                   extras: Bundle,
                   var isRangeClickable: Boolean = true): AbstractHeadView(context, extras) {

    /**
     * Holds the latest catalog-name load from updateHomeworkRange so the detach listener can
     * dispose it.
     */
    private var subscribe: Disposable? = null

    private val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_science_daily, null, false)

    init {
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {}
            override fun onViewDetachedFromWindow(v: View?) {
                if (subscribe != null && subscribe?.isDisposed == false) {
                    subscribe?.dispose()
                }
            }
        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        if (isRangeClickable)
            mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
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
        // Status 1 wins over exempt, which wins over a closed homework; otherwise the status view
        // keeps the visibility the layout gives it.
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

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 true hides the button and index 1 picks the update label over download, so the
        // array needs at least two entries.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val type = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // Leaves the range text unchanged when the type is not a knowledge type and the book is
        // not in the question database.
        if (!BookUtil.isKnowledge(type) && !DBForQuestionUtil.checkBookExist(bookId)) return
        val homeWorkId = extras.getString("homeWorkId")
        val homeworkType: Int = extras.getInt("homeworkType")
        // For homeworkType 7 the label is the homework name plus a fixed suffix, with no database
        // lookup.
        if (homeworkType == 7) {
            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "$homeworkName" + "的错题"
        } else {
            subscribe = Observable.create { emitter: ObservableEmitter<String> ->
                val catalogs = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                val catalogIds = ArrayList<String>()
                val builder = StringBuilder()
                if (catalogs != null && !catalogs.isEmpty()) {
                    for (bean in catalogs) {
                        catalogIds.add(bean.catalogId)
                        // Only catalogs whose parentCatalogId is "0" go into the joined names, but
                        // every catalog id is collected for the non-knowledge lookup.
                        if ("0" == bean.parentCatalogId) {
                            builder.append(bean.catalogName).append("、")
                        }
                    }
                }
                // Non-knowledge types take names for all ids from the book's catalog helper, or an
                // empty string without one; knowledge types drop the last separator, so "A、B、"
                // becomes "A、B".
                val str = if (!BookUtil.isKnowledge(type)) {
                    val tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
                    if (tCatalogHelper == null) "" else tCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
                } else if (builder.isNotEmpty()) builder.substring(0, builder.length - 1) else builder.toString()
                emitter.onNext(str)
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A result of "A、B" becomes "A、B >" and the underline spans indices 0 to 3; an
                    // empty result underlines nothing.
                    val builder: SpannableStringBuilder = SpannableStringBuilder("$it >")
                    // underline the range text, leaving the trailing " >" plain
                    builder.setSpan(UnderlineSpan(), 0, builder.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = builder
                }, {
                    // Any error from the lookup, including the database calls, ends up in this
                    // toast.
                    CustomToastUtil.showErrorToast(it.message)
                })
        }
    }
}
