/*
 * Shows the details of one competition match: a title, the time span, qualification and reward
 * text, rule and introduction text that can be expanded, a pager of round pages, and a state bar
 * whose look and click action depend on a state text. initView wires the clicks and the page
 * listener, then passes the intent extras to MatchDetailPresenter, and the view callbacks
 * (setMatch, refrehView, notifyRefresh, showAdvance and others) fill the screen. The field index
 * remembers the page the user last selected, so later calls to initFragments keep that page
 * instead of jumping back to the current round. Lifecycle events are forwarded to the presenter,
 * except the first onResume.
 */
package com.xh.abrustu.physics.competition.activity

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.abrustu.physics.competition.bean.MatchType
import com.xh.abrustu.physics.competition.dialog.MatchPosterDialog
import com.xh.abrustu.physics.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.physics.dao.ICurrentDao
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
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.util.JsonUtil

class MatchDetailActivity : BaseActivity(), IMatchDetailView, ICurrentDao {
    /**
     * Null until the first initFragments call, which creates it; later calls only swap its round
     * list with setList. While it is null, showAdvance schedules nothing.
     */
    private var fragmentAdapter: RoundListFragmentAdapter? = null
    /**
     * True only until the first onResume, so the presenter's onresume runs on later resumes but
     * not on the resume that follows creation.
     */
    private var isFirst = true
    /**
     * -1 means no page has been recorded yet. onPageSelected and the first initFragments call set
     * it, and every later initFragments call restores this page.
     */
    private var index = -1

    /**
     * The rest of the class casts presenter to MatchDetailPresenter, so this must keep returning
     * that type or every click handler and lifecycle hook would throw ClassCastException.
     */
    override fun initPresenter(): XhBasePresenter<IMatchDetailView> {
        AppMethodBeat.i(526)
        val initPresenter = initMatchDetailPresenter()
        AppMethodBeat.o(526)
        return initPresenter
    }

    fun initMatchDetailPresenter(): MatchDetailPresenter {
        AppMethodBeat.i(423)
        val matchDetailPresenter = MatchDetailPresenter()
        AppMethodBeat.o(423)
        return matchDetailPresenter
    }

    override fun getLayoutResId(): Int {
        // The layout id comes from com.xh.abrustu.math.R, while the view ids below come from this
        // package's R.
        return com.xh.abrustu.math.R.layout.activity_match_detail
    }

    override fun isNeedHeadView(): Boolean {
        // Returns false; the layout's own iv_back button closes the activity instead.
        return false
    }

    /**
     * Listeners are registered first, and the extras go to the presenter last. When the intent has
     * no extras, presenter.init is never called.
     */
    override fun initView() {
        AppMethodBeat.i(425)
        // Each click handler below runs its action first and only then reports the click through
        // SensorsDataAutoTrackHelper.trackViewOnClick.
        OnClickHelper.setOnClickListener(findViewById<View>(R.id.iv_back) as ImageView) { view ->
            AppMethodBeat.i(513)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(513)
        }
        OnClickHelper.setOnClickListener(
            findViewById<View>(R.id.txt_competition) as FontTextView
        ) { view ->
            AppMethodBeat.i(514)
            (presenter as MatchDetailPresenter).next()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(514)
        }
        OnClickHelper.setOnClickListener(findViewById<View>(R.id.iv_poster) as ImageView) { view ->
            AppMethodBeat.i(516)
            (presenter as MatchDetailPresenter).showPoster()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(516)
        }
        OnClickHelper.setOnClickListener(
            findViewById<View>(R.id.iv_commitment) as ImageView
        ) { view ->
            AppMethodBeat.i(517)
            (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(517)
        }
        // The button's selected flag is the only record of whether the rule text is expanded.
        // Selected means the text is fully shown, so a click collapses it back to one line;
        // otherwise it expands the text and marks the button selected.
        OnClickHelper.setOnClickListener(findViewById<View>(R.id.more) as ImageView) { view ->
            AppMethodBeat.i(519)
            if (findViewById<View>(R.id.more).isSelected) {
                findViewById<TextView>(R.id.txt_rule).setSingleLine(true)
                findViewById<View>(R.id.more).isSelected = false
            } else {
                findViewById<TextView>(R.id.txt_rule).setSingleLine(false)
                findViewById<View>(R.id.more).isSelected = true
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(519)
        }
        // Same toggle as the rule text, driven by the selected flag of more_introduce, for the
        // introduction text.
        OnClickHelper.setOnClickListener(
            findViewById<View>(R.id.more_introduce) as ImageView
        ) { view ->
            AppMethodBeat.i(520)
            if (findViewById<View>(R.id.more_introduce).isSelected) {
                findViewById<TextView>(R.id.txt_introduce).setSingleLine(true)

                findViewById<View>(R.id.more_introduce).isSelected = false
            } else {
                findViewById<TextView>(R.id.txt_introduce).setSingleLine(false)

                findViewById<View>(R.id.more_introduce).isSelected = true
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(520)
        }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only page selection matters here; storing the position lets initFragments return to
            // it after a refresh.
            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(412)
                index = position
                AppMethodBeat.o(412)
            }
        })
        intent?.extras?.let {
            val bundle: Bundle = it
            (presenter as MatchDetailPresenter).init(bundle)
        }
        AppMethodBeat.o(425)
    }

    /**
     * Any of startTime, endTime, matchRoundResponseList, nowRound or matchId being null makes a !!
     * below throw NullPointerException, so the presenter must pass a fully filled match.
     */
    override fun setMatch(match: PKMatch, currentId: Long) {
        AppMethodBeat.i(432)
        // The poster button appears only for a non-null, non-empty matchPoster.
        findViewById<View>(R.id.iv_poster).visibility =
            if (match.matchPoster == null || "" == match.matchPoster) View.GONE else View.VISIBLE
        // The commitment button appears only when commitment is exactly true; null and false both
        // hide it.
        findViewById<View>(R.id.iv_commitment).visibility =
            if (match.commitment == null || match.commitment != true) View.GONE else View.VISIBLE
        // The divider appears only when both the poster and commitment buttons show, and is set
        // back to GONE otherwise.
        if (match.commitment != null && match.commitment == true && match.matchPoster != null && "" != match.matchPoster) {
            findViewById<View>(R.id.line_match_head).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.line_match_head).visibility = View.GONE
        }
        // Names longer than 12 characters are cut to their first 12 and get "..." appended; a
        // 15-character name shows as 12 characters plus the dots.
        if (match.matchName.length > 12) {
            findViewById<FontTextView>(R.id.txt_title).text =
                match.matchName.substring(0, 12) + "..."
        } else {
            findViewById<FontTextView>(R.id.txt_title).text =
                match.matchName

        }
        findViewById<FontTextView>(R.id.txt_time).text =
            TimeUtil.getTimeDetail(match.startTime!!) + " ～ " + TimeUtil.getTimeDetail(
                match.endTime!!
            )
        // With an empty qualification list, txt_integrity is not touched and keeps whatever text
        // it already had.
        if (!Utils.isListEmpty(match.matchQualificationDtoList)) {
            this.qualification(match)
        }
        if (!Utils.isListEmpty(match.matchRewardList)) {
            this.reward(match)
        } else {
            findViewById<View>(R.id.reward_ll).visibility = View.GONE
            findViewById<View>(R.id.reward_s).visibility = View.GONE
        }
        findViewById<FontTextView>(R.id.txt_introduce).text =
            match.matchDescribe
        findViewById<FontTextView>(R.id.txt_rule).text = match.matchRule
        // The expand button shows when the summed glyph width of the full rule text exceeds the
        // view's measuredWidth. Before the first layout pass measuredWidth is 0, so any non-empty
        // text shows the button then.
        if (this.getTheTextNeedWidth(
                findViewById<FontTextView>(R.id.txt_rule).paint,
                findViewById<FontTextView>(R.id.txt_rule).text.toString()
            ) > findViewById<FontTextView>(R.id.txt_rule).measuredWidth
        ) {
            findViewById<View>(R.id.more).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.more).visibility = View.GONE
        }

        // Same width check for the introduction text and its expand button.
        if (this.getTheTextNeedWidth(
                findViewById<FontTextView>(R.id.txt_introduce).paint,
                findViewById<FontTextView>(R.id.txt_introduce).text.toString()
            ) > findViewById<FontTextView>(R.id.txt_introduce).measuredWidth
        ) {
            findViewById<View>(R.id.more_introduce).visibility =
                View.VISIBLE
        } else {
            findViewById<View>(R.id.more_introduce).visibility =
                View.GONE
        }
        // nowRound is one-based here; initFragments turns it into a zero-based page index.
        this.initFragments(match.matchRoundResponseList!!, match.nowRound!!.toInt(), match.matchId!!, currentId)
        // Null promotionStatus hides the enter button. In the first round (nowRound at most 1)
        // with promotionStatus at most 0, the button is shown only once round one's endTime is
        // earlier than now. Otherwise it is shown. Neither of the last two branches sets GONE, so
        // an earlier VISIBLE stays.
        if (match.promotionStatus == null) {
            findViewById<View>(R.id.txt_competition).visibility = View.GONE
        } else {
            if (match.nowRound!! <= 1 && match.promotionStatus!! <= 0) {
                // Reads index 0 without a size check, so an empty round list throws here.
                if (match.matchRoundResponseList!![0].endTime!! < System.currentTimeMillis()) {
                    findViewById<View>(R.id.txt_competition).visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(R.id.txt_competition).visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(432)
    }

    private fun qualification(match: PKMatch) {
        AppMethodBeat.i(434)
        // The configured qualification types are parsed from the JSON string stored by
        // PaperDBManager; only their type field is compared below.
        var qualificationList =
            JsonUtil.parseToList<MatchType>(PaperDBManager.getMatchQualificationList(), object :
                TypeToken<List<MatchType>>() { }.type)
        var integrity = ""
        // With configured types, the last qualification of a known type wins; otherwise the first of type 1
        run breaking@{
            match.matchQualificationDtoList!!.forEach {
                // The type list is re-checked for each qualification. If it is empty, only type 1
                // counts, and the scan stops at the first such entry. If nothing matches, integrity
                // stays empty and txt_integrity is cleared.
                if (!Utils.isListEmpty(qualificationList)) {
                    // return@typeLoop ends only the scan of configured types for this one
                    // qualification; the outer forEach goes on. For example, with types 1 and 2
                    // configured and qualifications of type 2 then type 1, the text comes from the
                    // type 1 entry.
                    run typeLoop@{
                        qualificationList.forEach { qualification ->
                            if (qualification.type == it.type) {
                                integrity = this@MatchDetailActivity.qualification(it)
                                return@typeLoop
                            }

                        }
                    }
                } else {
                    if (1 == it.type) {
                        integrity = this@MatchDetailActivity.qualification(it)
                        // return@breaking leaves the enclosing run, ending the outer loop at the
                        // first type 1 qualification.
                        return@breaking
                    }

                }
            }
        }

        findViewById<FontTextView>(R.id.txt_integrity).text =
            integrity
        AppMethodBeat.o(434)
    }

    private fun qualification(qualification: Qualification): String {
        AppMethodBeat.i(438)
        // Traces: min 60 and max 100 gives "60≤诚信分≤100"; min 60 with no max gives "诚信分≥60"; min
        // -999999 with max 80 falls to the inner branch and gives "诚信分≤80"; no min with max 80
        // also gives "诚信分≤80"; with neither bound the result is empty.
        val description: String = if (qualification.min != null && qualification.min != -999999 && qualification.max != null) {
            "${qualification.min}≤诚信分≤${qualification.max}"
        } else if (qualification.min != null) {
            // A min of -999999 means no lower bound, so only the max is shown, or an empty string
            // without one.
            if (qualification.min == null || qualification.min!! != -999999) {
                "诚信分≥${qualification.min}"
            } else if (qualification.max != null) {
                "诚信分≤${qualification.max}"
            } else {
                ""
            }
        } else if (qualification.max != null) {
            "诚信分≤${qualification.max}"
        } else {
            ""
        }
        AppMethodBeat.o(438)
        return description
    }

    /**
     * Builds the reward line: configured reward types map codes to names, code 5 uses the match's
     * own matchReward text, and the parts are joined with full-width commas.
     */
    private fun reward(match: PKMatch) {
        AppMethodBeat.i(442)
        val rewardList = JsonUtil.parseToList<MatchType>(PaperDBManager.getMatchRewardDtoList(), object :
            TypeToken<List<MatchType>>() {}.type)
        findViewById<FontTextView>(R.id.txt_head).visibility = View.VISIBLE
        // Maps each configured type code to its display name; if a code occurs twice, the later
        // entry replaces the earlier one.
        var rewardSparse = SparseArray<String>()
        rewardList.also {
            it.forEach {
                rewardSparse.put(it.type, it.typeName)
            }
        }
        var reward = ""
        match.matchRewardList!!.forEach {
            // A code with no configured name gives null, and the string template then writes the
            // text null. Example: codes 1 and 5, type 1 named A, matchReward B gives "，A，B".
            var typeName = if (5 == it) match.matchReward else rewardSparse.get(it.toInt())
            reward += "，${typeName}"
        }
        // Each code adds at least the comma, so the text is non-empty whenever the list has
        // entries, which setMatch already requires. substring(1) drops the leading comma, turning
        // "，A，B" into "A，B".
        if (!TextUtils.isEmpty(reward)) {
            reward = reward.substring(1)
            findViewById<FontTextView>(R.id.txt_head_content).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.txt_head_content)
                .text = reward
        }
        AppMethodBeat.o(442)
    }

    /**
     * Adds up per-character widths from Paint.getTextWidths, truncating each one to Int before
     * adding. Three glyphs of 10.7 px sum to 30, not 32.1, so the result can be up to one pixel
     * per character below the real width.
     */
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {
        AppMethodBeat.i(444)
        val txtWidth = FloatArray(text.length)
        var textWidth = 0
        paint.getTextWidths(text, txtWidth)
        for (i in txtWidth.indices) {
            textWidth += txtWidth[i].toInt()
        }
        AppMethodBeat.o(444)
        return textWidth
    }

    /**
     * Switches on the state text, which is first written to txt_state, so notifyRefresh can read
     * it back even when txt_state is hidden. The views txt_round, time and txt_end form one
     * sentence, such as start + "将于" + countdown + "开始". Because the same views serve every state,
     * each branch sets their visibility itself. A text matching no branch changes nothing beyond
     * txt_state.
     */
    override fun refrehView(
        text: String,
        start: String,
        end: String?,
        rank: Int,
        showCommitment: Boolean,
        matchPoster: String?,
        lateJoin: Boolean
    ) {
        AppMethodBeat.i(458)
        findViewById<TextView>(R.id.txt_state).text = text
        when (text) {
            "未参赛" -> {
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                // For the "未参赛" state, negative sets the grey bar and the no-record sentence; only
                // view1 is handled here.
                negative(text, "${start}，未按时参与比赛，无比赛记录")
            }
            "未开始" -> {
                findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility = View.GONE
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                // With a commitment due, the text state is swapped for the commitment image, and
                // its click opens the commitment letter through the one-argument call.
                if (showCommitment) {
                    findViewById<TextView>(R.id.txt_state).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_state).visibility = View.VISIBLE
                    findViewById<View>(R.id.view1).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_state)
                        .setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById<View>(R.id.iv_state) as ImageView) { view ->
                        AppMethodBeat.i(523)
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        AppMethodBeat.o(523)
                    }

                }
                findViewById<TextView>(R.id.txt_state)
                    .setTextColor(Color.WHITE)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txt_round).text = start + "将于"
                findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                // The countdown text comes from the presenter, and notifyRefresh keeps replacing
                // it while this state is shown.
                findViewById<TextView>(R.id.time).text =
                    (presenter as MatchDetailPresenter).getNowTime()
                findViewById<TextView>(R.id.txt_end).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_end).text = "开始"
            }
            "比赛结束" -> {
                findViewById<View>(R.id.txt_state).visibility = View.GONE
                // For the "比赛结束" state, the ranking image replaces the state text, and clicking it
                // goes to the match ranking.
                findViewById<View>(R.id.iv_state).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_state)
                    .setImageResource(com.xh.abrustu.math.R.mipmap.btn_bangdan)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txt_round).text = "比赛结束"
                findViewById<TextView>(R.id.time).visibility = View.GONE
                findViewById<TextView>(R.id.txt_end).visibility = View.GONE
                findViewById<View>(R.id.view1).visibility = View.GONE
                OnClickHelper.setOnClickListener(findViewById<View>(R.id.iv_state) as ImageView) { view ->
                    AppMethodBeat.i(521)
                    (presenter as MatchDetailPresenter).nextMatchRank()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    AppMethodBeat.o(521)
                }

            }
            "即将开始" -> {
                // Same layout as "未开始", but with yellow state text and "进场等待" as the sentence
                // ending.
                findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility = View.GONE
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                if (showCommitment) {
                    findViewById<TextView>(R.id.txt_state).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_state).visibility = View.VISIBLE
                    findViewById<View>(R.id.view1).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_state)
                        .setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById<View>(R.id.iv_state) as ImageView) { view ->
                        AppMethodBeat.i(524)
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        AppMethodBeat.o(524)
                    }

                }
                findViewById<TextView>(R.id.txt_state).setTextColor(Color.parseColor("#EDDD00"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txt_round).text = start + "将于"
                findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                findViewById<TextView>(R.id.time).text =
                    (presenter as MatchDetailPresenter).getNowTime()
                findViewById<TextView>(R.id.txt_end).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_end).text = "进场等待"
            }
            "进行中" -> {
                // For the "进行中" state, only the fixed message is shown; the countdown and ending
                // views are hidden.
                findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility = View.GONE
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(R.id.ll_state)
                    .setBackgroundResource(com.xh.common.R.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txt_round)
                    .text = "当前比赛正在进行中，结束后可查看榜单"
                findViewById<TextView>(R.id.time).visibility = View.GONE
                findViewById<TextView>(R.id.txt_end).visibility = View.GONE
            }
            "已晋级" -> {

                findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility = View.GONE
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                // For rank 0 or below, only "成功晋级" plus the round end text is shown. For rank 3,
                // the sentence reads start + "排名：" + "3" + "，成功晋级" + end. A null end adds nothing.
                if (rank <= 0) {
                    findViewById<TextView>(R.id.txt_end).text =
                        "成功晋级" + (end ?: "")
                    findViewById<TextView>(R.id.txt_round).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.time).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_end).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.txt_round).text =
                        start + "排名："
                    findViewById<TextView>(R.id.txt_round).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.time).text = rank.toString()
                    findViewById<TextView>(R.id.txt_end).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txt_end).text =
                        "，成功晋级" + (end ?: "")
                }
            }
            "未晋级" -> {
                findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility = View.GONE
                findViewById<TextView>(R.id.txt_state).setTextColor(Color.WHITE)
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.abrustu.math.R.color.color_a8aab2)
                // For rank -1 the text is start + "全错失败", for rank 0 it is start + "失败", and a
                // positive rank is shown in time. txt_end adds "，未晋级" in all three cases.
                if (-1 == rank) {
                    findViewById<TextView>(R.id.txt_round).text =  "$start" + "全错失败"
                    findViewById<TextView>(R.id.time).visibility = View.GONE
                } else if (0 == rank) {
                    findViewById<TextView>(R.id.txt_round).text =
                        "$start" + "失败"
                    findViewById<TextView>(R.id.time).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.time).text = rank.toString()

                    findViewById<TextView>(R.id.txt_round).text =
                        start + "排名："


                }

                findViewById<TextView>(R.id.txt_round).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txt_end).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_end).text =
                    "，未晋级" + (end ?: "")
            }
            "进入参赛" -> {
                // For the "进入参赛" state, the image button is always shown. It shows the commitment
                // image while a commitment is due and the join image otherwise.
                findViewById<TextView>(R.id.txt_state).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_state).visibility = View.VISIBLE
                findViewById<View>(R.id.view1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)
                if (showCommitment) {
                    findViewById<ImageView>(R.id.iv_state)
                        .setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)

                } else {
                    findViewById<ImageView>(R.id.iv_state)
                        .setImageResource(com.xh.abrustu.math.R.mipmap.btn_cansai)
                }
                findViewById<TextView>(R.id.txt_round).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txt_round).text = start + "将于"
                findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                findViewById<TextView>(R.id.time).text =
                    (presenter as MatchDetailPresenter).getNowTime()
                findViewById<TextView>(R.id.txt_end).visibility = View.VISIBLE
                // lateJoin changes only the sentence ending: "结束" when the round can still be
                // joined late, "开始" otherwise.
                if (lateJoin) {
                    findViewById<TextView>(R.id.txt_end).text = "结束"
                } else {
                    findViewById<TextView>(R.id.txt_end).text = "开始"
                }
                OnClickHelper.setOnClickListener(findViewById<View>(R.id.iv_state) as ImageView) { view ->
                    AppMethodBeat.i(522)
                    // showCommitment and lateJoin are captured when the listener is set, so a
                    // click uses the values from the most recent refresh.
                    if (showCommitment) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity)
                    } else {
                        (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    AppMethodBeat.o(522)
                }

            }
            "报名" -> {
                // For the "报名" state, the registration image and a fixed deadline text are shown,
                // and time, txt_end and view1 are hidden. No click listener is set on iv_state in
                // this branch.
                findViewById<TextView>(R.id.txt_state).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_state).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).setImageResource(com.xh.abrustu.math.R.mipmap.btn_baoming)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.common.R.color.color_303D6C)

                findViewById<TextView>(R.id.txt_round).text = "报名截止时间：2020年7月1日  10:00"

                findViewById<TextView>(R.id.txt_round).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.time).visibility = View.GONE
                findViewById<TextView>(R.id.txt_end).visibility = View.GONE
                findViewById<View>(R.id.view1).visibility = View.GONE
            }
            "主动弃赛" -> {
                // For the "主动弃赛" state, negative shows the grey bar with the withdrawal sentence.
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                negative(text, "${start}主动弃赛，参赛结果作废，无名次")
            }
        }
        AppMethodBeat.o(458)
    }

    /**
     * Updates the countdown only for states outside the five listed. That covers the countdown
     * states "未开始", "即将开始" and "进入参赛", but also "比赛结束" and "报名", where time is hidden, so the
     * update is not visible.
     */
    override fun notifyRefresh() {
        AppMethodBeat.i(460)
        val state = findViewById<TextView>(R.id.txt_state).text.toString()
        if ("未参赛" != state && "未晋级" != state && "主动弃赛" != state && "进行中" != state && "已晋级" != state) {
            findViewById<TextView>(R.id.time).text =
                (presenter as MatchDetailPresenter).getNowTime()
        }
        AppMethodBeat.o(460)
    }

    override fun showCompetition() {
        AppMethodBeat.i(462)
        findViewById<TextView>(R.id.txt_competition).visibility = View.VISIBLE
        AppMethodBeat.o(462)
    }

    /**
     * Runs 50 ms later on the main thread. It casts the adapter's item at position to
     * RoundDetailFragment, so position must be a valid page. With no adapter yet, nothing is
     * scheduled.
     */
    override fun showAdvance(position: Int, current: Boolean) {
        AppMethodBeat.i(500)
        if (fragmentAdapter != null) ViewHandler.runOnMainDelayed(
            {
                AppMethodBeat.i(525)
                (fragmentAdapter!!.getItem(position) as RoundDetailFragment).showAdvance(
                    current
                )
                AppMethodBeat.o(525)
            }, 50
        )
        AppMethodBeat.o(500)
    }

    /**
     * Moves only the indicator highlight; the pager's page does not change.
     */
    override fun setIndex(position: Int) {
        AppMethodBeat.i(501)
        findViewById<PagerIndicator1>(R.id.pager).setIndex(position)
        AppMethodBeat.o(501)
    }

    /**
     * Shared layout for the two no-result states: white state text on the grey background, the
     * description in txt_round, and the countdown and ending views hidden. Callers set view1
     * themselves.
     */
    private fun negative(state: String, description: String) {
        AppMethodBeat.i(502)
        findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_state).visibility = View.GONE
        findViewById<TextView>(R.id.txt_state).text = state
        findViewById<TextView>(R.id.txt_state).setTextColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(com.xh.abrustu.math.R.color.color_a8aab2)
        findViewById<TextView>(R.id.txt_round).text = description
        findViewById<TextView>(R.id.txt_round).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.time).visibility = View.GONE
        findViewById<TextView>(R.id.txt_end).visibility = View.GONE
        AppMethodBeat.o(502)
    }

    /**
     * Converts the one-based nowRound to a page index: nowRound 3 gives page 2, and both 0 and 1
     * give page 0.
     */
    fun initFragments(rounds: List<PKRound>, nowRound: Int, matchId: String, currentId: Long) {
        AppMethodBeat.i(505)
        if (null == fragmentAdapter) {
            fragmentAdapter =
                RoundListFragmentAdapter(supportFragmentManager, rounds, if (0 == nowRound) 0 else nowRound - 1, matchId, currentId)
            findViewById<ViewPager>(R.id.viewpager).adapter = fragmentAdapter
            findViewById<ViewPager>(R.id.viewpager)
                .setOffscreenPageLimit(rounds.size)
            findViewById<PagerIndicator1>(R.id.pager).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        } else {
            fragmentAdapter!!.setList(rounds, if (0 == nowRound) 0 else nowRound - 1)
        }
        // The adapter is never null at this point; both branches are followed by
        // notifyDataSetChanged.
        if (null != fragmentAdapter) {
            fragmentAdapter!!.notifyDataSetChanged()
        }
        // The first call moves to the current round and records it in index. Later calls go back
        // to the recorded page, so the page the user chose survives each refresh.
        if (-1 != index) {
            findViewById<ViewPager>(R.id.viewpager).currentItem = index
        } else {
            findViewById<ViewPager>(R.id.viewpager).currentItem = if (0 == nowRound) 0 else nowRound - 1
            index = findViewById<ViewPager>(R.id.viewpager).currentItem
        }
        // The indicator is set to the current round even when the pager was just returned to a
        // different saved page.
        findViewById<PagerIndicator1>(R.id.pager).setIndex(if (0 == nowRound) 0 else nowRound - 1)
        AppMethodBeat.o(505)
    }

    /**
     * super.onDestroy runs before the presenter is told.
     */
    override fun onDestroy() {
        AppMethodBeat.i(506)
        super.onDestroy()
        (presenter as MatchDetailPresenter).ondestroy()
        AppMethodBeat.o(506)
    }

    override fun onPause() {
        AppMethodBeat.i(507)
        super.onPause()
        (presenter as MatchDetailPresenter).onpause()
        AppMethodBeat.o(507)
    }

    /**
     * The first resume after creation is skipped, since initView has just handed the extras to the
     * presenter; only later returns to the screen call onresume.
     */
    override fun onResume() {
        AppMethodBeat.i(508)
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            (presenter as MatchDetailPresenter).onresume()
        }
        AppMethodBeat.o(508)
    }

    /**
     * Read from the presenter on each call; it can be null.
     */
    override fun getMatchId(): String? {
        AppMethodBeat.i(509)
        val matchId = (presenter as MatchDetailPresenter).matchId
        AppMethodBeat.o(509)
        return matchId
    }

    /**
     * Wraps the single poster in a one-item list and turns off clicks on the poster inside the
     * dialog.
     */
    override fun showPoster(poster: MatchPosterResponse) {
        AppMethodBeat.i(510)
        val matchPosterDialog = MatchPosterDialog()
        matchPosterDialog.posterList = arrayListOf(poster)
        matchPosterDialog.clickPosterEnable = false
        matchPosterDialog.show(supportFragmentManager)
        AppMethodBeat.o(510)
    }

    /**
     * After the normal handling, the focus change is passed to AppMethodBeat.at.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
