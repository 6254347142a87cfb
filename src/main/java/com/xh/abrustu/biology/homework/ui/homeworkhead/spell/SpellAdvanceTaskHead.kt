/*
 * Builds a homework header view entirely from a Bundle of extras. The constructor inflates the
 * layout, forwards the download and range clicks to clickListener, and writes the practice demand,
 * the maximum round count and the inherited homework fields. updateDownloadBtnStatus and
 * updateHomeworkRange are overrides called later by the host. The range lookup runs on the io
 * scheduler and writes underlined catalog names back on the main thread. The subscribe field links
 * that lookup to a detach listener, which disposes it once the view leaves the window.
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
import com.xh.common.widget.DrawableStateTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellAdvanceTaskHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View
    /**
     * Overwritten by each updateHomeworkRange call and disposed by the detach listener if it is
     * still active.
     */
    private var subscribe: Disposable? = null

    init {
        this.mContentView = LayoutInflater.from(context).inflate(MathR.layout.layout_spell_advance_task, null, false)
        // Detaching cancels a pending catalog query so its callback no longer touches this view;
        // attaching needs no work.
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View?) {

            }
            override fun onViewDetachedFromWindow(v: View?) {
                if (subscribe != null && !subscribe!!.isDisposed)
                    subscribe?.dispose()
            }
        })
        // The click does nothing while clickListener is null.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
            clickListener?.onHomeworkAssignRangeClick()
        }
        // Must run after inflation because it writes into mContentView.
        setPracticeDemands()
        // A missing key reads as 0 and shows "0". Any value of 9999 or more shows the unlimited
        // label: 9999 gives "不限", and 12 gives "12".
        val maxCount = extras.getInt("maxCount")
        mContentView.findViewById<TextView>(R.id.tv_max_round_num).text = try {
            if (maxCount >= 9999) "不限" else maxCount.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "不限"
        }

        initData()
    }

    /**
     * Returns the same inflated instance on every call.
     */
    override fun getView(): View {
        return mContentView
    }

    /**
     * Joins the seconds, the question types and the check mode with full-width commas. The type
     * decides between the per-letter wording with SpellWordsUtil and the per-character wording
     * with ChineseBasicUtil. For example, timeLong 3 with a spell-words type starts with "3秒/字母，".
     */
    private fun setPracticeDemands() {
        val timeLong = extras.getInt("timeLong")
        val questionTypeList = extras.getIntegerArrayList("questionTypeList")
        val practiceModel = when {
            BookUtil.isSpellWords(extras.getInt("type")) -> {
                timeLong.toString() + "秒/字母，" + SpellWordsUtil.getQuestionTypeString(questionTypeList)
            }
            else -> {
                timeLong.toString() + "秒/字，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)
            }
        }
        // Only proofModel 1 gives per-question checking; any other value, including a missing key
        // read as 0, gives the whole-paper text.
        val checkModel = if (extras.getInt("proofModel") == 1) "单题校对" else "全局校对"
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = "$practiceModel，$checkModel"
    }


    /**
     * Copies the inherited header fields into the layout, then sets the target badge and the
     * optional status tag.
     */
    private fun initData() {
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        mContentView.findViewById<TextView>(R.id.tv_task_goal).text = tagText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand

        //任务完成状态
        val isTarget = extras.getBoolean("isTarget")
        mContentView.findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).setOnSelect(
            isTarget
        )
        mContentView.findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).text =
            if (isTarget) "已达标" else "未达标"

        //作业下标（已删除、已免做、已关闭）
        val statusText = when {
            status == 1 -> "已删除"
            exempt -> "已免做"
            openStatus == false -> "已关闭"
            else -> null
        }
        // When no case matches, the tag keeps its layout visibility, because this method never
        // hides it.
        if (!statusText.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = statusText
        }
    }

    /**
     * Reads two entries: index 0 true hides the button, and index 1 true picks the update label
     * over the download label. An array shorter than two throws ArrayIndexOutOfBoundsException.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text =
            if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // When the book is absent, returns without querying and leaves the range text as it was.
        if (!DBForQuestionUtil.checkBookExist(bookId)) return
        val homeworkId = extras.getString("homeWorkId")
        // Collects the homework's catalogId values in load order and asks the book's catalog
        // helper for their names as one string. With no helper it emits an empty string. A null or
        // empty catalog list still reaches the helper, as an empty list.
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
                // Appends " >" and underlines all but those two characters. For "Unit 1" the text
                // becomes "Unit 1 >" (8 chars) and the span covers 0 to 6. An empty result gives a
                // zero-length span.
                val ssb = SpannableStringBuilder("$it >")
                ssb.setSpan(UnderlineSpan(), 0, ssb.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mContentView.findViewById<TextView>(R.id.tv_homework_range).text = ssb
            }, {
                // A failure in either database step shows a toast with the exception message.
                CustomToastUtil.showErrorToast(it.message)
            })

    }

}
