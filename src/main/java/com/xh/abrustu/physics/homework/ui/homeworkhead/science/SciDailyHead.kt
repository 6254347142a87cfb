/*
 * Builds the header view for daily and wrong-question science homework from the Bundle held by the
 * base class, filling the teacher, book, content, accuracy, deadline and status labels once at
 * construction. Taps on the download and range labels are forwarded to clickListener. The caller
 * refreshes the header later through updateDownloadBtnStatus and updateHomeworkRange. The range
 * text is computed on an IO thread from the homework's stored catalogs and then set on the main
 * thread, and the pending work kept in subscribe is disposed when the view leaves the window.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.physics.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SciDailyHead(
        context: Context,
        extras: Bundle,
        var isRangeClickable: Boolean = true//是否可以跳转
) : AbstractHeadView(context, extras) {
    /**
     * Holds the latest range lookup so it can be disposed on detach; it is reassigned on every
     * updateHomeworkRange call that takes the catalog lookup path.
     */
    private var subscribe: Disposable? = null
    private val mContentView: View

    init {
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_science_daily, null, false)
        // Disposing on detach stops the range result from being delivered to a view that is no
        // longer shown.
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }

            override fun onViewDetachedFromWindow(v: View?) {
                subscribe?.run {
                    if (!isDisposed) {
                        dispose()
                    }
                }
            }
        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        // The flag is read only here, so the range label gets a tap listener only if the flag was
        // true at construction; changing the property later has no effect.
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
            }
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        mContentView.run {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_assign_content).text = tagText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            // Only one status is shown, checked in this order: status 1 comes before exempt, which
            // comes before a closed homework. If none applies, the status label keeps its layout
            // visibility.
            var statusString = if (this@SciDailyHead.status == 1) "已删除" else if (this@SciDailyHead.exempt) "已免做" else if (!this@SciDailyHead.openStatus) "已关闭" else null
            if (!TextUtils.isEmpty(statusString)) {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = statusString
            }
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.run {
            // The array needs at least two entries: a true value at index 0 hides the button, and
            // a true value at index 1 labels it as an update instead of a download.
            findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        }
    }

    override fun updateHomeworkRange() {
        val type = extras.getInt("type")
        val bookId = extras.getString("bookId")
        // The range is filled only for knowledge-type books or when the book is found in the
        // question database; otherwise the label is left unchanged.
        if (BookUtil.isKnowledge(type) || DBForQuestionUtil.checkBookExist(bookId)) {
            val homeWorkId = extras.getString("homeWorkId")
            var homeworkType = extras.getInt("homeworkType")
            // For type 7 the label is just the homework name plus a suffix, with no database
            // lookup and no underline.
            if (homeworkType == 7) {
                val homeworkName = extras.getString("homeworkName")
                mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "$homeworkName"+"的错题"
            } else {
                subscribe = Observable.create<String> {
                    var catalogDbsByHomeWorkId = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                    var catalogIds = mutableListOf<String>()
                    val builder = StringBuilder()
                    // Every catalog id is collected for the name lookup, but only catalogs whose
                    // parent id is "0" add their name to builder, each followed by a 、 separator.
                    if (catalogDbsByHomeWorkId?.isEmpty() == false) {
                        for (dbs in catalogDbsByHomeWorkId) {
                            catalogIds.add(dbs.catalogId)
                            if ("0".equals(dbs.parentCatalogId)) {
                                builder.append(dbs.catalogName).append("、")
                            }
                        }
                    }
                    var tCatalogHelper =""
                    // Non-knowledge books resolve names from all collected ids through the book's
                    // catalog helper, giving an empty string when no helper exists. Knowledge
                    // books use the joined top-level names with the trailing separator cut, so
                    // "A、B、" becomes "A、B".
                    if (!BookUtil.isKnowledge(type)){
                        val catalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
                        tCatalogHelper = if (catalogHelper == null) "" else catalogHelper.queryCatalogNamesByCatalogIds(catalogIds)
                    }else{
                        tCatalogHelper = if (builder?.length?:0 > 0) builder.substring(0, builder.length - 1) else builder.toString()
                    }
                    it.onNext(tCatalogHelper)
                    it.onComplete()
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            val builder = SpannableStringBuilder("$it >")
                            // The underline covers everything except the appended " >". For
                            // example, "A、B >" has length 5, so characters 0 to 2 are underlined.
                            builder.setSpan(UnderlineSpan(), 0, builder.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            mContentView.findViewById<TextView>(R.id.tv_homework_range).text = builder
                        }
                ) {
                    // An error thrown during the lookup is shown as a toast, and the range label
                    // keeps its previous text.
                    CustomToastUtil.showErrorToast(it.message)
                }
            }
        }
    }
}
