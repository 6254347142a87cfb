/*
 * Shows the ranking list for one match round, with the current user's own result summed up in a
 * header image and a bottom bar. initView reads the pattern, matchId and roundNum from the intent
 * and sets up the list. The refresh listener set in initListener calls getOnlineData, which picks
 * the round-rank or final-rank endpoint by pattern and passes the returned list to bindDataList.
 * bindDataList reorders knockout results, finds the current user, sets the header and bottom bar,
 * picks a name-column mode for the adapter and then completes the refresh. After a successful
 * load, a congratulations popup is requested for the match until one has been shown and recorded
 * through PaperDBManager.
 */
package com.xh.abrustu.biology.competition.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.biology.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.biology.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.utils.EndSmoothScroller
import com.xh.abrustu.math.R.layout
import com.xh.abrustu.math.R.mipmap
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.view.util.DisplayUtil
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

class CptMatchRankActivity : BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {
    /**
     * Stays empty unless both matchId and roundNum extras are present, and is sent as is in every
     * request.
     */
    private var matchId = ""
    private var roundNum = 0
    /**
     * Decides the endpoint, the knockout reordering and which score, time and bottom views are
     * hidden. It keeps this default when the intent has no pattern extra.
     */
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL
    /**
     * Set in bindDataList to 1, 2 or 3 from how many distinct school and class ids the list holds,
     * then handed to the adapter.
     */
    private var itemType = 1
    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    /**
     * Reset at the start of each bind, so a refresh whose list lacks the user does not keep the
     * previous row.
     */
    private var currentUser: MatchRankResponse? = null

    override fun createAdapter(): IListAdapter<MatchRankResponse?> {
        // The reference is kept so that bindDataList can push itemType and pattern into the
        // adapter before rows are bound.
        cptMatchRankAdapter = CptMatchRankAdapter(context)
        return cptMatchRankAdapter!!
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }
        // Both extras are required; with only one of them, matchId stays empty and roundNum stays
        // 0. The name is looked up in the local database, and the layout text is left unchanged if
        // no match is found.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum", 0)
            val match = MatchUtils.getMatchFromDb(matchId)
            if (match != null)
                findViewById<FontTextView>(R.id.txt_match_name).text = match.matchName
        }
        // The bottom bar is hidden here and again in bindDataList, because binding the current
        // user can make it visible.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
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
        setOnRefreshListener {
            getOnlineData()
        }
        // Acts only when scrolling stops: the back-to-top button shows when the first visible row
        // is not position 0 and the adapter list is non-empty.
        findViewById<RecyclerView>(R.id.contentView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        //滑到顶部
                        findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                    } else {
                        if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
                        }
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.iv_top).setOnClickListener { updatePos(0) }
    }

    /**
     * Every branch calls closeLoader. Without a user id, refreshComplete(null) still ends the
     * pull-to-refresh state.
     */
    private fun getOnlineData() {
        showLoader()
        val userId = UserManager.getInstance().userId
        if (!userId.isNullOrEmpty()) {
            val request = CptMatchRankRequest(userId.toLong(), matchId, roundNum)
            val listener: AbstractOnApiListener<RoundRankResponse?> = object : AbstractOnApiListener<RoundRankResponse?>() {
                override fun onSuccess(t: RoundRankResponse?) {
                    closeLoader()
                    // These views are shown before binding, because bindDataList may hide them
                    // again depending on the user's status.
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE
                    bindDataList(t?.matchRankResponseList)
                    // The record is written only when the dialog is actually shown, so an empty
                    // popup response leaves it unrecorded and the next successful load asks again.
                    if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) {
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(requestFailBean: RequestFailBean) {
                    // Gives the content frame the same 20dp top margin that bindDataList applies
                    // to an empty list.
                    refreshController.refreshComplete(null)
                    val layoutParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
                    findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
                    closeLoader()
                    Utils.httpFailed(this@CptMatchRankActivity, requestFailBean)
                }
            }
            // The final-rank call takes only matchId, so roundNum is not sent in knockout mode.
            if (pattern != TdConfig.PATTERN_KNOCKOUT) {
                CptGameApiImpl.getCptGameApi().getMatchRank(request, listener)
            } else {
                CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, listener)
            }
        } else {
            refreshController.refreshComplete(null)
            closeLoader()
        }
    }

    private fun bindDataList(responseList: MutableList<MatchRankResponse?>?) {
        var newResponseList = responseList ?: mutableListOf()
        if (newResponseList.isNotEmpty()) {
            // 淘汰赛：有名次的按名次升序在前，无名次的排在后面
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                val failList: MutableList<MatchRankResponse?> = mutableListOf()
                val winnerList: MutableList<MatchRankResponse?> = mutableListOf()
                newResponseList.forEach { rankBean ->
                    if (rankBean!!.rank <= 0) {
                        failList.add(rankBean)
                    } else {
                        winnerList.add(rankBean)
                    }
                }
                // sortBy is stable, and a list of one or zero winners needs no sort.
                if (winnerList.size > 1) {
                    winnerList.sortBy { it!!.rank }
                }
                winnerList.addAll(failList)
                newResponseList = winnerList
            }
        }
        // Sets count distinct values, and a null id counts as one value, which drives the column
        // choice further down.
        val schoolIds: MutableSet<Int?> = mutableSetOf()
        val locationIds: MutableSet<Int?> = mutableSetOf()
        currentUser = null
        newResponseList.forEach{
            schoolIds.add(it!!.schoolId)
            locationIds.add(it.classId)
            // The student id is compared against the user id converted to Int. If several rows
            // match, the last one becomes currentUser, but every matching row is flagged as the
            // user's own for the adapter.
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                it.setUserOwnData(true)
            }
        }
        currentUser?.also {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_my_rank).text = it.rank.toString() + ""
            findViewById<FontTextView>(R.id.tv_my_score).text = it.score.toString() + ""
            val timeConsuming = it.timeConsuming
            findViewById<FontTextView>(R.id.tv_my_time).text = TimeUtil.getFormatTimeLength3(timeConsuming)
            // Ranks 1 to 3 get their own images. Ranks above 3 get a generic image plus the number
            // shown in ll_bg. A rank of 0 or below leaves the image as it was.
            if (it.rank == 1) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_one)
            } else if (it.rank == 2) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_two)
            } else if (it.rank == 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_three)
            } else if (it.rank > 3) {
                findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.txt_match_rank).text = it.rank.toString() + ""
            }

            // These statuses override the rank-based header. Statuses 3 and 4 hide the rank badge,
            // the name and the bottom bar and set their own image. Status 2 does the same only
            // when rank is -3, and any other status keeps the rank-based header.
            it.promotionStatus?.also { status ->
                when (status) {
                    3 -> {
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                        findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_weicansai_status)
                        findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                    }
                    4 -> {
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                        findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_qisai)
                        findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                    }
                    2 -> {
                        if (it.rank == -3)  {
                            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_quancuo)
                            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                        }
                    }
                }
            }
        } ?: run {
            // When the user is not in the list, the header falls back to the same image and hidden
            // views as status 3.
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(mipmap.saishi_bangdan_weicansai_status)
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        // More than one school id gives itemType 2 with a school title. Otherwise, more than one
        // class id gives itemType 3. Otherwise the result is itemType 1 with the title hidden. For
        // example, rows from one school across two classes give itemType 3.
        with(findViewById<TextView>(R.id.tv_name_title)) {
            visibility = View.VISIBLE
            if (schoolIds.size > 1) {
                itemType = 2
                text = "学校"
            } else if (locationIds.size > 1) {
                itemType = 3
                text = "班级"
            } else {
                itemType = 1
                visibility = View.GONE
            }
        }
        // This must run before refreshComplete, so that the new rows are bound with the current
        // mode and pattern.
        cptMatchRankAdapter?.itemType = itemType
        cptMatchRankAdapter?.setPattern(pattern)
        // An empty list hides the rank image and pushes the content frame down by 20dp, matching
        // the error path.
        if (Utils.isListEmpty(newResponseList)) {
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            val layoutParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams
        }
        // In knockout mode this always wins over the visibility set for currentUser above.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        // The reordered list is passed, not the raw response, so knockout rows appear in the order
        // built above.
        refreshController.refreshComplete(newResponseList)
    }

    override fun getLayoutId(): Int {
        return layout.activity_cpt_match_rank
    }

    /**
     * Any exception from the smooth scroll is printed and swallowed, so a failed scroll leaves the
     * list where it is.
     */
    private fun updatePos(scrollPos: Int) {
        try {
            val linearSmoothScroller = EndSmoothScroller(this)
            linearSmoothScroller.targetPosition = scrollPos
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(linearSmoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestCongratulationsDialog() {
        // No popup is requested without a logged-in user. The request is a GET carrying matchId as
        // its only parameter.
        if (UserManager.getInstance().isEmpty) return
        val url = "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup"
        val params = mapOf(Pair("matchId", matchId))
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", url, params, object : AbstractOnApiListener<MatchDialogResponse?>() {
            override fun onSuccess(t: MatchDialogResponse?) {
                closeLoader()
                // A null response shows nothing and writes no record.
                t?.run { showCongratulationsDialog(this) }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptMatchRankActivity, bean)
            }
        })
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        CongratulationsDialog().apply {
            // The dialog takes its title from the header text, which initView filled from the
            // local match record, or an empty string if that text is null.
            setData(findViewById<FontTextView>(R.id.txt_match_name).text?.toString() ?: "", data)
            show(supportFragmentManager)
        }
        // The record is saved right after show is called, so later loads of this match skip the
        // popup request.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
