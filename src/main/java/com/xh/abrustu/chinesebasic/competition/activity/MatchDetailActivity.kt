/*
 * Shows a competition's detail screen and turns the presenter's data into view state. initView
 * wires the click handlers and the page listener, then passes the launch extras to
 * MatchDetailPresenter.init. The presenter calls back through IMatchDetailView: setMatch fills the
 * header, the qualification and reward text and the round pages, refrehView draws the status bar
 * for one state label, and notifyRefresh updates the countdown. The round pages live in a
 * ViewPager whose adapter is created once, and the page the user picked is kept in index so later
 * refreshes do not move them. Lifecycle callbacks are passed on to the presenter.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinesebasic.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinesebasic.competition.bean.MatchType
import com.xh.abrustu.chinesebasic.competition.dialog.MatchPosterDialog
import com.xh.abrustu.chinesebasic.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.chinesebasic.dao.ICurrentDao
import com.xh.abrustu.math.R
import com.xh.common.base.BaseActivity
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.Qualification
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.util.JsonUtil
import kotlinx.android.synthetic.main.activity_match_detail.*

class MatchDetailActivity : BaseActivity(), IMatchDetailView,
    ICurrentDao {

    // Created on the first initFragments call; later calls only swap its list. Stays null until
    // then, so showAdvance does nothing before setMatch.
    private var fragmentAdapter: RoundListFragmentAdapter? = null

    // Lets onResume skip the first resume, which follows the init call made in initView.
    private var isFirst = true //是否是第一次进入页面

    // Last page selected in the ViewPager. -1 means none yet, so initFragments jumps to the
    // current round.
    private var index = -1
    // Every button goes through OnClickHelper, and the actions are delegated to the presenter.
    // Presenter init runs last, after the listeners exist, and only when the intent has extras.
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
        // Toggles the rule text between one line and full text, with the arrow's selected state as
        // the flag.
        OnClickHelper.setOnClickListener(more) {
            if (!more.isSelected) {
                txt_rule.setSingleLine(false)
                more.isSelected = true
            } else {
                txt_rule.setSingleLine(true)
                more.isSelected = false
            }
        }
        // Same expand/collapse toggle for the introduction text.
        OnClickHelper.setOnClickListener(more_introduce) {
            if (!more_introduce.isSelected) {
                txt_introduce.setSingleLine(false)
                more_introduce.isSelected = true
            } else {
                txt_introduce.setSingleLine(true)
                more_introduce.isSelected = false
            }
        }

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Remembers the user's page so that a later initFragments call restores it rather than
            // resetting to the current round.
            override fun onPageSelected(position: Int) {
                index = position
            }

        })

        intent?.extras?.let {
            (presenter as MatchDetailPresenter).init(it)
        }
    }

    // Called with the loaded match. The poster and commitment icons show on their own, and the
    // divider only when both do. A name longer than 12 chars is cut, so 15 chars become the first
    // 12 plus "...". The qualification text is left untouched when that list is empty. With no
    // rewards, both reward blocks are hidden.
    override fun setMatch(match: PKMatch, check: Long) {
        iv_poster.visibility =
            if (match.matchPoster == null || match.matchPoster!!.isEmpty()) View.GONE else View.VISIBLE
        iv_commitment.visibility =
            if (match.commitment != null && match.commitment!!) View.VISIBLE else View.GONE
        if (match.commitment != null && match.commitment!! && match.matchPoster != null && match.matchPoster!!.isNotEmpty()) {
            line_match_head.visibility = View.VISIBLE
        } else {
            line_match_head.visibility = View.GONE
        }
        if (match.matchName.length > 12) {
            txt_title.text = match.matchName.substring(0, 12) + "..."
        } else {
            txt_title.text = match.matchName
        }
        txt_time.text =
            TimeUtil.getTimeDetail(match.startTime) + " ～ " + TimeUtil.getTimeDetail(match.endTime)
        if (!Utils.isListEmpty(match.matchQualificationDtoList)) {
            qualification(match)
        }

        if (!Utils.isListEmpty(match.matchRewardList)) {
            reward(match)
        } else {
            reward_ll.visibility = View.GONE
            reward_s.visibility = View.GONE
        }
        txt_introduce.text = match.matchDescribe
        txt_rule.text = match.matchRule
        // Shows the expand arrow only when the single-line text would overflow. measuredWidth is
        // from the last measure pass and is 0 if the view has not been measured.
        if (getTheTextNeedWidth(txt_rule.paint, txt_rule.text.toString()) > txt_rule.measuredWidth) {
            more.visibility = View.VISIBLE
        } else {
            more.visibility = View.GONE

        }
        if (getTheTextNeedWidth(
                txt_introduce.paint,
                txt_introduce.text.toString()
            ) > txt_introduce.measuredWidth
        ) {
            more_introduce.visibility = View.VISIBLE
        } else {
            more_introduce.visibility = View.GONE
        }
        // check is passed through to the round adapter unchanged.
        initFragments(
            match.matchRoundResponseList, match.nowRound,
            match.matchId,
            check
        )
        //判断是否显示晋级
        if (null == match.promotionStatus) {
            txt_competition.visibility = View.GONE
        } else {
            if (match.nowRound <= 1) {
                if (match.promotionStatus <= 0) {
                    if (match.matchRoundResponseList[0].endTime < System.currentTimeMillis()) {
                        txt_competition.visibility = View.VISIBLE
                    }
                } else {
                    txt_competition.visibility = View.VISIBLE
                }
            } else {
                txt_competition.visibility = View.VISIBLE
            }
        }
    }

    // Builds the integrity-score line. It reads the known qualification types from PaperDBManager.
    // If that list is present, each DTO whose type is in it rewrites temp, so the last such DTO
    // wins. If the list is empty, the first DTO of type 1 is used and the loop stops. With no
    // match the text becomes empty.
    private fun qualification(match: PKMatch) {
        val matchQualificationList: List<MatchType>? = JsonUtil.parseToList(
            PaperDBManager.getMatchQualificationList(),
            object : TypeToken<List<MatchType?>?>() {}.type
        )
        var temp = ""
        for (item in match.matchQualificationDtoList) {
            if (!Utils.isListEmpty(matchQualificationList)) {
                for (type in matchQualificationList!!) {
                    if (type.type == item.type) {
                        temp = qualification(item)
                        break
                    }
                }
            } else {
                if (1 == item.type) { //转换为String
                    temp = qualification(item)
                    break
                }
            }
        }
        txt_integrity.text = temp
    }

    // Formats one range. min 60 and max 100 gives "60≤诚信分≤100". min 60 with no max gives "诚信分≥60".
    // min -999999 or a null min with max 80 gives "诚信分≤80". If both are missing, or the min is
    // -999999 with no max, the result is "".
    private fun qualification(item: Qualification): String {
        val temp: String
        if (item.min != null && -999999 != item.min && item.max != null) {
            temp = item.min.toString() + "≤诚信分≤" + item.max
        } else if (item.min != null) {
            if (-999999 != item.min) {
                temp = "诚信分≥" + item.min
            } else { //最小值为 -999999 的时候，为一门槛
                if (item.max != null) {
                    temp = "诚信分≤" + item.max
                } else {
                    temp = ""
                }
            }
        } else if (item.max != null) {
            temp = "诚信分≤" + item.max
        } else {
            temp = ""
        }
        return temp
    }

    // Maps each reward code to a name from the stored reward types through a SparseArray keyed by
    // type. Code 5 takes the match's own matchReward text instead. Each part is prefixed with a
    // full-width comma, and the leading one is then dropped. For codes [1,5] the result is
    // name(1)，matchReward.
    private fun reward(match: PKMatch) {
        val rewardList: List<MatchType>? = JsonUtil.parseToList(
            PaperDBManager.getMatchRewardDtoList(),
            object : TypeToken<List<MatchType?>?>() {}.type
        )
        var temp = ""
        txt_head.visibility = View.VISIBLE
        val array = SparseArray<String>()
        for (type in rewardList!!) {
            array.put(type.type, type.typeName)
        }
        for (reward in match.matchRewardList) {
            temp += "，" + if (reward == 5) {
                match.matchReward
            } else {
                array.get(reward)
            }
        }
        if (!TextUtils.isEmpty(temp)) {
            temp = temp.substring("，".length)
            txt_head_content.visibility = View.VISIBLE
            txt_head_content.text = temp
        }
    }


    // Adds up the per-character widths from Paint.getTextWidths. Each width is truncated to Int
    // before adding, so two chars of 10.7px give 20, not 21. An empty string gives 0.
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {//测量文本大小
        val textLengh = text.length
        val textArray =
            FloatArray(textLengh)
        paint.getTextWidths(text, textArray)
        var textWidth = 0
        for (index in textArray.indices) {
            textWidth += textArray[index].toInt()
        }
        return textWidth
    }

    // Redraws the status bar for the state label text, which the presenter supplies. Views such as
    // iv_state, time, txt_end and view1 are shared by all states, so each branch sets their
    // visibility again. Each branch that sets a listener on iv_state replaces the previous one.
    // Labels not listed here only set txt_state's text.
    override fun refrehView(
        text: String,
        start: String,
        end: String?,
        rank: Int,
        showCommitment: Boolean,
        matchPoster: String?,
        lateJoin: Boolean
    ) {
        txt_state.text = text
        when (text) {
            "报名" -> {
                txt_state.visibility = View.GONE
                iv_state.visibility = View.VISIBLE
                iv_state.setImageResource(R.mipmap.btn_baoming)
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "报名截止时间：2020年7月1日  10:00"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.GONE
                txt_end.visibility = View.GONE
                view1.visibility = View.GONE
            }
            "已晋级" -> {
                // rank ≤ 0 means no rank to show, so only "成功晋级" plus the end text appears. A
                // positive rank shows "<start>排名：<rank>，成功晋级<end>".
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                txt_state.setTextColor(Color.parseColor("#01C909"))
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                if (rank <= 0) {
                    txt_round.visibility = View.GONE
                    time.visibility = View.GONE
                    txt_end.visibility = View.VISIBLE
                    txt_end.text = "成功晋级" + (end ?: "")
                } else {
                    txt_round.visibility = View.VISIBLE
                    txt_round.text = "${start}排名："
                    time.visibility = View.VISIBLE
                    time.text = rank.toString()
                    txt_end.visibility = View.VISIBLE
                    txt_end.text = "，成功晋级" + (end ?: "")
                }
            }
            "未晋级" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                txt_state.setTextColor(Color.WHITE)
                view1.visibility = View.VISIBLE
                ll_state.setBackgroundResource(R.color.color_a8aab2)
                // rank -1 reads as all answers wrong, 0 as a plain failure, and any other value is
                // shown as a ranking.
                if (-1 == rank) {
                    txt_round.text = start + "全错失败"
                    time.visibility = View.GONE
                } else if (0 == rank) {
                    txt_round.text = start + "失败"
                    time.visibility = View.GONE
                } else {
                    time.visibility = View.VISIBLE
                    time.text = rank.toString()
                    txt_round.text = start + "排名："
                }
                txt_round.visibility = View.VISIBLE
                txt_end.visibility = View.VISIBLE
                txt_end.text = "，未晋级" + (end ?: "")
            }
            "未开始" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                // With a pending commitment, the text label is swapped for the commitment button,
                // which opens the commitment letter. The visibility set just above is overwritten.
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
                // Countdown text comes from the presenter and is refreshed by notifyRefresh.
                time.text = (presenter as MatchDetailPresenter).getNowTime()
                txt_end.visibility = View.VISIBLE
                txt_end.text = "开始"
            }
            "即将开始" -> {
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
                // Same as the not-started state, but with a yellow label and a waiting-to-enter
                // ending.
                txt_state.setTextColor(Color.parseColor("#EDDD00"))
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "${start}将于"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                time.text = (presenter as MatchDetailPresenter).getNowTime()
                txt_end.visibility = View.VISIBLE
                txt_end.text = "进场等待"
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
            "比赛结束" -> {
                txt_state.visibility = View.GONE
                iv_state.visibility = View.VISIBLE
                iv_state.setImageResource(R.mipmap.btn_bangdan)
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "比赛结束"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.GONE
                txt_end.visibility = View.GONE
                view1.visibility = View.GONE
                // In the ended state, the ranking image opens the match ranking.
                OnClickHelper.setOnClickListener(iv_state) { (presenter as MatchDetailPresenter).nextMatchRank() }
            }
            "主动弃赛" -> {
                view1.visibility = View.VISIBLE
                // Both the forfeit state and the no-show state share the grey layout from
                // negative.
                negative(text, start + "主动弃赛，参赛结果作废，无名次")
            }
            "未参赛" -> {
                view1.visibility = View.VISIBLE
                negative(text, start + "，未按时参与比赛，无比赛记录")
            }
            "进入参赛" -> {
                txt_state.visibility = View.GONE
                iv_state.visibility = View.VISIBLE
                view1.visibility = View.GONE
                // The button first leads to the commitment letter. Only without one does it enter
                // the match. lateJoin passes through to toCptMatch and changes the suffix from
                // start to end.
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
                if (lateJoin) {
                    txt_end.text = "结束"
                } else {
                    txt_end.text = "开始"
                }
                OnClickHelper.setOnClickListener(iv_state) {
                    if (showCommitment) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    } else {
                        (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                    }
                }
            }
        }
    }

    // Ticks the countdown. It returns early while the label shows a final result, a forfeit, a
    // no-show or a match in progress, since those states hide the time view or give it other text.
    // For the ended state the hidden time view is still updated.
    override fun notifyRefresh() {
        val state = txt_state.text.toString()
        if ("未参赛" == state || "未晋级" == state || "主动弃赛" == state || "进行中" == state || "已晋级" == state) {
            return
        }

        time.text = (presenter as MatchDetailPresenter).getNowTime()
    }

    override fun showCompetition() {
        txt_competition.visibility = View.VISIBLE
    }

    // Waits 50 ms on the main thread before asking the round fragment at position to show its
    // promotion state. The adapter's item must be a RoundDetailFragment, or the cast fails.
    override fun showAdvance(position: Int, current: Boolean) {
        if (null != fragmentAdapter) {
            ViewHandler.runOnMainDelayed({
                (fragmentAdapter!!.getItem(position) as RoundDetailFragment).showAdvance(current)
            }, 50)
        }
    }

    // Moves the pager's indicator only. The ViewPager page itself is not changed.
    override fun setIndex(position: Int) {
        pager.setIndex(position)
    }

    // Shared layout for the forfeit and no-show states: a white label on grey, with only the
    // message line visible.
    private fun negative(state: String, went: String) {
        txt_state.visibility = View.VISIBLE
        iv_state.visibility = View.GONE
        txt_state.text = state
        txt_state.setTextColor(Color.WHITE)
        ll_state.setBackgroundResource(R.color.color_a8aab2)
        txt_round.text = went
        txt_round.visibility = View.VISIBLE
        time.visibility = View.GONE
        txt_end.visibility = View.GONE
    }


    // index is the 1-based current round. Both 0 and 1 map to page 0, so round 3 opens page 2. The
    // first call builds the adapter, keeps every round page off-screen-alive and binds the
    // indicator. Later calls only replace the list.
    fun initFragments(rounds: List<PKRound>, index: Int, matchId: String, check: Long) {
        if (null == fragmentAdapter) {
            fragmentAdapter = RoundListFragmentAdapter(
                supportFragmentManager, rounds,
                if (0 == index) 0 else index - 1, matchId, check
            )
            viewpager.adapter = fragmentAdapter
            viewpager.offscreenPageLimit = rounds.size
            pager.setViewPager(viewpager)
        } else {
            fragmentAdapter!!.setList(rounds, if (0 == index) 0 else index - 1)
        }

        fragmentAdapter?.notifyDataSetChanged()

        // A page the user selected earlier wins over the current round. Otherwise the current
        // round is selected and stored.
        if (-1 != this.index) {
            viewpager.currentItem = this.index
        } else {
            viewpager.currentItem =
                if (0 == index) {
                    0
                } else
                    index - 1
            this.index = viewpager.currentItem
        }
        // The indicator always marks the current round, even when the ViewPager shows a page the
        // user chose.
        pager.setIndex(if (0 == index) 0 else index - 1)
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_match_detail
    }

    // The activity casts presenter to this type everywhere, so this must keep returning a
    // MatchDetailPresenter.
    override fun initPresenter(): MatchDetailPresenter {
        return MatchDetailPresenter()
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    // Presenter cleanup runs after the base class's own teardown.
    override fun onDestroy() {
        super.onDestroy()
        (presenter as MatchDetailPresenter).ondestroy()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchDetailPresenter).onpause()
    }

    // The first resume is skipped because initView has just started loading. Only later resumes,
    // such as returning from another screen, call the presenter's onresume.
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            return
        }
        (presenter as MatchDetailPresenter).onresume()
    }


    // The match id is held by the presenter, which fills it from the intent extras.
    override fun getMatchId(): String {
        return (presenter as MatchDetailPresenter).matchId
    }

    // Wraps the single poster in a one-item list and turns off poster clicks before showing the
    // dialog.
    override fun showPoster(poster: MatchPosterResponse) {
        val dialog: MatchPosterDialog = MatchPosterDialog()
        dialog.posterList = arrayListOf(poster)
        dialog.clickPosterEnable = false
        dialog.show(supportFragmentManager)
    }

}
