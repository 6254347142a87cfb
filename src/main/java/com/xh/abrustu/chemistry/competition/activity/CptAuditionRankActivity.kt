/*
 * Shows a match's audition ranking in a pull-to-refresh list, plus a header and bottom bar with
 * the current user's own placing. Each refresh calls auditionList with the matchId taken from the
 * intent, sorts the students by rank and passes them to the refresh controller. updateCurUser then
 * changes the header image and bottom-bar fields according to matchStatus. When the status is 3,
 * the list is non-empty and PaperDBManager holds no record for this matchId, a second request
 * loads popup data, and showCongratulationsDialog shows it and saves the record, so the dialog
 * appears at most once per match. A scroll listener shows a back-to-top button, and tapping it
 * smooth-scrolls to row 0.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.math.R as MathR
import com.xh.abrustu.chemistry.competition.adapter.CptMatchAuditionRankAdapter
import com.xh.abrustu.chemistry.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.chemistry.competition.view.CongratulationsDialog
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

class CptAuditionRankActivity: BaseRefreshRecyclerControllerActivity<StudentList>() {
    /**
     * Empty until initView fills it from the intent; it keys both the list request and the saved
     * dialog record.
     */
    public var matchId = ""
    private var cptRankAdapter:CptMatchAuditionRankAdapter? = null
    private var matchName = ""
    /**
     * The adapter is kept in a field and also returned to the base class, which owns the list
     * data.
     */
    override fun createAdapter(): IListAdapter<StudentList> {
        cptRankAdapter = CptMatchAuditionRankAdapter(context)
        return cptRankAdapter as CptMatchAuditionRankAdapter
    }

    override fun initView() {
        super.initView()
        // The !! on both extras means the activity throws if it is started without matchId or
        // matchName.
        matchId = intent.getStringExtra("matchId")!!
        matchName = intent.getStringExtra("matchName")!!
        findViewById<FontTextView>(R.id.txt_match_name).text = matchName
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Every pull reloads the whole list with a loader showing; there is no paging.
        setOnRefreshListener {
            showLoader()
            CptGameApiImpl.getCptGameApi().auditionList(matchId, object : AbstractOnApiListener<MatchAuditionRankResponse>() {
                override fun onSuccess(listResponse: MatchAuditionRankResponse?) {
                    closeLoader()
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE
                    listResponse?.studentList?.let {
                        if (it.size > 1) {
                            // Sorts the response list in place, ascending by rank, e.g. ranks
                            // 3,1,2 become 1,2,3, before the list reaches the controller.
                            it.sortBy { obj -> obj.rank }
                        }
                    }
                    // Receives null when the response or its list is null.
                    refreshController.refreshComplete(listResponse?.studentList)
                    updateCurUser(listResponse)
                    //第一次开始请求弹窗数据
                    val isFinished = listResponse?.matchStatus == 3
                    // Read per matchId, so each match has its own shown-once flag.
                    val isNotRecord = !PaperDBManager.isMatchCongratulationsDialogShowed(matchId)
                    if (isFinished && isNotRecord) {
                        // An empty finished list skips the dialog and saves no record, so later
                        // refreshes check again.
                        if (!listResponse?.studentList.isNullOrEmpty()) {
                            requestCongratulationsDialog()
                        }
                    }
                }

                override fun onError(requestFailBean: RequestFailBean) {
                    // Fails the refresh with a generic exception, then leaves error display to the
                    // shared handler.
                    refreshController.refreshError(Exception())
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionRankActivity, requestFailBean)
                }
            })
        }
        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPos = linearLayoutManager.findFirstVisibleItemPosition()
                // Acts only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstPos == 0) {
                        findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        return
                    } else if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                        findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                    }
                }

            }
        })

        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            updatePos(0)
        }

    }

    /**
     * Example traces: status 3 with no rank hides the header, name and bottom bar and returns;
     * rank 2 shows the second-place image; rank 7 shows the generic image and "7" in ll_bg. Status
     * 1 hides the rank parts, sets a 20dp top margin and returns. Status 2, any other status, or a
     * null response falls through to fill the bottom bar.
     */
    private fun updateCurUser(listResponse: MatchAuditionRankResponse?) {
        if (listResponse != null && listResponse.matchStatus == 3) { //比赛结束
            if (listResponse?.student?.rank == null) { //未参赛
                findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_weicansai_status)
                findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                return
            }
            when {
                listResponse?.student?.rank == 1 -> findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_one)
                listResponse?.student?.rank == 2 -> findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_two)
                listResponse?.student?.rank == 3 -> findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_three)
                else -> listResponse?.student?.rank?.let {
                    // A rank of 0 or below lands here and changes nothing.
                    if (it > 3) { //四名开始才是有排名 前三个名字都在了就不需要显示了
                        findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_other)
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.txt_match_rank).text =
                            listResponse?.student?.rank.toString()
                    }
                }
            }
        } else if (listResponse != null && listResponse.matchStatus == 1) { //未开始
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            // The cast requires fl_content to sit in a RelativeLayout; any other parent throws
            // ClassCastException.
            val layoutParams =
                findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            // The other three margins are reset to 0 along with the 20dp top margin.
            layoutParams.setMargins(0, DisplayUtil.dp2px(context, 20F), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
            return
        } else if (listResponse != null && listResponse.matchStatus == 2) { //进行中
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(MathR.mipmap.saishi_bangdan_jinxingzhong)
        }
        // Reached for status 3 with a rank, status 2, any other status, or a null response.
        findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility =
            View.VISIBLE
        // Each field is written only when its value is non-null; otherwise the view keeps its
        // previous text.
        if (listResponse?.student != null) {
            listResponse?.student?.rank?.let {
                findViewById<FontTextView>(R.id.tv_my_rank).text =
                    listResponse?.student?.rank.toString()
            }
            listResponse?.student?.questionScores?.let {
                findViewById<FontTextView>(R.id.tv_my_score).text =
                    listResponse?.student?.questionScores.toString()
            }
            listResponse?.student?.questionCount?.let {
                findViewById<FontTextView>(R.id.tv_question_count).text =
                    listResponse?.student?.questionCount.toString()
            }
        } else { //未参赛
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility =
                View.VISIBLE
            findViewById<FontTextView>(R.id.tv_my_rank).text = "一"
            findViewById<FontTextView>(R.id.tv_my_score).text = "一"
            findViewById<FontTextView>(R.id.tv_question_count).text = "一"
        }
    }

    /**
     * Exceptions from building or starting the scroller are printed rather than thrown, so a
     * failed jump to the top never ends the activity.
     */
    private fun updatePos(scrollPos: Int) {
        try {
            val rvPlayer = findViewById<RecyclerView>(R.id.contentView)
            val endSmoothScroller =
                EndSmoothScroller(
                    this
                )
            endSmoothScroller.setTargetPosition(scrollPos)
            if (rvPlayer != null) rvPlayer.layoutManager?.startSmoothScroll(
                endSmoothScroller
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestCongratulationsDialog() {
        // With no logged-in user it returns before any request or loader.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        // The user id goes into the path and matchId into the query parameters.
        var api =
            "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup"
        var params = mapOf<String, String>("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", api, params, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(dialogResponse: MatchDialogResponse?) {
                closeLoader()
                // A null response shows nothing and saves no record, so the next refresh of a
                // finished match asks again.
                dialogResponse?.let {
                    showCongratulationsDialog(it)
                }
            }

            override fun onError(requestFailBean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptAuditionRankActivity, requestFailBean)
            }
        })

    }

    private fun showCongratulationsDialog(dialogResponse: MatchDialogResponse) {
        var cptCongratulationsDialog = CongratulationsDialog()
        cptCongratulationsDialog.setData(matchName, dialogResponse)
        cptCongratulationsDialog.show(supportFragmentManager)
        // The record is saved only here, right after showing the dialog; this is the flag the
        // refresh callback checks.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    override fun getLayoutId(): Int {
        // The layout comes from the math module's resources, not from this module's R.
        return MathR.layout.activity_cpt_audition_rank
    }

}
