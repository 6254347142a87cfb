/*
 * Runs the matchmaking screen for one competition round. It builds a CptMatchPresenter from the
 * intent extras, and the presenter then drives the screen through the ICptMatchView callbacks:
 * titles, status text, the queue countdown, the lights animation, opponent cards, the final
 * countdown images, the retry and reconnect dialogs, and finally routing to the exercise. initView
 * prepares the lights drawable and the scale animator before it calls the presenter's init. The
 * three dialog fields keep the current dialog of each kind, so a visible one is not shown a second
 * time. The back key does nothing until the presenter calls setEnableExit(true).
 */
package com.xh.abrustu.englishword.competition.view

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
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.englishword.competition.presenter.CptMatchPresenter
import com.xh.abrustu.englishword.competition.utils.CptRouter
import com.xh.abrustu.englishword.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.math.R
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.pk.PkUserBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.EventBusUtil
import com.xh.common.util.EventMsg
import com.xh.common.widget.FontTextView

import de.hdodenhof.circleimageview.CircleImageView

class CptMatchActivity : BaseActivity(),ICptMatchView{
    /**
     * Six frames picked by the presenter's countdown index, from 0 to 5; on5SecondsCountdown shows
     * the last frame, index 5, without the pulse animation.
     */
    private val countDownImages =
            intArrayOf(R.mipmap.img_pk_five_red, R.mipmap.img_pk_big_four_red, R.mipmap.img_pk_big_three_red
                    ,R.mipmap.img_pk_big_two_red, R.mipmap.img_pk_big_one_red,R.mipmap.img_pk_big_zero_red)

    /**
     * The dialog references are kept so each show method can check isShowing and avoid stacking
     * duplicate dialogs.
     */
    private var reConnectDialog: PkMatchReConnectDialog? = null
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    private var reSelectQuestionDialog: CptRetryDialog? = null
    private var anim: AnimationDrawable? = null
    private var animator: ValueAnimator? = null
    /**
     * Starts false; only setEnableExit changes it, and onBackPressed reads it.
     */
    private var enableExit = false
    override fun initPresenter(): CptMatchPresenter {
        return CptMatchPresenter(intent.extras)
    }

    override fun initView() {
        // The layout must give iv_lights an AnimationDrawable background, or this cast throws when
        // the view is set up.
        anim = findViewById<ImageView>(id.iv_lights).background as AnimationDrawable
        // Scales from 1 to 1.5 and back to 1 over 1000 ms; the OvershootInterpolator briefly
        // carries the value past the end before it settles.
        animator = ValueAnimator.ofFloat(1f, 1.5f,1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        // The same animated value is written to both axes, so the countdown image grows and
        // shrinks evenly.
        animator?.addUpdateListener { animation ->
            findViewById<ImageView>(id.iv_5_seconds_count_down).scaleX = animation.animatedValue as Float
            findViewById<ImageView>(id.iv_5_seconds_count_down).scaleY = animation.animatedValue as Float
        }

        // Builds whose incremental version string contains "P200" get an extra 25dp top margin on
        // the no-opponent hint; its params must be LinearLayout.LayoutParams for this cast to
        // work.
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            val params = findViewById<TextView>(id.tv_hint_no_opponent).layoutParams as LinearLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(com.xh.view.R.dimen.dp_25)
            findViewById<TextView>(id.tv_hint_no_opponent).layoutParams = params
        }

        (presenter as CptMatchPresenter).init()
    }

    override fun showOpponentInfo(competitionGameBean: CompetitionGameBean) {
        findViewById<RelativeLayout>(id.layout_cpt_match_info).visibility = View.VISIBLE
        // Once match info appears, the countdown block is anchored below it with no top margin,
        // and the circle background and status text are hidden to make room.
        val params = findViewById<FrameLayout>(id.layout_countdown).layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.BELOW,findViewById<RelativeLayout>(id.layout_cpt_match_info).id)
        params.topMargin = 0
        findViewById<FrameLayout>(id.layout_countdown).layoutParams = params
        findViewById<ImageView>(id.iv_circle_bg).visibility = View.INVISIBLE
        findViewById<TextView>(id.tv_status_text).visibility = View.GONE
        // A portrait is loaded only when its URL is non-empty; otherwise the view keeps the image
        // from the layout. The placeholder and error image are the same.
        if (!competitionGameBean.portraitUrl.isNullOrEmpty()){
            Glide.with(this).load(competitionGameBean.portraitUrl).placeholder(R.mipmap.img_pk_liansheng_four)
                    .error(R.mipmap.img_pk_liansheng_four)
                    .into(findViewById<CircleImageView>(id.iv_self_portrait))
        }
        findViewById<FontTextView>(id.tv_self_name).text = competitionGameBean.userName
        // The users are copied into a local list, so removing self does not change the bean's own
        // list.
        val users = ArrayList<PkUserBean>()
        competitionGameBean.users?.let { users.addAll(it)}
        if (users.isNotEmpty()) {
            // 从列表中去掉自己，剩下的即为对手
            var selfIndex: Int? = null
            // Keeps the last index whose userId matches. Example: users [A, self, B] gives
            // selfIndex 1, leaving [A, B] for the three-player layout. If no entry matches,
            // nothing is removed.
            users.forEachIndexed { index, pkUserBean ->
                if (pkUserBean.userId == competitionGameBean.userId) selfIndex = index
            }
            selfIndex?.let { users.removeAt(it) }
        }

        // No one is left after removing self, so a bye is shown: the hint appears, the opponent
        // portrait is hidden, and the name and school fields get the bye texts.
        if (users.isEmpty()) {
            findViewById<TextView>(id.tv_hint_no_opponent).visibility = View.VISIBLE
            findViewById<FrameLayout>(id.layout_opponent_portrait).visibility = View.GONE
            findViewById<FontTextView>(id.tv_opponent_name).text = "轮空比赛"
            findViewById<TextView>(id.tv_opponent_school).text = "所有选手匹配结束，未匹配到对手"
        } else {
            // One opponent fills the single layout, which is visible by default.
            if (users.size == 1) { // 单人对战
                val opponent = users[0]
                if (!opponent.portraitUrl.isNullOrEmpty()){
                    Glide.with(this).load(opponent.portraitUrl).placeholder(R.mipmap.img_pk_liansheng_four)
                            .error(R.mipmap.img_pk_liansheng_four)
                            .into(findViewById<CircleImageView>(id.iv_opponent_portrait))
                }
                findViewById<FontTextView>(id.tv_opponent_name).text = opponent.userName
                findViewById<TextView>(id.tv_opponent_school).text = opponent.schoolName
            } else if (users.size == 2) { // 3人对战
                findViewById<LinearLayout>(id.layout_opponent_single).visibility = View.GONE
                findViewById<LinearLayout>(id.layout_opponent_double).visibility = View.VISIBLE
                val opponent1 = users[0]
                if (!opponent1.portraitUrl.isNullOrEmpty()){
                    Glide.with(this).load(opponent1.portraitUrl).placeholder(R.mipmap.img_pk_liansheng_four)
                            .error(R.mipmap.img_pk_liansheng_four)
                            .into(findViewById<CircleImageView>(id.iv_double_opponent1_portrait))
                }
                findViewById<FontTextView>(id.tv_double_opponent1_name).text = opponent1.userName
                findViewById<TextView>(id.tv_double_opponent1_school).text = opponent1.schoolName
                val opponent2 = users[1]
                if (!opponent2.portraitUrl.isNullOrEmpty()){
                    Glide.with(this).load(opponent2.portraitUrl).placeholder(R.mipmap.img_pk_liansheng_four)
                            .error(R.mipmap.img_pk_liansheng_four)
                            .into(findViewById<CircleImageView>(id.iv_double_opponent2_portrait))
                }
                findViewById<FontTextView>(id.tv_double_opponent2_name).text = opponent2.userName
                findViewById<TextView>(id.tv_double_opponent2_school).text = opponent2.schoolName
            }
        }
    }

    /**
     * 显示标题：[轮次，轮次名称，比赛名称]
     */
    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        findViewById<FontTextView>(id.tv_competition_round).text = roundIndexText
        findViewById<FontTextView>(id.tv_round_name).text = roundName
        findViewById<FontTextView>(id.tv_competition_name).text = matchName
    }

    /**
     * Hides the queue countdown number while the status text announces that matching is about to
     * begin.
     */
    override fun setToMatchUI() {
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

    /**
     * The presenter is notified before super.onResume.
     */
    override fun onResume() {
        (presenter as CptMatchPresenter).onResume()
        super.onResume()
    }

    /**
     * Index 0 shows the countdown image and hides the queue number, which this countdown replaces.
     */
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            findViewById<ImageView>(id.iv_5_seconds_count_down).visibility = View.VISIBLE
            findViewById<FontTextView>(id.tv_count_down_time).visibility = View.INVISIBLE
        }

        // Every index except 5 restarts the pulse; a running animation is cancelled first so the
        // new one starts from scale 1.
        if (index != countDownImages.lastIndex) {
            animator?.run {
                if (isRunning) cancel()
            }
            animator?.start()
        }

        // An index of 6 or more leaves the image unchanged, but the check above still starts a
        // pulse for it.
        if (index < countDownImages.size){
            findViewById<ImageView>(id.iv_5_seconds_count_down).setImageResource(countDownImages[index])
        }
    }
    /**
     * 断网重连弹窗
     */
    override fun showReconnectDialog(badNetwork: Boolean) {
        // No reconnect dialog is shown while the content-retry dialog is open, or while another
        // reconnect dialog is already showing.
        if (reGetQuestionContentDialog?.isShowing == true) return
        if (reConnectDialog?.isShowing == true) return
        reConnectDialog = PkMatchReConnectDialog()
        val bundle = Bundle()
        bundle.putBoolean("badNetwork", badNetwork)
        reConnectDialog?.arguments = bundle
        reConnectDialog?.listener = (object : PkMatchReConnectDialog.OnReconnectListener {
            // Tapping reconnect hands control back to presenter.reConnect.
            override fun onReconnect() {
                (presenter as CptMatchPresenter).reConnect()
            }
        })
        reConnectDialog?.show(supportFragmentManager)
    }

    /**
     * 重新获取题目内容
     */
    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        // The retry dialogs take priority: an open reconnect dialog is closed first.
        if (reConnectDialog?.isShowing == true) reConnectDialog?.dismiss()
        if (reGetQuestionContentDialog?.isShowing == true) return
        reGetQuestionContentDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        reGetQuestionContentDialog?.arguments = bundle
        // Both callback arguments are ignored, so any button fetches the question content again.
        reGetQuestionContentDialog?.listener = DialogUtil.CallBack { _, _ ->
            (presenter as CptMatchPresenter).getQuestionContent()
        }
        reGetQuestionContentDialog?.show(supportFragmentManager)
    }

    /**
     * 重试选取题目
     */
    override fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String) {
        if (reConnectDialog?.isShowing == true) reConnectDialog?.dismiss()
        if (reSelectQuestionDialog?.isShowing == true) return
        reSelectQuestionDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        // Only this retry dialog sets a custom cancel button image.
        bundle.putInt("cancelResId", R.mipmap.btn_cpt_tuichu)
        reSelectQuestionDialog?.arguments = bundle
        reSelectQuestionDialog?.listener = DialogUtil.CallBack { btnTag, _ ->
            when (btnTag) {
                // Button tag 0 closes the screen; any other tag asks the presenter to fetch the
                // competition questions again.
                0 -> AppManager.getAppManager().finishActivity(this@CptMatchActivity)
                else -> (presenter as CptMatchPresenter).retryGetCompetitionQuestions()
            }
        }
        reSelectQuestionDialog?.show(supportFragmentManager)
    }

    /**
     * 排队失败：提示、通知刷新比赛详情并退出
     */
    override fun onQueueUpFailure(matchStartTime:Long) {
        CustomToastUtil.showErrorToast("排队失败，请稍候再试")
        // The event carries matchStartTime so the match detail screen can refresh before this
        // screen closes.
        EventBusUtil.sendMsg(EventMsg("KEY_EVENT_REFRESH_MATCH_DETAIL",matchStartTime))
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * 排队请求失败：提示错误信息并退出
     */
    override fun onQueueUpHttpFail(httpFailedMsg: String?) {
        CustomToastUtil.showErrorToast(httpFailedMsg)
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * Under 60 seconds, shows plain seconds at 146sp; from 60 up, shows mm'ss at 86sp. Example:
     * 125 gives minute 2 as "02" and second 5 as "05", so the text is "02'05". Times of 6000 or
     * more show three minute digits.
     */
    override fun onQueueUpCountdown(time: Int) {
        // The sp value is converted to pixels and then set with the PX unit, which matches setting
        // it in sp directly.
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP
                , (if (time < 60) 146 else 86).toFloat(), resources.displayMetrics)
        findViewById<FontTextView>(id.tv_count_down_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        findViewById<FontTextView>(id.tv_count_down_time).text = when {
            time < 60 -> "$time"
            else -> {
                val minute = time / 60
                val s = when {
                    minute < 10 -> "0$minute"
                    else -> "$minute"
                }
                val second = time % 60
                "$s'${when {
                    second < 10 -> "0$second"
                    else -> "$second"
                }}"
            }
        }
    }

    override fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?) {
        // A null sceneEndTime is passed on as 0L. The screen closes right after routing to the
        // exercise.
        CptRouter.nextCptExercise(this, pkId, pattern, matchId, sceneEndTime ?: 0L)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun setEnableExit(enable: Boolean) {
        enableExit = enable
    }

    /**
     * While enableExit is false, the back key is swallowed and nothing happens.
     */
    override fun onBackPressed() {
        if (enableExit){
            super.onBackPressed()
        }
    }

    /**
     * super.onDestroy runs first, and the presenter is told afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as CptMatchPresenter).onDestroy()
    }

    override fun getLayoutResId(): Int = R.layout.activity_cpt_match

    override fun isNeedHeadView(): Boolean = false

}
