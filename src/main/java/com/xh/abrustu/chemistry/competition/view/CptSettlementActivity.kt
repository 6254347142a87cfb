/*
 * Runs the settlement screen shown after a competition round, as the view half of a presenter.
 * initView builds the lights and scale animations, wires pull-to-refresh to re-request promotion
 * rank data, and then calls the presenter's init. From then on the presenter drives the screen
 * through the callbacks below: titles, status, countdowns, retry dialogs and navigation. A round
 * ends either by routing to another screen and finishing this one, or by adding a promotion list
 * fragment over the layout. Back presses are ignored until enableExit is set.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.common.util.DialogUtil
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator

import com.xh.abrustu.chemistry.competition.presenter.CptSettlementPresenter
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chemistry.pk.view.CptReConnectDialog
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.CustomToastUtil

import kotlinx.android.synthetic.main.activity_cpt_settlement.*

/**
 * PK结算activity
 */
class CptSettlementActivity : BaseActivity(), ICptSettlementView {

    // anim is the frame animation on the lights background; it is started and stopped only on the
    // presenter's request.
    private var anim: AnimationDrawable? = null
    // animator pulses the scale of the five-second countdown image.
    private var animator: ValueAnimator? = null

    // Gates onBackPressed; only onPromotionListFragmentDataLoadFinish sets it to true.
    private var enableExit: Boolean = false
    // Kept so that a second request while the dialog is still showing returns early instead of
    // stacking another dialog.
    private var reConnectDialog: CptReConnectDialog? = null

    private var reGetQuestionContentDialog: CptRetryDialog? = null

    // Six frames indexed by on5SecondsCountdown; index 0 shows five and index 5, the lastIndex,
    // shows zero.
    private val countDownImages = intArrayOf(R.mipmap.img_pk_five_red, R.mipmap.img_pk_big_four_red,
            R.mipmap.img_pk_big_three_red, R.mipmap.img_pk_big_two_red,
            R.mipmap.img_pk_big_one_red, R.mipmap.img_pk_big_zero_red)

    override fun initPresenter(): CptSettlementPresenter {
        return CptSettlementPresenter(intent.extras)
    }

    override fun initView() {
        //闪光动画
        anim = iv_lights.background as AnimationDrawable
        // Scale goes 1, then 1.5, then back to 1 over one second; the overshoot interpolator
        // briefly pushes past those values.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            iv_5_seconds_count_down.scaleX = it.animatedValue as Float
            iv_5_seconds_count_down.scaleY = it.animatedValue as Float
        }
        //初始化下拉刷新
        refresh_layout_activity_settlement.setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        // Pull-to-refresh starts disabled and is only turned on through enableRefresh.
        refresh_layout_activity_settlement.isEnabled = false
        refresh_layout_activity_settlement.setOnRefreshListener {
            (presenter as CptSettlementPresenter).requestPromotionRankData(false)
        }

        //初始化
        (presenter as CptSettlementPresenter).init()
    }

    // The presenter is notified before the base class's onResume runs.
    override fun onResume() {
        (presenter as CptSettlementPresenter).onResume()
        super.onResume()
    }

    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        tv_competition_round.text = roundIndexText
        tv_round_name.text = roundName
        tv_competition_name.text = matchName
    }


    override fun startLightsAnim() {
        anim?.start()
    }

    override fun stopLightsAnim() {
        anim?.stop()
    }

    override fun setStatusText(statusText: String, textColorResId: Int) {
        tv_status_text.text = statusText
        tv_status_text.setTextColor(resources.getColor(textColorResId))
    }

    override fun setOvertimeVisibility(overtime: Boolean) {
        iv_overtime.visibility = if (overtime) View.VISIBLE else View.INVISIBLE
    }

    override fun enableRefresh(enable: Boolean) {
        refresh_layout_activity_settlement.isEnabled = enable
    }

    // Clears both the progress indicator and the refresh spinner, whichever one the request
    // started.
    override fun onRequestFinish() {
        hideProgress()
        refresh_layout_activity_settlement.isRefreshing = false
    }

    override fun onCountdown(secondsRemain: Int) {
        // Under 60 seconds the raw number is shown at 146sp; otherwise minutes and seconds are
        // zero-padded and joined by an apostrophe at 86sp. For example, 125 gives minute 2 and
        // second 5, shown as 02'05.
        val ts = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                if (secondsRemain < 60) 146f else 86f,
                resources.displayMetrics)
        tv_count_down_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts)
        tv_count_down_time.text = if (secondsRemain < 60) secondsRemain.toString()
        else {
            val minute = secondsRemain / 60
            val m = if (minute < 10) "0$minute" else minute.toString()
            val second = secondsRemain % 60
            val s = if (second < 10) "0$second" else second.toString()
            "$m'$s"
        }
    }

    // Index 0 swaps the text timer for the image view. Every index except the last pulses the
    // image, and an index past the array end still pulses but leaves the image unchanged.
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            iv_5_seconds_count_down.visibility = View.VISIBLE
            tv_count_down_time.visibility = View.INVISIBLE
        }
        if (index != countDownImages.lastIndex) {
            animator?.start()
        }
        if (index < countDownImages.size) {
            iv_5_seconds_count_down.setImageResource(countDownImages[index])
        }
    }

    // whenRequestRankData picks what the reconnect button retries: the rank data request, passing
    // true, or the presenter's reConnect.
    override fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean) {
        if (reConnectDialog?.isShowing == true) {
            return
        }
        reConnectDialog = CptReConnectDialog()
        val bundle = Bundle()
        bundle.putBoolean("badNetwork", badNetwork)
        reConnectDialog?.arguments = bundle
        reConnectDialog?.listener = (object : CptReConnectDialog.OnReconnectListener {
            override fun onReconnect() {
                if (whenRequestRankData) {
                    (presenter as CptSettlementPresenter).requestPromotionRankData(true)
                } else {
                    (presenter as CptSettlementPresenter).reConnect()
                }
            }
        })
        reConnectDialog?.show(supportFragmentManager)
    }

    // On confirm the dialog asks the presenter to fetch the question content again.
    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        if (reGetQuestionContentDialog?.isShowing == true) {
            return
        }
        reGetQuestionContentDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        reGetQuestionContentDialog?.arguments = bundle
        reGetQuestionContentDialog?.listener = DialogUtil.CallBack { _, _ ->
            (presenter as CptSettlementPresenter).getQuestionContent()
        }
        reGetQuestionContentDialog?.show(supportFragmentManager)
    }

    override fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long,
                                 pkId: String) {
        // Always routes with the PATTERN_ROB pattern, then finishes this activity.
        CptRouter.nextCptExercise(this, pkId, TdConfig.PATTERN_ROB, matchId, sceneEndTime)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?) {
        // All three values must be non-null; otherwise an error toast is shown and the screen
        // stays open.
        if (matchId != null && roundNum != null && pattern != null) {
            CptRouter.nextMatchRank(this, matchId, roundNum, pattern)
            AppManager.getAppManager().finishActivity(this)
        }else{
            CustomToastUtil.showErrorToast("参数异常，无法启动赛事榜单")
        }
    }

    override fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse) {
        // The fragment is added to layout_container with commitAllowingStateLoss, so a commit
        // after the state has been saved does not throw. A null roundNum is stored as 0.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = CptPromoteListFragment()
        val bundle = Bundle()
        bundle.putString("matchId", matchId)
        bundle.putInt("roundNum", roundNum ?: 0)
        fragment.setInitData(data)
        fragment.arguments = bundle
        transaction.add(com.xh.view.R.id.layout_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    // Allows back to exit and removes the refresh layout from layout_container, leaving any added
    // list fragment in place.
    fun onPromotionListFragmentDataLoadFinish() {
        enableExit = true
        layout_container.removeView(refresh_layout_activity_settlement)
    }

    // Same as showPromotionList but also passes the scene number, with a null scene number
    // defaulting to 0.
    override fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?,
                                           matchRankResponseList: MutableList<MatchRankResponse>) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = CptWeedPromoteListFragment()
        val bundle = Bundle()
        bundle.putString("matchId", matchId)
        bundle.putInt("roundNum", roundNum ?: 0)
        bundle.putInt("nowScene", sceneNum ?: 0)
        fragment.setInitData(matchRankResponseList)
        fragment.arguments = bundle
        transaction.add(com.xh.view.R.id.layout_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    // Back is swallowed until enableExit becomes true.
    override fun onBackPressed() {
        if (enableExit)
            super.onBackPressed()
    }

    // The presenter is torn down before the base class's onDestroy runs.
    override fun onDestroy() {
        (presenter as CptSettlementPresenter).onDestroy()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_settlement
    }

    // This screen draws its own titles, so the base class header view is turned off.
    override fun isNeedHeadView(): Boolean {
        return false
    }
}
