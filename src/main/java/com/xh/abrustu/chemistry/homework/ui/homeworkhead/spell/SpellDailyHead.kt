/*
 * Builds the header panel for a daily spelling homework: it inflates its layout, fills the labels
 * from the extras Bundle and from values inherited from AbstractHeadView, and forwards the
 * download and range taps to clickListener with an analytics record. The view is inflated first
 * because setPracticeDemands and initData both write into it. updateHomeworkRange loads the
 * assigned catalog names on an IO thread and shows them on the main thread. Its Disposable is
 * dropped when the view detaches from its window.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R.layout
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpellWordsUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *   内容控件
 */

class SpellDailyHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    /**
     * Created with no parent; the host adds it using getView.
     */
    private val mContentView: View
    /**
     * Holds only the latest range query; an earlier one is not tracked once this is reassigned.
     */
    private var subscribe: Disposable? = null

    init {
        mContentView = LayoutInflater.from(context).inflate(layout.layout_spell_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                // Null when no range query was started, for example when the book was not stored
                // locally.
                if (subscribe != null && !subscribe!!.isDisposed) {
                    subscribe?.dispose()
                }
            }

            override fun onViewAttachedToWindow(v: View?) {
            }
        })
        // clickListener may be unset, in which case only the tap is recorded for analytics.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener { v ->
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener { v ->
            clickListener?.onHomeworkAssignRangeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        setPracticeDemands()
        initData()
    }

    override fun getView(): View = mContentView

    //  拼成 每个字母（或字）秒数，题型
    private fun setPracticeDemands() {
        // A missing timeLong reads as 0. For example, 3 seconds on an English word book gives
        // "每个字母3秒，<types>", while other books give "每个字3秒，<types>".
        val seconds: Int = extras.getInt("timeLong")
        val questionTypeList = extras.getIntegerArrayList("questionTypeList")
        val bookType = extras.getInt("type")
        // The book type decides both the unit word and which helper formats the question types.
        val isEnglishWord = BookUtil.isSpellWords(bookType)
        val spell = StringBuilder()
        spell.append("每个")
        spell.append(if (isEnglishWord) "字母$seconds" else "字$seconds")
        spell.append("秒，")
        spell.append(if (isEnglishWord)
            SpellWordsUtil.getQuestionTypeString(questionTypeList)
        else
            ChineseBasicUtil.getQuestionTypeString(questionTypeList))
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = spell.toString()
    }


    private fun initData() {
        with(mContentView) {
            // These values come from AbstractHeadView; here tagText fills the assigned-content
            // label.
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_assign_content).text = tagText
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            // 回显删除和关闭状态
            val text: String? = when {
                // The first matching branch wins, so a deleted homework shows 已删除 even when it is
                // also exempt or closed.
                status == 1 -> {
                    "已删除"
                }
                exempt -> {
                    "已免做"
                }
                !openStatus -> {
                    "已关闭"
                }
                else -> {
                    null
                }
            }
            // The label is shown only when a state applies; otherwise it keeps the visibility set
            // in the layout.
            if (!text.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = text
            }
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        with(mContentView) {
            // Index 0 true hides the button because the book is present; index 1 true labels it 更新
            // instead of 下载. At least two entries are required.
            findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        }
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // With no local copy of the book, the method returns and leaves the range label unchanged.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        subscribe = Observable.create<String>(ObservableOnSubscribe { emitter ->
            val list = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
            val catalogIds = ArrayList<String>()
            // A null or empty result gives an empty id list, which is still passed to the name
            // lookup.
            if (list != null && list.isNotEmpty()) {
                list.forEach {
                    catalogIds.add(it.getCatalogId())
                }
            }
            val tCatalog = DBForQuestionUtil.getTCatalogHelper(bookId)
            // A missing catalog helper yields "", so the label reads just " >".
            emitter.onNext(if (tCatalog == null) "" else tCatalog.queryCatalogNamesByCatalogIds(catalogIds))
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val spannableString = SpannableStringBuilder("$it >")
                    val span = UnderlineSpan()
                    // length - 2 excludes the appended " >" from the underline. For example,
                    // "Lesson 2 >" has length 10 and is underlined from 0 to 8.
                    spannableString.setSpan(span, 0, spannableString.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = spannableString
                }, {
                    // Any failure in the lookup is shown as an error toast carrying the exception
                    // message.
                    CustomToastUtil.showErrorToast(it.message)
                })
    }
}
