/*
 * Shows a match ranking list and highlights the signed-in student's own entry. initView reads the
 * pattern, matchId and roundNum extras. Each refresh calls getOnlineData, which uses the
 * final-rank endpoint for knockout and the round-rank endpoint for other patterns. On success,
 * bindDataList orders the entries, finds the user's row, sets the header badge, bottom bar and
 * name column, then passes the list to refreshController. After a successful load, and only while
 * PaperDBManager's check for matchId returns false, requestCongratulationsDialog fetches popup
 * data and showCongratulationsDialog shows it and saves a record for matchId.
 */
package com.xh.abrustu.englishword.competition.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.competition.adapter.CptMatchRankAdapter
import com.xh.abrustu.englishword.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.englishword.competition.view.CongratulationsDialog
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
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.view.util.DisplayUtil
import kotlinx.android.synthetic.main.activity_cpt_match_rank.*

/**
 * 赛事排行榜
 */
class CptMatchRankActivity : BaseRefreshRecyclerControllerActivity<MatchRankResponse>() {

    // Assigned in createAdapter and kept so bindDataList can push itemType and pattern into the
    // adapter before rows are bound.
    private var cptMatchRankAdapter: CptMatchRankAdapter? = null
    // Reset to null at the start of every bind, then set to the entry whose studentId matches the
    // signed-in user.
    private var currentUser: MatchRankResponse? = null
    // Sent with the round-rank request; stays 0 unless both matchId and roundNum extras are
    // present.
    private var roundNum: Int = 0
    private var matchId: String = ""
    // Knockout mode hides the score and time columns and the bottom bar, picks the final-rank
    // endpoint and sorts entries by rank.
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL
    // Recomputed on every bind from how many distinct school and class ids the list contains.
    private var itemType: Int = 1 // 1 -- 昵称；2-- 学校；3-- 班级

    override fun initView() {
        super.initView()

        // Overwritten only when the extra exists, so a missing extra leaves the integral default.
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra(
                "pattern",
                TdConfig.PATTERN_INTEGRAL
            )
        }
        // Both extras are needed together; if only one is present, neither is read and the fields
        // keep their defaults.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum", 0)
            // The match name comes from the local store; if nothing is stored for matchId, the
            // header keeps its layout text.
            val matchResponse = MatchUtils.getMatchFromDb(matchId)
            matchResponse?.let {
                txt_match_name.text = it.matchName
            }
        }
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            tv_score.visibility = View.GONE
            tv_time.visibility = View.GONE
            ll_bottom_view.visibility = View.GONE
        }

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
    }

    override fun initListener() {
        super.initListener()

        iv_back.setOnClickListener { finish() }
        // Every pull-to-refresh makes a new network request through getOnlineData.
        setOnRefreshListener {
            getOnlineData()
        }
        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                val layoutManager = rv.layoutManager as LinearLayoutManager
                val firstItemVisibilityPosition = layoutManager.findFirstVisibleItemPosition()
                // Visibility is decided only once scrolling has stopped, not during each scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Show the "back to top" button only when scrolled away from a non-empty list's top
                    if (firstItemVisibilityPosition == 0) {
                        iv_top.visibility = View.GONE
                    } else if (!Utils.isListEmpty(refreshController.listAdapter.list)) {
                        iv_top.visibility = View.VISIBLE
                    } else {
                        iv_top.visibility = View.GONE
                    }
                }
            }
        })
        // Smoothly scrolls back to the first row.
        iv_top.setOnClickListener { updatePos(0) }
    }

    override fun createAdapter(): IListAdapter<MatchRankResponse> {
        cptMatchRankAdapter = CptMatchRankAdapter(context)
        // The cast requires CptMatchRankAdapter to implement IListAdapter for MatchRankResponse.
        return cptMatchRankAdapter as IListAdapter<MatchRankResponse>
    }

    private fun getOnlineData() {
        showLoader()
        val userId = UserManager.getInstance().userId
        // With no user id, no request is sent; refreshComplete(null) still ends the refresh state
        // and the loader is closed.
        if (!userId.isNullOrEmpty()) {
            val matchRankRequest = CptMatchRankRequest(userId.toLong(), matchId, roundNum)
            val listener = object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    closeLoader()
                    // Shown again because an earlier bind may have hidden these header views for
                    // some promotion statuses.
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE
                    bindDataList(data?.matchRankResponseList)
                    // Checked after the list is bound, so the popup request starts only after the
                    // ranking is on screen.
                    if (!PaperDBManager.isMatchCongratulationsDialogShowed(
                            matchId
                        )
                    ) {
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    // Failure ends the refresh with no data and moves the content down 20dp, the
                    // same layout that bindDataList uses for an empty list.
                    refreshController.refreshComplete(null)
                    val newParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
                    newParams.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
                    findViewById<FrameLayout>(R.id.fl_content).layoutParams = newParams
                    closeLoader()
                    Utils.httpFailed(this@CptMatchRankActivity, bean)
                }
            }
            // The knockout request is keyed only by matchId; other patterns send user id, match id
            // and round number.
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, listener)
            } else {
                CptGameApiImpl.getCptGameApi().getMatchRank(matchRankRequest, listener)
            }
        } else {
            refreshController.refreshComplete(null)
            closeLoader()
        }
    }

    // Orders the entries, marks the user's own rows, updates the header and bottom views, chooses
    // the name column, then hands the list to the controller last.
    private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
        val responseList: List<MatchRankResponse>
        // A null or empty list still runs the rest of the method, so header and bottom views are
        // reset for the empty state.
        if (matchRankResponseList.isNullOrEmpty()) {
            responseList = ArrayList()
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            // Ranked entries sorted by rank first, unranked (rank <= 0) entries appended
            val tmpNotRankList = ArrayList<MatchRankResponse>()
            val tmpList = ArrayList<MatchRankResponse>()
            // Example: ranks [3, 0, 1, -3, 2] split into ranked [3, 1, 2] and unranked [0, -3];
            // sorting and appending give [1, 2, 3, 0, -3], with unranked rows in their original
            // order.
            matchRankResponseList.forEach {
                if (it.rank <= 0) {
                    tmpNotRankList.add(it)
                } else {
                    tmpList.add(it)
                }
            }
            // The let result is discarded; tmpList itself is sorted in place and extended.
            tmpList.let {
                if (it.size > 1) {
                    it.sortBy { it.rank }
                }
                it.addAll(tmpNotRankList)
                it
            }
            responseList = tmpList
        } else {
            responseList = matchRankResponseList
        }

        // Ids go into sets so only distinct values count, and a null id counts as one value;
        // schoolIds 5, 5, 7 give a size of 2.
        val schoolSet = mutableSetOf<Any?>()
        val classSet = mutableSetOf<Any?>()
        currentUser = null
        responseList.forEach {
            schoolSet.add(it.schoolId)
            classSet.add(it.classId)
            // Every matching entry is flagged as the user's own; if several match, the last one
            // becomes currentUser.
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                it.setUserOwnData(true)
            }
        }
        if (currentUser != null) {
            ll_bottom_view.visibility = View.VISIBLE
            tv_my_rank.text = "${currentUser!!.rank}"
            tv_my_score.text = "${currentUser!!.score}"
            val timeConsuming = currentUser!!.timeConsuming
            tv_my_time.text = TimeUtil.getFormatTimeLength3(timeConsuming)
            // Ranks 1 to 3 get medal images; ranks above 3 get the generic image plus the number
            // in ll_bg; rank 0 or below leaves the badge image unchanged.
            when (currentUser!!.rank) {
                1 -> {
                    findViewById<ImageView>(R.id.iv_user_rank)
                        .setImageResource(R.mipmap.saishi_bangdan_one)
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_user_rank)
                        .setImageResource(R.mipmap.saishi_bangdan_two)
                }
                3 -> {
                    findViewById<ImageView>(R.id.iv_user_rank)
                        .setImageResource(R.mipmap.saishi_bangdan_three)
                }
                else -> {
                    if (currentUser != null && currentUser!!.rank > 3) {
                        findViewById<ImageView>(R.id.iv_user_rank)
                            .setImageResource(R.mipmap.saishi_bangdan_other)
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.txt_match_rank).text = "${currentUser!!.rank}"
                    }
                }
            }
            // Statuses 3 and 4 always replace the badge image and hide the rank background, match
            // name and bottom bar; status 2 does this only when rank is -3; any other status keeps
            // the views set above.
            if (currentUser?.promotionStatus != null) {
                when (currentUser?.promotionStatus) {
                    3 -> {
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                        findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_user_rank)
                            .setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                        findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                    }
                    4 -> {
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                        findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_user_rank)
                            .setImageResource(R.mipmap.saishi_bangdan_qisai)
                        findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                    }
                    2 -> {
                        if (currentUser?.rank == -3) {
                            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_user_rank)
                                .setImageResource(R.mipmap.saishi_bangdan_quancuo)
                            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // With no own entry, the layout is the same as for promotion status 3.
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank)
                .setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_name_title).visibility = View.VISIBLE
        // School takes priority over class: schoolIds 1 and 2 give the school column even if
        // classes also differ; one school with two classes gives class; otherwise the nickname
        // type is used and the title is hidden.
        if (schoolSet.size > 1) {
            itemType = 2
            findViewById<TextView>(R.id.tv_name_title).text = "学校"
        } else if (classSet.size > 1) {
            itemType = 3
            findViewById<TextView>(R.id.tv_name_title).text = "班级"
        } else {
            itemType = 1
            findViewById<TextView>(R.id.tv_name_title).visibility = View.GONE
        }
        // Set before refreshComplete so rows bind with the current column type and pattern.
        cptMatchRankAdapter?.itemType = itemType
        cptMatchRankAdapter?.pattern = pattern
        // An empty list hides the rank badge and moves the content down 20dp, as in the error
        // path.
        if (Utils.isListEmpty(responseList)) {
            findViewById<ImageView>(R.id.iv_user_rank).visibility = View.GONE
            val newParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as RelativeLayout.LayoutParams
            newParams.setMargins(0, DisplayUtil.dp2px(context, 20f), 0, 0)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = newParams
        }
        // In knockout mode the bottom bar is always hidden, even after it was shown for the user's
        // own entry.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            findViewById<RelativeLayout>(R.id.ll_bottom_view).visibility = View.GONE
        }
        // The list is handed over last, after all header, bottom-bar and adapter state is set.
        refreshController.refreshComplete(responseList)
    }

    // Smoothly scrolls to scrollPos with EndSmoothScroller; returns without scrolling if there is
    // no layout manager, and any exception is only printed.
    private fun updatePos(scrollPos: Int) {
        try {
            val linearSmoothScroller = EndSmoothScroller(this)
            linearSmoothScroller.targetPosition = scrollPos
            val recyclerView = findViewById<RecyclerView>(R.id.contentView)
            val layoutManager = recyclerView?.layoutManager ?: return
            layoutManager.startSmoothScroll(linearSmoothScroller)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /*==========================恭喜你获得XX资格================================*/
    private fun requestCongratulationsDialog() {
        // Does nothing when no user is signed in.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        // The user id goes in the path, and matchId is sent as a request parameter.
        val url = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"
        val params = mapOf<String, String?>("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest(
            "SA101010",
            url,
            params,
            object : AbstractOnApiListener<MatchDialogResponse>() {
                override fun onSuccess(data: MatchDialogResponse?) {
                    closeLoader()
                    // Null data shows no dialog and saves no record, so the next successful load
                    // requests the popup again.
                    if (data != null) {
                        showCongratulationsDialog(data)
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(this@CptMatchRankActivity, bean)
                }
            }
        )
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val dialog = CongratulationsDialog()
        // A null header text is passed as an empty string.
        dialog.setData(if (txt_match_name.text == null) "" else txt_match_name.text.toString(), data)
        dialog.show(supportFragmentManager)
        // Saved after the dialog is shown, so onSuccess does not request the popup again for this
        // matchId.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    override fun getLayoutId() = R.layout.activity_cpt_match_rank
}
