/*
 * Shows one round's ranking list for a competition, or the final standings in knockout mode,
 * inside the pull-to-refresh list that the base activity provides. initView reads pattern, matchId
 * and roundNum from the intent and sets up the static header, and initListener wires each refresh
 * to getOnlineData. getOnlineData fetches the ranks and passes them to bindDataList. bindDataList
 * orders knockout entries, finds the signed-in student's row to fill the bottom "my rank" bar and
 * badge, chooses the name-column kind, and hands the list to the refresh controller. After a
 * successful load, a congratulations popup is requested until one has been shown for this match,
 * and showing it records the match so later loads skip the request.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.chinesebasic.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.chinesebasic.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.view.util.DisplayUtil

class CptMatchRankActivity : BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {
    /**
     * Stays empty unless the intent carries both matchId and roundNum; it feeds the rank request,
     * the popup query and the shown-popup record.
     */
    private var matchId: String = ""
    /**
     * Defaults to 0 when the intent gives no round.
     */
    private var roundNum = 0
    /**
     * Compared with TdConfig.PATTERN_KNOCKOUT throughout to choose the final-rank request,
     * knockout ordering and the hidden score, time and bottom views.
     */
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL
    /**
     * Recomputed on every bindDataList call and copied into the adapter before the list is bound.
     */
    private var itemType = 1    //1 普通 2 学校 3 班级
    /**
     * Assigned in createAdapter and null until then, so the adapter setters in bindDataList are
     * skipped if no adapter has been created.
     */
    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    /**
     * Reset to null at the start of each bind so a row from an earlier load cannot keep the bottom
     * bar visible.
     */
    private var currentUser: MatchRankResponse? = null
    override fun getLayoutId(): Int = R.layout.activity_cpt_match_rank

    override fun initView() {
        super.initView()
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            this.matchId = intent.getStringExtra("matchId") as String
            this.roundNum = intent.getIntExtra("roundNum", 0)
            // The title comes from the locally stored match; with no stored record the title keeps
            // its layout text.
            val pkMatch: PKMatch? = MatchUtils.getMatchFromDb(matchId)
            pkMatch?.let {
                findViewById<FontTextView>(R.id.txt_match_name).text = pkMatch.matchName
            }
        }
        if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {  // 淘汰赛没有分数、用时，没有排名我的排名
            findViewById<TextView>(R.id.tv_score).visibility = View.GONE
            findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Every pull-to-refresh starts a new network load of the whole list.
        setOnRefreshListener { getOnlineData() }
        /**
         * 滑动监听 顶部图标显示&隐藏
         */
        (findViewById<RecyclerView>(R.id.contentView)).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager
                        ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager")
                // The cast relies on the LinearLayoutManager installed in initView.
                val findFirstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Visibility is only re-evaluated once scrolling settles, not during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (findFirstVisibleItemPosition == 0) {
                        findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                    } else {
                        // A first visible position above 0 still keeps the button hidden when the
                        // adapter list is empty.
                        if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        }
                    }
                }
            }
        })
        /**
         * 点击 返回顶部
         */
        findViewById<ImageView>(R.id.iv_top).setOnClickListener {
            // Smooth-scrolls back to the first row; the scroll listener hides the button once the
            // list comes to rest there.
            updatePos(0)
        }
    }

    private fun getOnlineData() {
        // Each branch below closes this loader: the error callback, the success callback and the
        // no-user branch.
        showLoader()
        val userId = UserManager.getInstance().userId
        // Without a user id no request is sent; refreshComplete(null) just ends the refresh state.
        if (!userId.isNullOrEmpty()) {
            val request = CptMatchRankRequest(userId.toLong(), matchId, roundNum)
            val listener = object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onError(bean: RequestFailBean) {
                    // Ends the refresh with no data, then pushes the content down by 20dp, the
                    // same layout bindDataList uses for an empty result; the cast requires
                    // fl_content to sit in a RelativeLayout.
                    refreshController.refreshComplete(null)
                    val layoutParams: ViewGroup.LayoutParams? = findViewById<FrameLayout>(R.id.fl_content).layoutParams
                    if (layoutParams == null)
                        throw NullPointerException("null cannot be cast to non-null type android.widget.RelativeLayout.LayoutParams")
                    (layoutParams as RelativeLayout.LayoutParams).setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
                    findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
                    closeLoader()
                    Utils.httpFailed(this@CptMatchRankActivity, bean)
                }

                override fun onSuccess(data: RoundRankResponse?) {
                    closeLoader()
                    // The title and badge are made visible first; bindDataList may hide them again
                    // depending on the user's row.
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE
                    bindDataList(data?.matchRankResponseList)
                    // The shown record is saved only in showCongratulationsDialog, so a failed or
                    // empty popup request is retried on the next successful load.
                    if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) { //  该比赛弹窗没展示过
                        requestCongratulationsDialog()
                    }
                }
            }
            // 淘汰赛查询最终排名，其余按轮次查询
            if (TdConfig.PATTERN_KNOCKOUT == null || pattern != TdConfig.PATTERN_KNOCKOUT) {
                CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
            } else {
                // The final-rank call takes only matchId, so roundNum has no effect in knockout
                // mode.
                CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, listener)
            }
        } else {
            refreshController.refreshComplete(null)
            closeLoader()
        }
    }

    /**
     * Receives the server list, which may be null; null and empty both end as an empty list passed
     * to refreshComplete.
     */
    private fun bindDataList(list: MutableList<MatchRankResponse>?) {
        var resultList: MutableList<MatchRankResponse> = list ?: mutableListOf()
        if (resultList.isEmpty()) {
            resultList = mutableListOf()
        } else {
            // 淘汰赛：有名次的按名次排序，无名次的排在后面
            if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {
                val rankList: MutableList<MatchRankResponse> = mutableListOf()
                val noRankList: MutableList<MatchRankResponse> = mutableListOf()
                // Entries with rank 0 or below count as unranked. Example: ranks [3, 0, 1, -3]
                // become [1, 3, 0, -3], with unranked rows kept in their original relative order
                // because sortBy is stable.
                for (rank in resultList) {
                    if (rank.rank <= 0) {
                        noRankList.add(rank)
                    } else rankList.add(rank)
                }
                if (rankList.size > 1) {
                    rankList.sortBy { it.rank }
                }
                rankList.addAll(noRankList)
                resultList = rankList
            }
        }

        // Distinct ids, null included, decide the name column below. Example: rows with one
        // schoolId but two classIds give sizes 1 and 2, so itemType becomes 3.
        val schoolIdList: LinkedHashSet<Any?> = linkedSetOf()
        val classIdList: LinkedHashSet<Any?> = linkedSetOf()
        currentUser = null
        resultList.forEach {
            schoolIdList.add(it.schoolId)
            classIdList.add(it.classId)
            // Compares studentId with the user id truncated to Int; if several rows match, the
            // last one becomes currentUser, and each match is flagged through isUserOwnData.
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                it.isUserOwnData = true
            }
        }
        currentUser?.let {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_my_rank).text = it.rank.toString()
            findViewById<FontTextView>(R.id.tv_my_score).text = it.score.toString()
            val curConsuming = it.timeConsuming
            val time = TimeUtil.getFormatTimeLength3(curConsuming)
            findViewById<FontTextView>(R.id.tv_my_time).text = time
            // Ranks 1 to 3 get their own images; above 3 a generic image is used and the number is
            // written into ll_bg; rank 0 or below leaves the image unchanged.
            if (it.rank == 1) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (it.rank == 2) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (it.rank == 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (it.rank > 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.txt_match_rank).text = it.rank.toString()
            }
            // Status 3, status 4, or status 2 with rank -3 all hide the rank background, title and
            // bottom bar and swap in a status image; any other status keeps the rank display set
            // above.
            if (it.promotionStatus != null) {
                if (it.promotionStatus == 3) { // 出局选手
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                } else if (it.promotionStatus == 4) { // 未晋级选手(未参赛，准备参赛)
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_qisai)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                } else if (it.promotionStatus == 2 && it.rank == -3) { // 结束比赛 (晋级选手)
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_quancuo)
                    findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                }
            }
        } ?: kotlin.run {
            // With no row for the user, the same hidden state as status 3 is applied.
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
        // School differences are checked before class differences, so a list spanning two schools
        // shows the school column even if classes also differ.
        if (schoolIdList.size > 1) {
            itemType = 2
            findViewById<TextView>(R.id.tv_name_title).text = "学校"
        } else if (classIdList.size > 1) {
            itemType = 3
            findViewById<TextView>(R.id.tv_name_title).text = "班级"
        } else {
            itemType = 1
            findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
        }

        // Set before refreshComplete so rows are bound with the new column kind and pattern.
        cptMatchRankAdapter?.itemType = itemType
        cptMatchRankAdapter?.setPattern(pattern)
        // An empty result hides the badge and applies the 20dp top margin, matching the error
        // layout.
        if (Utils.isListEmpty(resultList)) {
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            val layoutParams: ViewGroup.LayoutParams? = findViewById<FrameLayout>(R.id.fl_content).layoutParams
            if (layoutParams == null)
                throw NullPointerException("null cannot be cast to non-null type android.widget.RelativeLayout.LayoutParams")
            (layoutParams as RelativeLayout.LayoutParams).setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
        }
        // Runs after the user-row handling because that code can make the bottom bar visible
        // again.
        if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {  // 淘汰赛"我的"无法展示
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        refreshController.refreshComplete(resultList)
    }

    override fun createAdapter(): IListAdapter<MatchRankResponse> {
        // A reference is kept so bindDataList can update itemType and pattern on later loads.
        cptMatchRankAdapter = CptMatchRankAdapter(context)
        return cptMatchRankAdapter!!
    }

    /**
     * Uses EndSmoothScroller to target scrollPos; any exception is printed and the scroll is
     * dropped.
     */
    private fun updatePos(scrollPos: Int) {
        try {
            val endSmoothScroller = EndSmoothScroller(this)
            endSmoothScroller.targetPosition = scrollPos
            findViewById<RecyclerView>(R.id.contentView)?.let {
                it.layoutManager?.startSmoothScroll(endSmoothScroller)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 恭喜弹窗 查询接口是否展示 */
    private fun requestCongratulationsDialog() {
        // No popup request is made without a signed-in user.
        if (UserManager.getInstance().isEmpty) return
        // The user id goes into the path and matchId is passed as a parameter in the map.
        val url = "/api/v1/match/student/".plus(UserManager.getInstance().userId).plus("/final/popup")
        val map = mapOf<String, String>("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", url, map, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // A null response shows nothing and saves no record, so the request repeats on
                // later loads.
                data?.let {
                    showCongratulationsDialog(it)
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)
            }
        })
    }

    private fun showCongratulationsDialog(matchDialogResponse: MatchDialogResponse) {
        val congratulationsDialog = CongratulationsDialog()
        // The dialog title is read from the match-name view, whose text remains even when that
        // view has been hidden; a null text gives an empty title.
        congratulationsDialog.setData(findViewById<FontTextView>(R.id.txt_match_name).text?.toString()
                ?: "", matchDialogResponse)
        congratulationsDialog.show(supportFragmentManager)
        // The record is written only after show, so the popup is not requested again for this
        // match.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId) // 该比赛弹窗已展示，记录起来
    }
}
