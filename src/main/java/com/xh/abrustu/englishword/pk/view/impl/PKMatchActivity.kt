/*
 * Runs the PK matchmaking screen as the view for PKMatchPresenter, which is built from the
 * launching intent's extras. initView sets up the matching widget and animations, then the
 * presenter drives the screen through callbacks: start and stop matching, elapsed-time ticks,
 * success, a countdown image sequence, and the cancel, reconnect, cannot-exit and AI-failure
 * dialogs. The exit icon's tag holds a Boolean that setExitButtonEnabled keeps in step with its
 * image, and onClick reads it to choose between offering a cancel and refusing. onDestroy stops
 * the lights, dismisses any dialog still showing and then lets the presenter clean up.
 */
package com.xh.abrustu.englishword.pk.view.impl

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.pk.presenter.PKMatchPresenter
import com.xh.abrustu.englishword.pk.router.PkRouter
import com.xh.abrustu.englishword.pk.view.IPKMatchView
import com.xh.abrustu.englishword.pk.view.PkAIMatchFailDialog
import com.xh.abrustu.englishword.pk.view.PkMatchCancelDialog
import com.xh.abrustu.englishword.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.englishword.pk.view.PkMatchSuccessDialog
import com.xh.common.base.BaseActivity
import com.xh.common.interfaces.DialogCallback
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.activity_pkmatch.*

class PKMatchActivity : BaseActivity(), IPKMatchView, View.OnClickListener {

    // on5SecondsCountdown indexes this array, so valid indices run from 0 to 5. The last image is
    // shown without the scale pulse.
    private val countDownImages = intArrayOf(
            com.xh.abrustu.math.R.mipmap.img_pk_five_red
            , com.xh.abrustu.math.R.mipmap.img_pk_big_four_red
            , com.xh.abrustu.math.R.mipmap.img_pk_big_three_red
            , com.xh.abrustu.math.R.mipmap.img_pk_big_two_red
            , com.xh.abrustu.math.R.mipmap.img_pk_big_one_red
            , com.xh.abrustu.math.R.mipmap.img_pk_big_zero_red)

    private var anim: AnimationDrawable? = null

    private var reConnectDialog: PkMatchReConnectDialog? = null

    private var pkMatchSuccessDialog: PkMatchSuccessDialog? = null

    private var pkMatchCancelDialog: PkMatchCancelDialog? = null

    private var animator: ValueAnimator? = null

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_pkmatch
    }

    override fun initPresenter(): PKMatchPresenter {
        return PKMatchPresenter(intent.extras)
    }

    override fun startPkGame() {
        PkRouter.nextPkExercise(this, true)
    }

    override fun initView() {
        // The tag starts as true, so a tap before the presenter disables exit opens the cancel
        // dialog. onClick casts the tag to Boolean, so it must always hold one.
        iv_exit_match.tag = true
        iv_exit_match.setOnClickListener(this)
        // Measuring with (0, 0) uses UNSPECIFIED specs, which gives the circle's natural width
        // before layout. Half of that width becomes the matching view's inner radius.
        iv_inner_circle.measure(0, 0)
        pk_matching_view.setInnerRadius(iv_inner_circle.measuredWidth / 2.0f)
        // This cast only works while iv_lights has an AnimationDrawable background.
        anim = iv_lights.background as AnimationDrawable
        // Each run scales the countdown image from 1.0 to 1.5 and back over 1000 ms. The overshoot
        // interpolator briefly pushes it past those values.
        animator = ValueAnimator.ofFloat(1.0f, 1.5F, 1.0f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            iv_count_down.scaleX = (it.animatedValue as Float)
            iv_count_down.scaleY = (it.animatedValue as Float)
        }
        val list = (presenter as PKMatchPresenter).pkMatchingViewTitleList
        // getServerId is only requested when titles exist. Otherwise the only effect is a toast
        // asking the user to restart the app.
        if (!list.isNullOrEmpty()) {
            pk_matching_view.setTitleList(list)
            (presenter as PKMatchPresenter).getServerId()
        } else {
            CustomToastUtil.showErrorToast("配置数据异常，请重启应用")
        }
    }

    override fun onStartMatching() {
        anim?.start()
        pk_matching_view.onMatchingStart()
    }

    override fun onMatching(time: Int) {
        tv_match_time.text = TimeUtil.getFormatTimeOfSeconds(time)
    }

    override fun stopMatching() {
        anim?.stop()
        pk_matching_view.onMatchingStop()
    }

    override fun onMatchingSuccess() {
        anim?.stop()
        pk_matching_view.onMatchingStop()
        tv_match_status.text = "匹配成功"
        // The cast assumes tv_match_status sits in a RelativeLayout. Reassigning the params
        // applies the centering rule.
        val params = tv_match_status.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        tv_match_status.layoutParams = params
        view_center_line.visibility = View.GONE
        tv_match_time.visibility = View.GONE
    }

    override fun setExitButtonEnabled(enable: Boolean) {
        iv_exit_match.setImageResource(if (enable) {
            com.xh.abrustu.math.R.mipmap.ic_often_wrong
        } else {
            com.xh.abrustu.math.R.mipmap.btn_pk_guanbi_grey
        })
        iv_exit_match.tag = enable
        // Disabling exit also closes an open cancel dialog. dismissAllowingStateLoss lets this
        // happen even after the state has been saved.
        if (!enable) {
            pkMatchCancelDialog?.let {
                if (it.isShowing) it.dismissAllowingStateLoss()
            }
        }
    }

    override fun setSelectedTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            pk_matching_view.setSelectedTitle(title)
        }
    }

    // Example: index 0 stops the matching view, swaps the VS image for the countdown and shows the
    // five image with a pulse. Indices 1 to 4 pulse and switch the image. Index 5 shows the zero
    // image without a pulse. Indices of 6 or more still pulse but change no image.
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            pk_matching_view.onMatchingStop()
            iv_vs.visibility = View.INVISIBLE
            iv_count_down.visibility = View.VISIBLE
        }
        if (index != countDownImages.lastIndex) {
            animator?.start()
        }
        if (index < countDownImages.size) {
            iv_count_down.setImageResource(countDownImages[index])
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_exit_match -> {
                // A new cancel dialog is made on each tap. On confirm, the activity finishes if
                // the presenter allows it; otherwise the match is cancelled instead.
                if (v.tag as Boolean) {
                    pkMatchCancelDialog = PkMatchCancelDialog()
                    pkMatchCancelDialog?.listener = object : DialogCallback {
                        override fun onConfirm() {
                            if ((presenter as PKMatchPresenter).canExit()) {
                                finish()
                            } else {
                                (presenter as PKMatchPresenter).cancelMatch()
                            }
                        }
                    }
                    pkMatchCancelDialog?.show(supportFragmentManager)
                } else {
                    // While exit is disabled, the success dialog is reused with cancelMatchFailed
                    // set to false.
                    showCanNotExitDialog(false)
                }
            }
        }
    }

    override fun showCanNotExitDialog(cancelMatchFailed: Boolean) {
        pkMatchSuccessDialog = PkMatchSuccessDialog()
        pkMatchSuccessDialog?.arguments = Bundle().apply {
            this.putBoolean("cancelMatchFailed", cancelMatchFailed)
        }
        pkMatchSuccessDialog?.show(supportFragmentManager)
    }

    override fun showReconnectDialog(badNetwork: Boolean) {
        // A new dialog is only created when none is showing. This keeps repeated network callbacks
        // from stacking reconnect dialogs.
        if (reConnectDialog == null || reConnectDialog?.isShowing != true) {
            reConnectDialog = PkMatchReConnectDialog()
            reConnectDialog?.arguments = Bundle().apply {
                this.putBoolean("badNetwork", badNetwork)
            }
            reConnectDialog?.listener = object : PkMatchReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    (presenter as PKMatchPresenter).reConnect()
                }
            }
            reConnectDialog?.show(supportFragmentManager)
        }
    }

    override fun showAIMatchFailDialog() {
        val pkAIMatchFailDialog = PkAIMatchFailDialog()
        // Confirming the AI-failure dialog closes the screen.
        pkAIMatchFailDialog.confirmCallback = {
            exit()
        }
        pkAIMatchFailDialog.show(supportFragmentManager)
    }

    override fun exit() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        anim?.stop()
        // Each dialog is only dismissed when it exists and is currently showing.
        pkMatchSuccessDialog?.isShowing?.let {
            if (it) pkMatchSuccessDialog?.dismiss()
        }
        reConnectDialog?.isShowing?.let {
            if (it) reConnectDialog?.dismiss()
        }
        pkMatchCancelDialog?.isShowing?.let {
            if (it) pkMatchCancelDialog?.dismiss()
        }
        (presenter as PKMatchPresenter).onDestroy()
    }

    // Leaving this screen happens only through finish.
    override fun onBackPressed() {
        // The back key is ignored on this screen
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }
}
