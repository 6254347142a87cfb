/*
 * Builds the header view for one homework from the values in its Bundle. The constructor inflates
 * a layout and wires the download and range buttons to the inherited clickListener. It then fills
 * the text fields once, in this order: the practice demand line, the round limit, then teacher,
 * book, deadline and status. The homework range is not filled here: a caller must invoke
 * updateHomeworkRange, which reads catalog names on an IO thread and writes them to the range view
 * on the main thread. The only shared state is that range subscription, which the detach listener
 * disposes so a late result is not written to a view that has left the window.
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
import com.xh.common.widget.DrawableStateTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellAdvanceTaskHead(context: Context, extras: Bundle): AbstractHeadView(context, extras) {
    private val mContentView: View
    /**
     * Holds the latest range query so the detach listener can cancel it; it stays null until
     * updateHomeworkRange gets past the book check.
     */
    private var subscribe: Disposable? = null

    init {
        AppMethodBeat.i(2053)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_spell_advance_task, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {

            }

            // Disposes only a query that exists and is still running; the attach callback is
            // empty, so nothing restarts the load after re-attaching and the range must be
            // requested again.
            override fun onViewDetachedFromWindow(v: View) {
                AppMethodBeat.i(2048)
                if (subscribe != null && subscribe?.isDisposed == false) {
                    subscribe?.dispose()
                }
                AppMethodBeat.o(2048)
            }

        })

        // Both buttons only forward to clickListener; when it is null the tap is just recorded by
        // the analytics helper.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2062)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2062)
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
            AppMethodBeat.i(2064)
            clickListener?.onHomeworkAssignRangeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2064)
        }
        setPracticeDemands()
        // A missing key reads as 0, so the label shows "0"; any value of 9999 or more shows "不限"
        // (unlimited), e.g. 10000 gives "不限" and 12 gives "12".
        var maxCount = extras.getInt("maxCount")
        mContentView.findViewById<TextView>(R.id.tv_max_round_num).text = try {
            if (maxCount >= 9999) "不限" else maxCount.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "不限"
        }
        initData()
        AppMethodBeat.o(2053)
    }

    override fun getView(): View {
        AppMethodBeat.i(2054)
        var mContentView: View = this.mContentView
        AppMethodBeat.o(2054)
        return mContentView
    }

    private fun setPracticeDemands() {
        AppMethodBeat.i(2055)
        var timeLong = extras.getInt("timeLong")
        var questionTypeList = extras.getIntegerArrayList("questionTypeList")
        var time: String
        // The type code picks the unit: spelling words are timed per letter, everything else per
        // character, e.g. timeLong 3 gives "3秒/字母，" followed by the question type names from the
        // matching util.
        time = if (BookUtil.isSpellWords(extras.getInt("type"))) {
            "${timeLong}秒/字母，" + SpellWordsUtil.getQuestionTypeString(questionTypeList)
        } else {
            "${timeLong}秒/字，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)
        }
        // proofModel 1 selects per-question checking; any other value, including a missing key
        // (read as 0), selects whole-set checking. It is joined to the timing text with a Chinese
        // comma.
        var demand = if (extras.getInt("proofModel") == 1) "单题校对" else "全局校对"
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = "$time" + "，" + demand
        AppMethodBeat.o(2055)
    }

    private fun initData() {
        AppMethodBeat.i(2056)
        val v: View = this.mContentView
        // teacherName, bookName, deadLineText, tagText and accuracyDemand come from the base class
        // and are read once here, during construction.
        v.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        v.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        v.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        v.findViewById<TextView>(R.id.tv_task_goal).text = tagText
        v.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        // One flag drives both the selected drawable state and the label, so the two agree: true
        // gives "已达标", and false or a missing key gives "未达标".
        var isTarget = extras.getBoolean("isTarget")
        v.findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).isOnSelect = isTarget
        v.findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).text = if (isTarget) "已达标" else "未达标"
        // The checks run in priority order: a deleted homework (status 1) shows "已删除" even if it
        // is also exempt or closed, and exempt outranks closed.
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
        // When no status applies, the view keeps the visibility set in the layout, because this
        // method only ever shows it.
        if (!text.isNullOrEmpty()) {
            v.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_homework_status).text = text
        }
        AppMethodBeat.o(2056)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2057)
        // Index 0 true hides the button, and index 1 true labels it "更新" instead of "下载"; the
        // array needs at least two entries.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2057)
    }

    @SuppressLint("CheckResult")
    override fun updateHomeworkRange() {
        AppMethodBeat.i(2060)
        val bookId = extras.getString("bookId")
        // Without a local copy of the book it returns before starting any query, so the range text
        // stays unchanged. The AppMethodBeat.o call before the return keeps the trace pair
        // balanced.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            AppMethodBeat.o(2060)
            return
        }
        var homeWorkId = extras.getString("homeWorkId")
        subscribe = Observable.create<String> { e ->
            AppMethodBeat.i(2066)
            // Runs on an IO thread; a null or empty catalog list still leads to a name query, made
            // with an empty id list.
            val catalogs = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
            var catalogIds = mutableListOf<String>()
            if (!catalogs.isNullOrEmpty()) {
                for (catalog in catalogs!!) {
                    catalogIds!!.add(catalog.catalogId)
                }
            }
            var mTCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
            // When no catalog helper exists for the book, an empty name is emitted, and the view
            // then shows only " >".
            e.onNext(if (mTCatalogHelper == null) "" else mTCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds))
            e.onComplete()
            AppMethodBeat.o(2066)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ catalogName->
                    AppMethodBeat.i(2068)
                    // Only the name is underlined: "Unit 1" becomes "Unit 1 >" of length 8, and
                    // the span covers 0 to 6, leaving " >" plain. An empty name gives a span from
                    // 0 to 0.
                    val sb = SpannableStringBuilder("$catalogName >")
                    sb.setSpan(UnderlineSpan(), 0, sb.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = sb
                    AppMethodBeat.o(2068)
                },{throwable ->
                    AppMethodBeat.i(2070)
                    // Any error from the query reaches this handler on the main thread and only
                    // shows a toast; the range text stays as it was.
                    CustomToastUtil.showErrorToast(throwable.message);
                    AppMethodBeat.o(2070)
                })
        AppMethodBeat.o(2060)
    }

}
