/*
 * Shows the details of one competition match and the state of the user's current round.
 * initPresenter creates the MatchDetailPresenter, and initView wires the click handlers and the
 * page listener, then passes the intent extras to the presenter's init. The presenter calls back
 * into setMatch to fill the header, entry threshold, rewards, text blocks and round pager. It
 * calls refrehView to switch the status panel by a state string, and notifyRefresh to update the
 * countdown text. fragmentAdapter is built once and then reused, index remembers the chosen round
 * page across refreshes, and isFirst skips the first onResume.
 */
package com.xh.abrustu.chinese.competition.activity

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.R.id
import com.xh.abrustu.chinese.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.dialog.MatchPosterDialog
import com.xh.abrustu.chinese.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.chinese.dao.ICurrentDao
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

/**
 * Each presenter call casts presenter to MatchDetailPresenter, so the presenter must be the one
 * returned by initPresenter.
 */
class MatchDetailActivity : BaseActivity(), IMatchDetailView, ICurrentDao {
    /**
     * Stays null until the first initFragments call builds it; later calls only hand it a new
     * round list through setList.
     */
    private var fragmentAdapter: RoundListFragmentAdapter? = null
    /**
     * True until the first onResume, which clears it and returns early, so the presenter's
     * onresume runs only when the screen comes back later.
     */
    private var isFirst = true
    /**
     * -1 means no round page has been chosen yet. onPageSelected and initFragments set it, and
     * once it is set initFragments reopens this page instead of jumping to the current round.
     */
    private var index = -1
    override fun initPresenter(): MatchDetailPresenter {
        return MatchDetailPresenter()
    }

    /**
     * Only sets up views and listeners; the match data arrives later through setMatch, after the
     * presenter has handled the extras.
     */
    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById(id.iv_back)) { v: View? -> finish() }
        OnClickHelper.setOnClickListener(findViewById(id.txt_competition)) { v: View? ->
            (presenter as MatchDetailPresenter).next()
        }
        OnClickHelper.setOnClickListener(findViewById(id.iv_poster)) { v: View? ->
            (presenter as MatchDetailPresenter).showPoster()
        }
        OnClickHelper.setOnClickListener(findViewById(id.iv_commitment)) { v: View? ->
            (presenter as MatchDetailPresenter).nextCommitmentLetter(
                this,
                false
            )
        }
        // The isSelected flag of the "more" view records whether the rule text is expanded:
        // unselected means one line, so a click expands it, and a second click collapses it again.
        OnClickHelper.setOnClickListener(findViewById(id.more)) { v: View? ->
            if (!findViewById<View>(id.more).isSelected) {
                findViewById<FontTextView>(id.txt_rule).setSingleLine(false)
                findViewById<View>(id.more).isSelected = true
            } else {
                findViewById<FontTextView>(id.txt_rule).setSingleLine(true)
                findViewById<View>(id.more).isSelected = false
            }
        }
        // Works the same way as the rule toggle, but for the introduction text and its own "more"
        // view.
        OnClickHelper.setOnClickListener(findViewById(id.more_introduce)) { v: View? ->
            if (!findViewById<View>(id.more_introduce).isSelected) {
                findViewById<FontTextView>(id.txt_introduce).setSingleLine(false)
                findViewById<View>(id.more_introduce).isSelected = true
            } else {
                findViewById<FontTextView>(id.txt_introduce).setSingleLine(true)
                findViewById<View>(id.more_introduce).isSelected = false
            }
        }
        // Only page selection is tracked; the other two callbacks do nothing.
        findViewById<ViewPager>(id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    AppMethodBeat.i(420)
                    // Saving the position lets a later initFragments call from setMatch keep the
                    // round the user swiped to.
                    index = position
                    AppMethodBeat.o(420)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        // The presenter's init is skipped when the intent or its extras are missing.
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                (presenter as MatchDetailPresenter).init(extras)
            }
        }
    }

    /**
     * check is not used here; it is only passed through to the round pager adapter in
     * initFragments.
     */
    override fun setMatch(match: PKMatch, check: Long) {
        // The poster icon shows only for a non-null, non-empty poster string.
        val strPoster = match.matchPoster
        findViewById<View>(id.iv_poster).visibility =
            if (strPoster == null || strPoster.length == 0) View.GONE else View.VISIBLE
        // commitment is a nullable Boolean, and both null and false hide the commitment icon.
        findViewById<View>(id.iv_commitment).visibility = if (match.commitment == null) View.GONE
        else
            if (match.commitment!!) View.VISIBLE else View.GONE
        // The head divider is only shown when both the poster and commitment icons are visible,
        // and set back to GONE otherwise.
        if (match.commitment != null && match.commitment!! && strPoster != null && strPoster.length != 0) {
            findViewById<View>(id.line_match_head).visibility = View.VISIBLE
        } else {
            findViewById<View>(id.line_match_head).visibility = View.GONE
        }
        // Names over 12 characters are cut. For example, a 15-character name becomes its first 12
        // characters plus "...", and a 12-character name is shown whole.
        if (match.matchName.length > 12) {
            findViewById<FontTextView>(id.txt_title).text =
                match.matchName.substring(0, 12) + "..."
        } else {
            findViewById<FontTextView>(id.txt_title).text = match.matchName
        }
        findViewById<FontTextView>(id.txt_time).text =
            TimeUtil.getTimeDetail(match.startTime) + " ～ " + TimeUtil.getTimeDetail(
                match.endTime
            )
        // When the list is empty, txt_integrity is not touched and keeps whatever text it already
        // had.
        if (!Utils.isListEmpty(match.matchQualificationDtoList)) {
            qualification(match)
        }
        // With no reward codes, both reward rows are hidden; otherwise reward() fills them.
        if (!Utils.isListEmpty(match.matchRewardList)) {
            reward(match)
        } else {
            findViewById<View>(id.reward_ll).visibility = View.GONE
            findViewById<View>(id.reward_s).visibility = View.GONE
        }
        findViewById<FontTextView>(id.txt_introduce).text = match.matchDescribe
        findViewById<FontTextView>(id.txt_rule).text = match.matchRule
        // The "more" toggle shows only when the text's one-line width is larger than the view's
        // measured width. For example, text 300 px wide in a 280 px view shows it. measuredWidth
        // is 0 before the view has been measured, so any non-empty text then shows it.
        if (getTheTextNeedWidth(
                findViewById<FontTextView>(id.txt_rule).paint,
                findViewById<FontTextView>(id.txt_rule).text.toString()
            ) > findViewById<FontTextView>(id.txt_rule).measuredWidth
        ) {
            findViewById<View>(id.more).visibility = View.VISIBLE
        } else {
            findViewById<View>(id.more).visibility = View.GONE
        }
        if (getTheTextNeedWidth(
                findViewById<FontTextView>(id.txt_introduce).paint,
                findViewById<FontTextView>(id.txt_introduce).text.toString()
            ) > findViewById<FontTextView>(id.txt_introduce).measuredWidth
        ) {
            findViewById<View>(id.more_introduce).visibility = View.VISIBLE
        } else {
            findViewById<View>(id.more_introduce).visibility = View.GONE
        }
        // Rebuilds or refreshes the round pages on every setMatch call. The first-round end time
        // read below comes from this same list.
        initFragments(
            match.matchRoundResponseList,
            match.nowRound,
            match.matchId,
            check
        )
        // The next-round button is hidden when promotionStatus is null. It is shown when nowRound
        // is above 1 or promotionStatus is positive. Otherwise it is shown only if the first round
        // has ended.
        if (match.promotionStatus == null) {
            findViewById<FontTextView>(id.txt_competition).visibility = View.GONE
        } else {
            if (match.nowRound > 1) {
                findViewById<FontTextView>(id.txt_competition).visibility = View.VISIBLE
            } else {
                if (match.promotionStatus > 0) {
                    findViewById<FontTextView>(id.txt_competition).visibility = View.VISIBLE
                } else {
                    // For example, with nowRound 1 and promotionStatus 0, the button appears only
                    // if the first round's endTime is earlier than now. Otherwise its visibility
                    // is left as it was.
                    val cutTime = match.matchRoundResponseList[0].endTime
                    if (cutTime < System.currentTimeMillis()) {
                        findViewById<FontTextView>(id.txt_competition).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * 参赛门槛
     */
    private fun qualification(match: PKMatch) {
        // Loads the known qualification types, stored as JSON in PaperDBManager, into a list of
        // MatchType.
        val items = JsonUtil.parseToList<MatchType>(
            PaperDBManager.getMatchQualificationList(),
            object :
                TypeToken<List<MatchType?>?>() {}.type
        )
        var strQualification = ""
        // When the type list is not empty, each qualification whose type is in it overwrites the
        // text, and the break leaves only the inner loop, so the last match wins. When the list is
        // empty, the first qualification of type 1 is used and the outer loop stops. With no match
        // the text is empty.
        for (qualification in match.matchQualificationDtoList) {
            if (!Utils.isListEmpty(items)) {
                for (item in items) {
                    if (item.type == qualification.type) {
                        strQualification = qualification(qualification)
                        break
                    }
                }
            } else {
                if (1 == qualification.type) {
                    strQualification = qualification(qualification)
                    break
                }
            }
        }
        findViewById<FontTextView>(id.txt_integrity).text = strQualification
    }

    /**
     * For example, min 0 and max 100 give "0≤诚信分≤100", and min -999999 with max 80 gives "诚信分≤80".
     */
    private fun qualification(qualification: Qualification): String {
        // Both bounds give "min≤诚信分≤max" and only max gives "诚信分≤max". Only min gives "诚信分≥min",
        // except that a min of -999999 means no lower bound, so only the max (or "") is shown.
        // Neither bound gives "". For example, min 60 with no max gives "诚信分≥60".
        return if (qualification.min != null && qualification.min != -999999 && qualification.max != null) qualification.min.toString() + "≤诚信分≤" + qualification.max else if (qualification.min != null) if (qualification.min == -999999) if (qualification.max != null) "诚信分≤" + qualification.max else "" else "诚信分≥" + qualification.min else if (qualification.max != null) "诚信分≤" + qualification.max else ""
    }

    /**
     * 赛事奖励
     */
    private fun reward(match: PKMatch) {
        // Maps each stored reward type code to its typeName, so the match's reward codes can be
        // turned into text.
        val items: List<MatchType> =
            JsonUtil.parseToList(PaperDBManager.getMatchRewardDtoList(), object :
                TypeToken<List<MatchType?>?>() {}.type)
        // The reward heading is always shown here; the content line is shown only once some reward
        // text has been built.
        findViewById<FontTextView>(id.txt_head).visibility = View.VISIBLE
        val sparse = SparseArray<String>()
        for (type: MatchType in items) {
            sparse.put(type.type, type.typeName)
        }
        var reward = ""
        // Each code adds a leading "，" and then its text. Code 5 takes the match's own matchReward
        // text, and every other code is looked up in sparse.
        for (rew: Int? in match.matchRewardList) {
            reward += "，" + (if (rew != null && rew == 5) match.matchReward else sparse[rew!!])
        }
        if (!TextUtils.isEmpty(reward)) {
            // Removes the first "，". For example, codes [1, 5] with type 1 named "A" and
            // matchReward "B" build "，A，B", which becomes "A，B".
            reward = reward.substring(1)
            findViewById<FontTextView>(id.txt_head_content).visibility = View.VISIBLE
            findViewById<FontTextView>(id.txt_head_content).text = reward
        }
    }

    /**
     * Measures the width of the text as one line by adding up the glyph widths that Paint reports.
     * Each width is cut to an Int before it is added, so the sum can come out a little short:
     * widths 10.6 and 10.6 give 20, not 21.
     */
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {
        val len = text.length
        val widths = FloatArray(len)
        paint.getTextWidths(text, widths)
        var totalWidth = 0
        for (i in 0 until len) {
            totalWidth += widths[i].toInt()
        }
        return totalWidth
    }

    /**
     * Writes txtState into txt_state first and then picks a layout by that same string. A state
     * not listed here changes only that text, and notifyRefresh later reads the text back to
     * decide what to update.
     */
    override fun refrehView(
        txtState: String?, roundTitle: String?, rewardTitle: String?, rank: Int,
        commitment: Boolean, advanceRules: String?, lateJoin: Boolean
    ) {
        findViewById<FontTextView>(id.txt_state).text = txtState
        when (txtState) {
            "报名" -> {
                // In the sign-up state the text label gives way to the sign-up image. view1, the
                // time and the end text are hidden, leaving only a fixed deadline line.
                findViewById<View>(id.txt_state).visibility = View.GONE
                findViewById<View>(id.iv_state).visibility = View.VISIBLE
                (findViewById<View>(id.iv_state) as ImageView).setImageResource(R.mipmap.btn_baoming)
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(id.txt_round).text = "报名截止时间：2020年7月1日  10:00"
                findViewById<View>(id.txt_round).visibility = View.VISIBLE
                findViewById<View>(id.time).visibility = View.GONE
                findViewById<View>(id.txt_end).visibility = View.GONE
                findViewById<View>(id.view1).visibility = View.GONE
            }
            "未开始" -> {
                // Not started: the round line reads "<roundTitle>将于", then the countdown, then
                // "开始", shown in white on the dark background.
                findViewById<View>(id.txt_state).visibility = View.VISIBLE
                findViewById<View>(id.iv_state).visibility = View.GONE
                findViewById<View>(id.view1).visibility = View.VISIBLE
                // When a commitment is needed, the commitment image replaces the text label. A
                // click on it opens the commitment letter, using the second argument's default.
                if (commitment) {
                    findViewById<FontTextView>(id.txt_state).visibility = View.GONE
                    findViewById<ImageView>(id.iv_state).visibility = View.VISIBLE
                    findViewById<View>(id.view1).visibility = View.GONE
                    (findViewById<View>(id.iv_state) as ImageView).setImageResource(R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById(id.iv_state)) { view: View? ->
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(
                            this
                        )
                    }
                }
                findViewById<FontTextView>(id.txt_state).setTextColor(Color.WHITE)
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(id.txt_round).text = "${roundTitle}将于"
                findViewById<View>(id.txt_round).visibility = View.VISIBLE
                findViewById<View>(id.time).visibility = View.VISIBLE
                // nowTime is read from the presenter at this point; notifyRefresh rewrites it
                // later while the state still allows it.
                findViewById<FontTextView>(id.time).text =
                    (presenter as MatchDetailPresenter).nowTime
                findViewById<View>(id.txt_end).visibility = View.VISIBLE
                (findViewById<View>(id.txt_end) as FontTextView).text = "开始"
            }
            "即将开始" -> {
                // Starting soon: the same layout as "未开始", but with yellow text and "进场等待" as the
                // closing word.
                findViewById<View>(id.txt_state).visibility = View.VISIBLE
                findViewById<View>(id.iv_state).visibility = View.GONE
                findViewById<View>(id.view1).visibility = View.VISIBLE
                if (commitment) {
                    findViewById<FontTextView>(id.txt_state).visibility = View.GONE
                    findViewById<ImageView>(id.iv_state).visibility = View.VISIBLE
                    findViewById<View>(id.view1).visibility = View.GONE
                    (findViewById<View>(id.iv_state) as ImageView).setImageResource(R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById(id.iv_state)) { view: View? ->
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(
                            this
                        )
                    }
                }
                findViewById<FontTextView>(id.txt_state).setTextColor(Color.parseColor("#EDDD00"))
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(id.txt_round).text = "$roundTitle" + "将于"
                findViewById<View>(id.txt_round).visibility = View.VISIBLE
                findViewById<View>(id.time).visibility = View.VISIBLE
                findViewById<FontTextView>(id.time).text =
                    (presenter as MatchDetailPresenter).nowTime
                findViewById<View>(id.txt_end).visibility = View.VISIBLE
                (findViewById<View>(id.txt_end) as FontTextView).text = "进场等待"
            }
            "进行中" -> {
                // In progress: only the in-progress sentence is shown, with no time and no closing
                // word.
                findViewById<View>(id.txt_state).visibility = View.VISIBLE
                findViewById<View>(id.iv_state).visibility = View.GONE
                findViewById<View>(id.view1).visibility = View.VISIBLE
                findViewById<FontTextView>(id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(id.txt_round).text = "当前比赛正在进行中，结束后可查看榜单"
                findViewById<View>(id.txt_round).visibility = View.VISIBLE
                findViewById<View>(id.time).visibility = View.GONE
                findViewById<View>(id.txt_end).visibility = View.GONE
            }
            "已晋级" -> {
                findViewById<View>(id.txt_state).visibility = View.VISIBLE
                findViewById<View>(id.iv_state).visibility = View.GONE
                findViewById<View>(id.view1).visibility = View.VISIBLE
                findViewById<FontTextView>(id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                // A rank of 0 or less shows only the advance message and the reward title. A
                // positive rank is shown in the time view. For example, rank 3 gives
                // "<roundTitle>排名：" "3" "，成功晋级…".
                if (rank <= 0) {
                    findViewById<FontTextView>(id.txt_end).text =
                        "成功晋级" + (rewardTitle ?: "")
                    findViewById<View>(id.txt_round).visibility = View.GONE
                    findViewById<View>(id.time).visibility = View.GONE
                    findViewById<View>(id.txt_end).visibility = View.VISIBLE
                } else {
                    findViewById<FontTextView>(id.txt_round).text = "$roundTitle" + "排名："
                    findViewById<View>(id.txt_round).visibility = View.VISIBLE
                    findViewById<View>(id.time).visibility = View.VISIBLE
                    findViewById<FontTextView>(id.time).text = rank.toString()
                    findViewById<View>(id.txt_end).visibility = View.VISIBLE
                    findViewById<FontTextView>(id.txt_end).text =
                        "，成功晋级" + (rewardTitle ?: "")
                }
            }
            "未晋级" -> {
                findViewById<View>(id.txt_state).visibility = View.VISIBLE
                findViewById<View>(id.iv_state).visibility = View.GONE
                // Not advanced uses a grey background and white text.
                findViewById<FontTextView>(id.txt_state).setTextColor(Color.WHITE)
                findViewById<View>(id.view1).visibility = View.VISIBLE
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(R.color.color_a8aab2)
                // rank -1 means every answer was wrong, 0 means a plain failure, and a positive
                // rank is shown in the time view. The "，未晋级" ending is added in every case.
                if (-1 == rank) {
                    findViewById<FontTextView>(id.txt_round).text =
                        "$roundTitle" + "全错失败"
                    findViewById<View>(id.time).visibility = View.GONE
                } else if (rank == 0) {
                    findViewById<FontTextView>(id.txt_round).text = "$roundTitle" + "失败"
                    findViewById<View>(id.time).visibility = View.GONE
                } else {
                    findViewById<View>(id.time).visibility = View.VISIBLE
                    findViewById<FontTextView>(id.time).text = rank.toString()
                    findViewById<FontTextView>(id.txt_round).text = "$roundTitle" + "排名："
                }
                findViewById<View>(id.txt_round).visibility = View.VISIBLE
                findViewById<View>(id.txt_end).visibility = View.VISIBLE
                findViewById<FontTextView>(id.txt_end).text =
                    "，未晋级" + (rewardTitle ?: "")
            }
            "进入参赛" -> {
                // Join match: the image becomes the commitment button when a commitment is needed,
                // and the join button otherwise.
                findViewById<View>(id.txt_state).visibility = View.GONE
                findViewById<View>(id.iv_state).visibility = View.VISIBLE
                findViewById<View>(id.view1).visibility = View.GONE
                if (commitment) {
                    (findViewById<View>(id.iv_state) as ImageView).setImageResource(R.mipmap.btn_chengnuo_big)
                } else {
                    (findViewById<View>(id.iv_state) as ImageView).setImageResource(R.mipmap.btn_cansai)
                }
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(id.txt_round).text = "$roundTitle" + "将于"
                findViewById<View>(id.txt_round).visibility = View.VISIBLE
                findViewById<View>(id.time).visibility = View.VISIBLE
                findViewById<FontTextView>(id.time).text =
                    (presenter as MatchDetailPresenter).nowTime
                findViewById<View>(id.txt_end).visibility = View.VISIBLE
                // lateJoin only changes the closing word after the time, from "开始" to "结束".
                if (lateJoin) {
                    findViewById<FontTextView>(id.txt_end).text = "结束"
                } else {
                    findViewById<FontTextView>(id.txt_end).text = "开始"
                }
                // The listener keeps this call's commitment and lateJoin values until a later
                // refrehView sets a new one. When a commitment is needed, a click goes to the
                // letter; otherwise it goes to toCptMatch(lateJoin).
                OnClickHelper.setOnClickListener(findViewById(id.iv_state)) { view: View? ->
                    if (commitment) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    } else {
                        (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                    }
                }
            }
            "比赛结束" -> {
                // Match over: the rank image is shown, and clicking it asks the presenter for the
                // match ranking.
                findViewById<View>(id.txt_state).visibility = View.GONE
                findViewById<View>(id.iv_state).visibility = View.VISIBLE
                (findViewById<View>(id.iv_state) as ImageView).setImageResource(R.mipmap.btn_bangdan)
                findViewById<View>(id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<FontTextView>(id.txt_round).text = "比赛结束"
                findViewById<View>(id.txt_round).visibility = View.VISIBLE
                findViewById<View>(id.time).visibility = View.GONE
                findViewById<View>(id.txt_end).visibility = View.GONE
                findViewById<View>(id.view1).visibility = View.GONE
                OnClickHelper.setOnClickListener(
                    findViewById(id.iv_state)
                ) { view: View? -> (presenter as MatchDetailPresenter).nextMatchRank() }
            }
            "主动弃赛" -> {
                // The two withdrawal states share negative(), which sets the grey layout; the only
                // difference is the sentence after the round title.
                findViewById<View>(id.view1).visibility = View.VISIBLE
                negative(txtState, roundTitle + "主动弃赛，参赛结果作废，无名次")
            }
            "未参赛" -> {
                findViewById<View>(id.view1).visibility = View.VISIBLE
                negative(txtState, roundTitle + "，未按时参与比赛，无比赛记录")
            }
        }
    }

    /**
     * 更新时间
     */
    override fun notifyRefresh() {
        // Depends on refrehView having written the state into txt_state before this runs.
        val state =
            findViewById<FontTextView>(id.txt_state).text.toString()
        // The time view is updated only for states that show a countdown there. "已晋级" and "未晋级"
        // are excluded because they use the time view for the rank, and the other excluded states
        // hide it.
        if ("未参赛" != state && "未晋级" != state && "主动弃赛" != state && "进行中" != state && "已晋级" != state) {
            findViewById<FontTextView>(id.time).text =
                (presenter as MatchDetailPresenter).nowTime
        }
    }

    /**
     * 显示进入下一轮比赛
     */
    override fun showCompetition() {
        // Only shows the button and never hides it; setMatch is where it gets hidden.
        findViewById<View>(id.txt_competition).visibility = View.VISIBLE
    }

    /**
     * 显示晋级
     */
    override fun showAdvance(index: Int, advance: Boolean) {
        // Does nothing until setMatch has built the adapter. The call runs 50 ms later on the main
        // thread, so the adapter must still hold a RoundDetailFragment at that index when it runs.
        // Here the index parameter hides the index field.
        if (fragmentAdapter != null) {
            ViewHandler
                .runOnMainDelayed({
                    (fragmentAdapter!!
                        .getItem(index) as RoundDetailFragment).showAdvance(
                            advance
                        )
                }, 50)
        }
    }

    /**
     * 设置位置
     */
    override fun setIndex(index: Int) {
        // Moves only the page indicator; the ViewPager's current page is not changed.
        findViewById<PagerIndicator1>(id.pager).setIndex(index)
    }

    /**
     * Shared by the withdrawal states: white text on a grey background, the description line
     * shown, and the time and closing word hidden.
     */
    private fun negative(txtState: String, descript: String) {
        findViewById<View>(id.txt_state).visibility = View.VISIBLE
        findViewById<View>(id.iv_state).visibility = View.GONE
        findViewById<FontTextView>(id.txt_state).text = txtState
        findViewById<FontTextView>(id.txt_state).setTextColor(Color.WHITE)
        findViewById<View>(id.ll_state)
            .setBackgroundResource(R.color.color_a8aab2)
        findViewById<FontTextView>(id.txt_round).text = descript
        findViewById<View>(id.txt_round).visibility = View.VISIBLE
        findViewById<View>(id.time).visibility = View.GONE
        findViewById<View>(id.txt_end).visibility = View.GONE
    }

    /**
     * The page for the current round is nowRound - 1, and nowRound 0 maps to page 0, so nowRound 3
     * gives page 2.
     */
    fun initFragments(
        rounds: List<PKRound?>, nowRound: Int,
        matchId: String, check: Long
    ) {
        if (fragmentAdapter == null) {
            val position: Int = if (nowRound == 0) 0 else nowRound - 1
            fragmentAdapter = RoundListFragmentAdapter(
                supportFragmentManager, rounds, position, matchId, check
            )
            findViewById<ViewPager>(id.viewpager).adapter = fragmentAdapter
            // The page limit equals the number of rounds, so the ViewPager keeps every round page
            // alive; showAdvance relies on getItem returning a live fragment.
            findViewById<ViewPager>(id.viewpager).offscreenPageLimit =
                rounds.size
            // The indicator is bound to the ViewPager only when the adapter is first built.
            findViewById<PagerIndicator1>(id.pager)
                .setViewPager(findViewById(id.viewpager))
        } else if (fragmentAdapter != null) {
            val position: Int = if (nowRound == 0) 0 else nowRound - 1
            fragmentAdapter!!.setList(rounds, position)
        }
        // Runs after both branches, so the ViewPager picks up the list given to setList.
        fragmentAdapter?.notifyDataSetChanged()
        // A page the user already chose is kept. The first time, the pager moves to the current
        // round and records that page in index.
        if (-1 != index) {
            findViewById<ViewPager>(id.viewpager).currentItem = index
        } else {
            findViewById<ViewPager>(id.viewpager).currentItem =
                if (nowRound == 0) 0 else nowRound - 1
            index = findViewById<ViewPager>(id.viewpager).currentItem
        }
        // The indicator always points at the current round, even when the ViewPager has reopened
        // another page.
        findViewById<PagerIndicator1>(id.pager).setIndex(
            if (nowRound != 0) nowRound - 1 else 0
        )
    }

    override fun onDestroy() {
        // The presenter's cleanup runs after the base class's onDestroy.
        super.onDestroy()
        (presenter as MatchDetailPresenter).ondestroy()
    }

    override fun onPause() {
        // The presenter is told about the pause after the base class's onPause.
        super.onPause()
        (presenter as MatchDetailPresenter).onpause()
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows straight after creation, so only later resumes reach the
        // presenter's onresume.
        if (isFirst) {
            isFirst = false
            return
        }
        (presenter as MatchDetailPresenter).onresume()
    }

    /**
     * Returns false, so this screen asks the base activity for no head view; it draws its own back
     * button instead.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun getMatchId(): String {
        // Reads the presenter's matchId, which comes from the extras handled in init.
        return (presenter as MatchDetailPresenter).matchId
    }

    override fun showPoster(poster: MatchPosterResponse) {
        // Shows a dialog holding just this one poster, with poster clicks turned off.
        val mp = MatchPosterDialog()
        mp.posterList = arrayListOf(poster)
        mp.clickPosterEnable = false
        mp.show(supportFragmentManager)
    }

    /**
     * The layout that holds every view id used in this class.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_match_detail
    }
}
