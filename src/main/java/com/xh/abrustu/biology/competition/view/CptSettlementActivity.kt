/*
 * Acts as the settlement screen's view for CptSettlementPresenter, which is built from the intent
 * extras and driven from initView, onResume and onDestroy. The presenter calls back into this
 * activity to set titles and status, tick a main countdown and a final image-based countdown, and
 * show retry dialogs that route the user's choice back into it. It ends by opening the next
 * exercise or the match rank screen and finishing this activity, or by adding a promotion list
 * fragment over the refresh layout. Back presses are swallowed until
 * onPromotionListFragmentDataLoadFinish sets enableExit.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.common.util.DialogUtil
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.OvershootInterpolator

import com.xh.abrustu.biology.competition.presenter.CptSettlementPresenter
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.biology.pk.view.CptReConnectDialog
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.CustomToastUtil
import kotlinx.android.synthetic.main.activity_cpt_settlement.*

/**
 * 结算界面
 */
class CptSettlementActivity : BaseActivity(), ICptSettlementView {

    // Kept so showReconnectDialog can tell whether a reconnect dialog is already on screen and
    // avoid stacking a second one.
    private var reConnectDialog: CptReConnectDialog? = null

    // Kept for the same duplicate guard in showReGetQuestionContentDialog.
    private var reGetQuestionContentDialog: CptRetryDialog? = null

    // Scale pulse for the final countdown image; created in initView and restarted by
    // on5SecondsCountdown.
    private var animator: ValueAnimator? = null

    // Six frames indexed by on5SecondsCountdown's index, 0 through 5; index 5 is the last one.
    private val countDownImages = intArrayOf(
            R.mipmap.img_pk_five_red, R.mipmap.img_pk_big_four_red, R.mipmap.img_pk_big_three_red,
            R.mipmap.img_pk_big_two_red, R.mipmap.img_pk_big_one_red, R.mipmap.img_pk_big_zero_red)

    override fun initPresenter(): CptSettlementPresenter {
        return CptSettlementPresenter(intent.extras)
    }

    override fun initView() {
        // The layout must give iv_lights an AnimationDrawable background, or this cast throws;
        // until it runs, startLightsAnim and stopLightsAnim do nothing.
        anim = iv_lights.background as AnimationDrawable
        // Scale goes 1 to 1.5 and back to 1 in one second, and the overshoot interpolator briefly
        // pushes past those values, so the image swells once per tick.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000).apply {
            interpolator = OvershootInterpolator()
        }
        animator?.addUpdateListener {
            iv_5_seconds_count_down.scaleX = it.animatedValue as Float
            iv_5_seconds_count_down.scaleY = it.animatedValue as Float
        }
        //swipe下拉刷新设置
        refresh_layout_activity_settlement.setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        // Pull-to-refresh starts off; the presenter turns it on through enableRefresh, and a pull
        // asks it for rank data with false.
        refresh_layout_activity_settlement.isEnabled = false
        refresh_layout_activity_settlement.setOnRefreshListener {
            (presenter as CptSettlementPresenter).requestPromotionRankData(false)
        }
        (presenter as CptSettlementPresenter).init()
    }

    // The presenter is told before the superclass resumes.
    override fun onResume() {
        (presenter as CptSettlementPresenter).onResume()
        super.onResume()
    }

    private var anim: AnimationDrawable? = null

    private var enableExit = false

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

    override fun getLayoutResId() = R.layout.activity_cpt_settlement

    override fun setStatusText(statusText: String, textColorResId: Int) {
        tv_status_text.text = statusText
        tv_status_text.setTextColor(resources.getColor(textColorResId))
    }

    override fun setOvertimeVisibility(overtime: Boolean) {
        iv_overtime.visibility = if (overtime) VISIBLE else INVISIBLE
    }

    override fun enableRefresh(enable: Boolean) {
        refresh_layout_activity_settlement.isEnabled = enable
    }

    // Clears both the progress indicator and the pull-to-refresh spinner, whichever one was
    // showing.
    override fun onRequestFinish() {
        hideProgress()
        refresh_layout_activity_settlement.isRefreshing = false
    }

    override fun onCountdown(secondsRemain: Int) {
        // Under 60 seconds the value is drawn at 146sp, otherwise at 86sp; the sp size is
        // converted to pixels because setTextSize is given COMPLEX_UNIT_PX.
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, if (secondsRemain < 60) 146F else 86F, resources.displayMetrics)
        tv_count_down_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv_count_down_time.text = if (secondsRemain < 60) {
            "$secondsRemain"
        } else {
            // Example: 125 seconds gives m = 2 and s = 5, shown as "02'05"; 59 seconds is shown as
            // "59".
            val m = secondsRemain / 60
            val s = secondsRemain % 60
            // Pads to two digits; 100 minutes or more prints all digits unpadded.
            val ms = if (m < 10) {
                "0$m"
            } else {
                "$m"
            }
            val ss = if (s < 10) {
                "0$s"
            } else {
                "$s"
            }
            "$ms'$ss"
        }
    }

    override fun on5SecondsCountdown(index: Int) {
        // The first tick swaps the numeric countdown for the image countdown.
        if (index == 0) {
            iv_5_seconds_count_down.visibility = VISIBLE
            tv_count_down_time.visibility = INVISIBLE
        }
        // Every frame except the last gets the scale pulse.
        if (index != countDownImages.lastIndex) {
            animator?.start()
        }
        // Indexes past the array change no image, so the last frame stays on screen.
        if (index < countDownImages.size) {
            iv_5_seconds_count_down.setImageResource(countDownImages[index])
        }
    }

    override fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean) {
        // A null dialog counts as not showing, so a new dialog is created on the first call and
        // after any earlier one is gone.
        if (reConnectDialog?.isShowing != true) {
            reConnectDialog = CptReConnectDialog()
            val bundle = Bundle().apply {
                putBoolean("badNetwork", badNetwork)
            }
            reConnectDialog?.arguments = bundle
            reConnectDialog?.setListener(object : CptReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    // The flag chosen by the presenter decides what a retry does: re-request the
                    // rank data (with true) or reconnect.
                    if (whenRequestRankData) {
                        (presenter as CptSettlementPresenter).requestPromotionRankData(true)
                    } else {
                        (presenter as CptSettlementPresenter).reConnect()
                    }
                }
            })
            reConnectDialog?.show(supportFragmentManager)
        }
    }

    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        // Same guard: a new retry dialog is built only when none is showing.
        if (reGetQuestionContentDialog?.isShowing != true) {
            reGetQuestionContentDialog = CptRetryDialog()
            val bundle = Bundle().apply {
                putString("hint1Text", hint1Text)
                putString("hint2Text", hint2Text)
            }
            reGetQuestionContentDialog?.arguments = bundle
            // Whatever the dialog reports, both callback arguments are ignored and the question
            // content is requested again.
            reGetQuestionContentDialog?.listener = DialogUtil.CallBack { _, _ ->
                (presenter as CptSettlementPresenter).getQuestionContent()
            }
            reGetQuestionContentDialog?.show(supportFragmentManager)
        }
    }

    override fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long, pkId: String) {
        // Always opens the next exercise in the TdConfig.PATTERN_ROB pattern, then finishes this
        // screen.
        CptRouter.nextCptExercise(this, pkId, TdConfig.PATTERN_ROB, matchId, sceneEndTime)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?) {
        // All three values must be non-null; otherwise an error toast is shown and the user stays
        // here.
        if (matchId != null && roundNum != null && pattern != null) {
            CptRouter.nextMatchRank(this, matchId, roundNum, pattern)
            AppManager.getAppManager().finishActivity(this)
        } else {
            CustomToastUtil.showErrorToast("参数异常，无法启动赛事榜单")
        }
    }

    override fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse) {
        val transaction = supportFragmentManager.beginTransaction()
        val promotionListFragment = CptPromoteListFragment()
        val bundle = Bundle()
        bundle.putString("matchId", matchId)
        // A null round number is stored as 0.
        bundle.putInt("roundNum", roundNum ?: 0)
        promotionListFragment.setInitData(data)
        promotionListFragment.arguments = bundle
        transaction.add(com.xh.view.R.id.layout_container, promotionListFragment)
        // Allowing state loss keeps the commit from throwing if the activity's state was already
        // saved.
        transaction.commitAllowingStateLoss()
    }

    fun onPromotionListFragmentDataLoadFinish() {
        // Back presses start working, and removing the refresh layout leaves the fragment alone in
        // the container.
        enableExit = true
        layout_container.removeView(refresh_layout_activity_settlement)
    }

    override fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: List<MatchRankResponse>) {
        val transaction = supportFragmentManager.beginTransaction()
        val weedPromotionListFragment = CptWeedPromoteListFragment()
        val bundle = Bundle()
        bundle.putString("matchId", matchId)
        bundle.putInt("roundNum", roundNum ?: 0)
        // The knockout list also gets the current scene, defaulting to 0.
        bundle.putInt("nowScene", sceneNum ?: 0)
        weedPromotionListFragment.setInitData(matchRankResponseList)
        weedPromotionListFragment.arguments = bundle
        transaction.add(com.xh.view.R.id.layout_container, weedPromotionListFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Back presses do nothing until enableExit is true.
        if (enableExit) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        (presenter as CptSettlementPresenter).onDestroy()
        super.onDestroy()
    }

    override fun isNeedHeadView(): Boolean {
        // This screen draws its own header, so the base header view is turned off.
        return false
    }
}
