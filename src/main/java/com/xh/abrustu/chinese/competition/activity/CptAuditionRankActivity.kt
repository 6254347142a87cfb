/*
 * Shows the audition ranking list for one match whose id and name arrive as intent extras. Each
 * pull-to-refresh fetches the ranking, sorts students by rank, hands them to the refresh
 * controller, and then lets updateCurUser adjust the header and bottom bar for the current student
 * according to matchStatus. When the status is 3 and PaperDBManager holds no record for this
 * match, a second request loads data for a congratulations dialog, and showing that dialog saves
 * the record. A scroll listener toggles a back-to-top button that smooth-scrolls to position 0.
 */
package com.xh.abrustu.chinese.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.chinese.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.chinese.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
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

class CptAuditionRankActivity : BaseRefreshRecyclerControllerActivity<StudentList?>() {

    private var matchId: String = ""
    private var matchName: String = ""

    private var cptRankAdapter: CptMatchAuditionRankAdapter? = null


    /**
     * The adapter is built by the base class through this factory, and apply keeps a reference to
     * it in cptRankAdapter.
     */
    override fun createAdapter(): IListAdapter<StudentList?> =
        CptMatchAuditionRankAdapter(context).apply { cptRankAdapter = this }

    override fun getLayoutId(): Int = R.layout.activity_cpt_audition_rank

    override fun initView() {
        super.initView()
        // Both extras must be read here, before initListener's refresh callback uses matchId for
        // the request and the dialog record.
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        findViewById<FontTextView>(R.id.txt_match_name).text = matchName
        val recycleView = refreshController.contentView as RecyclerView
        recycleView.layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }


    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Every refresh reruns the whole sequence: loader, ranking request, list update, header
        // update and the dialog check.
        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId,
                object : AbstractOnApiListener<MatchAuditionRankResponse?>() {
                    override fun onSuccess(data: MatchAuditionRankResponse?) {
                        closeLoader()
                        // Both views are made visible again on each success so that a previous
                        // status cannot leave them hidden; updateCurUser may hide them again right
                        // after.
                        findViewById<FontTextView>(R.id.txt_match_name).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_user_rank).visibility =
                            View.VISIBLE
                        // Sorting is skipped for null lists or lists of one item; sortBy reorders
                        // the list in place, so rank 1 ends up first before the controller
                        // receives it.
                        data?.studentList?.takeIf { it.size > 1 }?.let {
                            // 升序排序
                            it.sortBy { student -> student.rank }
                        }
                        refreshController.refreshComplete(data?.studentList)
                        updateCurUser(data)
                        val isMatchEnd =
                            data?.matchStatus == 3
                       // True only while no congratulations record exists for this matchId, so
                       // after the dialog has been shown once, later refreshes skip it.
                       val matchShowd =  !PaperDBManager.isMatchCongratulationsDialogShowed(
                                matchId,
                            )
                        if (isMatchEnd && matchShowd) {
                            // An empty or null ranking list suppresses the dialog request even
                            // when the match status is 3.
                            if (!data?.studentList.isNullOrEmpty()) {
                                requestCongratulationsDialog()
                            }
                        }
                    }

                    override fun onError(bean: RequestFailBean?) {
                        // The controller gets a fresh Exception because the failure details stay
                        // in bean, which is passed to Utils.httpFailed.
                        refreshController.refreshError(Exception())
                        closeLoader()
                        Utils.httpFailed(this@CptAuditionRankActivity, bean)
                    }
                })

        }

        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = (recyclerView.layoutManager) as LinearLayoutManager
                //获取第一个可见view的位置
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Visibility is only updated once scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstItemPosition == 0) {
                        findViewById<ImageView>(R.id.iv_top).visibility =
                            View.GONE
                    } else {
                        // With an empty list the button stays hidden even when the first visible
                        // position is not 0.
                        if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            findViewById<ImageView>(R.id.iv_top).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.iv_top).visibility =
                                View.GONE
                        }
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_top).setOnClickListener { updatePos(0) }
    }

    private fun updateCurUser(data: MatchAuditionRankResponse?) {

        // Status 3 picks a rank image; a student with no rank hides the header, background and
        // bottom bar and returns, so the bottom bar is never filled in.
        if (data != null && data.matchStatus == 3) {
            if (data.student?.rank == null) {
                findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                findViewById<FontTextView>(R.id.txt_match_name).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                return
            } else {
                when (data.student?.rank) {
                    1 -> findViewById<ImageView>(R.id.iv_user_rank).setImageResource(
                        R.mipmap.saishi_bangdan_one
                    )

                    2 -> findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
                    3 -> findViewById<ImageView>(R.id.iv_user_rank).setImageResource(
                        R.mipmap.saishi_bangdan_three
                    )

                    else -> if (data.student?.rank ?: 0 > 3) {
                        findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                        findViewById<LinearLayout>(R.id.ll_bg).visibility =
                            View.VISIBLE
                        findViewById<FontTextView>(R.id.txt_match_rank).text =
                            data.student?.rank.toString()
                    }
                }
            }
        } else if (data != null && data.matchStatus == 1) {
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            // The cast requires fl_content's parent to be a RelativeLayout; only the top margin is
            // set, to 20dp converted to pixels, and the params are reassigned so the change
            // applies.
            val relativeParam =
                findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            relativeParam.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = relativeParam
            return
        } else if (data != null && data.matchStatus == 2) {
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
        }
        findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.VISIBLE
        // Each value is written only when non-null, so a text left by an earlier refresh stays if
        // the new response omits that field.
        if (data != null && data.student != null) {
            data.student?.let {
                if (it.rank != null) findViewById<FontTextView>(R.id.tv_my_rank).text =
                    it.rank.toString()
                if (it.questionScores != null) findViewById<FontTextView>(R.id.tv_my_score).text =
                    it.questionScores.toString()
                if (it.questionCount != null) findViewById<FontTextView>(R.id.tv_question_count).text =
                    it.questionCount.toString()
            }
        } else {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_my_rank).text = "一"
            findViewById<FontTextView>(R.id.tv_my_score).text = "一"
            findViewById<FontTextView>(R.id.tv_question_count).text = "一"
        }

    }


    private fun updatePos(scrollPos: Int) {
        // Any exception from building or starting the scroller is printed and otherwise ignored.
        try {
            val smoothScroller = EndSmoothScroller(this)
            smoothScroller.targetPosition = scrollPos
            val recyclerView = findViewById<RecyclerView>(R.id.contentView)
            // Both safe calls make this a no-op if the view or its layout manager is missing.
            recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestCongratulationsDialog() {
        // Without a logged-in user no request is made, so no record is saved and a later refresh
        // checks again.
        if (UserManager.getInstance().isEmpty()) return
        // The user id is embedded in the path, while matchId goes in as a query parameter.
        val url = "/api/v1/match/student/" + UserManager.getInstance()
            .getUserId() + "/final/popup"

        val params = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest(
            "SA101010",
            url,
            params,
            object : AbstractOnApiListener<MatchDialogResponse>() {
                override fun onSuccess(data: MatchDialogResponse?) {
                    closeLoader()

                    // A null response shows nothing and saves no record, so a later refresh with
                    // status 3 requests the dialog again.
                    data?.let { showCongratulationsDialog(data) }
                }

                // A failed request also saves no record, so the dialog is retried on the next
                // refresh.
                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val dialog = CongratulationsDialog()
        dialog.setData(matchName, data)
        dialog.show(supportFragmentManager)
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
