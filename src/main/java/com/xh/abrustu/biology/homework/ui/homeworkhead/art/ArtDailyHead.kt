/*
 * Builds and fills the header card for art daily-practice homework, and for wrong-question
 * homework when the factory passes isRangeClickable as false. init inflates the layout, wires the
 * click handlers and then calls initData, which copies teacher, book, assignment, accuracy,
 * deadline and status values from AbstractHeadView into the labels. updateDownloadBtnStatus and
 * updateHomeworkRange are called from outside to refresh the download button and the range label.
 * For most homework types the range is built on an IO thread from catalog rows and written back on
 * the main thread. The subscription is kept in subscribe and disposed when the view detaches, so a
 * pending result is dropped.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.biology.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 美术每日一练
 */
class ArtDailyHead(context: Context, extras: Bundle , var isRangeClickable:Boolean = true) :
    AbstractHeadView(context, extras) {


    /**
     * Inflated once with a null parent, so the root element's layout params are not applied here;
     * getView hands out this same instance every time.
     */
    private val mContentView: View
    /**
     * Holds the most recent range query started by updateHomeworkRange; only the detach listener
     * disposes it.
     */
    private var subscribe: Disposable? = null

    init {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method body for Matrix tracing, so
        // every exit path needs its matching o call.
        AppMethodBeat.i(2001);
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_art_daily, null, false)
        // Only detach does work: disposing there stops the background catalog query from writing
        // into a view that has left the window, and reattaching does not restart it.
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {}

            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2000);
                if (subscribe != null && !subscribe!!.isDisposed) {
                    subscribe!!.dispose()
                }
                AppMethodBeat.o(2000);
            }
        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2007);
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2007);
        }
        // The flag is read only here, during construction, so changing isRangeClickable later
        // neither adds nor removes the range listener.
        if(isRangeClickable){
            mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
                AppMethodBeat.i(2008);
                clickListener?.onHomeworkAssignRangeClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2008);
            }
        }
        // Runs last in init, after the listeners are set; the base-class properties it reads are
        // already set because AbstractHeadView's constructor finishes first.
        initData()
        AppMethodBeat.o(2001);
    }

    override fun getView(): View {
        AppMethodBeat.i(2003);
        AppMethodBeat.o(2003);
        return mContentView
    }


    /**
     * Fills the labels once from base properties. The status checks run in a fixed order (status
     * == 1, then exempt, then closed), so only the first match is shown; a deleted homework that
     * is also exempt shows the deleted tip. The status view is only ever made visible here, never
     * hidden.
     */
    private fun initData() {
        AppMethodBeat.i(2004);
        val contentView = mContentView
        contentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        contentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        contentView.findViewById<TextView>(R.id.tv_assign_content).text = tagText
        contentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        contentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        var statusTip: String? = null
        if (status == 1) {
            statusTip = "已删除"
        } else if (exempt) {
            statusTip = "已免做"
        } else if (!openStatus) {
            statusTip = "已关闭"
        }

        if (!statusTip.isNullOrEmpty()) {
            contentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_homework_status).text = statusTip
        }
        AppMethodBeat.o(2004);
    }

    /**
     * bookDownloadStatus needs at least two entries: index 0 being true hides the button, and
     * index 1 chooses its label. For example, [false, true] shows the button labelled "更新".
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2005);
        mContentView.findViewById<TextView>(R.id.tv_download).visibility =
                if (bookDownloadStatus[0]) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        mContentView.findViewById<TextView>(R.id.tv_download).text =
                if (bookDownloadStatus[1]) {
                    "更新"
                } else {
                    "下载"
                }
        AppMethodBeat.o(2005);
    }

    /**
     * Leaves the range label untouched when DBForQuestionUtil.checkBookExist reports no local data
     * for the bookId from extras.
     */
    override fun updateHomeworkRange() {
        AppMethodBeat.i(2006);
        val bookId = extras.getString("bookId")
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            // Closes the trace bracket before the early return so the i/o calls stay paired.
            AppMethodBeat.o(2006);
            return
        }
        val homeworkType = extras.getInt("homeworkType")
        val homeworkId = extras.getString("homeWorkId")
        // 7: wrong-question homework, the range is derived from the homework name
        if (homeworkType == 7) {

            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "$homeworkName" + "的错题"
        } else {
            // A new call overwrites subscribe, so the detach listener disposes only the latest
            // query.
            subscribe = Observable.create<String> { emitter ->
                AppMethodBeat.i(2009);
                val catalogsList = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeworkId)
                val catalogIDList = ArrayList<String>()
                val rangeSB = StringBuilder()
                // IDs are collected in catalog-row order; that order is later paired by index with
                // the looked-up names and with each row's count.
                if (catalogsList != null && catalogsList.isNotEmpty()) {
                    catalogsList.forEach {
                        catalogIDList.add(it.catalogId)
                        if ("0" == it.parentCatalogId) {
                            rangeSB.append(it.catalogName).append("、")
                        }
                    }
                }
                val catalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
                // With no catalog helper the text is empty, so the formatting below is skipped and
                // an empty range plus " >" reaches the label.
                var rangeText = if (catalogHelper == null) "" else catalogHelper.queryCatalogNamesByCatalogIds(catalogIDList)

                if (!rangeText.isNullOrEmpty()) {
                    // Name i is paired with catalogsList[i] by position, and the loop stops at the
                    // shorter list. A count suffix is added unless the type is an art series or
                    // homeworkType is 5. For example, names "A、B" with counts 3 and 2 give
                    // "A3篇、B2篇". The pairing relies on the names coming back in the same order as
                    // the IDs.
                    rangeText = rangeText.split("、").let {
                        val builder = StringBuilder()
                        for (i in it.indices) {
                            if (i >= catalogsList!!.size) break
                            if (i != 0) {
                                builder.append("、")
                            }
                            builder.append(it[i])
                            if (!BookUtil.isArtSeries(extras.getInt("type")) && homeworkType != 5) {
                                builder.append(catalogsList[i].count).append("篇")
                            }
                        }
                        builder.toString()
                    }
                }
                emitter.onNext(rangeText)
                emitter.onComplete()
                AppMethodBeat.o(2009);
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        AppMethodBeat.i(2010);
                        // Appends " >" and underlines everything except those two trailing
                        // characters. For example, "A3篇" becomes "A3篇 >" (length 5), with the span
                        // covering 0 to 3.
                        val spannableString = SpannableStringBuilder("$it >")
                        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = spannableString
                        AppMethodBeat.o(2010);
                    }, {
                        AppMethodBeat.i(2011);
                        // The toast shows the throwable's message, and the range label keeps its
                        // earlier text.
                        CustomToastUtil.showErrorToast(it.message)
                        AppMethodBeat.o(2011);
                    })
        }
        AppMethodBeat.o(2006);
    }
}
