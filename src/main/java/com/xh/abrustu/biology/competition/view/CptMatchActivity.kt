/*
 * Runs the matchmaking screen of a competition round, where a CptMatchPresenter drives the UI
 * through the ICptMatchView callbacks in this activity. initView prepares the lights animation and
 * the countdown pulse, then hands control to the presenter, which pushes titles, queue countdowns,
 * opponent info, the five-second countdown and error or retry dialogs back into the views. The
 * dialog fields are kept so that a dialog is not stacked on a copy of itself, and so that a
 * failure dialog can replace the reconnect dialog. enableExit, set by the presenter, decides
 * whether the back key works, and leaving the screen always goes through AppManager.
 */
package com.xh.abrustu.biology.competition.view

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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R
import com.xh.abrustu.math.R as MathR
import com.xh.view.R as ViewR
import com.xh.abrustu.biology.competition.presenter.CptMatchPresenter
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.biology.pk.view.PkMatchReConnectDialog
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

    private var reConnectDialog: PkMatchReConnectDialog? = null
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    private var reSelectQuestionDialog: CptRetryDialog? = null
    private var animator: ValueAnimator? = null
    private var anim: AnimationDrawable? = null

    override fun initPresenter(): CptMatchPresenter {
        return CptMatchPresenter(intent.extras)
    }

    override fun getLayoutResId(): Int {
        return MathR.layout.activity_cpt_match
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        // The background of iv_lights must be an AnimationDrawable, or this cast throws. The
        // lights are started and stopped later through startLightsAnim and stopLightsAnim.
        anim = (findViewById<View>(R.id.iv_lights) as ImageView).background as AnimationDrawable
        // The scale goes 1 → 1.5 → 1 over 1000 ms. The OvershootInterpolator pushes it past those
        // values before it settles, and the listener applies the same value to both axes so the
        // digit pulses evenly.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleX =
                it.animatedValue as Float
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleY =
                it.animatedValue as Float
        }
        // On builds whose incremental version string contains "P200", the no-opponent hint gets
        // the dp_25 top margin. On all other builds it keeps its layout margin.
        val model = Build.VERSION.INCREMENTAL
        if (model.contains("P200")) {
            val params: LinearLayout.LayoutParams =
                findViewById<TextView>(R.id.tv_hint_no_opponent).layoutParams as LinearLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(ViewR.dimen.dp_25)

            findViewById<TextView>(R.id.tv_hint_no_opponent).layoutParams = params
        }
        (presenter as CptMatchPresenter).init()
    }

    /**
     * Moves the countdown block under the info block with a zero top margin and hides the circle
     * and status text. It then shows the user's own avatar and name, and fills one or two opponent
     * slots from the users list once the user's own entry is taken out of it.
     */
    override fun showOpponentInfo(competitionGameBean: CompetitionGameBean) {
        findViewById<RelativeLayout>(R.id.layout_cpt_match_info).visibility = View.VISIBLE
        val params: RelativeLayout.LayoutParams =
            findViewById<FrameLayout>(R.id.layout_countdown).layoutParams as RelativeLayout.LayoutParams
        params.addRule(
            RelativeLayout.BELOW, findViewById<RelativeLayout>(R.id.layout_cpt_match_info).id
        )
        params.topMargin = 0
        findViewById<FrameLayout>(R.id.layout_countdown).layoutParams = params
        findViewById<ImageView>(R.id.iv_circle_bg).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_status_text).visibility = View.GONE
        //显示自己的头像用户信息
        if (!competitionGameBean.portraitUrl.isNullOrEmpty()) {
            Glide.with(this).load(competitionGameBean.portraitUrl)
                .placeholder(MathR.mipmap.img_pk_liansheng_chaoshen)
                .error(MathR.mipmap.img_pk_liansheng_chaoshen)
                .into(findViewById<CircleImageView>(R.id.iv_self_portrait))
        }
        findViewById<FontTextView>(R.id.tv_self_name).text = competitionGameBean.userName
        // The users are copied so that the removal below does not touch the bean's own list.
        val list = ArrayList<PkUserBean>()
        competitionGameBean.users?.let {
            list.addAll(it)
        }
        if (!list.isNullOrEmpty()) {
            // The loop keeps the last index whose userId matches, and only that entry is removed.
            // If the user's own id appears twice, one copy stays in the list.
            var removeIndex: Int? = null
            for ((index, userBean) in list.withIndex()) {
                if (userBean.userId == competitionGameBean.userId) {
                    removeIndex = index
                }
            }
            if (null != removeIndex) {
                list.removeAt(removeIndex)
            }
        }
        when {
            // The bye case hides the opponent avatar and shows the hint together with the bye
            // texts.
            list.isEmpty() -> {
                //显示轮空比赛，无对手
                findViewById<TextView>(R.id.tv_hint_no_opponent).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.layout_opponent_portrait).visibility = View.GONE
                findViewById<FontTextView>(R.id.tv_opponent_name).text = "轮空比赛"
                findViewById<TextView>(R.id.tv_opponent_school).text = "所有选手匹配结束，未匹配到对手"
            }
            list.size == 1 -> {
                //显示已匹配到的第一个对手信息
                val userBean = list[0]
                if (!userBean.portraitUrl.isNullOrEmpty()) {
                    Glide.with(this).load(userBean.portraitUrl)
                        .placeholder(MathR.mipmap.img_pk_liansheng_chaoshen)
                        .error(MathR.mipmap.img_pk_liansheng_chaoshen)
                        .into(findViewById<CircleImageView>(R.id.iv_opponent_portrait))
                }
                findViewById<FontTextView>(R.id.tv_opponent_name).text = userBean.userName
                findViewById<TextView>(R.id.tv_opponent_school).text = userBean.schoolName
            }
            // Two opponents swap the single layout for the double layout and fill both slots in
            // list order.
            list.size == 2 -> {
                //显示已匹配到的两个对手信息
                findViewById<LinearLayout>(R.id.layout_opponent_single).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_opponent_double).visibility = View.VISIBLE
                val userBean = list[0]
                if (!userBean.portraitUrl.isNullOrEmpty()) {
                    Glide.with(this).load(userBean.portraitUrl)
                        .placeholder(MathR.mipmap.img_pk_liansheng_chaoshen)
                        .error(MathR.mipmap.img_pk_liansheng_chaoshen)
                        .into(findViewById<CircleImageView>(R.id.iv_double_opponent1_portrait))
                }
                findViewById<FontTextView>(R.id.tv_double_opponent1_name).text = userBean.userName
                findViewById<TextView>(R.id.tv_double_opponent1_school).text = userBean.schoolName
                val userBean2 = list[1]
                if (!userBean2.portraitUrl.isNullOrEmpty()) {
                    Glide.with(this).load(userBean2.portraitUrl)
                        .placeholder(MathR.mipmap.img_pk_liansheng_chaoshen)
                        .error(MathR.mipmap.img_pk_liansheng_chaoshen)
                        .into(findViewById<CircleImageView>(R.id.iv_double_opponent2_portrait))
                }
                findViewById<FontTextView>(R.id.tv_double_opponent2_name).text = userBean2.userName
                findViewById<TextView>(R.id.tv_double_opponent2_school).text = userBean2.schoolName
            }
        }
    }

    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        findViewById<FontTextView>(R.id.tv_competition_round).text = roundIndexText
        findViewById<FontTextView>(R.id.tv_round_name).text = roundName
        findViewById<FontTextView>(R.id.tv_competition_name).text = matchName
    }

    /**
     * The queue countdown digits are hidden while the status text announces that matching is about
     * to start.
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

    /**
     * The presenter is told about the resume before the framework's onResume runs.
     */
    override fun onResume() {
        (presenter as CptMatchPresenter).onResume()
        super.onResume()
    }

    /**
     * There are six frames: index 0 shows five and index 5 shows zero, so the callback index
     * counts upward while the digit counts down.
     */
    private val countDownImages = intArrayOf(
        MathR.mipmap.img_pk_five_red,
        MathR.mipmap.img_pk_big_four_red,
        MathR.mipmap.img_pk_big_three_red,
        MathR.mipmap.img_pk_big_two_red,
        MathR.mipmap.img_pk_big_one_red,
        MathR.mipmap.img_pk_big_zero_red
    )

    /**
     * Index 0 swaps the text countdown for the image countdown. Every index except the last (5)
     * restarts the pulse, and a running pulse is cancelled first so that it starts again from
     * scale 1. So index 5 shows zero without a pulse, and any index of 6 or more leaves the image
     * unchanged.
     */
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_count_down_time).visibility = View.INVISIBLE
        }
        if (index != countDownImages.lastIndex) {
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            animator?.start()
        }
        if (index < countDownImages.size) {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).setImageResource(
                countDownImages[index]
            )
        }
    }

    /**
     * The call does nothing while a question-content retry dialog or a reconnect dialog is on
     * screen. Otherwise it builds a new dialog, passes badNetwork as an argument, and routes its
     * reconnect action to presenter.reConnect.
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
            override fun onReconnect() {
                (presenter as CptMatchPresenter).reConnect()
            }

        })
        reConnectDialog?.show(supportFragmentManager)
    }

    /**
     * Any reconnect dialog on screen is dismissed first so that the failure dialog replaces it.
     * The callback ignores which and positive, so any button calls getQuestionContent again.
     */
    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true) {
            //关闭重连中不做任何操作的dialog，显示失败提醒dialog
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
        reGetQuestionContentDialog?.listener = DialogUtil.CallBack { which, positive ->
            (presenter as CptMatchPresenter).getQuestionContent()
        }
        reGetQuestionContentDialog?.show(supportFragmentManager)
    }

    /**
     * This dialog also gets a cancel button image through cancelResId. In the callback, which == 0
     * closes the activity and any other value retries fetching the competition questions.
     */
    override fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true) {
            //关闭重连中不做任何操作的dialog，显示失败提醒dialog
            reConnectDialog?.dismiss()
        }
        if (reSelectQuestionDialog?.isShowing == true) {
            return
        }
        reSelectQuestionDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        bundle.putInt("cancelResId", MathR.mipmap.btn_cpt_tuichu)
        reSelectQuestionDialog?.arguments = bundle
        reSelectQuestionDialog?.listener = DialogUtil.CallBack { which, positive ->
            if (which == 0) {
                //取消按钮点击，退出
                AppManager.getAppManager().finishActivity(this)
            } else {
                //点击重试
                (presenter as CptMatchPresenter).retryGetCompetitionQuestions()
            }
        }
        reSelectQuestionDialog?.show(supportFragmentManager)
    }

    /**
     * An error toast is shown, and an event carrying matchStartTime is posted under
     * KEY_EVENT_REFRESH_MATCH_DETAIL before the screen closes.
     */
    override fun onQueueUpFailure(matchStartTime: Long) {
        CustomToastUtil.showErrorToast("排队失败，请稍候再试")
        //通知排队失败刷新页面
        EventBusUtil.sendMsg(EventMsg("KEY_EVENT_REFRESH_MATCH_DETAIL", matchStartTime))
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onQueueUpHttpFail(httpFailedMsg: String?) {
        CustomToastUtil.showErrorToast(httpFailedMsg)
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * Below 60 seconds the text shows plain seconds at 146sp. From 60 seconds up it shows
     * zero-padded minutes'seconds at 86sp. The sp value is turned into pixels here and then set as
     * a pixel size.
     */
    override fun onQueueUpCountdown(countdown: Int) {
        findViewById<FontTextView>(R.id.tv_count_down_time).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                if (countdown < 60) 146F else 86F,
                resources.displayMetrics
            )
        )
        // Worked example: 125 gives min = 2 and 125 % 60 = 5, so the text is 02'05. An input of
        // 600 gives 10'00, and 45 gives 45.
        findViewById<FontTextView>(R.id.tv_count_down_time).text = if (countdown < 60) {
            countdown.toString()
        } else {
            val min = countdown / 60
            "${if (min < 10) "0$min" else "$min"}'${
                if ((countdown % 60) < 10) {
                    "0${countdown % 60}"
                } else {
                    "${countdown % 60}"
                }
            }"
        }
    }

    override fun nextCptExercise(
        matchId: String?,
        pattern: Int,
        sceneEndTime: Long?,
        pkId: String?
    ) {
        // A null sceneEndTime is passed on as 0L. The router is called before this activity
        // finishes.
        CptRouter.nextCptExercise(this, pkId, pattern, matchId, sceneEndTime ?: 0L)
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * Starts as false, so the back key is ignored until the presenter calls setEnableExit(true).
     */
    private var enableExit = false

    override fun setEnableExit(enable: Boolean) {
        this.enableExit = enable
    }

    override fun onBackPressed() {
        if (enableExit) {
            super.onBackPressed()
        }
    }

    /**
     * The framework's onDestroy runs before the presenter is told.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as CptMatchPresenter).onDestroy()
    }
}
