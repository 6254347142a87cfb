/*
 * Shows the practice-record list with pull-to-refresh and paged loading, and hands all loading and
 * actions to StudyRecordsPresenter, which calls back through IStudyRecordsView. The first refresh
 * runs when the fragment first becomes visible, not when it is created. Later refreshes come from
 * a pull gesture or, after the user leaves to continue a practice, from onResume. setDataList
 * replaces the list and stops the pull indicator, while addDataList appends a page or switches
 * load-more off when the page comes back empty. Item taps reach onClick through the adapter, and
 * each tapped view carries its StudyRecordBean as its tag.
 */
package com.xh.abrustu.physics.homepage.ui.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.homepage.adapter.StudyRecordsAdapter
import com.xh.abrustu.physics.homepage.presenter.impl.StudyRecordsPresenter
import com.xh.abrustu.physics.homepage.ui.IStudyRecordsView
import com.xh.common.base.BaseFragment
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.common.widget.SelectQuestionJudgeDialog
import java.util.Date

/**
 * 练习记录列表页面
 */
class StudyRecordsFragment : BaseFragment(), IStudyRecordsView, View.OnClickListener {
    /**
     * Stays null until onActivityCreated, so the null-safe calls below do nothing for view
     * callbacks that arrive earlier.
     */
    private var mAdapter: StudyRecordsAdapter? = null
    /**
     * Stays true until a visibility-triggered refresh actually runs; a skipped attempt leaves it
     * true, so the next visibility tries again.
     */
    private var firstLoad: Boolean = true
    /**
     * Set when the user leaves to continue a practice, so coming back refreshes the records once.
     */
    private var loadDataOnResume: Boolean = false

    override fun initPresenter(): StudyRecordsPresenter {
        return StudyRecordsPresenter()
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_study_records
    }

    override fun initView() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //偶现swipe_layout未找到的问题，暂时保护下
        if (rootView != null && view?.findViewById<SwipeRefreshLayout>(R.id.swipe_layout) == null) {
            ButterKnife.bind(this, rootView)
            return rootView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeResources(com.xh.abrutchrank.R.color.color_6c9fff)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            (presenter as StudyRecordsPresenter).onRefresh()
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_records).setLayoutManager(LinearLayoutManager
        (activity))
        mAdapter = StudyRecordsAdapter()
        // Asks the presenter for the next page; the results come back through addDataList or
        // onLoadMoreFailed.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener { (presenter as StudyRecordsPresenter).onLoadMore() }
        // The fragment itself receives item taps, which arrive in onClick.
        mAdapter?.onRecordItemClickListener = this
        requireView().findViewById<RecyclerView>(R.id.recycler_records).setAdapter(mAdapter)
        mAdapter?.setEmptyView(com.xh.common.R.layout.layout_empty_view)
    }

    override fun onResume() {
        super.onResume()
        if (loadDataOnResume) {
            // The indicator is turned on by hand because this refresh is started in code rather
            // than by a pull; onRefreshComplete turns it off.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            (presenter as StudyRecordsPresenter).onRefresh()
            // Cleared here, so only the first resume after a continue-practice tap reloads.
            loadDataOnResume = false
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        //首次可见时加载数据
        if (firstLoad) {
            // The load runs 50 ms later. If the swipe layout is missing by then, nothing happens
            // and firstLoad stays true for a later attempt.
            rootView.postDelayed({
                //偶现swipe_layout未找到的问题，暂时保护下
                if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_layout) == null) {
                    return@postDelayed
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
                (presenter as StudyRecordsPresenter).onRefresh()
                firstLoad = false
            }, 50)
        }
    }

    override fun setRecordStartTime(timeOnline: Long, count: Int) {
        // The online time in milliseconds becomes a date string, and that string is both embedded
        // in the sentence and passed on its own with a colour to the span builder.
        val timeStr = TimeUtil.getYea2DayCHNFromDate(Date(timeOnline))
        val takePictureStr =
                SpannableStringBuilderUtil.create(timeStr, "从" + timeStr + "开始，您共提交了",
                        resources.getColor(com.xh.common.R.color.color_151515))
        requireView().findViewById<TextView>(R.id.tv_records_start_time).text = takePictureStr
        requireView().findViewById<FontTextView>(R.id.tv_records_count).text = count.toString()
        requireView().findViewById<TextView>(R.id.tv_records_unit).visibility = View.VISIBLE
    }

    override fun hideRecordStartTime() {
        requireView().findViewById<TextView>(R.id.tv_records_start_time).text = ""
        requireView().findViewById<FontTextView>(R.id.tv_records_count).text = ""
        // INVISIBLE rather than GONE keeps the unit label's space, so the header layout does not
        // shift.
        requireView().findViewById<TextView>(R.id.tv_records_unit).visibility = View.INVISIBLE
    }

    override fun onRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }

    override fun setDataList(studyRecordList: List<StudyRecordBean>) {
        onRefreshComplete()
        mAdapter?.setNewData(studyRecordList.toMutableList())
        // A first page too short to fill the list turns load-more off, so no empty paging request
        // follows.
        mAdapter?.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    override fun addDataList(data: List<StudyRecordBean>) {
        // An empty page counts as the end of the data: load-more is switched off instead of being
        // marked complete.
        if (data.isEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(data)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    override fun onClick(v: View) {
        val activity = activity ?: return
        // One shared debounce key covers all four actions, so a quick second tap on any record
        // control is dropped.
        if (Utils.isFastDoubleClickForSecond("check_record_click")) {
            return
        }
        when (v.id) {
            R.id.tv_go_to_practice -> {
                // Set before leaving the page, so onResume reloads the records when the user
                // returns from the practice.
                loadDataOnResume = true
                (presenter as StudyRecordsPresenter).continuePractice(v.tag as StudyRecordBean, activity)
            }
            R.id.tv_complain -> (presenter as StudyRecordsPresenter).toQuestionListActivity((v.tag as StudyRecordBean).gameId, activity)
            R.id.tv_upload -> (presenter as StudyRecordsPresenter).uploadOneGame((v.tag as StudyRecordBean).studentGameBean)
            else -> (presenter as StudyRecordsPresenter).toReportCardActivity((v.tag as StudyRecordBean).gameId, activity)
        }
    }

    override fun showTipsDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(activity, "提示", "好像太难了。不要着急，先深入学习知识点后再来做题。",
                "好的，知道了", null)
    }

    override fun onUploadSuccess() {
        CustomToastUtil.showSuccessToast("上传成功")
    }

    override fun onUploadFailed() {
        CustomToastUtil.showErrorToast("上传失败")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
