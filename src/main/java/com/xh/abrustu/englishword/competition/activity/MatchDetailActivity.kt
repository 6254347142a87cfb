/*
 * Shows one competition's detail screen and drives its UI from a MatchDetailPresenter, which reads
 * the intent extras and calls back through setMatch, refrehView, notifyRefresh and the other view
 * methods. setMatch fills the header, the qualification and reward text and the expand toggles,
 * then builds or refreshes the round pager through initFragments. refrehView sets the status
 * strip's label, image, colors, sentence and click action from the state label it is given. The
 * index field keeps the page the user chose, so later setMatch calls return to that page rather
 * than jumping back to the current round. onResume forwards to the presenter only from the second
 * resume onward.
 */
package com.xh.abrustu.englishword.competition.activity

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.englishword.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.abrustu.englishword.competition.bean.MatchType
import com.xh.abrustu.englishword.competition.dialog.MatchPosterDialog
import com.xh.abrustu.englishword.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.englishword.dao.ICurrentDao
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

class MatchDetailActivity : BaseActivity(), IMatchDetailView, ICurrentDao {
    // Created on the first initFragments call and kept afterwards; later calls only hand it a new
    // round list.
    private var fragmentAdapter: RoundListFragmentAdapter? = null
    // Lets onResume skip the first resume, which follows initView where the presenter has just
    // been initialized.
    private var isFirst = true
    // Page the user last selected; -1 means none yet, so initFragments falls back to the current
    // round and stores that page here.
    private var index = -1

    override fun initPresenter(): MatchDetailPresenter {
        return MatchDetailPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_match_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    // Each button delegates to the presenter, except the two "more" toggles, which only change the
    // layout.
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
        // The button's selected state mirrors whether the rule text is expanded: turning off
        // single-line lets it wrap, and a second click collapses it again.
        OnClickHelper.setOnClickListener(more) {
            if (!more.isSelected) {
                txt_rule.isSingleLine = false
                more.isSelected = true
            } else {
                txt_rule.isSingleLine = true
                more.isSelected = false
            }
        }
        OnClickHelper.setOnClickListener(more_introduce) {
            if (!more_introduce.isSelected) {
                txt_introduce.isSingleLine = false
                more_introduce.isSelected = true
            } else {
                txt_introduce.isSingleLine = true
                more_introduce.isSelected = false
            }
        }

        // Only onPageSelected does anything here; it records the page so that a later
        // initFragments call can restore it.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                this@MatchDetailActivity.index = position
            }
        })
        // Without extras the presenter is never initialized, so no match data is ever pushed to
        // this screen.
        intent?.extras?.let {
            (presenter as MatchDetailPresenter).init(it)
        }
    }

    override fun setMatch(match: PKMatch, check: Long) {
        // The poster and commitment icons are toggled separately, but the header divider shows
        // only when both are present.
        iv_poster.visibility = if (match.matchPoster.isNullOrEmpty()) View.GONE else View.VISIBLE
        iv_commitment.visibility = if (match.commitment == true) View.VISIBLE else View.GONE
        if (match.commitment == true && !match.matchPoster.isNullOrEmpty()) {
            line_match_head.visibility = View.VISIBLE
        } else {
            line_match_head.visibility = View.GONE
        }

        // Names longer than 12 characters are cut, e.g. a 15-character name shows its first 12
        // characters followed by "...".
        if (match.matchName.length > 12) {
            txt_title.text = match.matchName.substring(0, 12) + "..."
        } else {
            txt_title.text = match.matchName
        }
        txt_time.text = TimeUtil.getTimeDetail(match.startTime) + " ～ " + TimeUtil.getTimeDetail(match.endTime)
        // With an empty qualification list txt_integrity is left untouched, which keeps whatever
        // text it already holds.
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

        // The "more" button appears only if the text's summed glyph widths exceed the view's
        // measured width, e.g. 420 px of text in a 300 px view, meaning it would not fit on one
        // line.
        val paint5 = txt_rule.paint
        val strLenght5 = getTheTextNeedWidth(paint5, txt_rule.text.toString())
        val strWdith5 = txt_rule.measuredWidth
        if (strLenght5 > strWdith5) {
            more.visibility = View.VISIBLE
        } else {
            more.visibility = View.GONE
        }

        val paint6 = txt_introduce.paint
        val strLenght6 = getTheTextNeedWidth(paint6, txt_introduce.text.toString())
        val strWdith6 = txt_introduce.measuredWidth
        if (strLenght6 > strWdith6) {
            more_introduce.visibility = View.VISIBLE
        } else {
            more_introduce.visibility = View.GONE
        }

        // nowRound is passed as the round index, and initFragments turns it into a page position.
        initFragments(match.matchRoundResponseList, match.nowRound, match.matchId, check)

        // A null promotionStatus hides the button. Otherwise it is shown if the match is past
        // round 1, promotionStatus is positive or the first round has ended; in any other case its
        // visibility is left as it was.
        if (null == match.promotionStatus) {
            txt_competition.visibility = View.GONE
        } else {
            if (match.nowRound > 1 || match.promotionStatus > 0
                    || match.matchRoundResponseList[0].endTime < System.currentTimeMillis()) {
                txt_competition.visibility = View.VISIBLE
            }
        }
    }

    // Maps the match's qualification entries to display text, using the type list stored in
    // PaperDBManager. With a stored list, the break only leaves the inner loop, so the last entry
    // whose type is known decides the text. Without one, only type 1 counts, and the break ends
    // the scan at the first such entry.
    private fun qualification(match: PKMatch) {
        val matchTypeList = PaperDBManager.getMatchQualificationList()
        val types = JsonUtil.parseToList<MatchType>(matchTypeList, object : TypeToken<List<MatchType>>() {}.type)
        var qualification = ""
        for (type in match.matchQualificationDtoList) {
            if (!Utils.isListEmpty(types)) {
                for (matchType in types) {
                    if (matchType.type == type.type) {
                        qualification = qualification(type)
                        break
                    }
                }
            } else {
                if (1 == type.type) {
                    qualification = qualification(type)
                    break
                }
            }
        }
        txt_integrity.text = qualification
    }

    // Worked cases: min 60 with max 100 gives "60≤诚信分≤100", min 60 with no max gives "诚信分≥60", no
    // min with max 100 gives "诚信分≤100", and neither bound gives "".
    private fun qualification(qualification: Qualification): String {
        return if (qualification.min != null && -999999 != qualification.min && qualification.max != null) {
            qualification.min.toString() + "≤诚信分≤" + qualification.max.toString()
        } else if (qualification.min != null) {
            // A min of -999999 is treated as no lower bound, so only the max is shown, or "" without
            // one.
            if (qualification.min != null && -999999 == qualification.min) {
                if (qualification.max != null) {
                    "诚信分≤" + qualification.max
                } else {
                    ""
                }
            } else {
                "诚信分≥" + qualification.min
            }
        } else {
            if (qualification.max != null) {
                "诚信分≤" + qualification.max
            } else {
                ""
            }
        }
    }

    // Builds a lookup from reward type to name using the stored reward list. Type 5 uses the
    // match's own matchReward text instead. Every name is prefixed with a full-width comma and the
    // first character is then dropped, so types [1, 5] become "，A，B" and then "A，B". txt_head is
    // shown whenever this runs, even if no text results.
    private fun reward(match: PKMatch) {
        val listJson = PaperDBManager.getMatchRewardDtoList()
        val newRewards = JsonUtil.parseToList<MatchType>(listJson, object : TypeToken<List<MatchType>>() {}.type)
        txt_head.visibility = View.VISIBLE
        val sparseArray = SparseArray<String>()
        for (matchType in newRewards) {
            sparseArray.put(matchType.type, matchType.typeName)
        }
        var reward = ""
        for (type in match.matchRewardList) {
            val rewardType = if (type.toInt() == 5) {
                match.matchReward
            } else {
                sparseArray[type.toInt()]
            }
            reward += "，$rewardType"
        }
        if (!TextUtils.isEmpty(reward)) {
            reward = reward.substring(1)
            txt_head_content.visibility = View.VISIBLE
            txt_head_content.text = reward
        }
    }


    // Adds the per-character widths, truncating each one to Int first, so two glyphs of 7.6 px
    // give 14 rather than 15. The result can therefore come out slightly below the real width.
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {

        val widths = FloatArray(text.length)

        paint.getTextWidths(text, widths)

        var textWidth = 0

        for (ww in widths) {
            textWidth += ww.toInt()
        }

        return textWidth
    }


    /**
     * @param text       赛事状态
     * @param rank       排名
     */
    override fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean) {
        // The label is both shown and used as the switch key; a label that matches no branch only
        // replaces txt_state's text and leaves the rest of the strip as it was.
        txt_state.text = text
        when (text) {
            "未开始" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                // When a commitment is required, the commitment image replaces the label, and
                // tapping it opens the commitment letter.
                if (showCommitment) {
                    txt_state.visibility = View.GONE
                    iv_state.visibility = View.VISIBLE
                    view1.visibility = View.GONE
                    iv_state.setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(iv_state) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }

                }
                txt_state.setTextColor(Color.WHITE)
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                // The strip reads as one sentence across three views: txt_round holds start plus a
                // suffix, time holds the presenter's time text and txt_end the closing word.
                // notifyRefresh later updates the time text.
                txt_round.text = "$start\u5c06\u4e8e"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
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
                    iv_state.setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(iv_state) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }

                }
                txt_state.setTextColor(Color.parseColor("#EDDD00"))
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "$start\u5c06\u4e8e"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                time.text = (presenter as MatchDetailPresenter).getNowTime()
                txt_end.visibility = View.VISIBLE
                txt_end.text = "进场等待"
            }
            "报名" -> {
                // Sign-up shows only the image and hides the time line; this branch attaches no
                // click handler of its own to iv_state.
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
            "进入参赛" -> {
                // 进入赛场
                txt_state.visibility = View.GONE
                iv_state.visibility = View.VISIBLE
                view1.visibility = View.GONE
                if (showCommitment) {
                    iv_state.setImageResource(R.mipmap.btn_chengnuo_big)
                } else {
                    // 参赛
                    iv_state.setImageResource(R.mipmap.btn_cansai)
                }
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                txt_round.text = "$start\u5c06\u4e8e"
                txt_round.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                time.text = (presenter as MatchDetailPresenter).getNowTime()
                txt_end.visibility = View.VISIBLE

                // For a late join the sentence closes with "结束" rather than "开始".
                if (lateJoin) {
                    txt_end.text = "结束"
                } else {
                    txt_end.text = "开始"
                }
                // While a commitment is still required, a tap opens the letter instead of entering
                // the match; otherwise toCptMatch receives lateJoin.
                OnClickHelper.setOnClickListener(iv_state) {
                    if (showCommitment)
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    else
                        (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                }
            }
            "已晋级" -> {
                txt_state.visibility = View.VISIBLE
                iv_state.visibility = View.GONE
                view1.visibility = View.VISIBLE
                txt_state.setTextColor(Color.parseColor("#01C909"))
                ll_state.setBackgroundResource(com.xh.common.R.color.color_303D6C)
                //获得第N名
                if (rank <= 0) {
                    txt_end.text = "成功晋级${end ?: ""}"
                    txt_round.visibility = View.GONE
                    time.visibility = View.GONE
                    txt_end.visibility = View.VISIBLE
                } else {
                    txt_round.text = "$start\u6392名："
                    txt_round.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    time.text = rank.toString()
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
                // There are three variants: rank -1 and rank 0 give different failure sentences
                // with the time view hidden, and a positive rank is shown in the time view, e.g.
                // rank 7 shows "7".
                if (-1 == rank) {
                    txt_round.text = "$start" + "\u5168错失败"
                    time.visibility = View.GONE
                } else if (rank == 0) {
                    txt_round.text = "$start" + "\u5931败"
                    time.visibility = View.GONE
                } else {
                    time.visibility = View.VISIBLE
                    time.text = rank.toString()
                    txt_round.text = "$start\u6392名："
                }
                txt_round.visibility = View.VISIBLE
                txt_end.visibility = View.VISIBLE
                txt_end.text = "，未晋级${end ?: ""}"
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
            "未参赛" -> {
                // 未参赛无法查看
                view1.visibility = View.VISIBLE
                // Both no-record states share negative(); only the sentence built from start
                // differs.
                negative(text, "$start，未按时参与比赛，无比赛记录")
            }
            "主动弃赛" -> {
                // 主动弃赛无法查看
                view1.visibility = View.VISIBLE
                negative(text, "${start}主动弃赛，参赛结果作废，无名次")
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
                // Once the match has ended, the image opens the presenter's rank list.
                OnClickHelper.setOnClickListener(iv_state) {
                    (presenter as MatchDetailPresenter).nextMatchRank()
                }
            }
        }
    }

    // Only states whose time view shows presenter.getNowTime() are refreshed. In the excluded states,
    // time holds a rank or is hidden, and overwriting it would replace the rank.
    override fun notifyRefresh() {
        // The decision rests on txt_state's current text, so it depends on refrehView having set
        // the label first.
        val text = txt_state.text.toString()
        if ("未参赛" != text && "未晋级" != text && "主动弃赛" != text && "进行中" != text && "已晋级" != text) {
            time.text = (presenter as MatchDetailPresenter).getNowTime()
        }
    }

    /**
     * 展示晋级
     */
    override fun showCompetition() {
        txt_competition.visibility = View.VISIBLE
    }

    // Does nothing until initFragments has created the adapter. The 50 ms delay on the main thread
    // gives the pager time to settle before the fragment at position is cast to
    // RoundDetailFragment and updated.
    override fun showAdvance(position: Int, current: Boolean) {
        fragmentAdapter?.let {
            ViewHandler.runOnMainDelayed(Runnable {
                val roundDetailFragment = it.getItem(position) as RoundDetailFragment
                roundDetailFragment.showAdvance(current)
            }, 50)
        }

    }

    // Only the indicator moves; the ViewPager's current item is left unchanged.
    override fun setIndex(position: Int) {
        pager.setIndex(position)
    }

    // Shared grey layout for states with no result: the label text and white color are set here,
    // and the time and end views are hidden.
    private fun negative(text: String, descript: String) {
        txt_state.visibility = View.VISIBLE
        iv_state.visibility = View.GONE
        txt_state.text = text
        txt_state.setTextColor(Color.WHITE)
        ll_state.setBackgroundResource(com.xh.abrustu.math.R.color.color_a8aab2)
        txt_round.text = descript
        txt_round.visibility = View.VISIBLE
        time.visibility = View.GONE
        txt_end.visibility = View.GONE
    }

    // index is the 1-based current round; it becomes a 0-based page with 0 kept as 0, e.g. round 3
    // becomes page 2. The offscreen limit equals the number of rounds, so every round fragment
    // stays alive. A page the user picked earlier takes precedence over the current round.
    fun initFragments(rounds: List<PKRound>, index: Int, matchId: String, check: Long) {
        if (fragmentAdapter == null) {
            fragmentAdapter = RoundListFragmentAdapter(supportFragmentManager, rounds, if (index == 0) 0 else index - 1, matchId, check)
            viewpager.setAdapter(fragmentAdapter)
            viewpager.setOffscreenPageLimit(rounds.size)
            pager.setViewPager(viewpager)
        } else {
            fragmentAdapter?.let {
                it.setList(rounds, if (index == 0) 0 else index - 1)
            }
        }
        fragmentAdapter?.notifyDataSetChanged()
        if (-1 != this.index) {
            viewpager.setCurrentItem(this.index)
        } else {
            viewpager.setCurrentItem(if (index == 0) 0 else index - 1)
            this.index = viewpager.getCurrentItem()
        }

        // The indicator always marks the current round, even when the pager has just returned to a
        // different page the user picked.
        pager.setIndex(if (index == 0) 0 else index - 1)
    }

    // Lets the presenter release its own resources when the screen is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        (presenter as MatchDetailPresenter).ondestroy()
    }

    // Forwards the pause so the presenter can stop its own work while the screen is hidden.
    override fun onPause() {
        super.onPause()
        (presenter as MatchDetailPresenter).onpause()
    }


    // Only resumes after the first one reach the presenter, so returning to this screen refreshes
    // it, while the initial load comes from init in initView.
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            (presenter as MatchDetailPresenter).onresume()
        }

    }

    // The id lives in the presenter; this view does not store it.
    override fun getMatchId(): String {
        return (presenter as MatchDetailPresenter).matchId
    }

    // Wraps the single poster in a list for the dialog and turns off poster clicks before showing
    // it.
    override fun showPoster(poster: MatchPosterResponse) {
        val dialog = MatchPosterDialog()
        val list = arrayListOf<MatchPosterResponse>()
        list.add(poster)
        dialog.posterList = list
        dialog.clickPosterEnable = false
        dialog.show(supportFragmentManager)
    }
}
