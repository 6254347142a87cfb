/*
 * Shows the PK matching screen and redraws it as a presenter, built from the intent extras, calls
 * back through IPKMatchView. initView sets up the lights animation, the countdown pulse and the
 * matching view's titles, then asks the presenter for a server id; the presenter then drives
 * onStartMatching, onMatching, onMatchingSuccess, on5SecondsCountdown and the dialog methods. The
 * exit button's tag holds whether leaving is allowed: setExitButtonEnabled writes it and onClick
 * reads it. onDestroy stops the lights, dismisses whichever tracked dialog is still showing and
 * then forwards to the presenter.
 */
package com.xh.abrustu.chinesebasic.pk.view.impl

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.pk.presenter.PKMatchPresenter
import com.xh.abrustu.chinesebasic.pk.router.PkRouter
import com.xh.abrustu.chinesebasic.pk.view.IPKMatchView
import com.xh.abrustu.chinesebasic.pk.view.PkAIMatchFailDialog
import com.xh.abrustu.chinesebasic.pk.view.PkMatchCancelDialog
import com.xh.abrustu.chinesebasic.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.chinesebasic.pk.view.PkMatchSuccessDialog
import com.xh.common.base.BaseActivity
import com.xh.common.interfaces.DialogCallback
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.activity_pkmatch.*

/**
 * 描述：PK匹配界面
 */
class PKMatchActivity : BaseActivity(), IPKMatchView, View.OnClickListener {

    private var pkMatchSuccessDialog: PkMatchSuccessDialog? = null

    private var reConnectDialog: PkMatchReConnectDialog? = null

    private var pkMatchCancelDialog: PkMatchCancelDialog? = null

    // Frames for on5SecondsCountdown, indexed 0 to 5, so index 0 shows the five image and index 5
    // the zero image.
    private val countDownImages = intArrayOf(
        R.mipmap.img_pk_five_red,
        R.mipmap.img_pk_big_four_red,
        R.mipmap.img_pk_big_three_red,
        R.mipmap.img_pk_big_two_red,
        R.mipmap.img_pk_big_one_red,
        R.mipmap.img_pk_big_zero_red
    )
    private var anim: AnimationDrawable? = null
    private var animator: ValueAnimator? = null

    override fun initPresenter(): PKMatchPresenter {
        return PKMatchPresenter(intent.extras)
    }

    override fun initView() {
        // Starts as true so exiting is allowed until the presenter disables it; onClick casts this
        // tag to Boolean, so it must only ever hold a Boolean.
        iv_exit_match.tag = true
        iv_exit_match.setOnClickListener(this)
        // A zero measure spec is UNSPECIFIED, so this yields the circle's own width before layout;
        // half of it becomes the radius given to the matching view.
        iv_inner_circle.measure(0, 0)
        pk_matching_view.setInnerRadius(iv_inner_circle.measuredWidth / 2f)

        anim = iv_lights.background as AnimationDrawable
        // Each run scales the countdown image 1 to 1.5 and back to 1 over 1000 ms, and the
        // overshoot interpolator briefly pushes past those values.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).apply {
            duration = 1000
            interpolator = OvershootInterpolator()
            addUpdateListener {
                iv_count_down.scaleX = it.animatedValue as Float
                iv_count_down.scaleY = it.animatedValue as Float
            }
        }

        val titleList = (presenter as PKMatchPresenter).pkMatchingViewTitleList
        // With no titles the server id is never requested, so matching does not begin and only the
        // error toast shows.
        if (!titleList.isNullOrEmpty()) {
            pk_matching_view.setTitleList(titleList)
            (presenter as PKMatchPresenter).getServerId()
        } else
            CustomToastUtil.showErrorToast("配置数据异常，请重启应用")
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

    override fun startPkGame() {
        PkRouter.nextPkExercise(this, true)
    }

    override fun onMatchingSuccess() {
        anim?.stop()
        pk_matching_view.onMatchingStop()
        tv_match_status.text = "匹配成功"
        (tv_match_status.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
            tv_match_status.layoutParams = this
        }
        view_center_line.visibility = View.GONE
        tv_match_time.visibility = View.GONE
    }

    override fun getLayoutResId() = R.layout.activity_pkmatch

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun setExitButtonEnabled(enable: Boolean) {
        iv_exit_match.setImageResource(
            if (enable) R.mipmap.ic_my_study_info
            else R.mipmap.btn_pk_guanbi_grey
        )
        iv_exit_match.tag = enable
        // Disabling exit also closes an open cancel prompt; dismissAllowingStateLoss still works
        // after the activity state has been saved.
        if (!enable && pkMatchCancelDialog?.isShowing == true) {
            pkMatchCancelDialog?.dismissAllowingStateLoss()
        }
    }

    override fun setSelectedTitle(title: String?) {
        if (!title.isNullOrEmpty())
            pk_matching_view.setSelectedTitle(title)
    }

    // Index 0 swaps the VS image for the countdown image; index 3, for example, shows the two
    // image with a pulse.
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            pk_matching_view.onMatchingStop()
            iv_vs.visibility = View.INVISIBLE
            iv_count_down.visibility = View.VISIBLE
        }
        // The last frame (index 5) appears without a pulse; an index of 6 or more still pulses but
        // keeps the previous image.
        if (index != countDownImages.lastIndex) animator?.start()
        if (index < countDownImages.size)
            iv_count_down.setImageResource(countDownImages[index])
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_exit_match -> {
                val canExit = v.tag as Boolean
                // When exit is disabled, the cannot-exit dialog opens with cancelMatchFailed set
                // to false.
                if (canExit) {
                    pkMatchCancelDialog = PkMatchCancelDialog()
                    pkMatchCancelDialog?.listener = object : DialogCallback {
                        override fun onConfirm() {
                            // If the presenter allows leaving, the screen closes at once;
                            // otherwise the presenter is asked to cancel the match first.
                            if ((presenter as PKMatchPresenter).canExit())
                                finish()
                            else
                                (presenter as PKMatchPresenter).cancelMatch()
                        }

                    }
                    pkMatchCancelDialog?.show(supportFragmentManager)
                } else
                    showCanNotExitDialog(false)
            }
        }
    }

    // PkMatchSuccessDialog also serves as the cannot-exit notice; the flag reaches it through its
    // arguments under the key "cancelMatchFailed".
    override fun showCanNotExitDialog(cancelMatchFailed: Boolean) {
        pkMatchSuccessDialog = PkMatchSuccessDialog()
        val bundle = Bundle()
        bundle.putBoolean("cancelMatchFailed", cancelMatchFailed)
        pkMatchSuccessDialog?.arguments = bundle
        pkMatchSuccessDialog?.show(supportFragmentManager)
    }

    override fun showReconnectDialog(badNetwork: Boolean) {
        // Only one reconnect dialog shows at a time; a call made while it is open is ignored, even
        // if badNetwork differs.
        if (reConnectDialog?.isShowing != true) {
            reConnectDialog = PkMatchReConnectDialog()
            val bundle = Bundle()
            bundle.putBoolean("badNetwork", badNetwork)
            reConnectDialog?.arguments = bundle
            // Tapping reconnect hands the retry to the presenter; this activity does not track
            // whether it succeeds.
            reConnectDialog?.listener = object : PkMatchReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    (presenter as PKMatchPresenter).reConnect()
                }

            }
            reConnectDialog?.show(supportFragmentManager)
        }
    }

    override fun showAIMatchFailDialog() {
        val dialog = PkAIMatchFailDialog()
        // Confirming the AI match failure closes the screen through exit().
        dialog.confirmCallback = {
            exit()
        }
        dialog.show(supportFragmentManager)
    }

    override fun exit() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        anim?.stop()
        // Only these three dialogs are tracked; the AI match failure dialog is not referenced
        // here.
        if (pkMatchSuccessDialog?.isShowing == true) pkMatchSuccessDialog?.dismiss()
        if (reConnectDialog?.isShowing == true) reConnectDialog?.dismiss()
        if (pkMatchCancelDialog?.isShowing == true) pkMatchCancelDialog?.dismiss()
        (presenter as PKMatchPresenter).onDestroy()
    }

    // The empty body swallows the back key, so the screen is left only through the exit dialog or
    // a presenter-triggered exit().
    override fun onBackPressed() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports each window focus change to Matrix's AppMethodBeat tracing.
        AppMethodBeat.at(this, hasFocus)
    }
}
