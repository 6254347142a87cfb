/*
 * Shows submitted study records in a pull-to-refresh RecyclerView with load-more paging. All
 * loading and actions go to StudyRecordsPresenter, which answers through the IStudyRecordsView
 * methods. A refresh starts on a swipe, on the first onUserVisible after 50 ms, or on onResume
 * after the user chose to continue a practice. setDataList replaces the list and stops the
 * spinner. addDataList appends a page, or turns load-more off when a page is empty. Item buttons
 * reach onClick, which reads the record from the view tag and routes by view id.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife

import com.xh.abrustu.chinesebasic.homepage.adapter.StudyRecordsAdapter
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.StudyRecordsPresenter
import com.xh.abrustu.chinesebasic.homepage.ui.IStudyRecordsView
import com.xh.abrutchrank.R
import com.xh.common.base.BaseFragment
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.SelectQuestionJudgeDialog

import kotlinx.android.synthetic.main.fragment_study_records.*

import java.util.Date

class StudyRecordsFragment : BaseFragment(), View.OnClickListener, IStudyRecordsView {

    /**
     * Set only when a practice is continued, so that coming back to this screen reloads the
     * records once.
     */
    private var loadDataOnResume = false
    private var mAdapter: StudyRecordsAdapter? = null
    private var firstLoad = true

    override fun initPresenter(): StudyRecordsPresenter {
        return StudyRecordsPresenter()
    }

    override fun initView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When a rootView already exists, ButterKnife is bound to it again and it is reused
        // instead of letting the base class inflate a new one.
        if (rootView != null && swipe_layout == null) {
            ButterKnife.bind(this, rootView!!)
            return rootView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setup happens here, once the view exists, so the synthetic view properties resolve.
        swipe_layout.setColorSchemeResources(R.color.color_6c9fff)
        swipe_layout.setOnRefreshListener {
            (presenter as StudyRecordsPresenter).onRefresh()
        }
        recycler_records.layoutManager = LinearLayoutManager(activity)
        mAdapter = StudyRecordsAdapter()
        // Load-more asks the presenter for the next page. The result comes back through
        // addDataList or onLoadMoreFailed.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            (presenter as StudyRecordsPresenter).onLoadMore()
        }
        // Item buttons report to this fragment's onClick.
        mAdapter?.onRecordItemClickListener = this
        recycler_records.adapter = mAdapter
        mAdapter?.setEmptyView(com.xh.common.R.layout.layout_empty_view)
    }

    override fun onResume() {
        super.onResume()
        if (loadDataOnResume) {
            // Setting isRefreshing only shows the spinner and does not fire the refresh listener,
            // so onRefresh is called directly on the next line.
            swipe_layout.isRefreshing = true
            (presenter as StudyRecordsPresenter).onRefresh()
            loadDataOnResume = false
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // 首次可见时延迟刷新数据
        if (firstLoad) {
            rootView?.postDelayed({
                // The view may be destroyed within the 50 ms delay, so the callback stops if the
                // layout is gone.
                if (swipe_layout == null) {
                    return@postDelayed
                }
                swipe_layout.isRefreshing = true
                (presenter as StudyRecordsPresenter).onRefresh()
                firstLoad = false
            }, 50)
        }
    }

    override fun setRecordStartTime(timeOnline: Long, count: Int) {
        // The date string is embedded in the sentence and also passed on its own, with a color, to
        // SpannableStringBuilderUtil.create. The count goes into a separate view.
        val yea2DayCHNFromDate = TimeUtil.getYea2DayCHNFromDate(Date(timeOnline))
        val text = "从${yea2DayCHNFromDate}开始，您共提交了"
        val builder = SpannableStringBuilderUtil.create(yea2DayCHNFromDate, text,
                resources.getColor(com.xh.common.R.color.color_151515))
        tv_records_start_time.text = builder
        tv_records_count.text = count.toString()
        tv_records_unit.visibility = View.VISIBLE
    }

    override fun hideRecordStartTime() {
        tv_records_start_time.text = ""
        tv_records_count.text = ""
        // INVISIBLE rather than GONE keeps the unit label's space in the layout.
        tv_records_unit.visibility = View.INVISIBLE
    }

    override fun onRefreshComplete() {
        swipe_layout.isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }

    override fun setDataList(studyRecordList: List<StudyRecordBean>) {
        onRefreshComplete()
        // toMutableList gives the adapter its own copy, so later addData calls do not change the
        // caller's list.
        mAdapter?.setNewData(studyRecordList.toMutableList())
        // Turns load-more off when the first page does not fill the screen.
        mAdapter?.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    override fun addDataList(data: List<StudyRecordBean>) {
        data.apply {
            // An empty page ends paging by turning load-more off.
            if (isEmpty()) {
                mAdapter?.loadMoreModule?.isEnableLoadMore = false
                return
            }
            mAdapter?.addData(this)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    override fun onClick(v: View) {
        // Clicks that arrive while the fragment is detached are ignored.
        val activity = activity ?: return
        // 双击处理
        if (Utils.isFastDoubleClickForSecond("check_record_click")) {
            return
        }
        // Every clickable item view must carry its StudyRecordBean as its tag, or this cast
        // throws.
        val record = v.tag as StudyRecordBean
        // Any id not listed here, such as the row itself, opens the report card.
        when (v.id) {
            R.id.tv_records_query_questions -> (presenter as StudyRecordsPresenter).toQuestionListActivity(record.gameId, activity)
            R.id.tv_records_continue -> {
                // Set before continuing, so onResume refreshes the list when the user returns.
                loadDataOnResume = true
                (presenter as StudyRecordsPresenter).continuePractice(record, activity)
            }
            R.id.tv_records_upload -> (presenter as StudyRecordsPresenter).uploadOneGame(record.studentGameBean)
            else -> (presenter as StudyRecordsPresenter).toReportCardActivity(record.gameId, activity)
        }
    }

    override fun showTipsDialog() {
        // The dialog has no cancel button and no confirm callback.
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity as Activity?,
                "提示",
                "好像太难了。不要着急，先深入学习知识点后再来做题。",
                "好的，知道了", null)
    }

    override fun onUploadSuccess() {
        CustomToastUtil.showSuccessToast("上传成功")
    }

    override fun onUploadFailed() {
        CustomToastUtil.showErrorToast("上传失败")
    }

    override fun layoutId(): Int {
        // The layout id comes from com.xh.abrustu.math.R, not from this module's R.
        return com.xh.abrustu.math.R.layout.fragment_study_records
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
