/*
 * Builds the header view for another kind of spell homework from its Bundle. The constructor
 * inflates its own layout and wires the download and range buttons to the inherited clickListener.
 * It then fills the timing line, followed by the teacher, book, content, deadline, accuracy and
 * status fields. Unlike SpellAdvanceTaskHead, it shows no round limit, target status or checking
 * mode. The range text is loaded later by updateHomeworkRange off the main thread, and the detach
 * listener cancels that load so its result never lands on a detached view.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.spell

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
import com.xh.abrustu.english.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpellWordsUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellDailyHead(context: Context, extras: Bundle): AbstractHeadView(context, extras) {
    private val mContentView: View
    /**
     * The latest range load, kept only so it can be disposed on detach; null until a query starts.
     */
    private var subscribe: Disposable? = null

    init {
        AppMethodBeat.i(2058)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_spell_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {

            }

            override fun onViewDetachedFromWindow(v: View) {
                AppMethodBeat.i(2052)
                // Only a live subscription is disposed; the attach callback does nothing, so the
                // range has to be requested again after re-attaching.
                if (subscribe != null && subscribe?.isDisposed == false) {
                    subscribe?.dispose()
                }
                AppMethodBeat.o(2052)
            }

        })

        // Taps are forwarded to clickListener when one is set; otherwise only the analytics call
        // runs.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2943)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2943)
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
            AppMethodBeat.i(2944)
            clickListener?.onHomeworkAssignRangeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2944)
        }
        setPracticeDemands()
        initData()
        AppMethodBeat.o(2058)
    }

    override fun getView(): View {
        AppMethodBeat.i(2059)
        var mContentView: View = this.mContentView
        AppMethodBeat.o(2059)
        return mContentView
    }

    private fun setPracticeDemands() {
        AppMethodBeat.i(2063)
        var timeLong = extras.getInt("timeLong")
        var questionTypeList = extras.getIntegerArrayList("questionTypeList")
        var time: String
        // Spelling types read "每个字母3秒，" for timeLong 3 and other types read "每个字3秒，", each
        // followed by the question type names; a missing timeLong shows 0.
        time = if (BookUtil.isSpellWords(extras.getInt("type"))) {
            "每个字母${timeLong}秒，" + SpellWordsUtil.getQuestionTypeString(questionTypeList)
        } else {
            "每个字${timeLong}秒，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)
        }
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = time
        AppMethodBeat.o(2063)
    }

    private fun initData() {
        AppMethodBeat.i(2065)
        val v: View = this.mContentView
        v.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        v.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        // Here tagText fills the assigned-content view rather than a goal view.
        v.findViewById<TextView>(R.id.tv_assign_content).text = tagText
        v.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        v.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        // Deleted (status 1) wins over exempt, which wins over closed, so a homework that is both
        // exempt and closed shows "已免做".
        var text: String?
        text = if (status == 1) {
            "已删除"
        } else if (exempt) {
            "已免做"
        } else if (!openStatus) {
            "已关闭"
        } else {
            null
        }
        // A null status leaves the view at its layout visibility; it is never hidden here.
        if (!text.isNullOrEmpty()) {
            v.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_homework_status).text = text
        }
        AppMethodBeat.o(2065)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2067)
        // The first flag hides the button when true, and the second switches the label between
        // "更新" and "下载"; both indexes must exist.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2067)
    }

    @SuppressLint("CheckResult")
    override fun updateHomeworkRange() {
        AppMethodBeat.i(2069)
        val bookId = extras.getString("bookId")
        // Returns without a query when the book is not stored locally, closing the trace pair
        // first.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            AppMethodBeat.o(2069)
            return
        }
        var homeWorkId = extras.getString("homeWorkId")
        subscribe = Observable.create<String> { e ->
            AppMethodBeat.i(2945)
            // Executes on an IO thread; with no catalogs the id list stays empty but is still
            // passed on.
            val catalogs = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
            var catalogIds = mutableListOf<String>()
            if (!catalogs.isNullOrEmpty()) {
                for (catalog in catalogs!!) {
                    catalogIds!!.add(catalog.catalogId)
                }
            }
            var mTCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
            // A missing catalog helper yields an empty name instead of an error.
            e.onNext(if (mTCatalogHelper == null) "" else mTCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds))
            e.onComplete()
            AppMethodBeat.o(2945)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ catalogName->
                    AppMethodBeat.i(2946)
                    // The underline stops before " >": "Lesson 2" becomes "Lesson 2 >" of length
                    // 10, underlined from 0 to 8.
                    val sb = SpannableStringBuilder("$catalogName >")
                    sb.setSpan(UnderlineSpan(), 0, sb.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = sb
                    AppMethodBeat.o(2946)
                },{throwable ->
                    AppMethodBeat.i(2947)
                    // Failures only produce an error toast and leave the previous range text in
                    // place.
                    CustomToastUtil.showErrorToast(throwable.message);
                    AppMethodBeat.o(2947)
                })
        AppMethodBeat.o(2069)
    }

}
