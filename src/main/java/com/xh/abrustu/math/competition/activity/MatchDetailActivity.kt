/*
 * Renders one competition's detail screen: header icons, title, time span, qualification and
 * reward lines, expandable introduction and rules, a pager with one page per round, and a status
 * bar whose text, image, colors and click action depend on the current state. Clicks and the
 * intent extras go to MatchDetailPresenter, and the IMatchDetailView overrides (setMatch,
 * refrehView, notifyRefresh, showAdvance, setIndex, showCompetition, showPoster) are the entry
 * points that fill the screen. The text left in txt_state doubles as the stored state:
 * notifyRefresh reads it back to decide whether the time view should be rewritten. The index field
 * is shared by the pager listener and initFragments, so a refreshed match stays on the page the
 * user last viewed. Pause, resume and destroy are forwarded to the presenter, except for the first
 * resume.
 */
package com.xh.abrustu.math.competition.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.legacy.widget.Space
import androidx.viewpager.widget.ViewPager

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.math.competition.bean.MatchPosterResponse
import com.xh.abrustu.math.competition.bean.MatchType
import com.xh.abrustu.math.competition.dialog.MatchPosterDialog
import com.xh.abrustu.math.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.math.dao.ICurrentDao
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
     * Null until the first initFragments call creates it. Later calls only swap its data, so
     * showAdvance does nothing before setMatch has run once.
     */
    private var fragmentAdapter: RoundListFragmentAdapter? = null
    /**
     * True only until the first onResume, which is skipped so that presenter.onresume runs only
     * when the screen is returned to.
     */
    private var isFirst = true

    /**
     * 保存当前的Fragment的位置，返回后显示到正确位置
     */
    private var index = -1

    /**
     * Only the paired i/o bracket calls run here; the same bracket wraps every method below, and
     * each early return calls o before leaving.
     */
    init {
        AppMethodBeat.i(414)
        AppMethodBeat.o(414)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_match_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): MatchDetailPresenter {
        AppMethodBeat.i(416)
        val matchDetailPresenter = MatchDetailPresenter()
        AppMethodBeat.o(416)
        return matchDetailPresenter
    }

    override fun initView() {
        AppMethodBeat.i(419)
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_back)) { finish() }
        // The competition, poster and commitment buttons hold no logic of their own; each simply
        // delegates to the presenter.
        OnClickHelper.setOnClickListener(findViewById<FontTextView>(R.id.txt_competition)) { (presenter as MatchDetailPresenter).next() }
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_poster)) { (presenter as MatchDetailPresenter).showPoster() }
        // The header icon passes false as the second argument. The status-bar commitment buttons
        // in refrehView use the one-argument form.
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_commitment)) { (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity, false) }
        // The selected state of the arrow records whether the rule text is expanded. Each tap
        // flips both the arrow and single-line mode together, so the two stay in step.
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.more)) {
            if (!findViewById<ImageView>(R.id.more).isSelected) {
                findViewById<FontTextView>(R.id.txt_rule).setSingleLine(false)
                findViewById<ImageView>(R.id.more).setSelected(true)
            } else {
                findViewById<FontTextView>(R.id.txt_rule).setSingleLine(true)
                findViewById<ImageView>(R.id.more).setSelected(false)
            }
        }
        // Same toggle as the rule arrow, applied to the introduction text.
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.more_introduce)) {
            if (!findViewById<ImageView>(R.id.more_introduce).isSelected) {
                findViewById<FontTextView>(R.id.txt_introduce).setSingleLine(false)
                findViewById<ImageView>(R.id.more_introduce).setSelected(true)
            } else {
                findViewById<FontTextView>(R.id.txt_introduce).setSingleLine(true)
                findViewById<ImageView>(R.id.more_introduce).setSelected(false)
            }
        }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Records the page the user lands on, so initFragments can restore it on the next data
            // refresh instead of jumping back to the current round.
            override fun onPageSelected(position: Int) {
                index = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        var intent: Intent?
        intent = getIntent()
        // The presenter is initialized only when the intent carries a non-null extras bundle.
        // Without one, no data load is started from here.
        if (null != intent) {
            var bundle: Bundle?
            bundle = intent.getExtras()
            if (null != bundle) {
                (presenter as MatchDetailPresenter).init(bundle)
            }
        }

        AppMethodBeat.o(419)
    }

    /**
     * Requires startTime, endTime, nowRound and matchId to be non-null, because each is
     * force-unwrapped below. check is passed unchanged to the round adapter.
     */
    override fun setMatch(match: PKMatch, check: Long) {
        AppMethodBeat.i(425)
        // The poster icon shows for any non-empty poster value. The commitment icon shows only
        // when commitment is exactly true, so a null commitment counts as false.
        findViewById<ImageView>(R.id.iv_poster).setVisibility(if (match.matchPoster.isNullOrEmpty()) View.GONE else View.VISIBLE)
        findViewById<ImageView>(R.id.iv_commitment).setVisibility(if (match.commitment == true) View.VISIBLE else View.GONE)
        // The divider is only made visible when both the poster and the commitment icons are
        // shown, and hidden otherwise.
        if (match.commitment == true && !match.matchPoster.isNullOrEmpty()) {
            findViewById<View>(R.id.line_match_head).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.line_match_head).setVisibility(View.GONE)
        }
        // Titles longer than 12 characters are cut. For example, a 15-character name shows its
        // first 12 characters followed by "...".
        if (match.matchName.length > 12) {
            findViewById<FontTextView>(R.id.txt_title).setText(match.matchName.substring(0, 12) + "...")
        } else {
            findViewById<FontTextView>(R.id.txt_title).setText(match.matchName)
        }

        findViewById<FontTextView>(R.id.txt_time).setText(TimeUtil.getTimeDetail(match.startTime!!) + " ～ " + TimeUtil.getTimeDetail(match.endTime!!))

        // Without any qualification entries, txt_integrity is not written at all and keeps its
        // previous text.
        if (!Utils.isListEmpty(match.matchQualificationDtoList)) {
            qualification(match)
        }
        // With no rewards, both the reward row and its spacer are hidden. Otherwise reward()
        // builds the text.
        if (!Utils.isListEmpty(match.matchRewardList)) {
            reward(match)
        } else {
            findViewById<LinearLayout>(R.id.reward_ll).setVisibility(View.GONE)
            findViewById<Space>(R.id.reward_s).setVisibility(View.GONE)
        }
        findViewById<FontTextView>(R.id.txt_introduce).setText(match.matchDescribe)
        findViewById<FontTextView>(R.id.txt_rule).setText(match.matchRule)
        // The More arrow appears only when the rule text, laid out on one line, is wider than the
        // view's measured width. The measured width is the one from the view's last measure pass.
        var dp: Paint = findViewById<FontTextView>(R.id.txt_rule).getPaint()
        var width: Int = getTheTextNeedWidth(dp, findViewById<FontTextView>(R.id.txt_rule).getText().toString())
        if (width > findViewById<FontTextView>(R.id.txt_rule).getMeasuredWidth()) {
            findViewById<ImageView>(R.id.more).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(R.id.more).setVisibility(View.GONE)
        }
        // Same width test for the introduction and its own arrow.
        var ip: Paint = findViewById<FontTextView>(R.id.txt_introduce).getPaint()
        var iwidth: Int = getTheTextNeedWidth(ip, findViewById<FontTextView>(R.id.txt_introduce).getText().toString())
        if (iwidth > findViewById<FontTextView>(R.id.txt_introduce).getMeasuredWidth()) {
            findViewById<ImageView>(R.id.more_introduce).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(R.id.more_introduce).setVisibility(View.GONE)
        }
        // nowRound is a 1-based round number. initFragments turns it into a page position.
        initFragments(match.matchRoundResponseList, match.nowRound!!, match.matchId!!, check)

        // The competition button is hidden when promotionStatus is null. It is shown when past
        // round 1 or when promotionStatus is positive, and also shown once the first round has
        // ended. In any other case its visibility is left as it was; showCompetition can reveal it
        // later.
        if (match.promotionStatus == null) {
            findViewById<FontTextView>(R.id.txt_competition).setVisibility(View.GONE)
        } else if (match.nowRound!! > 1 || match.promotionStatus!! > 0) {
            findViewById<FontTextView>(R.id.txt_competition).setVisibility(View.VISIBLE)
        } else if (match.matchRoundResponseList[0].endTime!! < System.currentTimeMillis()) {
            findViewById<FontTextView>(R.id.txt_competition).setVisibility(View.VISIBLE)
        }
        AppMethodBeat.o(425)
    }

    /**
     * 我的诚信分
     */
    private fun qualification(match: PKMatch) {
        AppMethodBeat.i(428)
        // Stays empty when no entry matches, which blanks txt_integrity.
        var qualification = ""
        /**
         * 资格类型数据从 PaperDBManager 上取
         */
        var list: List<MatchType>? = JsonUtil.parseToList(PaperDBManager.getMatchQualificationList(), object : TypeToken<List<MatchType?>?>() {}.type)
        // The inner break leaves only the type scan, so the outer loop keeps going. With a type
        // list, the last qualification whose type is listed wins. Without one, the first entry of
        // type 1 is used and the loop stops.
        for (qua in match.matchQualificationDtoList) {
            if (!Utils.isListEmpty(list)) {
                for (type in list!!) {
                    if (type.type == qua.type) {
                        qualification = qualification(qua)
                        break
                    }
                }
            } else if (1 == qua.type) {
                qualification = qualification(qua)
                break
            }
        }
        findViewById<FontTextView>(R.id.txt_integrity).setText(qualification)
        AppMethodBeat.o(428)
    }

    /**
     * Builds the score range text. For example, min 60 and max 100 gives "60≤诚信分≤100". Min 60 with
     * no max gives "诚信分≥60". Min -999999 with max 80, or a null min with max 80, gives "诚信分≤80".
     */
    private fun qualification(qua: Qualification): String {
        AppMethodBeat.i(431)
        var str = ""
        // The range form is used only when both bounds exist and min is not the -999999 marker.
        if (qua.min != null && -999999 != qua.min && qua.max != null) {
            str = "" + qua.min + "≤诚信分≤" + qua.max
        } else if (qua.min != null) {
            // A min equal to -999999 means no lower bound, so only the max is shown (or an empty
            // string), and any other min produces 诚信分≥min.
            str = if (null == qua.min || -999999 != qua.min) {
                "诚信分≥" + qua.min
            } else {
                if (qua.max != null) {
                    "诚信分≤" + qua.max
                } else {
                    ""
                }
            }
        } else if (qua.max != null) {
            str = "诚信分≤" + qua.max
        }
        AppMethodBeat.o(431)
        return str
    }

    /**
     * 拼接奖励名称，类型5为自定义奖励
     */
    private fun reward(match: PKMatch) {
        AppMethodBeat.i(434)
        var rewardStr = ""
        /**
         * 奖励类型数据从 PaperDBManager 上取
         */
        var list: List<MatchType>? = JsonUtil.parseToList(PaperDBManager.getMatchRewardDtoList(),
                object : TypeToken<List<MatchType?>?>() {}.type)
        // The reward heading is shown as soon as this runs, which setMatch does only for a
        // non-empty reward list.
        findViewById<FontTextView>(R.id.txt_head).setVisibility(View.VISIBLE)
        // Maps each reward type code to its display name from the stored type list.
        var map = SparseArray<String>()
        for (type in list!!) {
            map.put(type.type, type.typeName)
        }
        // Each reward is prefixed with "，", and the first separator is dropped afterwards. For
        // example, rewards [2, 5], with type 2 named "A" and a custom matchReward of "B", give
        // "A，B".
        for (reward in match.matchRewardList) {
            var rew: String?
            if (null != reward && reward.toInt() == 5) {
                rew = match.matchReward
            } else {
                rew = map.get(reward!!)
            }
            rewardStr += "，" + rew
        }
        if (!TextUtils.isEmpty(rewardStr)) {
            rewardStr = rewardStr.substring(1)
            findViewById<FontTextView>(R.id.txt_head_content).setVisibility(View.VISIBLE)
            findViewById<FontTextView>(R.id.txt_head_content).setText(rewardStr)
        }
        AppMethodBeat.o(434)
    }

    /**
     * Sums the width of every character as drawn by this paint. Each width is truncated to Int
     * before adding, so 10.6 and 10.6 sum to 20, not 21. Empty text gives 0.
     */
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {
        AppMethodBeat.i(436)
        var valueLength = text.length
        var widths = FloatArray(valueLength)
        paint.getTextWidths(text, widths)
        var sum = 0
        for (i in 0..valueLength - 1) {
            sum += widths[i].toInt()
        }
        AppMethodBeat.o(436)
        return sum
    }

    /**
     * Paints the status bar from the state text. Each branch chooses between the text label and
     * the image button, shows or hides divider view1, sets the background color, and assembles a
     * sentence from txt_round + time + txt_end. Unrecognized text only updates the label.
     */
    override fun refrehView(text: String?, start: String?, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean) {
        AppMethodBeat.i(443)
        // The text is written first, whatever the branch, because notifyRefresh reads it back
        // later as the current state.
        findViewById<FontTextView>(R.id.txt_state).setText(text)
        when (text) {
            "报名" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.btn_baoming)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_303D6C)
                findViewById<FontTextView>(R.id.txt_round).setText("报名截止时间：2020年7月1日  10:00")
                findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setVisibility(View.GONE)
                findViewById<FontTextView>(R.id.txt_end).setVisibility(View.GONE)
                findViewById<View>(R.id.view1).setVisibility(View.GONE)
            }
            "未参赛" -> {
                findViewById<View>(R.id.view1).setVisibility(View.VISIBLE)
                negative(text, start + "，未按时参与比赛，无比赛记录")
            }
            "主动弃赛" -> {
                findViewById<View>(R.id.view1).setVisibility(View.VISIBLE)
                negative(text, start + "主动弃赛，参赛结果作废，无名次")
            }
            "已晋级" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.GONE)
                findViewById<View>(R.id.view1).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_303D6C)
                // A rank of 0 or less shows only the promotion sentence. For example, rank 5 reads
                // start + "排名：", then "5", then "，成功晋级" + end.
                if (rank <= 0) {
                    findViewById<FontTextView>(R.id.txt_end).setText("成功晋级" + (end ?: ""))
                    findViewById<FontTextView>(R.id.txt_round).setVisibility(View.GONE)
                    findViewById<FontTextView>(R.id.time).setVisibility(View.GONE)
                    findViewById<FontTextView>(R.id.txt_end).setVisibility(View.VISIBLE)
                } else {
                    findViewById<FontTextView>(R.id.txt_round).setText(start + "排名：")
                    findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                    findViewById<FontTextView>(R.id.time).setVisibility(View.VISIBLE)
                    findViewById<FontTextView>(R.id.time).setText("" + rank)
                    findViewById<FontTextView>(R.id.txt_end).setVisibility(View.VISIBLE)
                    findViewById<FontTextView>(R.id.txt_end).setText("，成功晋级" + (end ?: ""))
                }
            }
            "未开始" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.GONE)
                findViewById<View>(R.id.view1).setVisibility(View.VISIBLE)
                // With a pending commitment, the text label is swapped for the commitment image.
                // Tapping it opens the commitment letter instead of doing nothing.
                if (showCommitment) {
                    findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.iv_state).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view1).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity)
                    }
                }
                findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.WHITE)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_303D6C)
                findViewById<FontTextView>(R.id.txt_round).setText(start + "将于")
                findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setText((presenter as MatchDetailPresenter).getNowTime())
                findViewById<FontTextView>(R.id.txt_end).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.txt_end).setText("开始")
            }
            "未晋级" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.GONE)
                findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.WHITE)
                findViewById<View>(R.id.view1).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_a8aab2)
                // Rank -1 shows the all-wrong failure text, and 0 a plain failure, both without a
                // number. Any other rank is shown in the time view.
                if (-1 == rank) {
                    findViewById<FontTextView>(R.id.txt_round).setText(start + "全错失败")
                    findViewById<FontTextView>(R.id.time).setVisibility(View.GONE)
                } else if (rank == 0) {
                    findViewById<FontTextView>(R.id.txt_round).setText(start + "失败")
                    findViewById<FontTextView>(R.id.time).setVisibility(View.GONE)
                } else {
                    findViewById<FontTextView>(R.id.time).setVisibility(View.VISIBLE)
                    findViewById<FontTextView>(R.id.time).setText("" + rank)
                    findViewById<FontTextView>(R.id.txt_round).setText(start + "排名：")
                }
                findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.txt_end).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.txt_end).setText("，未晋级" + (end ?: ""))
            }
            "进入参赛" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.view1).setVisibility(View.GONE)
                // The image shows the commitment button until the commitment is given, and the
                // join button after that. The click below follows the same flag.
                if (showCommitment) {
                    findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.btn_chengnuo_big)
                } else {
                    findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.btn_cansai)
                }
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_303D6C)
                findViewById<FontTextView>(R.id.txt_round).setText(start + "将于")
                findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setText((presenter as MatchDetailPresenter).getNowTime())
                findViewById<FontTextView>(R.id.txt_end).setVisibility(View.VISIBLE)
                // A late join refers to the round's end, not its start, and lateJoin is also
                // passed on to toCptMatch.
                if (lateJoin) {
                    findViewById<FontTextView>(R.id.txt_end).setText("结束")
                } else {
                    findViewById<FontTextView>(R.id.txt_end).setText("开始")
                }
                OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) {
                    if (showCommitment) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity)
                    } else {
                        (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                    }
                }
            }
            "即将开始" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.GONE)
                findViewById<View>(R.id.view1).setVisibility(View.VISIBLE)
                if (showCommitment) {
                    findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.iv_state).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view1).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this@MatchDetailActivity)
                    }
                }
                findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#EDDD00"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_303D6C)
                findViewById<FontTextView>(R.id.txt_round).setText(start + "将于")
                findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setText((presenter as MatchDetailPresenter).getNowTime())
                findViewById<FontTextView>(R.id.txt_end).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.txt_end).setText("进场等待")
            }
            "进行中" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.GONE)
                findViewById<View>(R.id.view1).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_303D6C)
                findViewById<FontTextView>(R.id.txt_round).setText("当前比赛正在进行中，结束后可查看榜单")
                findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setVisibility(View.GONE)
                findViewById<FontTextView>(R.id.txt_end).setVisibility(View.GONE)
            }
            "比赛结束" -> {
                findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.iv_state).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_state).setImageResource(R.mipmap.btn_bangdan)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_303D6C)
                findViewById<FontTextView>(R.id.txt_round).setText("比赛结束")
                findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
                findViewById<FontTextView>(R.id.time).setVisibility(View.GONE)
                findViewById<FontTextView>(R.id.txt_end).setVisibility(View.GONE)
                findViewById<View>(R.id.view1).setVisibility(View.GONE)
                OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) { (presenter as MatchDetailPresenter).nextMatchRank() }
            }
        }
        AppMethodBeat.o(443)
    }

    /**
     * Rewrites the time view from getNowTime only for states that show a time there. For the
     * states listed below, the time view is hidden or holds a rank, so overwriting it would
     * replace the rank.
     */
    override fun notifyRefresh() {
        AppMethodBeat.i(444)
        var state = findViewById<FontTextView>(R.id.txt_state).getText().toString()
        if ("未参赛" == state || "未晋级" == state || "主动弃赛" == state || "进行中" == state || "已晋级" == state) {
            AppMethodBeat.o(444)
            return
        } else {
            findViewById<FontTextView>(R.id.time).setText((presenter as MatchDetailPresenter).getNowTime())
            AppMethodBeat.o(444)
        }
    }

    /**
     * Only ever shows the button; hiding happens in setMatch.
     */
    override fun showCompetition() {
        AppMethodBeat.i(445)
        findViewById<FontTextView>(R.id.txt_competition).setVisibility(View.VISIBLE)
        AppMethodBeat.o(445)
    }

    /**
     * 在对应轮次的页面展示晋级
     *
     * @param position 第几轮
     */
    override fun showAdvance(position: Int, current: Boolean) {
        AppMethodBeat.i(447)
        if (null != fragmentAdapter) {
            // Delayed by 50 ms and run on the main thread. The adapter item is cast to
            // RoundDetailFragment, so every page must be of that type.
            ViewHandler.runOnMainDelayed(Runnable { (fragmentAdapter!!.getItem(position) as RoundDetailFragment).showAdvance(current) }, 50)
        }
        AppMethodBeat.o(447)
    }

    override fun setIndex(position: Int) {
        AppMethodBeat.i(448)
        // Moves only the indicator dots; the pager's current page is not changed here.
        findViewById<PagerIndicator1>(R.id.pager).setIndex(position)
        AppMethodBeat.o(448)
    }

    /**
     * 未参赛，主动弃赛
     */
    private fun negative(title: String?, descrip: String?) {
        AppMethodBeat.i(449)
        findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_state).setVisibility(View.GONE)
        findViewById<FontTextView>(R.id.txt_state).setText(title)
        findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(R.color.color_a8aab2)
        findViewById<FontTextView>(R.id.txt_round).setText(descrip)
        findViewById<FontTextView>(R.id.txt_round).setVisibility(View.VISIBLE)
        findViewById<FontTextView>(R.id.time).setVisibility(View.GONE)
        findViewById<FontTextView>(R.id.txt_end).setVisibility(View.GONE)
        AppMethodBeat.o(449)
    }

    /**
     * The index parameter is the 1-based current round and shadows the field. Rounds 0 and 1 both
     * map to page 0, and round 3 to page 2.
     */
    fun initFragments(rounds: List<PKRound>, index: Int, matchId: String, check: Long) {
        AppMethodBeat.i(452)
        if (null == fragmentAdapter) {
            fragmentAdapter = RoundListFragmentAdapter(getSupportFragmentManager(), rounds, if (index == 0) 0 else index - 1, matchId, check)
            findViewById<ViewPager>(R.id.viewpager).setAdapter(fragmentAdapter)
            // Keeps a page alive for every round, so swiping never destroys round pages.
            findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(rounds.size)
            findViewById<PagerIndicator1>(R.id.pager).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        } else {
            // The existing adapter is reused; only its data and current-round position change.
            fragmentAdapter!!.setList(rounds, if (index == 0) 0 else index - 1)
        }

        if (null != fragmentAdapter) {
            fragmentAdapter!!.notifyDataSetChanged()
        }

        //根据传值设置默认选中比赛
        if (-1 != this.index) {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(this.index)
        } else {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(if (index == 0) 0 else index - 1)
            this.index = findViewById<ViewPager>(R.id.viewpager).getCurrentItem()
        }
        // The indicator always points at the current round, even when the pager was restored to a
        // different page.
        findViewById<PagerIndicator1>(R.id.pager).setIndex(if (index == 0) 0 else index - 1)
        AppMethodBeat.o(452)
    }

    override fun onDestroy() {
        AppMethodBeat.i(453)
        super.onDestroy()
        (presenter as MatchDetailPresenter).ondestroy()
        AppMethodBeat.o(453)
    }

    override fun onPause() {
        AppMethodBeat.i(454)
        super.onPause()
        (presenter as MatchDetailPresenter).onpause()
        AppMethodBeat.o(454)
    }

    override fun onResume() {
        AppMethodBeat.i(456)
        super.onResume()
        // The first resume follows creation, when initView has already passed the extras to the
        // presenter, so only later resumes reach onresume.
        if (isFirst) {
            isFirst = false
            AppMethodBeat.o(456)
            return
        }
        (presenter as MatchDetailPresenter).onresume()
        AppMethodBeat.o(456)
    }

    /**
     * 获取赛事id
     */
    override fun getMatchId(): String {
            AppMethodBeat.i(457)
            // The match id comes from the presenter, not from the activity's own fields.
            val matchId = (presenter as MatchDetailPresenter).matchId
            AppMethodBeat.o(457)
            return matchId
        }

    override fun showPoster(poster: MatchPosterResponse) {
        AppMethodBeat.i(459)
        // The dialog takes a list, so the single poster is wrapped in one. Clicking the poster
        // inside the dialog is disabled.
        val posterList: MutableList<MatchPosterResponse> = ArrayList()
        posterList.add(poster)
        val dialog: MatchPosterDialog = MatchPosterDialog()
        dialog.posterList = posterList
        dialog.clickPosterEnable = false
        dialog.show(supportFragmentManager)
        AppMethodBeat.o(459)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window focus changes are reported to the same tracing helper used by the method
        // brackets.
        AppMethodBeat.at(this, hasFocus)
    }
}
