/*
 * Runs the PK matching screen, driven by a presenter built from the intent extras. initView sizes
 * the matching view, prepares the lights animation and a scale pulse for the countdown digit, and
 * asks the presenter for a server id only when it supplies titles. The presenter then calls back
 * through IPKMatchView to start, tick, stop and succeed matching, run the countdown and start the
 * game. The exit button's tag holds a Boolean that onClick reads to choose between the cancel
 * dialog and the can't-exit dialog. Dialog references are kept so onDestroy can dismiss any still
 * showing.
 */
package com.xh.abrustu.biology.pk.view.impl

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.pk.presenter.PKMatchPresenter
import com.xh.abrustu.biology.pk.router.PkRouter
import com.xh.abrustu.biology.pk.view.IPKMatchView
import com.xh.abrustu.biology.pk.view.PkAIMatchFailDialog
import com.xh.abrustu.biology.pk.view.PkMatchCancelDialog
import com.xh.abrustu.biology.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.biology.pk.view.PkMatchSuccessDialog
import com.xh.common.base.BaseActivity
import com.xh.common.interfaces.DialogCallback
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.PkMatchingView
import com.xh.common.widget.PressEffectImageView

class PKMatchActivity : BaseActivity(), IPKMatchView, View.OnClickListener {

    private var pkMatchCancelDialog: PkMatchCancelDialog? = null
    private var pkMatchSuccessDialog: PkMatchSuccessDialog? = null
    private var reConnectDialog: PkMatchReConnectDialog? = null
    private var animator: ValueAnimator? = null
    private var anim: AnimationDrawable? = null
    /**
     * Countdown frames by index: index 0 is the first frame shown and the last index (5) is the
     * zero frame.
     */
    private val countDownImages = intArrayOf(
            R.mipmap.img_pk_five_red,
            R.mipmap.img_pk_big_four_red,
            R.mipmap.img_pk_big_three_red,
            R.mipmap.img_pk_big_two_red,
            R.mipmap.img_pk_big_one_red,
            R.mipmap.img_pk_big_zero_red
    )

    override fun getLayoutResId(): Int {
        return R.layout.activity_pkmatch
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): PKMatchPresenter {
        return createPresenter()
    }

    override fun startPkGame() {
        PkRouter.nextPkExercise(this, true)
    }

    private fun createPresenter(): PKMatchPresenter {
        return PKMatchPresenter(intent.extras)
    }

    override fun initView() {
        // onClick casts this tag straight to Boolean, so it must hold a Boolean before the first
        // click.
        findViewById<PressEffectImageView>(R.id.iv_exit_match).tag = true
        findViewById<PressEffectImageView>(R.id.iv_exit_match).setOnClickListener(this)

        // Measuring with unspecified specs gives a measuredWidth before layout; half of it becomes
        // the matching view's inner radius.
        findViewById<ImageView>(R.id.iv_inner_circle).measure(0, 0)
        findViewById<PkMatchingView>(R.id.pk_matching_view).setInnerRadius(findViewById<ImageView>(R.id.iv_inner_circle).measuredWidth / 2f)
        // The layout must give iv_lights an AnimationDrawable background, or this cast throws.
        anim = findViewById<ImageView>(R.id.iv_lights).background as AnimationDrawable
        // The value runs 1 → 1.5 → 1 over 1000 ms and is written to both scales, so the digit
        // pulses evenly; the overshoot interpolator makes it swing past before settling.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            findViewById<ImageView>(R.id.iv_count_down).scaleX = it.animatedValue as Float
            findViewById<ImageView>(R.id.iv_count_down).scaleY = it.animatedValue as Float
        }
        val matchTitleList = (presenter as PKMatchPresenter).pkMatchingViewTitleList
        // With a null or empty title list only an error toast shows, and getServerId is skipped.
        if (matchTitleList.isNullOrEmpty()) {
            CustomToastUtil.showErrorToast("配置数据异常，请重启应用")
        } else {
            findViewById<PkMatchingView>(R.id.pk_matching_view).setTitleList(matchTitleList)

            (presenter as PKMatchPresenter).getServerId()
        }
    }

    override fun onStartMatching() {
        anim?.start()
        findViewById<PkMatchingView>(R.id.pk_matching_view).onMatchingStart()
    }

    /**
     * time is in seconds; TimeUtil formats it for display.
     */
    override fun onMatching(time: Int) {
        findViewById<TextView>(R.id.tv_match_time).text = TimeUtil.getFormatTimeOfSeconds(time)
    }

    override fun stopMatching() {
        anim?.stop()
        findViewById<PkMatchingView>(R.id.pk_matching_view).onMatchingStop()
    }

    /**
     * Recenters the status text by adding CENTER_IN_PARENT to its RelativeLayout params, then
     * hides the center line and the timer.
     */
    override fun onMatchingSuccess() {
        anim?.stop()
        findViewById<PkMatchingView>(R.id.pk_matching_view).onMatchingStop()
        findViewById<TextView>(R.id.tv_match_status).text = "匹配成功"
        val lp = findViewById<TextView>(R.id.tv_match_status).layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        findViewById<TextView>(R.id.tv_match_status).layoutParams = lp
        findViewById<View>(R.id.view_center_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_time).visibility = View.GONE
    }

    /**
     * Icon and tag change together, so the button's look matches what onClick will do.
     */
    override fun setExitButtonEnabled(enable: Boolean) {
        findViewById<PressEffectImageView>(R.id.iv_exit_match).setImageResource(
                if (enable) com.xh.common.R.mipmap.ic_micro_lecture else R.mipmap.btn_pk_guanbi_grey
        )
        findViewById<PressEffectImageView>(R.id.iv_exit_match).tag = enable

        // Disabling also closes an open cancel dialog, so a cancel can't be confirmed after exit
        // is blocked.
        if (!enable && pkMatchCancelDialog?.isShowing == true) {
            pkMatchCancelDialog?.dismissAllowingStateLoss()
        }
    }

    override fun setSelectedTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            findViewById<PkMatchingView>(R.id.pk_matching_view).setSelectedTitle(title)
        }
    }

    /**
     * Trace: index 0 stops the matching view, hides VS and shows the countdown view; indices 0–4
     * also pulse; index 5 shows the zero frame without a pulse; index 6 or more changes nothing.
     */
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            findViewById<PkMatchingView>(R.id.pk_matching_view).onMatchingStop()
            findViewById<ImageView>(R.id.iv_vs).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_count_down).visibility = View.VISIBLE
        }
        if (index != countDownImages.lastIndex) {
            animator?.start()
        }
        if (index < countDownImages.size) {
            findViewById<ImageView>(R.id.iv_count_down).setImageResource(countDownImages[index])
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_exit_match) {
            // Each enabled tap builds a new cancel dialog. On confirm, the activity finishes if
            // the presenter allows it; otherwise the presenter is asked to cancel the match.
            if (v.tag as Boolean) {
                pkMatchCancelDialog = PkMatchCancelDialog()
                pkMatchCancelDialog?.listener = object : DialogCallback {
                    override fun onConfirm() {
                        if ((presenter as PKMatchPresenter).canExit()) {
                            finish()
                            return
                        }
                        (presenter as PKMatchPresenter).cancelMatch()
                    }
                }
                pkMatchCancelDialog?.show(supportFragmentManager)
            } else {
                // The disabled path passes false, unlike a call made after a failed cancel.
                showCanNotExitDialog(false)
            }
        }
    }

    override fun showCanNotExitDialog(cancelMatchFailed: Boolean) {
        pkMatchSuccessDialog = PkMatchSuccessDialog()
        val bundle = Bundle()
        // The dialog receives the flag through its arguments under the key cancelMatchFailed.
        bundle.putBoolean("cancelMatchFailed", cancelMatchFailed)
        pkMatchSuccessDialog?.arguments = bundle
        pkMatchSuccessDialog?.show(supportFragmentManager)
    }

    override fun showReconnectDialog(badNetwork: Boolean) {
        // Builds a new dialog only when none is showing, so repeated network errors don't stack
        // dialogs.
        if (reConnectDialog?.isShowing != true) {
            reConnectDialog = PkMatchReConnectDialog()
            val bundle = Bundle()
            bundle.putBoolean("badNetwork", badNetwork)
            reConnectDialog?.arguments = bundle
            reConnectDialog?.listener = object : PkMatchReConnectDialog.OnReconnectListener {
                // Retrying is left to the presenter.
                override fun onReconnect() {
                    (presenter as PKMatchPresenter).reConnect()
                }
            }
            reConnectDialog?.show(supportFragmentManager)
        }
    }

    override fun showAIMatchFailDialog() {
        val dialog = PkAIMatchFailDialog()
        // Confirming the AI match failure closes the screen through exit.
        dialog.confirmCallback = {
            exit()
        }
        dialog.show(supportFragmentManager)
    }

    override fun exit() {
        finish()
    }

    /**
     * The empty body swallows back presses, so the screen is left only through the exit button
     * flow, the AI-fail confirm or the presenter calling exit.
     */
    override fun onBackPressed() {
        //不允许按返回键退出
    }

    /**
     * Stops the lights animation, closes any dialog still showing, then lets the presenter release
     * its own resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        anim?.stop()
        if (pkMatchSuccessDialog?.isShowing == true) {
            pkMatchSuccessDialog?.dismiss()
        }
        if (reConnectDialog?.isShowing == true) {
            reConnectDialog?.dismiss()
        }
        if (pkMatchCancelDialog?.isShowing == true) {
            pkMatchCancelDialog?.dismiss()
        }
        (presenter as PKMatchPresenter).onDestroy()
    }
}
