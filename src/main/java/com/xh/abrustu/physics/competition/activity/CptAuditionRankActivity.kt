/*
 * Shows the audition ranking for one match, named by the "matchId" and "matchName" intent extras,
 * in a pull-to-refresh list that the base refresh controller manages. Each refresh calls the
 * audition list API and sorts the students by rank. It then gives the list to the controller and
 * redraws the current user's badge and bottom bar from the match status (1, 2 or 3). When the
 * status is 3, the list is non-empty and no popup has been recorded for this matchId, a second
 * request fetches popup data for a congratulations dialog, and the record is saved once the dialog
 * is shown. A scroll listener toggles a back-to-top button whenever scrolling stops.
 */
package com.xh.abrustu.physics.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.MatchAuditionRankResponse
import com.xh.abrustu.networkapi.entity.StudentList
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.physics.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.physics.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.view.util.DisplayUtil

//试训比赛成绩
class CptAuditionRankActivity: BaseRefreshRecyclerControllerActivity<StudentList>() {

    private var cptRankAdapter : CptMatchAuditionRankAdapter? = null
    private var matchName: String = ""
    /**
     * Sent with both API requests and used as the key for the saved popup record.
     */
    internal var matchId : String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_rank
    }

    override fun createAdapter(): IListAdapter<StudentList> {
        cptRankAdapter = CptMatchAuditionRankAdapter(context)
        return cptRankAdapter!!
    }

    override fun initView() {
        super.initView()
        // Both extras are asserted non-null, so starting this screen without either one throws
        // here.
        matchId = intent.getStringExtra("matchId")!!
        matchName = intent.getStringExtra("matchName")!!

        findViewById<FontTextView>(R.id.txt_match_name).text = matchName

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Each refresh shows the loader, and both the success path and the error path close it.
        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId, object : AbstractOnApiListener<MatchAuditionRankResponse>() {
                override fun onSuccess(data: MatchAuditionRankResponse?) {
                    closeLoader()
                    findViewById<FontTextView>(R.id.txt_match_name).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.iv_user_rank).setVisibility(View.VISIBLE)
                    // sortBy orders the list in place by rank, ascending; a list with one student
                    // or none is left unchanged.
                    data?.studentList?.let {
                        if (it.size > 1) {
                            it.sortBy { it.rank }
                        }
                    }
                    // The list goes to the controller before the header is redrawn, and the popup
                    // check runs after both.
                    refreshController.refreshComplete(data?.studentList)
                    updateCurUser(data)

                    // For example, status 3 with two students and no saved record sends the popup
                    // request; a saved record for this matchId or an empty list skips it.
                    if (data?.matchStatus == 3 && !PaperDBManager.isMatchCongratulationsDialogShowed(matchId) && !data.studentList.isNullOrEmpty()) {
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    // A fresh Exception is passed only to put the controller into its error state;
                    // the failure details go to httpFailed below.
                    refreshController.refreshError(Exception())
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
        }

        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The position is read on every state change but used only when scrolling becomes
                // idle.
                val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem == 0) {
                        findViewById<ImageView>(R.id.iv_top).setVisibility(View.GONE)
                    } else if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                        findViewById<ImageView>(R.id.iv_top).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<ImageView>(R.id.iv_top).setVisibility(View.GONE)
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            // Smoothly scrolls back to the first row; the button is hidden again by the idle check
            // once the list settles at position 0.
            updatePos(0)
        }
    }

    /**
     * Status 3 with no rank for the student hides the rank box, match name and bottom bar, then
     * shows the "not entered" image and returns. Ranks 1 to 3 get their own images. Status 1
     * returns early with the bottom bar hidden. Any other status, or null data, falls through to
     * the bottom bar.
     */
    internal fun updateCurUser(data: MatchAuditionRankResponse?) {
        if (data?.matchStatus == 3) {
            //结束
            if (data.student?.rank == null) {
                findViewById<LinearLayout>(R.id.ll_bg).setVisibility(View.GONE)
                findViewById<FontTextView>(R.id.txt_match_name).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                findViewById<RelativeLayout>(R.id.ll_bottom_view).setVisibility(View.GONE)
                return
            }
            if (data.student?.rank == 1) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (data.student?.rank == 2) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (data.student?.rank == 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (data.student?.rank != null && data.student?.rank!! > 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(R.id.ll_bg).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.txt_match_rank).text = data.student?.rank.toString()
            }
        } else if (data?.matchStatus == 1) {
            //没开始
            findViewById<ImageView>(R.id.iv_user_rank).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.ll_bottom_view).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_bg).setVisibility(View.GONE)
            // The cast requires fl_content to sit inside a RelativeLayout; the 20dp top margin is
            // converted to pixels for the device density.
            val layoutParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
            return
        } else if (data?.matchStatus == 2) {
            //进行中
            findViewById<LinearLayout>(R.id.ll_bg).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
        }
        // Reached for status 2, for status 3 with a rank, and for any other status or null data.
        findViewById<RelativeLayout>(R.id.ll_bottom_view).setVisibility(View.VISIBLE)
        // Each value is written only when it is non-null, so a missing field keeps whatever text
        // the view already shows.
        if (data?.student != null) {
            data.student?.rank?.let {
                findViewById<FontTextView>(R.id.tv_my_rank).text = it.toString()
            }
            data.student?.questionScores?.let {
                findViewById<FontTextView>(R.id.tv_my_score).text = it.toString()
            }
            data.student?.questionCount?.let {
                findViewById<FontTextView>(R.id.tv_question_count).text = it.toString()
            }
        } else {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).setVisibility(View.VISIBLE)
            // Placeholder text shown in all three fields when the response has no student.
            findViewById<FontTextView>(R.id.tv_my_rank).text = "一"
            findViewById<FontTextView>(R.id.tv_my_score).text = "一"
            findViewById<FontTextView>(R.id.tv_question_count).text = "一"
        }
    }

    /**
     * The scroller goes to the given adapter position; any exception while scrolling is printed
     * and swallowed.
     */
    private fun updatePos(scrollPos: Int) {
        try {
            val linearSmoothScroller = EndSmoothScroller(this)
            linearSmoothScroller.targetPosition = scrollPos
            val recyclerView = findViewById<RecyclerView>(R.id.contentView)
            recyclerView?.layoutManager?.startSmoothScroll(linearSmoothScroller)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    internal fun requestCongratulationsDialog() {
        // Without a logged-in user there is no userId for the URL, so no request is made and no
        // record is saved.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        val url = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"
        val params = mapOf("matchId" to matchId)

        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", url, params, object :
            AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(response: MatchDialogResponse?) {
                closeLoader()
                // A null response shows nothing and saves no record, so the next refresh that
                // meets the conditions asks again.
                response?.let {
                    showCongratulationsDialog(it)
                }
            }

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
        // The record is saved right after show, so later refreshes for this matchId skip the popup
        // request.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
