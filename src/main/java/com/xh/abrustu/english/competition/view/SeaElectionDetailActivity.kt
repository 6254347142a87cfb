/*
 * Shows the detail screen of a preliminary-round match (海选赛): the presenter is created by
 * initPresenter and gets the intent extras on each onResume, then fills the screen through the
 * view methods here, while clicks are sent back to it through onClick. The three match status
 * methods and setMatchStatusEnd each switch the same group of views on or off: the status label,
 * the before-start countdown, the ongoing row, the check-rank button, the over label and the
 * answer button. When the presenter reports a commitment state, the main button shows the
 * commitment image and leads to the commitment letter. The rule and introduction texts are
 * measured once at full height, cut to one line, and then animated between the two heights by one
 * shared ValueAnimator, which is cancelled in onDestroy.
 */
package com.xh.abrustu.english.competition.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.SeaElectionMatchBookAdapter
import com.xh.abrustu.english.competition.bean.BookInfo
import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.abrustu.english.competition.dialog.MatchPosterDialog
import com.xh.abrustu.english.competition.presenter.SeaElectionDetailPresenter
import com.xh.abrustu.english.dao.ICurrentDao
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.PressEffectImageView

/**
 * 文件：SeaElectionDetailActivity.kt
 *
 * 描述：海选赛详情界面
 *
 */
class SeaElectionDetailActivity :
    BaseActivity(), ISeaElectionDetailView,
    View.OnClickListener, ICurrentDao {

    /**
     * Full heights of the rule and introduction texts, stored by the post block in setExpandBtns
     * before the texts are cut to one line; 0 means not measured yet, and a non-zero rule height
     * makes later setExpandBtns calls return at once.
     */
    private var matchRuleExpandHeight: Int = 0
    private var matchIntroductionExpandHeight: Int = 0
    /**
     * Collapsed height used for both texts: the rule text's line height plus 5 px, e.g. a 40 px
     * line height gives 45; it is the end of every collapse and the start of every expand
     * animation.
     */
    private var shrinkHeight: Int = 0
    init {
        AppMethodBeat.i(1119)
        AppMethodBeat.o(1119)
    }

    /**
     * The single animator shared by both expandable texts; startAnim replaces it on each call, and
     * switchTextView attaches its collapse end listener to whichever instance startAnim created
     * last.
     */
    private var valueAnimator: ValueAnimator? = null

    /**
     * The view methods below cast presenter back to SeaElectionDetailPresenter before each call,
     * relying on the instance returned here.
     */
    override fun initPresenter(): SeaElectionDetailPresenter {
        AppMethodBeat.i(1120)
        val temp = SeaElectionDetailPresenter()
        AppMethodBeat.o(1120)
        return temp
    }

    /**
     * Registers this activity for the fixed buttons; tv_check_rank and iv_check_rank get this
     * listener only when a status method runs. The layout manager is set here so the list can lay
     * out items once setBookInfoList attaches an adapter.
     */
    override fun initView() {
        AppMethodBeat.i(1121)
        findViewById<ImageView>(R.id.iv_commitment).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_expand_switch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<PressEffectImageView>(R.id.iv_answer_question).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_calendar).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_match_history).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_poster).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.recycler_books).layoutManager =
            LinearLayoutManager(this)
        AppMethodBeat.o(1121)
    }

    override fun onResume() {
        AppMethodBeat.i(1122)
        super.onResume()
        (presenter as SeaElectionDetailPresenter).init(intent.extras)
        AppMethodBeat.o(1122)
    }

    override fun setTitle(matchName: String?, subTitle: String) {
        AppMethodBeat.i(1123)
        // matchName may be null, which the TextView shows as empty text.
        findViewById<FontTextView>(R.id.tv_main_title).text = matchName
        findViewById<TextView>(R.id.tv_sub_title).text = subTitle
        AppMethodBeat.o(1123)
    }

    override fun bindMatchSummary(
        qualificationString: String,
        rewardString: String,
        matchDescribe: String?,
        matchRule: String?,
        showPosterBtn: Boolean,
        showCommitmentBtn: Boolean
    ) {
        AppMethodBeat.i(1124)
        findViewById<FontTextView>(R.id.tv_participate_conditions).text = qualificationString
        // The hint is always the fixed prefix 可获得 followed by rewardString, e.g. "5" gives "可获得5";
        // the util receives both strings together with a colour span read from another module's
        // resources.
        val rewardHint = "可获得$rewardString"
        findViewById<TextView>(R.id.tv_match_reward).text =
            SpannableStringBuilderUtil.create(
                rewardString, rewardHint, ForegroundColorSpan(
                    resources.getColor(com.xh.abrustu.math.R.color.color_4acdff)
                )
            )
        findViewById<TextView>(R.id.tv_match_introduction).text = matchDescribe
        findViewById<TextView>(R.id.tv_match_rule).text = matchRule

        // Called only after both texts are set, because it reads their line counts to decide
        // whether each expand switch is shown.
        setExpandBtns()

        findViewById<ImageView>(R.id.iv_poster).visibility =
            if (showPosterBtn) View.VISIBLE
            else View.GONE
        findViewById<ImageView>(R.id.iv_commitment).visibility =
            if (showCommitmentBtn) View.VISIBLE
            else View.GONE

        // The divider is shown only when both the poster and commitment buttons are visible; it is
        // never hidden here, so once shown it stays visible on later calls.
        if (showPosterBtn && showCommitmentBtn) {
            findViewById<View>(R.id.line_match_head).visibility = View.VISIBLE
        }
        AppMethodBeat.o(1124)
    }

    /**
     * 设置展开按钮是否显示
     */
    private fun setExpandBtns() {
        // Measuring runs only once: after the post block has stored a non-zero rule height, later
        // calls return here, so the texts keep their one-line limit and stored heights.
        AppMethodBeat.i(1125)
        if (matchRuleExpandHeight != 0) {
            AppMethodBeat.o(1125)
            return
        }
        // A text that fits on one line gets no expand switch; INVISIBLE rather than GONE keeps the
        // switch's space in the row.
        findViewById<ImageView>(R.id.iv_expand_switch).visibility =
            if (findViewById<TextView>(R.id.tv_match_rule).lineCount == 1)
                View.INVISIBLE
            else
                View.VISIBLE
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).visibility =
            if (findViewById<TextView>(R.id.tv_match_introduction).lineCount == 1)
                View.INVISIBLE
            else
                View.VISIBLE
        // Both switches start unselected to match the collapsed state the post block sets;
        // switchTextView reads isSelected to choose between expanding and collapsing.
        findViewById<ImageView>(R.id.iv_expand_switch).isSelected = false
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).isSelected = false

        // Posting to the decor view delays the measuring until the pending layout has run, so
        // height is read while the text still shows all its lines, before maxLines cuts it to one.
        window.decorView.post {
            AppMethodBeat.i(1153)
            matchRuleExpandHeight = findViewById<TextView>(R.id.tv_match_rule).height
            matchIntroductionExpandHeight =
                findViewById<TextView>(R.id.tv_match_introduction).height
            findViewById<TextView>(R.id.tv_match_rule).maxLines = 1
            findViewById<TextView>(R.id.tv_match_introduction).maxLines = 1
            // Only the rule text's line height is used, and the result serves as the collapsed
            // height for the introduction text as well.
            shrinkHeight =
                findViewById<TextView>(R.id.tv_match_rule).lineHeight + 5
            AppMethodBeat.o(1153)
        }
        AppMethodBeat.o(1125)
    }

    /**
     * Puts the time area in its ended form: the three time texts, the step bar and the grey dot
     * are hidden, and only the end label shows. setMatchStatusEnd also calls this.
     */
    override fun showMatchTimeEnd() {
        AppMethodBeat.i(1127)
        findViewById<FontTextView>(R.id.tv_match_time_days).visibility = View.GONE
        findViewById<FontTextView>(R.id.tv_match_time_1).visibility = View.GONE
        findViewById<FontTextView>(R.id.tv_match_time_2).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_end).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_step_bar).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_grey_dot).visibility = View.GONE
        AppMethodBeat.o(1127)
    }

    /**
     * Undoes showMatchTimeEnd. An empty time2 selects the single-point display with the grey dot
     * and no step bar; a non-empty time2 shows the step bar instead, e.g. time2 "" gives the dot
     * only.
     */
    override fun setMatchTime(timeIntervalString: String, time1: String, time2: String) {
        AppMethodBeat.i(1128)
        findViewById<FontTextView>(R.id.tv_match_time_days).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_match_time_1).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_match_time_2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_match_end).visibility = View.GONE
        if (time2.isEmpty()) {
            findViewById<ImageView>(R.id.iv_grey_dot).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_step_bar).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_grey_dot).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_step_bar).visibility = View.VISIBLE
        }

        findViewById<FontTextView>(R.id.tv_match_time_days).text = timeIntervalString
        findViewById<FontTextView>(R.id.tv_match_time_1).text = time1
        findViewById<FontTextView>(R.id.tv_match_time_2).text = time2
        AppMethodBeat.o(1128)
    }

    override fun setBookInfoList(bookInfoList: MutableList<BookInfo>) {
        AppMethodBeat.i(1129)
        // Each call builds a new adapter that replaces any earlier one, so the selection starts
        // cleared; a book tap sends its adapter position to the presenter's onBookClick.
        val adapter = SeaElectionMatchBookAdapter(bookInfoList)
        adapter.onBookClickListener = (object : SeaElectionMatchBookAdapter.OnBookClickListener {
            override fun onClick(position: Int) {
                AppMethodBeat.i(1116)
                (presenter as SeaElectionDetailPresenter).onBookClick(position)
                AppMethodBeat.o(1116)
            }
        })
        findViewById<RecyclerView>(R.id.recycler_books).adapter = adapter
        AppMethodBeat.o(1129)
    }

    override fun setCorrectRate(correctRate: String?) {
        AppMethodBeat.i(1130)
        // A null or empty rate clears the text; otherwise the value is wrapped with a label and a
        // percent sign, e.g. "80" gives "最低上交正确率：80%".
        findViewById<TextView>(R.id.tv_correct_rate).text =
            if (correctRate.isNullOrEmpty())
                ""
            else
                "最低上交正确率：${correctRate}%"
        AppMethodBeat.o(1130)
    }

    /**
     * Shows either the answer button layout or the spacer in its place, never both, so the row
     * keeps its spacing when the button is hidden.
     */
    private fun setAnswerBtnVisibility(visible: Boolean) {
        AppMethodBeat.i(1131)
        if (visible) {
            findViewById<RelativeLayout>(R.id.layout_answer_question).visibility = View.VISIBLE
            findViewById<Space>(R.id.space_answer_question).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.layout_answer_question).visibility = View.GONE
            findViewById<Space>(R.id.space_answer_question).visibility = View.VISIBLE
        }
        AppMethodBeat.o(1131)
    }

    /**
     * Before-start state: a white 未开始 label and the sentence 比赛将于 … 后开始 around the countdown, with
     * the answer button hidden.
     */
    override fun setMatchStatusBeforeStart(countdownTimeText: String) {
        AppMethodBeat.i(1134)
        findViewById<FontTextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE

        // 如果查看排名和查看全部成绩按钮也在此处控制
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE

        // 隐藏答题按钮
        setAnswerBtnVisibility(false)
        // The commitment branch overrides the visibilities set just above, so it must come after
        // them: it hides the status label and shows iv_check_rank with the commitment image and
        // this activity as its listener, so that onClick can send a tap to the commitment letter.
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {

            findViewById<FontTextView>(R.id.tv_status).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE

            // 如果查看排名和查看全部成绩按钮也在此处控制
            findViewById<ImageView>(R.id.iv_check_rank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_check_rank).setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
            findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)
        }

        // The label text and colour are set even when the commitment branch has hidden the label.
        findViewById<FontTextView>(R.id.tv_status).text = "未开始"
        findViewById<FontTextView>(R.id.tv_status).setTextColor(
            resources.getColor(
                com.xh.brush.R.color.color_white
            )
        )
        findViewById<TextView>(R.id.tv_countdown_prefix).text = "比赛将于"
        findViewById<FontTextView>(R.id.tv_match_countdown).text = countdownTimeText
        findViewById<TextView>(R.id.tv_countdown_suffix).text = "后开始"
        AppMethodBeat.o(1134)
    }

    /**
     * Same layout as setMatchStatusBeforeStart, differing only in the yellow 即将开始 label and the
     * wording around the countdown, 将于 … 后开始比赛.
     */
    override fun setMatchStatusStartSoon(countdownTimeText: String) {
        AppMethodBeat.i(1135)
        findViewById<FontTextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE

        // 如果查看排名和查看全部成绩按钮也在此处控制
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE

        // 隐藏答题按钮
        setAnswerBtnVisibility(false)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {

            findViewById<FontTextView>(R.id.tv_status).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE

            // 如果查看排名和查看全部成绩按钮也在此处控制
            findViewById<ImageView>(R.id.iv_check_rank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_check_rank).setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
            findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)
        }


        findViewById<FontTextView>(R.id.tv_status).text = "即将开始"
        findViewById<FontTextView>(R.id.tv_status).setTextColor(
            resources.getColor(
                com.xh.common.R.color.color_f8e71c
            )
        )
        findViewById<TextView>(R.id.tv_countdown_prefix).text = "将于"
        findViewById<FontTextView>(R.id.tv_match_countdown).text = countdownTimeText
        findViewById<TextView>(R.id.tv_countdown_suffix).text = "后开始比赛"
        AppMethodBeat.o(1135)
    }

    /**
     * Ongoing state: shows the green 进行中 label, the score line and the answer button. The button's
     * image depends on the commitment state, and onClick uses the same check to send a tap to the
     * commitment letter or to answering.
     */
    override fun setMatchStatusOngoing(integral: Int) {
        AppMethodBeat.i(1137)
        findViewById<FontTextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.VISIBLE

        // 如果查看排名和查看全部成绩按钮也在此处控制
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE

        // 显示答题按钮
        setAnswerBtnVisibility(true)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState())
            findViewById<PressEffectImageView>(R.id.iv_answer_question).setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
        else
            findViewById<PressEffectImageView>(R.id.iv_answer_question).setImageResource(com.xh.abrustu.math.R.mipmap.btn_zuoti)

        findViewById<FontTextView>(R.id.tv_status).text = "进行中"
        findViewById<FontTextView>(R.id.tv_status).setTextColor(
            resources.getColor(
                com.xh.common.R.color.color_01c909
            )
        )
        findViewById<TextView>(R.id.tv_credits).text = "积分：$integral"
        // Reads the check-rank label's current text and sets it back, passing the same string as
        // both arguments to createUnderline; the wording is taken from the view on each call, so
        // repeated calls do not change it.
        val choicePreviousRank = findViewById<FontTextView>(R.id.tv_check_rank).text.toString()
        findViewById<FontTextView>(R.id.tv_check_rank)
            .setText(
                SpannableStringBuilderUtil.createUnderline(
                    choicePreviousRank,
                    choicePreviousRank
                )
            )
        findViewById<FontTextView>(R.id.tv_check_rank).setOnClickListener(this)
        AppMethodBeat.o(1137)
    }

    /**
     * Ended state: iv_check_rank is shown with this activity as listener, the status and answer
     * views are hidden, the time area switches to ended, and the selected book is cleared.
     * iv_check_rank keeps the image it already had; only the two before-start commitment branches
     * change it.
     */
    override fun setMatchStatusEnd() {
        AppMethodBeat.i(1139)
        findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.VISIBLE

        // 隐藏状态
        findViewById<FontTextView>(R.id.tv_status).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE
        // 隐藏答题按钮
        findViewById<RelativeLayout>(R.id.layout_answer_question).visibility = View.GONE
        findViewById<Space>(R.id.space_answer_question).visibility = View.VISIBLE
        setAnswerBtnVisibility(false)

        // 隐藏时间
        showMatchTimeEnd()

        // 重置选中题本
        findViewById<RecyclerView>(R.id.recycler_books).adapter?.apply {
            // Setting selectedPosition to null and notifying redraws every row without a
            // selection; nothing happens if no adapter is set yet or it is of another type.
            if (this is SeaElectionMatchBookAdapter) {
                this.selectedPosition = null
                notifyDataSetChanged()
            }
        }
        AppMethodBeat.o(1139)
    }

    /**
     * Marks one book as selected by its adapter position and redraws the whole list; skipped when
     * no SeaElectionMatchBookAdapter is attached.
     */
    override fun notifyBookList(selectedPosition: Int) {
        AppMethodBeat.i(1141)
        findViewById<RecyclerView>(R.id.recycler_books).adapter?.apply {
            if (this is SeaElectionMatchBookAdapter) {
                this.selectedPosition = selectedPosition
                notifyDataSetChanged()
            }
        }
        AppMethodBeat.o(1141)
    }

    /**
     * Routes each click by view id. tv_check_rank, iv_check_rank and iv_answer_question go to the
     * commitment letter when the presenter reports a commitment state, and otherwise to the rank
     * list or, for the answer button, to answering; iv_commitment always calls
     * nextCommitmentLetter with false. Every click, whatever its id, is then passed to
     * SensorsDataAutoTrackHelper.
     */
    override fun onClick(v: View) {
        AppMethodBeat.i(1144)
        when (v.id) {
            R.id.iv_poster -> (presenter as SeaElectionDetailPresenter).showPoster()
            R.id.iv_calendar -> (presenter as SeaElectionDetailPresenter)?.showCalendar(this)
            R.id.tv_match_history -> (presenter as SeaElectionDetailPresenter)?.nextCptHistory(this)
            R.id.tv_check_rank -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) //有承诺书的比赛
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                else
                    (presenter as SeaElectionDetailPresenter).startRankList(this)
            }

            R.id.iv_check_rank -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) //有承诺书的比赛
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                else
                    (presenter as SeaElectionDetailPresenter).startRankList(this)
            }
            R.id.iv_commitment -> (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this, false)
            // Passes the stored full height of the matching text; until the measuring post block
            // has run, that height is still 0.
            R.id.iv_expand_switch -> {
                switchTextView(v, findViewById<TextView>(R.id.tv_match_rule), matchRuleExpandHeight)
            }
            R.id.iv_introduction_expand_switch -> {
                switchTextView(
                    v,
                    findViewById<TextView>(R.id.tv_match_introduction),
                    matchIntroductionExpandHeight
                )
            }
            com.xh.abrutchrank.R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }

            R.id.iv_answer_question ->
                //有承诺书的比赛
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState())
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                else
                    (presenter as SeaElectionDetailPresenter).answerQuestion(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1144)
    }

    /**
     * 展开/收起textView
     */
    private fun switchTextView(view: View, textView: TextView, expandHeight: Int) {
        AppMethodBeat.i(1145)
        // Only image views keep the expanded flag in isSelected, so any other view is ignored.
        if (view !is ImageView) {
            AppMethodBeat.o(1145)
            return
        }
        // The flag is toggled first, so selected now means expand, e.g. an unselected switch
        // becomes selected and the text grows from shrinkHeight to its full height.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            startAnim(shrinkHeight, expandHeight, textView)
            // The line limit is lifted right away so all lines can be drawn while the height
            // grows.
            textView.maxLines = Integer.MAX_VALUE
        } else {
            startAnim(expandHeight, shrinkHeight, textView)
            // Old listeners are cleared before the collapse listener is added to the animator that
            // startAnim has just started; the text goes back to one line only when the shrink
            // ends, so its lines stay drawn while the height falls.
            valueAnimator?.removeAllListeners()
            // 收起动画结束后恢复单行显示
            valueAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    textView.maxLines = 1
                }
            })
        }
        AppMethodBeat.o(1145)
    }

    private fun startAnim(startValue: Int, endValue: Int, target: View) {
        AppMethodBeat.i(1146)
        // A running animator is ended first, so its view reaches its end height and its end
        // listener runs before the next one starts.
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.end()
        }
        // Each call makes a new animator that moves the target's layout height from startValue to
        // endValue over 300 ms.
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.duration = 300L
        valueAnimator?.addUpdateListener { animation ->
            AppMethodBeat.i(1154)
            val value = animation.animatedValue as Int
            // Reassigning the same layoutParams object calls setLayoutParams, which requests a new
            // layout; changing height alone would not be applied on screen.
            target.layoutParams.height = value
            target.layoutParams = target.layoutParams
            AppMethodBeat.o(1154)
        }
        valueAnimator?.start()
        AppMethodBeat.o(1146)
    }

    /**
     * Shows the one poster in a new dialog with poster clicks turned off.
     */
    override fun showPoster(poster: MatchPosterResponse) {
        AppMethodBeat.i(1147)
        MatchPosterDialog().apply {
            this.posterList = arrayListOf(poster)
            this.setClickPosterEnable(false)
            show(supportFragmentManager)
        }
        AppMethodBeat.o(1147)
    }

    override fun onDestroy() {
        AppMethodBeat.i(1148)
        super.onDestroy()
        // A running animator is cancelled so its update listener stops changing view heights after
        // destruction; then the presenter's onDestroy runs.
        if (valueAnimator?.isRunning == true)
            valueAnimator?.cancel()
        (presenter as SeaElectionDetailPresenter).onDestroy()
        AppMethodBeat.o(1148)
    }

    /**
     * Returns the match id held by the presenter.
     */
    override fun getMatchId(): String {
        AppMethodBeat.i(1150)
        val matchId = (presenter as SeaElectionDetailPresenter).matchId
        AppMethodBeat.o(1150)
        return matchId
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_sea_election_detail
    }

    /**
     * Returns false, telling BaseActivity that no head view is needed; the title is shown in
     * tv_main_title by setTitle.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * Passes each focus change to AppMethodBeat after the default handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
