/*
 * Drives the competition matching screen: the presenter, built from the intent extras, calls the
 * ICptMatchView methods here to run the queue countdown, the lights animation, the opponent
 * display, the five-step start countdown and the retry dialogs, and at the end it hands off to the
 * exercise screen. initView builds the lights animation and the scale animator before it calls
 * presenter.init(), so they already exist when the presenter's first callbacks arrive. The three
 * dialog fields hold the dialogs currently shown, which lets the methods below stop the same
 * dialog from stacking. The back key is ignored until the presenter calls setEnableExit(true).
 */
package com.xh.abrustu.physics.competition.view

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
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.competition.presenter.CptMatchPresenter
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.abrustu.physics.pk.view.PkMatchReConnectDialog
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.pk.CompetitionGameBean
import com.xh.common.pk.PkUserBean
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.EventBusUtil
import com.xh.common.util.EventMsg
import com.xh.view.R as ViewR

import kotlinx.android.synthetic.main.activity_cpt_match.*

class CptMatchActivity : BaseActivity(), ICptMatchView {

    // Taken from the iv_lights background in initView; until then it is null, and startLightsAnim
    // and stopLightsAnim do nothing.
    private var anim: AnimationDrawable? = null
    // Pulses the start countdown image from scale 1 to 1.5 and back to 1 over 1000 ms, with an
    // overshoot.
    private var animator: ValueAnimator? = null
    // One image per countdown step, indexed by the index passed to on5SecondsCountdown: 0 shows
    // five and 5 (lastIndex) shows zero.
    private val countDownImages = intArrayOf(R.mipmap.img_pk_five_red, R.mipmap
        .img_pk_big_four_red, R.mipmap.img_pk_big_three_red, R.mipmap
        .img_pk_big_two_red, R.mipmap.img_pk_big_one_red, R.mipmap.img_pk_big_zero_red)
    // Read by onBackPressed; it stays false until the presenter enables it.
    private var enableExit = false

    // Kept so a reconnect request is not shown twice and so the retry dialogs can dismiss it.
    private var reConnectDialog: PkMatchReConnectDialog? = null
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    private var reSelectQuestionDialog: CptRetryDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_match
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): CptMatchPresenter {
        // The presenter reads its match parameters from this activity's intent extras.
        return CptMatchPresenter(intent.extras)
    }

    override fun initView() {
        // The layout must give iv_lights an AnimationDrawable background, or this cast throws.
        anim = iv_lights.background as AnimationDrawable
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        // The same animated value goes to both axes, so the image grows evenly around its pivot.
        animator?.addUpdateListener {
            iv_5_seconds_count_down.scaleX = it.animatedValue as Float
            iv_5_seconds_count_down.scaleY = it.animatedValue as Float
        }
        // Matched by substring, so any incremental build string that contains P200 gets the larger
        // top margin.
        if (Build.VERSION.INCREMENTAL.contains("P200")) {
            // P200 版本的设备上调整顶部间距
            val layoutParams = tv_hint_no_opponent.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(ViewR.dimen.dp_25)
            tv_hint_no_opponent.layoutParams = layoutParams
        }
        (presenter as CptMatchPresenter).init()
    }

    /**
     * @Describe 显示对手信息
     */
    override fun showOpponentInfo(competitionGameBean: CompetitionGameBean) {
        // Shows the match info panel and then anchors the countdown layout below it, with the top
        // margin reset to 0.
        layout_cpt_match_info.visibility = View.VISIBLE
        // 倒计时布局移到比赛信息下方
        val layoutParams = layout_countdown.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.BELOW, layout_cpt_match_info.id)
        layoutParams.topMargin = 0
        layout_countdown.layoutParams = layoutParams
        // INVISIBLE keeps the circle's space in the layout, while the status text is removed from
        // the layout.
        iv_circle_bg.visibility = View.INVISIBLE
        tv_status_text.visibility = View.GONE
        // Portraits load only for a non-empty URL, and Glide shows img_pk_kong while loading and
        // on error.
        if (!competitionGameBean.portraitUrl.isNullOrEmpty()) {
            Glide.with(this).load(competitionGameBean.portraitUrl).placeholder(R.mipmap.img_pk_kong)
                .error(R.mipmap.img_pk_kong).into(iv_self_portrait)
        }

        tv_self_name.text = competitionGameBean.userName

        // A fresh list is filled, so removing self does not change competitionGameBean.users.
        val opponents = mutableListOf<PkUserBean>()
        competitionGameBean.users?.let {
            opponents.addAll(it)
        }

        if (opponents.isNotEmpty()) {
            // 去掉自己（取最后一个匹配的位置）
            var selfIndex: Int? = null
            // The loop does not break, so selfIndex ends at the last entry with the user's own id.
            // For example, users [A, self] gives selfIndex 1 and leaves opponents as [A].
            opponents.forEachIndexed { index, pkUserBean ->
                if (pkUserBean.userId == competitionGameBean.userId) {
                    selfIndex = index
                }
            }
            selfIndex?.let { opponents.removeAt(it) }
        }

        // With no opponent left, the screen shows a bye: the portrait is hidden and fixed texts
        // are shown.
        if (opponents.isEmpty()) {
            tv_hint_no_opponent.visibility = View.VISIBLE
            layout_opponent_portrait.visibility = View.GONE
            tv_opponent_name.text = "轮空比赛"
            tv_opponent_school.text = "所有选手匹配结束，未匹配到对手"
        } else if (opponents.size == 1) {
            // A single opponent fills the default single layout, which stays visible.
            val opponent = opponents[0]
            if (!opponent.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(opponent.portraitUrl).placeholder(R.mipmap
                    .img_pk_kong).error(R.mipmap.img_pk_kong).into(iv_opponent_portrait)
            }
            tv_opponent_name.text = opponent.userName
            tv_opponent_school.text = opponent.schoolName
        } else if (opponents.size == 2) {

            // Two opponents swap the single layout for the double one. Only list sizes 0, 1 and 2
            // update any opponent views.
            layout_opponent_single.visibility = View.GONE
            layout_opponent_double.visibility = View.VISIBLE

            val opponent1 = opponents[0]
            if (!opponent1.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(opponent1.portraitUrl).placeholder(R.mipmap
                    .img_pk_kong).error(R.mipmap.img_pk_kong).into(iv_double_opponent1_portrait)
            }
            tv_double_opponent1_name.text = opponent1.userName
            tv_double_opponent1_school.text = opponent1.schoolName

            val opponent2 = opponents[1]
            if (!opponent2.portraitUrl.isNullOrEmpty()) {
                Glide.with(this).load(opponent2.portraitUrl).placeholder(R.mipmap
                    .img_pk_kong).error(R.mipmap.img_pk_kong).into(iv_double_opponent2_portrait)
            }
            tv_double_opponent2_name.text = opponent2.userName
            tv_double_opponent2_school.text = opponent2.schoolName
        }
    }

    /**
     * @Describe 设置标题
     */
    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        tv_competition_round.text = roundIndexText
        tv_round_name.text = roundName
        tv_competition_name.text = matchName
    }

    /**
     * @Describe 匹配成功,等待比赛进行时的UI
     */
    override fun setToMatchUI() {
        // Hides the queue number, but keeps its space, once a match is found.
        tv_status_text.text = "匹配即将开始"
        tv_count_down_time.visibility = View.INVISIBLE
    }

    /**
     * @Describe 设置状态文案
     */
    override fun setStatusText(statusText: String) {
        tv_status_text.text = statusText
    }

    /**
     * @Describe 开始灯光动画
     */
    override fun startLightsAnim() {
        anim?.start()
    }

    /**
     * @Describe 停止灯光动画
     */
    override fun stopLightsAnim() {
        anim?.stop()
    }

    override fun onResume() {
        (presenter as CptMatchPresenter).onResume()
        super.onResume()
    }

    /**
     * @Describe 开始比赛5秒倒计时
     */
    override fun on5SecondsCountdown(index: Int) {
        // Step 0 replaces the queue number with the countdown image.
        if (index == 0) {
            iv_5_seconds_count_down.visibility = View.VISIBLE
            tv_count_down_time.visibility = View.INVISIBLE
        }
        // Every step except the last (zero) restarts the pulse. A running pulse is cancelled
        // first, so each step plays a full pulse from scale 1.
        if (index != countDownImages.lastIndex) {
            animator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
            animator?.start()
        }
        // An index past the last image changes no image, yet it still starts a pulse, because it
        // differs from lastIndex.
        if (index < countDownImages.size) {
            iv_5_seconds_count_down.setImageResource(countDownImages[index])
        }
    }

    /**
     * @Describe 显示重连Dialog
     */
    override fun showReconnectDialog(badNetwork: Boolean) {
        // A showing question content retry dialog blocks the reconnect dialog, so the two are
        // never stacked.
        reGetQuestionContentDialog?.let {
            if (it.isShowing) {
                return
            }
        }

        // While one reconnect dialog is showing, later requests are dropped. Otherwise a new
        // dialog is built, with the badNetwork flag passed in its arguments.
        reConnectDialog?.let {
            if (it.isShowing) {
                return@showReconnectDialog
            }
        }
        reConnectDialog = PkMatchReConnectDialog()
        val bundle = Bundle()
        bundle.putBoolean("badNetwork", badNetwork)
        reConnectDialog?.arguments = bundle
        reConnectDialog?.listener = (object : PkMatchReConnectDialog.OnReconnectListener {
            // The dialog's reconnect action asks the presenter to reconnect.
            override fun onReconnect() {
                (presenter as CptMatchPresenter).reConnect()
            }
        })
        reConnectDialog?.show(supportFragmentManager)
    }

    /**
     * @Describe 重新获取题目内容弹窗
     */
    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        // The retry dialogs replace a showing reconnect dialog rather than appearing on top of it.
        reConnectDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        reGetQuestionContentDialog?.let {
            if (it.isShowing) {
                return@showReGetQuestionContentDialog
            }
        }
        reGetQuestionContentDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        reGetQuestionContentDialog?.arguments = bundle
        // Every button position asks the presenter to fetch the question content again.
        reGetQuestionContentDialog?.listener = DialogUtil.CallBack { position, dialog ->
            (presenter as CptMatchPresenter).getQuestionContent()
        }
        reGetQuestionContentDialog?.show(supportFragmentManager)
    }

    /**
     * @Describe 重新获取对阵进行弹窗
     */
    override fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String) {
        reConnectDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        reSelectQuestionDialog?.let {
            if (it.isShowing) {
                return@showReSelectQuestionDialog
            }
        }
        reSelectQuestionDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        // Gives the cancel button an exit image. In the callback, position 0 closes this activity
        // and any other position asks the presenter to reload the competition questions.
        bundle.putInt("cancelResId", R.mipmap.btn_cpt_tuichu)
        reSelectQuestionDialog?.arguments = bundle
        reSelectQuestionDialog?.listener = DialogUtil.CallBack { position, dialog ->
            if (position == 0) {
                AppManager.getAppManager().finishActivity(this)
            } else {
                (presenter as CptMatchPresenter).retryGetCompetitionQuestions()
            }
        }
        reSelectQuestionDialog?.show(supportFragmentManager)
    }

    /**
     * @Describe 排队失败
     */
    override fun onQueueUpFailure(matchStartTime: Long) {
        CustomToastUtil.showErrorToast("排队失败，请稍候再试")
        // 通知刷新比赛详情
        EventBusUtil.sendMsg(EventMsg("KEY_EVENT_REFRESH_MATCH_DETAIL", matchStartTime))
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * @Describe 排队失败,http请求本身失败
     */
    override fun onQueueUpHttpFail(httpFailedMsg: String?) {
        CustomToastUtil.showErrorToast(httpFailedMsg)
        AppManager.getAppManager().finishActivity(this)
    }


    /**
     * @Describe 排队倒计时
     */
    override fun onQueueUpCountdown(second: Int) {
        // Text size in sp, converted to px with the display metrics: 146 below a minute and 86 for
        // the minute'second form.
        val resource = if (second < 60) 146f else 86f
        tv_count_down_time.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, resource, resources.displayMetrics)
        )
        tv_count_down_time.text = if (second < 60) {
            second.toString()
        } else {
            // Both parts are padded to two digits, so 125 seconds gives minute 2 and second1 5,
            // shown as 02'05, while 59 seconds shows as 59.
            val minute = second / 60
            val sb = StringBuilder()
            if (minute < 10) sb.append("0").append(minute) else sb.append(minute)
            sb.append("'")
            val second1 = second % 60
            if (second1 < 10) sb.append("0").append(second1) else sb.append(second1)
            sb
        }
    }

    /**
     * @Describe 去做新的对战题目的活动
     */
    override fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?) {
        // A null sceneEndTime is passed as 0L. The router takes pkId before pattern and matchId,
        // unlike this method's parameter order.
        CptRouter.nextCptExercise(this,pkId,pattern,matchId,sceneEndTime?:0L)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun setEnableExit(enable: Boolean) {
        enableExit = enable
    }

    override fun onBackPressed() {
        // While exit is disabled, the back key does nothing.
        if (enableExit) {
            super.onBackPressed()
        }
    }

    /**
     * @Describe 退出
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter as CptMatchPresenter).onDestroy()
    }

}
