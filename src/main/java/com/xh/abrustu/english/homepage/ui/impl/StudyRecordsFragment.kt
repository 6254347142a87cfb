/*
 * Shows a paged list of study records with a header giving the start date and submission count; a
 * StudyRecordsPresenter loads the data and handles actions. Swipe-to-refresh calls onRefresh and
 * the adapter's load-more calls onLoadMore. The presenter answers through setDataList for a fresh
 * page and addDataList for later pages. Loading starts the first time the fragment becomes
 * visible. It runs again on resume only after the user has gone off to continue a practice. Taps
 * on a record's buttons arrive in onClick, which reads the record from the view tag and passes it
 * to the matching presenter action.
 */
package com.xh.abrustu.english.homepage.ui.impl

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import com.xh.abrustu.english.R
import com.xh.abrustu.english.homepage.adapter.StudyRecordsAdapter
import com.xh.abrustu.english.homepage.presenter.impl.StudyRecordsPresenter
import com.xh.abrustu.english.homepage.ui.IStudyRecordsView
import com.xh.common.base.BaseFragment
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.common.widget.SelectQuestionJudgeDialog
import com.xh.xhcore.common.base.XhBasePresenter
import java.util.Date

/**
 * 功能描述：学习记录页面
 */
class StudyRecordsFragment : BaseFragment(), IStudyRecordsView, View.OnClickListener {
    /**
     * Cleared only after the delayed first refresh really runs, so a visibility event with no view
     * ready leaves it true and a later one retries.
     */
    private var firstLoad = true
    private var mAdapter: StudyRecordsAdapter? = null
    /**
     * Set when a practice is continued from a record, so that returning to this fragment refreshes
     * the list once.
     */
    private var loadDataOnResume = false

    override fun initPresenter(): XhBasePresenter<*> {
        return createStudyRecordsPresenter()
    }

    // Create the presenter.
    fun createStudyRecordsPresenter(): StudyRecordsPresenter {
        return StudyRecordsPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When a root view is already cached and no swipe layout is found, it is rebound with
        // ButterKnife and returned instead of being inflated again through the base class.
        if (rootView != null && view?.findViewById<View?>(R.id.swipe_layout) == null) {
            ButterKnife.bind(this, rootView)
            return rootView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Wiring happens here, after the view exists. The adapter is fully set up, with load-more, the
     * click listener and the empty view, around being attached to the RecyclerView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe_layout)
            .setColorSchemeResources(com.xh.abrutchrank.R.color.color_6c9fff)
        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe_layout)
            .setOnRefreshListener { (presenter as StudyRecordsPresenter).onRefresh() }
        requireView().findViewById<RecyclerView?>(R.id.recycler_records)
            .setLayoutManager(LinearLayoutManager(getActivity()))
        mAdapter = StudyRecordsAdapter()
        if (mAdapter != null) {
            mAdapter!!.loadMoreModule?.setOnLoadMoreListener { (presenter as StudyRecordsPresenter).onLoadMore() }
        }
        if (mAdapter != null) {
            // Record buttons report to this fragment's onClick, which expects each clicked view's
            // tag to be a StudyRecordBean.
            mAdapter!!.onRecordItemClickListener = this
        }
        requireView().findViewById<RecyclerView?>(R.id.recycler_records).setAdapter(mAdapter)
        if (mAdapter != null) {
            mAdapter!!.setEmptyView(com.xh.common.R.layout.layout_empty_view)
        }
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        // The layout comes from the math module's resources, while the view ids are looked up
        // through this module's R.
        return com.xh.abrustu.math.R.layout.fragment_study_records
    }

    override fun onResume() {
        super.onResume()
        // Runs at most once per flagged return; the spinner is shown by hand because this refresh
        // is not started by a swipe.
        if (loadDataOnResume) {
            requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe_layout).isRefreshing = true
            (presenter as StudyRecordsPresenter).onRefresh()
            loadDataOnResume = false
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        if (firstLoad) {
            val finalFragment: StudyRecordsFragment = this
            // The 50 ms delay lets the view settle. The check inside stops the refresh if the view
            // or swipe layout is gone by then.
            getRootView()?.postDelayed({
                if (finalFragment.view?.findViewById<View>(R.id.swipe_layout) == null) return@postDelayed
                finalFragment.requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe_layout)
                    .isRefreshing = true
                (finalFragment.presenter as StudyRecordsPresenter).onRefresh()
                finalFragment.firstLoad = false
            }, 50)
        }

    }

    override fun setRecordStartTime(timeOnline: Long, count: Int) {
        // timeOnline is read as epoch milliseconds by Date; the result is the formatted date that
        // is styled inside the sentence below.
        val recordStartTime = TimeUtil.getYea2DayCHNFromDate(Date(timeOnline))
        val spanRecord =
            SpannableStringBuilderUtil.create(recordStartTime, "从" + recordStartTime + "开始，您共提交了", getResources().getColor(com.xh.common.R.color.color_151515))
        requireView().findViewById<TextView?>(R.id.tv_records_start_time)
            .setText(spanRecord)
        // The count is shown in its own font view, for example 12 shows as "12", with the unit
        // label made visible next to it.
        requireView().findViewById<FontTextView?>(R.id.tv_records_count)
            .setText(count.toString())
        requireView().findViewById<TextView?>(R.id.tv_records_unit).visibility = View.VISIBLE
    }

    override fun hideRecordStartTime() {
        requireView().findViewById<TextView?>(R.id.tv_records_start_time).setText("")
        requireView().findViewById<FontTextView?>(R.id.tv_records_count).setText("")
        // INVISIBLE rather than GONE keeps the unit label's space, so the header layout does not
        // shift when it is hidden.
        requireView().findViewById<TextView?>(R.id.tv_records_unit).visibility = View.INVISIBLE
    }

    override fun onRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipe_layout).isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        if (mAdapter != null) {
            mAdapter!!.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * A fresh page ends any refresh spinner, then replaces the list with a mutable copy. It
     * disables load-more when that page does not fill the screen.
     */
    override fun setDataList(studyRecordList: List<StudyRecordBean>) {
        onRefreshComplete()
        if (mAdapter != null) {
            mAdapter!!.setNewData(studyRecordList.toMutableList())
        }
        if (mAdapter != null) {
            mAdapter!!.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        }
    }

    override fun addDataList(data: List<StudyRecordBean>) {
        // An empty later page turns load-more off for good. It stays off until a new page is set,
        // since setDataList is the only place that checks again.
        if (data.isEmpty()) {
            if (mAdapter?.loadMoreModule != null) {
                mAdapter!!.loadMoreModule?.isEnableLoadMore = false
            }
        } else {
            if (mAdapter != null) {
                mAdapter!!.addData(data)
            }
            if (mAdapter?.loadMoreModule != null) {
                mAdapter!!.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    override fun onClick(v: View) {
        val activity: FragmentActivity? = getActivity()
        if (activity == null) {
            return
        }
        // Taps repeated within the guard's window under the same key are dropped, so one record
        // action cannot start twice.
        if (Utils.isFastDoubleClickForSecond("check_record_click")) {
            return
        }
        // The tag must be a StudyRecordBean; any other tag makes this cast throw.
        val data = v.tag as StudyRecordBean
        when (v.id) {
            R.id.tv_records_look -> {
                (presenter as StudyRecordsPresenter).toReportCardActivity(data.gameId, activity)
            }

            R.id.tv_records_topic -> {
                (presenter as StudyRecordsPresenter).toQuestionListActivity(
                    data.gameId,
                    activity
                )
            }

            R.id.tv_records_start -> {
                // Set before leaving, so onResume reloads the list once the user returns from the
                // practice.
                loadDataOnResume = true
                (presenter as StudyRecordsPresenter).continuePractice(
                    data,
                    activity
                )
            }

            R.id.tv_records_upload -> {
                (presenter as StudyRecordsPresenter).uploadOneGame(data.studentGameBean)
            }

            else -> {
                (presenter as StudyRecordsPresenter).toReportCardActivity(data.gameId, activity)
            }
        }
    }

    override fun showTipsDialog() {
        // A single-button notice with no callback; closing it does nothing beyond dismissing it.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
            getActivity() as Activity?,
            "提示",
            "好像太难了。不要着急，先深入学习知识点后再来做题。",
            "好的，知道了",
            null
        )
    }

    override fun onUploadSuccess() {
        CustomToastUtil.showSuccessToast("上传成功")
    }

    override fun onUploadFailed() {
        CustomToastUtil.showErrorToast("上传失败")
    }
}
