/*
 * Shows the detail screen of a match as a view that SeaElectionDetailPresenter drives. onResume
 * hands the intent extras to the presenter, which calls back into the ISeaElectionDetailView
 * methods to fill in the title, summary, time line, book list and one of four status states:
 * before start, starting soon, ongoing or ended. Every click goes through one onClick switch that
 * forwards to the presenter. Several branches there choose between the commitment letter flow and
 * the normal flow through showCommitmentState(). The rule and introduction texts are measured once
 * at full height, collapsed to one line, and then animated between the two heights by one shared
 * ValueAnimator, which onDestroy cancels before it releases the presenter.
 */
package com.xh.abrustu.physics.competition.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.SeaElectionMatchBookAdapter
import com.xh.abrustu.physics.competition.bean.BookInfo
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.abrustu.physics.competition.dialog.MatchPosterDialog
import com.xh.abrustu.physics.competition.presenter.SeaElectionDetailPresenter
import com.xh.abrustu.physics.dao.ICurrentDao
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.SpannableStringBuilderUtil

import kotlinx.android.synthetic.main.activity_sea_election_detail.*

class SeaElectionDetailActivity : BaseActivity(), ISeaElectionDetailView, View.OnClickListener, ICurrentDao {

    // Shared by both expand switches; startAnim replaces it on each toggle, so only the most
    // recent animator is held here.
    private var valueAnimator: ValueAnimator? = null
    // Full height of the rule text, read after the first layout; 0 means not yet measured, and
    // setExpandBtns uses that as its run-once guard.
    private var matchRuleExpandHeight: Int = 0
    private var matchIntroductionExpandHeight: Int = 0
    // Collapsed target height for both texts, taken from the rule text's line height plus 5 px; a
    // line height of 40 gives 45.
    private var shrinkHeight: Int = 0

    override fun initPresenter(): SeaElectionDetailPresenter {
        return SeaElectionDetailPresenter()
    }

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

    // The presenter is initialised on every resume, not only at creation, so the screen is filled
    // again each time it comes back to the foreground.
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
        val creditString = "可获得" + rewardString
        val color = resources.getColor(R.color.color_4acdff)
        tv_match_reward.text = SpannableStringBuilderUtil.create(rewardString, creditString, ForegroundColorSpan(color))

        tv_match_introduction.text = matchDescribe
        tv_match_rule.text = matchRule
        // Called after both texts are assigned, so the line counts checked inside reflect the new
        // content.
        setExpandBtns()

        iv_poster.visibility = if (showPosterBtn) View.VISIBLE else View.GONE
        iv_commitment.visibility = if (showCommitmentBtn) View.VISIBLE else View.GONE
        // This only turns the divider on; when either button is hidden, the divider keeps whatever
        // visibility it already had.
        if (showPosterBtn && showCommitmentBtn) {
            line_match_head.visibility = View.VISIBLE
        }
    }

    private fun setExpandBtns() {
        // Once the rule height has been recorded, later summary bindings leave the switches,
        // heights and one-line limits as they are.
        if (matchRuleExpandHeight != 0) {
            return
        }
        // A single-line text needs no switch; INVISIBLE keeps the switch's space in the layout,
        // unlike GONE.
        iv_expand_switch.visibility = if (tv_match_rule.lineCount == 1) View.INVISIBLE else View.VISIBLE
        iv_introduction_expand_switch.visibility = if (tv_match_introduction.lineCount == 1) View.INVISIBLE else View.VISIBLE
        iv_expand_switch.isSelected = false
        iv_introduction_expand_switch.isSelected = false
        // Posting defers the work until after the pending layout pass, when the heights are real.
        // The heights must be read before maxLines drops to 1, or the collapsed height would be
        // stored as the expanded one.
        window.decorView.post {
            // 布局完成后记录展开时的高度，再收起为单行
            matchRuleExpandHeight = tv_match_rule.height
            matchIntroductionExpandHeight = tv_match_introduction.height
            tv_match_rule.maxLines = 1
            tv_match_introduction.maxLines = 1
            shrinkHeight = tv_match_rule.lineHeight + 5
        }
    }

    // Also called from setMatchStatusEnd, so an ended match hides the time texts, step bar and dot
    // whatever setMatchTime showed before.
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
        // An empty second time marks a single time point: the grey dot replaces the two-step bar.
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

    // A new adapter is built on each call; book clicks are passed to the presenter by position,
    // and the highlight is set later through notifyBookList.
    override fun setBookInfoList(bookInfoList: List<BookInfo>) {
        val adapter = SeaElectionMatchBookAdapter(bookInfoList)
        adapter.onBookClickListener = (object : SeaElectionMatchBookAdapter.OnBookClickListener {
            override fun onClick(position: Int) {
                (presenter as SeaElectionDetailPresenter).onBookClick(position)
            }
        })
        recycler_books.adapter = adapter
    }

    override fun setCorrectRate(correctRate: String?) {
        // Null or empty clears the text; "80" gives "最低上交正确率：80%".
        tv_correct_rate.text = if (correctRate.isNullOrEmpty()) "" else "最低上交正确率：$correctRate%"
    }

    // The answer layout and its spacer are exclusive, so one of them always holds the slot.
    private fun setAnswerBtnVisibility(visible: Boolean) {
        if (visible) {
            layout_answer_question.visibility = View.VISIBLE
            space_answer_question.visibility = View.GONE
        } else {
            layout_answer_question.visibility = View.GONE
            space_answer_question.visibility = View.VISIBLE
        }
    }

    // Sets the plain before-start state first, then overrides it in commitment state: the status
    // label is hidden and iv_check_rank shows the big commitment image. onClick then routes that
    // button to nextCommitmentLetter.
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
        tv_status.setTextColor(resources.getColor(R.color.color_white))
        tv_countdown_prefix.text = "比赛将于"
        tv_match_countdown.text = countdownTimeText
        tv_countdown_suffix.text = "后开始"
    }

    // Same visibility logic as the before-start state; only the label, its colour and the
    // countdown wording differ.
    override fun setMatchStatusStartSoon(countdownTimeText: String) {
        val sooner = "即将开始"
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
        tv_status.text = sooner
        tv_status.setTextColor(resources.getColor(R.color.color_f8e71c))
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
        // The image matches the branch onClick takes for this button: commitment letter when
        // showCommitmentState() is true, answering otherwise.
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            iv_answer_question.setImageResource(R.mipmap.btn_chengnuo_big)
        } else {
            iv_answer_question.setImageResource(R.mipmap.btn_zuoti)
        }
        tv_status.text = "进行中"
        tv_status.setTextColor(resources.getColor(R.color.color_01c909))
        tv_credits.text = "积分：$integral"
        // Underlines whatever text the view currently holds, so repeated calls wrap the same
        // string again.
        var str = tv_check_rank.text.toString()
        tv_check_rank.text = SpannableStringBuilderUtil.createUnderline(str, str)
        tv_check_rank.setOnClickListener(this)
    }

    // Shows the rank button and the over label and hides every other status state, including the
    // time line.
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
        val adapter = recycler_books.adapter
        val seaElectionAdapter = adapter as? SeaElectionMatchBookAdapter
        // A null selection clears the highlight in every row before the full refresh.
        seaElectionAdapter?.selectedPosition = null
        seaElectionAdapter?.notifyDataSetChanged()
    }

    // The safe cast makes this do nothing while no SeaElectionMatchBookAdapter has been set yet.
    override fun notifyBookList(selectedPosition: Int) {
        val adapter = recycler_books.adapter
        val seaElectionAdapter = adapter as? SeaElectionMatchBookAdapter
        seaElectionAdapter?.selectedPosition = selectedPosition
        seaElectionAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_expand_switch -> {
                switchTextView(v, tv_match_rule, matchRuleExpandHeight)
            }
            R.id.iv_introduction_expand_switch -> {
                switchTextView(v, tv_match_introduction, matchIntroductionExpandHeight)
            }
            R.id.iv_poster -> {
                (presenter as SeaElectionDetailPresenter).showPoster()
            }
            R.id.iv_answer_question -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).answerQuestion(this)
                }
            }
            R.id.iv_calendar -> {
                (presenter as SeaElectionDetailPresenter)?.showCalendar(this)
            }
            // The image and the text share one branch; commitment state takes precedence over
            // opening the rank list.
            R.id.iv_check_rank, R.id.tv_check_rank -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).startRankList(this)
                }
            }
            R.id.iv_commitment -> {
                (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this, false)
            }
            R.id.tv_match_history -> {
                (presenter as SeaElectionDetailPresenter)?.nextCptHistory(this)
            }
        }
    }

    /**
     * @param view 被点击的展开开关
     * @param textView 对应的文本控件
     * @param expandHeight 文本展开时的实际高度
     */
    private fun switchTextView(view: View, textView: TextView, expandHeight: Int) {
        // The ImageView's selected flag is the expanded state: selected means expanded.
        if (view !is ImageView) {
            return
        }
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            // maxLines is lifted at once, so the full text is there while the view grows from
            // shrinkHeight to the measured height.
            startAnim(shrinkHeight, expandHeight, textView)
            textView.maxLines = Integer.MAX_VALUE
        } else {
            // The one-line limit is applied only in the end listener, so the text is not cut off
            // while it is still shrinking. The listeners are cleared and re-added on the animator
            // that startAnim has just created.
            startAnim(expandHeight, shrinkHeight, textView)
            valueAnimator?.removeAllListeners()
            valueAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    textView.maxLines = 1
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
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.setDuration(300)
        valueAnimator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // Reassigning layoutParams makes the view lay out again at the new height on each
            // frame. For example, going from 45 to 200 over 300 ms moves the height through the
            // values in between.
            target.layoutParams.height = value
            target.layoutParams = target.layoutParams
        }
        valueAnimator?.start()
    }

    override fun showPoster(poster: MatchPosterResponse) {
        val matchPosterDialog = MatchPosterDialog()
        // The dialog gets a one-item list holding this poster, and clicking the poster is
        // disabled.
        matchPosterDialog.posterList = arrayListOf(poster)
        matchPosterDialog.clickPosterEnable = false
        matchPosterDialog.show(supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a running animator stops its update listener from resizing views after
        // destruction; the presenter is released after that.
        if (valueAnimator != null && valueAnimator!!.isRunning) {
            valueAnimator?.cancel()
        }
        (presenter as SeaElectionDetailPresenter).onDestroy()
    }

    override fun getMatchId(): String? {
        // Answers the ICurrentDao query with the match id the presenter holds.
        return (presenter as SeaElectionDetailPresenter).matchId
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sea_election_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports each focus change to the trace library's AppMethodBeat.
        AppMethodBeat.at(this, hasFocus)
    }
}
