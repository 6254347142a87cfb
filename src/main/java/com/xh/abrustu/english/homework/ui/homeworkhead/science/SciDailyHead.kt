/*
 * Builds and fills the header view for a science homework whose scope is a list of catalog
 * sections. The constructor inflates the layout, wires the download and range clicks to the
 * inherited clickListener, then fills the static fields through initData. The host later calls
 * updateDownloadBtnStatus and updateHomeworkRange. updateHomeworkRange either writes the range
 * text at once or starts a background catalog query, whose Disposable is kept in subscribe and
 * disposed when the view leaves the window.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.math.homework.db.HomeWorkDaoHelper
import com.xh.abrustu.english.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SciDailyHead(context: Context, extras: Bundle, isRangeClickable: Boolean = true) : AbstractHeadView(context, extras) {
    /**
     * Inflated once in init and returned by every getView call; all later updates write into this
     * same view tree.
     */
    private val mContentView: View
    /**
     * Holds the pending catalog query from updateHomeworkRange so the detach listener can dispose
     * it and its callback never touches a detached view.
     */
    private var subscribe: Disposable? = null

    /**
     * Only the constructor parameter is checked, inside init, so changing this property later
     * neither adds nor removes the range click listener.
     */
    var isRangeClickable: Boolean = true

    init {
        AppMethodBeat.i(2033)
        this.isRangeClickable = isRangeClickable
        // Must be assigned before initData runs, because initData and every listener look up child
        // views on it.
        mContentView = LayoutInflater.from(context).inflate(com.xh.abrustu.math.R.layout.layout_science_daily, null, false)
        mContentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }

            // Disposing on detach drops an unfinished catalog query so its main-thread callback
            // never runs.
            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2032)
                if (subscribe != null && !subscribe!!.isDisposed && subscribe != null) {
                    subscribe!!.dispose()
                }
                AppMethodBeat.o(2032)
            }

        })
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener {
            AppMethodBeat.i(2045)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2045)
        }
        // Homework of type 7 is built with false, so its range text stays plain and does nothing
        // on click.
        if (isRangeClickable)
            mContentView.findViewById<TextView>(R.id.tv_homework_range).setOnClickListener {
                AppMethodBeat.i(2046)
                clickListener?.onHomeworkAssignRangeClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2046)
            }
        initData()
        AppMethodBeat.o(2033)
    }

    override fun getView(): View {
        AppMethodBeat.i(2036)
        AppMethodBeat.o(2036)
        return mContentView
    }

    /**
     * Copies the inherited header values into their TextViews and picks at most one status tip.
     */
    private fun initData() {
        AppMethodBeat.i(2038)
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_assign_content).text = tagText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        //作业时间：11:11 -12:10
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        //显示是否关闭
        var tipString: String? = null
        // The tip's precedence is deleted, then exempt, then closed. For example, status 1 with
        // exempt true still shows the deleted tip, and an open, non-exempt homework shows none.
        if (status != 1) {
            if (!exempt) {
                if (!openStatus) {
                    //当作业被免做或被关闭时，显示tips
                    tipString = "已关闭"
                }
            } else {
                tipString = "已免做"
            }
        } else {
            //已被删除的作业
            tipString = "已删除"
        }
        // With no tip the status view keeps whatever visibility the layout gives it; it is never
        // hidden here.
        if (!tipString.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = tipString
        }
        AppMethodBeat.o(2038)
    }

    /**
     * Needs at least two elements. Index 0 true hides the button, and index 1 selects the update
     * label over the download label.
     */
    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2040)
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2040)
    }

    /**
     * Fills the range text only for knowledge-type books or books found in the local question
     * database. Otherwise the range text is left unchanged.
     */
    override fun updateHomeworkRange() {
        AppMethodBeat.i(2043)
        var bundleType = extras.getInt("type")
        var bookId = extras.getString("bookId")
        if (BookUtil.isKnowledge(bundleType) || DBForQuestionUtil.checkBookExist(bookId)) {
            var homeWorkId = extras.getString("homeWorkId")
            //错题的作业
            if (extras.getInt("homeworkType") == 7) {
                var homeworkName = extras.getString("homeworkName")
                mContentView.findViewById<TextView>(R.id.tv_homework_range).text = "${homeworkName}的错题"
            } else {
                //查询作业范围数据
                subscribe =
                        Observable.create(ObservableOnSubscribe<String> {
                            AppMethodBeat.i(2049)
                            //查询小节id
                            var listCraps = HomeWorkDaoHelper().loadCatalogsByHomeWorkId(homeWorkId)
                            var stepIds = arrayListOf<String>()
                            var sb = StringBuilder()
                            listCraps?.run {
                                forEach {
                                    stepIds.add(it.catalogId)
                                    if ("0" == it.parentCatalogId) {
                                        sb.append(it.catalogName).append("、")
                                    }
                                }
                            }

                            var catalogNames = ""
                            // Non-knowledge books resolve names from the book's own catalog table
                            // by the collected ids; a missing table gives an empty string.
                            if (!BookUtil.isKnowledge(bundleType)) {
                                //查询章节目录
                                var tCatalog = DBForQuestionUtil.getTCatalogHelper(bookId)
                                catalogNames = tCatalog?.queryCatalogNamesByCatalogIds(stepIds)
                                        ?: ""
                            } else {
                                // Drops the trailing separator. For example, top-level catalogs A
                                // and B build "A、B、", which becomes "A、B".
                                catalogNames = if (sb.isNotEmpty()) {
                                    sb.substring(0, sb.length - 1)
                                } else sb.toString()
                            }
                            it.onNext(catalogNames)
                            it.onComplete()
                            AppMethodBeat.o(2049)
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ catalogNames ->
                            AppMethodBeat.i(2050)
                            // The underline covers everything but the final two characters " >".
                            // For example, "A、B >" has length 5, so the span is 0 to 3. With empty
                            // names the span is 0 to 0.
                            var builder = SpannableStringBuilder("$catalogNames >")
                            builder.setSpan(UnderlineSpan(), 0, builder.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            mContentView.findViewById<TextView>(R.id.tv_homework_range).text = builder
                            AppMethodBeat.o(2050)
                        }, {
                            AppMethodBeat.i(2051)
                            // Query failures are shown as an error toast and the range text is
                            // left as it was.
                            CustomToastUtil.showErrorToast(it.message)
                            AppMethodBeat.o(2051)
                        })
            }
        }
        AppMethodBeat.o(2043)
    }

}
