/*
 * Shows the final ranking of one match and the logged-in student's own result. initView reads the
 * pattern, matchId and roundNum extras and fills in the match name from the local database.
 * initListener wires the back button and starts getOnlineData, which needs matchId to be set
 * already. getOnlineData fetches the final rank list and passes it to bindDataList. bindDataList
 * may reorder the list in knockout pattern, places ranks 1 to 4 into fixed slots through
 * bindDataBind, and picks the badge from the user's own entry. After a successful load, a
 * congratulations popup is requested once per matchId, and showCongratulationsDialog records it in
 * PaperDBManager.
 */
package com.xh.abrustu.math.competition.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.bean.MatchDialogResponse
import com.xh.abrustu.math.competition.utils.MatchUtils
import com.xh.abrustu.math.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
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
    // Only PATTERN_KNOCKOUT changes behaviour: bindDataList then reorders the list by rank. Any
    // other value keeps the server order.
    private var pattern: Int = TdConfig.PATTERN_INTEGRAL
    // Set in bindDataList to the entry whose studentId matches the logged-in user. If it stays
    // null, the user is treated as not having taken part.
    private var currentUser: MatchRankResponse? = null

    private var roundNum = 0
    //比赛ID
    private var matchId: String = ""

    override fun initView() {
        super.initView()
        if (intent.hasExtra("pattern")) {
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL)
        }
        // Both extras must be present. If either is missing, matchId keeps its default and the
        // match name label is not filled in.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            roundNum = intent.getIntExtra("roundNum", 0)
            // The name comes from the local database. If no record exists, txt_match_name keeps
            // whatever text the layout gives it.
            val match = MatchUtils.getMatchFromDb(matchId)
            match?.let {
                txt_match_name.text = it.matchName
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

    /**从网络获取数据
     */
    private fun getOnlineData() {
        showLoader()
        // With no user id, no request is made and the loader is closed, leaving the badge and name
        // views as the layout set them.
        if (!UserManager.getInstance().userId.isNullOrEmpty()) {
            CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, object : AbstractOnApiListener<RoundRankResponse>(){
                @SuppressLint("CheckResult")
                override fun onSuccess(t: RoundRankResponse?) {
                    closeLoader()

                    // These views are made visible before binding, because bindDataList may hide
                    // them again depending on the user's status.
                    txt_match_name.visibility = View.VISIBLE
                    iv_user_rank.visibility = View.VISIBLE

                    val rankList = t?.matchRankResponseList
                    bindDataList(rankList)

                    // The popup record is only written once the dialog is shown. If the popup
                    // request fails or returns null, it is requested again on the next successful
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

    /**绑定数据
     */
    private fun bindDataList(rankList: MutableList<MatchRankResponse>?) {
        // Shadows the parameter so it can be replaced by an empty list or by the reordered copy.
        var rankList = rankList
        if (rankList == null || rankList.isEmpty()) {
            rankList = ArrayList()
        } else {
            //淘汰赛模式按照排名排序，排名<=0的放到最后
            if (pattern == TdConfig.PATTERN_KNOCKOUT) {

                val rankDataList: MutableList<MatchRankResponse> = ArrayList()

                // Entries with rank <= 0 keep their original order and are appended after the
                // sorted ones. For example, ranks [3, 0, 1, -3] become [1, 3, 0, -3].
                val saveList = ArrayList<MatchRankResponse>()
                for (data in rankList) {
                    //排名<=0的不参与排序
                    if (data.rank <= 0) {
                        saveList.add(data)
                    } else {
                        rankDataList.add(data)
                    }
                }

                if (rankDataList.size > 1) {
                    rankDataList.sortBy { it.rank }
                }
                rankDataList.addAll(saveList)
                rankList = rankDataList
            }
        }

        // A single entry narrows the content area to a fixed 400dp width.
        if (rankList.size == 1) {
            val params = fl_content.layoutParams as ViewGroup.LayoutParams
            params.width = DensityUtil.dp2px(400F)
            fl_content.layoutParams = params
        }

        for (matchRankResponse in rankList) {
            // The matching entry is flagged so bindDataBind highlights its slot. If several
            // entries match, the last one becomes currentUser.
            if (matchRankResponse.studentId == UserManager.getInstance().longUserId.toInt()) {
                currentUser = matchRankResponse
                matchRankResponse.isUserOwnData = true
            }
            bindDataBind(matchRankResponse)
        }
        currentUser?.let {
            // Ranks 1 to 3 get their own image. A rank above 3 gets a generic image with the
            // number shown in ll_bg. A rank of 0 or below leaves the image unchanged unless a
            // status branch below applies.
            if (it.rank == 1) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_one)
            } else if (it.rank == 2) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_two)
            } else if (it.rank == 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_three)
            } else if (it.rank > 3) {
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_other)
                ll_bg.visibility = View.VISIBLE
                txt_match_rank.text = it.rank.toString()
            }
            //晋级状态为2且排名为-3时显示全错

            if (it.promotionStatus != null && (it.promotionStatus == 3) ) {
                ll_bg.visibility = View.GONE
                txt_match_name.visibility = View.GONE
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
            } else if (it.promotionStatus != null && (it.promotionStatus == 4)) {
                ll_bg.visibility = View.GONE
                txt_match_name.visibility = View.GONE
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_qisai)
            } else if (it.promotionStatus != null && (it.promotionStatus == 2 ) && it.rank == -3) {
                ll_bg.visibility = View.GONE
                txt_match_name.visibility = View.GONE
                iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_quancuo)
            }
        } ?: let {
            txt_match_name.visibility = View.GONE
            iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
        }
    }

    /**根据排名绑定头像
     */
    private fun bindDataBind(match: MatchRankResponse) {
        // Only ranks 1 to 4 have slots, so other entries are not displayed. If two entries share a
        // rank, the one bound last overwrites the slot.
        when (match.rank) {
            1 -> {
                fl_rank_one.visibility = View.VISIBLE
                // Only the user's own entry gets the highlight background. Other slots keep the
                // layout default.
                if (match.isUserOwnData) {
                    ll_rank_one.background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_one)
                }
                // Without a head URL, a text avatar is built from the student's name and id.
                if (TextUtils.isEmpty(match.headUrl)) {
                    val drawable = TextAvatarDrawable(match.studentName, match.studentId)
                    iv_match_head_one.updateHead(drawable)
                } else {
                    iv_match_head_one.updateHead(match.headUrl)
                }
                tv_name_one.text = match.studentName
                tv_class_name_one.text = match.className
                tv_school_name_one.text = match.schoolName
            }

            2 -> {
                fl_rank_two.visibility = View.VISIBLE
                if (match.isUserOwnData) {
                    ll_rank_two.background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_two)
                }
                if (TextUtils.isEmpty(match.headUrl)) {
                    val drawable = TextAvatarDrawable(match.studentName, match.studentId)
                    iv_match_head_two.updateHead(drawable)
                } else {
                    iv_match_head_two.updateHead(match.headUrl)
                }
                tv_name_two.text = match.studentName
                tv_class_name_two.text = match.className
                tv_school_name_two.text = match.schoolName
            }

            3 -> {
                fl_rank_three.visibility = View.VISIBLE
                if (match.isUserOwnData) {
                    ll_rank_three.background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_three)
                }
                if (TextUtils.isEmpty(match.headUrl)) {
                    val drawable = TextAvatarDrawable(match.studentName, match.studentId)
                    iv_match_head_three.updateHead(drawable)
                } else {
                    iv_match_head_three.updateHead(match.headUrl)
                }
                tv_name_three.text = match.studentName
                tv_class_name_three.text = match.className
                tv_school_name_three.text = match.schoolName
            }
            4 -> {
                // Unlike ranks 1 to 3, which show an fl_ container and highlight an ll_ view, rank
                // 4 uses ll_rank_four for both.
                ll_rank_four.visibility = View.VISIBLE
                if (match.isUserOwnData) {
                    ll_rank_four.background = Utils.getDrawable(this@CptWeedMatchRankActivity, R.drawable.bg_round_weed_rank_select_four)
                }
                if (TextUtils.isEmpty(match.headUrl)) {
                    val drawable = TextAvatarDrawable(match.studentName, match.studentId)
                    iv_match_head_four.updateHead(drawable)
                } else {
                    iv_match_head_four.updateHead(match.headUrl)
                }
                tv_name_four.text = match.studentName
                tv_class_name_four.text = match.className
                tv_school_name_four.text = match.schoolName
            }
            else -> {
            }
        }
    }

    /**
     * 请求显示弹框
     */
    @SuppressLint("CheckResult")
    private fun requestCongratulationsDialog() {
        // With no logged-in user, no request is sent and no loader is shown.
        if (UserManager.getInstance().isEmpty) {
            return
        }
        // The user id goes into the path, while matchId is sent as a request parameter.
        val url = "/api/v1/match/student/" + UserManager.getInstance().userId  + "/final/popup"
        val params = mapOf("matchId" to matchId)
        showLoader()
        BaseBrushApiImpl().getRequest("SA101010", url, params, object : AbstractOnApiListener<MatchDialogResponse>() {
            override fun onSuccess(data: MatchDialogResponse?) {
                closeLoader()
                // A null body shows nothing and saves no record.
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

    /**
     * 显示弹框
     */
    private fun showCongratulationsDialog(data: MatchDialogResponse) {
        val dialog = CongratulationsDialog()
        // The title is the current text of txt_match_name, which may still be the layout default
        // if no database record was found.
        dialog.setData(txt_match_name.text?.toString() ?: "", data)
        dialog.show(supportFragmentManager)
        // Saved after show so later loads of this matchId skip requestCongratulationsDialog.
        PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_weed_match_rank
    }


}
