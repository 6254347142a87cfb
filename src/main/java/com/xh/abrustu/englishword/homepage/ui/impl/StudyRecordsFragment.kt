/*
 * Shows a student's study records in a pull-to-refresh list that pages in more items, under a
 * header with the recording start date and the submission count. Refresh and load-more gestures
 * call StudyRecordsPresenter, which answers through IStudyRecordsView: setDataList replaces the
 * list, and addDataList appends a page or ends paging. Clicks on item buttons come back to onClick
 * with the record in the view's tag and are passed to the presenter. The first load waits until
 * the fragment becomes visible, and continuing a practice queues a reload for onResume.
 */
package com.xh.abrustu.englishword.homepage.ui.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.homepage.adapter.StudyRecordsAdapter
import com.xh.abrustu.englishword.homepage.presenter.impl.StudyRecordsPresenter
import com.xh.abrustu.englishword.homepage.ui.IStudyRecordsView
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

class StudyRecordsFragment : BaseFragment(), IStudyRecordsView, View.OnClickListener {
    /**
     * Set only when a practice is continued, so that coming back to this screen reloads the list
     * once.
     */
    private var loadDataOnResume = false
    private var mAdapter: StudyRecordsAdapter? = null
    /**
     * Stays true until the delayed first refresh in onUserVisible actually runs.
     */
    private var firstLoad = true
    override fun initPresenter(): StudyRecordsPresenter? {
        return StudyRecordsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the retained root view when its content isn't attached yet
        if (super.getRootView() != null) {
            // The fragment's view is checked for the swipe layout. If the layout is absent,
            // ButterKnife is bound to the retained root and that root is returned instead of
            // inflating a new one.
            val swipeLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
            if (swipeLayout == null) {
                ButterKnife.bind(this, super.getRootView())
                return super.getRootView()
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {}
    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_study_records
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeResources(com.xh.abrutchrank.R.color.color_6c9fff)
        requireView().findViewById<View>(R.id.swipe_layout).findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener { (presenter as StudyRecordsPresenter).onRefresh() }
        requireView().findViewById<View>(R.id.recycler_records).findViewById<RecyclerView>(R.id.recycler_records).layoutManager = LinearLayoutManager(activity)
        mAdapter = StudyRecordsAdapter()
        if (mAdapter != null) {
            // The load-more module asks the presenter for the next page when the end of the list
            // is reached, and the fragment itself handles clicks on record buttons.
            mAdapter!!.loadMoreModule?.setOnLoadMoreListener { (presenter as StudyRecordsPresenter).onLoadMore() }
        }
        if (mAdapter != null) {
            mAdapter!!.onRecordItemClickListener = this
        }
        requireView().findViewById<View>(R.id.recycler_records).findViewById<RecyclerView>(R.id.recycler_records).adapter = mAdapter
        if (mAdapter != null) {
            mAdapter!!.setEmptyView(com.xh.common.R.layout.layout_empty_view)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag after the reload keeps later resumes from refreshing again.
        if (loadDataOnResume) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            (presenter as StudyRecordsPresenter).onRefresh()
            loadDataOnResume = false
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        if (firstLoad) {
            // The first refresh runs after 50 ms. If the swipe layout isn't in the view yet,
            // firstLoad stays true and the next time the fragment becomes visible it tries again.
            rootView.postDelayed({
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
        // timeOnline is read as epoch milliseconds. The formatted day goes to
        // SpannableStringBuilderUtil both on its own and inside the sentence "from <date>, you
        // have submitted", together with a color.
        val startTime = TimeUtil.getYea2DayCHNFromDate(Date(timeOnline))
        val spannableStringBuilder = SpannableStringBuilderUtil.create(startTime, "从" + startTime + "开始，您共提交了",
                resources.getColor(com.xh.common.R.color.color_151515))
        requireView().findViewById<TextView>(R.id.tv_records_start_time).setText(spannableStringBuilder)
        requireView().findViewById<FontTextView>(R.id.tv_records_count).setText(count.toString())
        requireView().findViewById<TextView>(R.id.tv_records_unit).visibility = View.VISIBLE
    }

    override fun hideRecordStartTime() {
        requireView().findViewById<TextView>(R.id.tv_records_start_time).setText("")
        requireView().findViewById<FontTextView>(R.id.tv_records_count).setText("")
        requireView().findViewById<TextView>(R.id.tv_records_unit).visibility = View.INVISIBLE
    }

    override fun onRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        if (mAdapter != null && mAdapter!!.loadMoreModule != null) {
            mAdapter!!.loadMoreModule?.loadMoreFail()
        }
    }

    override fun setDataList(studyRecordList: List<StudyRecordBean>) {
        onRefreshComplete()
        if (mAdapter != null) {
            mAdapter!!.setNewData(studyRecordList.toMutableList())
        }
        if (mAdapter != null && mAdapter!!.loadMoreModule != null) {
            mAdapter!!.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        }
    }

    override fun addDataList(data: List<StudyRecordBean>) {
        // An empty page means there are no more records, so paging is switched off. A non-empty
        // page is appended, and load-more is marked complete so the next page can be requested.
        if (data.isEmpty()) {
            if (mAdapter != null && mAdapter!!.loadMoreModule != null) {
                mAdapter!!.loadMoreModule?.isEnableLoadMore=false
            }
        } else {
            if (mAdapter != null) {
                mAdapter!!.addData(data)
            }
            if (mAdapter != null && mAdapter!!.loadMoreModule != null) {
                mAdapter!!.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    override fun onClick(v: View) {
        val fragmentActivity = activity
        if (fragmentActivity == null) {
            return
        }
        if (Utils.isFastDoubleClickForSecond("check_record_click")) {
            return
        }
        // Every clickable record view is expected to carry its StudyRecordBean as its tag; any
        // other tag makes this cast throw.
        val data = v.tag as StudyRecordBean

        // The upload, question list and continue-practice buttons are matched by id; any other
        // clicked id opens the report card for the record's game.
        when (v.id) {
            R.id.tv_upload -> (presenter as StudyRecordsPresenter).uploadOneGame(data.studentGameBean)
            R.id.tv_to_question_list -> (presenter as StudyRecordsPresenter).toQuestionListActivity(data.gameId, fragmentActivity)
            R.id.tv_continue_practice -> {
                // Set before leaving, so onResume reloads the records when the practice screen
                // returns here.
                loadDataOnResume = true
                (presenter as StudyRecordsPresenter).continuePractice(data, fragmentActivity)
            }
            else -> (presenter as StudyRecordsPresenter).toReportCardActivity(data.gameId, fragmentActivity)
        }

    }

    override fun showTipsDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this.activity, "提示", "好像太难了。不要着急，先深入学习知识点后再来做题。", "好的，知道了", null)
    }

    /**
     * Upload results from the presenter appear as success or error toasts.
     */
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
