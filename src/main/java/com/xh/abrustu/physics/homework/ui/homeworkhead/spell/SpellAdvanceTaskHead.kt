/*
 * Builds and fills the header view for one kind of spelling homework from the values in a Bundle.
 * The init block inflates the layout and routes taps on the download and range views to the
 * inherited clickListener. It then writes the practice demand line, the round limit and the status
 * labels. The host later calls updateDownloadBtnStatus and updateHomeworkRange.
 * updateHomeworkRange loads catalog names on an IO thread and writes them to the range view on the
 * main thread. Its subscription is kept in a field so that detaching the view from its window can
 * dispose it.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.math.R.id
import com.xh.abrustu.math.homework.bean.CatalogsBean
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.physics.homework.ui.homeworkhead.AbstractHeadView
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
    /**
     * Inflated with a null parent and attachToRoot false, so it is not placed in any hierarchy
     * here; getView hands this same instance to the host.
     */
    private val mContentView: View = LayoutInflater.from(context).inflate(R.layout.layout_spell_advance_task, null, false)
    /**
     * Holds the subscription from the most recent updateHomeworkRange call, and stays null until
     * that call gets past its book check.
     */
    private  var subscribe : Disposable? =null
    init {
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                // Disposing on detach stops the IO result from being written into a view that has
                // left the window.
                if (subscribe!=null&&!subscribe!!.isDisposed){
                    subscribe?.dispose()
                }
            }

            override fun onViewAttachedToWindow(v: View) {
            }
        })
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        mContentView.findViewById<TextView>(id.tv_homework_range).setOnClickListener {
            clickListener?.onHomeworkAssignRangeClick()
        }
        // setPracticeDemands and initData both read the extras inherited from AbstractHeadView, so
        // they can run before the view is attached.
        setPracticeDemands()
        // Bundle.getInt returns 0 for a missing key, so an absent maxCount is shown as "0".
        val maxCount:Int = extras.getInt("maxCount");
        val it:TextView=mContentView.findViewById(id.tv_max_round_num);
        var countStr:String;
        try {
            // Any limit of 9999 or more is shown as the unlimited label. For example, 9999 or
            // 12000 gives "不限" and 3 gives "3".
            if (maxCount>=9999){
                countStr="不限"
            }else {
                countStr=maxCount.toString()
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
            countStr="不限"
        }

        it.text = countStr;
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun setPracticeDemands() {
        //练习要求
        val timeLong = extras!!.getInt("timeLong")
        val questionTypeList = extras!!.getIntegerArrayList("questionTypeList")
        val isSpellWord = BookUtil.isSpellWords(extras!!.getInt("type"))
        // The unit and the type-name helper depend on whether the book type is spelling words. For
        // example, timeLong 5 on a spelling book gives "5秒/字母，" followed by SpellWordsUtil's type
        // text.
        val timeAndTypeStr =
            if (isSpellWord) timeLong.toString() + "秒/字母，" + SpellWordsUtil.getQuestionTypeString(
                questionTypeList
            )
        else timeLong.toString() + "秒/字，" + ChineseBasicUtil.getQuestionTypeString(
            questionTypeList
        )

        val assessmentStandard = extras!!.getInt("proofModel")
        // Only proofModel 1 selects per-question checking; every other value, including 0 from a
        // missing key, selects global checking.
        val assessmentStandardStr = if (assessmentStandard == 1) "单题校对" else "全局校对"

        mContentView.findViewById<TextView>(id.tv_practice_demand)
            .text = "$timeAndTypeStr，$assessmentStandardStr"
    }

    private fun initData() {

        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName//老师
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName//作业本
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text =
            deadLineText//截止时间
        mContentView.findViewById<TextView>(id.tv_task_goal).text = tagText
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text =
            accuracyDemand //正确率要求
        // The same flag sets both the drawable's selected state and the reached or not-reached
        // label, so the two always agree.
        val isTarget = extras!!.getBoolean("isTarget")
        mContentView.findViewById<DrawableStateTextView>(id.tv_homework_task_status).setOnSelect(
            isTarget
        )
        mContentView.findViewById<DrawableStateTextView>(id.tv_homework_task_status).text =
            if (isTarget) "已达标" else "未达标"
        var statusDes: String? = null
        // Checks run in order of precedence: deleted beats exempt, and exempt beats closed, so at
        // most one label is shown.
        if (status == 1) {
            statusDes = "已删除"
        } else if (exempt) {
            statusDes = "已免做"
        } else if (!openStatus) {
            statusDes = "已关闭"
        }
        // The view is only ever made visible here. When no status applies, it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(statusDes)) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text = statusDes
        }
    }

    /**
     * Index 0 says whether the book is downloaded and hides the button when true. Index 1 picks
     * the update label over the download label. The array needs at least two elements, or indexing
     * throws.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
//        获取教材是否已下载；
//        获取教材是否过期

            mContentView.findViewById<TextView>(id.tv_download).visibility =
                if (bookDownloadStatus[0]) View.GONE else View.VISIBLE

            mContentView.findViewById<TextView>(id.tv_download).text =
                if (bookDownloadStatus[1]) "更新" else "下载";


    }

    override fun updateHomeworkRange() {
        val bookID = extras!!.getString("bookId")
        // When the book database is missing, the method returns without touching the range view or
        // creating a subscription.
        if (!DBForQuestionUtil.checkBookExist(bookID)){
            return;
        }
        val workID = extras!!.getString("homeWorkId")
        subscribe=Observable.create<String> {
            val assignContent: List<CatalogsBean>? =
                HomeWorkDaoHelper().loadCatalogsByHomeWorkId(workID)
            val catalogIds:ArrayList<String> = ArrayList();
            // A null or empty catalog list still goes ahead, passing an empty id list to the name
            // query.
            if (assignContent != null&&!assignContent.isEmpty()) {
                for (catalogsBean in assignContent) {
                    catalogIds.add(catalogsBean.catalogId);
                }
            }
            val catalogHelper = DBForQuestionUtil.getTCatalogHelper(bookID)
            // With no catalog helper for the book, an empty string is emitted, so the view shows
            // just " >".
            it.onNext(if (catalogHelper == null) "" else catalogHelper.queryCatalogNamesByCatalogIds(catalogIds))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The trailing " >" is excluded from the underline. For example, "Unit 1" becomes
                // "Unit 1 >", which has length 8, so the span covers 0 to 6.
                val spannableStringBuilder = SpannableStringBuilder("$it >")
                spannableStringBuilder.setSpan(
                    UnderlineSpan(),
                    0,
                    spannableStringBuilder.length - 2,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                mContentView.findViewById<TextView>(id.tv_homework_range)
                    .setText(spannableStringBuilder)
            }, {
                // Any exception thrown inside the create block arrives here on the main thread and
                // is shown as an error toast.
                CustomToastUtil.showErrorToast(it.message)
            })
    }

}
