/*
 * Shows study records with pull-to-refresh and load-more, acting as the view for
 * StudyRecordsPresenter. The presenter is made in initPresenter and is called from the refresh
 * listener, the load-more listener and item clicks. It answers through the IStudyRecordsView
 * methods below. The first load runs once, 50 ms after the fragment first becomes user-visible.
 * Later reloads run in onResume, only after a continue-practice click has set loadDataOnResume.
 * Views are looked up by id on each use through requireView, so those callbacks need the view to
 * exist.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl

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
import com.xh.abrustu.chemistry.R as ChemistryR
import com.xh.abrustu.chemistry.homepage.adapter.StudyRecordsAdapter
import com.xh.abrustu.chemistry.homepage.presenter.impl.StudyRecordsPresenter
import com.xh.abrustu.chemistry.homepage.ui.IStudyRecordsView
import com.xh.abrutchrank.R
import com.xh.common.base.BaseFragment
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.common.widget.SelectQuestionJudgeDialog

import java.util.Date

class StudyRecordsFragment : BaseFragment(), IStudyRecordsView, View.OnClickListener {

    /**
     * Null until onActivityCreated, so adapter calls made before then do nothing through the ?.
     * chain.
     */
    private var mAdapter: StudyRecordsAdapter? = null
    /**
     * Cleared only when the delayed first refresh actually runs. If the view is gone by then, it
     * stays true and the next onUserVisible tries again.
     */
    private var firstLoad = true
    /**
     * Set by a continue-practice click and consumed by exactly one onResume.
     */
    private var loadDataOnResume = false

    override fun initPresenter(): StudyRecordsPresenter {
        AppMethodBeat.i(1889)
        val presenter = StudyRecordsPresenter()
        AppMethodBeat.o(1889)
        return presenter
    }

    override fun layoutId(): Int {
        // The layout comes from the math module's R, while views are found through ChemistryR ids,
        // so that layout must contain every id looked up here.
        return com.xh.abrustu.math.R.layout.fragment_study_records
    }

    /**
     * Left empty; all view setup happens in onActivityCreated, after the view exists.
     */
    override fun initView() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(1890)
        // If there is no cached root view, or the current view already holds the swipe layout,
        // building is left to BaseFragment. Otherwise the cached root is rebound with ButterKnife
        // and returned as it is.
        if (getRootView() == null || view?.findViewById<View>(ChemistryR.id.swipe_layout) != null) {
            val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
            AppMethodBeat.o(1890)
            return onCreateView
        }
        // The !! relies on the check above, which has already shown getRootView() is non-null
        // here.
        ButterKnife.bind(this, getRootView()!!)
        val rootView = getRootView()
        AppMethodBeat.o(1890)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(1891)
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(ChemistryR.id.swipe_layout)
            .setColorSchemeResources(R.color.color_6c9fff)
        requireView().findViewById<SwipeRefreshLayout>(ChemistryR.id.swipe_layout)
            .setOnRefreshListener {
                AppMethodBeat.i(1912)
                (presenter as StudyRecordsPresenter).onRefresh()
                AppMethodBeat.o(1912)
            }

        //适配器设置
        requireView().findViewById<RecyclerView>(ChemistryR.id.recycler_records)
            .layoutManager = LinearLayoutManager(activity)
        mAdapter = StudyRecordsAdapter()
        // Load-more results come back through addDataList, or through onLoadMoreFailed.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            AppMethodBeat.i(1913)
            (presenter as StudyRecordsPresenter).onLoadMore()
            AppMethodBeat.o(1913)
        }
        // Record button and row clicks reach onClick, which reads the StudyRecordBean from the
        // clicked view's tag.
        mAdapter?.onRecordItemClickListener = this
        requireView().findViewById<RecyclerView>(ChemistryR.id.recycler_records)
            .adapter = mAdapter
        // Shown by the adapter whenever its data list is empty.
        mAdapter?.setEmptyView(com.xh.common.R.layout.layout_empty_view)
        AppMethodBeat.o(1891)
    }

    override fun onResume() {
        AppMethodBeat.i(1892)
        super.onResume()
        // Reloads once after returning from continue practice. Clearing the flag stops later
        // resumes from refetching.
        if (loadDataOnResume) {
            requireView().findViewById<SwipeRefreshLayout>(ChemistryR.id.swipe_layout)
                .isRefreshing = true
            (presenter as StudyRecordsPresenter).onRefresh()
            loadDataOnResume = false
        }
        AppMethodBeat.o(1892)
    }

    override fun onUserVisible() {
        AppMethodBeat.i(1893)
        super.onUserVisible()
        // Note:第一次加载fragment时的的数据刷新，其余情况在onResume中执行
        if (firstLoad) {
            // The refresh is posted to the root view with a 50 ms delay instead of running at
            // once, so by the time it runs the view may already be destroyed.
            getRootView()?.postDelayed({
                AppMethodBeat.i(1914)
                view?.findViewById<SwipeRefreshLayout>(ChemistryR.id.swipe_layout) ?: let {
                    // 此处需要判断当前Fragment有无destroyView，destroyView后View引用为空
                    AppMethodBeat.o(1914)
                    return@postDelayed
                }
                requireView().findViewById<SwipeRefreshLayout>(ChemistryR.id.swipe_layout)
                    ?.isRefreshing = true
                (presenter as StudyRecordsPresenter).onRefresh()
                // Cleared only after onRefresh has been called, so an early return above leaves
                // the first load pending.
                firstLoad = false
                AppMethodBeat.o(1914)
            }, 50)
        }
        AppMethodBeat.o(1893)
    }

    override fun setRecordStartTime(timeOnline: Long, count: Int) {
        AppMethodBeat.i(1894)
        // timeOnline is read as epoch milliseconds. The formatted date is passed both as the span
        // target and inside the full sentence "从<date>开始，您共提交了", in the given color.
        val yea2DayCHN = TimeUtil.getYea2DayCHNFromDate(Date(timeOnline))
        val sb = SpannableStringBuilderUtil.create(
            yea2DayCHN, "从" + yea2DayCHN + "开始，您共提交了",
            resources.getColor(com.xh.common.R.color.color_151515)
        )
        requireView().findViewById<TextView>(ChemistryR.id.tv_records_start_time)
            .text = sb
        // The count goes into its own view; the unit label is made visible only when a count is
        // shown.
        requireView().findViewById<FontTextView>(ChemistryR.id.tv_records_count)
            .text = count.toString()
        requireView().findViewById<TextView>(ChemistryR.id.tv_records_unit)
            .visibility = View.VISIBLE
        AppMethodBeat.o(1894)
    }

    override fun hideRecordStartTime() {
        AppMethodBeat.i(1895)
        requireView().findViewById<TextView>(ChemistryR.id.tv_records_start_time)
            .text = ""
        requireView().findViewById<FontTextView>(ChemistryR.id.tv_records_count)
            .text = ""
        // INVISIBLE rather than GONE keeps the unit's space, so the header does not shift when it
        // comes back.
        requireView().findViewById<TextView>(ChemistryR.id.tv_records_unit)
            .visibility = View.INVISIBLE
        AppMethodBeat.o(1895)
    }

    override fun onRefreshComplete() {
        AppMethodBeat.i(1896)
        requireView().findViewById<SwipeRefreshLayout>(ChemistryR.id.swipe_layout)
            .isRefreshing = false
        AppMethodBeat.o(1896)
    }

    override fun onLoadMoreFailed() {
        AppMethodBeat.i(1897)
        mAdapter?.loadMoreModule?.loadMoreFail()
        AppMethodBeat.o(1897)
    }

    override fun setDataList(studyRecordList: List<StudyRecordBean>) {
        AppMethodBeat.i(1898)
        // Ends the refresh spinner first. toMutableList copies the records, so the adapter does
        // not hold the caller's list.
        onRefreshComplete()
        mAdapter?.setNewData(studyRecordList.toMutableList())
        // Turns load-more off when the first page does not fill the screen, so a short list never
        // triggers onLoadMore.
        mAdapter?.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        AppMethodBeat.o(1898)
    }

    override fun addDataList(data: List<StudyRecordBean>) {
        AppMethodBeat.i(1899)
        // An empty page is taken as the end: load-more is switched off instead of completed. A
        // non-empty page is appended and the loading state is finished.
        if (data.isEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(data)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
        AppMethodBeat.o(1899)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(1901)
        // With no host activity the click is ignored. trackViewOnClick is still called, as it is
        // on every exit path of this method.
        activity ?: let {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(1901)
            return
        }
        // All buttons here share the "check_record_click" key, so a fast second click on any of
        // them is ignored.
        if (Utils.isFastDoubleClickForSecond("check_record_click")) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(1901)
            return
        }
        // Every view routed here must carry a StudyRecordBean tag, or this cast throws.
        val bean = v.tag as StudyRecordBean
        when(v.id) {
            // Continue practice, check questions and upload each have their own id; any other id,
            // such as the row itself, opens the report card.
            R.id.tv_continue_practice -> {
                // 返回本页时刷新列表
                loadDataOnResume = true
                (presenter as StudyRecordsPresenter).continuePractice(bean, activity!!)
            }
            R.id.tv_check_questions -> {
                (presenter as StudyRecordsPresenter).toQuestionListActivity(bean.gameId, activity!!)
            }
            R.id.tv_upload_report -> {
                (presenter as StudyRecordsPresenter).uploadOneGame(bean.studentGameBean)
            }
            else -> {
                (presenter as StudyRecordsPresenter).toReportCardActivity(bean.gameId, activity!!)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1901)
    }

    override fun showTipsDialog() {
        AppMethodBeat.i(1904)
        // A single-button notice with a fixed title and message, raised when the presenter calls
        // showTipsDialog.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
            activity,
            "提示", "好像太难了。不要着急，先深入学习知识点后再来做题。",
            "好的，知道了", null
        )
        AppMethodBeat.o(1904)
    }

    override fun onUploadSuccess() {
        AppMethodBeat.i(1905)
        CustomToastUtil.showSuccessToast("上传成功")
        AppMethodBeat.o(1905)
    }

    override fun onUploadFailed() {
        AppMethodBeat.i(1906)
        CustomToastUtil.showErrorToast("上传失败")
        AppMethodBeat.o(1906)
    }

    /**
     * Only delegates. After this, the delayed first-load callback finds view null and returns
     * without refreshing.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(1917)
        super.onDestroyView()
        AppMethodBeat.o(1917)
    }

}
