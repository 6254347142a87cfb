/*
 * Shows the final standings of one match: up to four fixed podium slots, plus a badge for the
 * signed-in user's own result, then a congratulations dialog shown once per match. initView reads
 * pattern, matchId and roundNum from the intent and fills the match name from the local match
 * record. initListener wires the back button and starts getOnlineData, which fetches the final
 * ranking and hands the list to bindDataList. bindDataList reorders knockout results, renders each
 * entry through bindDataBind, sets the user badge and fills the shared currentUser field. After a
 * successful fetch, requestCongratulationsDialog runs only if PaperDBManager has no record for
 * matchId, and showCongratulationsDialog saves that record once the dialog is shown.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.ViewGroup
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.bean.MatchDialogResponse
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.chemistry.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.activity.BaseBrushActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.util.DensityUtil
import com.xuehai.provider.utils.TextAvatarDrawable

class CptWeedMatchRankActivity : BaseBrushActivity() {
    private var matchId = ""
    private var roundNum = 0
    /**
     * Only TdConfig.PATTERN_KNOCKOUT changes the ordering in bindDataList; any other value keeps
     * the server order.
     */
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL // 淘汰赛个人榜单的样式

    /**
     * Set in bindDataList to the entry whose studentId equals the signed-in user; if it stays
     * null, the user is shown as absent from the list.
     */
    private var currentUser: MatchRankResponse? = null

    override fun initView() {
        super.initView()

        // The default pattern is kept unless the caller passes the extra.
        if (intent.hasExtra("pattern")) pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        // Both extras are required; if either is missing, matchId and roundNum keep their defaults
        // and the match name is not filled here.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            // The !! throws if the extra key exists but holds a null string.
            matchId = intent.getStringExtra("matchId")!!
            roundNum = intent.getIntExtra("roundNum", 0)

            // The name comes from the locally stored match; if nothing is found, the title keeps
            // its layout text.
            MatchUtils.getMatchFromDb(matchId)?.let {
                findViewById<FontTextView>(R.id.txt_match_name).text = it.matchName
            }

        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The request uses matchId, so it relies on initView having already read the intent.
        getOnlineData()
    }

    private fun getOnlineData() {
        showLoader()

        // With no signed-in user the loader is closed and nothing is fetched, so no list, badge or
        // dialog is shown.
        if (UserManager.getInstance().userId.isNullOrEmpty()) {
            closeLoader()
            return
        }


        val onApiListener = object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                closeLoader()
                // Title and badge are made visible on every success; bindDataList may hide them
                // again depending on the user's own entry.
                findViewById<FontTextView>(R.id.txt_match_name).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_user_rank).visibility = View.VISIBLE

                val matchRankResponseList: List<MatchRankResponse>? = data?.matchRankResponseList

                bindDataList(matchRankResponseList)


                // The dialog is requested only after the ranking is bound, and only while no
                // record exists for this matchId.
                if (PaperDBManager.isMatchCongratulationsDialogShowed(matchId).not()) {
                    requestCongratulationsDialog()
                }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
            }
        }

        // The result arrives in onApiListener, whose two callbacks both close the loader shown
        // above.
        CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, onApiListener)
    }


    private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
        // A null list becomes empty, which skips all slots and leads to the "no current user"
        // branch at the end.
        var data: List<MatchRankResponse> = matchRankResponseList ?: arrayListOf()

        if (data.isNullOrEmpty().not()) {
            // Knockout order puts positive ranks first, ascending, then every entry with rank 0 or
            // below in its original order; e.g. ranks [0, 3, 1, -3] become [1, 3, 0, -3].
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                val wxList = ArrayList<MatchRankResponse>()
                val otherList = ArrayList<MatchRankResponse>()

                data.forEach { matchRankResponse ->
                    if (matchRankResponse.rank > 0) {
                        otherList.add(matchRankResponse)
                    } else {
                        wxList.add(matchRankResponse)
                    }
                }

                // sortBy is stable, so entries with equal rank keep their server order.
                if (otherList.size > 1) {
                    otherList.sortBy { it.rank }
                }

                otherList.addAll(wxList)

                data = otherList
            }
        }


        // With a single entry, the content container is narrowed to 400 dp.
        if (data.size == 1) { // 解决参赛人数为1时的样式
            val layoutParams = findViewById<LinearLayout>(R.id.fl_content).layoutParams as ViewGroup.LayoutParams
            layoutParams.width = DensityUtil.dp2px(400f)
            findViewById<LinearLayout>(R.id.fl_content).setLayoutParams(layoutParams)
        }

        // Every matching entry is flagged, and currentUser ends up as the last one that matched.
        data.forEach {
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                it.isUserOwnData = true
            }
            // Only ranks 1 to 4 draw anything; other entries only count toward the user-badge
            // logic.
            bindDataBind(it)
        }

        currentUser?.also {
            // Ranks 1 to 3 show a medal image; ranks above 3 show a generic image with the number
            // in ll_bg. Rank 0 or below leaves the image unchanged unless promotionStatus replaces
            // it below.
            when (it.rank) {
                1 -> {
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_one)
                }

                2 -> {
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_two)
                }

                3 -> {
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_three)
                }

                else -> {
                    if (it.rank > 3) {
                        findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_other)
                        findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
                        findViewById<FontTextView>(R.id.txt_match_rank).text = it.rank.toString()
                    }
                }
            }

            // These status checks run after the rank badge, so a matching status overrides it:
            // ll_bg and the match name are hidden and a status image is shown. Status 2 does this
            // only together with rank -3, and a null status or any other value keeps the rank
            // badge.
            it.promotionStatus?.also { status ->
                if (status == 3) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                } else if (status == 4) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_qisai)

                } else if (status == 2 && it.rank == -3) {
                    findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_quancuo)
                }
            }
        } ?: run {
            // When the user is not in the list, the name is hidden and the same image as status 3
            // is shown.
            findViewById<FontTextView>(R.id.txt_match_name).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_rank).setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
        }
    }

    /**
     * Each rank from 1 to 4 fills its own fixed slot, and other ranks are ignored. Two entries
     * with the same rank write to the same slot, so the later one wins. The user's own entry also
     * gets a highlighted background.
     */
    private fun bindDataBind(matchRankResponse: MatchRankResponse) {
        when (matchRankResponse.rank) {
            1 -> {
                findViewById<FrameLayout>(R.id.fl_rank_one).visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    findViewById<LinearLayout>(R.id.ll_rank_one).background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_one)
                }
                // An empty or null headUrl falls back to a text avatar built from the student's
                // name and id.
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    findViewById<PkHeaderView>(R.id.iv_match_head_one).updateHead(textAvatarDrawable)
                } else {
                    findViewById<PkHeaderView>(R.id.iv_match_head_one).updateHead(matchRankResponse.headUrl)
                }

                findViewById<FontTextView>(R.id.tv_name_one).text = matchRankResponse.studentName
                findViewById<FontTextView>(R.id.tv_class_name_one).text = matchRankResponse.className
                findViewById<FontTextView>(R.id.tv_school_name_one).text = matchRankResponse.schoolName
            }

            2 -> {
                findViewById<FrameLayout>(R.id.fl_rank_two).visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    findViewById<LinearLayout>(R.id.ll_rank_two).background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_two)
                }
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    findViewById<PkHeaderView>(R.id.iv_match_head_two).updateHead(textAvatarDrawable)
                } else {
                    findViewById<PkHeaderView>(R.id.iv_match_head_two).updateHead(matchRankResponse.headUrl)

                }

                findViewById<FontTextView>(R.id.tv_name_two).text = matchRankResponse.studentName
                findViewById<FontTextView>(R.id.tv_class_name_two).text = matchRankResponse.className
                findViewById<FontTextView>(R.id.tv_school_name_two).text = matchRankResponse.schoolName
            }

            3 -> {
                findViewById<FrameLayout>(R.id.fl_rank_three).visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    findViewById<LinearLayout>(R.id.ll_rank_three).background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_three)
                }
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    findViewById<PkHeaderView>(R.id.iv_match_head_three).updateHead(textAvatarDrawable)
                } else {
                    findViewById<PkHeaderView>(R.id.iv_match_head_three).updateHead(matchRankResponse.headUrl)
                }

                findViewById<FontTextView>(R.id.tv_name_three).text = matchRankResponse.studentName
                findViewById<FontTextView>(R.id.tv_class_name_three).text = matchRankResponse.className
                findViewById<FontTextView>(R.id.tv_school_name_three).text = matchRankResponse.schoolName
            }

            4 -> {
                // Unlike ranks 1 to 3, which show a FrameLayout and highlight an inner
                // LinearLayout, rank 4 uses one LinearLayout for both.
                findViewById<LinearLayout>(R.id.ll_rank_four).visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    findViewById<LinearLayout>(R.id.ll_rank_four).background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_four)
                }
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    findViewById<PkHeaderView>(R.id.iv_match_head_four).updateHead(textAvatarDrawable)
                } else {
                    findViewById<PkHeaderView>(R.id.iv_match_head_four).updateHead(matchRankResponse.headUrl)

                }

                findViewById<FontTextView>(R.id.tv_name_four).text = matchRankResponse.studentName
                findViewById<FontTextView>(R.id.tv_class_name_four).text = matchRankResponse.className
                findViewById<FontTextView>(R.id.tv_school_name_four).text = matchRankResponse.schoolName
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestCongratulationsDialog() {
        // With no signed-in user, no request is made and no record is saved, so the check in
        // getOnlineData passes again on the next launch.
        if (UserManager.getInstance().isEmpty) {
            return
        }

        //恭喜弹窗
        val congratulationsDialogUlr = "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup"

        // matchId is sent as the only request parameter; the path carries the user id.
        val map = mapOf(Pair("matchId", matchId))
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", congratulationsDialogUlr, map,
            object : AbstractOnApiListener<MatchDialogResponse?>() {
                override fun onSuccess(data: MatchDialogResponse?) {
                    closeLoader()
                    // A null response shows nothing and saves no record, so the popup is requested
                    // again on the next successful fetch.
                    data?.let {
                        showCongratulationsDialog(it)
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
                }
            })
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val congratulationsDialog = CongratulationsDialog()
        // The dialog gets the match name from the title view's text, which still holds it even
        // when bindDataList has hidden the view; it is empty if initView found no stored match.
        congratulationsDialog.setData(findViewById<FontTextView>(R.id.txt_match_name).text?.toString() ?: "", data)
        congratulationsDialog.show(supportFragmentManager)

        // The record is saved right after show, so later visits skip requestCongratulationsDialog
        // for this matchId.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    override fun getLayoutId() = R.layout.activity_cpt_weed_match_rank

}
