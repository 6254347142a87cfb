/*
 * Shows a match's final standings in up to four podium slots, plus a badge for the signed-in user.
 * initView reads pattern, matchId and roundNum from the intent and fills the match name from the
 * local database. initListener starts getOnlineData, which fetches the final rank list, orders it
 * in bindDataList and fills each slot through bindDataBind. After that succeeds, a congratulations
 * popup is requested and shown through showCongratulationsDialog, which records the match so later
 * visits skip the request. Both requests read matchId, so it must be set before getOnlineData
 * runs.
 */
package com.xh.abrustu.physics.competition.activity

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.BaseBrushApiImpl
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrustu.physics.competition.bean.MatchDialogResponse
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.abrustu.physics.competition.view.CongratulationsDialog
import com.xh.abrustu.chinese.pk.TdConfig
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
	// Keeps its empty default unless the intent carries both matchId and roundNum.
	private var matchId: String = ""
	private var roundNum: Int = 0
	// Only PATTERN_KNOCKOUT makes bindDataList reorder the list; any other value keeps the server
	// order.
	private var pattern: Int = TdConfig.PATTERN_INTEGRAL
	// Set in bindDataList to the entry whose studentId matches the signed-in user; while it is
	// null, the not-participated image is shown.
	private var currentUser: MatchRankResponse? = null

	override fun initView() {
		super.initView()
		if (intent.hasExtra("pattern")) {
			pattern =
				intent.getIntExtra(
					"pattern",
					TdConfig.PATTERN_INTEGRAL
				)
		}

		// Both extras must be present; with either one missing, the match name label is left
		// unfilled.
		if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
			matchId = intent.getStringExtra("matchId")
			roundNum = intent.getIntExtra("roundNum", 0)
			//通过 matchId 在数据库中查询比赛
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
		val userId = UserManager.getInstance().userId
		// Without a user id, the loader is closed and no request is made, so the slots stay
		// hidden.
		if (!userId.isNullOrEmpty()) {
			val onApiListener: AbstractOnApiListener<RoundRankResponse> = object : AbstractOnApiListener<RoundRankResponse>() {
				override fun onSuccess(data: RoundRankResponse?) {
					closeLoader()
					// The name and badge are made visible first, because bindDataList may hide
					// them again for some statuses.
					txt_match_name.visibility = View.VISIBLE
					iv_user_rank.visibility = View.VISIBLE
					bindDataList(data?.matchRankResponseList)
					// The popup request repeats on each visit until a dialog has actually been
					// shown and recorded for this matchId.
					if (!PaperDBManager.isMatchCongratulationsDialogShowed(matchId)) {//显示过不需要再显示
						requestCongratulationsDialog()
					}

				}

				override fun onError(bean: RequestFailBean) {
					closeLoader()
					Utils.httpFailed(this@CptWeedMatchRankActivity, bean)
				}
			}
			CptGameApiImpl.getCptGameApi().getMatchFinalRank(matchId, onApiListener)
		} else {
			closeLoader()
		}
	}

	private fun bindDataList(matchRankResponseList: List<MatchRankResponse>?) {
		//排序把名次<=0的放在最后面
		val rankList: List<MatchRankResponse> = if (matchRankResponseList.isNullOrEmpty()) {
			mutableListOf()
		} else {
			// Positive ranks are sorted ascending, and entries with rank <= 0 follow in their
			// original order; for example, ranks [3,-1,1,0,2] become [1,2,3,-1,0].
			if (pattern == TdConfig.PATTERN_KNOCKOUT) {//淘汰赛排序
				val rankList1 = mutableListOf<MatchRankResponse>()
				val rankList2 = mutableListOf<MatchRankResponse>()
				matchRankResponseList.forEach {
					if (it.rank <= 0) {
						//排到最后面
						rankList2.add(it)
					} else {
						rankList1.add(it)
					}
				}
				if (rankList1.size > 1) {
					rankList1.sortBy {
						it.rank
					}
				}
				rankList1.addAll(rankList2)
				rankList1
			} else {
				matchRankResponseList
			}
		}

		//只有一人时，调整宽度居中
		if (rankList.size == 1) {
			// With a single entry, the content frame is narrowed to 400dp so that slot sits
			// centred.
			val layoutParams = fl_content.layoutParams as ViewGroup.LayoutParams
			layoutParams.width = DensityUtil.dp2px(400f)
			fl_content.layoutParams = layoutParams
		}
		rankList.forEach {
			// The id comparison converts longUserId to Int; the match is flagged before
			// bindDataBind so its slot gets the highlighted background, and if several entries
			// match, the last one becomes currentUser.
			if (it.studentId == UserManager.getInstance().longUserId.toInt()) {
				currentUser = it
				it.isUserOwnData = true
			}
			bindDataBind(it)
		}
		currentUser?.also {
			// Ranks 1 to 3 get their own images, and ranks above 3 get a generic image with the
			// number in ll_bg; a rank <= 0 leaves the image unchanged here.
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
			// Runs after the rank branch, so statuses 3 and 4, and status 2 with rank -3, replace
			// the rank image and hide both ll_bg and the match name.
			when (it.promotionStatus) {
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
		} ?: let {
			// The user has no entry in the list, so the name is hidden and the same image as
			// status 3 is shown.
			txt_match_name.visibility = View.GONE
			iv_user_rank.setImageResource(R.mipmap.saishi_bangdan_weicansai_status)
		}

	}

	private fun bindDataBind(matchRankResponse: MatchRankResponse) {
		// Only ranks 1 to 4 have slots, so other ranks are skipped; if two entries share a rank,
		// the later one overwrites the earlier in the same slot.
		when (matchRankResponse.rank) {
			1 -> {
				fl_rank_one.visibility = View.VISIBLE
				if (matchRankResponse.isUserOwnData) {
					ll_rank_one.background = Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_one)
				}
				// With no head URL, a text avatar built from the student's name and id is drawn
				// instead.
				if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
					val avatar = TextAvatarDrawable(
						matchRankResponse.studentName,
						matchRankResponse.studentId
					)
					iv_match_head_one.updateHead(avatar)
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
					ll_rank_two.background = Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_two)
				}
				if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
					val avatar = TextAvatarDrawable(
						matchRankResponse.studentName,
						matchRankResponse.studentId
					)
					iv_match_head_two.updateHead(avatar)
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
					ll_rank_three.background =
						Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_three)
				}
				if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
					val avatar = TextAvatarDrawable(
						matchRankResponse.studentName,
						matchRankResponse.studentId
					)
					iv_match_head_three.updateHead(avatar)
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
					ll_rank_four.background =
						Utils.getDrawable(this, R.drawable.bg_round_weed_rank_select_four)
				}
				if (TextUtils.isEmpty(matchRankResponse.headUrl)) {
					val avatar = TextAvatarDrawable(
						matchRankResponse.studentName,
						matchRankResponse.studentId
					)
					iv_match_head_four.updateHead(avatar)
				} else {
					iv_match_head_four.updateHead(matchRankResponse.headUrl)
				}
				tv_name_four.text = matchRankResponse.studentName
				tv_class_name_four.text = matchRankResponse.className
				tv_school_name_four.text = matchRankResponse.schoolName
			}
		}
	}

	/**
	 * 检测是否参加了比赛，判断是否需要展示恭喜结束的dialog
	 */
	private fun requestCongratulationsDialog() {
		// With no signed-in user, the popup is never requested, so no record is saved either.
		if (UserManager.getInstance().isEmpty) {
			return
		}
		// The user id goes into the path and matchId is sent as a parameter.
		val url = "/api/v1/match/student/${UserManager.getInstance().userId}/final/popup"
		val params = mapOf("matchId" to matchId)
		showLoader()
		BaseBrushApiImpl().getRequest(
			"SA101010",
			url,
			params,
			object : AbstractOnApiListener<MatchDialogResponse>() {
				override fun onSuccess(data: MatchDialogResponse?) {
					closeLoader()
					// A null body shows nothing and saves no record, so the next visit asks again.
					data?.also {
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
	 * 展示恭喜结束的dialog
	 */
	private fun showCongratulationsDialog(data: MatchDialogResponse) {
		val dialog = CongratulationsDialog()
		// The title comes from the on-screen label, which stays unfilled when the database had no
		// match, and falls back to an empty string if that label's text is null.
		dialog.setData(txt_match_name.text?.toString() ?: "", data)
		dialog.show(supportFragmentManager)
		// The record is saved as soon as the dialog is shown, whether or not the user dismisses
		// it.
		PaperDBManager.saveMatchCongratulationsDialogRecord(matchId)
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_cpt_weed_match_rank
	}
}
