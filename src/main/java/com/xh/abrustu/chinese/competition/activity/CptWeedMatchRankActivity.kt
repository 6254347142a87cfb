/*
 * Shows a match's final leaderboard, filling up to four rank slots, plus a badge for the signed-in
 * student's own result. initView reads pattern, matchId and roundNum from the intent and sets the
 * title from the local match record; initListener then starts the rank fetch, which needs matchId
 * to have been read first. bindDataList reorders the list in knockout mode, passes each entry to
 * bindDataBind for its slot and stores the user's own entry in currentUser to pick the badge.
 * After a successful fetch, a congratulations popup is requested once per match, with the shown
 * flag kept by PaperDBManager.
 */
package com.xh.abrustu.chinese.competition.activity

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.chinese.R as ChineseR
import com.xh.abrustu.chinese.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinese.competition.utils.MatchUtils
import com.xh.abrustu.chinese.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.util.DensityUtil
import com.xuehai.provider.utils.TextAvatarDrawable

class CptWeedMatchRankActivity : BaseBrushActivity() {
    /**
     * Set only when both the matchId and roundNum extras are present, otherwise stays empty; used
     * by the rank request, the popup request and the once-per-match popup record.
     */
    private var matchId: String = ""
    private var roundNum: Int = 0
    /**
     * Only PATTERN_KNOCKOUT changes behaviour, by reordering the list in bindDataList.
     */
    private var pattern:Int = TdConfig.PATTERN_INTEGRAL

    /**
     * Entry whose studentId matches the signed-in user, set in bindDataList; stays null when the
     * user is not in the list, which selects the not-participated badge.
     */
    private var currentUser: MatchRankResponse? = null

    override fun initView() {
        super.initView()
        if (intent.hasExtra("pattern")) {
            pattern =
                intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }
        if (intent.hasExtra("matchId") && intent.hasExtra(
                "roundNum")) {
            // The !! throws if the extra is present but holds null.
            matchId = intent.getStringExtra("matchId")!!
            roundNum = intent.getIntExtra("roundNum", 0)
            // With no local record the title keeps whatever text the layout gives it.
            val match: PKMatch? = MatchUtils.getMatchFromDb(matchId)
            if (match != null) {
                findViewById<FontTextView>(ChineseR.id.txt_match_name).text = match.matchName
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(ChineseR.id.iv_back).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The request uses matchId, so it must run after the intent extras have been read.
        getOnlineData()
    }

    private fun getOnlineData() {
        showLoader()
        val userId = UserManager.getInstance().userId
        // Without a user id the loader is closed and nothing is requested or shown.
        if (!userId.isNullOrEmpty()) {
            val listener: AbstractOnApiListener<RoundRankResponse> = object :
                AbstractOnApiListener<RoundRankResponse>() {
                public override fun onSuccess(bean: RoundRankResponse?) {
                    closeLoader()
                    // Title and badge become visible only after a successful response.
                    findViewById<FontTextView>(ChineseR.id.txt_match_name).visibility = View.VISIBLE
                    findViewById<ImageView>(ChineseR.id.iv_user_rank).visibility = View.VISIBLE
                    val matchRankResponseList: List<MatchRankResponse>? =
                        bean?.matchRankResponseList
                    bindDataList(matchRankResponseList)
                    // Asked only after binding, and skipped once a popup has been recorded for
                    // this matchId.
                    if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) {
                        requestCongratulationsDialog()
                    }
                }

                public override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(
                        this@CptWeedMatchRankActivity, bean
                    )
                }
            }
            CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, listener)
        } else {
            closeLoader()
        }
    }

    /**
     * Binds every entry to its slot, then chooses the badge image from the user's own entry and
     * its promotionStatus.
     */
    private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
        var rankResponseList = matchRankResponseList
        // Null or empty input becomes an empty list, so no slot is shown, currentUser stays null
        // and the not-participated badge is used.
        if (rankResponseList.isNullOrEmpty()) {
            rankResponseList = ArrayList<MatchRankResponse>()
        }else if (TdConfig.PATTERN_KNOCKOUT != null && pattern == TdConfig.PATTERN_KNOCKOUT) {
            val otherList = ArrayList<MatchRankResponse>()
            val rankList = ArrayList<MatchRankResponse>()
            rankResponseList.forEach {
                if (it.rank <= 0) {
                    otherList.add(it)
                } else {
                    rankList.add(it)
                }
            }
            if (rankList.size > 1) {
                rankList.sortBy { it.rank }
            }
            rankList.addAll(otherList)
            rankResponseList = rankList;
        }
        // A single entry widens the content container to 400dp, converted to pixels.
        if (rankResponseList.size == 1) {
            val layoutParams = findViewById<LinearLayout>(ChineseR.id.fl_content).layoutParams as ViewGroup.LayoutParams
            layoutParams.width = DensityUtil.dp2px(400f)
            findViewById<LinearLayout>(ChineseR.id.fl_content).layoutParams = layoutParams
        }

        for (matchRankResponse in rankResponseList!!) {
            // The Long user id is truncated to Int before comparing with studentId.
            if (matchRankResponse.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = matchRankResponse;
                // bindDataBind reads this flag to give the slot its highlighted background, so it
                // is set before that call; if several entries match, all are flagged and the last
                // becomes currentUser.
                currentUser!!.isUserOwnData = true
            }
            bindDataBind(matchRankResponse)
        }
        // Ranks 1 to 3 get their own images; ranks above 3 get a generic image with the number
        // shown in ll_bg; rank 0 or below leaves the badge unchanged unless promotionStatus
        // overrides it.
        currentUser?.let {
            if (it.rank == 1) {
                findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (it.rank == 2) {
                findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (it.rank == 3) {
                findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (it.rank > 3) {
                findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                findViewById<LinearLayout>(ChineseR.id.ll_bg).visibility = View.VISIBLE
                findViewById<FontTextView>(ChineseR.id.txt_match_rank).text = it.rank.toString()
            }
            // Statuses 3 and 4 replace the rank badge with their own image and hide the rank
            // number and title; status 2 does so only when rank is -3, and other values keep the
            // rank badge.
            when (it.promotionStatus) {
                3 -> {
                    findViewById<LinearLayout>(ChineseR.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(ChineseR.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                }
                4 -> {
                    findViewById<LinearLayout>(ChineseR.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(ChineseR.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_qisai)
                }
                2 -> {
                    if (it.rank == -3) {
                        findViewById<LinearLayout>(ChineseR.id.ll_bg).visibility = View.GONE
                        findViewById<FontTextView>(ChineseR.id.txt_match_name).visibility = View.GONE
                        findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_quancuo)
                    }
                }
            }
        } ?: run {
            // Runs when no entry matched the signed-in user.
            findViewById<FontTextView>(ChineseR.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(ChineseR.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
        }
    }

    /**
     * Only ranks 1 to 4 have slots, so any other rank fills nothing; each slot is shown,
     * highlighted when it is the user's own entry, and given avatar, name, class and school.
     */
    private fun bindDataBind(matchRankResponse: MatchRankResponse) {
        val rank = matchRankResponse.rank;
        if (rank == 1) {
            findViewById<FrameLayout>(ChineseR.id.fl_rank_one).visibility = View.VISIBLE
            if (matchRankResponse.isUserOwnData) {
                findViewById<LinearLayout>(ChineseR.id.ll_rank_one).background =
                    Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_one)
            }
            // An empty headUrl falls back to a text avatar built from the student's name and id.
            if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_one).updateHead(textAvatarDrawable)
            } else {
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_one).updateHead(matchRankResponse.headUrl)
            }
            findViewById<FontTextView>(ChineseR.id.tv_name_one).text = matchRankResponse.studentName
            findViewById<FontTextView>(ChineseR.id.tv_class_name_one).text = matchRankResponse.className
            findViewById<FontTextView>(ChineseR.id.tv_school_name_one).text = matchRankResponse.schoolName
        } else if (rank == 2) {
            findViewById<FrameLayout>(ChineseR.id.fl_rank_two).visibility = View.VISIBLE
            if (matchRankResponse.isUserOwnData) {
                findViewById<LinearLayout>(ChineseR.id.ll_rank_two).background =
                    Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_two)
            }
            if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_two).updateHead(textAvatarDrawable)
            } else {
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_two).updateHead(matchRankResponse.headUrl)
            }

            findViewById<FontTextView>(ChineseR.id.tv_name_two).text = matchRankResponse.studentName
            findViewById<FontTextView>(ChineseR.id.tv_class_name_two).text = matchRankResponse.className
            findViewById<FontTextView>(ChineseR.id.tv_school_name_two).text = matchRankResponse.schoolName
        } else if (rank == 3) {
            findViewById<FrameLayout>(ChineseR.id.fl_rank_three).visibility = View.VISIBLE
            if (matchRankResponse.isUserOwnData) {
                findViewById<LinearLayout>(ChineseR.id.ll_rank_three).background =
                    Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_three)
            }
            if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_three).updateHead(textAvatarDrawable)
            } else {
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_three).updateHead(matchRankResponse.headUrl)
            }

            findViewById<FontTextView>(ChineseR.id.tv_name_three).text = matchRankResponse.studentName
            findViewById<FontTextView>(ChineseR.id.tv_class_name_three).text = matchRankResponse.className
            findViewById<FontTextView>(ChineseR.id.tv_school_name_three).text = matchRankResponse.schoolName
        } else if (rank == 4) {
            // The rank-four slot is a single LinearLayout, so the same view is both made visible
            // and given the highlight background.
            findViewById<LinearLayout>(ChineseR.id.ll_rank_four).visibility = View.VISIBLE
            if (matchRankResponse.isUserOwnData) {
                findViewById<LinearLayout>(ChineseR.id.ll_rank_four).background =
                    Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_four)
            }
            if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_four).updateHead(textAvatarDrawable)
            } else {
                findViewById<PkHeaderView>(ChineseR.id.iv_match_head_four).updateHead(matchRankResponse.headUrl)
            }
            findViewById<FontTextView>(ChineseR.id.tv_name_four).text = matchRankResponse.studentName
            findViewById<FontTextView>(ChineseR.id.tv_class_name_four).text = matchRankResponse.className
            findViewById<FontTextView>(ChineseR.id.tv_school_name_four).text = matchRankResponse.schoolName
        }
    }

    private fun requestCongratulationsDialog() {
        // With no user, the method returns without showing the loader or sending a request.
        if (UserManager.getInstance().isEmpty) return;
        // The user id goes in the path and matchId is sent as a request parameter.
        val url: String =
            "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup";
        val params: Map<String, Any> = mapOf(Pair("matchId", matchId));
        showLoader();
        BaseBrushApiImpl().getRequest("SA101010", url, params, object :
            AbstractOnApiListener<MatchDialogResponse?>() {
            override fun onSuccess(bean: MatchDialogResponse?) {
                closeLoader()
                // A null body shows no dialog and saves no record, so the popup is asked for again
                // on the next successful fetch.
                if (bean != null) {
                    showCongratulationsDialog(bean)
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
            }
        })
    }

    private fun showCongratulationsDialog(response: MatchDialogResponse) {
        val congratulationsDialog: CongratulationsDialog = CongratulationsDialog()
        // The dialog gets the title text as shown on screen, or an empty string if it is null.
        congratulationsDialog.setData(findViewById<FontTextView>(ChineseR.id.txt_match_name).text?.toString() ?: "", response)
        congratulationsDialog.show(supportFragmentManager)
        // Saving the record stops later visits from requesting the popup for this matchId.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_weed_match_rank;
    }
}
