/*
 * Builds the header view for a homework screen from layout_art_daily, which is inflated once. At
 * construction it fills the teacher, book, content, accuracy, deadline and status fields from
 * values supplied by AbstractHeadView, and routes download and range taps to the inherited
 * clickListener. updateDownloadBtnStatus sets the download button from a two-flag array.
 * updateHomeworkRange fills the range text directly for type 7; for other types it loads catalogs
 * on an IO thread and posts an underlined string back on the main thread. The Disposable from that
 * load is kept in subscribe and disposed when the view detaches, so a late result is dropped.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View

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
import kotlinx.android.synthetic.main.layout_art_daily.view.*

/**
 * 每日作业头布局
 */
class ArtDailyHead(context: Context, extras: Bundle, var isRangeClickable: Boolean = true) : AbstractHeadView(context, extras) {
    // Inflated with a null parent, so the caller of getView attaches it; getView returns this same
    // instance on every call.
    private val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
    // Set only by updateHomeworkRange for non-type-7 homework, and disposed in
    // onViewDetachedFromWindow.
    private var subscribe: Disposable? = null

    init {
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                if (subscribe != null && subscribe!!.isDisposed.not()) {
                    subscribe?.dispose()
                }
            }

            override fun onViewAttachedToWindow(v: View?) {
            }
        })

        mContentView.tv_download.setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        // isRangeClickable is read only here during init, so changing it after construction
        // neither adds nor removes the listener; type 7 passes false.
        if (isRangeClickable) {
            mContentView.tv_homework_range.setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
            }
        }


        // Runs last in init, after the mContentView initializer, so the inflated views already
        // exist.
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        mContentView.tv_homework_teacher.text = teacherName
        mContentView.tv_homework_book.text = bookName

        mContentView.tv_assign_content.text = tagText
        mContentView.tv_accuracy_demand.text = accuracyDemand
        mContentView.tv_homework_dead_line.text = deadLineText
        var statusStr: String? = ""
        // The first matching branch wins: status 1 beats exempt, and exempt beats closed, e.g.
        // status 1 with exempt true shows only 已删除 (deleted).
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
        // When no branch matches, the string stays empty and the label keeps whatever visibility
        // the layout gives it.
        if (statusStr.isNullOrEmpty().not()) {
            mContentView.tv_homework_status.visibility = View.VISIBLE
            mContentView.tv_homework_status.text = statusStr
        }
    }

    // Index 0 true hides the button, and index 1 picks 更新 (update) over 下载 (download); the array
    // needs at least two elements or indexing throws.
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.tv_download.visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.tv_download.text = if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // If the book's question database is absent, the range text is left unchanged.
        if (DBForQuestionUtil.checkBookExist(bookId).not()) {
            return
        }
        val homeworkType = extras.getInt("homeworkType")
        val homeWorkId = extras.getString("homeWorkId")
        // 7: wrong-question homework, shown by name instead of catalog range
        if (homeworkType == 7) {
            mContentView.tv_homework_range.text = "${extras.getString("homeworkName")}的错题"
        } else {
            // The catalog DAO and name queries run on Schedulers.io, and only the final string is
            // applied on the main thread.
            subscribe = Observable.create<String> { emitter ->
                val homeworkCatalogList = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                val openCatalogsList = arrayListOf<String>()
                val singleCatalogNameBuilder = StringBuilder()
                if (homeworkCatalogList.isNullOrEmpty().not()) {
                    // Every catalog id goes into the name query, and the names of catalogs whose
                    // parentCatalogId is "0" are joined with 、.
                    homeworkCatalogList!!.forEach {
                        openCatalogsList.add(it.catalogId)
                        if ("0" == it.parentCatalogId) {
                            singleCatalogNameBuilder.append(it.catalogName)
                            singleCatalogNameBuilder.append("、")
                        }
                    }
                }
                val catalogDB = DBForQuestionUtil.getTCatalogHelper(bookId)
                // Without a catalog helper, the range is empty and is emitted as is, so the view
                // shows just " >".
                var catalogsRange = if (catalogDB == null) "" else catalogDB.queryCatalogNamesByCatalogIds(openCatalogsList)
                if (catalogsRange.isNullOrEmpty().not()) {
                    // Names are paired with homeworkCatalogList by position, and the loop stops
                    // when that list runs out, e.g. 3 names and 2 catalogs give 2 entries.
                    val names = catalogsRange.split("、")
                    val openCatalogsSb = StringBuilder()
                    for (index in names.indices) {
                        if (index >= homeworkCatalogList!!.size) {
                            break
                        }
                        if (index != 0) {
                            openCatalogsSb.append("、")
                        }
                        openCatalogsSb.append(names[index])
                        // For non-art-series books with homeworkType other than 5, each name gets
                        // its catalog's count plus 篇, e.g. name A with count 3 becomes A3篇.
                        if (!BookUtil.isArtSeries(extras.getInt("type")) && homeworkType != 5) {
                            openCatalogsSb.append(homeworkCatalogList[index].count)
                            openCatalogsSb.append("篇")
                        }
                    }
                    catalogsRange = openCatalogsSb.toString()
                }
                emitter.onNext(catalogsRange)
                emitter.onComplete()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val rangeSpannableString = SpannableStringBuilder("$it >")
                        // The underline covers everything but the trailing " >", e.g. "A3篇 >" has
                        // length 6 and spans 0 to 4.
                        rangeSpannableString.setSpan(UnderlineSpan(), 0, rangeSpannableString.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        mContentView.tv_homework_range.text = rangeSpannableString
                    }, {
                        // Any exception from the loader surfaces as an error toast with its
                        // message.
                        CustomToastUtil.showErrorToast(it.message)
                    })
        }
    }

}
