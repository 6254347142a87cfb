/*
 * Shows the detail page of one competition match, with its header, entry requirement, rewards,
 * rules, a status banner and a swipeable pager with one page per round. It works as the view half
 * of a presenter: initView wires the clicks and hands the launch extras to
 * MatchDetailPresenter.init, and the presenter then calls back setMatch to fill static content,
 * refrehView to build the banner for a status label, notifyRefresh to update the countdown, and
 * showAdvance and setIndex to drive the round pages. Two pieces of state are shared.
 * fragmentAdapter is built once and reused, and index remembers the page the user last chose so it
 * survives refreshes. The text in txt_state also serves as the current state, and notifyRefresh
 * reads it, so refrehView must run before countdown ticks are useful.
 */
package com.xh.abrustu.biology.competition.activity

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.legacy.widget.Space
import androidx.viewpager.widget.ViewPager

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.biology.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.abrustu.biology.competition.bean.MatchType
import com.xh.abrustu.biology.competition.dialog.MatchPosterDialog
import com.xh.abrustu.biology.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.biology.dao.ICurrentDao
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
import com.xh.common.widget.FontTextView
import com.xh.common.widget.PagerIndicator1
import com.xh.xhcore.common.util.JsonUtil

class MatchDetailActivity : BaseActivity(), IMatchDetailView, ICurrentDao {

    /**
     * BaseActivity keeps the instance returned here as presenter, and every call below casts it
     * back to MatchDetailPresenter, so this must keep returning that type.
     */
    override fun initPresenter(): MatchDetailPresenter {
        return MatchDetailPresenter()
    }

    /**
     * Null until the first initFragments call, which creates it; later calls only swap its round
     * list, and showAdvance does nothing while it is still null.
     */
    private var fragmentAdapter: RoundListFragmentAdapter? = null
    /**
     * Registers all static click handlers, then starts the presenter with the intent extras; with
     * no extras, MatchDetailPresenter.init is never called and nothing fills the page.
     */
    override fun initView() {

        OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.iv_back)) {
            finish()
        }
        OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.txt_competition)) {
            (presenter as MatchDetailPresenter).next()
        }
        OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.iv_poster)) {
            (presenter as MatchDetailPresenter).showPoster()
        }
        OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.iv_commitment)) {
            (presenter as MatchDetailPresenter).nextCommitmentLetter(this, false)
        }

        // The arrow's selected flag records whether the rule text is expanded: selected means
        // multi-line, so a click while selected collapses it to one line and clears the flag.
        OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.more)) {

            if (findViewById<ImageView>(com.xh.abrustu.biology.R.id.more).isSelected) {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_rule).setSingleLine(true)

                findViewById<ImageView>(com.xh.abrustu.biology.R.id.more).isSelected = false
            } else {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_rule).setSingleLine(false)

                findViewById<ImageView>(com.xh.abrustu.biology.R.id.more).isSelected = true
            }
        }

        // Same toggle as the rule arrow, applied to the introduction text and its own arrow.
        OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.more_introduce)) {
            if (findViewById<ImageView>(com.xh.abrustu.biology.R.id.more_introduce).isSelected) {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_introduce).setSingleLine(true)

                findViewById<ImageView>(com.xh.abrustu.biology.R.id.more_introduce).isSelected = false
            } else {

                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_introduce).setSingleLine(false)

                findViewById<ImageView>(com.xh.abrustu.biology.R.id.more_introduce).isSelected = true
            }
        }
        // Only onPageSelected matters: it stores the page the user chose in index, which
        // initFragments restores on later data refreshes.
        findViewById<ViewPager>(com.xh.abrustu.biology.R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                index = position
            }
        })

        val extras = intent?.extras
        extras?.let {
            (presenter as MatchDetailPresenter).init(it)
        }

    }

    /**
     * Fills every static part of the page from one match and builds or refreshes the round pager;
     * check is passed through unchanged to the fragment adapter.
     */
    override fun setMatch(match: PKMatch, check: Long) {
        findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_poster).visibility = if (match.matchPoster.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_commitment).visibility = if (match.commitment == true) View.VISIBLE else View.GONE

        // The divider is hidden first and shown again only when both the commitment icon and the
        // poster icon are visible.
        findViewById<View>(com.xh.abrustu.biology.R.id.line_match_head).visibility = View.GONE
        if (match.commitment == true) {
            if (!match.matchPoster.isNullOrEmpty()) {
                findViewById<View>(com.xh.abrustu.biology.R.id.line_match_head).visibility = View.VISIBLE
            }
        }
        // Titles over 12 characters are cut; a 15-character name shows its first 12 characters
        // followed by "...".
        if (match.matchName.length > 12) {
            findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_title).text = match.matchName.substring(0, 12) + "..."
        } else {
            findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_title).text = match.matchName
        }
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_time).text =
                TimeUtil.getTimeDetail(match.startTime) + " ～ " + TimeUtil.getTimeDetail(match.endTime)
        // The entry requirement label is written only when the match carries qualifications;
        // otherwise txt_integrity keeps whatever text it already had.
        if (!Utils.isListEmpty(match.matchQualificationDtoList)) {
            qualification(match)
        }
        // With no rewards, both the reward row and its spacer are removed from the layout.
        if (!Utils.isListEmpty(match.matchRewardList)) {
            reward(match)
        } else {
            findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.reward_ll).visibility = View.GONE
            findViewById<Space>(com.xh.abrustu.biology.R.id.reward_s).visibility = View.GONE
        }
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_introduce).text = match.matchDescribe
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_rule).text = match.matchRule
        // Decides whether the expand arrow is needed by comparing the one-line text width with the
        // view's measured width; before layout has measured the view that width is 0, so any
        // non-empty text shows the arrow.
        var paint = findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_rule).paint
        var textWidth = getTheTextNeedWidth(paint, findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_rule).text.toString())
        if (textWidth > findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_rule).measuredWidth) {
            findViewById<ImageView>(com.xh.abrustu.biology.R.id.more).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(com.xh.abrustu.biology.R.id.more).visibility = View.GONE
        }

        paint = findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_introduce).paint
        textWidth = getTheTextNeedWidth(paint, findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_introduce).text.toString())
        if (textWidth > findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_introduce).measuredWidth) {
            findViewById<ImageView>(com.xh.abrustu.biology.R.id.more_introduce).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(com.xh.abrustu.biology.R.id.more_introduce).visibility = View.GONE
        }

        // nowRound is passed as the page hint; initFragments turns it into a zero-based page.
        initFragments(match.matchRoundResponseList, match.nowRound, match.matchId,check)
        // A null promotionStatus always hides the competition button. Otherwise the button is
        // shown when past round 1, when promotionStatus is positive, or when the first round has
        // already ended; in the remaining case its visibility is left as it was.
        if (match.promotionStatus == null) {
            findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_competition).visibility = View.GONE
        } else {
            // promotionStatus is known non-null in this branch, so the comparison uses its value
            // directly.
            if (match.nowRound > 1 || match.promotionStatus > 0) {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_competition).visibility = View.VISIBLE
            } else {
                if (match.matchRoundResponseList[0].endTime < System.currentTimeMillis()) {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_competition).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds the entry requirement label. Known types are loaded as JSON from PaperDBManager. When
     * that list is non-empty, every qualification whose type appears in it is formatted, and the
     * loop keeps going, so the last match wins. When the list is empty, only type 1 counts, and
     * the first one found ends the loop. With no hit the label becomes empty.
     */
    private fun qualification(match: PKMatch) {
        val list: List<MatchType> =
                JsonUtil.parseToList(PaperDBManager.getMatchQualificationList(), object : TypeToken<List<MatchType?>?>() {}.type)
        var integrity = ""

        for (qualification in match.matchQualificationDtoList) {
            if (!Utils.isListEmpty(list)) {
                for (matchType in list) {
                    if (matchType.type == qualification.type) {
                        integrity = qualification(qualification)
                        break
                    }
                }
            } else if (1 == qualification.type) {

                integrity = qualification(qualification)
                break
            }
        }
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_integrity).text = integrity
    }

    /**
     * A min of 60 and a max of 100 give "60≤诚信分≤100". A min of -999999 means no lower bound, so
     * only the max is shown, and the result is empty when max is null.
     */
    private fun qualification(qualification: Qualification): String {
        var description = ""
        // Besides the documented cases, a min with no max gives "诚信分≥min" (min 80 becomes
        // "诚信分≥80"), a max with no min gives "诚信分≤max", and neither bound gives an empty string.
        description = if (qualification.min != null && qualification.min != -999999 && qualification.max != null) {
            qualification.min.toString() + "≤诚信分≤" + qualification.max
        } else if (qualification.min != null) {
            // -999999 视为无下限
            if (qualification.min == -999999) {
                if (qualification.max != null) {
                    "诚信分≤" + qualification.max
                } else {
                    ""
                }
            } else {
                "诚信分≥" + qualification.min
            }
        } else if (qualification.max != null) {
            "诚信分≤" + qualification.max
        } else {
            ""
        }
        return description
    }

    /**
     * Shows the reward names joined by full-width commas. Reward type names come from JSON in
     * PaperDBManager and are indexed by type in a SparseArray. Type 5 instead takes the match's
     * own matchReward text.
     */
    private fun reward(match: PKMatch) {
        val list: List<MatchType> =
                JsonUtil.parseToList(PaperDBManager.getMatchRewardDtoList(), object : TypeToken<List<MatchType?>?>() {}.type)
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_head).visibility = View.VISIBLE

        // A SparseArray keyed by the int type avoids boxing; if a type appears twice in the list,
        // the later name replaces the earlier one.
        val array = SparseArray<String?>()
        for (caType in list) {
            array.put(caType.type, caType.typeName);
        }
        var rewards = ""
        // Each entry is prefixed with a comma, so types [1, 5] with type 1 named A and matchReward
        // B build "，A，B".
        for (reward in match.matchRewardList) {
            val s: String? = if (reward == 5) {
                match.matchReward
            } else array.get(reward)
            rewards = "$rewards，$s"
        }
        // Dropping the first character removes the leading comma, so "，A，B" becomes "A，B"; an
        // empty reward list leaves the content view untouched.
        if (!TextUtils.isEmpty(rewards)) {
            rewards = rewards.substring(1)
            findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_head_content).visibility = View.VISIBLE
            findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_head_content).text = rewards
        }
    }


    /**
     * Lets onResume skip the first resume after creation, so presenter.onresume runs only when the
     * user comes back to the page.
     */
    private var isFirst = true


    /**
     * 获取打印文字所需要的宽度
     */
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {
        // Sums the per-character advances reported by the paint, truncating each one, so the total
        // can fall below the true width; widths 10.6 and 10.6 give 20, not 21.
        val textWidths = FloatArray(text.length)
        paint.getTextWidths(text, textWidths)
        var textWidth_title = 0
        for (i in textWidths.indices) {
            textWidth_title += textWidths[i].toInt()
        }
        return textWidth_title
    }

    /**
     * Rebuilds the status banner from a status label. The label is written into txt_state first
     * and picks the branch. txt_round, time and txt_end are three views laid out in a row to form
     * one sentence; for example start, then the countdown from getNowTime, then a suffix. rank,
     * end, showCommitment and lateJoin affect only some branches, and a label matching no branch
     * changes nothing except txt_state.
     */
    override fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean) {

        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).text = text
        when (text) {
            "未开始" -> {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.GONE
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.VISIBLE
                // With a pending commitment, the text badge is replaced by the commitment image
                // button, which opens the commitment letter instead of showing a state label.
                if (showCommitment) {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.GONE
                    findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.VISIBLE
                    findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.GONE
                    findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).setImageResource(R.mipmap.btn_chengnuo_big)

                    OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.iv_state)) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }
                }
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).setTextColor(Color.WHITE)
                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                // The prefix stays in txt_round while time holds the countdown, which
                // notifyRefresh later rewrites in place.
                val basic = start + "将于"
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = basic
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE

                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).text = (presenter as MatchDetailPresenter).getNowTime()
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).text = "开始"
            }


            "报名" -> {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.GONE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.VISIBLE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).setImageResource(R.mipmap.btn_baoming)

                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = "报名截止时间：2020年7月1日  10:00"
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.GONE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.GONE
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.GONE

            }
            "主动弃赛" -> {
                // Both withdrawal states share the grey banner built by negative and differ only
                // in the sentence appended to start.
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.VISIBLE
                negative(text, start + "主动弃赛，参赛结果作废，无名次")
            }
            "未参赛" -> {
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.VISIBLE
                negative(text, start + "，未按时参与比赛，无比赛记录")
            }

            "未晋级" -> {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.GONE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).setTextColor(Color.WHITE)

                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(R.color.color_a8aab2)

                // rank -1 and 0 each have their own fixed sentence with no number. A positive rank
                // such as 5 shows start + "排名：", then 5 in time, then "，未晋级" and end in txt_end.
                if (-1 == rank) {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = start + "全错失败"
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.GONE
                } else if (0 == rank) {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = start + "失败"
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.GONE
                } else {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.VISIBLE
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).text = rank.toString()
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = start + "排名："
                }
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).text = "，未晋级" + (end ?: "")

            }
            "已晋级" -> {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.GONE
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)

                // With a positive rank the sentence reads start + "排名：" + rank + "，成功晋级" + end;
                // otherwise only txt_end is shown, and its leading comma is dropped because
                // nothing comes before it.
                if (rank > 0) {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = start + "排名："
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.VISIBLE
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).text = rank.toString()
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.VISIBLE
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).text = "，成功晋级" + (end ?: "")
                } else {
                    // Sets the text of txt_end before making it visible; the other two views of
                    // the sentence are hidden.
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).text = "成功晋级" + (end ?: "")
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.GONE
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.GONE
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.VISIBLE
                }
            }
            "进行中" -> {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.GONE
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = "当前比赛正在进行中，结束后可查看榜单"
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.GONE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.GONE
            }
            "即将开始" -> {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.GONE
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.VISIBLE
                if (showCommitment) {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.GONE
                    findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.VISIBLE
                    findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.GONE

                    findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).setImageResource(R.mipmap.btn_chengnuo_big)

                    OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.iv_state)) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }
                }
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).setTextColor(Color.parseColor("#EDDD00"))
                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = start + "将于"
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE

                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).text = (presenter as MatchDetailPresenter).getNowTime()
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).text = "进场等待"
            }

            "进入参赛" -> {
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.GONE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.VISIBLE
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.GONE
                // The image shows either the commitment button or the enter button, and the click
                // handler below makes the same choice, so they stay in step.
                if (showCommitment) {
                    findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).setImageResource(R.mipmap.btn_chengnuo_big)
                } else {
                    findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).setImageResource(R.mipmap.btn_cansai)
                }
                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = start + "将于"
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).text = (presenter as MatchDetailPresenter).getNowTime()
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.VISIBLE
                // lateJoin selects which suffix follows the countdown and is also forwarded to
                // toCptMatch when the user enters.
                if (lateJoin) {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).text = "结束"
                } else {
                    findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).text = "开始"
                }
                OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.iv_state)) {
                    if (showCommitment) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    } else {
                        (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                    }
                }
            }
            "比赛结束" -> {
                // The ranking image button has no countdown; time is hidden, although
                // notifyRefresh still updates its text.
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.GONE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.VISIBLE
                findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).setImageResource(R.mipmap.btn_bangdan)
                findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = "比赛结束"
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.GONE
                findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.GONE
                findViewById<View>(com.xh.abrustu.biology.R.id.view1).visibility = View.GONE
                // Opens the ranking list through the presenter.
                OnClickHelper.setOnClickListener(findViewById<View>(com.xh.abrustu.biology.R.id.iv_state)) {
                    (presenter as MatchDetailPresenter).nextMatchRank()
                }
            }
        }
    }

    /**
     * Called on each countdown tick; it rewrites time only when the current state label still
     * shows a countdown. States that show a rank, or no time at all, return early so their text in
     * time is kept.
     */
    override fun notifyRefresh() {
        val state = findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).text.toString()
        // These five labels must match those written by refrehView and negative; a label that is
        // renamed there but not here would have its rank overwritten by the countdown.
        if ("未参赛" == state || "未晋级" == state || "主动弃赛" == state || "进行中" == state || "已晋级" == state) {
            return
        } else {
            findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).text = (presenter as MatchDetailPresenter).getNowTime()
        }
    }

    override fun showCompetition() {
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_competition).visibility = View.VISIBLE

    }

    /**
     * Forwards the advance flag to the fragment at position. The 50 ms delay on the main thread
     * lets a just-notified adapter settle first. The adapter must return a RoundDetailFragment for
     * that position, or the cast throws.
     */
    override fun showAdvance(position: Int, current: Boolean) {

        if (fragmentAdapter != null) {
            ViewHandler.runOnMainDelayed({ (fragmentAdapter!!.getItem(position) as (RoundDetailFragment)).showAdvance(current) }, 50)
        }

    }
    /**
     * Page chosen by the user, or -1 before any page was recorded. It is set by onPageSelected and
     * by the first initFragments call, and it is deliberately a field separate from initFragments'
     * index parameter.
     */
    private var index = -1

    /**
     * Only moves the dot indicator; the pager itself is not scrolled.
     */
    override fun setIndex(position: Int) {

        findViewById<PagerIndicator1>(com.xh.abrustu.biology.R.id.pager).setIndex(position);
    }

    /**
     * Grey banner for states with no result: a white text badge, the description in txt_round, and
     * the countdown and suffix hidden.
     */
    private fun negative(text: String?, descript: String?) {
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).visibility = View.VISIBLE
        findViewById<ImageView>(com.xh.abrustu.biology.R.id.iv_state).visibility = View.GONE
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).text = text
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_state).setTextColor(Color.WHITE)
        findViewById<LinearLayout>(com.xh.abrustu.biology.R.id.ll_state).setBackgroundResource(R.color.color_a8aab2)
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).text = descript
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_round).visibility = View.VISIBLE
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.time).visibility = View.GONE
        findViewById<FontTextView>(com.xh.abrustu.biology.R.id.txt_end).visibility = View.GONE

    }

    /**
     * index here is the match's nowRound, which is 1-based with 0 for no round yet, so the
     * starting page is 0 when index is 0 and index - 1 otherwise. For example, nowRound 3 opens
     * page 2.
     */
    fun initFragments(rounds: List<PKRound>, index: Int, matchId: String, check: Long) {

        // The adapter and the pager wiring are created only once; later calls just hand the
        // adapter the new rounds and start page.
        if (fragmentAdapter == null) {
            fragmentAdapter = RoundListFragmentAdapter(supportFragmentManager,
                    rounds,
                    if (index == 0) index else index - 1, matchId,check)

            findViewById<ViewPager>(com.xh.abrustu.biology.R.id.viewpager).adapter = fragmentAdapter
            // Keeps every round page attached, so swiping never destroys a round fragment.
            findViewById<ViewPager>(com.xh.abrustu.biology.R.id.viewpager).offscreenPageLimit = rounds.size
            findViewById<PagerIndicator1>(com.xh.abrustu.biology.R.id.pager).setViewPager(findViewById(com.xh.abrustu.biology.R.id.viewpager))
        } else {
            fragmentAdapter?.setList(rounds, if (index == 0) index else index - 1)
        }

        fragmentAdapter?.notifyDataSetChanged()
        // Once a page is known (this.index is not -1), refreshes keep the user on it; only the
        // first call jumps to the page derived from nowRound and records it.
        if (-1 != this.index) {
            findViewById<ViewPager>(com.xh.abrustu.biology.R.id.viewpager).setCurrentItem(this.index)
        } else {
            findViewById<ViewPager>(com.xh.abrustu.biology.R.id.viewpager).setCurrentItem(if (index == 0) index else index - 1)

            this.index = findViewById<ViewPager>(com.xh.abrustu.biology.R.id.viewpager).currentItem
        }
        // The indicator is always set from nowRound, even when the pager was restored to
        // this.index above.
        findViewById<PagerIndicator1>(com.xh.abrustu.biology.R.id.pager).setIndex(if (index == 0) 0 else (index - 1))

    }

    /**
     * The presenter is notified after the framework teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as MatchDetailPresenter).ondestroy()
    }

    /**
     * The presenter is told about the pause after the base class has handled it.
     */
    override fun onPause() {
        super.onPause()
        (presenter as MatchDetailPresenter).onpause()
    }

    override fun onResume() {
        super.onResume()
        // The first resume right after creation is skipped; every later resume asks the presenter
        // to refresh.
        if (isFirst) {
            isFirst = false
            return
        }
        (presenter as MatchDetailPresenter).onresume()
    }

    /**
     * The match id lives in the presenter, which reads it from the launch extras in init.
     */
    override fun getMatchId(): String? {
        return (presenter as MatchDetailPresenter).matchId
    }

    /**
     * Reuses the multi-poster dialog with a one-item list and turns off clicks on the poster.
     */
    override fun showPoster(poster: MatchPosterResponse) {
        val dialog = MatchPosterDialog()
        dialog.setPosterList(arrayListOf(poster))
        dialog.setClickPosterEnable(false)
        dialog.show(supportFragmentManager)
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_match_detail
    }
}
