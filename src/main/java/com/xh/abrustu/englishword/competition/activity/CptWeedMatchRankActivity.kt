/*
 * Shows the final ranking of one competition match in up to four fixed slots, plus a badge that
 * sums up the logged-in user's result. initView reads the mode, matchId and roundNum from the
 * intent and takes the match name from the local database, then initListener wires the back button
 * and starts the network load. getOnlineData fetches the final rank list, and bindDataList orders
 * it in knockout mode, marks the user's own entry and passes each entry to bindDataBind to fill
 * its slot. After a successful load, a congratulations popup is requested unless one was already
 * recorded for this match. Showing the popup writes that record, so later loads skip the request.
 */
package com.xh.abrustu.englishword.competition.activity

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.xh.abrustu.englishword.competition.bean.MatchDialogResponse
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.englishword.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.math.R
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
import com.xh.xhcore.common.util.DensityUtil
import com.xuehai.provider.utils.TextAvatarDrawable
import kotlinx.android.synthetic.main.activity_cpt_weed_match_rank.*

class CptWeedMatchRankActivity : BaseBrushActivity() {

    // Only set when the intent carries both matchId and roundNum; it keys the rank request, the
    // popup request and the popup record.
    private var matchId = ""
    private var roundNum = 0
    // The list entry whose studentId equals the logged-in user's id. It is set in bindDataList and
    // picks the badge image; it stays null when the user is not in the list.
    private var currentUser: MatchRankResponse? = null
    // Only PATTERN_KNOCKOUT changes behaviour: it reorders the list in bindDataList.
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL

    override fun initView() {
        super.initView()
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }
        // Both extras must be present; if either is missing, neither field is updated and the
        // match name is not filled.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum", 0)
            // The name comes from the locally stored match, not the network; if no match is
            // stored, the layout's own text stays.
            val match = MatchUtils.getMatchFromDb(matchId)
            if (match != null) {
                txt_match_name.text = match.matchName
            }
        }

    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }
        getOnlineData()
    }

    private fun getOnlineData() {
        showLoader()
        // Without a user id no request is sent, so the loader is closed and no rank, badge or
        // popup appears.
        if (!UserManager.getInstance().userId.isNullOrEmpty()) {
            CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId,
                    object : AbstractOnApiListener<RoundRankResponse>() {
                        override fun onSuccess(data: RoundRankResponse?) {
                            closeLoader()
                            // These views are shown only on success; bindDataList, called next,
                            // may hide them again for special statuses.
                            txt_match_name.setVisibility(View.VISIBLE)
                            iv_user_rank.setVisibility(View.VISIBLE)
                            bindDataList(data?.matchRankResponseList)
                            // The record is written only when the popup is actually shown, so a
                            // failed or empty popup request is retried on the next successful
                            // load.
                            if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) {
                                requestCongratulationsDialog()
                            }
                        }

                        override fun onError(bean: RequestFailBean) {
                            closeLoader()
                            Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
                        }
                    })
        } else {
            closeLoader()
        }
    }

    private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
        // A null list becomes an empty one, so the loops below do nothing, currentUser stays null
        // and the "not participated" image is shown.
        var data: List<MatchRankResponse> = if (matchRankResponseList.isNullOrEmpty()) mutableListOf<MatchRankResponse>() else matchRankResponseList
        // Example: ranks [3, 0, 1, -3] become [1, 3, 0, -3]. Positive ranks are sorted in
        // ascending order, and zero or negative ranks keep their original order at the end.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            // ranked entries first, sorted by rank; unranked ones appended
            val data1 = mutableListOf<MatchRankResponse>()
            val data2 = mutableListOf<MatchRankResponse>()
            data.forEach {
                if (it.rank > 0) data1.add(it)
                else data2.add(it)
            }
            data1.sortBy { it.rank }
            data1.addAll(data2)
            data = data1
        }
        // With a single entry the content container is narrowed to 400dp.
        if (data.size == 1) {
            val layoutParams = fl_content.getLayoutParams() as ViewGroup.LayoutParams
            layoutParams.width = DensityUtil.dp2px(400f)
            fl_content.setLayoutParams(layoutParams)
        }
        // The own-data flag is set before bindDataBind runs, so the user's slot gets its highlight
        // background. If several entries match, the last one becomes currentUser.
        data.forEach {
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                currentUser?.isUserOwnData = true
            }
            bindDataBind(it)
        }

        if (currentUser != null) {
            // Ranks 1–3 get medal images. Above 3, the number is shown in ll_bg. A rank of 0 or
            // below sets no image here, so the layout's image stays unless the status block below
            // replaces it.
            if (currentUser?.rank == 1) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (currentUser?.rank == 2) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (currentUser?.rank == 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (currentUser?.rank!! > 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                ll_bg.setVisibility(View.VISIBLE)
                txt_match_rank.text = currentUser?.rank.toString()
            }
            // promotionStatus overrides the rank badge. Statuses 4 and 3 always hide the rank text
            // and the match name and swap the image. Status 2 does this only when rank is -3. Any
            // other status keeps the rank badge.
            when (currentUser?.promotionStatus) {
                4 -> {
                    ll_bg.setVisibility(View.GONE)
                    txt_match_name.setVisibility(View.GONE)
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_qisai)
                }
                3 -> {
                    ll_bg.setVisibility(View.GONE)
                    txt_match_name.setVisibility(View.GONE)
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                }
                2 -> {
                    if (currentUser?.rank == -3) {
                        ll_bg.setVisibility(View.GONE)
                        txt_match_name.setVisibility(View.GONE)
                        iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_quancuo)
                    }
                }
            }
        } else {
            // A user missing from the list gets the same image as status 3.
            txt_match_name.setVisibility(View.GONE)
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)

        }

    }

    // Only ranks 1–4 have a slot; any other rank is ignored, so entries past fourth place never
    // appear. An entry with a rank already used overwrites that slot's contents. Slots 1–3 reveal
    // fl_rank_* and highlight ll_rank_*, while slot 4 uses ll_rank_four for both.
    private fun bindDataBind(matchRankResponse: MatchRankResponse) {
        when (matchRankResponse.rank) {
            1 -> {
                fl_rank_one.setVisibility(View.VISIBLE)
                if (matchRankResponse.isUserOwnData()) {
                    ll_rank_one.setBackground(Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_one))
                }
                // Without a head URL, a text avatar is built from the student's name and id.
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val tileDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    iv_match_head_one.updateHead(tileDrawable)
                } else {
                    iv_match_head_one.updateHead(matchRankResponse.headUrl)
                }
                tv_name_one.text = matchRankResponse.studentName
                tv_class_name_one.text = matchRankResponse.className
                tv_school_name_one.text = matchRankResponse.schoolName
            }
            2 -> {
                fl_rank_two.setVisibility(View.VISIBLE)
                if (matchRankResponse.isUserOwnData()) {
                    ll_rank_two.setBackground(Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_two))
                }
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val tileDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    iv_match_head_two.updateHead(tileDrawable)
                } else {
                    iv_match_head_two.updateHead(matchRankResponse.headUrl)
                }
                tv_name_two.text = matchRankResponse.studentName
                tv_class_name_two.text = matchRankResponse.className
                tv_school_name_two.text = matchRankResponse.schoolName
            }
            3 -> {
                fl_rank_three.setVisibility(View.VISIBLE)
                if (matchRankResponse.isUserOwnData()) {
                    ll_rank_three.setBackground(Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_three))
                }
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val tileDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    iv_match_head_three.updateHead(tileDrawable)
                } else {
                    iv_match_head_three.updateHead(matchRankResponse.headUrl)
                }
                tv_name_three.text = matchRankResponse.studentName
                tv_class_name_three.text = matchRankResponse.className
                tv_school_name_three.text = matchRankResponse.schoolName
            }
            4 -> {
                ll_rank_four.setVisibility(View.VISIBLE)
                if (matchRankResponse.isUserOwnData()) {
                    ll_rank_four.setBackground(Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_four))
                }
                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val tileDrawable = TextAvatarDrawable(matchRankResponse.studentName, matchRankResponse.studentId)
                    iv_match_head_four.updateHead(tileDrawable)
                } else {
                    iv_match_head_four.updateHead(matchRankResponse.headUrl)
                }
                tv_name_four.text = matchRankResponse.studentName
                tv_class_name_four.text = matchRankResponse.className
                tv_school_name_four.text = matchRankResponse.schoolName
            }


        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cpt_weed_match_rank

    private fun requestCongratulationsDialog() {
        // With no user, it returns before showing the loader, so no loader is left open.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        // The user id is part of the path, and matchId is sent in the parameter map through the
        // generic getRequest.
        val method = "/api/v1/match/student/" + UserManager.getInstance().userId + "/final/popup"
        val body = mapOf(
                "matchId" to matchId
        )
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", method, body, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // A null response shows nothing and writes no record.
                data?.let { showCongratulationsDialog(data) }
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
            }
        })
    }

    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val dialog = CongratulationsDialog()
        // The title is read from the match-name view, so it is the stored match name or the
        // layout's text, and an empty string if null.
        dialog.setData(txt_match_name.text?.toString() ?: "", data)
        dialog.show(getSupportFragmentManager())
        // The record is saved right after show, so the popup counts as shown even if the user
        // dismisses it at once.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
