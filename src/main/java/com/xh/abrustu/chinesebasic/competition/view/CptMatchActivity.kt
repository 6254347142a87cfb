/*
 * Shows the waiting screen before a competition exercise, driven by a presenter that is built from
 * the intent extras and calls back through the ICptMatchView methods. The presenter sets titles,
 * status text, the lights animation, the queue countdown, opponent info and the final five-step
 * countdown, and decides when to route on or close. Three dialog fields keep at most one of each
 * retry or reconnect dialog on screen. The reconnect dialog is suppressed while the
 * question-content retry dialog is showing, and either retry dialog dismisses it. Back presses are
 * ignored until the presenter enables exit.
 */
package com.xh.abrustu.chinesebasic.competition.view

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
import android.animation.ValueAnimator

import com.bumptech.glide.Glide
import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.chinesebasic.competition.presenter.CptMatchPresenter
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.chinesebasic.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.chinese.competition.view.CptRetryDialog
import com.xh.abrustu.math.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.pk.PkUserBean
import com.xh.common.util.DialogUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.EventBusUtil
import com.xh.common.util.EventMsg
import com.xh.common.widget.FontTextView

import de.hdodenhof.circleimageview.CircleImageView

class CptMatchActivity : BaseActivity(), ICptMatchView {

    /**
     * Frame animation taken from the iv_lights background in initView; it stays null before that,
     * so startLightsAnim and stopLightsAnim do nothing if called earlier.
     */
    private var anim: AnimationDrawable? = null

    /**
     * Six frames indexed by the countdown index: index 0 shows five and lastIndex (5) shows zero.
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
     * Scale pulse applied to both axes of the countdown image, going 1 → 1.5 → 1 over 1000 ms.
     */
    private var animator: ValueAnimator? = null
    //重连对话框
    private var reConnectDialog: PkMatchReConnectDialog? = null
    /**
     * While this dialog is showing, showReconnectDialog returns without showing anything.
     */
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    //是否可返回
    private var enableExit: Boolean = false
    //重新选择题目对话框
    private var reSelectQuestionDialog: CptRetryDialog? = null

    override fun initPresenter(): CptMatchPresenter {
        // intent.extras may be null when the activity is started without extras.
        return CptMatchPresenter(intent.extras)
    }

    override fun initView() {
        // Throws ClassCastException if the layout gives iv_lights a background that is not an
        // AnimationDrawable.
        anim = findViewById<ImageView>(id.iv_lights).background as AnimationDrawable
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1.0f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        // The view is looked up again on every animation frame rather than cached.
        animator?.addUpdateListener { animation ->
            findViewById<ImageView>(id.iv_5_seconds_count_down).scaleX =
                (animation.animatedValue as Float)
            findViewById<ImageView>(id.iv_5_seconds_count_down).scaleY =
                (animation.animatedValue as Float)
        }

        //P200 机型调整无对手提示的上边距
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            val layoutParams =
                findViewById<TextView>(id.tv_hint_no_opponent).layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_25)
            findViewById<TextView>(id.tv_hint_no_opponent).layoutParams = layoutParams
        }

        (presenter as CptMatchPresenter).init()
    }

    override fun getLayoutResId() = R.layout.activity_cpt_match

    /**
     * Switches the screen from queueing to matched: the info block is revealed, the countdown
     * block moves below it, the status ring and text are hidden, and then own and opponent info
     * are filled in.
     */
    override fun showOpponentInfo(competitionGameBean: CompetitionGameBean) {
        findViewById<RelativeLayout>(id.layout_cpt_match_info).visibility = View.VISIBLE
        //调整排队模块位置
        val countdownLayoutParams =
            findViewById<FrameLayout>(id.layout_countdown).layoutParams as RelativeLayout.LayoutParams
        // Anchoring below the info block and zeroing the top margin replaces the countdown block's
        // position from the layout.
        countdownLayoutParams.addRule(
            RelativeLayout.BELOW,
            findViewById<RelativeLayout>(id.layout_cpt_match_info).id
        )
        countdownLayoutParams.topMargin = 0
        findViewById<FrameLayout>(id.layout_countdown).layoutParams = countdownLayoutParams
        findViewById<ImageView>(id.iv_circle_bg).visibility = View.INVISIBLE
        findViewById<TextView>(id.tv_status_text).visibility = View.GONE
        //更新己方信息
        if (!competitionGameBean.portraitUrl.isNullOrEmpty())
            Glide.with(this)
                .load(competitionGameBean.portraitUrl).placeholder(R.mipmap.img_pk_liansheng_five)
                .error(R.mipmap.img_pk_liansheng_five).into(findViewById<CircleImageView>(id.iv_self_portrait))
        findViewById<FontTextView>(id.tv_self_name).text = competitionGameBean.userName

        // Works on a copy so that removing the own entry leaves competitionGameBean.users
        // unchanged.
        val opponents = ArrayList<PkUserBean>()
        competitionGameBean.users?.let { opponents.addAll(it) }

        if (opponents.isNotEmpty()) {
            // Keeps the last index whose userId matches, so only one entry is removed; for
            // example, users [self, B, C] become [B, C] and take the two-opponent branch.
            var index: Int? = null
            for ((i, user) in opponents.withIndex()) {
                if (user.userId == competitionGameBean.userId)
                    index = i
            }
            index?.let { opponents.removeAt(it) }
        }

        //更新对手0/1/2人的展示
        if (opponents.isEmpty()) {
            findViewById<TextView>(id.tv_hint_no_opponent).visibility = View.VISIBLE
            findViewById<FrameLayout>(id.layout_opponent_portrait).visibility = View.GONE
            findViewById<FontTextView>(id.tv_opponent_name).text = "轮空比赛"
            findViewById<TextView>(id.tv_opponent_school).text = "所有选手匹配结束，未匹配到对手"
        } else if (opponents.size == 1) {
            val opponent = opponents[0]
            if (!opponent.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(opponent.portraitUrl)
                    .placeholder(R.mipmap.img_pk_liansheng_five)
                    .error(R.mipmap.img_pk_liansheng_five)
                    .into(findViewById<CircleImageView>(id.iv_opponent_portrait))
            }
            findViewById<FontTextView>(id.tv_opponent_name).text = opponent.userName
            findViewById<TextView>(id.tv_opponent_school).text = opponent.schoolName
        } else if (opponents.size == 2) {
            // Swaps the single-opponent block for the two-column block.
            findViewById<LinearLayout>(id.layout_opponent_single).visibility = View.GONE
            findViewById<LinearLayout>(id.layout_opponent_double).visibility = View.VISIBLE
            val opponent1 = opponents[0]
            if (!opponent1.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(opponent1.portraitUrl)
                    .placeholder(R.mipmap.img_pk_liansheng_five)
                    .error(R.mipmap.img_pk_liansheng_five)
                    .into(findViewById<CircleImageView>(id.iv_double_opponent1_portrait))
            }
            findViewById<FontTextView>(id.tv_double_opponent1_name).text = opponent1.userName
            findViewById<TextView>(id.tv_double_opponent1_school).text = opponent1.schoolName

            val opponent2 = opponents[1]
            if (!opponent2.portraitUrl.isNullOrEmpty())
                Glide.with(this).load(opponent2.portraitUrl)
                    .placeholder(R.mipmap.img_pk_liansheng_five)
                    .error(R.mipmap.img_pk_liansheng_five)
                    .into(findViewById<CircleImageView>(id.iv_double_opponent2_portrait))
            findViewById<FontTextView>(id.tv_double_opponent2_name).text = opponent2.userName
            findViewById<TextView>(id.tv_double_opponent2_school).text = opponent2.schoolName
        }
    }

    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        // roundName and matchName are set as given, so a null clears the text.
        findViewById<FontTextView>(id.tv_competition_round).text = roundIndexText
        findViewById<FontTextView>(id.tv_round_name).text = roundName
        findViewById<FontTextView>(id.tv_competition_name).text = matchName
    }

    override fun setToMatchUI() {
        //匹配即将开始
        findViewById<TextView>(id.tv_status_text).text = "匹配即将开始"
        findViewById<FontTextView>(id.tv_count_down_time).visibility = View.INVISIBLE
    }

    override fun setStatusText(statusText: String) {
        findViewById<TextView>(id.tv_status_text).text = statusText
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
     * Index 0 swaps the queue timer for the countdown image. Every index except the last gets a
     * pulse, and any index up to 5 sets its frame. For example, index 5 shows the zero image
     * without a pulse, and an index of 6 or more changes nothing except the pulse.
     */
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            findViewById<ImageView>(id.iv_5_seconds_count_down).visibility = View.VISIBLE
            findViewById<FontTextView>(id.tv_count_down_time).visibility = View.INVISIBLE
        }
        if (index != countDownImages.lastIndex) {
            // Cancelling first restarts the pulse at scale 1 instead of letting the previous run
            // finish.
            if (animator != null && animator!!.isRunning) {
                animator!!.cancel()
            }
            animator?.start()
        }
        if (index < countDownImages.size)
            findViewById<ImageView>(id.iv_5_seconds_count_down).setImageResource(countDownImages[index])
    }

    /**
     * Creates a new dialog only when none is showing, passes badNetwork as an argument, and sends
     * its reconnect action to the presenter.
     */
    override fun showReconnectDialog(badNetwork: Boolean) {
        if (reGetQuestionContentDialog?.isShowing == true)
            return
        if (reConnectDialog?.isShowing != true) {
            reConnectDialog = PkMatchReConnectDialog()
            val bundle = Bundle()
            bundle.putBoolean("badNetwork", badNetwork)
            reConnectDialog!!.arguments = bundle
            reConnectDialog!!.listener = (object : PkMatchReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    (presenter as CptMatchPresenter).reConnect()
                }
            })
            reConnectDialog!!.show(supportFragmentManager)
        }
    }

    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        // The reconnect dialog is closed first, so this retry dialog replaces it rather than
        // stacking on it.
        if (reConnectDialog?.isShowing == true)
            reConnectDialog!!.dismiss()
        if (reGetQuestionContentDialog?.isShowing != true) {
            reGetQuestionContentDialog = CptRetryDialog()
            val bundle = Bundle()
            bundle.putString("hint1Text", hint1Text)
            bundle.putString("hint2Text", hint2Text)
            reGetQuestionContentDialog!!.arguments = bundle
            // Ignores which button was pressed; any callback asks the presenter to fetch the
            // question content again.
            reGetQuestionContentDialog!!.listener = DialogUtil.CallBack { _, _ ->
                (presenter as CptMatchPresenter).getQuestionContent()
            }
            reGetQuestionContentDialog!!.show(supportFragmentManager)
        }
    }

    /**
     * Same pattern as the content retry, but cancelResId gives the cancel button an exit image and
     * the callback branches on the button.
     */
    override fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true)
            reConnectDialog?.dismiss()

        if (reSelectQuestionDialog?.isShowing != true) {
            reSelectQuestionDialog = CptRetryDialog()
            val bundle = Bundle()
            bundle.putString("hint1Text", hint1Text)
            bundle.putString("hint2Text", hint2Text)
            bundle.putInt("cancelResId", R.mipmap.btn_cpt_tuichu)
            reSelectQuestionDialog!!.arguments = bundle
            reSelectQuestionDialog!!.listener = DialogUtil.CallBack { which, _ ->
                if (which == 0)
                    AppManager.getAppManager().finishActivity(this)
                else
                    (this@CptMatchActivity.presenter as CptMatchPresenter).retryGetCompetitionQuestions()
            }
            reSelectQuestionDialog!!.show(supportFragmentManager)
        }
    }

    /**
     * Shows an error toast, posts the match start time on the event bus so that the match detail
     * refreshes, then closes this screen.
     */
    override fun onQueueUpFailure(matchStartTime: Long) {
        CustomToastUtil.showErrorToast("排队失败，请稍候再试")
        //刷新比赛详情
        EventBusUtil.sendMsg(EventMsg("KEY_EVENT_REFRESH_MATCH_DETAIL", matchStartTime))
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onQueueUpHttpFail(httpFailedMsg: String?) {
        CustomToastUtil.showErrorToast(httpFailedMsg)
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * Under 60 seconds the timer shows bare seconds at 146sp; otherwise it shows zero-padded
     * minutes and seconds at 86sp. For example, 125 gives "02'05" and 6000 gives "100'00", because
     * minutes are only padded below 10.
     */
    override fun onQueueUpCountdown(nextExerciseLeftSecs: Int) {
        //处理秒数动态变化 显示
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            if (nextExerciseLeftSecs < 60) 146.0f else 86.0f,
            resources.displayMetrics
        )
        // applyDimension has already converted sp to pixels, so the size is applied in PX to avoid
        // scaling it twice.
        findViewById<FontTextView>(id.tv_count_down_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        findViewById<FontTextView>(id.tv_count_down_time).text = if (nextExerciseLeftSecs < 60) {
            nextExerciseLeftSecs.toString()
        } else {
            val minutes = nextExerciseLeftSecs / 60
            val minStr = if (minutes < 10) "0$minutes" else minutes.toString()
            val seconds = nextExerciseLeftSecs % 60
            val secStr = if (seconds < 10) "0$seconds" else seconds.toString()
            "$minStr'$secStr"
        }
    }

    override fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?) {
        // A null sceneEndTime is passed on as 0L, and the screen closes after routing so it does
        // not stay behind the exercise.
        CptRouter.nextCptExercise(this, pkId, pattern, matchId, sceneEndTime ?: 0L)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun setEnableExit(enable: Boolean) {
        // enableExit starts false and is changed only through this method.
        this@CptMatchActivity.enableExit = enable
    }

    override fun onBackPressed() {
        // While exit is disabled the back press is consumed and nothing happens.
        if (enableExit) super.onBackPressed()
    }

    override fun onDestroy() {
        // Unlike onResume, the presenter is notified after super runs.
        super.onDestroy()
        (presenter as CptMatchPresenter).onDestroy()
    }

    /**
     * The screen is shown without the base activity's header view.
     */
    override fun isNeedHeadView(): Boolean = false

}
