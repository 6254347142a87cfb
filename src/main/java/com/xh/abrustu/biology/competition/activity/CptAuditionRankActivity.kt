/*
 * Shows the audition ranking list for one match, whose id and name arrive as intent extras. Each
 * refresh fetches the ranking, sorts the students by rank and hands them to the base class's
 * refresh controller. The match status then decides the current user's badge and bottom summary in
 * updateCurUser. Only on status 3, with a non-empty list and no saved record for this match, a
 * second request fetches the congratulations dialog, and showing it stores that record. A scroll
 * listener and a top button let the user return to the first item.
 */
package com.xh.abrustu.biology.competition.activity

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.biology.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.biology.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.biology.competition.view.CongratulationsDialog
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
import com.xh.view.util.DisplayUtil
import kotlinx.android.synthetic.main.activity_cpt_audition_rank.*

class CptAuditionRankActivity : BaseRefreshRecyclerControllerActivity<StudentList>() {
    // Assigned inside createAdapter, so it must not be read before the base class has called that
    // method.
    lateinit private var cptRankAdapter: CptMatchAuditionRankAdapter
    // Read from the intent in initView and reused by the ranking request, the popup request and
    // the per-match dialog record.
    var matchId = "" //赛事id
    private var matchName = ""

    override fun createAdapter(): IListAdapter<StudentList> {
        cptRankAdapter = CptMatchAuditionRankAdapter(context)
        return cptRankAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_rank
    }

    override fun initView() {
        super.initView()
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        txt_match_name.text = matchName
        val linearLayoutManager = LinearLayoutManager(context)
        (refreshController.contentView as RecyclerView).layoutManager = linearLayoutManager
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener { finish() }
        // Runs on every pull or programmatic refresh. The loader shown here is closed in both
        // onSuccess and onError.
        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId,object : AbstractOnApiListener<MatchAuditionRankResponse>() {
                override fun onSuccess(data: MatchAuditionRankResponse?) {
                    closeLoader()
                    txt_match_name.visibility = View.VISIBLE
                    iv_user_rank.visibility = View.VISIBLE
                    data?.studentList?.let {
                        // A list with zero or one student is left as it arrives. Otherwise, for
                        // example, ranks 3, 1, 2 become 1, 2, 3 before display.
                        if(it.size > 1)
                            it.sortBy { it.rank }
                    }
                    refreshController.refreshComplete(data?.studentList)
                    updateCurUser(data)

                    // The popup needs all three conditions, so a status-3 match with an empty list
                    // never requests it.
                    val matchFinished = data?.matchStatus == 3
                    val congratulationsShowedPer = !PaperDBManager.isMatchCongratulationsDialogShowed(matchId)
                    if(matchFinished && congratulationsShowedPer && !data?.studentList.isNullOrEmpty()){
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    // A new, empty Exception is passed; the server failure itself goes to
                    // Utils.httpFailed.
                    refreshController.refreshError(Exception())
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
        }

        contentView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The top button is only re-evaluated once scrolling stops. It stays hidden while
                // item 0 is visible or the adapter list is empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(firstVisibleItemPosition == 0)
                        iv_top.visibility = View.GONE
                    else if(!Utils.isListEmpty(refreshController.listAdapter.list))
                        iv_top.visibility = View.VISIBLE
                    else
                        iv_top.visibility = View.GONE
                }
            }
        })

        iv_top.setOnClickListener {
            // Scrolls back to position 0 through updatePos, not by jumping.
            updatePos(0)
        }
    }

    /**
     * 更新我的信息数据
     */
    private fun updateCurUser(data: MatchAuditionRankResponse?) {
        // Status 3 with no rank for the user hides the rank area and the bottom summary, then
        // returns early. A rank from 1 to 3 gets its own badge. A rank of 4 or more, e.g. 12,
        // shows the generic badge and writes "12" into txt_match_rank. A rank of 0 or below
        // matches no case and leaves the badge unchanged.
        if(data?.matchStatus == 3) {
            if(data?.student?.rank == null){
                ll_bg.visibility = View.GONE
                txt_match_name.visibility = View.GONE
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                ll_bottom_view.visibility = View.GONE
                return
            }
            when (data?.student?.rank) {
                1 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
                2 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
                3 -> iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
                in 4..Int.MAX_VALUE -> {
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                    ll_bg.visibility = View.VISIBLE
                    txt_match_rank.text = "${data?.student?.rank}"
                }
            }
        }else if(data?.matchStatus == 1){
            iv_user_rank.visibility = View.GONE
            ll_bottom_view.visibility = View.GONE
            ll_bg.visibility = View.GONE
            val layoutParams = fl_content.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0,DisplayUtil.dp2px(context,20.0f),0,0)
            fl_content.layoutParams = layoutParams
            return
        }else if(data?.matchStatus == 2){
            ll_bg.visibility = View.GONE
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
        }

        // Statuses 2 and 3, any other status and null data all reach this point. The bottom view
        // is shown and each non-null field of the student overwrites its text. A null field keeps
        // whatever text was there before.
        ll_bottom_view.visibility = View.VISIBLE
        data?.student?.also {
            it.rank?.let {
                tv_my_rank.text = "$it"
            }

            it.questionScores?.let {
                tv_my_score.text = "$it"
            }

            it.questionCount?.let {
                tv_question_count.text = "$it"
            }
        }?:let{
            ll_bottom_view.visibility = View.VISIBLE
            tv_my_rank.text = "一"
            tv_my_score.text = "一"
            tv_question_count.text = "一"
        }
    }

    /**
     * 更新第几个item,平滑移动
     * @param scrollPos
     */
    private fun updatePos(scrollPos: Int) {
        // Any exception from starting the scroll is printed, so a failed scroll leaves the list
        // where it is.
        try {
            val smoothScroller = EndSmoothScroller(this)
            smoothScroller.targetPosition = scrollPos
            contentView?.layoutManager?.startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun requestCongratulationsDialog(){
        // No user means no user id for the path, so the request is skipped.
        if(UserManager.getInstance().isEmpty)
            return
        val path = "/api/v1/match/student/${UserManager.getInstance().getUserId()}/final/popup"
        val params = mapOf("matchId" to matchId)
        showLoader()
        val baseBrushApi = BaseBrushApiImpl()
        // The first argument is passed through as it stands. The result is parsed as
        // MatchDialogResponse, and a null body shows nothing.
        baseBrushApi.getRequest("SA101010", path, params, object: AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                data?.let {
                    showCongratulationsDialog(it)
                }
            }
            // A failure saves no record, so the next refresh that meets the conditions requests
            // the popup again.
            override fun onError(bean: RequestFailBean)  {
                closeLoader()
                Utils.httpFailed(this@CptAuditionRankActivity, bean)
            }
        })
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse){
        val dialog = CongratulationsDialog()
        dialog.setData(matchName ,data)
        dialog.show(supportFragmentManager)
        // The record is saved after the dialog is shown. From then on, the check in onSuccess
        // keeps this match from requesting the popup again.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
