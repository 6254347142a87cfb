/*
 * Builds the art homework header for daily, self-assembled and wrong-question homework from
 * layout_art_daily, filling its text from the teacher, book, deadline and status fields inherited
 * from AbstractHeadView. The constructor inflates the layout, wires the download button and, when
 * isRangeClickable is true, the range text to clickListener, then fills the static text. The owner
 * later calls updateDownloadBtnStatus and updateHomeworkRange. For non-wrong-question homework,
 * the range is built from catalog data on an IO thread and shown on the main thread. The Rx
 * subscription is kept in subscribe and disposed when the view detaches from its window.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.art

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
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R as ChemistryR
import com.xh.abrustu.math.R
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 美术 日常作业头部
 */
class ArtDailyHead(context: Context, extras: Bundle, var isRangeClickable: Boolean = true) : AbstractHeadView(context, extras) {
    private val mContentView: View
    /**
     * Holds the catalog-range load started by updateHomeworkRange, so the detach listener can
     * cancel it.
     */
    private var subscribe: Disposable? = null

    init {
        AppMethodBeat.i(2025)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
        val onAttachStateChangeListener = object  : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2024)
                // Disposing stops the main-thread callback from writing into a view that has
                // already left the window; a subscription that is already disposed is skipped.
                if (subscribe != null && subscribe?.isDisposed == false) {
                    subscribe?.dispose()
                }
                AppMethodBeat.o(2024)
            }

            // Nothing is restarted on re-attach, so a range load cancelled by detach only runs
            // again if updateHomeworkRange is called again.
            override fun onViewAttachedToWindow(v: View?) {
            }

        }
        mContentView.addOnAttachStateChangeListener(
            onAttachStateChangeListener
        )
        mContentView.findViewById<TextView>(ChemistryR.id.tv_download).setOnClickListener { view: View? ->
            AppMethodBeat.i(2032)
            clickListener?.onDownloadBtnClick()

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2032)
        }
        // isRangeClickable is read only here, so changing the property after construction does not
        // add or remove the range click listener.
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(ChemistryR.id.tv_homework_range).setOnClickListener { view: View? ->
                AppMethodBeat.i(2033)
                clickListener?.onHomeworkAssignRangeClick()

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                AppMethodBeat.o(2033)
            }
        }
        // This runs last in init, after the layout is inflated, because initData looks up views
        // inside mContentView.
        initData()
        AppMethodBeat.o(2025)
    }

    override fun getView(): View {
        AppMethodBeat.i(2027)
        AppMethodBeat.o(2027)
        return mContentView
    }

    private fun initData() {
        AppMethodBeat.i(2028)
        mContentView.run {
            findViewById<TextView>(ChemistryR.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(ChemistryR.id.tv_homework_book).text = bookName
            findViewById<TextView>(ChemistryR.id.tv_assign_content).text = tagText
            findViewById<TextView>(ChemistryR.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(ChemistryR.id.tv_homework_dead_line).text = deadLineText
            // The checks run in priority order: a homework that is both deleted and exempt shows
            // the deleted tip.
            val tips = when {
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
            // With no tip, the status view keeps whatever visibility the layout gives it; nothing
            // here hides it.
            if (!tips.isNullOrEmpty()) {
                findViewById<TextView>(ChemistryR.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(ChemistryR.id.tv_homework_status).text = tips
            }
        }
        AppMethodBeat.o(2028)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2029)
        mContentView.run {
            // The array needs at least two entries. Index 0 hides the button when true, and index
            // 1 picks the update label over the download label.
            findViewById<TextView>(ChemistryR.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(ChemistryR.id.tv_download).text = if (bookDownloadStatus[1]) {
                "更新"
            } else {
                "下载"
            }
        }
        AppMethodBeat.o(2029)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2030)
        val bookId = extras.getString("bookId")
        // If the book is not in the local question database, the range is left unfilled;
        // AppMethodBeat.o must still be called before returning, to pair with the i call above.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            AppMethodBeat.o(2030)
            return
        }
        val homeworkType = extras.getInt("homeworkType")
        val homeWorkSetId = extras.getString("homeWorkId")
        // Type 7 is the wrong-question homework that the factory builds with a non-clickable
        // range; it shows a fixed label from homeworkName and needs no database work.
        if (homeworkType == 7){
            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(ChemistryR.id.tv_homework_range).text = "${homeworkName}的错题"
        }else{
            // The database queries run inside this Observable on Schedulers.io(), and the result
            // is delivered on the main thread, where the TextView can be touched.
            subscribe = Observable.create<String> {
                //获取作业包含的章节
                val catalogsBeans = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkSetId)
                val catalogIds: MutableList<String> = ArrayList()
                val sb = StringBuilder()
                if (catalogsBeans != null && catalogsBeans.isNotEmpty()) {
                    for (i in catalogsBeans) {
                        catalogIds.add(i.catalogId)
                        if (("0" == i.parentCatalogId)) {
                            sb.append(i.catalogName).append("、")
                        }
                    }
                }
                val tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
                // Names for every collected catalog id come back as one string; an absent catalog
                // helper yields an empty string.
                val catalogName = if (tCatalogHelper == null) "" else tCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
                if (!catalogName.isNullOrEmpty()) {
                    val names = catalogName.split("、")
                    val nameBuilder = StringBuilder()
                    // Names are paired with catalogsBeans by position, and at most
                    // catalogsBeans.size names are used. For example, names "A、B" with counts 3
                    // and 2 give "A3篇、B2篇".
                    for (i in names.indices) {
                        if (i >= catalogsBeans.size) {
                            break
                        }
                        if (i != 0) {
                            nameBuilder.append("、")
                        }
                        nameBuilder.append(names[i])
                        //艺术系列班没有篇数信息
                        val type: Int = extras.getInt("type")
                        // Art-series classes and homeworkType 5 get the bare name, with no article
                        // count.
                        if (!BookUtil.isArtSeries(type)) {
                            if (homeworkType != 5){
                                nameBuilder.append(catalogsBeans[i].count).append("篇")
                            }
                        }
                    }
                    it.onNext(nameBuilder.toString())
                } else {
                    // An empty result is passed through unchanged, so the range text shows only
                    // the trailing arrow.
                    it.onNext(catalogName)
                }
                it.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe ({
                val s = SpannableStringBuilder("$it >")
                // The underline covers everything but the final " >". For "A3篇 >" (length 6) the
                // span is 0 to 4, covering "A3篇".
                s.setSpan(UnderlineSpan(), 0, s.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mContentView.findViewById<TextView>(ChemistryR.id.tv_homework_range).text = s
            }, {
                // Any exception thrown by the database work inside the Observable ends the stream
                // here and is shown as an error toast.
                CustomToastUtil.showErrorToast(it.message)
            })
        }
        AppMethodBeat.o(2030)
    }
}
