/*
 * Shows the settlement screen after a competition round, with the presenter driving it through the
 * ICptSettlementView callbacks. initView builds the lights drawable, the pulse animator and a
 * disabled pull-to-refresh, and only then calls presenter.init(), so every view callback finds its
 * views and animators ready. The presenter fills in titles, status, the overtime mark and the
 * countdown, and opens reconnect or retry dialogs that call back into it. It ends by routing to
 * the next exercise or the match rank, or by adding a promotion list fragment. The enableExit
 * field blocks Back until the promotion list reports that its data has loaded.
 */
package com.xh.abrustu.english.competition.view

import com.xh.common.util.DialogUtil
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.presenter.CptSettlementPresenter
import com.xh.abrustu.english.competition.utils.CptRouter
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.english.pk.view.CptReConnectDialog
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.base.AppManager
import com.xh.common.base.BaseActivity
import com.xh.common.util.CustomToastUtil
import com.xh.common.widget.FontTextView

/**
 * 比赛结算界面Activity
 */
class CptSettlementActivity : BaseActivity(), ICptSettlementView {

    /**
     * 流光动画的AnimationDrawable
     */
    private var anim: AnimationDrawable? = null
    /**
     * Pulse for the five-second countdown image, scaling 1 to 1.5 and back to 1 over 1000 ms; it
     * is built once in initView and restarted on each tick.
     */
    private var animator: ValueAnimator? = null
    /**
     * 5秒以内倒计时的图片资源集合
     */
    private val countDownImages = intArrayOf(
        com.xh.abrustu.math.R.mipmap.img_pk_five_red,
        com.xh.abrustu.math.R.mipmap.img_pk_big_four_red,
        com.xh.abrustu.math.R.mipmap.img_pk_big_three_red,
        com.xh.abrustu.math.R.mipmap.img_pk_big_two_red,
        com.xh.abrustu.math.R.mipmap.img_pk_big_one_red,
        com.xh.abrustu.math.R.mipmap.img_pk_big_zero_red
    )

    /**
     * 重连对话框
     */
    private var reConnectDialog: CptReConnectDialog? = null
    /**
     * 重新获取题目对话框
     */
    private var reGetQuestionContentDialog: CptRetryDialog? = null
    /**
     * 是否允许退出
     */
    private var enableExit = false


    /**
     * The presenter gets the launching Intent's extras, so every start argument for this screen
     * travels in that bundle.
     */
    override fun initPresenter(): CptSettlementPresenter {
        return CptSettlementPresenter(intent.extras)
    }

    /**
     * The cast throws ClassCastException unless iv_lights has an AnimationDrawable background;
     * presenter.init() is called last so the presenter never drives views before they are set up.
     */
    override fun initView() {
        //获取流光动画
        anim = findViewById<ImageView>(R.id.iv_lights).background as AnimationDrawable
        //倒计时5秒的图片动画
        animator = ValueAnimator.ofFloat(1F, 1.5F, 1F).setDuration(1000)
        // The overshoot interpolator carries the scale slightly past each target value, which
        // gives a bouncy pulse.
        animator?.interpolator = OvershootInterpolator()
        // Both axes get the same animated value, so the image scales uniformly about its pivot.
        animator?.addUpdateListener {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleX = it.animatedValue as Float
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).scaleY = it.animatedValue as Float
        }
        //下拉刷新视图初始化
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_activity_settlement)
            .setColorSchemeResources(com.xh.abrutchrank.R.color.color_swipe_refresh)
        //默认不允许下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_activity_settlement).setEnabled(false)
        // Pull-to-refresh asks for rank data with false, while the reconnect dialog's retry passes
        // true.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_activity_settlement).setOnRefreshListener {
            (presenter as CptSettlementPresenter).requestPromotionRankData(false)
        }
        (presenter as CptSettlementPresenter).init()
    }

    /**
     * The presenter's resume logic runs before the base class's onResume.
     */
    override fun onResume() {
        (presenter as CptSettlementPresenter).onResume()
        super.onResume()
    }

    override fun setTitles(roundIndexText: String, roundName: String?, matchName: String?) {
        findViewById<FontTextView>(R.id.tv_competition_round).text = roundIndexText
        findViewById<FontTextView>(R.id.tv_round_name).text = roundName
        findViewById<FontTextView>(R.id.tv_competition_name).text = matchName
    }

    /**
     * Before initView, anim is null and this call does nothing.
     */
    override fun startLightsAnim() {
        anim?.start()
    }

    override fun stopLightsAnim() {
        anim?.stop()
    }

    /**
     * textColorResId must be a color resource id; the text and its color are set together.
     */
    override fun setStatusText(statusText: String, textColorResId: Int) {
        findViewById<TextView>(R.id.tv_status_text).text = statusText
        findViewById<TextView>(R.id.tv_status_text).setTextColor(resources.getColor(textColorResId))
    }

    /**
     * INVISIBLE keeps the overtime image's layout space, so the views around it do not shift.
     */
    override fun setOvertimeVisibility(overtime: Boolean) {
        findViewById<ImageView>(R.id.iv_overtime).visibility = if (overtime) View.VISIBLE else View.INVISIBLE
    }

    override fun enableRefresh(enable: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_activity_settlement).isEnabled = enable
    }

    /**
     * Serves both the first load and pull-to-refresh, hiding the progress indicator and the
     * refresh spinner.
     */
    override fun onRequestFinish() {
        hideProgress()
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_activity_settlement).isRefreshing = false

    }

    /**
     * Under a minute, the bare seconds show at 146sp, so 45 shows "45". Otherwise the time shows
     * as zero-padded minutes and seconds at 86sp, so 125 gives 2 and 5, shown as "02'05", and 600
     * shows "10'00". The size is turned into pixels with the display metrics before it is set.
     */
    override fun onCountdown(secondsRemain: Int) {
        val density = resources.displayMetrics
        val textSize = if (secondsRemain < 60) 146F else 86F
        val applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, density)
        findViewById<FontTextView>(R.id.tv_count_down_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, applyDimension)
        findViewById<FontTextView>(R.id.tv_count_down_time).text = if (secondsRemain < 60) {
            secondsRemain.toString()
        } else {
            val minute = secondsRemain / 60
            val minute1 = if (minute < 10) {
                "0$minute"
            } else {
                minute.toString()
            }
            val second = secondsRemain % 60
            val second1 = if (second < 10) {
                "0$second"
            } else {
                second.toString()
            }
            "$minute1'$second1"
        }
    }

    /**
     * Index 0 swaps the text countdown for the image countdown. The pulse runs on every index but
     * the last, so the final zero image appears without a bounce.
     */
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.tv_count_down_time).visibility = View.INVISIBLE
        }
        if (index != countDownImages.lastIndex) {
            animator?.start()
        }
        if (index < countDownImages.size) {
            findViewById<ImageView>(R.id.iv_5_seconds_count_down).setImageResource(countDownImages[index])
        }
    }

    /**
     * Returns at once while a reconnect dialog is showing, so repeated failures never stack
     * dialogs; otherwise a new dialog is built each time.
     */
    override fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean) {
        if (reConnectDialog != null && reConnectDialog?.isShowing == true) {
            return
        }
        reConnectDialog = CptReConnectDialog()
        val bundle = Bundle()
        bundle.putBoolean("badNetwork", badNetwork)
        reConnectDialog?.arguments = bundle
        // whenRequestRankData picks the retry path: a rank data request with true, or a full
        // presenter reconnect.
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

    /**
     * Same guard as the reconnect dialog; the two hint texts reach the dialog through its
     * arguments bundle.
     */
    override fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String) {
        if (reGetQuestionContentDialog != null && reGetQuestionContentDialog?.isShowing == true) {
            return
        }
        reGetQuestionContentDialog = CptRetryDialog()
        val bundle = Bundle()
        bundle.putString("hint1Text", hint1Text)
        bundle.putString("hint2Text", hint2Text)
        reGetQuestionContentDialog?.arguments = bundle
        // Both callback parameters are ignored; any confirm asks the presenter to fetch the
        // question content again.
        reGetQuestionContentDialog?.listener = DialogUtil.CallBack { _, _ ->
            (presenter as CptSettlementPresenter).getQuestionContent()
        }
        reGetQuestionContentDialog?.show(supportFragmentManager)
    }

    /**
     * The pattern is always TdConfig.PATTERN_ROB here, and this activity is finished after
     * routing, so Back will not return to the settlement screen.
     */
    override fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long, pkId: String) {
        CptRouter.nextCptExercise(this, pkId, TdConfig.PATTERN_ROB, matchId, sceneEndTime)
        AppManager.getAppManager().finishActivity(this)
    }

    /**
     * All three values must be non-null to route; if any is missing, an error toast is shown and
     * the screen stays open.
     */
    override fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?) {
        if (matchId != null && roundNum != null && pattern != null) {
            CptRouter.nextMatchRank(this, matchId, roundNum, pattern)
            AppManager.getAppManager().finishActivity(this)
        } else {
            CustomToastUtil.showErrorToast("参数异常，无法启动赛事榜单")
        }
    }

    /**
     * The fragment is added, not replaced, into the container, and a null roundNum becomes 0.
     * commitAllowingStateLoss lets the commit run even after the activity state was saved, though
     * that transaction may be lost.
     */
    override fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val fragment = CptPromoteListFragment()
        val bundle = Bundle()
        bundle.putString("matchId", matchId)
        bundle.putInt("roundNum", roundNum ?: 0)
        fragment.setInitData(data)
        fragment.arguments = bundle
        transaction.add(com.xh.view.R.id.layout_container, fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * This is the only place enableExit becomes true. Removing the refresh layout from the
     * container takes pull-to-refresh away for good.
     */
    fun onPromotionListFragmentDataLoadFinish() {
        enableExit = true
        //显示结算列表后，不再允许下拉刷新
        findViewById<LinearLayout>(R.id.layout_container).removeView(findViewById<SwipeRefreshLayout>(R.id.refresh_layout_activity_settlement))
    }

    /**
     * Knockout variant of showPromotionList; sceneNum is passed as "nowScene", and null values
     * default to 0.
     */
    override fun showKnockoutPromotionList(
        matchId: String?,
        roundNum: Int?,
        sceneNum: Int?,
        matchRankResponseList: MutableList<MatchRankResponse>
    ) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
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

    /**
     * Back presses are swallowed until the promotion list data has finished loading.
     */
    override fun onBackPressed() {
        if (enableExit) {
            super.onBackPressed()
        }
    }

    /**
     * The presenter is torn down before the base class's onDestroy runs.
     */
    override fun onDestroy() {
        (presenter as CptSettlementPresenter).onDestroy()
        super.onDestroy()
    }

    /**
     * The layout comes from the math module's resources, not from this module's R.
     */
    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.activity_cpt_settlement

    override fun isNeedHeadView(): Boolean = false
}
