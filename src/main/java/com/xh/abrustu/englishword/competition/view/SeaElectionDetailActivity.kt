/*
 * Shows the detail screen of one competition: the presenter is started again with the intent
 * extras on every resume, then pushes the title, summary, times, book list and match status back
 * through the view callbacks. Clicks are routed by view id to the presenter. The rule and
 * introduction texts collapse to one line and expand with a 300 ms height animation. Their full
 * heights are measured once after layout and kept in fields that setExpandBtns, switchTextView and
 * startAnim share. Only one ValueAnimator is held, so each new animation ends the previous one,
 * and onDestroy cancels a running one.
 */
package com.xh.abrustu.englishword.competition.view

import android.app.Activity
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.competition.adapter.SeaElectionMatchBookAdapter
import com.xh.abrustu.englishword.competition.bean.BookInfo
import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.abrustu.englishword.competition.dialog.MatchPosterDialog
import com.xh.abrustu.englishword.competition.presenter.SeaElectionDetailPresenter
import com.xh.abrustu.englishword.dao.ICurrentDao
import com.xh.abrustu.math.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.SpannableStringBuilderUtil
import kotlinx.android.synthetic.main.activity_sea_election_detail.*

class SeaElectionDetailActivity : BaseActivity(), ISeaElectionDetailView, View.OnClickListener,
    ICurrentDao {

    // Single height animator shared by both expandable texts; each startAnim call replaces it.
    private var valueAnimator: ValueAnimator? = null
    // Full heights of the rule and introduction texts, read after layout; 0 means not yet
    // measured, and a non-zero rule height makes setExpandBtns skip its setup.
    private var matchRuleExpandHeight: Int = 0
    private var matchIntroductionExpandHeight: Int = 0
    // Collapsed height used as the start or end value of every expand or collapse animation.
    private var shrinkHeight: Int = 0

    // Every other method casts the inherited presenter back to this type before calling it.
    override fun initPresenter(): SeaElectionDetailPresenter {
        AppMethodBeat.i(1128)
        val initPresenter = SeaElectionDetailPresenter()
        AppMethodBeat.o(1128)
        return initPresenter
    }

    override fun initView() {
        AppMethodBeat.i(1129)
        // All these views share this activity as their click listener; iv_check_rank and
        // tv_check_rank get it later, from the status methods.
        iv_commitment.setOnClickListener(this)
        iv_expand_switch.setOnClickListener(this)
        iv_introduction_expand_switch.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        iv_answer_question.setOnClickListener(this)
        iv_calendar.setOnClickListener(this)
        tv_match_history.setOnClickListener(this)
        iv_poster.setOnClickListener(this)
        recycler_books.layoutManager =
            LinearLayoutManager(this)
        AppMethodBeat.o(1129)
    }

    override fun onResume() {
        AppMethodBeat.i(1130)
        super.onResume()
        (presenter as SeaElectionDetailPresenter).init(intent.extras)
        AppMethodBeat.o(1130)
    }

    override fun setTitle(
        matchName: String?,
        subTitle: String
    ) {
        AppMethodBeat.i(1132)
        tv_main_title.text = matchName
        tv_sub_title.text = subTitle
        AppMethodBeat.o(1132)
    }


    override fun bindMatchSummary(
        qualificationString: String,
        rewardString: String,
        matchDescribe: String?,
        matchRule: String?,
        showPosterBtn: Boolean,
        showCommitmentBtn: Boolean
    ) {
        AppMethodBeat.i(1133)
        tv_participate_conditions.text = qualificationString

        // set foreground color of reward
        val text = "可获得$rewardString"
        // The reward text and the full sentence are passed separately to the span helper, together
        // with a color span built from this color.
        val color = resources.getColor(R.color.color_4acdff)
        tv_match_reward.text =
            SpannableStringBuilderUtil.create(rewardString, text, ForegroundColorSpan(color))

        tv_match_introduction.text = matchDescribe
        tv_match_rule.text = matchRule
        // Must run after both texts are assigned, because setExpandBtns reads their line counts.
        setExpandBtns()

        iv_poster.setVisibility(if (showPosterBtn) View.VISIBLE else View.GONE)
        iv_commitment.setVisibility(if (showCommitmentBtn) View.VISIBLE else View.GONE)
        // The divider is shown only when both buttons are visible; nothing here hides it again.
        if (showPosterBtn && showCommitmentBtn) {
            line_match_head.setVisibility(View.VISIBLE)
        }
        AppMethodBeat.o(1133)
    }

    /**
     * 设置文本展开按钮的变换
     */
    private fun setExpandBtns() {
        AppMethodBeat.i(1135)
        // Stops remeasuring on later calls, which would otherwise read heights of texts already
        // limited to one line.
        if (matchRuleExpandHeight != 0) {
            //已经计算出来了不需要计算第二次
            AppMethodBeat.o(1135)
            return
        }
        // A one-line text gets no switch; INVISIBLE keeps the switch's space in the layout, unlike
        // GONE.
        if (tv_match_rule.lineCount == 1) {
            iv_expand_switch.visibility = View.INVISIBLE
        } else {
            iv_expand_switch.visibility = View.VISIBLE
        }
        if (tv_match_introduction.lineCount == 1) {
            iv_introduction_expand_switch.visibility = View.INVISIBLE
        } else {
            iv_introduction_expand_switch.visibility = View.VISIBLE
        }
        // Unselected means collapsed, which is the state switchTextView toggles from.
        iv_expand_switch.isSelected = false
        iv_introduction_expand_switch.isSelected = false

        // Posted so the heights are read after the layout pass, while the texts still show all
        // their lines; maxLines is set to 1 only afterwards, since reading the heights after that
        // would give one-line heights.
        window.decorView.post {
            AppMethodBeat.i(1161)
            //计算规则的全展开高度和收缩高度
            matchRuleExpandHeight = tv_match_rule.height
            matchIntroductionExpandHeight = tv_match_introduction.height
            tv_match_rule.maxLines = 1
            tv_match_introduction.maxLines = 1
            //收缩高度为单行行高再加5
            shrinkHeight = tv_match_rule.lineHeight + 5
            AppMethodBeat.o(1161)
        }
        AppMethodBeat.o(1135)
    }

    /**
     * 显示比赛结束
     */
    override fun showMatchTimeEnd() {
        // Hides the countdown rows and step graphics and shows the end label; setMatchTime
        // reverses each of these.
        AppMethodBeat.i(1137)
        tv_match_time_days.visibility = View.GONE
        tv_match_time_1.visibility = View.GONE
        tv_match_time_2.visibility = View.GONE
        tv_match_end.visibility = View.VISIBLE
        iv_step_bar.visibility = View.GONE
        iv_grey_dot.visibility = View.GONE
        AppMethodBeat.o(1137)
    }

    override fun setMatchTime(
        timeIntervalString: String,
        time1: String,
        time2: String
    ) {
        AppMethodBeat.i(1138)
        tv_match_time_days.visibility = View.VISIBLE
        tv_match_time_1.visibility = View.VISIBLE
        tv_match_time_2.visibility = View.VISIBLE
        tv_match_end.visibility = View.GONE
        // An empty second time shows a single grey dot; otherwise the step bar links the two
        // times.
        if (time2.isEmpty()) {
            iv_grey_dot.visibility = View.VISIBLE
            iv_step_bar.visibility = View.GONE
        } else {
            iv_grey_dot.visibility = View.GONE
            iv_step_bar.visibility = View.VISIBLE
        }
        tv_match_time_days.text = timeIntervalString
        tv_match_time_1.text = time1
        tv_match_time_2.text = time2
        AppMethodBeat.o(1138)
    }

    override fun setBookInfoList(bookInfoList: MutableList<BookInfo>) {
        AppMethodBeat.i(1139)
        // A new adapter is built on each call; notifyBookList and setMatchStatusEnd later reach it
        // through recycler_books.adapter to change its selection.
        val adapter =
            SeaElectionMatchBookAdapter(
                bookInfoList
            )
        // Book clicks pass only the position to the presenter.
        adapter.onBookClickListener = (object : SeaElectionMatchBookAdapter.OnBookClickListener {
            override fun onClick(position: Int) {
                AppMethodBeat.i(1124)
                (presenter as SeaElectionDetailPresenter).onBookClick(position)
                AppMethodBeat.o(1124)
            }

        })
        recycler_books.adapter = adapter
        AppMethodBeat.o(1139)
    }

    override fun setCorrectRate(correctRate: String?) {
        AppMethodBeat.i(1141)
        // Null or empty gives a blank line; "80" gives the prefix followed by "80%".
        tv_correct_rate.text =
            if (correctRate.isNullOrEmpty()) "" else "最低上交正确率：" + correctRate + "%"
        AppMethodBeat.o(1141)
    }

    /**
     * 答题按钮是否显示
     */
    private fun setAnswerBtnVisibility(visible: Boolean) {
        AppMethodBeat.i(1143)
        // The spacer takes the button's place when the button is hidden, and the two are never
        // shown together.
        if (visible) {
            layout_answer_question.visibility = View.VISIBLE
            space_answer_question.visibility = View.GONE
        } else {
            layout_answer_question.visibility = View.GONE
            space_answer_question.visibility = View.VISIBLE
        }
        AppMethodBeat.o(1143)
    }

    override fun setMatchStatusBeforeStart(countdownTimeText: String) {
        // The before-start layout is applied first; in commitment state it is then overridden to
        // hide the status and show iv_check_rank with the commitment image, and onClick sends that
        // click to nextCommitmentLetter.
        AppMethodBeat.i(1146)
        tv_status.visibility = View.VISIBLE
        layout_before_start.visibility = View.VISIBLE
        iv_check_rank.visibility = View.GONE
        tv_match_over.visibility = View.GONE
        layout_on_going.visibility = View.GONE
        setAnswerBtnVisibility(false)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            tv_status.visibility = View.GONE
            layout_before_start.visibility = View.VISIBLE
            iv_check_rank.visibility = View.VISIBLE
            tv_match_over.visibility = View.GONE
            layout_on_going.visibility = View.GONE
            iv_check_rank.setImageResource(R.mipmap.btn_chengnuo_big)
            iv_check_rank.setOnClickListener(this)
        }
        tv_status.text = "未开始"
        tv_status.setTextColor(resources.getColor(R.color.color_white))
        tv_countdown_prefix.text = "比赛将于"
        tv_match_countdown.text = countdownTimeText
        tv_countdown_suffix.text = "后开始"
        AppMethodBeat.o(1146)
    }

    override fun setMatchStatusStartSoon(countdownTimeText: String) {
        // Same layout steps as setMatchStatusBeforeStart; only the status text, color and
        // countdown wording differ.
        AppMethodBeat.i(1148)
        tv_status.visibility = View.VISIBLE
        layout_before_start.visibility = View.VISIBLE
        iv_check_rank.visibility = View.GONE
        tv_match_over.visibility = View.GONE
        layout_on_going.visibility = View.GONE
        setAnswerBtnVisibility(false)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            tv_status.visibility = View.GONE
            layout_before_start.visibility = View.VISIBLE
            iv_check_rank.visibility = View.VISIBLE
            tv_match_over.visibility = View.GONE
            layout_on_going.visibility = View.GONE
            iv_check_rank.setImageResource(R.mipmap.btn_chengnuo_big)
            iv_check_rank.setOnClickListener(this)
        }
        tv_status.text = "即将开始"

        tv_status.setTextColor(resources.getColor(R.color.color_f8e71c)) // 黄色

        tv_countdown_prefix.text = "将于"
        tv_match_countdown.text = countdownTimeText
        tv_countdown_suffix.text = "后开始比赛"
        AppMethodBeat.o(1148)
    }

    override fun setMatchStatusOngoing(integral: Int) {
        AppMethodBeat.i(1149)
        tv_status.visibility = View.VISIBLE
        layout_on_going.visibility = View.VISIBLE
        layout_before_start.visibility = View.GONE
        iv_check_rank.visibility = View.GONE
        tv_match_over.visibility = View.GONE
        setAnswerBtnVisibility(true)
        // Only the image changes here; onClick checks showCommitmentState again to decide what the
        // same button does.
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            iv_answer_question.setImageResource(R.mipmap.btn_chengnuo_big)
        } else {
            iv_answer_question.setImageResource(R.mipmap.btn_zuoti)
        }
        tv_status.text = "进行中"
        tv_status.setTextColor(resources.getColor(R.color.color_01c909)) //绿色

        tv_credits.text = "积分：$integral"
        // The underline is built from the text tv_check_rank already holds, so repeated calls
        // underline the same string again.
        val originStr =
            tv_check_rank.text.toString()
        tv_check_rank.text =
            SpannableStringBuilderUtil.createUnderline(
                originStr,
                originStr
            )
        tv_check_rank.setOnClickListener(this)
        AppMethodBeat.o(1149)
    }

    override fun setMatchStatusEnd() {
        AppMethodBeat.i(1150)
        // After the end, iv_check_rank opens the rank list unless commitment state redirects it in
        // onClick.
        iv_check_rank.setOnClickListener(this)
        iv_check_rank.visibility = View.VISIBLE
        tv_match_over.visibility = View.VISIBLE
        tv_status.visibility = View.GONE
        layout_before_start.visibility = View.GONE
        layout_on_going.visibility = View.GONE
        layout_answer_question.visibility = View.GONE
        space_answer_question.visibility = View.VISIBLE
        setAnswerBtnVisibility(false)
        showMatchTimeEnd()
        // The safe cast does nothing when no book adapter has been set yet; a null selection
        // clears the highlighted book.
        val adapter = recycler_books.adapter
        (adapter as? SeaElectionMatchBookAdapter)?.run {
            this.selectedPosition = null
            notifyDataSetChanged()
        }
        AppMethodBeat.o(1150)
    }

    // Moves the highlight to the given book and redraws the whole list.
    override fun notifyBookList(selectedPosition: Int) {
        AppMethodBeat.i(1151)
        val adapter = recycler_books.adapter
        (adapter as? SeaElectionMatchBookAdapter)?.run {
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }
        AppMethodBeat.o(1151)
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(1153)
        when (v.id) {
            // The stored full heights are still 0 until the posted measurement in setExpandBtns
            // has run.
            R.id.iv_expand_switch -> {
                switchTextView(v, tv_match_rule, matchRuleExpandHeight)
            }
            R.id.iv_introduction_expand_switch -> {
                switchTextView(
                    v,
                    tv_match_introduction,
                    matchIntroductionExpandHeight
                )
            }
            // This button passes false as the second argument; the other commitment calls use the
            // presenter's default.
            R.id.iv_commitment -> {
                (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this as Activity, false)
            }
            R.id.iv_answer_question -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this as Activity)
                } else {
                    (presenter as SeaElectionDetailPresenter).answerQuestion(this)
                }
            }
            R.id.iv_check_rank, R.id.tv_check_rank -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this as Activity)
                } else {
                    (presenter as SeaElectionDetailPresenter).startRankList(this as Activity)
                }
            }
            R.id.iv_calendar -> {
                (presenter as SeaElectionDetailPresenter?)?.run {
                    showCalendar(this@SeaElectionDetailActivity)
                }
            }
            R.id.tv_match_history -> {
                (presenter as SeaElectionDetailPresenter?)?.run {
                    nextCptHistory(this@SeaElectionDetailActivity)
                }
            }
            R.id.iv_close -> {
                // Finishing goes through AppManager rather than a direct finish call.
                AppManager.getAppManager().finishActivity(this as Activity)
            }
            R.id.iv_poster -> {
                (presenter as SeaElectionDetailPresenter).showPoster()
            }
            else -> {}
        }
        // Reported to Sensors analytics after handling, for every clicked id, including ids that
        // match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(1153)
    }

    private fun switchTextView(view: View, textView: TextView, expandHeight: Int) {
        AppMethodBeat.i(1154)
        // The icon's selected state records whether the text is expanded, so only an ImageView can
        // drive the toggle.
        if (view !is ImageView) {
            AppMethodBeat.o(1154)
            return
        }
        val ivExpand = view
        ivExpand.isSelected = !ivExpand.isSelected
        // When expanding, maxLines is lifted at once so the text fills the growing height; when
        // collapsing, it returns to 1 only in the end listener, so lines are not cut off while
        // shrinking.
        if (ivExpand.isSelected) {
            //展开动画
            startAnim(shrinkHeight, expandHeight, textView)
            textView.maxLines = Int.MAX_VALUE
        } else {
            //收缩动画
            startAnim(expandHeight, shrinkHeight, textView)
            // Applies to the animator startAnim just created; removeAllListeners removes Animator
            // listeners but not update listeners, so the height updates keep running.
            valueAnimator?.removeAllListeners()
            valueAnimator?.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // 收缩结束后恢复单行显示
                        textView.maxLines = 1
                    }
                }
            )
        }
        AppMethodBeat.o(1154)
    }

    private fun startAnim(startValue: Int, endValue: Int, target: View) {
        AppMethodBeat.i(1155)
        // A running animator is ended first, so its view reaches its end height and its end
        // listener runs before the next one starts.
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.end()
        }
        // Expanding the rule animates from shrinkHeight, say 45, up to its measured full height,
        // say 200, over 300 ms.
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.duration = 300
        valueAnimator?.addUpdateListener {
            AppMethodBeat.i(1162)
            val value = it.animatedValue as Int
            // Assigning layoutParams back to the view makes it request a new layout, so the new
            // height takes effect on each frame.
            target.layoutParams.height = value
            target.layoutParams = target.layoutParams
            AppMethodBeat.o(1162)
        }
        valueAnimator?.start()
        AppMethodBeat.o(1155)
    }

    override fun showPoster(poster: MatchPosterResponse) {
        AppMethodBeat.i(1156)
        // The poster dialog gets a one-item list with poster clicks turned off.
        MatchPosterDialog().run {
            this.posterList = arrayListOf(poster)
            this.clickPosterEnable = false
            show(supportFragmentManager)
        }
        AppMethodBeat.o(1156)
    }

    override fun onDestroy() {
        AppMethodBeat.i(1157)
        super.onDestroy()
        // Cancelling stops further height updates from reaching the views of the destroyed screen.
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.cancel()
        }
        (presenter as SeaElectionDetailPresenter).onDestroy()
        AppMethodBeat.o(1157)
    }

    override fun getMatchId(): String {
        AppMethodBeat.i(1158)
        // The id is read from the presenter on each call, not stored in the activity.
        val matchId = (presenter as SeaElectionDetailPresenter).matchId
        AppMethodBeat.o(1158)
        return matchId
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sea_election_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    // The initializer only opens and closes the trace pair and holds no other setup.
    init {
        AppMethodBeat.i(1127)
        AppMethodBeat.o(1127)
    }
}
