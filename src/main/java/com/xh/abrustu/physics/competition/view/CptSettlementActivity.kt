/*
 * Shows a competition settlement screen whose content is driven entirely by CptSettlementPresenter
 * through the ICptSettlementView callbacks. The presenter is built from the intent extras, and the
 * lifecycle calls init, onResume and onDestroy are forwarded to it. Through these callbacks the
 * presenter fills in titles and status, runs a text countdown and then a five-step image
 * countdown, and can show reconnect or retry dialogs. It then either routes to the next exercise
 * or match rank and finishes the activity, or adds a promotion list fragment into
 * layout_container. Back presses are ignored until onPromotionListFragmentDataLoadFinish sets
 * enableExit.
 */
package com.xh.abrustu.physics.competition.view

import com.xh.common.util.DialogUtil
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.presenter.CptSettlementPresenter
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.physics.pk.view.CptReConnectDialog
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FontTextView
import kotlinx.android.synthetic.main.activity_cpt_settlement.*

class CptSettlementActivity : BaseActivity(), ICptSettlementView {

    /**闪光灯动画
     */
    private var anim: AnimationDrawable? = null
    /**5秒倒计时放大缩小动画
     */
    private var animator: ValueAnimator? = null
    /**5秒倒计时图片
     */
    private val countDownImages = intArrayOf(
            R.mipmap.img_pk_five_red, R.mipmap.img_pk_big_four_red, R.mipmap.img_pk_big_three_red,
            R.mipmap.img_pk_big_two_red, R.mipmap.img_pk_big_one_red, R.mipmap.img_pk_big_zero_red
    )
    /** 断网dialog */
    private var reConnectDialog: CptReConnectDialog? = null
    /** 获取题目重试dialog */
    private var reGetQuestionContentDialog: CptRetryDialog? = null

    /** 晋级榜单加载完成后才允许返回 */
    private var enableExit = false

    // initPresenter must return a CptSettlementPresenter, because every other method casts
    // presenter to that type.
    override fun initPresenter(): CptSettlementPresenter {
        return CptSettlementPresenter(intent.extras)
    }

    // The animations and the refresh layout are configured first, and the presenter's init() is
    // called last, so view callbacks it triggers already find them set up.
    override fun initView() {
        // 闪光灯动画
        anim = findViewById<ImageView>(R.id.iv_lights).background as AnimationDrawable
        // 5秒倒计时放大缩小动画
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        // Each run scales 1 → 1.5 → 1 over one second, and the overshoot interpolator lets the
        // value swing past its targets before settling.
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            // Both axes take the same animated float, so the countdown image grows and shrinks
            // evenly around its pivot.
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleX = it.animatedValue as Float
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleY = it.animatedValue as Float
        }

        //设置刷新颜色
        refresh_layout_activity_settlement.setColorSchemeResources(R.color.color_swipe_refresh)
        // Pull-to-refresh stays off until the presenter calls enableRefresh(true); a pull then
        // asks for the promotion rank with false, while the reconnect dialog asks with true.
        refresh_layout_activity_settlement.isEnabled = false
        refresh_layout_activity_settlement.setOnRefreshListener {
            (presenter as CptSettlementPresenter).requestPromotionRankData(false)
        }

        (presenter as CptSettlementPresenter).init()
    }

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
        // INVISIBLE rather than GONE keeps the layout space, so neighbouring views do not shift
        // when the mark toggles.
        iv_overtime.visibility = if (overtime) View.VISIBLE else View.INVISIBLE
    }

    override fun enableRefresh(enable: Boolean) {
        refresh_layout_activity_settlement.isEnabled = enable
    }

    // This clears both the progress indicator and the refresh spinner, whichever of them the
    // finished request had started.
    override fun onRequestFinish() {
        hideProgress()
        refresh_layout_activity_settlement.isRefreshing = false
    }

    // Below 60 seconds the text is the bare number at 146sp, so 45 gives "45". From 60 up it is
    // minutes'seconds at 86sp, so 125 gives 2 and 5, shown as "02'05". The sp size is converted to
    // pixels and applied with COMPLEX_UNIT_PX so it is not scaled twice.
    override fun onCountdown(secondsRemain: Int) {
        // 设置倒计时字体大小
        val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, if (secondsRemain < 60) 146F else 86F, resources.displayMetrics
        )
        tv_count_down_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        // 设置倒计时文字
        tv_count_down_time.text = if (secondsRemain < 60) {
            "$secondsRemain"
        } else {
            val minutes = secondsRemain / 60
            val seconds = secondsRemain % 60
            "${if (minutes < 10) "0$minutes" else "$minutes"}'${if (seconds < 10) "0$seconds" else "$seconds"}"
        }
    }

    // Index 0 swaps the text countdown for the image view. Indices 0 to 4 also play the scale
    // animation, while index 5 (the zero image, lastIndex) is shown without it. An index at or
    // beyond the array size leaves the image unchanged.
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).visibility = View.VISIBLE
            tv_count_down_time.visibility = View.INVISIBLE
        }
        if (index != countDownImages.lastIndex)
            animator?.start()
        if (index < countDownImages.size)
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).setImageResource(countDownImages[index])
    }

    override fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean) {
        // If a reconnect dialog is already visible it is kept, and the flags of this later request
        // are dropped.
        if (reConnectDialog?.isShowing == true) {
            return
        }

        reConnectDialog = CptReConnectDialog()
        val bundle = Bundle()
        bundle.putBoolean("badNetwork", badNetwork)
        reConnectDialog?.arguments = bundle
        reConnectDialog?.listener = (object : CptReConnectDialog.OnReconnectListener {
            override fun onReconnect() {
                // whenRequestRankData selects the retry path: true re-requests the promotion rank
                // with true, and false calls the presenter's reConnect().
                if (whenRequestRankData)
                    (presenter as CptSettlementPresenter).requestPromotionRankData(true)
                else
                    (presenter as CptSettlementPresenter).reConnect()
            }
        })
        reConnectDialog?.show(supportFragmentManager)
    }

    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        // This uses the same one-at-a-time rule as the reconnect dialog; the retry callback
        // ignores its arguments and only asks the presenter for the question content again.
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

    // The next exercise is always opened with the fixed pattern TdConfig.PATTERN_ROB, and this
    // activity is then finished through AppManager.
    override fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long, pkId: String) {
        CptRouter.nextCptExercise(this, pkId, TdConfig.PATTERN_ROB, matchId, sceneEndTime)
        AppManager.getAppManager().finishActivity(this)
    }

    override fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?) {
        // If any argument is null, only an error toast is shown and the activity stays open.
        if (matchId == null || roundNum == null || pattern == null) {
            CustomToastUtil.showErrorToast("参数异常，无法启动赛事榜单")
        } else {
            CptRouter.nextMatchRank(this, matchId, roundNum, pattern)
            AppManager.getAppManager().finishActivity(this)
        }
    }

    // The fragment is added over the settlement views inside layout_container. A null roundNum is
    // stored as 0, and the rank data is handed over directly rather than through the bundle.
    // commitAllowingStateLoss lets the commit proceed after state has been saved, at the cost of
    // losing it on restore.
    override fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = CptPromoteListFragment()
        val bundle = Bundle()
        bundle.putString("matchId", matchId)
        bundle.putInt("roundNum", roundNum ?: 0)
        fragment.setInitData(data)
        fragment.arguments = bundle
        transaction.add(R.id.layout_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    // After this call, back presses are allowed and the refresh layout is removed from
    // layout_container, which leaves the added fragment as its visible content.
    fun onPromotionListFragmentDataLoadFinish() {
        enableExit = true
        layout_container.removeView(refresh_layout_activity_settlement)
    }

    // Works like showPromotionList but adds the knockout list fragment; a null sceneNum is stored
    // as "nowScene" 0.
    override fun showKnockoutPromotionList(
            matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: MutableList<MatchRankResponse>
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = CptWeedPromoteListFragment()
        val bundle = Bundle()
        bundle.putString("matchId", matchId)
        bundle.putInt("roundNum", roundNum ?: 0)
        bundle.putInt("nowScene", sceneNum ?: 0)
        fragment.setInitData(matchRankResponseList)
        fragment.arguments = bundle
        transaction.add(R.id.layout_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    // Back presses are silently ignored until enableExit becomes true.
    override fun onBackPressed() {
        if (enableExit)
            super.onBackPressed()
    }

    // The presenter is torn down before the activity's own onDestroy runs.
    override fun onDestroy() {
        (presenter as CptSettlementPresenter).onDestroy()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int = R.layout.activity_cpt_settlement

    override fun isNeedHeadView(): Boolean = false

}
