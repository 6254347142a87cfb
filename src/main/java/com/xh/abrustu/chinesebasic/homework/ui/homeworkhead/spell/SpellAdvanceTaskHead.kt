/*
 * Builds the header view for one kind of spelling homework from a Bundle of extras. The
 * constructor inflates layout_spell_advance_task and routes the download and range taps to
 * clickListener. It then fills the practice-demand, max-round, target and status labels from the
 * extras and from inherited fields. Later, the host calls updateDownloadBtnStatus and
 * updateHomeworkRange to refresh parts of the same view. The range lookup runs on an IO thread and
 * posts the joined catalog names back to the main thread, and the pending lookup is disposed when
 * the content view leaves its window.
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
import com.xh.common.widget.DrawableStateTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellAdvanceTaskHead(context: Context, extras:Bundle) : AbstractHeadView(context, extras) {


    private val mContentView: View
    /**
     * Holds the lookup started by the latest updateHomeworkRange call; each call replaces it, so
     * detaching the view disposes only the most recent one.
     */
    private var subscribe: Disposable? = null

    init {
        mContentView = LayoutInflater.from(context).inflate(layout.layout_spell_advance_task, null,false)
        mContentView.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View?) {}

            // Stops a pending range lookup so that its callback does not write into a view that is
            // no longer shown.
            override fun onViewDetachedFromWindow(v: View?) {
                if(subscribe != null && !subscribe!!.isDisposed) subscribe?.dispose()
            }

        })
        // clickListener is read at tap time, so a listener assigned after construction is still
        // the one called.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener { clickListener?.onDownloadBtnClick() }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener { clickListener?.onHomeworkAssignRangeClick() }

        // These fill steps run only after mContentView is assigned, because each one looks its
        // labels up inside it.
        setPracticeDemands()

        var maxCount = extras.getInt("maxCount")
        mContentView.findViewById<TextView>(R.id.tv_max_round_num).text = try {
            // A value of 9999 or more shows "不限" instead of a number, so 9999 gives "不限" and 5
            // gives "5"; a missing key reads as 0 through Bundle.getInt and shows "0".
            if(maxCount >= 9999) "不限" else maxCount.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "不限"
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    /**
     * Builds one line as seconds per unit, then question types, then proofreading mode.
     * BookUtil.isSpellWords on the "type" extra picks the per-letter or per-character wording and
     * the matching type-name helper. A "proofModel" of 1 gives single-question proofreading, and
     * any other value gives global proofreading.
     */
    private fun setPracticeDemands(){
        val timeLong = extras.getInt("timeLong")
        val typeStr = extras.getIntegerArrayList("questionTypeList");
        val timerStr = if(BookUtil.isSpellWords(extras.getInt("type"))) "${timeLong}秒/字母，${SpellWordsUtil.getQuestionTypeString(typeStr)}" else "${timeLong}秒/字，${ChineseBasicUtil.getQuestionTypeString(typeStr)}";
        val modelStr = if (extras.getInt("proofModel") == 1) "单题校对" else "全局校对";
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = "$timerStr，$modelStr"
    }

    /**
     * Copies inherited header fields into their labels and sets the target badge's selected state
     * and text from "isTarget". It then shows at most one status label, checked in this order:
     * deleted when status is 1, then exempt, then closed when openStatus is false. If none
     * applies, the status view keeps its layout visibility.
     */
    private fun initData(){
        mContentView.apply {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(R.id.tv_task_goal).text = tagText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            val isTarget = extras.getBoolean("isTarget");
            findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).setOnSelect(isTarget);
            findViewById<DrawableStateTextView>(R.id.tv_homework_task_status).setText(if(isTarget) "已达标" else "未达标");
            val status: String? = if(status == 1) "已删除" else if(exempt) "已免做" else if(!openStatus) "已关闭" else null;
            if(status?.isNotEmpty() == true){
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = status;
            }
        }
    }

    /**
     * Expects at least two entries. Entry 0 being true hides the download button, and entry 1
     * being true labels it "更新" (update) instead of "下载" (download).
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if(bookDownloadStatus[0]) View.GONE else View.VISIBLE;
        mContentView.findViewById<TextView>(R.id.tv_download).text = if(bookDownloadStatus[1]) "更新" else "下载";
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // If the book's question data is not present locally, the method returns and leaves the
        // range label as it is.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            return
        }
        val homeWorkId = extras.getString("homeWorkId")
        // On Schedulers.io(), collects the catalog ids stored for this homework (an empty list if
        // there are none) and asks the book's catalog helper for their names. If there is no
        // helper, an empty string is emitted.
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
                    // "$it >" appends a two-character suffix, and the underline stops before it.
                    // For "Unit 1" the text is "Unit 1 >", length 8, and the span is 0..6; an
                    // empty result gives the span 0..0.
                    s.setSpan(UnderlineSpan(), 0, s.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mContentView.findViewById<TextView>(R.id.tv_homework_range).text = s
                }, { e ->
                    CustomToastUtil.showErrorToast(e.message)
                })
    }

}
