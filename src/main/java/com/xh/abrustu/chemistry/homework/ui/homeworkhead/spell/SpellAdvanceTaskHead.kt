/*
 * Builds the header panel for an advance-task spelling homework: it inflates a layout, fills its
 * text fields from the extras Bundle and from values inherited from AbstractHeadView, and forwards
 * the download and range taps to clickListener while reporting them to Sensors analytics. The view
 * is inflated first in init because setPracticeDemands and initData both write into it.
 * updateHomeworkRange reads the assigned catalog names on an IO thread and shows them on the main
 * thread. The Disposable it keeps is disposed when the view detaches from its window, so a late
 * result is dropped.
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
import com.xh.common.widget.DrawableStateTextView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *   内容控件
 */

class SpellAdvanceTaskHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    /**
     * Inflated with no parent, so callers must attach it themselves through getView.
     */
    private val mContentView: View
    /**
     * Each call to updateHomeworkRange replaces this, so detaching disposes only the most recent
     * query.
     */
    private var subscribe: Disposable? = null

    init {
        mContentView = LayoutInflater.from(context).inflate(layout.layout_spell_advance_task, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                // Stays null if updateHomeworkRange never ran or returned early because the book
                // was not stored locally.
                if (subscribe != null && !subscribe!!.isDisposed) {
                    subscribe?.dispose()
                }
            }

            override fun onViewAttachedToWindow(v: View?) {
            }
        })
        // The click goes to clickListener only when one is set; the analytics call runs either
        // way.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener { v ->
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener { v ->
            clickListener?.onHomeworkAssignRangeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        setPracticeDemands()
        // getInt returns 0 for a missing key, which would show "0". Values of 9999 or more read as
        // unlimited, so 10000 shows 不限 and 3 shows "3".
        val maxCount = extras.getInt("maxCount")
        mContentView.findViewById<TextView>(R.id.tv_max_round_num).text = try {
            if (maxCount >= 9999) {
                "不限"
            } else {
                maxCount.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "不限"
        }
        initData()
    }

    override fun getView(): View = mContentView

    //  拼成 秒数/字母（或字），题型，校对方式
    private fun setPracticeDemands() {
        // Missing keys read as 0. For example, timeLong 5 on an English word book with proofModel
        // 1 gives "5秒/字母，<types>，单题校对".
        val seconds: Int = extras.getInt("timeLong")
        val questionTypeList = extras.getIntegerArrayList("questionTypeList")
        val bookType = extras.getInt("type")
        // This flag picks both the per-letter or per-character wording and the helper that formats
        // the question types.
        val isEnglishWord = BookUtil.isSpellWords(bookType)
        val spell = StringBuilder()
        spell.append(seconds)
        spell.append(if (isEnglishWord) "秒/字母" else "秒/字")
        spell.append("，")
        spell.append(if (isEnglishWord)
            SpellWordsUtil.getQuestionTypeString(questionTypeList)
        else
            ChineseBasicUtil.getQuestionTypeString(questionTypeList))
        // Only proofModel 1 means per-question checking; any other value, including a missing key,
        // shows 全局校对.
        val modelStr = if (extras.getInt("proofModel") == 1) "单题校对" else "全局校对"
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = spell.toString() + "，" + modelStr
    }

    private fun initData() {
        with(mContentView) {
            // teacherName, bookName, deadLineText, tagText and accuracyDemand come from
            // AbstractHeadView.
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(R.id.tv_task_goal).text = tagText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            // A missing key reads as false, so the badge shows 未达标 in its unselected drawable
            // state.
            val isTarget = extras.getBoolean("isTarget")
            findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).setOnSelect(isTarget)
            findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).text = if (isTarget) "已达标" else "未达标"
            // 回显删除和关闭状态
            val text: String? = when {
                // The branches are checked in order, so deletion outranks exemption and exemption
                // outranks closing. With status 1 and exempt both true, the label shows 已删除.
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
            // The label is only ever made visible here, never hidden, so its visibility in the
            // other cases comes from the layout.
            if (!text.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = text
            }
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        with(mContentView) {
            // Index 0 true means the book is already downloaded, so the button is hidden. Index 1
            // chooses 更新 over 下载. The array needs at least two entries.
            findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        }
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // When the book is absent from the local question database, no query runs and the range
        // text keeps its current content.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        subscribe = Observable.create<String>(ObservableOnSubscribe { emitter ->
            val list = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
            val catalogIds = ArrayList<String>()
            // A null or empty catalog list still reaches the name query as an empty id list.
            if (list != null && list.isNotEmpty()) {
                list.forEach {
                    catalogIds.add(it.getCatalogId())
                }
            }
            val tCatalog = DBForQuestionUtil.getTCatalogHelper(bookId)
            // Without a catalog helper the text becomes an empty string, which displays as " >".
            emitter.onNext(if (tCatalog == null) "" else tCatalog.queryCatalogNamesByCatalogIds(catalogIds))
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val spannableString = SpannableStringBuilder("$it >")
                    val span = UnderlineSpan()
                    // The underline covers everything except the trailing " >". For example, "Unit
                    // 1" becomes "Unit 1 >", length 8, underlined from 0 to 6.
                    spannableString.setSpan(span, 0, spannableString.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = spannableString
                }, {
                    // The toast gets the throwable's message, which can be null.
                    CustomToastUtil.showErrorToast(it.message)
                })
    }
}
