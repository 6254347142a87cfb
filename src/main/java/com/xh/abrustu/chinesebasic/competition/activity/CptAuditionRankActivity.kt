/*
 * Shows a ranked list of students for one match whose id and name arrive as intent extras. Each
 * pull-to-refresh fetches the audition list, sorts it by rank, hands it to the refresh controller,
 * and then fills a header and footer with the current user's standing. The content of those
 * depends on the match status. When the status is 3, the list is non-empty and no dialog record
 * exists for this match, a second request loads data for a congratulations dialog, which is then
 * shown and recorded under the match id. A scroll listener shows or hides a back-to-top button
 * that smooth-scrolls to the first row.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinesebasic.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.chinesebasic.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.chinesebasic.competition.view.CongratulationsDialog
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

class CptAuditionRankActivity: BaseRefreshRecyclerControllerActivity<StudentList>() {

    // Assigned in createAdapter, so it must not be read before the base class has asked for the
    // adapter.
    private lateinit var cptRankAdapter: CptMatchAuditionRankAdapter
    // Used as the parameter of both requests and as the key for the dialog record.
    private var matchId: String = ""
    private var matchName: String = ""

    override fun createAdapter(): IListAdapter<StudentList> {
        cptRankAdapter = CptMatchAuditionRankAdapter(context)
        return cptRankAdapter
    }

    override fun initView() {
        super.initView()
        // The non-null assertions throw if the starting intent lacks either extra.
        matchId = intent.getStringExtra("matchId")!!
        matchName = intent.getStringExtra("matchName")!!
        txt_match_name.text = matchName
        (getRefreshController().contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        getRefreshController().setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }
        // Every refresh issues a new request, and all result handling happens in its callbacks.
        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId, object : AbstractOnApiListener<MatchAuditionRankResponse>() {
                override fun onSuccess(data: MatchAuditionRankResponse?) {
                    closeLoader()
                    txt_match_name.visibility = View.VISIBLE
                    iv_user_rank.visibility = View.VISIBLE
                    // Sorts in place in ascending rank order. Lists with fewer than two entries
                    // are left as they are.
                    data?.studentList?.let {
                        if(it.size > 1){
                            it.sortBy { it.rank }
                        }
                    }
                    // A null list is passed through to the controller unchanged.
                    refreshController.refreshComplete(data?.studentList)
                    updateCurUser(data)
                    val isDone = data?.matchStatus == 3
                    val isNotShow =
                        !PaperDBManager.isMatchCongratulationsDialogShowed(matchId)
                    // Judged from the whole list rather than from the user, so an empty or missing
                    // list blocks the dialog request.
                    val isNotJoin = (data?.studentList == null || data.studentList.isEmpty())
                    if (isDone && isNotShow && !isNotJoin) {
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    // The failure is reported with a generic Exception that carries no details
                    // from the request.
                    refreshController.refreshError(Exception())
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
        }

        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val firstPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Only the idle state is handled, so the button changes only after scrolling
                // stops.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //显示回顶部按钮
                        if (firstPosition == 0) {
                            iv_top.visibility = View.GONE
                        } else {
                            // Example: the list stops with row 5 first visible. If the adapter's
                            // list has entries, the button shows. If the list is empty, it stays
                            // hidden.
                            if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                                iv_top.visibility = View.VISIBLE
                            } else {
                                iv_top.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        })
        iv_top.setOnClickListener {
            updatePos(0)
        }
    }

    // Status 3 picks a badge by rank. A missing rank hides the name, the rank box and the footer,
    // then returns early. Status 1 hides the badge and footer, moves the content down and returns.
    // Status 2 shows the in-progress badge. Any other status, including null data, skips straight
    // to the footer code.
    private fun updateCurUser(data: MatchAuditionRankResponse?) {
        val isDone = data?.matchStatus == 3
        if (isDone) {
            if (data?.student?.rank != null) {
                if (data.student?.rank == 1) {
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
                } else if (data.student?.rank == 2){
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
                } else if (data.student?.rank == 3){
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
                } else {
                    // The elvis operator binds tighter than the comparison, so this reads as (rank
                    // ?: 0) > 3. For example, rank 7 shows the generic badge with "7". Ranks of 0
                    // or below change nothing here.
                    if (data.student?.rank?.toInt() ?: 0 > 3){
                        iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                        ll_bg.visibility = View.VISIBLE
                        txt_match_rank.text = data.student?.rank.toString()
                    }
                }
            } else {
                ll_bg.visibility = View.GONE
                txt_match_name.visibility = View.GONE
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                ll_bottom_view.visibility = View.GONE
                return
            }
        } else {
            if (data?.matchStatus == 1) {
                iv_user_rank.visibility = View.GONE
                ll_bottom_view.visibility = View.GONE
                ll_bg.visibility = View.GONE

                // The cast requires fl_content to sit inside a RelativeLayout. The 20dp top margin
                // is converted to pixels.
                var params = fl_content.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
                fl_content.layoutParams = params
                return
            } else if (data?.matchStatus == 2) {
                ll_bg.visibility = View.GONE
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_jinxingzhong)
            }
        }
        // Reached for status 3 with a rank, for status 2, and for every other status.
        ll_bottom_view.visibility = View.VISIBLE
        // Each field is only overwritten when its value is non-null, so text from an earlier
        // refresh can remain.
        if (data?.student != null) {
            data.student?.rank?.let {
                tv_my_rank.text = it.toString()
            }
            data.student?.questionScores?.let {
                tv_my_score.text = it.toString()
            }
            data.student?.questionCount?.let {
                tv_question_count.text = it.toString()
            }
        } else {
            ll_bottom_view.visibility = View.VISIBLE
            // "一" is used as the placeholder when the response has no student.
            tv_my_rank.text = "一"
            tv_my_score.text = "一"
            tv_question_count.text = "一"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_rank
    }

    private fun updatePos(scrollPos: Int) {
        // Any exception from starting the scroll is printed and swallowed.
        try {
            val scroller = EndSmoothScroller(this)
            scroller.targetPosition = scrollPos

            contentView?.layoutManager?.startSmoothScroll(scroller)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求祝贺弹窗
     */
    private fun requestCongratulationsDialog() {
        // With no logged-in user, nothing is requested and nothing is recorded, so later refreshes
        // will try again.
        if (UserManager.getInstance().isEmpty()) return
        // The user id is embedded in the path, and the match id goes in the query parameters.
        val url = "/api/v1/match/student/${UserManager.getInstance().getUserId()}/final/popup"
        val params = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010",
            url,
            params,
            object : AbstractOnApiListener<MatchDialogResponse>() {
                override fun onSuccess(data: MatchDialogResponse?) {
                    closeLoader()
                    // A null body shows nothing and saves no record, so the dialog can be
                    // requested again on the next refresh.
                    data?.let {
                        showCongratulationsDialog(it)
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, bean)
                }
            })
    }

    /**
     * 展示祝贺弹窗
     */
    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        // The record is saved under matchId right after show is called, whether or not the user
        // interacts with the dialog. It is the same key the refresh handler passes to
        // isMatchCongratulationsDialogShowed.
        val congratulationsDialog = CongratulationsDialog()
        congratulationsDialog.setData(matchName, data)
        congratulationsDialog.show(this.supportFragmentManager)
        // 记录已展示
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
