/*
 * Builds the header view for an advanced spelling or Chinese-character homework task from the
 * values in the extras Bundle. The constructor inflates the layout, wires the download and range
 * buttons to the inherited clickListener, and fills in the demand, round-limit and detail text
 * once. updateDownloadBtnStatus and updateHomeworkRange are called later to refresh parts of that
 * same view. updateHomeworkRange reads catalog names on an IO thread and writes them on the main
 * thread. Its Disposable is kept so the query can be disposed when the view leaves the window.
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
import com.xh.common.widget.DrawableStateTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellAdvanceTaskHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View
    /**
     * Holds the catalog-name query started by updateHomeworkRange; it stays null until that method
     * gets past its book check.
     */
    private var subscribe: Disposable? = null

    init {
        AppMethodBeat.i(2063)
        // Inflated with a null root, so the view has no parent until the caller takes it from
        // getView and attaches it.
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_spell_advance_task, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2062)
                // Disposing on detach stops a pending query from writing the range text into a
                // view that is no longer shown; the checks skip the call when no query was started
                // or it is already disposed.
                if (subscribe != null && subscribe!!.isDisposed.not()) {
                    subscribe?.dispose()
                }

                AppMethodBeat.o(2062)
            }

            override fun onViewAttachedToWindow(v: View?) {

            }
        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2070)
            // clickListener is inherited and nullable; when none is set, the click is only
            // tracked.
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2070)
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
            AppMethodBeat.i(2071)
            clickListener?.onHomeworkAssignRangeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2071)
        }
        // setPracticeDemands and initData both look up views in mContentView, so they must run
        // after the inflate above.
        setPracticeDemands()
        // getInt returns 0 for a missing key, which is shown as "0", not as unlimited.
        val maxCount = extras.getInt("maxCount")
        // 9999 and above is shown as unlimited
        val maxCountText = try {
            if (maxCount >= 9999) "不限" else maxCount.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "不限"
        }

        mContentView.findViewById<TextView>(R.id.tv_max_round_num).text = maxCountText
        initData()
        AppMethodBeat.o(2063)
    }

    override fun getView(): View {
        AppMethodBeat.i(2064)
        AppMethodBeat.o(2064)
        return mContentView
    }

    private fun setPracticeDemands() {
        AppMethodBeat.i(2066)
        val timeLong = extras.getInt("timeLong")
        val basicDetailQuestionList = extras.getIntegerArrayList("questionTypeList")
        // Example: timeLong 5 with a spelling-words type gives "5秒/字母，" (seconds per letter)
        // followed by the question-type names; any other type uses seconds per character and the
        // Chinese-basic type names.
        val timeDemandText = if (BookUtil.isSpellWords(extras.getInt("type"))) {
            "$timeLong" + "秒/字母，" + SpellWordsUtil.getQuestionTypeString(basicDetailQuestionList)
        } else {
            "$timeLong" + "秒/字，" + ChineseBasicUtil.getQuestionTypeString(basicDetailQuestionList)
        }
        val proofModel = extras.getInt("proofModel")
        // Only proofModel 1 selects per-question proofreading; 0, a missing key or any other value
        // falls back to global proofreading.
        val proof = if (proofModel == 1) "单题校对" else "全局校对"
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = (timeDemandText + "，" + proof)
        AppMethodBeat.o(2066)
    }

    private fun initData() {
        AppMethodBeat.i(2067)
        with(mContentView) {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(R.id.tv_task_goal).text = tagText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand

            // isTarget drives both the drawable state and the reached/not-reached label; a missing
            // key reads as false.
            val isTarget = extras.getBoolean("isTarget")
            findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).setOnSelect(isTarget)
            findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).text = if (isTarget) "已达标" else "未达标"
            // The branches are tested in order, so a deleted homework shows as deleted even when
            // it is also exempt or closed; when none apply, the status view keeps the visibility
            // set in the layout.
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
        AppMethodBeat.o(2067)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2068)
        // Index 0 hides the button when true, and index 1 picks the update label over download;
        // the array needs at least two elements or this throws.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2068)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2069)
        val bookId = extras.getString("bookId")
        // Without the book's question database there is nothing to look names up in, so the range
        // text is left unchanged; o is called before returning to keep the tracing pair balanced.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            AppMethodBeat.o(2069)
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        subscribe = Observable.create<String> {
            AppMethodBeat.i(2072)
            val service = HomeWorkDaoHelper()
            // Runs on the IO thread: it collects the catalog ids linked to this homework (an empty
            // list when none are stored), then asks the book's catalog helper for their names.
            val daos = service.loadCatalogsByHomeWorkId(homeWorkId)
            val catalogIds = arrayListOf<String>()
            if (!daos.isNullOrEmpty()) {
                daos.forEach { catalogIds.add(it.catalogId) }
            }
            val tCatalogService = DBForQuestionUtil.getTCatalogHelper(bookId)
            val str = tCatalogService?.queryCatalogNamesByCatalogIds(catalogIds)
            // A missing helper or a null result is sent as an empty string, so the subscriber
            // always receives one value; an exception thrown in this block reaches the error
            // callback instead.
            it.onNext(str ?: "")
            it.onComplete()
            AppMethodBeat.o(2072)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(2073)
                    val str = SpannableStringBuilder("$it" + " >")
                    // The span ends two characters early so only the names are underlined, not the
                    // trailing " >"; for example, "Unit 1" becomes "Unit 1 >" (length 8),
                    // underlined from 0 to 6. An empty result underlines nothing.
                    str.setSpan(UnderlineSpan(), 0, str.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = str
                    AppMethodBeat.o(2073)
                }, {
                    AppMethodBeat.i(2074)
                    // Any failure in the query or the database helpers becomes an error toast, and
                    // the range text stays as it was.
                    CustomToastUtil.showErrorToast(it.message)
                    AppMethodBeat.o(2074)
                })
        AppMethodBeat.o(2069)
    }
}
