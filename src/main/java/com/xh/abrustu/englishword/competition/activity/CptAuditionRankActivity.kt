/*
 * Shows the rank list for one match, whose id and name come from the launching intent. Each
 * refresh calls auditionList with matchId, sorts the students by rank and hands them to the
 * refresh controller. It then uses matchStatus to set up the header image and the bottom panel for
 * the current user. When matchStatus is 3, the list is not empty and no record exists for this
 * matchId, it fetches popup data, shows CongratulationsDialog and saves a record so later
 * refreshes skip it. A scroll listener shows or hides the back-to-top button, which smooth-scrolls
 * to position 0.
 */
package com.xh.abrustu.englishword.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.englishword.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.englishword.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.englishword.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.MatchAuditionRankResponse
import com.xh.abrustu.networkapi.entity.StudentList
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.view.util.DisplayUtil

/**
 * 比赛试听版，大赛信息 Activity
 */
class CptAuditionRankActivity : BaseRefreshRecyclerControllerActivity<StudentList>() {

    /**
     * Sent with both requests and used as the key for the saved dialog record. It stays empty
     * until initView reads the intent.
     */
    private var matchId = ""
    private var matchName = ""
    private var cptRankAdapter: CptMatchAuditionRankAdapter? = null
    /**
     * Keeps the new adapter in cptRankAdapter and returns the same instance to the base class.
     */
    override fun createAdapter(): IListAdapter<StudentList> {
        cptRankAdapter = CptMatchAuditionRankAdapter(context)
        return cptRankAdapter as CptMatchAuditionRankAdapter
    }

    override fun getLayoutId(): Int = R.layout.activity_cpt_audition_rank

    override fun initView() {
        super.initView()
        // Read here, before any refresh can run, because the refresh listener and the dialog
        // record both depend on matchId.
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        findViewById<FontTextView>(id.txt_match_name).text = matchName

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(id.iv_back).setOnClickListener { finish() }
        // On success, the loader is closed before the list and header are updated. On error, the
        // controller is told the refresh failed and the failure is reported through
        // Utils.httpFailed.
        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId, object : AbstractOnApiListener<MatchAuditionRankResponse>() {
                override fun onSuccess(data: MatchAuditionRankResponse?) {
                    closeLoader()
                    // Made visible again on every success because updateCurUser may have hidden
                    // them for an earlier response: status 3 with no rank hides the name, and
                    // status 1 hides the rank image.
                    findViewById<FontTextView>(id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(id.iv_user_rank).visibility = View.VISIBLE
                    data?.studentList?.run {
                        // Sorts the list in place, ascending, so rank 1 comes first. Lists with
                        // zero or one entry are left as they are.
                        if (this.size > 1) {
                            sortBy { it.rank }
                        }
                    }
                    // Null is passed when either the response or its studentList is null.
                    refreshController.refreshComplete(data?.studentList)
                    updateCurUser(data)

                    // Reads the record that showCongratulationsDialog saves for this matchId, so
                    // the popup request is skipped after the dialog has been shown.
                    val notShowed = !PaperDBManager.isMatchCongratulationsDialogShowed(matchId)
                    if (data?.matchStatus == 3 && notShowed) {
                        data?.studentList?.let {
                            if (it.isNotEmpty()) {
                                requestCongratulationsDialog()
                            }
                        }
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    // The controller only gets a plain Exception; the actual failure details go to
                    // Utils.httpFailed.
                    refreshController.refreshError(Exception())
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
        }

        // Reacts only when scrolling stops (SCROLL_STATE_IDLE), not on every scroll step.
        findViewById<RecyclerView>(id.contentView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 获取当前显示的 item＜position＞
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val findFirstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                when {
                    // 当前状态为停止滑动
                    newState == RecyclerView.SCROLL_STATE_IDLE -> {
                        // For example, if item 0 is the first visible item, the button is hidden.
                        // If item 5 is first and the list has items, the button is shown.
                        if (findFirstVisibleItemPosition == 0) {
                            // 第一个元素位置，不显示
                            findViewById<ImageView>(id.iv_top).visibility = View.GONE
                        } else if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            // 显示置顶按钮
                            findViewById<ImageView>(id.iv_top).visibility = View.VISIBLE
                        } else {
                            // 不显示置顶按钮
                            findViewById<ImageView>(id.iv_top).visibility = View.GONE
                        }
                    }
                }
            }
        })

        findViewById<ImageView>(id.iv_top).setOnClickListener {
            // 置顶按钮跳转到首位
            updatePos(0)
        }
    }

    /**
     * Status 3 picks a rank image: ranks 1 to 3 get their own images, and a rank above 3 gets a
     * shared image plus ll_bg with the number. For example, rank 7 shows "7". Status 1 hides the
     * panels and returns early. Status 2 hides ll_bg and sets its own image. Every other status
     * skips straight to the bottom panel.
     */
    private fun updateCurUser(data: MatchAuditionRankResponse?) {
        // A null response or a null status becomes 0, which matches none of the branches.
        val today = data?.matchStatus ?: 0
        if (today == 3) {
            // A student with no rank hides the header and the bottom panel and returns, so the
            // panel code below never runs.
            if(data?.student?.rank == null){
                findViewById<LinearLayout>(id.ll_bg).visibility = View.GONE
                findViewById<FontTextView>(id.txt_match_name).visibility = View.GONE
                findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
                return
            }
            when(data?.student?.rank){
                1-> {
                    findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_one)
                }
                2-> {
                    findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
                }
                3-> {
                    findViewById<ImageView>(id.iv_user_rank).setImageResource(
                        R.mipmap.saishi_bangdan_three
                    )
                }
                else-> {
                    // The rank cannot be null here because the null case returned above. A rank of
                    // 0 or below matches nothing, so the image stays unchanged.
                    if (data?.student?.rank!! > 3) {
                        findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                        findViewById<LinearLayout>(id.ll_bg).visibility = View.VISIBLE
                        findViewById<FontTextView>(id.txt_match_rank).text =
                            data?.student?.rank.toString()
                    }
                }
            }
        } else if (today == 1) {
            findViewById<ImageView>(id.iv_user_rank).visibility = View.GONE
            findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.GONE
            findViewById<LinearLayout>(id.ll_bg).visibility = View.GONE
            // This cast requires the parent of fl_content to be a RelativeLayout. The 20dp top
            // margin is applied only for status 1.
            val params: RelativeLayout.LayoutParams =
                findViewById<FrameLayout>(id.fl_content).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(id.fl_content).layoutParams = params
            return
        } else if (today == 2) {
            findViewById<LinearLayout>(id.ll_bg).visibility = View.GONE
            findViewById<ImageView>(id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
        }

        // Reached for status 2, for status 3 with a rank, and for any other status.
        findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.VISIBLE
        // Each field is set only when its value is non-null, so a missing value keeps whatever
        // text the view already had.
        if (data?.student != null) {
            data.student?.rank?.let { findViewById<FontTextView>(id.tv_my_rank).text = it.toString() }
            data.student?.questionScores?.let { findViewById<FontTextView>(id.tv_my_score).text = it.toString() }
            data.student?.questionCount?.let { findViewById<FontTextView>(id.tv_question_count).text = it.toString() }
        } else {
            findViewById<RelativeLayout>(id.ll_bottom_view).visibility = View.VISIBLE
            // Placeholder text shown when the response has no student.
            findViewById<FontTextView>(id.tv_my_rank).text = "一"
            findViewById<FontTextView>(id.tv_my_score).text = "一"
            findViewById<FontTextView>(id.tv_question_count).text = "一"
        }
    }

    private fun updatePos(scrollPos: Int) {
        try {
            // Any exception from the scroll is printed and not passed on, so a failed scroll
            // leaves the list where it is.
            val smoothScroller = EndSmoothScroller(this)
            smoothScroller.targetPosition = scrollPos
            findViewById<RecyclerView>(id.contentView)?.layoutManager?.startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestCongratulationsDialog() {
        // No request is sent when there is no user, because the path needs userId.
        if (UserManager.getInstance().isEmpty) return
        // userId goes into the path, while matchId is sent in the params map.
        val response =
            "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup"
        val params = mapOf<String, Any>(
            "matchId" to matchId
        )
        showLoader()
        BaseBrushApiImpl().getRequest(
            "SA101010",
            response,
            params,
            object : AbstractOnApiListener<MatchDialogResponse>() {
                override fun onSuccess(data: MatchDialogResponse?) {
                    closeLoader()
                    // A null response shows nothing and saves no record, so a later refresh can
                    // request the popup again.
                    data?.run {
                        showCongratulationsDialog(this)
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val dialog: CongratulationsDialog = CongratulationsDialog()
        dialog.setData(matchName, data)
        dialog.show(supportFragmentManager)
        // The record is saved right after show(), and the check at the start of the refresh
        // callback reads it.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
