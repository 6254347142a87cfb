/*
 * Runs the PK match-waiting screen, which the presenter drives through the IPKMatchView callbacks.
 * The usual sequence is: the matching animation starts, the elapsed time ticks, matching stops or
 * succeeds, a five-step countdown plays, and then the PK exercise opens. The exit button's view
 * tag holds a Boolean that decides whether tapping it offers a cancel dialog or a can't-exit
 * dialog. Each dialog is kept in a field so onDestroy can dismiss any that is still showing before
 * the presenter is torn down.
 */
package com.xh.abrustu.english.pk.view.impl

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.english.R
import com.xh.abrustu.english.pk.presenter.PKMatchPresenter
import com.xh.abrustu.english.pk.router.PkRouter
import com.xh.abrustu.english.pk.view.IPKMatchView
import com.xh.abrustu.english.pk.view.PkAIMatchFailDialog
import com.xh.abrustu.english.pk.view.PkMatchCancelDialog
import com.xh.abrustu.english.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.english.pk.view.PkMatchSuccessDialog
import com.xh.common.base.BaseActivity
import com.xh.common.interfaces.DialogCallback
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TimeUtil
import kotlinx.android.synthetic.main.activity_pkmatch.*

/**
 * PK匹配页
 */
class PKMatchActivity : BaseActivity(), IPKMatchView, View.OnClickListener {

    // presenter created by initPresenter() and held by BaseActivity
    private val pkPresenter: PKMatchPresenter
        get() = presenter as PKMatchPresenter

    // Each of these dialog fields is replaced whenever a new dialog is shown, so only the most
    // recent instance is dismissed in onDestroy.
    private var pkMatchCancelDialog: PkMatchCancelDialog? = null
    private var pkMatchSuccessDialog: PkMatchSuccessDialog? = null
    private var reConnectDialog: PkMatchReConnectDialog? = null
    private var anim: AnimationDrawable? = null

    override fun startPkGame() {
        PkRouter.nextPkExercise(this, true)
    }

    // The activity's intent extras are passed straight to the presenter.
    override fun initPresenter(): PKMatchPresenter {
        return PKMatchPresenter(intent.extras)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pkmatch
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        // The tag must hold a Boolean before any click, because onClick casts it with as Boolean.
        iv_exit_match.setTag(true)
        iv_exit_match.setOnClickListener(this)
        //根据手机分辨率适配
        iv_inner_circle.measure(0, 0)
        pk_matching_view.setInnerRadius(iv_inner_circle.measuredWidth / 2f)

        // This cast requires the iv_lights background in the layout to be an AnimationDrawable.
        anim = iv_lights.background as AnimationDrawable

        // Each run scales the countdown digit from 1 to 1.5 and back to 1 over 1000 ms, giving one
        // pulse per countdown step.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener { animation ->
            iv_count_down.scaleX = animation.animatedValue as Float
            iv_count_down.scaleY = animation.animatedValue as Float
        }
        val pkMatchingViewTitleList = pkPresenter.getPkMatchingViewTitleList()
        // The presenter is asked for the server id only when a non-empty title list exists;
        // otherwise an error toast is shown instead.
        if (null != pkMatchingViewTitleList && pkMatchingViewTitleList.isNotEmpty()) {
            pk_matching_view.setTitleList(pkMatchingViewTitleList)
            pkPresenter.getServerId()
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
        (tv_match_status.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
            tv_match_status.layoutParams = this
        }

        view_center_line.visibility = View.GONE
        tv_match_time.visibility = View.GONE
    }

    // With an empty body the back key does nothing, so leaving goes only through the exit button
    // or the dialogs.
    override fun onBackPressed() {
        //移除返回
    }

    override fun setExitButtonEnabled(enable: Boolean) {
        // The tag is kept in step with the icon, and disabling exit also closes any cancel dialog
        // that is open.
        iv_exit_match.setImageResource(if (enable) R.mipmap.ic_parent_child_eexpand else R.mipmap.btn_pk_guanbi_grey)
        iv_exit_match.setTag(enable)
        if (!enable && pkMatchCancelDialog?.isShowing == true) {
            pkMatchCancelDialog?.dismissAllowingStateLoss()
        }
    }

    override fun setSelectedTitle(title: String?) {
        if (!title.isNullOrEmpty())
            pk_matching_view.setSelectedTitle(title)
    }

    private var animator: ValueAnimator? = null
    private val countDownImages = intArrayOf(R.mipmap.img_pk_five_red, R.mipmap.img_pk_big_four_red, R.mipmap.img_pk_big_three_red,
            R.mipmap.img_pk_big_two_red, R.mipmap.img_pk_big_one_red, R.mipmap.img_pk_big_zero_red)

    // Index 0 swaps the VS image for the countdown view. For example, index 2 shows the big-three
    // image with a pulse, while index 5, the last entry, shows the zero image without one. Indexes
    // of 6 or more change no image, but they still start the pulse.
    override fun on5SecondsCountdown(index: Int) {
        if (index == 0) {
            //隐藏vs图片,在中间显示倒计时
            pk_matching_view.onMatchingStop()
            iv_vs.visibility = ImageView.INVISIBLE
            iv_count_down.visibility = ImageView.VISIBLE
        }
        if (index != countDownImages.lastIndex)
            animator?.start()
        if (index < countDownImages.size)
            iv_count_down.setImageResource(countDownImages[index])
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_exit_match -> {
                // When the tag is true, a confirm dialog opens, and confirming closes the screen
                // if the presenter allows an exit or otherwise asks it to cancel the match.
                if (v.tag as Boolean) {
                    pkMatchCancelDialog = PkMatchCancelDialog()
                    pkMatchCancelDialog?.listener = object : DialogCallback {
                        override fun onConfirm() {
                            if (pkPresenter.canExit()) {
                                finish()
                            } else
                                pkPresenter.cancelMatch()
                        }

                    }
                    pkMatchCancelDialog?.show(supportFragmentManager)
                } else {
                    // When exit is disabled, the tap is routed to the can't-exit dialog with
                    // cancelMatchFailed set to false.
                    showCanNotExitDialog(false)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun showCanNotExitDialog(cancelMatchFailed: Boolean) {
        //无法取消匹配弹框
        pkMatchSuccessDialog = PkMatchSuccessDialog().apply {
            val bundle = Bundle()
            bundle.putBoolean("cancelMatchFailed", cancelMatchFailed)
            this.arguments = bundle
            show(supportFragmentManager)
        }
    }

    override fun showReconnectDialog(badNetwork: Boolean) {
        // The != true check also covers a null field, so at most one reconnect dialog is shown at
        // a time.
        if (reConnectDialog?.isShowing != true) {
            reConnectDialog = PkMatchReConnectDialog().apply {
                val bundle = Bundle()
                bundle.putBoolean("badNetwork", badNetwork)
                this.arguments = bundle
            }
            reConnectDialog?.listener = object : PkMatchReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    pkPresenter.reConnect()
                }

            }
            reConnectDialog?.show(supportFragmentManager)
        }
    }

    override fun showAIMatchFailDialog() {
        PkAIMatchFailDialog().apply {
            // Confirming the AI match failure closes the screen.
            confirmCallback = {
                this@PKMatchActivity.exit()
            }
            show(supportFragmentManager)
        }
    }

    override fun exit() {
        finish()
    }

    // The animation is stopped, any dialog still showing is dismissed, and the presenter is then
    // told the screen is gone.
    override fun onDestroy() {
        super.onDestroy()
        anim?.stop()
        pkMatchSuccessDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        reConnectDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        pkMatchCancelDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        pkPresenter.onDestroy()
    }
}
