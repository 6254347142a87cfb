/*
 * Shows one competition match: title, time span, qualification and reward text, rule and
 * introduction text that can expand, a pager of rounds, and a status strip whose look depends on a
 * state label. initView wires the clicks and passes the intent extras to
 * MatchDetailPresenter.init. The overridden view methods, mainly setMatch, refrehView and
 * notifyRefresh, then fill and update the screen. fragmentAdapter and index persist across
 * repeated setMatch calls, so a refresh keeps the pager and the page the user chose. Lifecycle
 * callbacks are forwarded to the presenter, except the first onResume.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chemistry.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.abrustu.chemistry.competition.bean.MatchType
import com.xh.abrustu.chemistry.competition.dialog.MatchPosterDialog
import com.xh.abrustu.chemistry.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.chemistry.dao.ICurrentDao
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.Qualification
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils.isListEmpty
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.util.JsonUtil
import kotlinx.android.synthetic.main.activity_match_detail.*

class MatchDetailActivity : BaseActivity(), IMatchDetailView, ICurrentDao {

    // Created on the first initFragments call and reused after that. While it is null, showAdvance
    // does nothing.
    private var fragmentAdapter: RoundListFragmentAdapter? = null
    // Pager page to restore on refresh. It is -1 until a page is selected or the first
    // initFragments call picks the current round, so the automatic jump to the current round
    // happens only once.
    private var index: Int = -1
    // Lets onResume skip the presenter's onresume for the first resume, which follows initView's
    // init call.
    private var isFirst = true

    override fun getLayoutResId(): Int {
        return R.layout.activity_match_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): MatchDetailPresenter {
        return MatchDetailPresenter()
    }

    // Click handlers are set before the extras are read. If the activity was started without
    // extras, init is never called and nothing is loaded.
    override fun initView() {
        OnClickHelper.setOnClickListener(iv_back) {
            finish()
        }
        OnClickHelper.setOnClickListener(txt_competition) {
            (presenter as MatchDetailPresenter).next()
        }
        OnClickHelper.setOnClickListener(iv_poster) {
            (presenter as MatchDetailPresenter).showPoster()
        }
        OnClickHelper.setOnClickListener(iv_commitment) {
            (presenter as MatchDetailPresenter).nextCommitmentLetter(this, false)
        }
        // The toggle's selected flag doubles as the expanded state. Clicking switches the rule
        // text between one line and full height. The introduction toggle below works the same way.
        OnClickHelper.setOnClickListener(more) {
            if (more.isSelected.not()) {
                txt_rule.isSingleLine = false
                more.isSelected = true
            } else {
                txt_rule.isSingleLine = true
                more.isSelected = false
            }
        }
        OnClickHelper.setOnClickListener(more_introduce) {
            if (more_introduce.isSelected.not()) {
                txt_introduce.isSingleLine = false
                more_introduce.isSelected = true
            } else {
                txt_introduce.isSingleLine = true
                more_introduce.isSelected = false
            }
        }

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Remembered so that initFragments can restore this page instead of jumping back to
            // the current round.
            override fun onPageSelected(position: Int) {
                index = position
            }

        })
        intent?.run {
            extras?.run {
                (presenter as MatchDetailPresenter).init(this)
            }
        }
    }

    // Fills every match-level view from one PKMatch. It can run more than once, because
    // initFragments reuses the adapter and keeps the chosen page.
    override fun setMatch(match: PKMatch, check: Long) {
        iv_poster.visibility = if (!match.matchPoster.isNullOrEmpty()) View.VISIBLE else View.GONE
        iv_commitment.visibility = if (match.commitment == true) View.VISIBLE else View.GONE
        // The separator is shown only when both the poster and commitment icons are, and hidden
        // otherwise.
        if (match.commitment == true && !match.matchPoster.isNullOrEmpty()) {
            line_match_head.visibility = View.VISIBLE
        } else {
            line_match_head.visibility = View.GONE
        }
        // Titles are capped at 12 characters. A 15-character name shows its first 12 characters
        // followed by "...", while a 12-character name is shown whole.
        if (match.matchName.length > 12) {
            txt_title.text = "${match.matchName.substring(0, 12)}..."
        } else {
            txt_title.text = match.matchName
        }
        txt_time.text = "${TimeUtil.getTimeDetail(match.startTime)} ～ ${TimeUtil.getTimeDetail(match.endTime)}"
        // With an empty qualification list, txt_integrity is left as it was.
        if (!isListEmpty(match.matchQualificationDtoList)) {
            qualification(match)
        }
        if (!isListEmpty(match.matchRewardList)) {
            reward(match)
        } else {
            reward_ll.visibility = View.GONE
            reward_s.visibility = View.GONE
        }
        txt_introduce.text = match.matchDescribe
        txt_rule.text = match.matchRule

        // The expand toggle appears only when the summed glyph width of the text exceeds the
        // view's measured width, that is, when one line cannot hold it.
        if (getTheTextNeedWidth(txt_rule.paint, txt_rule.text.toString()) > txt_rule.measuredWidth) {
            more.visibility = View.VISIBLE
        } else {
            more.visibility = View.GONE
        }
        if (getTheTextNeedWidth(txt_introduce.paint, txt_introduce.text.toString()) > txt_introduce.measuredWidth) {
            more_introduce.visibility = View.VISIBLE
        } else {
            more_introduce.visibility = View.GONE
        }

        // The current round number is passed as the index. initFragments converts it to a
        // zero-based page.
        initFragments(match.matchRoundResponseList, match.nowRound, match.matchId, check)

        // A null status hides the button. From round 2 onward, or with a positive status, the
        // button is shown. With a status of 0 or less in round 1, it appears only after the first
        // round's endTime has passed; otherwise its visibility is left unchanged, and
        // showCompetition can reveal it later.
        if (null == match.promotionStatus) {
            txt_competition.visibility = View.GONE
        } else {
            if (match.nowRound > 1) {
                txt_competition.visibility = View.VISIBLE
            } else if (match.promotionStatus <= 0) {
                if (match.matchRoundResponseList[0].endTime < System.currentTimeMillis()) {
                    txt_competition.visibility = View.VISIBLE
                }
            } else {
                txt_competition.visibility = View.VISIBLE
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun qualification(match: PKMatch) {
        val list = JsonUtil.parseToList<MatchType>(PaperDBManager.getMatchQualificationList(),
                object : TypeToken<List<MatchType>>() {}.type)
        var result = ""
        for (bean in match.matchQualificationDtoList) {
            if (!isListEmpty(list)) {
                list.forEach {
                    if (it.type == bean.type) {
                        result = qualification(bean)
                        return@forEach
                    }
                }
            } else {
                if (1 == bean.type) {
                    result = qualification(bean)
                    break
                }
            }
        }
        txt_integrity.text = result
    }

    // A min of -999999 is handled exactly like a null min. Examples: min 60 and max 100 give a
    // range "60≤…≤100"; min 60 alone gives "≥60"; min -999999 with max 80 gives "≤80"; no bounds
    // give an empty string.
    private fun qualification(bean: Qualification): String {
        return when {
            bean.min != null && bean.min != -999999 && bean.max != null -> {
                "${bean.min}≤诚信分≤${bean.max}"
            }
            bean.min != null -> {
                if (bean.min != -999999) {
                    "诚信分≥${bean.min}"
                } else {
                    if (bean.max != null) {
                        "诚信分≤${bean.max}"
                    } else {
                        ""
                    }
                }
            }
            bean.max != null -> {
                "诚信分≤${bean.max}"
            }
            else -> {
                ""
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun reward(match: PKMatch) {
        val beans = JsonUtil.parseToList<MatchType>(PaperDBManager.getMatchRewardDtoList(),
                object : TypeToken<List<MatchType>>() {}.type)
        txt_head.visibility = View.VISIBLE
        val array = SparseArray<String>()
        beans.forEach {
            array.put(it.type, it.typeName)
        }
        var result = ""
        match.matchRewardList.forEach {
            // Type 5 uses the match's own matchReward text instead of a cached name.
            val reward = if (it == 5) {
                match.matchReward
            } else {
                array[it]
            }
            result = "${result}，$reward"
        }
        // Every entry is prefixed with a comma, so the first character is dropped. For example,
        // types [1, 5] with type 1 named "A" and matchReward "B" build ",A,B", which becomes
        // "A,B".
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(1)
            txt_head_content.visibility = View.VISIBLE
            txt_head_content.text = result
        }
    }

    @SuppressLint("SetTextI18n")
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {
        var width = 0
        val widths = FloatArray(text.length)
        paint.getTextWidths(text, widths)
        for (i in 0 until text.length) {
            width += widths[i].toInt()
        }
        return width
    }

    // Picks a layout for the status strip based on the exact state label in text. Each branch sets
    // visibility on txt_state, iv_state, view1, time and txt_end itself, because the same views
    // are reused across states. An unknown label changes only txt_state's text.
    override fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean) {
        txt_state.text = text
        when (text) {
            "即将开始" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                // When a commitment is required, the image button takes the place of the state
                // text, and tapping it opens the commitment letter.
                if (showCommitment) {
                    txt_state.visibility = View.GONE
                    iv_state.visibility = View.VISIBLE
                    view1.visibility = View.GONE
                    iv_state.setImageResource(R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(iv_state) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }
                }
                txt_state.setTextColor(Color.parseColor("#EDDD00"))
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "${start}将于"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                time.text = (presenter as MatchDetailPresenter).getNowTime()
                txt_end.visibility = View.VISIBLE
                txt_end.text = "进场等待"
            }
            "进入参赛" -> {
                txt_state.visibility = View.GONE
                iv_state.visibility = View.VISIBLE
                view1.visibility = View.GONE
                if (showCommitment) {
                    iv_state.setImageResource(R.mipmap.btn_chengnuo_big)
                } else {
                    iv_state.setImageResource(R.mipmap.btn_cansai)
                }
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "${start}将于"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                time.text = (presenter as MatchDetailPresenter).getNowTime()
                txt_end.visibility = View.VISIBLE
                // lateJoin changes only the closing word and the argument passed to toCptMatch.
                if (lateJoin) {
                    txt_end.text = "结束"
                } else {
                    txt_end.text = "开始"
                }

                // The listener reads the showCommitment and lateJoin values captured in this call.
                // A later refrehView call replaces the listener.
                OnClickHelper.setOnClickListener(iv_state) {
                    if (showCommitment) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    } else {
                        (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                    }
                }
            }
            "进行中" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                txt_state.setTextColor(Color.parseColor("#01C909"))
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "当前比赛正在进行中，结束后可查看榜单"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.GONE
                txt_end.visibility = View.GONE
            }
            "已晋级" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                txt_state.setTextColor(Color.parseColor("#01C909"))
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                // A rank of 0 or less hides the rank line and shows only the promotion text. A
                // positive rank is shown in time, followed by the promotion text.
                if (rank <= 0) {
                    txt_end.text = "成功晋级${end ?: ""}"
                    txt_round.visibility = View.GONE
                    time.visibility = View.GONE
                    txt_end.visibility = View.VISIBLE
                } else {

                    txt_round.text = "${start}排名："
                    txt_round.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    time.text = "$rank"
                    txt_end.visibility = View.VISIBLE
                    txt_end.text = "，成功晋级${end ?: ""}"
                }
            }
            "未晋级" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                txt_state.setTextColor(Color.WHITE)
                view1.visibility = View.VISIBLE
                ll_state.setBackgroundResource(R.color.color_a8aab2)
                // Rank -1 and rank 0 select two different failure texts with no number. Any other
                // rank is shown in time.
                if (-1 == rank) {
                    txt_round.text = "${start}全错失败"
                    time.visibility = View.GONE
                } else if (0 == rank) {
                    txt_round.text = "${start}失败"
                    time.visibility = View.GONE
                } else {
                    time.visibility = View.VISIBLE
                    time.text = "$rank"
                    txt_round.text = "${start}排名："
                }
                txt_round.visibility = View.VISIBLE
                txt_end.visibility = View.VISIBLE

                txt_end.text = "，未晋级${end ?: ""}"
            }
            "未开始" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                if (showCommitment) {
                    txt_state.visibility = View.GONE
                    iv_state.visibility = View.VISIBLE
                    view1.visibility = View.GONE
                    iv_state.setImageResource(R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(iv_state) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }
                }
                txt_state.setTextColor(Color.WHITE)
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "${start}将于"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                time.text = (presenter as MatchDetailPresenter).getNowTime()
                txt_end.visibility = View.VISIBLE
                txt_end.text = "开始"
            }
            "主动弃赛" -> {
                view1.visibility = View.VISIBLE
                negative(text, "${start}主动弃赛，参赛结果作废，无名次")
            }
            "未参赛" -> {
                view1.visibility = View.VISIBLE
                negative(text, "$start，未按时参与比赛，无比赛记录")
            }
            "报名" -> {
                txt_state.visibility = View.GONE
                iv_state.visibility = View.VISIBLE
                iv_state.setImageResource(R.mipmap.btn_baoming)
                view1.visibility = View.GONE
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "报名截止时间：2020年7月1日  10:00"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.GONE
                txt_end.visibility = View.GONE
            }
            "比赛结束" -> {
                txt_state.visibility = View.GONE
                iv_state.visibility = View.VISIBLE
                iv_state.setImageResource(R.mipmap.btn_bangdan)
                view1.visibility = View.GONE
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "比赛结束"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.GONE
                txt_end.visibility = View.GONE
                OnClickHelper.setOnClickListener(iv_state) {
                    (presenter as MatchDetailPresenter).nextMatchRank()
                }

            }
            else -> {

            }
        }
    }

    // Called on each tick to refresh the countdown. The states excluded here either hide time or
    // use it for a rank, and overwriting it would replace the rank with a clock value.
    override fun notifyRefresh() {
        val state = txt_state.text.toString()
        if ("未参赛" != state && "未晋级" != state && "主动弃赛" != state && "进行中" != state && "已晋级" != state) {
            time.text = (presenter as MatchDetailPresenter).getNowTime()
        }
    }

    override fun showCompetition() {
        txt_competition.visibility = View.VISIBLE
    }

    // The fragment is found by position in the adapter and cast to RoundDetailFragment. Any other
    // fragment type at that position would throw when the delayed task runs.
    override fun showAdvance(position: Int, current: Boolean) {
        if (fragmentAdapter != null) {
            ViewHandler.runOnMainDelayed({
                (fragmentAdapter!!.getItem(position) as RoundDetailFragment)
                        .showAdvance(current)
            }, 50)//延迟显示动画
        }
    }

    // Moves only the indicator. The ViewPager page itself is not changed.
    override fun setIndex(position: Int) {
        pager.setIndex(position)
    }

    // Shared layout for the withdrawn and not-participated states: grey strip, white label, one
    // explanatory line, and no time or trailing text.
    private fun negative(result: String, text: String) {
        txt_state.visibility = View.VISIBLE
        iv_state.visibility = View.GONE
        txt_state.text = result
        txt_state.setTextColor(Color.WHITE)
        ll_state.setBackgroundResource(R.color.color_a8aab2)
        txt_round.text = text
        txt_round.visibility = View.VISIBLE
        time.visibility = View.GONE
        txt_end.visibility = View.GONE
    }

    // The index parameter is the round number, and it shadows the field this.index. The mapping is
    // 0 → page 0 and n → page n-1, so round 3 maps to page 2.
    fun initFragments(rounds: List<PKRound>, index: Int, matchId: String, check: Long) {
        if (fragmentAdapter == null) {
            // offscreenPageLimit equals the number of rounds, so every round fragment stays alive.
            // This lets showAdvance reach any page by position.
            fragmentAdapter = RoundListFragmentAdapter(supportFragmentManager, rounds, if (index == 0) 0 else index - 1, matchId, check)
            viewpager.adapter = fragmentAdapter
            viewpager.offscreenPageLimit = rounds.size
            pager.setViewPager(viewpager)
        } else if (fragmentAdapter != null) {
            fragmentAdapter!!.setList(rounds, if (index == 0) 0 else index - 1)
        }
        fragmentAdapter?.notifyDataSetChanged()
        // A remembered page wins over the current round. The field is set only the first time, so
        // later refreshes keep the user's selection.
        if (-1 != this.index) {
            viewpager.currentItem = this.index
        } else {
            viewpager.currentItem = if (index == 0) 0 else index - 1
            this.index = viewpager.currentItem
        }

        // The indicator always marks the current round, even when a different page was restored
        // above.
        pager.setIndex(if (index == 0) 0 else index - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        (presenter as MatchDetailPresenter).ondestroy()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchDetailPresenter).onpause()
    }

    // The presenter's onresume runs only on resumes after the first, such as returning from the
    // commitment letter or the match screen.
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            (presenter as MatchDetailPresenter).onresume()
        }
    }

    override fun getMatchId(): String {
        return (presenter as MatchDetailPresenter).matchId
    }

    // Shows a single poster in the shared poster dialog, with poster clicks disabled.
    override fun showPoster(poster: MatchPosterResponse) {
        val dialog = MatchPosterDialog()
        dialog.posterList = arrayListOf(poster)
        dialog.clickPosterEnable = false
        dialog.show(supportFragmentManager)
    }

}
