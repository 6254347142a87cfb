/*
 * Builds the header view for a daily-style science homework from the science daily layout. It
 * fills its labels from values inherited from AbstractHeadView and passes download and range taps
 * to clickListener. updateHomeworkRange reads ids from extras. For type 7 it sets a fixed label.
 * Otherwise it loads catalog rows on an io thread, turns them into a range string and shows it
 * underlined, followed by " >", on the main thread. The pending query is kept in subscribe and
 * disposed when the view leaves its window, so a late result does not reach the view.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.science

import android.annotation.SuppressLint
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
import com.xh.abrustu.math.R.id
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.englishword.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.db.daos.TCatalogHelper
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SciDailyHead @JvmOverloads constructor(
    context: Context,
    extras: Bundle,
    var isRangeClickable: Boolean = true
) :
    AbstractHeadView(context, extras) {

    /**
     * Inflated once in init; every later lookup and update goes through this view.
     */
    private val mContentView: View
    /**
     * Set by each non-type-7 call to updateHomeworkRange and replaced on the next one; only the
     * detach listener disposes it.
     */
    private var subscribe: Disposable? = null

    init {
        AppMethodBeat.i(2044)
        // Inflated with no parent, so the caller that receives it from getView must add it to a
        // container.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_science_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }

            // Disposing here stops a range query from writing to the view after it is detached.
            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2043)
                subscribe?.let {
                    if (!it.isDisposed) {
                        subscribe?.dispose()
                    }
                }
                AppMethodBeat.o(2043)
            }

        })
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener { v: View? ->
            AppMethodBeat.i(2051)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(2051)
        }
        // isRangeClickable is read only here, during construction, so changing it later neither
        // adds nor removes this listener.
        if (isRangeClickable) mContentView.findViewById<TextView>(id.tv_homework_range)
            .setOnClickListener { v: View? ->
                AppMethodBeat.i(2052)
                clickListener?.onHomeworkAssignRangeClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                AppMethodBeat.o(2052)
            }
        // initData reads inherited values such as teacherName and status, so it runs in init after
        // the base constructor.
        initData()
        AppMethodBeat.o(2044)
    }

    override fun getView(): View {
        AppMethodBeat.i(2046)
        AppMethodBeat.o(2046)
        return mContentView
    }

    private fun initData() {
        AppMethodBeat.i(2047)
        mContentView.findViewById<TextView>(id.tv_homework_teacher)
            .setText(teacherName)
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_assign_content).text = tagText
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText

        // Order sets priority: status 1 beats exempt, which beats a closed homework. For example,
        // status 1 with exempt true shows 已删除. An empty string means no tip.
        val openHomeworkStatusTips = if (status == 1)
            "已删除" else if (exempt) "已免做" else if(!openStatus) "已关闭" else ""
        // With no tip, the status view keeps whatever visibility the layout gives it.
        if (openHomeworkStatusTips != null && openHomeworkStatusTips.isNotEmpty()) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility =
                View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text =
                openHomeworkStatusTips
        }
        AppMethodBeat.o(2047)
    }

    /**
     * 更新下载 按钮显示状态
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 true hides the button, and index 1 chooses 更新 over 下载, so the array needs at
        // least two elements.
        AppMethodBeat.i(2049)
        mContentView.findViewById<TextView>(id.tv_download)
            .visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download)
            .text =
            if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2049)
    }

    @SuppressLint("CheckResult")
    override fun updateHomeworkRange() {
        AppMethodBeat.i(2050)
        // extras must be non-null here; the !! throws otherwise.
        val bookType = extras!!.getInt("type")
        val bookId = extras!!.getString("bookId")
        // Only non-knowledge books depend on the local question database; knowledge books skip
        // this check.
        if (!BookUtil.isKnowledge(bookType)) {
            //本地不存在图书数据时不更新范围
            if (!DBForQuestionUtil.checkBookExist(bookId)) {
                AppMethodBeat.o(2050)
                return
            }
        }
        val homeWorkId = extras!!.getString("homeWorkId")
        val homeworkType = extras!!.getInt("homeworkType")
        if (homeworkType == 7)/*错题作业*/ {
            val homeworkName = extras!!.getString("homeworkName")
            mContentView.findViewById<TextView>(id.tv_homework_range).text = "${homeworkName}的错题"
        } else {
            // Emits exactly one range string, then completes.
            subscribe = Observable.create { emitter: ObservableEmitter<String> ->
                AppMethodBeat.i(2053)
                //获取作业范围
                val daoHelper = HomeWorkDaoHelper()
                val catalogsBeans = daoHelper.loadCatalogsByHomeWorkId(homeWorkId)
                val catalogIds: MutableList<String> = ArrayList()
                val sb = StringBuilder()
                // catalogIds gathers every loaded catalog, while sb keeps only names whose
                // parentCatalogId is "0", each followed by 、.
                if (catalogsBeans != null && catalogsBeans.isNotEmpty()) {
                    for (catalogsBean in catalogsBeans) {
                        catalogIds.add(catalogsBean.catalogId)
                        if ("0" == catalogsBean.parentCatalogId) {
                            sb.append(catalogsBean.catalogName).append("、")
                        }
                    }
                }
                // Non-knowledge books look the names up from the book's own catalog table, or give
                // "" if it has none. Knowledge books use the top-level names with the last 、
                // removed, so "A、B、" becomes "A、B".
                val range =
                    if (!BookUtil.isKnowledge(bookType)) {
                        val tCatalogHelper: TCatalogHelper? = DBForQuestionUtil.getTCatalogHelper(bookId)
                        if (tCatalogHelper == null) "" else tCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
                    } else {
                        if (sb.isNotEmpty()) sb.substring(0, sb.length - 1) else sb.toString()
                    }
                emitter.onNext(range)
                emitter.onComplete()
                AppMethodBeat.o(2053)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ range: String ->
                    AppMethodBeat.i(2054)
                    // The underline leaves off the trailing " >". For "A、B" the text "A、B >" has
                    // length 5 and the span covers 0 to 3.
                    val span = SpannableStringBuilder("$range >")
                    span.setSpan(UnderlineSpan(), 0, span.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(id.tv_homework_range).text =
                        span
                    AppMethodBeat.o(2054)
                }) { throwable: Throwable -> AppMethodBeat.i(2055);CustomToastUtil.showErrorToast(throwable.message);AppMethodBeat.o(2055)}
        }
        // Returns before the query finishes; the range text is set later on the main thread.
        AppMethodBeat.o(2050)
    }

}
