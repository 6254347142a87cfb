/*
 * Builds the header view for daily-style art homework from layout_art_daily. It fills the teacher,
 * book, content, accuracy and deadline fields from values inherited from AbstractHeadView. Clicks
 * on the download button, and on the range text when isRangeClickable is true, are passed to
 * clickListener. updateHomeworkRange loads catalog names for the homework on an IO thread, then
 * shows them underlined on the main thread. The Disposable for that work is kept in subscribe and
 * disposed when the content view detaches from its window.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.art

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
import com.xh.abrustu.math.R as PhysicsR
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.physics.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * isRangeClickable is read only once, in init, so changing it after construction neither adds nor
 * removes the range click listener.
 */
class ArtDailyHead(context: Context, extras: Bundle , var isRangeClickable: Boolean= true) : AbstractHeadView(context, extras) {

    private val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_art_daily, null, false)
    /**
     * Holds the pending catalog-name query started by updateHomeworkRange, so that detaching the
     * view can cancel it.
     */
    private var subscribe: Disposable? = null

    init {

        mContentView.addOnAttachStateChangeListener(object :View.OnAttachStateChangeListener{
            // Disposing here stops the main-thread callback from writing into a view that has
            // already left the window.
            override fun onViewDetachedFromWindow(v: View?) {
                if (subscribe?.isDisposed == false){ subscribe?.dispose() }
            }
            override fun onViewAttachedToWindow(v: View?) {}
        })

        mContentView.findViewById<TextView>(PhysicsR.id.tv_download).setOnClickListener {
            clickListener?.onDownloadBtnClick()
        }
        if(isRangeClickable){
            mContentView.findViewById<TextView>(PhysicsR.id.tv_homework_range).setOnClickListener {
                clickListener?.onHomeworkAssignRangeClick()
            }
        }
        initData()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun initData() {
        with(mContentView) {
            findViewById<TextView>(PhysicsR.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(PhysicsR.id.tv_homework_book).text = bookName
            findViewById<TextView>(PhysicsR.id.tv_assign_content).text = tagText
            findViewById<TextView>(PhysicsR.id.tv_accuracy_demand).text = accuracyDemand
            findViewById<TextView>(PhysicsR.id.tv_homework_dead_line).text = deadLineText
            // A status of 1 (deleted) takes priority over exempt, and exempt over closed. A null
            // result leaves the status view with its layout visibility.
            val homeWorkStatus = when {
                status == 1 -> "已删除"
                exempt -> "已免做"
                !openStatus -> "已关闭"
                else -> null
            }
            if (!TextUtils.isEmpty(homeWorkStatus)) {
                findViewById<TextView>(PhysicsR.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(PhysicsR.id.tv_homework_status).text = homeWorkStatus
            }
        }
    }

    /**
     * bookDownloadStatus needs at least two entries: index 0 true hides the button, and index 1
     * true labels it update instead of download.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        with(mContentView){
            findViewById<TextView>(PhysicsR.id.tv_download).visibility = if(bookDownloadStatus[0]) View.GONE else View.VISIBLE
            findViewById<TextView>(PhysicsR.id.tv_download).text = if(bookDownloadStatus[1]) "更新" else "下载"
        }
    }

    override fun updateHomeworkRange() {
        val bookId = extras.getString("bookId")
        // Leaves the range text unchanged when the book is not in the local question database.
        if (!DBForQuestionUtil.checkBookExist(bookId)) { return }
        val homeworkType = extras.getInt("homeworkType")
        val homeWorkId = extras.getString("homeWorkId")
        // homeworkType 7 shows the homework name plus a wrong-questions suffix and skips the
        // database query entirely.
        if (homeworkType == 7) {
            mContentView.findViewById<TextView>(PhysicsR.id.tv_homework_range).text = "${extras.getString("homeworkName")}的错题"
        } else {
            // On an IO thread, gathers every catalogId of this homework and asks the book's
            // catalog helper for their names as one string joined by 、. The result is emitted
            // once.
            subscribe = Observable.create<String> {
                val catalogsList = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                val catalogList = mutableListOf<String>()
                val headCatalogSb = StringBuilder()
                if (!catalogsList.isNullOrEmpty()) {
                    for (catalogsBean in catalogsList) {
                        catalogList.add(catalogsBean.catalogId)
                        if ("0" == catalogsBean.parentCatalogId) {
                            headCatalogSb.append(catalogsBean.catalogName)
                            headCatalogSb.append("、")
                        }
                    }
                }
                val tCatalogHelper = DBForQuestionUtil.getTCatalogHelper(bookId)
                // With no catalog helper, the range is an empty string, and it still reaches the
                // subscriber.
                var catalogNamesByCatalogIds = if (tCatalogHelper == null) "" else
                        tCatalogHelper.queryCatalogNamesByCatalogIds(catalogList)

                if (!TextUtils.isEmpty(catalogNamesByCatalogIds)) {
                    val split = catalogNamesByCatalogIds.split("、")
                    val localSb = StringBuilder()
                    // Names are paired with catalogsList by position and cut off at its size. For
                    // example, names A、B with counts 3 and 2 become A3篇、B2篇, but an art-series
                    // type or homeworkType 5 keeps just A、B.
                    for (i in split.indices) {
                        if (i >= catalogsList!!.size) {
                            break
                        }
                        if (i != 0) {
                            localSb.append("、")
                        }
                        localSb.append(split[i])
                        if (!BookUtil.isArtSeries(extras.getInt("type")) && homeworkType != 5) {
                            localSb.append(catalogsList[i].count)
                            localSb.append("篇")
                        }
                    }
                    catalogNamesByCatalogIds = localSb.toString()
                }
                it.onNext(catalogNamesByCatalogIds)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Underlines everything except the trailing space and arrow. For Unit 1
                        // the text is Unit 1 > (length 8), so the span covers 0 to 6.
                        val format = "$it >"
                        val content = SpannableStringBuilder(format)
                        val length = content.length
                        content.setSpan(UnderlineSpan(), 0, length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        mContentView.findViewById<TextView>(PhysicsR.id.tv_homework_range).text = content
                    }, Consumer {
                        // An error from either database query ends the stream and is shown as a
                        // toast with the exception message.
                        CustomToastUtil.showErrorToast(it.message)
                    })
        }
    }


}
