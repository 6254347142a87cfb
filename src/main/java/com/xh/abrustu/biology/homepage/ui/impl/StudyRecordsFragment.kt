/*
 * Shows a refreshable, paged list of study records under a summary of when recording started and
 * how many records were submitted. Refresh, load-more and item clicks are forwarded to
 * StudyRecordsPresenter. onActivityCreated wires the swipe layout and the adapter. The first load
 * waits for onUserVisible, and later reloads come from pull-to-refresh or from onResume after a
 * practice was continued. The presenter answers through the IStudyRecordsView callbacks, which
 * stop the spinner and replace or append adapter data.
 */
package com.xh.abrustu.biology.homepage.ui.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.homepage.adapter.StudyRecordsAdapter
import com.xh.abrustu.biology.homepage.presenter.impl.StudyRecordsPresenter
import com.xh.abrustu.biology.homepage.ui.IStudyRecordsView
import com.xh.common.base.BaseFragment
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.common.widget.SelectQuestionJudgeDialog
import java.util.Date

class StudyRecordsFragment : BaseFragment(),View.OnClickListener,IStudyRecordsView{
    override fun initView() {
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_study_records
    }

    /**
     * Cleared only once the delayed first refresh in onUserVisible actually runs, so an early
     * visibility without a view retries later.
     */
    private var firstLoad:Boolean = true
    private var mAdapter:StudyRecordsAdapter? = null
    /**
     * Set when the practice button is clicked so the list reloads once on the next onResume.
     */
    private var loadDataOnResume = false

    override fun initPresenter(): StudyRecordsPresenter {
        AppMethodBeat.i(1865)
        val studyRecordsPresenter = StudyRecordsPresenter()
        AppMethodBeat.o(1865)
        return studyRecordsPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(1866)
        // 已有根视图但尚未绑定时直接复用
        if (rootView != null && view?.findViewById<SwipeRefreshLayout>(R.id.swipe_layout) == null) {
            // The kept root view is bound and returned instead of letting super build a new one.
            ButterKnife.bind(this, rootView)
            val view = rootView
            AppMethodBeat.o(1866)
            return view
        }
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        AppMethodBeat.o(1866)
        return onCreateView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(1867)
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeResources(com.xh.abrutchrank.R.color.color_6c9fff)
        // Pull-to-refresh asks the presenter for the first page again; the spinner is turned off
        // later by onRefreshComplete or setDataList.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener { AppMethodBeat.i(1888);(presenter as StudyRecordsPresenter).onRefresh();AppMethodBeat.o(1888) }

        requireView().findViewById<RecyclerView>(R.id.recycler_records).apply {
            layoutManager = LinearLayoutManager(activity)
        }
        mAdapter = StudyRecordsAdapter()
        // Reaching the end of the list calls onLoadMore; the result comes back through addDataList
        // or onLoadMoreFailed.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            AppMethodBeat.i(1890)
            (presenter as StudyRecordsPresenter).onLoadMore()
            AppMethodBeat.o(1890)
        }
        // The fragment handles item clicks itself, which is why onClick reads a StudyRecordBean
        // from the view tag.
        mAdapter?.onRecordItemClickListener = this
        requireView().findViewById<RecyclerView>(R.id.recycler_records).adapter = mAdapter
        mAdapter?.setEmptyView(com.xh.common.R.layout.layout_empty_view)
        AppMethodBeat.o(1867)
    }


    override fun onResume() {
        AppMethodBeat.i(1868)
        super.onResume()
        if (loadDataOnResume) {
            // The spinner is switched on by hand because this refresh is not started by the swipe
            // gesture.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            (presenter as StudyRecordsPresenter).onRefresh()
            loadDataOnResume = false
        }
        AppMethodBeat.o(1868)
    }

    override fun onUserVisible() {
        AppMethodBeat.i(1869)
        super.onUserVisible()
        if (firstLoad) {
            // After a 50 ms delay the first refresh runs. If the view or swipe layout is gone by
            // then, firstLoad stays true so the next onUserVisible tries again.
            rootView.postDelayed( {
                AppMethodBeat.i(1892)
                if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_layout) == null) {
                    AppMethodBeat.o(1892)
                    return@postDelayed
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
                (presenter as StudyRecordsPresenter).onRefresh()
                firstLoad = false
                AppMethodBeat.o(1892)
            }, 50)
        }
        AppMethodBeat.o(1869)
    }

    override fun setRecordStartTime(timeOnline: Long, count: Int) {
        AppMethodBeat.i(1871)
        // TimeUtil turns the millisecond timestamp into a Chinese year-month-day string. That
        // string is passed to SpannableStringBuilderUtil.create together with the sentence
        // containing it and a colour.
        val startTimeChn = TimeUtil.getYea2DayCHNFromDate(Date(timeOnline))
        val charSequence = SpannableStringBuilderUtil.create(startTimeChn, "从" + startTimeChn + "开始，您共提交了", resources.getColor(com.xh.common.R.color.color_151515))
        requireView().findViewById<TextView>(R.id.tv_records_start_time).text = charSequence
        // For a count of 12 the counter reads "12", and the unit label is made visible next to it.
        requireView().findViewById<FontTextView>(R.id.tv_records_count).text = count.toString()
        requireView().findViewById<TextView>(R.id.tv_records_unit).visibility = View.VISIBLE
        AppMethodBeat.o(1871)
    }

    override fun hideRecordStartTime() {
        AppMethodBeat.i(1872)
        requireView().findViewById<TextView>(R.id.tv_records_start_time).text = ""
        requireView().findViewById<FontTextView>(R.id.tv_records_count).text = ""
        // INVISIBLE rather than GONE keeps the unit's space in the layout while the texts are
        // blank.
        requireView().findViewById<TextView>(R.id.tv_records_unit).visibility = View.INVISIBLE
        AppMethodBeat.o(1872)
    }

    override fun onRefreshComplete() {
        AppMethodBeat.i(1874)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
        AppMethodBeat.o(1874)
    }

    override fun onLoadMoreFailed() {
        AppMethodBeat.i(1875)
        mAdapter?.loadMoreModule?.loadMoreFail()
        AppMethodBeat.o(1875)
    }

    override fun setDataList(studyRecordList: List<StudyRecordBean>) {
        AppMethodBeat.i(1876)
        // Replacing the whole list also ends the pull-to-refresh spinner, so no separate
        // onRefreshComplete call is needed.
        onRefreshComplete()
        mAdapter?.setNewData(studyRecordList.toMutableList())
        // If the first page does not fill the screen, load-more is disabled so it does not fire at
        // once.
        mAdapter?.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        AppMethodBeat.o(1876)
    }

    override fun addDataList(data: List<StudyRecordBean>) {
        AppMethodBeat.i(1877)
        // An empty page is treated as the end of data and switches load-more off. A non-empty page
        // is appended, and loadMoreComplete lets the next page be requested.
        if (data.isEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(data)
            mAdapter?.loadMoreModule?.loadMoreComplete();
        }
        AppMethodBeat.o(1877)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(1880)
        val activity = activity
        // Without an attached activity nothing can be launched, so only the click is tracked.
        if (activity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(1880)
            return
        }
        // Repeated taps that this keyed guard reports as too fast are dropped.
        if (Utils.isFastDoubleClickForSecond("check_record_click")) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(1880)
            return
        }
        // Every view routed here must carry a StudyRecordBean tag; otherwise this cast throws.
        val bean = v.tag as StudyRecordBean
        // Any id other than the three handled buttons opens the report card for the record's game.
        when (v.id) {
            R.id.btn_record -> {

                // Set before launching so that returning to this fragment reloads the records in
                // onResume.
                loadDataOnResume = true
                (presenter as StudyRecordsPresenter).continuePractice(bean, activity)
            }

            R.id.tv_check_question -> {//查看题单
                (presenter as StudyRecordsPresenter).toQuestionListActivity(bean.getGameId(), activity)
            }
            R.id.tv_upload -> {//上传云端
                (presenter as StudyRecordsPresenter).uploadOneGame(bean.studentGameBean)
            }

            else -> {
                (presenter as StudyRecordsPresenter).toReportCardActivity(bean.getGameId(), activity)

            }
        }
        // Tracking runs on every exit path, including the two early returns above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1880)
    }


    override fun showTipsDialog() {
        AppMethodBeat.i(1881)
        // The dialog has a single confirm button and no cancel button, and no listener is passed.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity, "提示", "好像太难了。不要着急，先深入学习知识点后再来做题。", "好的，知道了", null)
        AppMethodBeat.o(1881)
    }

    /**
     * 上传成功
     */
    override fun onUploadSuccess() {
        AppMethodBeat.i(1882)
        CustomToastUtil.showSuccessToast("上传成功")
        AppMethodBeat.o(1882)
    }

    /**
     * 上传失败
     */
    override fun onUploadFailed() {
        AppMethodBeat.i(1884)
        CustomToastUtil.showErrorToast("上传失败")
        AppMethodBeat.o(1884)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(1895)
        super.onDestroyView()
        AppMethodBeat.o(1895)
    }
}
