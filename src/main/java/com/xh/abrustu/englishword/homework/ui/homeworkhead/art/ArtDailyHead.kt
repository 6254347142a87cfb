/*
 * Builds the art-subject homework header used for daily homework, the repeater and wrong-question
 * homework, filling a shared layout from the base class's homework fields and the extras bundle.
 * The constructor inflates the layout, wires the download and range clicks, and fills the static
 * info at once. The download button and range text are filled later, when the caller invokes
 * updateDownloadBtnStatus and updateHomeworkRange. The range query runs on an IO thread and posts
 * its text to the main thread, and the subscription is held in a field so it can be disposed when
 * the view leaves the window.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.xh.abrustu.math.R as EnglishWordR
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.englishword.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * title: 美术专用 /日常作业、复读机、错题
 */
class ArtDailyHead(context: Context, extras: Bundle, var isRangeClickable: Boolean = true) : AbstractHeadView(context, extras) {
    private val mContentView: View
    /**
     * Holds the running range query so detaching the view can cancel it before it writes to a
     * TextView that is no longer shown.
     */
    private var subscribe: Disposable? = null

    init {
        // Inflated with no parent, so the caller must add the returned view to its own container.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }

            override fun onViewDetachedFromWindow(v: View?) {
                // Disposes a pending catalog query when the view is detached, so the main-thread
                // callback never sets text after the header is gone.
                if (subscribe != null && !subscribe!!.isDisposed) {
                    subscribe?.dispose()
                }
            }
        })
        //绑定事件
        mContentView.findViewById<TextView>(EnglishWordR.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        // Read only once, during construction, so changing the property later neither adds nor
        // removes the range click listener.
        if (isRangeClickable) {
            mContentView.findViewById<TextView>(EnglishWordR.id.tv_homework_range).setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
            }
        }
        //作业基本信息展示
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        with(mContentView) {
            //老师
            findViewById<TextView>(EnglishWordR.id.tv_homework_teacher).text = teacherName
            //课本
            findViewById<TextView>(EnglishWordR.id.tv_homework_book).text = bookName
            //作业内容
            findViewById<TextView>(EnglishWordR.id.tv_assign_content).text = tagText
            //准确率标准
            findViewById<TextView>(EnglishWordR.id.tv_accuracy_demand).text = accuracyDemand
            //截止日期
            findViewById<TextView>(EnglishWordR.id.tv_homework_dead_line).text = deadLineText
            //状态
            val homeworkStatus = if (status == 1) {
                "已删除"
            } else if (exempt) {
                "已免做"
            } else if (!openStatus) {
                "已关闭"
            } else {
                null
            }
            if (!homeworkStatus.isNullOrEmpty()) {
                findViewById<TextView>(EnglishWordR.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(EnglishWordR.id.tv_homework_status).text = homeworkStatus
            }
        }
    }

    /**
     * 更新下载按钮状态
     *
     * @param bookDownloadStatus first :是否已经下完，second：是否需要更新，需要更新就显示更新按钮
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        with(mContentView) {
            // Expects at least two elements: index 0 true hides the button once the book is fully
            // downloaded, and index 1 picks the 更新 label over 下载.
            findViewById<TextView>(EnglishWordR.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(EnglishWordR.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        }
    }


    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // If the book is not in the local question database, the range text is left untouched.
        if (!DBForQuestionUtil.checkBookExist(bookId)) {
            return
        }
        val homeworkType = extras.getInt("homeworkType")
        val homeWorkId = extras.getString("homeWorkId")
        // Type 7 shows the range as the homework name plus 的错题 straight from the extras, with no
        // database query.
        if (homeworkType == 7) {
            val homeworkName = extras.getString("homeworkName")
            mContentView.findViewById<TextView>(EnglishWordR.id.tv_homework_range).text = "${homeworkName}的错题"
        } else {
            subscribe = Observable.create(ObservableOnSubscribe<String> {
                val work = HomeWorkDaoHelper()
                // Loads this homework's catalog rows; their ids drive the name lookup, and their
                // order is used to pair names with counts below.
                val tCatalogs = work.loadCatalogsByHomeWorkId(homeWorkId)
                val catalogIds = mutableListOf<String>()
                val rootCatalogNames = StringBuilder()
                if (!tCatalogs.isNullOrEmpty()) {
                    for (tCatalog in tCatalogs) {
                        catalogIds.add(tCatalog.catalogId)
                        if ("0" == tCatalog.parentCatalogId) {
                            rootCatalogNames.append(tCatalog.catalogName)
                            rootCatalogNames.append("、")
                        }
                    }
                }
                val helper = DBForQuestionUtil.getTCatalogHelper(bookId)
                // Falls back to an empty string when the book has no catalog helper, which skips
                // the rebuild and emits the empty text.
                var catalogsStr = if (helper == null) "" else helper.queryCatalogNamesByCatalogIds(catalogIds)
                if (!catalogsStr.isNullOrEmpty()) {
                    val catalogNames = catalogsStr.split("、")
                    val sb = StringBuilder()
                    var count = 0
                    for (i in catalogNames.indices) {
                        // Stops when there are more names than catalog rows, so each name is
                        // paired with the row at the same index.
                        if (i >= tCatalogs!!.size) {
                            break
                        }
                        if (i != 0) {
                            sb.append("、")
                        }
                        // Appends the per-catalog count unless this is an art-series book or
                        // homework type 5; for example names A、B with counts 3 and 2 give A3篇、B2篇,
                        // while the art case gives A、B.
                        val catalogName =
                            catalogNames[i] + if (BookUtil.isArtSeries(extras.getInt("type")) || homeworkType == 5) {
                                ""
                            } else {
                                count = tCatalogs[i].count
                                "${count}篇"
                            }
                        sb.append(catalogName)
                    }
                    catalogsStr = sb.toString()
                }
                it.onNext(catalogsStr)
                it.onComplete()
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Underlines everything except the trailing " >", because the span ends two
                    // characters before the end; for "Unit1 >" (length 7) it covers indices 0 to
                    // 5, the word Unit1.
                    val ssb = SpannableStringBuilder("$it >")
                    ssb.setSpan(
                        UnderlineSpan(), 0, ssb.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    mContentView.findViewById<TextView>(EnglishWordR.id.tv_homework_range).text = ssb
                }, {
                    // A failed query shows its message as an error toast instead of changing the
                    // range text.
                    CustomToastUtil.showErrorToast(it.message)
                })
        }
    }

}
