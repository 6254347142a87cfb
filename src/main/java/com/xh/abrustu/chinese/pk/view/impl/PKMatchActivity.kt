/*
 * Runs the PK matching screen. It builds a PKMatchPresenter from the launch extras and implements
 * IPKMatchView, so the presenter calls back here to start and stop the light and ring animations,
 * show elapsed match time, step the countdown images and open dialogs. The exit button's tag
 * records whether leaving is allowed: setExitButtonEnabled writes it and onClick reads it to
 * choose between the cancel dialog and the can-not-exit dialog. Dialogs are kept in fields so
 * later calls and onDestroy can dismiss them. initView must run before presenter callbacks,
 * because it creates anim and animator and starts the flow with getServerId.
 */
package com.xh.abrustu.chinese.pk.view.impl

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.presenter.PKMatchPresenter
import com.xh.abrustu.chinese.pk.router.PkRouter
import com.xh.abrustu.chinese.pk.view.IPKMatchView
import com.xh.abrustu.chinese.pk.view.PkAIMatchFailDialog
import com.xh.abrustu.chinese.pk.view.PkMatchCancelDialog
import com.xh.abrustu.chinese.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.chinese.pk.view.PkMatchSuccessDialog
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.common.base.BaseActivity
import com.xh.common.interfaces.DialogCallback
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.activity_pkmatch.*

class PKMatchActivity : BaseActivity(), IPKMatchView,View.OnClickListener {


    // Frames indexed by the value passed to on5SecondsCountdown. Index 0 is the first frame, and
    // lastIndex (5) is the final frame, which is shown without the pulse.
    private val countDownImages = intArrayOf(
            com.xh.abrustu.math.R.mipmap.img_pk_five_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_four_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_three_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_two_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_one_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_zero_red

    )

    // Called by the presenter when the match is ready to play; the router opens the exercise
    // screen with true.
    override fun startPkGame() {
        PkRouter.nextPkExercise(this, true)
    }

    private var anim: AnimationDrawable? = null
    private var animator: ValueAnimator? = null
    private var pkMatchCancelDialog: PkMatchCancelDialog? = null
    private var pkMatchSuccessDialog: PkMatchSuccessDialog? = null

    public override fun initPresenter(): PKMatchPresenter {
        return PKMatchPresenter(intent.extras)
    }

    override fun initView() {
        with(iv_exit_match) {
            // Leaving starts out allowed. onClick casts this tag to Boolean, so it must be set
            // before any click.
            tag = true
        }
        iv_exit_match.setOnClickListener(this)
        // Measuring with 0, 0 (UNSPECIFIED) gives the circle's natural size before layout. For
        // example, a 200px wide circle yields an inner radius of 100f.
        iv_inner_circle.measure(0, 0)
        pk_matching_view.innerRadius=iv_inner_circle.measuredWidth / 2f
        // This cast assumes the layout gives iv_lights an AnimationDrawable background.
        anim = iv_lights.background as AnimationDrawable
        // Scales 1.0 to 1.5 and back to 1.0 over 1000 ms with overshoot. Both axes of
        // iv_count_down follow it, so each countdown digit pulses.
        animator = ValueAnimator.ofFloat(1.0f, 1.5f, 1.0f).setDuration(1000).apply {
            interpolator = OvershootInterpolator()
            addUpdateListener {
                iv_count_down.scaleX = it.animatedValue as Float
                iv_count_down.scaleY = it.animatedValue as Float
            }
        }
        // Null titles are dropped. The server id is requested only if at least one title remains;
        // otherwise matching never starts and an error toast is shown.
        val titleList: List<PkHomeEntity.TitleBean>? = (presenter as PKMatchPresenter).pkMatchingViewTitleList?.filterNotNull()
        if (!titleList.isNullOrEmpty()) {
            pk_matching_view.setTitleList(titleList)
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

    // Stops the same animations as stopMatching, then centres the status text and hides the centre
    // line and timer.
    override fun onMatchingSuccess() {
        anim?.stop()
        pk_matching_view.onMatchingStop()
        tv_match_status.text = "匹配成功"
        val lp = (tv_match_status.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        // Reassigning layoutParams makes the new CENTER_IN_PARENT rule take effect.
        tv_match_status.layoutParams = lp
        view_center_line.visibility=View.GONE
        tv_match_time.visibility=View.GONE
    }

    override fun setExitButtonEnabled(enable: Boolean) {
        iv_exit_match.setImageResource(if (enable) com.xh.common.R.mipmap.ic_multi_select else com.xh.abrustu.math.R.mipmap.btn_pk_guanbi_grey)
        iv_exit_match.tag = enable
        // When exit becomes disabled, an open cancel dialog is closed so it can no longer be
        // confirmed.
        if (!enable && pkMatchCancelDialog?.isShowing == true) {
            pkMatchCancelDialog?.dismissAllowingStateLoss()
        }
    }


    override fun setSelectedTitle(title: String?) {
        // Null or empty titles are ignored; this check is what makes the !! below non-null.
        if (!title.isNullOrEmpty()) {
            pk_matching_view.setSelectedTitle(title!!)
        }
    }

    // Index 0 stops the ring, swaps VS for the countdown view, pulses and shows the first image.
    // Index 5 (lastIndex) shows the last image without a pulse. Index 6 or more pulses but leaves
    // the image unchanged.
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
        if (v.id == R.id.iv_exit_match) {
            val canExit = v.tag as Boolean
            when {
                canExit -> {
                    pkMatchCancelDialog = PkMatchCancelDialog()
                    pkMatchCancelDialog?.listener = object : DialogCallback {
                        override fun onConfirm() {
                            // Confirming finishes directly if the presenter allows exit; otherwise
                            // it asks the presenter to cancel the match.
                            if ((presenter as PKMatchPresenter).canExit()) {
                                finish()
                            } else {
                                (presenter as PKMatchPresenter).cancelMatch()
                            }
                        }
                    }
                    pkMatchCancelDialog?.show(supportFragmentManager)
                }
                else -> {
                    showCanNotExitDialog(false)
                }
            }

        }
    }

    // Each call creates a new dialog and overwrites the field, so onDestroy can dismiss only the
    // latest one. The flag reaches the dialog through its arguments under "cancelMatchFailed".
    override fun showCanNotExitDialog(cancelMatchFailed: Boolean) {
        pkMatchSuccessDialog = PkMatchSuccessDialog()
        val bundle = Bundle()
        bundle.putBoolean("cancelMatchFailed", cancelMatchFailed)
        pkMatchSuccessDialog?.arguments = bundle
        pkMatchSuccessDialog?.show(supportFragmentManager)
    }

    private var reConnectDialog: PkMatchReConnectDialog? = null
    override fun showReconnectDialog(badNetwork: Boolean) {
        // Prevents stacking a second reconnect dialog while one is visible.
        if (reConnectDialog?.isShowing == true) return
        reConnectDialog = PkMatchReConnectDialog()
        val bundle = Bundle()
        bundle.putBoolean("badNetwork", badNetwork)
        reConnectDialog?.arguments = bundle
        reConnectDialog?.listener = object : PkMatchReConnectDialog.OnReconnectListener {
            override
            fun onReconnect() {
                (presenter as PKMatchPresenter).reConnect()
            }
        }
        reConnectDialog?.show(supportFragmentManager)
    }

    override fun showAIMatchFailDialog() {
        PkAIMatchFailDialog().apply {
            // Confirming closes the screen through exit.
            confirmCallback = {
                exit()
            }
        }.show(supportFragmentManager)
    }

    override fun exit() {
        finish()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_pkmatch;
    }

    override fun isNeedHeadView(): Boolean {
        return false;
    }

    // Stops the lights, dismisses whichever held dialogs are visible, then lets the presenter
    // release its resources.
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

    // Because this override does not call super, the back key never closes the screen.
    override fun onBackPressed() {
        //屏蔽返回键
    }

}
