/*
 * Builds the header view for daily spelling homework from a Bundle of extras, using
 * layout_spell_daily. The constructor wires the download and range taps to clickListener, then
 * fills the labels once from the extras and inherited fields. Unlike the advance-task header it
 * shows no round limit, target badge or proofreading mode. The host later calls
 * updateDownloadBtnStatus and updateHomeworkRange, and the range lookup runs on an IO thread
 * before the result is posted back to the main thread. The lookup is disposed when the content
 * view is detached.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.spell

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
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R.layout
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
     * Holds only the latest range lookup, which is replaced on each updateHomeworkRange call.
     */
    private var subscribe: Disposable? = null

    init {
        mContentView = LayoutInflater.from(context).inflate(layout.layout_spell_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View?) {}

            override fun onViewDetachedFromWindow(v: View?) {
                // Disposing here keeps a late lookup result from updating a detached view.
                if(subscribe != null && !subscribe!!.isDisposed) subscribe?.dispose()
            }

        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener { clickListener?.onDownloadBtnClick() }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener { clickListener?.onHomeworkAssignRangeClick() }

        setPracticeDemands()
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun setPracticeDemands(){
        val timeLong = extras.getInt("timeLong")
        val typeStr = extras.getIntegerArrayList("questionTypeList");
        // The per-unit wording comes first here. With timeLong 10, a spelling book gives
        // "每个字母10秒，…" and any other book gives "每个字10秒，…", followed by the names of the listed
        // question types.
        val timerStr = if(BookUtil.isSpellWords(extras.getInt("type"))) "每个字母${timeLong}秒，${SpellWordsUtil.getQuestionTypeString(typeStr)}" else "每个字${timeLong}秒，${ChineseBasicUtil.getQuestionTypeString(typeStr)}";
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = timerStr
    }

    private fun initData(){
        mContentView.apply {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_assign_content).text = tagText
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            // Only one status is shown, in priority order: deleted (status 1), then exempt, then
            // closed. A null result leaves tv_homework_status as the layout set it.
            val status: String? = if(status == 1) "已删除" else if(exempt) "已免做" else if(!openStatus) "已关闭" else null;
            if(status?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = status;
            }
        }
    }

    /**
     * The array needs at least two entries: index 0 controls whether the button is visible, and
     * index 1 chooses between the "更新" and "下载" labels.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if(bookDownloadStatus[0]) View.GONE else View.VISIBLE;
        mContentView.findViewById<TextView>(R.id.tv_download).text = if(bookDownloadStatus[1]) "更新" else "下载";
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // Without the local book data there is no catalog helper to query, so the label keeps its
        // current text.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        // Runs on Schedulers.io(). Missing or empty catalogs yield an empty id list, and a null
        // helper yields "", so the main-thread callback always receives a string.
        subscribe = Observable.create<String> {
            val catalogs = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
            val catalogIds = ArrayList<String>()
            if (catalogs != null && catalogs.isNotEmpty()) {
                for (catalog in catalogs) {
                    catalogIds.add(catalog.catalogId)
                }
            }
            val dbHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
            it.onNext(dbHelper?.queryCatalogNamesByCatalogIds(catalogIds) ?: "")
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val s = SpannableStringBuilder("$it >")
                    // The underline covers only the names and not the trailing " >". For example,
                    // "Ch 2 >" has length 6, so the underlined span is 0..4.
                    s.setSpan(UnderlineSpan(), 0, s.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = s
                }, { e ->
                    CustomToastUtil.showErrorToast(e.message)
                })
    }

}
