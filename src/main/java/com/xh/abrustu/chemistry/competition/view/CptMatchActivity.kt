/*
 * Shows the matchmaking screen for one competition round and carries out the callbacks of a
 * presenter built from the intent extras. initView prepares the lights animation and the countdown
 * pulse before it starts the presenter. The presenter then drives the screen through titles, a
 * queue countdown, opponent cards, a five-second image countdown, retry dialogs and finally
 * routing to the exercise, after which this activity finishes itself. Dialog fields are kept so a
 * second request of the same kind is ignored while one is showing, and the back key stays blocked
 * until the presenter allows exit.
 */
package com.xh.abrustu.chemistry.competition.view

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.xh.abrustu.math.R
import com.xh.abrustu.chemistry.competition.presenter.CptMatchPresenter
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.abrustu.chemistry.pk.view.PkMatchReConnectDialog
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.pk.PkUserBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.EventBusUtil
import com.xh.common.util.EventMsg

import kotlinx.android.synthetic.main.activity_cpt_match.*

class CptMatchActivity : BaseActivity(), ICptMatchView {

    // Six frames read by on5SecondsCountdown, indices 0 to 5; the last frame (index 5) is shown
    // without the scale pulse.
    private val countDownImages = intArrayOf(
        R.mipmap.img_pk_five_red,
        R.mipmap.img_pk_big_four_red,
        R.mipmap.img_pk_big_three_red,
        R.mipmap.img_pk_big_two_red,
        R.mipmap.img_pk_big_one_red,
        R.mipmap.img_pk_big_zero_red
    )
    // Starts false, so onBackPressed swallows the back key until the presenter calls
    // setEnableExit(true).
    private var enableExit = false
    private var reConnectDialog: PkMatchReConnectDialog? = null
    // Each retry dialog has its own field, so the isShowing check only stops a duplicate of the
    // same kind of dialog.
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    private var reSelectQuestionDialog: CptRetryDialog? = null
    private var anim: AnimationDrawable? = null
    private var animator: ValueAnimator? = null

    override fun initPresenter(): CptMatchPresenter {
        return CptMatchPresenter(intent.extras)
    }

    // presenter.init() runs last, after anim and animator exist, so presenter callbacks such as
    // startLightsAnim and on5SecondsCountdown can use them.
    override fun initView() {
        // The layout must give iv_lights an AnimationDrawable background, or this cast throws.
        anim = iv_lights.background as AnimationDrawable
        // Keyframes scale the countdown image from 1.0 up to 1.5 and back to 1.0 over 1000 ms; the
        // overshoot interpolator lets it pass the target briefly before settling.
        animator = ValueAnimator.ofFloat(1.0f, 1.5f, 1.0f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            iv_5_seconds_count_down.scaleX = it.animatedValue as Float
            iv_5_seconds_count_down.scaleY = it.animatedValue as Float
        }
        // Only when the build's incremental version string contains "P200" is the no-opponent hint
        // pushed down by dp_25.
        val rom = Build.VERSION.INCREMENTAL
        if (rom.contains("P200"))  {
            val layoutParams = tv_hint_no_opponent.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_25)
            tv_hint_no_opponent.layoutParams = layoutParams
        }
        (presenter as CptMatchPresenter).init()
    }

    override fun showOpponentInfo(competitionGameBean: CompetitionGameBean) {
        layout_cpt_match_info.visibility = View.VISIBLE

        // Once opponents are known, the countdown block is re-anchored below the info block with
        // no top margin, and the waiting circle and status text are hidden.
        val lp = layout_countdown.layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.BELOW, layout_cpt_match_info.id)
        lp.topMargin = 0
        layout_countdown.layoutParams = lp

        iv_circle_bg.visibility = View.INVISIBLE
        tv_status_text.visibility = View.GONE

        // 用户自己信息
        if (!competitionGameBean.portraitUrl.isNullOrEmpty()) {
            // Glide is only called for a non-empty URL; otherwise the image view keeps the
            // drawable it already has.
            Glide.with(this)
                .load(competitionGameBean.portraitUrl)
                .placeholder(R.mipmap.img_pk_kong_chengjidan)
                .error(R.mipmap.img_pk_kong_chengjidan)
                .into(iv_self_portrait)
        }
        tv_self_name.text = competitionGameBean.userName

        // A new list is built so removing the current user does not touch the bean's own list; a
        // null users list gives an empty one and so a bye.
        val users = mutableListOf<PkUserBean>()
        competitionGameBean.users?.let {
            users.addAll(it)
        }
        // Drop the current user so only opponents remain
        if (users.isNotEmpty()) {
            // Only the last entry with the current userId is removed. For example, [A, self, B]
            // becomes [A, B] and takes the two-opponent layout.
            val index = users.indexOfLast { it.userId == competitionGameBean.userId }
            if (index != -1)  {
                users.removeAt(index)
            }
        }

        // 对手信息
        if (users.isEmpty()) {
            // An empty list shows the bye texts. A list with more than two opponents matches no
            // branch and leaves the opponent views as they were.
            tv_hint_no_opponent.visibility = View.VISIBLE
            layout_opponent_portrait.visibility = View.GONE
            tv_opponent_name.text = "轮空比赛"
            tv_opponent_school.text = "所有选手匹配结束，未匹配到对手"
        } else if (users.size == 1) {
            val user = users[0]
            if (!user.portraitUrl.isNullOrEmpty()) {
                Glide.with(this)
                    .load(user.portraitUrl)
                    .placeholder(R.mipmap.img_pk_kong_chengjidan)
                    .error(R.mipmap.img_pk_kong_chengjidan)
                    .into(iv_opponent_portrait)
            }
            tv_opponent_name.text = user.userName
            tv_opponent_school.text = user.schoolName
        } else if (users.size == 2) {
            // Two opponents swap the single card for the double card.
            layout_opponent_single.visibility = View.GONE
            layout_opponent_double.visibility = View.VISIBLE

            val user1 = users[0]
            if (!user1.portraitUrl.isNullOrEmpty()) {
                Glide.with(this)
                    .load(user1.portraitUrl)
                    .placeholder(R.mipmap.img_pk_kong_chengjidan)
                    .error(R.mipmap.img_pk_kong_chengjidan)
                    .into(iv_double_opponent1_portrait)
            }
            tv_double_opponent1_name.text = user1.userName
            tv_double_opponent1_school.text = user1.schoolName

            val user2 = users[1]
            if (!user2.portraitUrl.isNullOrEmpty()) {
                Glide.with(this)
                    .load(user2.portraitUrl)
                    .placeholder(R.mipmap.img_pk_kong_chengjidan)
                    .error(R.mipmap.img_pk_kong_chengjidan)
                    .into(iv_double_opponent2_portrait)
            }
            tv_double_opponent2_name.text = user2.userName
            tv_double_opponent2_school.text = user2.schoolName
        }
    }

    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        tv_competition_round.text = roundIndexText
        tv_round_name.text = roundName
        tv_competition_name.text = matchName
    }

    override fun setToMatchUI() {
        tv_status_text.text = "匹配即将开始"
        tv_count_down_time.visibility = View.INVISIBLE
    }

    override fun setStatusText(statusText: String) {
        tv_status_text.text = statusText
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

    // Index 0 swaps the queue number for the image countdown. Every index except 5 restarts the
    // pulse, and the cancel first makes a call within 1000 ms restart from 1.0. An index of 6 or
    // more leaves the image unchanged.
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            iv_5_seconds_count_down.visibility = View.VISIBLE
            tv_count_down_time.visibility = View.INVISIBLE
        }
        if (index != countDownImages.lastIndex) {
            if (animator != null && animator?.isRunning == true) {
                animator?.cancel()
            }
            animator?.start()
        }
        if (index < countDownImages.size) {
            iv_5_seconds_count_down.setImageResource(countDownImages[index])
        }
    }

    override fun showReconnectDialog(badNetwork: Boolean) {
        // A showing question-content retry dialog takes priority, so no reconnect dialog is
        // stacked over it.
        if (reGetQuestionContentDialog?.isShowing == true) {
            return
        }
        if (reConnectDialog?.isShowing == true) {
            return
        }
        reConnectDialog = PkMatchReConnectDialog()
        reConnectDialog?.arguments = Bundle().apply {
            putBoolean("badNetwork", badNetwork)
        }
        reConnectDialog?.listener = (object :
            PkMatchReConnectDialog.OnReconnectListener {
            override fun onReconnect() {
                (presenter as CptMatchPresenter).reConnect()
            }
        })
        // The presenter's reConnect runs only when the dialog reports a reconnect.
        reConnectDialog?.show(supportFragmentManager)
    }

    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        // Both retry dialogs dismiss a showing reconnect dialog, so a retry dialog always wins
        // over reconnect.
        if (reConnectDialog?.isShowing == true) {
            reConnectDialog?.dismiss()
        }
        if (reGetQuestionContentDialog?.isShowing == true) {
            return
        }
        reGetQuestionContentDialog = CptRetryDialog()
        reGetQuestionContentDialog?.arguments = Bundle().apply {
            putString("hint1Text", hint1Text)
            putString("hint2Text", hint2Text)
        }
        // Any button fetches the question content again, since the callback ignores which button
        // was pressed.
        reGetQuestionContentDialog?.listener = (com.xh.common.util.DialogUtil.CallBack { _, _ ->
            (presenter as CptMatchPresenter).getQuestionContent()
        })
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
        reSelectQuestionDialog?.arguments = Bundle().apply {
            putString("hint1Text", hint1Text)
            putString("hint2Text", hint2Text)
            putInt("cancelResId", R.mipmap.btn_cpt_tuichu)
        }
        reSelectQuestionDialog?.listener = (com.xh.common.util.DialogUtil.CallBack { which, _ ->
            // 0 is the cancel (exit) button
            if (which == 0) {
                // Any other button value asks the presenter to fetch the competition questions
                // again instead.
                AppManager.getAppManager().finishActivity(this)
            } else {
                (presenter as CptMatchPresenter).retryGetCompetitionQuestions()
            }
        })
        reSelectQuestionDialog?.show(supportFragmentManager)
    }

    override fun onQueueUpFailure(matchStartTime: Long) {
        CustomToastUtil.showErrorToast("排队失败，请稍候再试")
        // The event carries matchStartTime so the detail screen can refresh before this activity
        // finishes.
        EventBusUtil.sendMsg(EventMsg("KEY_EVENT_REFRESH_MATCH_DETAIL", matchStartTime))
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onQueueUpHttpFail(httpFailedMsg: String?) {
        CustomToastUtil.showErrorToast(httpFailedMsg)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onQueueUpCountdown(countdown: Int) {
        // The size is 146sp under 60 seconds and 86sp otherwise. It is converted to pixels here
        // and set with the pixel unit, so it is not scaled twice.
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            if (countdown < 60) 146f else 86f,
            resources.displayMetrics)
        tv_count_down_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // 倒计时
        tv_count_down_time.text = if (countdown < 60) {
            countdown.toString()
        } else {
            // Example: 125 gives m=2 and s=5, shown as 02'05, while 59 shows as 59. Minutes of 100
            // or more print all their digits.
            val m = countdown / 60
            val s = countdown % 60
            "${if (m < 10) "0$m" else "$m"}'${if (s < 10) "0$s" else "$s"}"
        }
    }

    override fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?) {
        // A null sceneEndTime is passed as 0. The activity finishes after routing, so going back
        // does not return to matchmaking.
        CptRouter.nextCptExercise(this, pkId, pattern, matchId, sceneEndTime ?: 0)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun setEnableExit(enable: Boolean) {
        enableExit = enable
    }

    override fun onBackPressed() {
        // Back does nothing while exit is disabled.
        if (enableExit)
            super.onBackPressed()
    }

    // super.onDestroy runs before the presenter is told to clean up, the reverse of onResume,
    // where the presenter is called first.
    override fun onDestroy() {
        super.onDestroy()
        (presenter as CptMatchPresenter).onDestroy()
    }

    override fun getLayoutResId(): Int = R.layout.activity_cpt_match
    override fun isNeedHeadView(): Boolean = false
}
