/*
 * Shows the detail screen of one match and leaves all data and decisions to
 * SeaElectionDetailPresenter. initView wires the click listeners, and every onResume asks the
 * presenter to init from the intent extras. The presenter then calls back through the
 * ISeaElectionDetailView methods to fill in the title, summary, times, book list and one of four
 * status layouts. Clicks are routed back to the presenter, and several of them first ask
 * showCommitmentState to choose between nextCommitmentLetter and the normal action. Three measured
 * heights and one shared ValueAnimator drive the expand and collapse of the rule and introduction
 * texts.
 */
package com.xh.abrustu.chinesebasic.competition.view

import android.animation.Animator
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
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.adapter.SeaElectionMatchBookAdapter
import com.xh.abrustu.chinesebasic.competition.bean.BookInfo
import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinesebasic.competition.dialog.MatchPosterDialog
import com.xh.abrustu.chinesebasic.competition.presenter.SeaElectionDetailPresenter
import com.xh.abrustu.chinesebasic.dao.ICurrentDao
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.SpannableStringBuilderUtil
import com.xh.common.widget.FontTextView
import com.xh.common.widget.PressEffectImageView

/**
 * Every presenter call casts the BaseActivity presenter to SeaElectionDetailPresenter, which is
 * the type initPresenter returns.
 */
class SeaElectionDetailActivity : BaseActivity(), ISeaElectionDetailView,
    View.OnClickListener, ICurrentDao {
    /**
     * Full measured height of the rule text. Zero means "not yet measured", and setExpandBtns uses
     * that as its run-once guard.
     */
    private var matchRuleExpandHeight = 0
    private var matchIntroductionExpandHeight = 0
    /**
     * Collapsed height shared by both texts: one rule-text line plus 5 px, so a line height of 40
     * gives 45.
     */
    private var shrinkHeight = 0
    /**
     * One animator serves both toggles, so starting an animation on one text ends any animation
     * still running on the other.
     */
    private var valueAnimator: ValueAnimator? = null

    override fun initPresenter(): SeaElectionDetailPresenter {
        return SeaElectionDetailPresenter()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_commitment).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_expand_switch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<PressEffectImageView>(R.id.iv_answer_question).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_calendar).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_match_history).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_poster).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_books)
            .layoutManager = LinearLayoutManager(this)

    }

    /**
     * init runs on every resume, not only on creation, so the bind methods below may be called
     * many times on the same views.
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
     * The reward label is the prefix plus rewardString. Both the short and the full string go to
     * SpannableStringBuilderUtil.create together with the colour span. setExpandBtns runs after
     * both long texts are assigned so it sees the new text.
     */
    override fun bindMatchSummary(
        qualificationString: String,
        rewardString: String, matchDescribe: String?,
        matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean
    ) {
        findViewById<FontTextView>(R.id.tv_participate_conditions).text = qualificationString
        val string = "可获得$rewardString"
        findViewById<TextView>(R.id.tv_match_reward).text = SpannableStringBuilderUtil.create(
            rewardString, string,
            ForegroundColorSpan(resources.getColor(com.xh.abrustu.math.R.color.color_4acdff))
        )
        findViewById<TextView>(R.id.tv_match_introduction).text = matchDescribe
        findViewById<TextView>(R.id.tv_match_rule).text = matchRule
        setExpandBtns()
        findViewById<ImageView>(R.id.iv_poster).visibility =
            if (showPosterBtn) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_commitment).visibility =
            if (showCommitmentBtn) View.VISIBLE else View.GONE

        // The separator is only ever made visible here. When either button is hidden, it keeps
        // whatever visibility it already had.
        if (showPosterBtn && showCommitmentBtn) {
            findViewById<View>(R.id.line_match_head).visibility = View.VISIBLE
        }
    }


    /**
     * Runs once per activity: after the first measurement stores a non-zero rule height, later
     * binds from onResume return early. A switch becomes INVISIBLE rather than GONE when its text
     * is a single line, so the row keeps its spacing. Both switches are reset to unselected, which
     * switchTextView reads as collapsed. If the rule text measures 0 px tall, the guard never
     * trips and the whole setup repeats on the next bind.
     */
    private fun setExpandBtns() {
        if (matchRuleExpandHeight != 0) {
            return
        }
        findViewById<ImageView>(R.id.iv_expand_switch).visibility =
            if (findViewById<TextView>(R.id.tv_match_rule).lineCount == 1) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).visibility =
            if (findViewById<TextView>(R.id.tv_match_introduction).lineCount == 1) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(
            R.id.iv_expand_switch
        ).isSelected = false
        findViewById<ImageView>(R.id.iv_introduction_expand_switch).isSelected = false
        // Record the full heights after layout, then collapse both texts to a single line
        window.decorView.post {
            matchRuleExpandHeight = findViewById<TextView>(R.id.tv_match_rule).height
            matchIntroductionExpandHeight =
                findViewById<TextView>(R.id.tv_match_introduction).height
            findViewById<TextView>(R.id.tv_match_rule).maxLines = 1
            findViewById<TextView>(R.id.tv_match_introduction).maxLines = 1
            // Only the rule text's line height is used, so the introduction collapses to the same
            // height even if its font differs.
            shrinkHeight = findViewById<TextView>(R.id.tv_match_rule).lineHeight + 5
        }
    }


    /**
     * Hides every countdown and progress view in favour of the "ended" label. setMatchStatusEnd
     * also calls it.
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
     * An empty time2 selects the grey dot instead of the step bar. For example, time1 "09:00" with
     * time2 "" shows the dot, while a non-empty time2 shows the bar. All three labels are shown
     * again, undoing showMatchTimeEnd.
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
     * A fresh adapter replaces any earlier one on each call, so a selection made through
     * notifyBookList does not carry over. Row taps come back as a position passed to
     * presenter.onBookClick.
     */
    override fun setBookInfoList(bookInfoList: MutableList<BookInfo>) {
        val adapter = SeaElectionMatchBookAdapter(bookInfoList)
        adapter.onBookClickListener = (object : SeaElectionMatchBookAdapter.OnBookClickListener {
            override fun onClick(position: Int) {
                (presenter as SeaElectionDetailPresenter).onBookClick(position)
            }
        })
        findViewById<RecyclerView>(R.id.recycler_books).adapter = adapter
    }

    /**
     * A null or empty rate clears the label. Otherwise the value gets a fixed prefix and a percent
     * sign, so "80" ends in "80%".
     */
    override fun setCorrectRate(correctRate: String?) {
        findViewById<TextView>(R.id.tv_correct_rate).text =
            if (correctRate.isNullOrEmpty()) "" else "最低上交正确率：$correctRate%"
    }


    /**
     * The answer layout and its placeholder Space are always in opposite states, so the row keeps
     * its size when the button is hidden.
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
     * First applies the plain before-start layout. In the commitment state it then hides the
     * status label and turns iv_check_rank into the commitment button. The status text and the
     * countdown are written in both cases, even when the label is hidden. Tapping iv_check_rank
     * rechecks showCommitmentState in onClick.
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
            findViewById<ImageView>(R.id.iv_check_rank).setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
            findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)

        }

        findViewById<FontTextView>(R.id.tv_status).text = "未开始"
        findViewById<FontTextView>(R.id.tv_status).setTextColor(
            resources.getColor(com.xh.brush.R.color.color_white)
        )
        findViewById<TextView>(R.id.tv_countdown_prefix).text = "比赛将于"
        findViewById<FontTextView>(R.id.tv_match_countdown).text = countdownTimeText
        findViewById<TextView>(R.id.tv_countdown_suffix).text = "后开始"
    }

    /**
     * Same visibility logic as setMatchStatusBeforeStart. Only the status text, its colour and the
     * countdown wording differ.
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
            findViewById<ImageView>(R.id.iv_check_rank).setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
            findViewById<ImageView>(R.id.iv_check_rank).setOnClickListener(this)

        }

        findViewById<FontTextView>(R.id.tv_status).text = "即将开始"
        findViewById<FontTextView>(R.id.tv_status).setTextColor(
            resources.getColor(com.xh.common.R.color.color_f8e71c)
        )
        findViewById<TextView>(R.id.tv_countdown_prefix).text = "将于"
        findViewById<FontTextView>(R.id.tv_match_countdown).text = countdownTimeText
        findViewById<TextView>(R.id.tv_countdown_suffix).text = "后开始比赛"
    }

    /**
     * Shows the ongoing layout with the answer button. The button image depends on
     * showCommitmentState, and the same check decides its action in onClick.
     */
    override fun setMatchStatusOngoing(integral: Int) {
        findViewById<FontTextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_on_going).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_before_start).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_check_rank).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_over).visibility = View.GONE
        setAnswerBtnVisibility(true)
        if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
            findViewById<PressEffectImageView>(R.id.iv_answer_question).setImageResource(com.xh.abrustu.math.R.mipmap.btn_chengnuo_big)
        } else {
            findViewById<PressEffectImageView>(R.id.iv_answer_question).setImageResource(com.xh.abrustu.math.R.mipmap.btn_zuoti)
        }
        findViewById<FontTextView>(R.id.tv_status).text = "进行中"
        findViewById<FontTextView>(R.id.tv_status).setTextColor(
            resources.getColor(com.xh.common.R.color.color_01c909)
        )
        findViewById<TextView>(R.id.tv_credits).text = "积分：$integral"
        // The link text comes from the layout's own text and is rebuilt as an underlined span on
        // each call.
        val checkRankText = findViewById<FontTextView>(R.id.tv_check_rank).text.toString()
        findViewById<FontTextView>(R.id.tv_check_rank).text =
            SpannableStringBuilderUtil.createUnderline(checkRankText, checkRankText)
        findViewById<FontTextView>(R.id.tv_check_rank).setOnClickListener(this)
    }

    /**
     * Switches to the finished layout. The rank button now stays visible and routes through
     * onClick, and the time area switches to its ended form.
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
        showMatchTimeEnd()
        val recyclerBooks: Any? =
            findViewById<RecyclerView>(R.id.recycler_books).adapter
        // A safe cast: before setBookInfoList has run there is no adapter, so the cast gives null
        // and the selection reset is skipped.
        val adapter = recyclerBooks as? SeaElectionMatchBookAdapter
        // A null selectedPosition removes any highlighted book, and the full refresh redraws every
        // row.
        adapter?.selectedPosition = null
        adapter?.notifyDataSetChanged()

    }

    /**
     * Stores the selected row and redraws the whole list. It does nothing if no
     * SeaElectionMatchBookAdapter is attached yet.
     */
    override fun notifyBookList(selectedPosition: Int) {
        val recyclerBooks: Any? =
            findViewById<RecyclerView>(R.id.recycler_books).adapter
        val adapter = recyclerBooks as? SeaElectionMatchBookAdapter
        adapter?.selectedPosition = selectedPosition
        adapter?.notifyDataSetChanged()
    }


    /**
     * Dispatches on view id. The analytics call at the end runs for every click, including ids
     * that match no branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Each switch passes its own stored full height. The shared collapsed height comes
            // from the field.
            R.id.iv_expand_switch -> {
                switchTextView(
                    v, findViewById(R.id.tv_match_rule),
                    matchRuleExpandHeight
                )
            }
            R.id.iv_introduction_expand_switch -> {
                switchTextView(
                    v, findViewById(R.id.tv_match_introduction),
                    matchIntroductionExpandHeight
                )
            }
            R.id.iv_close -> {
                // The activity closes through AppManager.finishActivity instead of a direct finish
                // call.
                AppManager.getAppManager().finishActivity(this)
            }
            R.id.iv_calendar -> {
                (presenter as SeaElectionDetailPresenter?)?.showCalendar(this)
            }
            // The rank image and the rank text share one action. In the commitment state both open
            // the commitment flow instead of the rank list.
            R.id.iv_check_rank, R.id.tv_check_rank -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).startRankList(this)
                }
            }
            // The only nextCommitmentLetter call that passes the extra false argument.
            R.id.iv_commitment -> {
                (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this, false)
            }
            // Mirrors the image choice in setMatchStatusOngoing: the commitment image opens the
            // commitment flow, and the other image opens answering.
            R.id.iv_answer_question -> {
                if ((presenter as SeaElectionDetailPresenter).showCommitmentState()) {
                    (presenter as SeaElectionDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as SeaElectionDetailPresenter).answerQuestion(this)
                }

            }
            R.id.tv_match_history -> {
                (presenter as SeaElectionDetailPresenter?)?.nextCptHistory(this)
            }
            R.id.iv_poster -> {
                (presenter as SeaElectionDetailPresenter).showPoster()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The image's selected flag is the expanded state and is toggled before use. When expanding,
     * maxLines is lifted at once so lines appear as the height grows, for example from 45 to 200
     * px. When collapsing, maxLines drops to 1 only in onAnimationEnd, so the text is not cut
     * while it is still shrinking. The listener goes onto the animator startAnim just created, so
     * it never fires for the other text.
     */
    private fun switchTextView(view: View, textView: TextView, expandHeight: Int) {
        if (view !is ImageView) return
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            startAnim(shrinkHeight, expandHeight, textView)
            textView.maxLines = Int.MAX_VALUE
        } else {
            startAnim(expandHeight, shrinkHeight, textView)
            valueAnimator?.removeAllListeners()
            valueAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    textView.maxLines = 1
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }
    }


    /**
     * Animates the target's layout height between two pixel values over 300 ms with
     * ValueAnimator.ofInt. Ending a running animator first moves its view to its final height and
     * fires its end listener, which applies any pending maxLines = 1, before the shared field is
     * replaced.
     */
    private fun startAnim(startValue: Int, endValue: Int, target: View) {
        // A running animator is ended first, so its view reaches its end height and its end
        // listener runs before the next one starts.
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.end()
        }
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.duration = 300L
        valueAnimator?.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            target.layoutParams.height = animatedValue
            // Reassigning the same params object makes the view request a new layout, so each
            // animated height reaches the screen.
            target.layoutParams = target.layoutParams
        }
        valueAnimator?.start()
    }

    /**
     * The single poster is wrapped in a one-item list. Poster clicks are turned off inside the
     * dialog.
     */
    override fun showPoster(poster: MatchPosterResponse) {
        val dialog = MatchPosterDialog()
        dialog.posterList = arrayListOf(poster)
        dialog.clickPosterEnable = false
        dialog.show(supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further update callbacks from resizing views of a destroyed activity.
        // The presenter is then told to clean up.
        if (valueAnimator != null && valueAnimator!!.isRunning) {
            valueAnimator?.cancel()
        }
        (presenter as SeaElectionDetailPresenter).onDestroy()
    }

    /**
     * The match id comes from the presenter.
     */
    override fun getMatchId(): String? {
        return (presenter as SeaElectionDetailPresenter).matchId
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_sea_election_detail
    }

    /**
     * This screen has its own close button and title views, so the base head view is turned off.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }
}
