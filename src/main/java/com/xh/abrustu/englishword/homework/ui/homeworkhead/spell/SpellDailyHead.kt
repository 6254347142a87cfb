/*
 * Builds the header view for a daily spelling or Chinese-character homework from an extras Bundle.
 * The constructor inflates the daily layout, hooks the download and range buttons to the inherited
 * clickListener, and fills in the time demand and detail text once. The host later calls
 * updateDownloadBtnStatus and updateHomeworkRange to refresh the button and the assigned-range
 * text. The range lookup runs on an IO thread, posts to the main thread, and is disposed when the
 * view detaches.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.spell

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
import com.xh.abrustu.englishword.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpellWordsUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellDailyHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View
    /**
     * Set only when updateHomeworkRange starts a query; the detach listener disposes it.
     */
    private var subscribe: Disposable? = null

    init {
        AppMethodBeat.i(2075)
        // No parent is given here; the view is attached by whoever calls getView.
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_spell_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2065)
                // Disposal on detach keeps a late query result from touching a view that has left
                // the window; the checks skip the call when nothing was started or it was already
                // disposed.
                if (subscribe != null && subscribe!!.isDisposed.not()) {
                    subscribe?.dispose()
                }

                AppMethodBeat.o(2065)
            }

            override fun onViewAttachedToWindow(v: View?) {

            }
        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2081)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2081)
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
            AppMethodBeat.i(2082)
            clickListener?.onHomeworkAssignRangeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2082)
        }
        // Both setup calls read views from mContentView, so they depend on the inflate above
        // having run.
        setPracticeDemands()

        initData()
        AppMethodBeat.o(2075)
    }

    override fun getView(): View {
        AppMethodBeat.i(2076)
        AppMethodBeat.o(2076)
        return mContentView
    }

    private fun setPracticeDemands() {
        AppMethodBeat.i(2077)
        val timeLong = extras.getInt("timeLong")
        val basicDetailQuestionList = extras.getIntegerArrayList("questionTypeList")
        // Example: timeLong 3 for a spelling-words type gives "每个字母3秒，" (3 seconds per letter)
        // plus the type names; other types use per-character wording and the Chinese-basic names.
        // A missing timeLong reads as 0.
        val timeDemandText = if (BookUtil.isSpellWords(extras.getInt("type"))) {
            "每个字母$timeLong" + "秒，" + SpellWordsUtil.getQuestionTypeString(basicDetailQuestionList)
        } else {
            "每个字$timeLong" + "秒，" + ChineseBasicUtil.getQuestionTypeString(basicDetailQuestionList)
        }
        // Unlike the advanced head, no proofreading mode is appended here.
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = timeDemandText
        AppMethodBeat.o(2077)
    }

    private fun initData() {
        AppMethodBeat.i(2078)
        with(mContentView) {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_assign_content).text = tagText
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            // Order decides precedence: deleted beats exempt, which beats closed; with none of
            // these, the status view is left as the layout defines it.
            val statusStr: String? = when {
                status == 1 -> "已删除"
                exempt -> "已免做"
                !openStatus -> "已关闭"
                else -> null
            }
            if (statusStr.isNullOrEmpty().not()) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = statusStr
            }
        }
        AppMethodBeat.o(2078)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2079)
        // Element 0 set to true hides the button, and element 1 chooses the update label; fewer
        // than two elements throws an index error.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2079)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2080)
        val bookId = extras.getString("bookId")
        // With no local question database for the book, the lookup is skipped and the tracing exit
        // is recorded before returning.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            AppMethodBeat.o(2080)
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        subscribe = Observable.create<String> {
            AppMethodBeat.i(2083)
            val service = HomeWorkDaoHelper()
            // On the IO thread, this gathers the catalog ids stored for the homework, leaving the
            // list empty when there are none, and passes them to the book's catalog helper.
            val daos = service.loadCatalogsByHomeWorkId(homeWorkId)
            val catalogIds = arrayListOf<String>()
            if (!daos.isNullOrEmpty()) {
                daos.forEach { catalogIds.add(it.catalogId) }
            }
            val tCatalogService = DBForQuestionUtil.getTCatalogHelper(bookId)
            val str = tCatalogService?.queryCatalogNamesByCatalogIds(catalogIds)
            // A null helper or result becomes an empty string, so exactly one value is emitted
            // before completion; exceptions thrown here are routed to the error callback.
            it.onNext(str ?: "")
            it.onComplete()
            AppMethodBeat.o(2083)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(2085)
                    val str = SpannableStringBuilder("$it" + " >")
                    // The underline covers everything except the last two characters, the " >"
                    // marker; for example, "Lesson 2" gives "Lesson 2 >" (length 10), underlined
                    // from 0 to 8.
                    str.setSpan(UnderlineSpan(), 0, str.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = str
                    AppMethodBeat.o(2085)
                }, {
                    AppMethodBeat.i(2086)
                    // The toast shows the throwable's message, and the range text keeps its
                    // previous value.
                    CustomToastUtil.showErrorToast(it.message)
                    AppMethodBeat.o(2086)
                })
        AppMethodBeat.o(2080)
    }
}
