/*
 * Builds the header panel for a daily spelling homework from the extras Bundle and the fields
 * inherited from AbstractHeadView. The constructor inflates the layout, attaches a detach listener
 * and forwards download and range clicks to clickListener, then fills the practice line and the
 * labels. Later calls to updateDownloadBtnStatus and updateHomeworkRange change only the download
 * button and the range label. The range names are fetched off the main thread, and a fetch still
 * pending when the view detaches is disposed.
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellDailyHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    private val mContentView: View
    /**
     * Set by updateHomeworkRange once the book exists locally, and read by the detach listener to
     * cancel the fetch.
     */
    private var subscribe: Disposable? = null


    init {
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_spell_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Cancelling on detach keeps the main-thread callback from setting text on a panel
            // that is no longer shown.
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
        this.setPracticeDemands()
        this.initData()
    }

    override fun getView(): View {
        return mContentView
    }

    /**
     * Unlike the advance-task header, this line puts the time first per unit and adds no proofing
     * mode, for example 每个字母5秒 followed by the question type names.
     */
    private fun setPracticeDemands() {
        val dur = extras.getInt("timeLong")
        val questionTypes = extras.getIntegerArrayList("questionTypeList")
        val type = extras.getInt("type")
        val timeString = if (BookUtil.isSpellWords(type))
            "每个字母${dur}秒，${SpellWordsUtil.getQuestionTypeString(questionTypes)}"
        else "每个字${dur}秒，${ChineseBasicUtil.getQuestionTypeString(questionTypes)}"
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = timeString
    }

    private fun initData() {
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = this.teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = this.bookName
        mContentView.findViewById<TextView>(R.id.tv_assign_content).text = this.tagText
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = this.deadLineText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = this.accuracyDemand
        // Deletion outranks exemption, and exemption outranks a closed homework; an open, active
        // homework yields null and the status label keeps its layout state.
        val statusText = when {
            status == 1 -> "已删除"
            this.exempt -> "已免做"
            !openStatus -> "已关闭"
            else -> null
        }
        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = statusText
        }
    }

    /**
     * The first flag hides the button when the book is already present, and the second switches
     * its caption to 更新; fewer than two entries would fail on indexing.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        // This returns early when the question database for bookId is missing, so no query starts
        // and no subscription is stored.
        val bookId = extras.getString("bookId")
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        // Runs on Schedulers.io. Catalog records tied to homeWorkId are mapped to their ids and
        // resolved to display names by the book's catalog helper; a null helper yields an empty
        // string.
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
                    // Only the names are underlined; the last two characters, space and arrow, are
                    // left out. For example, "A >" has length 3 and the span covers 0 to 1.
                    spannableStringBuilder.setSpan(UnderlineSpan(), 0, spannableStringBuilder.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = spannableStringBuilder
                }, { throwable -> CustomToastUtil.showErrorToast(throwable.message) })
    }
}
