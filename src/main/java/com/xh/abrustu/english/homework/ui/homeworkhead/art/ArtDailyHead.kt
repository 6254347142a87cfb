/*
 * Builds the header shown above a daily or wrong-question art homework. The constructor inflates
 * layout_art_daily, wires the download click and the optional range click to the inherited
 * clickListener, and fills the fixed texts from AbstractHeadView fields. The host then calls
 * updateDownloadBtnStatus to set the download button and updateHomeworkRange to fill the range
 * line. For type 7 the range comes straight from the homework name. Otherwise the catalogs are
 * queried on an IO thread and the underlined result is set on the main thread, with the pending
 * query kept in subscribe and disposed when the view leaves the window.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R.id
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.english.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 日常作业和错题作业顶部信息展示
 */
class ArtDailyHead(context: Context, extras: Bundle, var isRangeClickable: Boolean = true) : AbstractHeadView(context, extras) {

    /**
     * Inflated with no parent, so the host places it through getView, and every later update looks
     * up child views inside it.
     */
    private val mContentView: View
    /**
     * Handle of the range query started by updateHomeworkRange. It stays null until that method
     * runs a query, and it is disposed on detach so no result is written to a view that has left
     * the window.
     */
    private var subscribe: Disposable? = null

    init {
        AppMethodBeat.i(2013)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }
            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2012)
                if (subscribe != null && !subscribe!!.isDisposed) {
                    subscribe?.dispose()
                }
                AppMethodBeat.o(2012)
            }
        })
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener {
            AppMethodBeat.i(2020)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2020)
        }
        // isRangeClickable is read only here, during construction, so changing the property later
        // neither adds nor removes the range click listener. The factory passes false for type 7.
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(id.tv_homework_range).setOnClickListener {
                AppMethodBeat.i(2021)
                clickListener?.onHomeworkAssignRangeClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2021)
            }
        }
        // Runs last in init, after the view is inflated, because it writes into mContentView's
        // children.
        initData()
        AppMethodBeat.o(2013)
    }

    override fun getView(): View {
        AppMethodBeat.i(2015)
        AppMethodBeat.o(2015)
        return mContentView
    }

    /**
     * 设置数据
     */
    private fun initData() {
        AppMethodBeat.i(2016)
        val mContentView = mContentView
        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_assign_content).text = tagText
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText
        // Branches are checked in order, so deleted wins over exempt and exempt wins over closed.
        // For example, status 1 with exempt true shows 已删除, and an open, non-exempt homework that
        // is not deleted yields null.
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
            else -> null
        }
        // Visibility is only switched on here. With no status, the view keeps the visibility the
        // layout gives it.
        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text = statusText
        }
        AppMethodBeat.o(2016)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2018)
        // When index 0 is true the button is hidden. Index 1 picks the label, 更新 when true and 下载
        // when false, so the array needs at least two elements.
        mContentView.findViewById<TextView>(id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download).text = if(bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2018)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2019)
        val bookId = extras.getString("bookId")
        // When the book has no local copy, nothing is queried and the range text is left
        // untouched. The early return still calls AppMethodBeat.o so the trace calls stay paired.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            AppMethodBeat.o(2019)
            return
        }

        val type = extras.getInt("homeworkType")
        val homeWorkId = extras.getString("homeWorkId")

        // Type 7 needs no database work. The range becomes the homework name followed by 的错题, set
        // synchronously with no underline or arrow.
        if (type == 7) {
            // 错题作业直接使用作业名
            val name = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(id.tv_homework_range).text = "${name}的错题"
            AppMethodBeat.o(2019)
            return
        }

        subscribe = Observable.create<String> {
            AppMethodBeat.i(2024)
            // 异步查询作业范围
            val catalogsByHomeWorkId = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
            val catalogIds = ArrayList<String>()
            val stringBuilder = StringBuilder()
            // Every catalog id is collected for the name lookup. The names of catalogs whose
            // parent id is "0" are also appended to stringBuilder.
            if (!catalogsByHomeWorkId.isNullOrEmpty()) {
                catalogsByHomeWorkId.forEach { catalogsBean ->
                    catalogIds.add(catalogsBean.catalogId)
                    if ("0" == catalogsBean.parentCatalogId) {
                        stringBuilder.append(catalogsBean.catalogName).append("、")
                    }
                }
            }

            val catalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
            // With no catalog helper for the book, the result is an empty string, which skips the
            // formatting below and is emitted as it is.
            var catalogNames = if (catalogHelper == null) "" else catalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
            if (!catalogNames.isNullOrEmpty()) {
                // The helper's result is split on 、, and the i-th piece is paired by position with
                // the i-th catalog of the homework.
                val catalogNamesSplit = catalogNames.split("、")
                val result = StringBuilder()
                for (i in catalogNamesSplit.indices) {
                    // Stops at the number of homework catalogs, so catalogsByHomeWorkId[i] stays
                    // in range when the helper returns more names than there are catalogs.
                    if (i >= catalogsByHomeWorkId!!.size) {
                        break
                    }
                    if (i != 0) {
                        result.append("、")
                    }
                    result.append(catalogNamesSplit[i])
                    // The article count is appended only when the "type" extra is not an art
                    // series and homeworkType is not 5. For example, names A、B with counts 3 and 2
                    // become A3篇、B2篇; otherwise they stay A、B.
                    if (!BookUtil.isArtSeries(extras.getInt("type"))) {
                        // 非美术系列的书
                        if (type != 5) {
                            // 显示每个目录的篇数
                            result.append(catalogsByHomeWorkId[i].count).append("篇")
                        }
                    }
                }
                catalogNames = result.toString()
            }
            // Emits exactly one string, which may be empty, and then completes. An exception
            // thrown in this block goes to the error handler below.
            it.onNext(catalogNames)
            it.onComplete()
            AppMethodBeat.o(2024)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(2025)
                    // Appends " >" and underlines everything before it. For A3篇 the text is "A3篇
                    // >" with length 5, and the span covers 0 to 3, so the space and arrow stay
                    // plain.
                    val spannableStringBuilder = SpannableStringBuilder("$it >")
                    spannableStringBuilder.setSpan(UnderlineSpan(), 0, spannableStringBuilder.length - 2,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(id.tv_homework_range).text = spannableStringBuilder
                    AppMethodBeat.o(2025)
                }) {
                    AppMethodBeat.i(2027)
                    // A failed query only shows a toast with the exception message, and the range
                    // text keeps its previous value.
                    CustomToastUtil.showErrorToast(it.message)
                    AppMethodBeat.o(2027)
                }
        AppMethodBeat.o(2019)
    }
}
