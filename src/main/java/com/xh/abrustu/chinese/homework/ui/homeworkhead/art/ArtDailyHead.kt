/*
 * Builds the header card for art daily homework from a Bundle of homework extras. The constructor
 * inflates the shared art layout, wires the download and range click listeners, and fills the
 * static text fields once. Callers then push download state through updateDownloadBtnStatus and
 * ask updateHomeworkRange to fill the range line. For most homework types that work runs an Rx
 * query on the IO scheduler and writes the result back on the main thread. The pending
 * subscription is kept in a field and disposed when the view leaves its window, so a late result
 * is not delivered to a detached view.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.art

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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.chinese.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

//美术日课
@SuppressLint("CheckResult")
class ArtDailyHead(
    context: Context,
    extras: Bundle,
    var isRangeClickable: Boolean = true
) :
    AbstractHeadView(context, extras) {
    /**
     * Holds the latest range query so the detach listener can cancel it; each call to
     * updateHomeworkRange replaces it.
     */
    private var subscribe: Disposable? = null
    /**
     * Assigned once in the init block; the other methods all read it, so init must finish before
     * any override is called.
     */
    private val mContentView: View
    override fun getView(): View {
        AppMethodBeat.i(2027)
        return mContentView.also {
            AppMethodBeat.o(2027)
        }
    }

    private fun initData() {
        AppMethodBeat.i(2028)
        mContentView.run {
            findViewById<TextView>(R.id.tv_homework_teacher).setText(teacherName)
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_assign_content).text = tagText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText

            // Status 1 shows deleted even when exempt is true; otherwise exempt wins over closed,
            // and an open, non-exempt homework gets no label.
            val statusStr: String? = when (status) {
                //已删除
                1 -> "已删除"
                else -> when {
                    exempt -> "已免做" //已免做
                    !openStatus -> "已关闭" //已关闭
                    else -> null
                }
            }
            // The status view is only ever made visible here, never hidden, so with no label it
            // keeps whatever visibility the layout gives it.
            if (!statusStr.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = statusStr
            }
        }
        AppMethodBeat.o(2028)
    }

    /**
     * Index 0 says the book is downloaded, which hides the button; index 1 says an update exists,
     * so the button reads update instead of download. The array needs at least two entries.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2029)
        mContentView.run {
            findViewById<TextView>(R.id.tv_download).visibility =
                if (bookDownloadStatus[0]) View.GONE else View.VISIBLE //是否下载
            findViewById<TextView>(R.id.tv_download)
                .setText(if (bookDownloadStatus[1]) "更新" else "下载")//是否更新
        }
        AppMethodBeat.o(2029)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2030)
        val bookId = extras.getString("bookId")
        // Without the book in the local question database there is nothing to query, so the range
        // line is left unchanged.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            AppMethodBeat.o(2030)
            return
        }
        val homeworkType = extras.getInt("homeworkType")
        val homeWorkId = extras.getString("homeWorkId")
        // Type 7 needs no query: the range is the homework name plus a wrong-questions suffix, set
        // synchronously.
        if (homeworkType == 7) {
            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "${homeworkName}的错题"
        } else {
            subscribe = Observable.create<String> { emitter ->
                AppMethodBeat.i(2036)
                //查询作业目录
                val list = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                val catalogIds = ArrayList<String>()
                val hasStudyCatalogName = StringBuilder()
                if (!list.isNullOrEmpty()) {
                    for (bean in list) {
                        catalogIds.add(bean.catalogId)
                        if ("0" == bean.parentCatalogId) {
                            hasStudyCatalogName.append(bean.catalogName)
                            hasStudyCatalogName.append("、")
                        }
                    }
                }
                val tCatalogHelper =
                    DBForQuestionUtil.getTCatalogHelper(bookId)
                // A missing catalog helper yields an empty string, which skips the reformatting
                // below and is emitted as is.
                var str = if (tCatalogHelper == null) "" else tCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
                if (!str.isNullOrEmpty()) {
                    val tempList = str.split("、")
                    val assignContent = StringBuilder()
                    // Pairs the i-th returned name with the i-th catalog row by position and stops
                    // at the shorter list. For names "A、B" with counts 3 and 2 this builds
                    // "A3篇、B2篇", or just "A、B" for art series or type 5.
                    for (i in tempList.indices) {
                        if (i >= list!!.size) {
                            break
                        }
                        if (i != 0) {
                            assignContent.append("、")
                        }
                        assignContent.append(tempList[i])
                        //非美术系列且作业类型不为5时追加篇数
                        if (!BookUtil.isArtSeries(extras.getInt("type")) && homeworkType != 5) {
                            assignContent.append(list[i].count)
                            assignContent.append("篇")
                        }
                    }

                    str = assignContent.toString()
                }
                emitter.onNext(str)
                emitter.onComplete()
                AppMethodBeat.o(2036)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ text ->
                    AppMethodBeat.i(2038)
                    // The trailing " >" is kept out of the underline: for text "abc" the builder
                    // is "abc >", length 5, and the span covers indices 0 to 3, which is "abc".
                    // Empty text gives an empty span.
                    val homeworkRangeBuilder = SpannableStringBuilder(
                        "$text >"
                    )
                    homeworkRangeBuilder.setSpan(
                        UnderlineSpan(),
                        0,
                        homeworkRangeBuilder.length - 2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    mContentView.findViewById<TextView>(R.id.tv_homework_range)
                        .setText(homeworkRangeBuilder)
                    AppMethodBeat.o(2038)
                }, {
                    AppMethodBeat.i(2039)
                    // Query errors show a toast and leave the previous range text in place.
                    CustomToastUtil.showErrorToast(it.message)
                    AppMethodBeat.o(2039)
                })
        }
        AppMethodBeat.o(2030)
    }

    init {
        AppMethodBeat.i(2025)
        // Inflated without a parent, so the caller gets it through getView and attaches it.
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_art_daily, null, false)

        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            // Cancels the pending range query so its main-thread callback does not run after the
            // view is detached.
            override fun onViewDetachedFromWindow(v: View) {
                AppMethodBeat.i(2024)
                if (subscribe?.isDisposed == false) {
                    subscribe?.dispose()
                }
                AppMethodBeat.o(2024)
            }

        })

        mContentView.findViewById<TextView>(R.id.tv_download)
            .setOnClickListener { views ->
                AppMethodBeat.i(2031)
                clickListener?.onDownloadBtnClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(views)
                AppMethodBeat.o(2031)
            }
        // The flag is read only here during construction; changing the property afterwards neither
        // adds nor removes the listener.
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(R.id.tv_homework_range)
                .setOnClickListener { view ->
                    AppMethodBeat.i(2033)
                    clickListener?.onHomeworkAssignRangeClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    AppMethodBeat.o(2033)
                }
        }
        // Runs last, after the listeners are in place, to fill the header fields from the homework
        // data.
        initData()
        AppMethodBeat.o(2025)
    }
}
