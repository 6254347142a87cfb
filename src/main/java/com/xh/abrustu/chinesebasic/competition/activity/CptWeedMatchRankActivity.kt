/*
 * Shows the final ranking of one match for the signed-in student. initView reads pattern, matchId
 * and roundNum from the launching intent, and initListener then starts getOnlineData, which uses
 * the matchId set there. On success, bindDataList may reorder the list, fills the top-four slots
 * through bindDataBind and picks the user's badge from currentUser. A congratulations popup is
 * then requested, but only while no record exists for this matchId. Showing the popup saves that
 * record, so later visits skip the request.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.xh.abrustu.chinesebasic.competition.bean.MatchDialogResponse
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.chinesebasic.competition.view.CongratulationsDialog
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

    // Stays empty unless the intent carries both matchId and roundNum. It is sent with the rank
    // request and is the key for the popup record.
    private var matchId = ""
    private var roundNum = 0
    // Only PATTERN_KNOCKOUT changes the list order in bindDataList; the default keeps the order
    // the server sent.
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL
    // The entry whose studentId equals the signed-in user's id, set in bindDataList. Null means
    // the user is not in the list, which shows the not-participated badge.
    private var currentUser: MatchRankResponse? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_weed_match_rank
    }

    override fun initView() {
        super.initView()

        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }

        // Both extras are needed; if either is missing, matchId stays empty and the match name
        // keeps its layout text.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum", 0)
            val match = MatchUtils.getMatchFromDb(matchId)
            // A match missing from the local database leaves the name text as the layout set it.
            if (match != null) txt_match_name.text = match.matchName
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
        // With no user id, no request is sent and the loader is closed.
        if (!TextUtils.isEmpty(UserManager.getInstance().userId)) {
            CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(roundRankResponse: RoundRankResponse?) {
                    closeLoader()
                    // Name and badge become visible only after a successful load, and bindDataList
                    // may hide them again for some statuses.
                    txt_match_name.visibility = View.VISIBLE
                    iv_user_rank.visibility = View.VISIBLE
                    bindDataList(roundRankResponse?.getMatchRankResponseList())
                    //检查是否显示祝贺排名波图片dialog
                    if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) {
                        requestCongratulationsDialog()
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    // On failure nothing is bound and no popup is requested.
                    Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
                }
            })
        } else {
            closeLoader()
        }
    }

    private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
        // A null list is treated as empty, so no slot is shown and currentUser stays null.
        var dataList: List<MatchRankResponse> = matchRankResponseList ?: ArrayList()
        if (dataList.isNotEmpty() && pattern == TdConfig.PATTERN_KNOCKOUT) {
            //已排名和未排名分组
            val ranked = ArrayList<MatchRankResponse>()
            val notRanked = ArrayList<MatchRankResponse>()
            for (matchRankResponse in dataList) {
                // Any rank of 0 or below counts as unranked, including -3.
                if (matchRankResponse.getRank() > 0) {
                    ranked.add(matchRankResponse)
                } else {
                    notRanked.add(matchRankResponse)
                }
            }
            // sortBy sorts ascending. For example, ranks [3, 0, 1, 2] become ranked [1, 2, 3], and
            // appending notRanked [0] gives [1, 2, 3, 0].
            if (ranked.size > 1) {
                ranked.sortBy { it.getRank() }
            }
            // Unranked entries keep their server order after the ranked ones.
            ranked.addAll(notRanked)
            dataList = ranked
        }

        // With exactly one entry, the container is narrowed to 400dp, converted to pixels.
        if (dataList.size == 1) {
            val layoutParams = fl_content.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = DensityUtil.dp2px(400f)
            fl_content.layoutParams = layoutParams
        }

        for (matchRankResponse in dataList) {
            // The Long user id is converted with toInt() before the comparison. If several entries
            // match, each is flagged and the last one becomes currentUser.
            if (matchRankResponse.getStudentId() == UserManager.getInstance().longUserId.toInt()) {
                currentUser = matchRankResponse
                matchRankResponse.setUserOwnData(true)
            }
            // Every entry is passed on, but bindDataBind draws only ranks 1 to 4.
            bindDataBind(matchRankResponse)
        }

        // A rank badge is set first, and the when below can then replace it. A rank of 0 or below
        // with no matching status sets no image, so the layout's image remains.
        if (currentUser != null) {
            if (currentUser!!.getRank() == 1) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (currentUser!!.getRank() == 2) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (currentUser!!.getRank() == 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (currentUser!!.getRank() > 3) {
                // For ranks above 3 the number is shown in ll_bg; rank 7, for example, shows "7".
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                ll_bg.visibility = View.VISIBLE
                txt_match_rank.text = currentUser!!.getRank().toString()
            }
            when {
                currentUser!!.getPromotionStatus() == 3 -> {
                    ll_bg.visibility = View.GONE
                    txt_match_name.visibility = View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
                }
                currentUser!!.getPromotionStatus() == 4 -> {
                    ll_bg.visibility = View.GONE
                    txt_match_name.visibility = View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_qisai)
                }
                currentUser!!.getPromotionStatus() == 2 && currentUser!!.getRank() == -3 -> {
                    ll_bg.visibility = View.GONE
                    txt_match_name.visibility = View.GONE
                    iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_quancuo)
                }
            }
        } else {
            txt_match_name.visibility = View.GONE
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
        }
    }

    private fun bindDataBind(matchRankResponse: MatchRankResponse) {
        // The slot is chosen by the rank value, not the list position. A duplicate rank overwrites
        // its slot with the later entry, ranks outside 1 to 4 are skipped, and an unfilled slot
        // keeps its layout visibility.
        when (matchRankResponse.getRank()) {
            1 -> {
                fl_rank_one.visibility = View.VISIBLE
                // isUserOwnData was set in bindDataList before this call, so only the user's own
                // card gets the highlight background.
                if (matchRankResponse.isUserOwnData) {
                    ll_rank_one.background = Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_one)
                }
                // With no head URL, a text avatar is built from the student's name and id.
                if (TextUtils.isEmpty(matchRankResponse.getHeadUrl())) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.getStudentName(), matchRankResponse.getStudentId())
                    iv_match_head_one.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_one.updateHead(matchRankResponse.getHeadUrl())
                }
                tv_name_one.text = matchRankResponse.getStudentName()
                tv_class_name_one.text = matchRankResponse.getClassName()
                tv_school_name_one.text = matchRankResponse.getSchoolName()
            }
            2 -> {
                fl_rank_two.visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    ll_rank_two.background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_two)
                }
                if (TextUtils.isEmpty(matchRankResponse.getHeadUrl())) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.getStudentName(), matchRankResponse.getStudentId())
                    iv_match_head_two.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_two.updateHead(matchRankResponse.getHeadUrl())
                }
                tv_name_two.text = matchRankResponse.getStudentName()
                tv_class_name_two.text = matchRankResponse.getClassName()
                tv_school_name_two.text = matchRankResponse.getSchoolName()
            }
            3 -> {
                fl_rank_three.visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    ll_rank_three.background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_three)
                }
                if (TextUtils.isEmpty(matchRankResponse.getHeadUrl())) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.getStudentName(), matchRankResponse.getStudentId())
                    iv_match_head_three.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_three.updateHead(matchRankResponse.getHeadUrl())
                }
                tv_name_three.text = matchRankResponse.getStudentName()
                tv_class_name_three.text = matchRankResponse.getClassName()
                tv_school_name_three.text = matchRankResponse.getSchoolName()
            }
            4 -> {
                // For rank 4 the same ll_rank_four view is both made visible and given the
                // highlight.
                ll_rank_four.visibility = View.VISIBLE
                if (matchRankResponse.isUserOwnData) {
                    ll_rank_four.background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_four)
                }
                if (TextUtils.isEmpty(matchRankResponse.getHeadUrl())) {
                    val textAvatarDrawable = TextAvatarDrawable(matchRankResponse.getStudentName(), matchRankResponse.getStudentId())
                    iv_match_head_four.updateHead(textAvatarDrawable)
                } else {
                    iv_match_head_four.updateHead(matchRankResponse.getHeadUrl())
                }
                tv_name_four.text = matchRankResponse.getStudentName()
                tv_class_name_four.text = matchRankResponse.getClassName()
                tv_school_name_four.text = matchRankResponse.getSchoolName()
            }
        }
    }

    //请求祝贺弹窗
    private fun requestCongratulationsDialog() {
        // With no user, no request is sent and the loader is not shown.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        // The user id goes into the path, while matchId is sent as a request parameter.
        val url = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"
        val param = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", url, param, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // With null data no dialog is shown and no record is saved, so the popup is
                // requested again on the next successful load.
                if (data != null) {
                    showCongratulationsDialog(data)
                }
            }

            override fun onError(error: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@CptWeedMatchRankActivity, error)
            }
        })
    }

    private fun showCongratulationsDialog(matchDialogResponse: MatchDialogResponse) {
        val congratulationsDialog = CongratulationsDialog()
        // The dialog gets the match name from the text view, or an empty string if its text is
        // null.
        congratulationsDialog.setData(txt_match_name.text?.toString() ?: "", matchDialogResponse)
        congratulationsDialog.show(supportFragmentManager)
        // The record is saved as soon as the dialog is shown, so the check in getOnlineData skips
        // the request on later loads.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }
}
