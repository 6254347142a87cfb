/*
 * Builds the header view for daily spelling homework from a Bundle. It fills teacher, book, range,
 * deadline, accuracy and status text in the constructor. Taps on the download and range views go
 * to the inherited clickListener. The host then calls updateDownloadBtnStatus, and it calls
 * updateHomeworkRange to load catalog names off the main thread. Unlike the advance-task head,
 * this one shows no round limit, proof mode or target status.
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

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpellDailyHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    private val mContentView: View = LayoutInflater.from(context).inflate(R.layout.layout_spell_daily, null, false)
    /**
     * Holds the subscription from the latest updateHomeworkRange call; it is null until that call
     * passes its book check.
     */
    private  var subscribe : Disposable? =null
    init {
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                // Disposing on detach keeps a late IO result from updating a view no longer in a
                // window.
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
        setPracticeDemands()
        // Both setup calls read the inherited extras and status fields, so they rely on the base
        // constructor having set them.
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
        // The wording puts the unit first. For example, timeLong 5 on a spelling-words book gives
        // "每个字母5秒，" followed by SpellWordsUtil's type text. Other books use the per-character form
        // and ChineseBasicUtil. A missing timeLong reads as 0.
        val timeAndTypeStr =
            if (isSpellWord) "每个字母" + timeLong + "秒，" + SpellWordsUtil.getQuestionTypeString(
                questionTypeList
            )
            else "每个字" + timeLong + "秒，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)

        mContentView.findViewById<TextView>(id.tv_practice_demand).text = timeAndTypeStr
    }

    private fun initData() {

        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName//老师
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName//作业本
        // Here tagText fills the assignment-content view, while the range view is filled later by
        // updateHomeworkRange.
        mContentView.findViewById<TextView>(id.tv_assign_content).text = tagText//作业范围
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text =
            deadLineText//截止时间
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text =
            accuracyDemand //正确率要求

        var statusDes: String? = null
        // Precedence is deleted, then exempt, then closed, so only the first matching label is
        // shown.
        if (status == 1) {
            statusDes = "已删除"
        } else if (exempt) {
            statusDes = "已免做"
        } else if (!openStatus) {
            statusDes = "已关闭"
        }
        // The view is made visible only when a label was chosen; otherwise its layout visibility
        // stays.
        if (!TextUtils.isEmpty(statusDes)) {

            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text = statusDes
        }
    }

    /**
     * Index 0 being true means the book is downloaded, so the button is hidden. Index 1 chooses
     * the update label over the download label. Fewer than two elements makes indexing throw.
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
        // When the book database does not exist, nothing is subscribed and the range view keeps
        // its current text.
        if (!DBForQuestionUtil.checkBookExist(bookID)){
            return;
        }
        val workID = extras!!.getString("homeWorkId")
        subscribe=Observable.create<String> {
            val assignContent: List<CatalogsBean>? =
                HomeWorkDaoHelper().loadCatalogsByHomeWorkId(workID)
            val catalogIds:ArrayList<String> = ArrayList();
            // A null or empty result still goes on, querying names with an empty id list.
            if (assignContent != null&&!assignContent.isEmpty()) {
                for (catalogsBean in assignContent) {
                    catalogIds.add(catalogsBean.catalogId);
                }
            }
            val catalogHelper = DBForQuestionUtil.getTCatalogHelper(bookID)
            // A missing catalog helper produces an empty string, so the view ends up showing only
            // " >".
            it.onNext(if (catalogHelper == null) "" else catalogHelper.queryCatalogNamesByCatalogIds(catalogIds))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The underline covers everything except the trailing " >". For example, "Ch 2"
                // gives "Ch 2 >", and the span runs from 0 to 4.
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
                // Errors raised while loading catalogs are delivered on the main thread and shown
                // as a toast.
                CustomToastUtil.showErrorToast(it.message)
            })
    }
}
