/*
 * Shows the final leaderboard of one match, with up to four rank slots and a badge for the
 * signed-in student. initView reads the match id and scoring pattern from the intent, and
 * initListener then starts getOnlineData. On success, bindDataList orders the list, marks the
 * user's own entry and passes each entry to bindDataBind. It then picks the badge from the user's
 * rank and promotion status. A congratulations popup is requested only when no local record says
 * it was already shown, and that record is written only once the popup is displayed.
 */
package com.xh.abrustu.biology.competition.activity

import android.text.TextUtils
import android.view.View
import com.xh.abrustu.biology.competition.bean.MatchDialogResponse
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.biology.competition.view.CongratulationsDialog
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

/**
 * 锄草比赛排行榜
 */
class CptWeedMatchRankActivity : BaseBrushActivity() {


    // The last list entry whose studentId matches the signed-in user; it stays null when the user
    // is not in the list, and bindDataList then shows the non-participant badge.
    private var currentUser: MatchRankResponse? = null
    private var roundNum: Int = 0
    // Stays empty when the intent lacks either "matchId" or "roundNum", and both network requests
    // then send that empty id.
    private var matchId: String = ""

    //赛制，默认积分制
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL

    override fun initView() {
        super.initView()

        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }

        // Both extras must be present before either is read, so a missing round number also leaves
        // matchId unset.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum", 0)
            // The title comes from the locally stored match, so it stays blank when that match is
            // not in the database.
            MatchUtils.getMatchFromDb(matchId)?.let {
                txt_match_name.text = it.matchName
            }
        }

    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
           finish()
        }
        // Fetching here relies on matchId already being set by initView.
        getOnlineData()
    }

    private fun getOnlineData() {
        showLoader()
        val studentId = UserManager.getInstance().userId
        // Without a user id no request is made and only the loader is closed, so the list stays
        // unbound.
        if (!studentId.isNullOrEmpty()){
            CptGameApiImpl.getCptGameApi().getMatchFinalRank(
                matchId,
                object : AbstractOnApiListener<RoundRankResponse>() {
                    override fun onSuccess(data: RoundRankResponse?) {
                        closeLoader()
                        txt_match_name.visibility = View.VISIBLE
                        iv_user_rank.visibility = View.VISIBLE
                        // The header and badge are unhidden before binding, so bindDataList can
                        // still hide the name again for some statuses.
                        bindDataList(data?.matchRankResponseList)

                        // Asks for the popup only once per match, because
                        // showCongratulationsDialog records the match as shown.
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

    // Only knockout matches are reordered; other patterns keep the server's order, which matters
    // when two entries share a rank slot, because the later one overwrites it.
    private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
        var tempList = matchRankResponseList.orEmpty()

        if (tempList.isEmpty()) {
            tempList = arrayListOf()
        } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            // Splits entries into ranked ones (rank > 0) and the rest. For example, ranks [3, -1,
            // 1, 0, 2] become [1, 2, 3] plus [-1, 0], giving the result [1, 2, 3, -1, 0].
            var partlyList = arrayListOf<MatchRankResponse>()
            var resultList = arrayListOf<MatchRankResponse>()

            //优先将所有的 rank<=0 的数据过滤出来
            tempList.forEach {
                if (it.rank <= 0) {
                    partlyList.add(it)
                } else {
                    resultList.add(it)
                }
            }

            if (resultList.size > 1) {
                resultList.sortBy { it.rank }
            }

            //上面排完了序之后 再把 rank 异常的数据添加进去
            resultList.addAll(partlyList)
            tempList = resultList // 重新替换一下数据列表
        }

        // A single-entry list narrows the content area to 400dp.
        if (tempList.size == 1) {
            val params = fl_content.layoutParams
            if (params == null) {
                throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            } else {
                params.width = DensityUtil.dp2px(400f)
                fl_content.layoutParams = params
            }
        }

        tempList.forEach {
            // The user id is narrowed to Int before it is compared with studentId.
            if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = it
                it.isUserOwnData = true
            }
            bindDataBind(it)
        }

        // Ranks 1 to 3 get their own badge; ranks above 3 get the generic badge with the rank
        // number shown in ll_bg. A rank of 0 or below sets no badge here.
        currentUser?.let {
            if (it.rank == 1) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (it.rank == 2) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (it.rank == 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (it.rank > 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                ll_bg.visibility = View.VISIBLE
                txt_match_rank.text = "${it.rank}"
            }

            // The promotion status can replace the rank badge. Status 2 does so only when rank is
            // -3, while statuses 3 and 4 do so for any rank, hiding both the rank box and the
            // match name.
            it.promotionStatus?.let { promotionStatus ->
                when (promotionStatus) {
                    2 -> {
                        if (it.rank == -3) {
                            ll_bg.visibility = View.GONE
                            txt_match_name.visibility = View.GONE
                            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_quancuo)
                        }
                    }

                    3 -> {
                        ll_bg.visibility = View.GONE
                        txt_match_name.visibility = View.GONE
                        iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                    }

                    4 -> {
                        ll_bg.visibility = View.GONE
                        txt_match_name.visibility = View.GONE
                        iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_qisai)
                    }
                }
            }
        }

        // A user who is absent from the list gets the same badge as promotion status 3.
        if (null == currentUser) {
            txt_match_name.visibility = View.GONE
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
        }
    }

    // Only ranks 1 to 4 have a slot on screen; entries with any other rank are skipped. Each slot
    // is unhidden on first use, highlighted when the entry belongs to the user, and given an
    // avatar that falls back to a text drawable, built from the name and id, when headUrl is
    // empty.
    private fun bindDataBind(matchRankResponse: MatchRankResponse) {
        when (matchRankResponse.rank) {
            1 -> {
                fl_rank_one.visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    ll_rank_one.setBackground(
                        Utils.getDrawable(
                            this@CptWeedMatchRankActivity,
                            R.drawable.bg_round_weed_rank_select_one
                        )
                    )
                }

                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(
                        matchRankResponse.studentName,
                        matchRankResponse.studentId
                    )
                    iv_match_head_one.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_one.updateHead(matchRankResponse.headUrl)
                }

                tv_name_one.text = matchRankResponse.studentName
                tv_class_name_one.text = matchRankResponse.className
                tv_school_name_one.text = matchRankResponse.schoolName
            }
            2 -> {
                fl_rank_two.visibility = View.VISIBLE

                if (matchRankResponse.isUserOwnData) {
                    ll_rank_two.setBackground(
                        Utils.getDrawable(
                            this@CptWeedMatchRankActivity,
                            R.drawable.bg_round_weed_rank_select_two
                        )
                    )
                }

                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(
                        matchRankResponse.studentName,
                        matchRankResponse.studentId
                    )
                    iv_match_head_two.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_two.updateHead(matchRankResponse.headUrl)
                }

                tv_name_two.text = matchRankResponse.studentName
                tv_class_name_two.text = matchRankResponse.className
                tv_school_name_two.text = matchRankResponse.schoolName
            }
            3 -> {
                fl_rank_three.visibility = View.VISIBLE

                if (matchRankResponse.isUserOwnData) {
                    ll_rank_three.setBackground(
                        Utils.getDrawable(
                            this@CptWeedMatchRankActivity,
                            R.drawable.bg_round_weed_rank_select_three
                        )
                    )
                }

                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(
                        matchRankResponse.studentName,
                        matchRankResponse.studentId
                    )
                    iv_match_head_three.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_three.updateHead(matchRankResponse.headUrl)
                }

                tv_name_three.text = matchRankResponse.studentName
                tv_class_name_three.text = matchRankResponse.className
                tv_school_name_three.text = matchRankResponse.schoolName
            }
            4 -> {
                ll_rank_four.visibility = View.VISIBLE

                if (matchRankResponse.isUserOwnData) {
                    ll_rank_four.setBackground(
                        Utils.getDrawable(
                            this@CptWeedMatchRankActivity,
                            R.drawable.bg_round_weed_rank_select_four
                        )
                    )
                }

                if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
                    val textAvatarDrawable = TextAvatarDrawable(
                        matchRankResponse.studentName,
                        matchRankResponse.studentId
                    )
                    iv_match_head_four.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_four.updateHead(matchRankResponse.headUrl)
                }

                tv_name_four.text = matchRankResponse.studentName
                tv_class_name_four.text = matchRankResponse.className
                tv_school_name_four.text = matchRankResponse.schoolName
            }
        }
    }

    private fun requestCongratulationsDialog() {
        // Skips the popup request when no user is signed in.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        // The student id goes in the path and the match id is sent as a query parameter.
        val subUrl = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"
        val param = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest(
            "SA101010",
            subUrl,
            param,
            object : AbstractOnApiListener<MatchDialogResponse>() {
                override fun onSuccess(data: MatchDialogResponse?) {
                    closeLoader()
                    // A null body shows nothing and writes no record, so the popup is requested
                    // again on the next visit.
                    data?.let {
                        showCongratulationsDialog(it)
                    }

                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
                }

            }
        )
    }


    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val congratulationsDialog = CongratulationsDialog()
        // Passes the displayed match title, or an empty string if it has none, along with the
        // popup data.
        congratulationsDialog.setData(txt_match_name.text?.toString() ?: "", data)
        congratulationsDialog.show(supportFragmentManager)
        // Writing the record after show() is what stops getOnlineData from asking for this match's
        // popup again.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_weed_match_rank
    }
}
