/*
 * Runs a match detail screen: on each resume it hands the intent extras to a
 * SeaElectionDetailPresenter, and the view-interface overrides below fill in the title, summary,
 * time range, book list and one of four status layouts (not started, starting soon, ongoing,
 * ended). Clicks are routed to the presenter, often after checking its showCommitmentState so the
 * same button opens either the commitment letter or the rank or answer screen. The rule and
 * introduction texts are measured once at full height, collapsed to one line, and then expanded or
 * collapsed by animating their height through one shared ValueAnimator.
 */
package com.xh.abrustu.chemistry.competition.view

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

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.SeaElectionMatchBookAdapter
import com.xh.abrustu.chemistry.competition.bean.BookInfo
import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.abrustu.chemistry.competition.dialog.MatchPosterDialog
import com.xh.abrustu.chemistry.competition.presenter.SeaElectionDetailPresenter
import com.xh.abrustu.chemistry.dao.ICurrentDao
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.PressEffectImageView

class SeaElectionDetailActivity : BaseActivity(), ISeaElectionDetailView, View.OnClickListener, ICurrentDao {
    /**
     * Full pixel height of the rule text, read once after layout; while it is still 0,
     * setExpandBtns measures again on its next call.
     */
    private var matchRuleExpandHeight = 0
    /**
     * Full pixel height of the introduction text, captured in the same posted block as the rule
     * height.
     */
    private var matchIntroductionExpandHeight = 0
    /**
     * Collapsed height used for both texts: the rule text's line height plus 5, so a 40 px line
     * gives 45. It stays 0 until the posted measurement has run.
     */
    private var shrinkHeight = 0

    /**
     * Holds only the latest animator; both expand switches share it, so starting one animation
     * ends the other.
     */
    private var valueAnimator: ValueAnimator? = null
    override fun initPresenter(): SeaElectionDetailPresenter {
        return SeaElectionDetailPresenter()
    }

    /**
     * The rank views iv_check_rank and tv_check_rank are not registered here; the status methods
     * attach their listeners when they show them.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.iv_commitment).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_expand_switch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<PressEffectImageView>(R.id.iv_answer_question).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_calendar).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_match_history).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_poster).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_books).layoutManager = LinearLayoutManager(this)
    }

    /**
     * init runs on every resume, not only on creation, so returning to the screen rebinds all data
     * and can call bindMatchSummary again.
     */
    override fun onResume() {
        super.onResume()
        (presenter as SeaElectionDetailPresenter).init(intent.extras)
    }

    override fun setTitle(matchName: String?, subTitle: String) {
        findViewById<FontTextView>(R.id.tv_main_title).text = matchName
        findViewById<TextView>(R.id.tv_sub_title).text = subTitle
    }

    /**
     * The separator line is only ever made visible here; a later call with one button flag false
     * leaves it as it was.
     */
    override fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?,
                                  matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean) {
        findViewById<FontTextView>(R.id.tv_participate_conditions).text = qualificationString
        val rewardPredicate = "可获得$rewardString"
        @Suppress("DEPRECATION")
        val rewardColor = resources.getColor(R.color.color_4acdff)
        // The helper receives the bare reward string, the full sentence built from it and a colour
        // span for the reward text.
        findViewById<TextView>(R.id.tv_match_reward).text = SpannableStringBuilderUtil.create(rewardString,
            rewardPredicate, ForegroundColorSpan(rewardColor))
        findViewById<TextView>(R.id.tv_match_introduction).text = matchDescribe
        findViewById<TextView>(R.id.tv_match_rule).text = matchRule
        setExpandBtns()
        findViewById<ImageView>(R.id.iv_poster).visibility = if (showPosterBtn) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_commitment).visibility = if (showCommitmentBtn) View.VISIBLE else View.GONE
        if (showPosterBtn && showCommitmentBtn) {
            findViewById<View>(R.id.line_match_head).visibility = View.VISIBLE
        }
    }

    /**
     * Only the first bind that gets a nonzero rule height sets up the switches; later binds return
     * early and keep the measured heights and the user's expand state.
     */
    private fun setExpandBtns() {
        if (matchRuleExpandHeight != 0) {
            return
        }
        // INVISIBLE rather than GONE keeps the switch's space in the layout when the text fits on
        // one line.
        findViewById<ImageView>(R.id.iv_expand_switch).visibility =
            if (findViewById<TextView>(R.id.tv_match_rule).lineCount == 1) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).visibility =
            if (findViewById<TextView>(R.id.tv_match_introduction).lineCount == 1) View.INVISIBLE else View.VISIBLE
        // Both switches start unselected, matching the one-line state the posted block sets;
        // switchTextView treats selected as expanded.
        findViewById<ImageView>(R.id.iv_expand_switch).isSelected = false
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).isSelected = false
        // Remember the fully laid-out heights, then collapse both texts to a single line
        window.decorView.post {
            // The heights are read inside the posted block, after the new text has been laid out
            // at full length, and before maxLines shrinks it.
            matchRuleExpandHeight = findViewById<TextView>(R.id.tv_match_rule).height
            matchIntroductionExpandHeight = findViewById<TextView>(R.id.tv_match_introduction).height
            findViewById<TextView>(R.id.tv_match_rule).maxLines = 1
            findViewById<TextView>(R.id.tv_match_introduction).maxLines = 1
            shrinkHeight = findViewById<TextView>(R.id.tv_match_rule).lineHeight + 5
        }
    }

    /**
     * Also called by setMatchStatusEnd, so an ended match always replaces the day count and both
     * times with the end label.
     */
    override fun showMatchTimeEnd() {
        findViewById<FontTextView>(R.id.tv_match_time_days).visibility = View.GONE
        findViewById<FontTextView>(R.id.tv_match_time_1).visibility = View.GONE
        findViewById<FontTextView>(R.id.tv_match_time_2).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_end).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_step_bar).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_grey_dot).visibility = View.GONE
    }

    /**
     * An empty time2 means a single time point: the grey dot is shown instead of the step bar that
     * would join two times.
     */
    override fun setMatchTime(timeIntervalString: String, time1: String, time2: String) {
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
    }

    /**
     * A new adapter is built on each call; a tapped row's position goes to the presenter's
     * onBookClick.
     */
    override fun setBookInfoList(bookInfoList: MutableList<BookInfo>) {
        val seaElectionMatchBookAdapter = SeaElectionMatchBookAdapter(bookInfoList)
        seaElectionMatchBookAdapter.onBookClickListener = (object : SeaElectionMatchBookAdapter.OnBookClickListener {
            override fun onClick(position: Int) {
                (presenter as SeaElectionDetailPresenter).onBookClick(position)
            }
        })
        findViewById<RecyclerView>(R.id.recycler_books).adapter = seaElectionMatchBookAdapter
    }

    /**
     * For "85" the label reads 最低上交正确率：85%; null or empty clears it.
     */
    override fun setCorrectRate(correctRate: String?) {
        findViewById<TextView>(R.id.tv_correct_rate).text =
            if (correctRate.isNullOrEmpty()) "" else "最低上交正确率：$correctRate%"
    }

    /**
     * The Space takes the answer layout's place when it is hidden, so exactly one of the two is
     * visible after each call.
     */
    private fun setAnswerBtnVisibility(visible: Boolean) {
        if (visible) {
            findViewById<RelativeLayout>(R.id.layout_answer_question).visibility = View.VISIBLE
            findViewById<Space>(R.id.space_answer_question).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.layout_answer_question).visibility = View.GONE
            findViewById<Space>(R.id.space_answer_question).visibility = View.VISIBLE
        }
    }

    /**
     * First sets the plain not-started layout, then, in commitment state, hides the status text
     * and turns iv_check_rank into a commitment button; onClick checks the same state and opens
     * the commitment letter.
     */
    override fun setMatchStatusBeforeStart(countdownTimeText: String) {
        findViewById<FontTextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE
        setAnswerBtnVisibility(false)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            findViewById<FontTextView>(R.id.tv_status).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_check_rank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_check_rank).setImageResource(R.mipmap.btn_chengnuo_big)
            findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)
        }
        // The countdown reads as prefix, countdown text and suffix in that order.
        findViewById<FontTextView>(R.id.tv_status).text = "未开始"
        @Suppress("DEPRECATION")
        findViewById<FontTextView>(R.id.tv_status).setTextColor(resources.getColor(R.color.color_white))
        findViewById<TextView>(R.id.tv_countdown_prefix).text = "比赛将于"
        findViewById<FontTextView>(R.id.tv_match_countdown).text = countdownTimeText
        findViewById<TextView>(R.id.tv_countdown_suffix).text = "后开始"
    }

    /**
     * Same structure as setMatchStatusBeforeStart; only the status text, its colour and the
     * countdown prefix and suffix differ.
     */
    override fun setMatchStatusStartSoon(countdownTimeText: String) {
        findViewById<FontTextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE
        setAnswerBtnVisibility(false)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            findViewById<FontTextView>(R.id.tv_status).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_check_rank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_check_rank).setImageResource(R.mipmap.btn_chengnuo_big)
            findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)
        }
        findViewById<FontTextView>(R.id.tv_status).text = "即将开始"
        @Suppress("DEPRECATION")
        findViewById<FontTextView>(R.id.tv_status).setTextColor(resources.getColor(R.color.color_f8e71c))
        findViewById<TextView>(R.id.tv_countdown_prefix).text = "将于"
        findViewById<FontTextView>(R.id.tv_match_countdown).text = countdownTimeText
        findViewById<TextView>(R.id.tv_countdown_suffix).text = "后开始比赛"
    }

    /**
     * Shows the ongoing layout with the answer button; its image depends on commitment state, and
     * onClick checks that state again when it is pressed.
     */
    override fun setMatchStatusOngoing(integral: Int) {
        findViewById<FontTextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
        setAnswerBtnVisibility(true)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            findViewById<PressEffectImageView>(R.id.iv_answer_question).setImageResource(R.mipmap.btn_chengnuo_big)
        } else {
            findViewById<PressEffectImageView>(R.id.iv_answer_question).setImageResource(R.mipmap.btn_zuoti)
        }
        findViewById<FontTextView>(R.id.tv_status).text = "进行中"
        @Suppress("DEPRECATION")
        findViewById<FontTextView>(R.id.tv_status).setTextColor(resources.getColor(R.color.color_01c909))
        // An integral of 120 shows as 积分：120.
        findViewById<TextView>(R.id.tv_credits).text = "积分：$integral"
        // The current label text is read back and rewrapped with an underline span, so repeated
        // calls keep the same words.
        val text = findViewById<FontTextView>(R.id.tv_check_rank).text.toString()
        findViewById<FontTextView>(R.id.tv_check_rank).text = SpannableStringBuilderUtil.createUnderline(text, text)
        findViewById<FontTextView>(R.id.tv_check_rank).setOnClickListener(this)
    }

    /**
     * Ended state: iv_check_rank is shown with its default image unless an earlier commitment
     * state replaced it, and the answer area gives way to the Space.
     */
    override fun setMatchStatusEnd() {
        findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.tv_status).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_answer_question).visibility = View.GONE
        findViewById<Space>(R.id.space_answer_question).visibility = View.VISIBLE
        setAnswerBtnVisibility(false)
        // Hides the time texts so the match-end label takes their place.
        showMatchTimeEnd()
        (findViewById<RecyclerView>(R.id.recycler_books).adapter as? SeaElectionMatchBookAdapter)?.selectedPosition = (
            null)
        (findViewById<RecyclerView>(R.id.recycler_books).adapter as? SeaElectionMatchBookAdapter)?.notifyDataSetChanged()
    }

    /**
     * The safe cast makes this do nothing if no adapter has been set yet; otherwise every row is
     * rebound so the old and new selection both redraw.
     */
    override fun notifyBookList(selectedPosition: Int) {
        (findViewById<RecyclerView>(R.id.recycler_books).adapter as? SeaElectionMatchBookAdapter)?.selectedPosition = (
            selectedPosition)
        (findViewById<RecyclerView>(R.id.recycler_books).adapter as? SeaElectionMatchBookAdapter)?.notifyDataSetChanged()
    }

    /**
     * The commitment checks below run at click time, so a state change since the last status bind
     * is respected.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_check_rank, R.id.tv_check_rank -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).startRankList(this)
                }
            }
            R.id.iv_answer_question -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).answerQuestion(this)
                }
            }
            // Passes the height stored by setExpandBtns; before that posted block runs, it is 0.
            R.id.iv_expand_switch -> {
                switchTextView(v, findViewById(R.id.tv_match_rule), matchRuleExpandHeight)
            }
            R.id.iv_introduction_expand_switch -> {
                switchTextView(v, findViewById(R.id.tv_match_introduction), matchIntroductionExpandHeight)
            }
            R.id.iv_calendar -> {
                (presenter as SeaElectionDetailPresenter?)?.showCalendar(this)
            }
            R.id.tv_match_history -> {
                (presenter as SeaElectionDetailPresenter?)?.nextCptHistory(this)
            }
            R.id.iv_poster ->{
                (presenter as SeaElectionDetailPresenter).showPoster()
            }
            R.id.iv_commitment ->{
                (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this,false)
            }
        }
    }

    /**
     * Selected means expanded: with shrinkHeight 45 and a full height of 200, expanding animates
     * 45 to 200 over 300 ms.
     */
    private fun switchTextView(v: View, textView: TextView, expandHeight: Int) {
        if (v !is ImageView) {
            return
        }
        v.isSelected = !v.isSelected
        if (v.isSelected) {
            startAnim(shrinkHeight, expandHeight, textView)
            // maxLines is lifted at once so the extra lines are present while the height grows.
            textView.maxLines = Integer.MAX_VALUE
        } else {
            // On collapse, maxLines stays unlimited until the animation ends, so the text is not
            // cut to one line while the view is still tall.
            startAnim(expandHeight, shrinkHeight, textView)
            // Clears end listeners left on the shared animator before adding this one; the update
            // listener from startAnim is separate and is kept.
            valueAnimator?.removeAllListeners()
            valueAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    textView.maxLines = 1
                }
            })
        }
    }

    private fun startAnim(startValue: Int, endValue: Int, target: View) {
        // Each call ends a running stored animator, so its view reaches its end height and its end
        // listener runs, then replaces it. onDestroy and the collapse listener only reach the most
        // recent one.
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.end()
        }
        // ofInt yields whole pixel heights between the two values.
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.duration = 300L
        valueAnimator?.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // Reassigning layoutParams makes the view request a new layout, so the new height
            // applies on each frame; changing the height field alone would not.
            target.layoutParams.height = value
            target.layoutParams = target.layoutParams
        }
        valueAnimator?.start()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sea_election_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
    /**
     * The single response is wrapped in a one-item list before the dialog is shown.
     */
    override fun showPoster(poster: MatchPosterResponse) {
        MatchPosterDialog().apply {
            this.posterList = arrayListOf(poster)
            this.clickPosterEnable = false
        }.show(supportFragmentManager)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a running animator is cancelled; a cancel still fires onAnimationEnd, so a pending
        // collapse listener sets maxLines to 1.
        if (valueAnimator != null && valueAnimator!!.isRunning) {
            valueAnimator!!.cancel()
        }
        (presenter as SeaElectionDetailPresenter).onDestroy()
    }

    /**
     * Comes from the presenter's matchId and can be null.
     */
    override fun getMatchId(): String? {
        return (presenter as SeaElectionDetailPresenter).matchId
    }

}
