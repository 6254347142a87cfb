/*
 * Builds the daily homework header from a Bundle of extras. The constructor inflates the layout,
 * wires the download and range clicks to clickListener, fills the practice demand and the
 * inherited homework fields, and registers a detach listener. The host later calls
 * updateDownloadBtnStatus and updateHomeworkRange. updateHomeworkRange loads catalog names on the
 * io scheduler and shows them underlined on the main thread. The subscribe field ties that query
 * to the detach listener, which disposes it when the view leaves the window.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.biology.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R as MathR
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpellWordsUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 拼字-每日作业头部
 * **/
class SpellDailyHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    private val mContentView: View
    /**
     * Holds the latest range query; each updateHomeworkRange call replaces it.
     */
    private var subscribe: Disposable? = null

    init {
        this.mContentView = LayoutInflater.from(context).inflate(MathR.layout.layout_spell_daily, null, false)
        // Disposing on detach stops a pending query from writing into a view no longer in a
        // window.
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View?) {

            }
            override fun onViewDetachedFromWindow(v: View?) {
                if (subscribe != null && !subscribe!!.isDisposed)
                    subscribe?.dispose()
            }
        })
        // Both clicks are no-ops while clickListener is null.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
            clickListener?.onHomeworkAssignRangeClick()
        }
        // Both setup calls write into mContentView, so they must follow inflation.
        setPracticeDemands()
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    /**
     * 练习要求
     * **/
    private fun setPracticeDemands() {
        // getInt yields 0 for a missing key, so the text then reads 0 seconds.
        val timeLong = extras.getInt("timeLong")
        val questionTypeList = extras.getIntegerArrayList("questionTypeList")
        // A spell-words type gives the per-letter wording with SpellWordsUtil; every other type
        // gives the per-character wording with ChineseBasicUtil. For example, timeLong 5 with a
        // spell-words type starts with "每个字母5秒，". No check mode is appended here.
        val practiceModel = when {
            BookUtil.isSpellWords(extras.getInt("type")) -> {
                "每个字母${timeLong}秒，" + SpellWordsUtil.getQuestionTypeString(questionTypeList)
            }
            else -> {
                "每个字${timeLong}秒，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)
            }
        }
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = practiceModel
    }

    /**
     * Fills the teacher, book, assigned content, deadline and accuracy fields from the inherited
     * values, then the optional status tag.
     */
    private fun initData() {
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_assign_content).text = tagText
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand

        //作业下标（已删除、已免做、已关闭）
        val statusText = when {
            status == 1 -> "已删除"
            exempt -> "已免做"
            openStatus == false -> "已关闭"
            else -> null
        }
        // With no match the tag keeps whatever visibility the layout gives it.
        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = statusText
        }
    }

    /**
     * Needs at least two entries. Index 0 true hides the button, index 1 true shows the update
     * label instead of the download label, and a shorter array throws.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text =
            if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // Skips the query entirely when the book is not in the local database.
        if (!DBForQuestionUtil.checkBookExist(bookId)) return
        val homeworkId = extras.getString("homeWorkId")
        // Maps the homework's catalogs to their catalogId values and looks up their names through
        // the book's catalog helper. A missing helper emits an empty string, and a null or empty
        // catalog list is passed on as an empty list.
        subscribe = Observable.create<String> {
            val homeworkCatalogs = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeworkId)
            val catalogIds: MutableList<String> = mutableListOf()
            if (!homeworkCatalogs.isNullOrEmpty()) {
                for (item in homeworkCatalogs)
                    catalogIds.add(item.catalogId)
            }
            val tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
            val catalogNamesByCatalogIds =
                if (tCatalogHelper == null) "" else tCatalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
            it.onNext(catalogNamesByCatalogIds)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Appends " >" and underlines everything before it. For "Ch 2" the text is "Ch 2
                // >" (6 chars) and the span covers 0 to 4.
                val ssb = SpannableStringBuilder("$it >")
                ssb.setSpan(UnderlineSpan(), 0, ssb.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mContentView.findViewById<TextView>(R.id.tv_homework_range).text = ssb
            }, {
                // Errors from either lookup surface as a toast carrying the exception message.
                CustomToastUtil.showErrorToast(it.message)
            })
    }

}
