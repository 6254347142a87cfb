/*
 * Shows the detail page of a sea-election match and acts as the view that
 * SeaElectionDetailPresenter fills in. On each resume the intent extras go to the presenter, which
 * calls back setTitle, bindMatchSummary, setMatchTime, setBookInfoList, setCorrectRate and the
 * setMatchStatus methods to build the screen. Every click goes through one onClick, which sends
 * most actions to the presenter and often branches on showCommitmentState. The rule and
 * introduction texts are measured once after layout, collapsed to one line, and then animated
 * between their measured height and shrinkHeight by one shared ValueAnimator.
 */
package com.xh.abrustu.chinese.competition.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.chinese.competition.adapter.SeaElectionMatchBookAdapter
import com.xh.abrustu.chinese.competition.bean.BookInfo
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.dialog.MatchPosterDialog
import com.xh.abrustu.chinese.competition.presenter.SeaElectionDetailPresenter
import com.xh.abrustu.chinese.dao.ICurrentDao
import com.xh.abrustu.math.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.SpannableStringBuilderUtil
import kotlinx.android.synthetic.main.activity_sea_election_detail.*

/**
 * 海选比赛详情页*/
class SeaElectionDetailActivity : BaseActivity(), ISeaElectionDetailView, View.OnClickListener, ICurrentDao {
    // One animator serves both text views, and only the latest is kept; startAnim ends a running
    // one before it replaces it.
    private var valueAnimator: ValueAnimator? = null
    // Collapsed height shared by both text views; it stays 0 until the post callback in
    // setExpandBtns has run.
    private var shrinkHeight: Int = 0
    // Full height of the introduction, measured before it is cut to one line; it is the target of
    // the expand animation.
    private var matchIntroductionExpandHeight: Int = 0
    // Also serves as the "already measured" flag: setExpandBtns returns early once this is
    // non-zero.
    private var matchRuleExpandHeight: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_sea_election_detail
    }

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
        // Only the layout manager is set here; the adapter is created later in setBookInfoList.
        recycler_books.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        // init runs on every resume, not only on the first, so the view callbacks can run again;
        // setExpandBtns guards against measuring twice.
        super.onResume()
        (presenter as SeaElectionDetailPresenter).init(intent.extras)
    }

    /**
     * 设置标题*/
    override fun setTitle(matchName: String?, subTitle: String) {
        tv_main_title.text = matchName
        tv_sub_title.text = subTitle
    }

    /**
     * 绑定活动的概要信息*/
    override fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean) {
        tv_participate_conditions.setText(qualificationString)
        val keyword = "可获得$rewardString"
        val span = ForegroundColorSpan(resources.getColor(R.color.color_4acdff))
        tv_match_reward.text = SpannableStringBuilderUtil.create(rewardString, keyword, span)
        tv_match_introduction.text = matchDescribe
        tv_match_rule.text = matchRule
        // Called after both texts are assigned because it reads their line counts.
        setExpandBtns()
        //承诺书和活动海报按钮的显示
        iv_poster.visibility = if (showPosterBtn) View.VISIBLE else View.GONE
        iv_commitment.visibility = if (showCommitmentBtn) View.VISIBLE else View.GONE
        // The divider is only ever made visible here, never hidden, so it keeps its layout
        // visibility unless both buttons show.
        if (showPosterBtn && showCommitmentBtn) {
            line_match_head.visibility = View.VISIBLE
        }
    }

    private fun setExpandBtns() {
        // After the first measurement the views are already at one line, so measuring again would
        // record collapsed heights as expanded ones.
        if (matchRuleExpandHeight != 0) return
        //展开/收起按钮
        val lineCount = tv_match_rule.lineCount
        // Any count other than exactly 1 shows the switch, including 0, which TextView reports
        // while it has no layout yet.
        iv_expand_switch.visibility = if (lineCount == 1) View.INVISIBLE else View.VISIBLE
        val introductionLineCount = tv_match_introduction.lineCount
        iv_introduction_expand_switch.visibility = if (introductionLineCount == 1) View.INVISIBLE else View.VISIBLE
        iv_expand_switch.isSelected = false
        iv_introduction_expand_switch.isSelected = false
        //等布局完成后再记录TextView的展开高度，然后收起为一行
        window.decorView.post {
            matchRuleExpandHeight = tv_match_rule.height
            matchIntroductionExpandHeight = tv_match_introduction.height
            tv_match_rule.maxLines = 1
            tv_match_introduction.maxLines = 1
            // Both views collapse to this height, derived from the rule view's line height; e.g. a
            // lineHeight of 40 gives 45 px.
            shrinkHeight = tv_match_rule.lineHeight + 5
        }
    }

    /**
     * 显示活动已结束*/
    override fun showMatchTimeEnd() {
        // Hides the countdown texts and both step markers and shows only the end label;
        // setMatchStatusEnd also calls this.
        tv_match_time_days.visibility = View.GONE
        tv_match_time_1.visibility = View.GONE
        tv_match_time_2.visibility = View.GONE
        tv_match_end.visibility = View.VISIBLE
        iv_step_bar.visibility = View.GONE
        iv_grey_dot.visibility = View.GONE
    }

    /**
     * 设置活动起止时间*/
    override fun setMatchTime(timeIntervalString: String, time1: String, time2: String) {
        tv_match_time_days.visibility = View.VISIBLE
        tv_match_time_1.visibility = View.VISIBLE
        tv_match_time_2.visibility = View.VISIBLE
        tv_match_end.visibility = View.GONE
        // An empty second time shows a single grey dot instead of the two-point step bar.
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

    /**
     * 设置词库列表*/
    override fun setBookInfoList(bookInfoList: List<BookInfo>) {
        // The list is copied into a mutable one for the adapter; each call creates a new adapter,
        // so any earlier selection is lost.
        val adapter = SeaElectionMatchBookAdapter(bookInfoList.toMutableList())
        adapter.onBookClickListener = (object : SeaElectionMatchBookAdapter.OnBookClickListener {
            // The tapped position goes to the presenter, which may answer through notifyBookList.
            override fun onClick(position: Int) {
                (presenter as SeaElectionDetailPresenter).onBookClick(position)
            }

        })
        recycler_books.adapter = adapter
    }

    /**
     * 设置正确率*/
    override fun setCorrectRate(correctRate: String?) {
        // Null or empty gives a blank text; "80" gives "最低上交正确率：80%".
        tv_correct_rate.text = if (correctRate.isNullOrEmpty()) "" else "最低上交正确率：$correctRate%"
    }

    /**
     * 设置作答按钮的显示状态*/
    private fun setAnswerBtnVisibility(visible: Boolean) {
        // The space takes the place of the answer layout so that exactly one of them is shown.
        if (visible) {
            layout_answer_question.visibility = View.VISIBLE
            space_answer_question.visibility = View.GONE
        } else {
            layout_answer_question.visibility = View.GONE
            space_answer_question.visibility = View.VISIBLE
        }
    }

    /*活动状态UI设置*/

    /**
     * 设置开始前的显示内容*/
    override fun setMatchStatusBeforeStart(countdownTimeText: String) {
        tv_status.visibility = View.VISIBLE
        layout_before_start.visibility = View.VISIBLE
        iv_check_rank.visibility = View.GONE
        tv_match_over.visibility = View.GONE
        layout_on_going.visibility = View.GONE
        setAnswerBtnVisibility(false)
        // In commitment state the status text is hidden and iv_check_rank shows the commitment
        // image; onClick then sends that button to nextCommitmentLetter instead of the rank list.
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            tv_status.visibility = View.GONE
            layout_before_start.visibility = View.VISIBLE
            iv_check_rank.visibility = View.VISIBLE
            tv_match_over.visibility = View.GONE
            layout_on_going.visibility = View.GONE
            iv_check_rank.setImageResource(R.mipmap.btn_chengnuo_big)
            iv_check_rank.setOnClickListener(this)
        }
        // The texts are set in both branches, even when tv_status has just been hidden.
        tv_status.text = "未开始"
        tv_status.setTextColor(resources.getColor(com.xh.brush.R.color.color_white))
        tv_countdown_prefix.text = "比赛将于"
        tv_match_countdown.text = countdownTimeText
        tv_countdown_suffix.text = "后开始"
    }

    /**
     * 设置即将开始时的显示内容*/
    override fun setMatchStatusStartSoon(countdownTimeText: String) {
        tv_status.visibility = View.VISIBLE
        layout_before_start.visibility = View.VISIBLE
        iv_check_rank.visibility = View.GONE
        tv_match_over.visibility = View.GONE
        layout_on_going.visibility = View.GONE
        setAnswerBtnVisibility(false)
        // Same commitment override as before start; only the wording and colour differ.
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

    /**
     * 设置进行中的显示内容*/
    override fun setMatchStatusOngoing(integral: Int) {
        tv_status.visibility = View.VISIBLE
        layout_on_going.visibility = View.VISIBLE
        layout_before_start.visibility = View.GONE
        iv_check_rank.visibility = View.GONE
        tv_match_over.visibility = View.GONE
        setAnswerBtnVisibility(true)
        // While the match is on, the answer button doubles as the commitment entry; onClick checks
        // the same state to choose the action.
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            iv_answer_question.setImageResource(R.mipmap.btn_chengnuo_big)
        } else {
            iv_answer_question.setImageResource(R.mipmap.btn_zuoti)
        }
        tv_status.text = "进行中"
        tv_status.setTextColor(resources.getColor(com.xh.common.R.color.color_01c909))
        tv_credits.text = "积分：$integral"
        // The underline is built from the text the view already shows, so a repeated call rebuilds
        // it from that text.
        val lookRankString = tv_check_rank.text.toString()
        tv_check_rank.text = SpannableStringBuilderUtil.createUnderline(lookRankString, lookRankString)
        tv_check_rank.setOnClickListener(this)
    }

    /**
     * 设置结束时的显示内容*/
    override fun setMatchStatusEnd() {
        //显示查看排名按钮
        iv_check_rank.setOnClickListener(this)
        iv_check_rank.visibility = View.VISIBLE
        tv_match_over.visibility = View.VISIBLE
        tv_status.visibility = View.GONE
        layout_before_start.visibility = View.GONE
        layout_on_going.visibility = View.GONE
        layout_answer_question.visibility = View.GONE
        space_answer_question.visibility = View.VISIBLE
        setAnswerBtnVisibility(false)
        //隐藏时间箭头
        showMatchTimeEnd()
        //取消词库选中状态
        val adapter = recycler_books.adapter as? SeaElectionMatchBookAdapter
        // Clearing the selection and redrawing the whole list removes any highlight once the match
        // is over.
        adapter?.selectedPosition = null
        adapter?.notifyDataSetChanged()
    }

    /**
     * 刷新词库列表的选中状态*/
    override fun notifyBookList(selectedPosition: Int) {
        // Stores the selection in the adapter and redraws every row; nothing happens if no adapter
        // is set yet.
        val adapter = recycler_books.adapter as? SeaElectionMatchBookAdapter
        adapter?.selectedPosition = selectedPosition
        adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both rank views share one action, chosen by whether the commitment state applies.
            R.id.iv_check_rank, R.id.tv_check_rank -> //查看排名按钮
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).startRankList(this)
                }
            R.id.iv_expand_switch -> //展开/收起按钮
                switchTextView(v, tv_match_rule, matchRuleExpandHeight)
            R.id.iv_introduction_expand_switch -> //展开/收起按钮
                switchTextView(v, tv_match_introduction, matchIntroductionExpandHeight)
            // This id comes from a different R class than the other cases.
            com.xh.abrutchrank.R.id.iv_close -> {//关闭
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_answer_question -> {//答题按钮
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {//承诺书状态下进入承诺书
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).answerQuestion(this)
                }
            }
            R.id.iv_commitment -> {//承诺书按钮
                (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this, false)
            }
            R.id.iv_calendar -> {//答题日历
                (presenter as SeaElectionDetailPresenter)?.showCalendar(this)
            }
            R.id.tv_match_history -> {//查看以往作答
                (presenter as SeaElectionDetailPresenter)?.nextCptHistory(this)
            }
            R.id.iv_poster -> {//查看活动海报
                (presenter as SeaElectionDetailPresenter).showPoster()
            }
        }
    }

    /**
     * 展开和收起文本(TextView)*/
    private fun switchTextView(iv_expand_switch: View, textView: TextView, expandHeight: Int) {
        // A view that is not an ImageView returns without toggling.
        if (iv_expand_switch !is ImageView) return
        // The selected flag marks the expanded state; it is flipped first and then decides the
        // direction.
        iv_expand_switch.isSelected = !iv_expand_switch.isSelected
        if (iv_expand_switch.isSelected) {
            // Expanding goes from shrinkHeight to the measured height, e.g. 45 to 200 px over 300
            // ms.
            startAnim(shrinkHeight, expandHeight, textView)
            // 展开
            textView.maxLines = Integer.MAX_VALUE
        } else {
            // Collapsing animates the height down first; the one-line limit is applied only when
            // the animation ends, so the text stays whole while it shrinks.
            startAnim(expandHeight, shrinkHeight, textView)
            // 收起
            valueAnimator?.removeAllListeners()
            valueAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    textView.maxLines = 1
                }
            })
        }
    }

    /*通过改变高度的动画来展开或收起TextView*/
    private fun startAnim(startValue: Int, endValue: Int, target: View) {
        // A running animator is ended first, so its view reaches its end height and its end
        // listener runs before the next one starts.
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.end()
        }
        // ofInt yields whole pixel heights, which the update listener reads back as Int.
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.duration = 300
        valueAnimator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            target.layoutParams.height = value
            // Assigning the params back requests a new layout; changing the height field alone
            // does not.
            target.layoutParams = target.layoutParams

        }
        valueAnimator?.start()
    }

    override fun showPoster(poster: MatchPosterResponse) {
        // The dialog gets a one-item poster list with poster clicks turned off.
        val matchPosterDialog = MatchPosterDialog()
        matchPosterDialog.posterList = arrayListOf(poster)
        matchPosterDialog.clickPosterEnable = false
        matchPosterDialog.show(supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A running animator is cancelled so its update listener stops resizing views after
        // destroy; the presenter is released after that.
        valueAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        (presenter as SeaElectionDetailPresenter).onDestroy()
    }

    override fun getMatchId(): String {
        // Returns the match id held by the presenter, as ICurrentDao requires.
        return (presenter as SeaElectionDetailPresenter).matchId
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
