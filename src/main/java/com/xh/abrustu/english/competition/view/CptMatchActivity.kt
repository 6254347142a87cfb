/*
 * Hosts the competition matchmaking screen as the view half of a presenter pair: the activity
 * builds its views and animations, then hands control to CptMatchPresenter, which calls back into
 * the ICptMatchView methods here. The presenter pushes titles, status text, the queue countdown,
 * the final five-step countdown and opponent details, and it ends the screen by routing to the
 * next exercise or by reporting a failure. The activity keeps only UI state: the light and pulse
 * animations, the back-press gate and three retry dialogs. Their show methods check each other, so
 * at most one of the reconnect and question-content dialogs stays visible.
 */
package com.xh.abrustu.english.competition.view

import com.xh.common.util.DialogUtil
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
import com.xh.abrustu.english.competition.presenter.CptMatchPresenter
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.abrustu.english.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.math.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.pk.PkUserBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.EventBusUtil
import com.xh.common.util.EventMsg

import kotlinx.android.synthetic.main.activity_cpt_match.*

class CptMatchActivity : BaseActivity(), ICptMatchView {

    private var anim: AnimationDrawable? = null
    private var animator: ValueAnimator? = null
    // Back presses are swallowed until the presenter enables exit through setEnableExit.
    private var enableExit = false

    private var reConnectDialog: PkMatchReConnectDialog? = null
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    private var reSelectQuestionDialog: CptRetryDialog? = null

    // Frames for on5SecondsCountdown, indexed by the presenter's step: index 0 shows the five
    // image and lastIndex (5) shows the zero image.
    private val countDownImages = intArrayOf(
        R.mipmap.img_pk_five_red,
        R.mipmap.img_pk_big_four_red,
        R.mipmap.img_pk_big_three_red,
        R.mipmap.img_pk_big_two_red,
        R.mipmap.img_pk_big_one_red,
        R.mipmap.img_pk_big_zero_red,
    )

    override fun initPresenter(): CptMatchPresenter {
        return CptMatchPresenter(intent.extras)
    }

    override fun getLayoutResId() = R.layout.activity_cpt_match

    override fun isNeedHeadView() = false

    // The presenter is initialised last, so every view and animation is ready before its first
    // callback arrives.
    override fun initView() {
        // The iv_lights background must be an AnimationDrawable, or this cast throws.
        anim = iv_lights.background as AnimationDrawable
        // The pulse scales the countdown image from 1 to 1.5 and back within 1000 ms, and the
        // overshoot adds a bounce past each target.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000).apply {
            interpolator = OvershootInterpolator()
            addUpdateListener {
                iv_5_seconds_count_down.scaleX = it.animatedValue as Float
                iv_5_seconds_count_down.scaleY = it.animatedValue as Float
            }
        }

        // On builds whose incremental version contains "P200", the no-opponent hint gets a 25dp
        // top margin.
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            val params = tv_hint_no_opponent.layoutParams as LinearLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_25)
            tv_hint_no_opponent.layoutParams = params
        }

        (presenter as CptMatchPresenter).init()
    }

    // Switches the layout from waiting to matched: the countdown moves directly under the match
    // info, and the waiting circle and status text are hidden.
    override fun showOpponentInfo(competitionGameBean: CompetitionGameBean) {
        layout_cpt_match_info.visibility = View.VISIBLE
        val params = layout_countdown.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.BELOW, layout_cpt_match_info.id)
        params.topMargin = 0
        layout_countdown.layoutParams = params
        iv_circle_bg.visibility = View.INVISIBLE
        tv_status_text.visibility = View.GONE

        if (!competitionGameBean.portraitUrl.isNullOrEmpty()) {
            Glide.with(this).load(competitionGameBean.portraitUrl)
                .placeholder(R.mipmap.img_pk_liansheng_nine)
                .error(R.mipmap.img_pk_liansheng_nine)
                .into(iv_self_portrait)
        }
        tv_self_name.text = competitionGameBean.userName

        // The list is a copy, so removing the current user leaves competitionGameBean.users
        // unchanged.
        val list = ArrayList<PkUserBean>()
        if (competitionGameBean.users != null) {
            list.addAll(competitionGameBean.users)
        }

        if (list.isNotEmpty()) {
            // If the user's id appears more than once, the loop keeps the last matching index and
            // only that entry is removed.
            var index: Int? = null
            list.forEachIndexed { i, bean ->
                if (bean.userId == competitionGameBean.userId) {
                    index = i
                }
            }
            if (index != null) {
                list.removeAt(index!!)
            }
        }

        // What remains picks the layout, for example users [self, B, C] leaves [B, C] and shows
        // the double layout. With no one left the screen shows a bye, and lists longer than two
        // change no opponent views.
        if (list.isEmpty()) {
            tv_hint_no_opponent.visibility = View.VISIBLE
            layout_opponent_portrait.visibility = View.GONE
            tv_opponent_name.text = "轮空比赛"
            tv_opponent_school.text = "所有选手匹配结束，未匹配到对手"
        } else if (list.size == 1) {
            val bean = list[0]
            if (!bean.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(bean.portraitUrl)
                    .placeholder(R.mipmap.img_pk_liansheng_nine)
                    .error(R.mipmap.img_pk_liansheng_nine)
                    .into(iv_opponent_portrait)
            }
            tv_opponent_name.text = bean.userName
            tv_opponent_school.text = bean.schoolName
        } else if (list.size == 2) {
            layout_opponent_single.visibility = View.GONE
            layout_opponent_double.visibility = View.VISIBLE

            val bean1 = list[0]
            if (!bean1.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(bean1.portraitUrl)
                    .placeholder(R.mipmap.img_pk_liansheng_nine)
                    .error(R.mipmap.img_pk_liansheng_nine)
                    .into(iv_double_opponent1_portrait)
            }
            tv_double_opponent1_name.text = bean1.userName
            tv_double_opponent1_school.text = bean1.schoolName

            val bean2 = list[1]
            if (!bean2.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(bean2.portraitUrl)
                    .placeholder(R.mipmap.img_pk_liansheng_nine)
                    .error(R.mipmap.img_pk_liansheng_nine)
                    .into(iv_double_opponent2_portrait)
            }
            tv_double_opponent2_name.text = bean2.userName
            tv_double_opponent2_school.text = bean2.schoolName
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

    // The presenter's onResume runs before the base class's.
    override fun onResume() {
        (presenter as CptMatchPresenter).onResume()
        super.onResume()
    }

    // The index is the presenter's countdown step, and it also selects a frame from
    // countDownImages.
    override fun on5SecondsCountdown(index: Int) {
        // The first step swaps the text timer for the image countdown.
        if (index == 0) {
            iv_5_seconds_count_down.visibility = View.VISIBLE
            tv_count_down_time.visibility = View.INVISIBLE
        }
        // Every step except the last restarts the pulse, cancelling a running one first, so the
        // final zero frame appears without scaling.
        if (index != countDownImages.lastIndex) {
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            animator?.start()
        }
        // An index past the array, such as 6, sets no image.
        if (index < countDownImages.size) {
            iv_5_seconds_count_down.setImageResource(countDownImages[index])
        }
    }

    // Does nothing while the question-content retry dialog is up, so a network drop cannot cover
    // that dialog.
    override fun showReconnectDialog(badNetwork: Boolean) {
        if (reGetQuestionContentDialog?.isShowing == true) return
        // A new dialog is built only when none is showing, so repeated calls do not stack copies.
        if (reConnectDialog?.isShowing != true) {
            reConnectDialog = PkMatchReConnectDialog()
            val bundle = Bundle()
            bundle.putBoolean("badNetwork", badNetwork)
            reConnectDialog?.let {
                it.arguments = bundle
            }
            reConnectDialog?.listener = (object : PkMatchReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    (presenter as CptMatchPresenter).reConnect()
                }
            })
            reConnectDialog?.show(this.supportFragmentManager)
        }
    }

    // Dismisses any reconnect dialog first, so this retry replaces it on screen.
    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true) {
            reConnectDialog?.dismiss()
        }
        if (reGetQuestionContentDialog?.isShowing != true) {
            reGetQuestionContentDialog = CptRetryDialog()
            val bundle = Bundle()
            bundle.putString("hint1Text", hint1Text)
            bundle.putString("hint2Text", hint2Text)
            reGetQuestionContentDialog?.let {
                it.arguments = bundle
            }
            // Retrying through the callback asks the presenter to fetch the question content
            // again.
            reGetQuestionContentDialog?.listener = DialogUtil.CallBack { _, _ -> (presenter as CptMatchPresenter).getQuestionContent() }
            reGetQuestionContentDialog?.show(this.supportFragmentManager)
        }
    }

    // Same dismiss-then-show pattern as the question-content dialog, but this one also offers an
    // exit.
    override fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true) {
            reConnectDialog?.dismiss()
        }
        if (reSelectQuestionDialog?.isShowing != true) {
            reSelectQuestionDialog = CptRetryDialog()
            val bundle = Bundle()
            bundle.putString("hint1Text", hint1Text)
            bundle.putString("hint2Text", hint2Text)
            // Gives the dialog's cancel button an exit image.
            bundle.putInt("cancelResId", R.mipmap.btn_cpt_tuichu)
            reSelectQuestionDialog?.let {
                it.arguments = bundle
            }
            // Button index 0 is the exit and closes this screen; any other index retries loading
            // the competition questions.
            reSelectQuestionDialog?.listener = DialogUtil.CallBack { index, _ ->
                if (index == 0) {
                    AppManager.getAppManager().finishActivity(this)
                } else {
                    (presenter as CptMatchPresenter).retryGetCompetitionQuestions()
                }
            }
            reSelectQuestionDialog?.show(this.supportFragmentManager)
        }
    }

    // Broadcasts the match start time so listeners on the refresh-match-detail key can reload,
    // then closes this screen.
    override fun onQueueUpFailure(matchStartTime: Long) {
        CustomToastUtil.showErrorToast("排队失败，请稍候再试")
        EventBusUtil.sendMsg(EventMsg("KEY_EVENT_REFRESH_MATCH_DETAIL", matchStartTime))
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onQueueUpHttpFail(httpFailedMsg: String?) {
        CustomToastUtil.showErrorToast(httpFailedMsg)
        AppManager.getAppManager().finishActivity(this)
    }

    // Under a minute the text shows plain seconds at 146sp; from 60 up it shows minutes'seconds at
    // 86sp. For example, 125 gives minute 2 and second 5, shown as "02'05".
    override fun onQueueUpCountdown(seconds: Int) {
        val textSize: Float = if (seconds < 60) 146f else 86f
        // The sp size is converted to pixels here and applied with the pixel unit, which gives the
        // same result as setting it in sp.
        val sp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize,
            resources.displayMetrics
        )
        tv_count_down_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp)
        tv_count_down_time.text = if (seconds < 60) {
            "$seconds"
        } else {
            val minute = seconds / 60
            val minuteStr = if (minute < 10) "0$minute" else "$minute"
            val second = seconds % 60
            val secondStr = if (second < 10) "0$second" else "$second"
            "$minuteStr'$secondStr"
        }
    }

    // Routes to the next exercise and then closes this matching screen.
    override fun nextCptExercise(
        matchId: String?,
        pattern: Int,
        sceneEndTime: Long?,
        pkId: String?
    ) {
        // A null scene end time is passed on as 0.
        CptRouter.nextCptExercise(this, pkId, pattern, matchId, sceneEndTime ?: 0L)
        AppManager.getAppManager().finishActivity(this)
    }


    override fun setEnableExit(enable: Boolean) {
        enableExit = enable
    }

    override fun onBackPressed() {
        if (enableExit) {
            super.onBackPressed()
        }
    }

    // The presenter is torn down after the base class's onDestroy.
    override fun onDestroy() {
        super.onDestroy()
        (presenter as CptMatchPresenter).onDestroy()
    }
}
