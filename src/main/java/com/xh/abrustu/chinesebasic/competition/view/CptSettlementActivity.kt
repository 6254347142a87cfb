/*
 * Shows the settlement screen after a competition round, as the view that CptSettlementPresenter
 * drives through the ICptSettlementView callbacks. initPresenter builds the presenter from the
 * intent extras, and initView calls its init only after the animations and the refresh layout are
 * wired. The presenter then pushes titles, status, countdown ticks and retry dialogs, and finally
 * either opens the next exercise or rank screen or adds a promotion list fragment into
 * layout_container. Back presses are ignored until that fragment calls
 * onPromotionListFragmentDataLoadFinish, which also removes the scrolling refresh layout.
 */
package com.xh.abrustu.chinesebasic.competition.view

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator

import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.presenter.CptSettlementPresenter
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.chinesebasic.pk.view.CptReConnectDialog
import com.xh.abrustu.chinese.competition.view.CptRetryDialog
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.DialogUtil
import kotlinx.android.synthetic.main.activity_cpt_settlement.*

/**
 * 说明：赛事结算页面
 */
class CptSettlementActivity : BaseActivity(), ICptSettlementView {
    /**
     * 5秒开始倒计时区域图片
     */
    private val countDownImages = intArrayOf(
        R.mipmap.img_pk_five_red,
        R.mipmap.img_pk_big_four_red,
        R.mipmap.img_pk_big_three_red,
        R.mipmap.img_pk_big_two_red,
        R.mipmap.img_pk_big_one_red,
        R.mipmap.img_pk_big_zero_red
    )

    //5秒开始倒计时区域灯光动画
    private var anim: AnimationDrawable? = null

    //5秒开始倒计时区域变化动画
    private var animator: ValueAnimator? = null

    //重连弹窗
    private var reConnectDialog: CptReConnectDialog? = null

    //重新获取题目内容弹窗
    private var reGetQuestionContentDialog: CptRetryDialog? = null

    //晋级列表加载完成前不能退出
    private var enableExit: Boolean = false

    override fun initPresenter(): CptSettlementPresenter {
        // Intent.getExtras returns null when the intent carries no extras, so the presenter may
        // receive null.
        return CptSettlementPresenter(intent.extras)
    }

    override fun initView() {
        // The cast requires iv_lights to have an animation-list background, otherwise it throws
        // ClassCastException.
        anim = iv_lights.background as AnimationDrawable
        // One pulse scales the image from 1 up to 1.5 and back in 1000 ms, so it matches one tick
        // of the five-second countdown.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        // The same animated value goes to both axes, so the image grows evenly around its pivot.
        animator?.addUpdateListener { animation ->
            iv_5_seconds_count_down.scaleX = animation.animatedValue as Float
            iv_5_seconds_count_down.scaleY = animation.animatedValue as Float
        }
        refresh_layout_activity_settlement.setColorSchemeResources(R.color.color_swipe_refresh)
        //滚动层布局不能下拉刷新
        refresh_layout_activity_settlement.isEnabled = false
        //下拉刷新时重新请求晋级排名数据
        refresh_layout_activity_settlement.setOnRefreshListener {
            (presenter as CptSettlementPresenter).requestPromotionRankData(false)
        }
        (presenter as CptSettlementPresenter).init()
    }

    override fun onResume() {
        (presenter as CptSettlementPresenter).onResume()
        // The presenter's onResume runs before the base class resumes.
        super.onResume()
    }

    override fun setTitles(
        roundIndexText: String,
        roundName: String?,
        matchName: String?
    ) {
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
        // textColorResId must be a color resource id, because it is resolved through resources
        // rather than used as a color value.
        tv_status_text.setTextColor(resources.getColor(textColorResId))
    }

    override fun setOvertimeVisibility(overtime: Boolean) {
        // INVISIBLE keeps the view's space, so the surrounding views do not shift when overtime
        // toggles.
        iv_overtime.visibility = if (overtime) View.VISIBLE else View.INVISIBLE
    }

    override fun enableRefresh(enable: Boolean) {
        refresh_layout_activity_settlement.isEnabled = enable
    }

    // This clears both the progress indicator and the pull-to-refresh spinner, whichever one
    // started the request.
    override fun onRequestFinish() {
        hideProgress()
        refresh_layout_activity_settlement.isRefreshing = false
    }

    override fun onCountdown(secondsRemain: Int) {
        // Under 60 seconds the bare number is drawn at 146sp, and from 60 upward a minutes'seconds
        // form is drawn at 86sp. For example, 45 shows "45", and 125 gives minutes 2 and seconds
        // 5, which shows "02'05".
        val textSize = if (secondsRemain < 60) {//时间小于60s
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                146f,
                resources.displayMetrics
            )
        } else {//大于等于60s
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                86f,
                resources.displayMetrics
            )
        }
        // The size is already converted from sp to pixels above, so it is set in PX to avoid
        // scaling it a second time.
        tv_count_down_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv_count_down_time.text = if (secondsRemain < 60) "$secondsRemain" else {
            val minutes = secondsRemain / 60
            val seconds = secondsRemain % 60
            "${if (minutes < 10) "0$minutes" else "$minutes"}'${if (seconds < 10) "0$seconds" else "$seconds"}"
        }
    }

    // Index 0 swaps the text countdown for the image countdown. The six images are indices 0 to 5,
    // and the last one, the zero image, gets no pulse. An index of 6 or more still pulses but
    // leaves the image unchanged.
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

    override fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean) {
        // A dialog that is already showing is kept, so repeated failures do not stack dialogs. Its
        // flags and callback stay from the first call.
        if (reConnectDialog?.isShowing == true) {
            return
        }
        reConnectDialog = CptReConnectDialog().apply {
            val args = Bundle()
            args.putBoolean("badNetwork", badNetwork)
            arguments = args
            listener = (object : CptReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    // The flag captured here picks the retry path: re-requesting rank data with
                    // true, or the presenter's general reconnect.
                    if (whenRequestRankData) {
                        (presenter as CptSettlementPresenter).requestPromotionRankData(true)
                    } else {
                        (presenter as CptSettlementPresenter).reConnect()
                    }
                }
            })
            show(supportFragmentManager)
        }
    }

    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        if (reGetQuestionContentDialog?.isShowing == true) {
            return
        }
        reGetQuestionContentDialog = CptRetryDialog().apply {
            val args = Bundle()
            args.putString("hint1Text", hint1Text)
            args.putString("hint2Text", hint2Text)
            arguments = args
            // Both callback arguments are ignored, so any callback from the dialog triggers a new
            // question fetch.
            listener = DialogUtil.CallBack { _, _ ->
                (presenter as CptSettlementPresenter).getQuestionContent()
            }
            show(supportFragmentManager)
        }
    }

    override fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long,pkId: String) {
        // The pattern is fixed to PATTERN_ROB, and this activity is finished after routing.
        CptRouter.nextCptExercise(this,pkId,TdConfig.PATTERN_ROB,matchId,sceneEndTime)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?) {
        // If any argument is null, the screen stays open and only an error toast is shown.
        if (matchId == null || roundNum == null || pattern == null) {
            CustomToastUtil.showErrorToast("参数异常，无法启动赛事榜单")
        } else {
            CptRouter.nextMatchRank(this, matchId, roundNum, pattern)
            AppManager.getAppManager().finishActivity(this)
        }
    }

    // The fragment is added on top of the existing scroll layout in layout_container. A null
    // roundNum is stored as 0.
    override fun showPromotionList(matchId: String?,roundNum: Int?, data: RoundRankResponse) {
        val transaction = supportFragmentManager.beginTransaction()
        val listFragment = CptPromoteListFragment()
        val args = Bundle()
        args.putString("matchId", matchId)
        args.putInt("roundNum", roundNum?:0)
        listFragment.setInitData(data)
        listFragment.arguments = args
        transaction.add(com.xh.view.R.id.layout_container, listFragment)
        // commitAllowingStateLoss still commits after onSaveInstanceState, but the transaction can
        // then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    // The list fragment calls this once its data has loaded. It unlocks back navigation and drops
    // the layout the fragment now covers.
    fun onPromotionListFragmentDataLoadFinish() {
        enableExit = true
        //布局更换完成后移除滚动布局
        layout_container.removeView(refresh_layout_activity_settlement)
    }

    override fun showKnockoutPromotionList(
        matchId: String?,
        roundNum: Int?,
        sceneNum: Int?,
        matchRankResponseList: List<MatchRankResponse>
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        val listFragment = CptWeedPromoteListFragment()
        val args = Bundle()
        args.putString("matchId", matchId)
        args.putInt("roundNum", roundNum?:0)
        // The scene number is passed to the fragment as "nowScene", with null stored as 0.
        args.putInt("nowScene", sceneNum?:0)
        listFragment.setInitData(matchRankResponseList.toMutableList())
        listFragment.arguments = args
        transaction.add(com.xh.view.R.id.layout_container, listFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Until enableExit is true, back presses are swallowed and the screen cannot be left this
        // way.
        if (enableExit)
        super.onBackPressed()
    }

    override fun onDestroy() {
        (presenter as CptSettlementPresenter).onDestroy()
        // The presenter is torn down before the base class destroys the activity.
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cpt_settlement
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
