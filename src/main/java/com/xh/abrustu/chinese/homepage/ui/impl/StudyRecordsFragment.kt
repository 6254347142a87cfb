/*
 * Shows the student's study records in a pull-to-refresh list with load more, acting as the view
 * for StudyRecordsPresenter. Swipe refresh, load more and item clicks are forwarded to the
 * presenter, which calls back through the IStudyRecordsView methods to fill or extend the list or
 * end loading. The first refresh runs 50 ms after the page first becomes visible. A later refresh
 * runs on resume only after the user left through the continue button. The two flags firstLoad and
 * loadDataOnResume hold that state.
 */
package com.xh.abrustu.chinese.homepage.ui.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.homepage.adapter.StudyRecordsAdapter
import com.xh.abrustu.chinese.homepage.presenter.impl.StudyRecordsPresenter
import com.xh.abrustu.chinese.homepage.ui.IStudyRecordsView
import com.xh.common.base.BaseFragment
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.SelectQuestionJudgeDialog
import kotlinx.android.synthetic.main.fragment_study_records.*
import java.util.Date

class StudyRecordsFragment : BaseFragment(), IStudyRecordsView, View.OnClickListener {

    private var mAdapter: StudyRecordsAdapter? = null

    /**
     * Stays true until the delayed first refresh actually runs, so a visibility event that comes
     * before the views exist does not use it up.
     */
    private var firstLoad = true
    /**
     * Set only by the continue button, so the list reloads when the user returns from practice.
     */
    private var loadDataOnResume = false

    override fun layoutId(): Int = R.layout.fragment_study_records

    override fun initView() {
    }

    override fun initPresenter(): StudyRecordsPresenter {
        return StudyRecordsPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses a kept rootView only when the synthetic swipe_layout lookup finds nothing,
        // rebinding ButterKnife to it; otherwise the base class inflates as usual.
        if (rootView != null && swipe_layout == null) {
            ButterKnife.bind(this, rootView)
            return rootView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        swipe_layout.setColorSchemeResources(R.color.color_6c9fff)
        swipe_layout.setOnRefreshListener {
            (presenter as StudyRecordsPresenter).onRefresh()
        }

        recycler_records.layoutManager = LinearLayoutManager(activity)

        mAdapter = StudyRecordsAdapter()
        // loadMoreModule is nullable; without it, no load-more listener is set.
        val loadMoreModule = mAdapter!!.loadMoreModule
        loadMoreModule?.setOnLoadMoreListener {
            (presenter as StudyRecordsPresenter).onLoadMore()
        }
        // The fragment handles item clicks itself in onClick, which reads the record from the view
        // tag.
        mAdapter!!.onRecordItemClickListener = this

        recycler_records.adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.layout_empty_view)
    }

    override fun onResume() {
        super.onResume()
        if (loadDataOnResume) {
            swipe_layout.isRefreshing = true
            (presenter as StudyRecordsPresenter).onRefresh()
            // Cleared after the refresh starts, so later resumes do not refresh again.
            loadDataOnResume = false
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        if (firstLoad) {
            // If swipe_layout is still null when the post runs, nothing happens and firstLoad
            // stays true, so the next visibility event retries.
            rootView.postDelayed({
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
        // Date treats timeOnline as epoch milliseconds.
        val mDate = Date(timeOnline)
        val registerDate = TimeUtil.getYea2DayCHNFromDate(mDate)
        val builder = SpannableStringBuilderUtil.create(
            registerDate,
            "从$registerDate" + "开始，" + "您共提交了",
            resources.getColor(R.color.color_151515)
        )
        tv_records_start_time.text = builder
        tv_records_count.text = count.toString()
        // VISIBLE here and INVISIBLE in hideRecordStartTime keep the unit's space in the layout
        // either way, unlike GONE.
        tv_records_unit.visibility = View.VISIBLE
    }

    override fun hideRecordStartTime() {
        tv_records_start_time.text = ""
        tv_records_count.text = ""
        tv_records_unit.visibility = View.INVISIBLE
    }

    override fun onRefreshComplete() {
        swipe_layout.isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }


    override fun setDataList(studyRecordList: List<StudyRecordBean>) {
        // Replacing the data also stops the swipe refresh spinner.
        onRefreshComplete()
        // After the list is replaced, load more is turned off when the new data does not fill the
        // page.
        mAdapter?.setNewData(studyRecordList.toMutableList())
        //判断是否还有更多数据
        mAdapter?.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }


    override fun addDataList(data: List<StudyRecordBean>) {
        // An empty page marks the end: load more is disabled instead of completed, so scrolling
        // sends no further requests.
        if (data.isEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(data)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    override fun onClick(v: View) {
        val mActivity = activity ?: return
        // Taps that come too soon after the last one under this shared key are ignored, across all
        // record buttons.
        if (Utils.isFastDoubleClickForSecond("check_record_click")) return
        // Every clickable view must carry its StudyRecordBean as its tag, or this cast throws.
        val mData = v.tag as StudyRecordBean
        // Any other view id, such as the item itself, opens the report card.
        when (v.id) {
            R.id.tv_status -> (presenter as StudyRecordsPresenter).toQuestionListActivity(mData.gameId, mActivity)
            R.id.tv_continue -> {
                loadDataOnResume = true
                (presenter as StudyRecordsPresenter).continuePractice(mData, mActivity)
            }
            R.id.tv_re_upload -> (presenter as StudyRecordsPresenter).uploadOneGame(mData.studentGameBean)
            else -> (presenter as StudyRecordsPresenter).toReportCardActivity(mData.gameId, mActivity)
        }
    }

    override fun showTipsDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
            activity,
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
