/*
 * Builds the header panel for an advance-task spelling homework from the extras Bundle and from
 * values inherited from AbstractHeadView, such as teacherName and status. The constructor wires
 * the download and range buttons to clickListener, then fills the practice line, the round limit
 * and the status labels. Later, updateDownloadBtnStatus and updateHomeworkRange refresh parts of
 * the same view. The range names load on an IO thread and are posted on the main thread, and the
 * pending load is disposed when the view detaches from the window.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.chinese.homework.ui.homeworkhead.AbstractHeadView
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

    private val mContentView: View = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_spell_advance_task, null, false)
    /**
     * Holds the range query most recently started by updateHomeworkRange, so the detach listener
     * can dispose it; it stays null until that method runs past its early return.
     */
    private var subscribe: Disposable? = null

    init {
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Disposing here stops a late result from being written into a view that has left the
            // window.
            override fun onViewDetachedFromWindow(v: View?) {
                subscribe?.run {
                    if (!isDisposed) {
                        dispose()
                    }
                }
            }

            override fun onViewAttachedToWindow(v: View?) {
            }
        })

        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
            clickListener?.onHomeworkAssignRangeClick()
        }
        setPracticeDemands()
        // A limit of 9999 or more shows as unlimited, so 10000 reads 不限 and 3 reads 3; a missing
        // key is read as 0 and shows 0.
        val maxRoundNum = extras.getInt("maxCount")
        mContentView.findViewById<TextView>(R.id.tv_max_round_num).text = try {
            if (maxRoundNum >= 9999) "不限" else maxRoundNum.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "不限"
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun setPracticeDemands() {
        // Spelling-word books count seconds per letter and other books count seconds per
        // character, and each kind uses its own helper to name the question types.
        val dur = extras.getInt("timeLong")
        val questionTypes = extras.getIntegerArrayList("questionTypeList")
        val type = extras.getInt("type")
        val timeString = if (BookUtil.isSpellWords(type))
            "${dur}秒/字母，${SpellWordsUtil.getQuestionTypeString(questionTypes)}"
        else "${dur}秒/字，${ChineseBasicUtil.getQuestionTypeString(questionTypes)}"
        val proofModel = extras.getInt("proofModel")
        // Only proofModel 1 means per-question proofing; any other value, including a missing key
        // read as 0, gives global proofing.
        val proofString = if (proofModel == 1) "单题校对" else "全局校对"
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = "$timeString，$proofString"
    }

    private fun initData() {
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = this.teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = this.bookName
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = this.deadLineText
        mContentView.findViewById<TextView>(R.id.tv_task_goal).text = this.tagText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = this.accuracyDemand
        val isTarget = extras.getBoolean("isTarget")
        mContentView.findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).setOnSelect(isTarget)
        mContentView.findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).text = if (isTarget) "已达标" else "未达标"
        // The checks run in order, so a deleted homework shows 已删除 even when it is also exempt or
        // closed; when none applies, the label is not touched.
        val statusText = when {
            status == 1 -> "已删除"
            exempt -> "已免做"
            !openStatus -> "已关闭"
            else -> null
        }
        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = statusText
        }
    }

    /**
     * Index 0 hides the button when true and index 1 chooses update text over download text, so
     * the array needs at least two entries.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        // If the book's question database is absent, nothing is queried and the range label keeps
        // its current text.
        val bookId = extras.getString("bookId")
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        // Collects the homework's catalog ids, which is an empty list when there are none, and
        // asks the book's catalog helper for their names; it emits an empty string when no helper
        // exists.
        subscribe = Observable.create<String> {
            val catalogs = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
            val catalogIds = ArrayList<String>()
            if (!catalogs.isNullOrEmpty()) {
                for (catalog in catalogs) {
                    catalogIds.add(catalog.catalogId)
                }
            }
            val dbHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
            it.onNext(if (dbHelper == null) "" else dbHelper.queryCatalogNamesByCatalogIds(catalogIds))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ catalogName ->
                    val spannableStringBuilder = SpannableStringBuilder("$catalogName >")
                    // The underline stops two characters short so the trailing " >" stays plain;
                    // for "Unit 1 >" of length 8 the span covers 0 to 6, and an empty name gives
                    // an empty span.
                    spannableStringBuilder.setSpan(UnderlineSpan(), 0, spannableStringBuilder.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = spannableStringBuilder
                }, { throwable -> CustomToastUtil.showErrorToast(throwable.message) })
    }


}
