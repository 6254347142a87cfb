/*
 * Runs the waiting screen before a competition match. The activity is a passive view:
 * initPresenter builds CptMatchPresenter from the intent extras, and initView sets up the lights
 * animation and the countdown pulse animator. Only after that does it call the presenter's init.
 * The presenter then drives everything through ICptMatchView callbacks: titles, the queue
 * countdown, opponent cards, the five-step countdown images, retry dialogs, and finally routing to
 * the exercise or closing the screen. onResume reaches the presenter before super, and onDestroy
 * reaches it after super. Back presses are ignored until the presenter enables exit.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.common.util.DialogUtil
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.competition.presenter.CptMatchPresenter
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.abrustu.chinese.pk.view.PkMatchReConnectDialog
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.pk.PkUserBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.EventBusUtil
import com.xh.common.util.EventMsg
import com.xh.common.widget.FontTextView

import de.hdodenhof.circleimageview.CircleImageView

class CptMatchActivity : BaseActivity(), ICptMatchView {

    /**
     * Taken from the background of iv_lights in initView. It stays null before then, so
     * startLightsAnim and stopLightsAnim called earlier do nothing.
     */
    private var anim: AnimationDrawable? = null

    /**
     * Starts false, so onBackPressed swallows every back press until the presenter calls
     * setEnableExit(true).
     */
    private var enableExit: Boolean = false

    /**
     * Indexed directly by on5SecondsCountdown with indices 0 to 5. The last entry (index 5) is
     * shown without the scale pulse.
     */
    private val countDownImages = intArrayOf(
        R.mipmap.img_pk_five_red,
        R.mipmap.img_pk_big_four_red,
        R.mipmap.img_pk_big_three_red,
        R.mipmap.img_pk_big_two_red,
        R.mipmap.img_pk_big_one_red,
        R.mipmap.img_pk_big_zero_red
    )

    /**
     * Each dialog field keeps its latest instance so that isShowing can block stacked duplicates.
     * The reconnect dialog is never shown over the question-content dialog, and both retry dialogs
     * dismiss it.
     */
    private var reConnectDialog: PkMatchReConnectDialog? = null
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    private var reSelectQuestionDialog: CptRetryDialog? = null
    private var animator: ValueAnimator? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_match
    }

    override fun initPresenter(): CptMatchPresenter {
        return CptMatchPresenter(
            intent.extras
        )
    }

    override fun initView() {
        val imgLights = findViewById<ImageView>(R.id.iv_lights)
        // The cast throws if the layout gives iv_lights a background that is not an
        // AnimationDrawable.
        anim = imgLights.background as AnimationDrawable

        // Scales from 1 to 1.5 and back to 1 over 1000 ms. The overshoot interpolator lets the
        // scale pass beyond these values before settling.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleX =
                it.animatedValue as Float
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleY =
                it.animatedValue as Float
        }

        // Only on builds whose incremental version string contains "P200" does the no-opponent
        // hint get a dp_25 top margin. Other builds keep the layout value.
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            val p = findViewById<TextView>(R.id.tv_hint_no_opponent).layoutParams as LinearLayout.LayoutParams
            p.topMargin = this.resources.getDimensionPixelSize(R.dimen.dp_25)
            // The params are assigned back so the view requests a new layout with the changed
            // margin.
            findViewById<TextView>(R.id.tv_hint_no_opponent).layoutParams = p
        }

        (presenter as CptMatchPresenter).init()
    }

    /**
     * Reveals the match info panel and hides the waiting ring and status text. It fills in the
     * user's own card, then fills the opponent area in one of three ways depending on how many
     * other users remain.
     */
    override fun showOpponentInfo(competitionGameBean: CompetitionGameBean) {
        findViewById<RelativeLayout>(R.id.layout_cpt_match_info).visibility = View.VISIBLE
        (findViewById<FrameLayout>(R.id.layout_countdown).layoutParams as RelativeLayout.LayoutParams).apply {
            // Re-anchors the countdown block below the info panel, which is now visible, and
            // clears its top margin so it sits directly under it.
            this.addRule(RelativeLayout.BELOW, findViewById<RelativeLayout>(R.id.layout_cpt_match_info).id)
            this.topMargin = 0
            findViewById<FrameLayout>(R.id.layout_countdown).layoutParams = this
        }
        findViewById<ImageView>(R.id.iv_circle_bg).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_status_text).visibility = View.GONE

        // 自己信息
        if (!competitionGameBean.portraitUrl.isNullOrEmpty()) {
            // An empty or null portrait URL skips Glide, leaving whatever image the layout already
            // has. A failed load shows the same image as the placeholder.
            Glide.with(this).load(competitionGameBean.portraitUrl)
                .placeholder(R.mipmap.img_pk_liansheng_eight)
                .error(R.mipmap.img_pk_liansheng_eight)
                .into(findViewById<CircleImageView>(R.id.iv_self_portrait))
        }
        findViewById<FontTextView>(R.id.tv_self_name).text = competitionGameBean.userName

        // Copies the bean's users into a new list, so removing the user's own entry leaves the
        // bean's list as it was. A null users list gives an empty list.
        val opponentUsers: MutableList<PkUserBean> = mutableListOf<PkUserBean>().apply {
            competitionGameBean.users?.let { addAll(it) }
        }
        if (opponentUsers.isNotEmpty()) {
            // 去掉自己
            var selfIndex: Int? = null
            // The loop scans the whole list and keeps the last matching index. If the user's id
            // appears twice, only the later entry is removed.
            opponentUsers.forEachIndexed { index, pkUserBean ->
                if (pkUserBean.userId == competitionGameBean.userId) {
                    selfIndex = index
                }
            }
            selfIndex?.let { opponentUsers.removeAt(it) }
        }
        // 对手信息
        if (opponentUsers.isEmpty()) {
            // 未匹配到对手
            findViewById<TextView>(R.id.tv_hint_no_opponent).visibility = View.VISIBLE
            // A bye: the opponent portrait is hidden and fixed texts replace the name and school.
            findViewById<FrameLayout>(R.id.layout_opponent_portrait).visibility = View.GONE
            findViewById<FontTextView>(R.id.tv_opponent_name).text = "轮空比赛"
            findViewById<TextView>(R.id.tv_opponent_school).text = "所有选手匹配结束，未匹配到对手"
        } else if (opponentUsers.size == 1) {
            // 一个对手
            opponentUsers[0].apply {
                if (!this.portraitUrl.isNullOrEmpty()) {
                    // Uses this@CptMatchActivity because inside apply, this refers to the
                    // PkUserBean.
                    Glide.with(this@CptMatchActivity).load(portraitUrl)
                        .placeholder(R.mipmap.img_pk_liansheng_eight)
                        .error(R.mipmap.img_pk_liansheng_eight)
                        .into(findViewById<CircleImageView>(R.id.iv_opponent_portrait))
                }
                findViewById<FontTextView>(R.id.tv_opponent_name).text = userName
                findViewById<TextView>(R.id.tv_opponent_school).text = schoolName
            }
        } else if (opponentUsers.size == 2) {
            // 两个对手
            findViewById<LinearLayout>(R.id.layout_opponent_single).visibility = View.GONE
            // With two opponents the single-opponent layout is swapped for the double one. With
            // three or more, no branch matches and the opponent views keep their layout defaults.
            findViewById<LinearLayout>(R.id.layout_opponent_double).visibility = View.VISIBLE

            opponentUsers[0].apply {
                if (!this.portraitUrl.isNullOrEmpty()) {
                    Glide.with(this@CptMatchActivity).load(portraitUrl)
                        .placeholder(R.mipmap.img_pk_liansheng_eight)
                        .error(R.mipmap.img_pk_liansheng_eight)
                        .into(findViewById<CircleImageView>(R.id.iv_double_opponent1_portrait))
                }
                findViewById<FontTextView>(R.id.tv_double_opponent1_name).text = userName
                findViewById<TextView>(R.id.tv_double_opponent1_school).text = schoolName
            }

            opponentUsers[1].apply {
                if (!this.portraitUrl.isNullOrEmpty()) {
                    Glide.with(this@CptMatchActivity).load(portraitUrl)
                        .placeholder(R.mipmap.img_pk_liansheng_eight)
                        .error(R.mipmap.img_pk_liansheng_eight)
                        .into(findViewById<CircleImageView>(R.id.iv_double_opponent2_portrait))
                }
                findViewById<FontTextView>(R.id.tv_double_opponent2_name).text = userName
                findViewById<TextView>(R.id.tv_double_opponent2_school).text = schoolName
            }
        }
    }

    /**
     * roundName and matchName may be null; setting null text shows an empty field.
     */
    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        findViewById<FontTextView>(R.id.tv_competition_round).text = roundIndexText
        findViewById<FontTextView>(R.id.tv_round_name).text = roundName
        findViewById<FontTextView>(R.id.tv_competition_name).text = matchName
    }

    /**
     * Hides the queue countdown number while the status line announces the match.
     */
    override fun setToMatchUI() {
        findViewById<TextView>(R.id.tv_status_text).text = "匹配即将开始"
        findViewById<FontTextView>(R.id.tv_count_down_time).visibility = View.INVISIBLE
    }

    override fun setStatusText(statusText: String) {
        findViewById<TextView>(R.id.tv_status_text).text = statusText
    }

    override fun startLightsAnim() {
        anim?.start()
    }

    override fun stopLightsAnim() {
        anim?.stop()
    }

    override fun onResume() {
        (presenter as CptMatchPresenter).onResume()
        super.onResume()
    }

    /**
     * Index 0 switches from the queue number to the image countdown. Indices 0 to 4 set their
     * image and replay the pulse. Index 5 sets the final image with no pulse. Any index of 6 or
     * more only replays the pulse, because the size check skips the image.
     */
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_count_down_time).visibility = View.INVISIBLE
        }
        if (index != countDownImages.lastIndex) {
            // Cancelling first makes a tick that arrives within the 1000 ms duration restart the
            // pulse from scale 1.
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            animator?.start()
        }
        if (index < countDownImages.size) {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).setImageResource(countDownImages[index])
        }
    }

    /**
     * Skipped while the question-content retry dialog or another reconnect dialog is showing. The
     * badNetwork flag reaches the dialog through its arguments.
     */
    override fun showReconnectDialog(badNetwork: Boolean) {
        if (reGetQuestionContentDialog?.isShowing == true) {
            return
        }
        if (reConnectDialog?.isShowing == true) {
            return
        }
        reConnectDialog = PkMatchReConnectDialog()
        val bundle = Bundle()
        bundle.putBoolean("badNetwork", badNetwork)
        reConnectDialog?.arguments = bundle
        reConnectDialog?.listener = (object : PkMatchReConnectDialog.OnReconnectListener {

            // Retrying only asks the presenter to reconnect; this dialog field is replaced on the
            // next show call.
            override fun onReconnect() {
                (presenter as CptMatchPresenter).reConnect()
            }
        })
        reConnectDialog?.show(supportFragmentManager)
    }

    /**
     * Takes priority over the reconnect dialog by dismissing it first, then shows at most one
     * instance. Its confirm callback re-requests question content whichever button is clicked.
     */
    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true) {
            reConnectDialog?.dismiss()
        }
        if (reGetQuestionContentDialog?.isShowing == true) {
            return
        }
        reGetQuestionContentDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        reGetQuestionContentDialog?.arguments = bundle
        reGetQuestionContentDialog?.listener = DialogUtil.CallBack { _, _ ->
            (presenter as CptMatchPresenter).getQuestionContent()
        }
        reGetQuestionContentDialog?.show(supportFragmentManager)
    }

    override fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true) {
            reConnectDialog?.dismiss()
        }
        if (reSelectQuestionDialog?.isShowing == true) {
            return
        }
        reSelectQuestionDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        // Unlike the question-content dialog, this one gets an exit image for its cancel button.
        bundle.putInt("cancelResId", R.mipmap.btn_cpt_tuichu)
        reSelectQuestionDialog?.arguments = bundle
        reSelectQuestionDialog?.listener = DialogUtil.CallBack { clickType, _ ->
            // 0 is the cancel (exit) button
            if (clickType == 0) {
                // Closing goes through AppManager rather than calling finish directly, the same
                // path as the other exits here.
                AppManager.getAppManager().finishActivity(this)
            } else {
                (presenter as CptMatchPresenter).retryGetCompetitionQuestions()
            }
        }
        reSelectQuestionDialog?.show(supportFragmentManager)
    }

    /**
     * Posts matchStartTime under the refresh-match-detail event key so listeners can reload the
     * match detail, then closes this screen.
     */
    override fun onQueueUpFailure(matchStartTime: Long) {
        CustomToastUtil.showErrorToast("排队失败，请稍候再试")
        EventBusUtil.sendMsg(EventMsg("KEY_EVENT_REFRESH_MATCH_DETAIL", matchStartTime))
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onQueueUpHttpFail(httpFailedMsg: String?) {
        CustomToastUtil.showErrorToast(httpFailedMsg)
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * Text size is set before text so a value crossing 60 never shows in the wrong size. For
     * example, 60 switches from 146 sp to 86 sp.
     */
    override fun onQueueUpCountdown(i: Int) {
        findViewById<FontTextView>(R.id.tv_count_down_time).setTextSize(
            TypedValue.COMPLEX_UNIT_SP, calculateCountDownTextSize(i)
        )
        findViewById<FontTextView>(R.id.tv_count_down_time).text = createCountDownTimeText(i)
    }

    /**
     * Below 60 seconds a bare number fits at 146 sp. The longer minute-second text drops to 86 sp.
     */
    private fun calculateCountDownTextSize(i: Int): Float {
        return if (i < 60) {
            146f
        } else {
            86f
        }
    }

    /**
     * For example: 45 gives "45"; 125 gives minute 2, second 5, so "02'05"; 600 gives "10'00";
     * 6000 gives "100'00", because only values below 10 are padded.
     */
    private fun createCountDownTimeText(i: Int): String {
        if (i < 60) {
            return "$i"
        }
        val minute = i / 60
        val second = i % 60
        return "${if (minute < 10) "0$minute" else minute}'${if (second < 10) "0$second" else second}"
    }

    /**
     * A null sceneEndTime is passed on as 0L. This screen closes right after routing, so the
     * exercise replaces it.
     */
    override fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?) {
        CptRouter.nextCptExercise(
            this, pkId, pattern, matchId, sceneEndTime ?: 0L
        )
        AppManager.getAppManager().finishActivity(this)
    }

    override fun setEnableExit(enable: Boolean) {
        enableExit = enable
    }

    /**
     * Until enableExit is true the press is dropped entirely, so super is never reached.
     */
    override fun onBackPressed() {
        if (enableExit) {
            super.onBackPressed()
        }
    }

    /**
     * super runs before the presenter's onDestroy, the reverse of onResume, where the presenter is
     * called first.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as CptMatchPresenter).onDestroy()
    }

    /**
     * This screen draws its own header area, so the base activity's head view is turned off.
     */
    override fun isNeedHeadView(): Boolean {
        return false
    }

}
