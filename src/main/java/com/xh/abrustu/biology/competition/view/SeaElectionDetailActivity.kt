/*
 * Drives a match detail screen whose content comes from a SeaElectionDetailPresenter through the
 * ISeaElectionDetailView callbacks. onResume hands the intent extras to the presenter, and the
 * presenter calls back to fill in the title, summary, time, book list, pass rate and one of four
 * match-status layouts. Every click goes through onClick, which forwards the action to the
 * presenter or toggles a text block. The rule and introduction texts share measured heights and a
 * single ValueAnimator. Their full heights are recorded once after the first layout, and the
 * toggles animate between that height and a one-line height.
 */
package com.xh.abrustu.biology.competition.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.biology.competition.adapter.SeaElectionMatchBookAdapter
import com.xh.abrustu.biology.competition.bean.BookInfo
import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.abrustu.biology.competition.dialog.MatchPosterDialog
import com.xh.abrustu.biology.competition.presenter.SeaElectionDetailPresenter
import com.xh.abrustu.biology.dao.ICurrentDao
import com.xh.abrustu.math.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.SpannableStringBuilderUtil
import kotlinx.android.synthetic.main.activity_sea_election_detail.*

/**
 * Description：海选赛比赛主页
 */
class SeaElectionDetailActivity : BaseActivity(), ISeaElectionDetailView, View.OnClickListener,ICurrentDao {

    // Every presenter access in this class casts to SeaElectionDetailPresenter, so that cast
    // depends on the type this returns.
    override fun initPresenter(): SeaElectionDetailPresenter {
        return SeaElectionDetailPresenter()
    }

    // Shared by both expand toggles. startAnim replaces it on each call, so it holds only the most
    // recent animation.
    private var valueAnimator: ValueAnimator? = null

    // Filled in by the post block in setExpandBtns. A value of 0 means the heights are not
    // measured yet, and setExpandBtns uses this as its run-once guard.
    private var matchRuleExpandHeight: Int = 0
    private var matchIntroductionExpandHeight: Int = 0
    // Collapsed height for both texts, taken from the rule text. For example, a line height of 40
    // px gives 45 px.
    private var shrinkHeight: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_sea_election_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    // The layout manager is set here so the recycler is ready before setBookInfoList assigns an
    // adapter.
    override fun initView() {
        iv_commitment.setOnClickListener(this)
        iv_expand_switch.setOnClickListener(this)
        iv_introduction_expand_switch.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        iv_answer_question.setOnClickListener(this)
        iv_calendar.setOnClickListener(this)
        tv_match_history.setOnClickListener(this)
        iv_poster.setOnClickListener(this)
        recycler_books.layoutManager = LinearLayoutManager(this)
    }

    // init runs on every resume, so the presenter reloads and the view callbacks can run many
    // times during the activity's life.
    override fun onResume() {
        super.onResume()
        (presenter as SeaElectionDetailPresenter).init(intent.extras)
    }

    override fun setTitle(matchName: String?, subTitle: String) {
        tv_main_title.text = matchName
        tv_sub_title.text = subTitle
    }

    override fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean) {
        tv_participate_conditions.text = qualificationString
        // The reward is prefixed with "可获得". The full string, the bare reward and the colour span
        // are then passed to the util to build the styled text.
        val mRewardString = "可获得$rewardString"
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.color_4acdff))
        tv_match_reward.text = SpannableStringBuilderUtil.create(rewardString, mRewardString, colorSpan)
        tv_match_introduction.text = matchDescribe
        tv_match_rule.text = matchRule
        setExpandBtns()
        if (showPosterBtn) {
            iv_poster.visibility = View.VISIBLE
        } else {
            iv_poster.visibility = View.GONE
        }
        if (showCommitmentBtn) {
            iv_commitment.visibility = View.VISIBLE
        } else {
            iv_commitment.visibility = View.GONE
        }
        // The divider is only ever made visible here and never hidden. If a later call hides one
        // of the buttons, the divider stays visible.
        if (showPosterBtn && showCommitmentBtn) {
            line_match_head.visibility = View.VISIBLE
        }
    }

    private fun setExpandBtns() {
        // After the first measurement both texts are clamped to one line. Measuring again on a
        // later bind would record the collapsed height as the full height, so the method returns
        // early.
        if (matchRuleExpandHeight != 0) {
            return
        }
        // A line count other than 1, including 0 when no layout exists yet, leaves the switch
        // visible.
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
        // Not selected means collapsed. switchTextView flips this flag to choose the direction of
        // the animation.
        iv_expand_switch.isSelected = false
        iv_introduction_expand_switch.isSelected = false
        // Record the full heights after layout, then collapse both texts to one line
        window.decorView.post {
            matchRuleExpandHeight = tv_match_rule.height
            matchIntroductionExpandHeight = tv_match_introduction.height
            tv_match_rule.maxLines = 1
            tv_match_introduction.maxLines = 1
            // The introduction text also collapses to this height, even though it comes from the
            // rule text's line height.
            shrinkHeight =  tv_match_rule.lineHeight + 5
        }
    }

    // Hides the countdown days, both times and the step markers, and shows only the end label.
    override fun showMatchTimeEnd() {
        tv_match_time_days.visibility = View.GONE
        tv_match_time_1.visibility = View.GONE
        tv_match_time_2.visibility = View.GONE
        tv_match_end.visibility = View.VISIBLE
        iv_step_bar.visibility = View.GONE
        iv_grey_dot.visibility = View.GONE
    }

    override fun setMatchTime(timeIntervalString: String, time1: String, time2: String) {
        tv_match_time_days.visibility = View.VISIBLE
        tv_match_time_1.visibility = View.VISIBLE
        tv_match_time_2.visibility = View.VISIBLE
        tv_match_end.visibility = View.GONE
        // An empty second time shows a single grey dot. Otherwise the step bar between the two
        // times is shown.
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
    }

    override fun setBookInfoList(bookInfoList: List<BookInfo>) {
        // A new adapter is created on every call. Book clicks pass their position straight to the
        // presenter.
        val adapter = SeaElectionMatchBookAdapter(bookInfoList)
        adapter.onBookClickListener = (object : SeaElectionMatchBookAdapter.OnBookClickListener {
            override fun onClick(position: Int) {
                (presenter as SeaElectionDetailPresenter).onBookClick(position)
            }
        })
        recycler_books.adapter = adapter
    }

    override fun setCorrectRate(correctRate: String?) {
        // A null or empty rate leaves the text blank. Otherwise "80" becomes "最低上交正确率：80%".
        tv_correct_rate.text = if (correctRate.isNullOrEmpty()) {
            ""
        } else {
            "最低上交正确率：$correctRate%"
        }
    }

    // The answer layout and its placeholder space are always set to opposite visibilities.
    private fun setAnswerBtnVisibility(visible: Boolean) {
        if (visible) {
            layout_answer_question.visibility = View.VISIBLE
            space_answer_question.visibility = View.GONE
        } else {
            layout_answer_question.visibility = View.GONE
            space_answer_question.visibility = View.VISIBLE
        }
    }

    // The default pre-start layout is applied first. In the commitment state it is overridden: the
    // status label is hidden and iv_check_rank shows the commitment image. While that state holds,
    // onClick routes taps on it to nextCommitmentLetter.
    override fun setMatchStatusBeforeStart(countdownTimeText: String) {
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
        // This colour comes from a different module's R class than the other status colours.
        tv_status.setTextColor(resources.getColor(com.xh.brush.R.color.color_white))
        tv_countdown_prefix.text = "比赛将于"
        tv_match_countdown.text = countdownTimeText
        tv_countdown_suffix.text = "后开始"
    }

    // Follows the same steps as setMatchStatusBeforeStart, with different wording and label
    // colour.
    override fun setMatchStatusStartSoon(countdownTimeText: String) {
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
        tv_status.setTextColor(resources.getColor(com.xh.common.R.color.color_f8e71c))
        tv_countdown_prefix.text = "将于"
        tv_match_countdown.text = countdownTimeText
        tv_countdown_suffix.text = "后开始比赛"
    }

    override fun setMatchStatusOngoing(integral: Int) {
        tv_status.visibility = View.VISIBLE
        layout_on_going.visibility = View.VISIBLE
        layout_before_start.visibility = View.GONE
        iv_check_rank.visibility = View.GONE
        tv_match_over.visibility = View.GONE
        setAnswerBtnVisibility(true)

        // Only the image changes here. In the commitment state, onClick routes taps on this button
        // to nextCommitmentLetter instead of answerQuestion.
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            iv_answer_question.setImageResource(R.mipmap.btn_chengnuo_big)
        } else {
            iv_answer_question.setImageResource(R.mipmap.btn_zuoti)
        }
        tv_status.text = "进行中"
        tv_status.setTextColor(resources.getColor(com.xh.common.R.color.color_01c909))
        tv_credits.text = "积分：$integral"
        // The underline is rebuilt from whatever text the view already holds, so the layout text
        // is kept as it is.
        val checkRankStr = tv_check_rank.text.toString()
        tv_check_rank.text = SpannableStringBuilderUtil.createUnderline(checkRankStr, checkRankStr)
        tv_check_rank.setOnClickListener(this)
    }

    // Shows the rank button and the over label, hides the time details, and clears any selected
    // book before the list is redrawn.
    override fun setMatchStatusEnd() {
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
        val bookAdapter = recycler_books.adapter
        bookAdapter?.let {
            if (bookAdapter is SeaElectionMatchBookAdapter) {
                bookAdapter.selectedPosition = null
                bookAdapter.notifyDataSetChanged()
            }
        }
    }

    // Stores the selection in the adapter and redraws the whole list. The call does nothing until
    // setBookInfoList has installed the adapter.
    override fun notifyBookList(selectedPosition: Int) {
        val bookAdapter = recycler_books.adapter
        bookAdapter?.let {
            if (bookAdapter is SeaElectionMatchBookAdapter) {
                bookAdapter.selectedPosition = selectedPosition
                bookAdapter.notifyDataSetChanged()
            }
        }
    }

    // After the branch runs, every click is reported to the SensorsData tracker, including clicks
    // on ids that no branch matches.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_expand_switch -> {
                switchTextView(v, tv_match_rule, matchRuleExpandHeight)
            }
            R.id.iv_introduction_expand_switch -> {
                switchTextView(v, tv_match_introduction, matchIntroductionExpandHeight)
            }
            R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_calendar -> {
                (presenter as SeaElectionDetailPresenter)?.showCalendar(this)
            }
            // In the commitment state all three views open the commitment letter. Otherwise only
            // iv_answer_question answers, and both rank views open the rank list.
            R.id.iv_answer_question, R.id.iv_check_rank, R.id.tv_check_rank -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    if (v.id == R.id.iv_answer_question) {
                        (presenter as SeaElectionDetailPresenter).answerQuestion(this)
                    } else {
                        (presenter as SeaElectionDetailPresenter).startRankList(this)
                    }
                }
            }
            R.id.tv_match_history -> {
                if (presenter != null) {
                    (presenter as SeaElectionDetailPresenter).nextCptHistory(this)
                }
            }
            // Unlike the commitment branch above, this call passes false as the second argument.
            R.id.iv_commitment -> {
                (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this,false)
            }
            R.id.iv_poster -> {
                (presenter as SeaElectionDetailPresenter).showPoster()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Expanding sets maxLines to unlimited right away so the text can fill the growing height.
    // Collapsing waits for the animation to end before clamping to one line, so the text stays
    // visible while it shrinks. With a full height of 120 and a collapsed height of 45, expanding
    // animates from 45 to 120 and collapsing from 120 to 45.
    private fun switchTextView(view: View, textView: TextView, expandHeight: Int) {
        if (view !is ImageView) {
            return
        }
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            startAnim(shrinkHeight, expandHeight, textView)
            textView.maxLines = Int.MAX_VALUE
        } else {
            startAnim(expandHeight, shrinkHeight, textView)
            // startAnim has just created a new animator, so this leaves the maxLines reset as its
            // only listener.
            valueAnimator?.removeAllListeners()
            valueAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    textView.maxLines = 1
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    private fun startAnim(startValue: Int, endValue: Int, target: View) {
        // Each call first ends a running animator, so its view reaches its end height and its end
        // listener runs before this one starts; only the latest one can be cancelled in onDestroy.
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.end()
        }
        // Runs for 300 ms and produces an int height on each frame.
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.duration = 300
        valueAnimator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            target.layoutParams.height = value
            // Assigning the same params object back triggers a new layout. Changing height alone
            // would not resize the view.
            target.layoutParams = target.layoutParams
        }
        valueAnimator?.start()
    }

    // The dialog gets a one-item list, and tapping the poster is turned off.
    override fun showPoster(poster: MatchPosterResponse) {
        val posterDialog = MatchPosterDialog()
        posterDialog.setPosterList(arrayListOf(poster))
        posterDialog.setClickPosterEnable(false)
        posterDialog.show(supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the animation keeps the update listener from resizing views after the activity
        // is destroyed. Only the latest animator is held, so only that one is cancelled.
        if(valueAnimator?.isRunning == true){
            valueAnimator?.cancel()
        }
        (presenter as SeaElectionDetailPresenter).onDestroy()
    }

    // Answers ICurrentDao by passing on the presenter's matchId, which may be null.
    override fun getMatchId(): String? {
        return (presenter as SeaElectionDetailPresenter).matchId
    }


}
