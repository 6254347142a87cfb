/*
 * Runs the matching screen of a PK game. initView sets up looping light frames, the matching
 * view's inner radius and titles, and a scale animation for the countdown image. PKMatchPresenter
 * is built from the intent extras and drives the screen through the IPKMatchView callbacks below,
 * ending in startPkGame or exit. The exit button's tag holds a Boolean that picks which dialog a
 * tap opens, and setExitButtonEnabled keeps that tag and the icon in step. Dialogs are kept in
 * fields so that onDestroy can dismiss the ones still showing before it tells the presenter to
 * clean up.
 */
package com.xh.abrustu.physics.pk.view.impl

import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.pk.presenter.PKMatchPresenter
import com.xh.abrustu.physics.pk.router.PkRouter
import com.xh.abrustu.physics.pk.view.IPKMatchView
import com.xh.abrustu.physics.pk.view.PkAIMatchFailDialog
import com.xh.abrustu.physics.pk.view.PkMatchCancelDialog
import com.xh.abrustu.physics.pk.view.PkMatchReConnectDialog
import com.xh.abrustu.physics.pk.view.PkMatchSuccessDialog
import com.xh.common.base.BaseActivity
import com.xh.common.interfaces.DialogCallback
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.PkMatchingView
import com.xh.common.widget.PressEffectImageView
import com.xh.xhcore.common.base.XhBasePresenter

class PKMatchActivity : BaseActivity(), IPKMatchView, View.OnClickListener {
    private var anim: AnimationDrawable? = null
    private var animator: ValueAnimator? = null
    private var pkMatchCancelDialog: PkMatchCancelDialog? = null
    private var pkMatchSuccessDialog: PkMatchSuccessDialog? = null
    private var reConnectDialog: PkMatchReConnectDialog? = null
    /**
     * The countdown index picks a frame here: index 0 shows the first image, and index 5
     * (lastIndex) shows the last one without the scale animation.
     */
    private val countDownImages: IntArray = arrayListOf(
            com.xh.abrustu.math.R.mipmap.img_pk_five_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_four_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_three_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_two_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_one_red,
            com.xh.abrustu.math.R.mipmap.img_pk_big_zero_red).toIntArray()

    override fun startPkGame() {
        PkRouter.nextPkExercise(this, true)
    }

    override fun getLayoutResId(): Int = com.xh.abrustu.math.R.layout.activity_pkmatch

    override fun isNeedHeadView(): Boolean = false

    override fun initPresenter(): XhBasePresenter<IPKMatchView> = initPresenterImpl()

    fun initPresenterImpl() = PKMatchPresenter(intent.extras)

    override fun initView() {
        // onClick casts this tag to Boolean, so it must be set before any click; true means the
        // button starts enabled.
        findViewById<PressEffectImageView>(R.id.iv_exit_match).tag = true
        findViewById<PressEffectImageView>(R.id.iv_exit_match).setOnClickListener(this)
        // measure(0, 0) uses unspecified specs, so measuredWidth is known before layout. Half of
        // it becomes the inner radius, so a 200 px wide circle gives 100f.
        findViewById<ImageView>(R.id.iv_inner_circle).measure(0, 0)
        findViewById<PkMatchingView>(R.id.pk_matching_view).setInnerRadius(findViewById<ImageView>(R.id.iv_inner_circle).measuredWidth / 2.toFloat())
        // The lights view's background must be an AnimationDrawable, or this cast throws.
        anim = findViewById<ImageView>(R.id.iv_lights).background as AnimationDrawable
        // Each countdown step scales the image from 1 to 1.5 and back over 1000 ms. The overshoot
        // interpolator briefly carries the scale past those values.
        animator = ValueAnimator.ofFloat(1f, 1.5f, 1f).setDuration(1000)
        animator?.interpolator = OvershootInterpolator()
        animator?.addUpdateListener {
            findViewById<ImageView>(R.id.iv_count_down).scaleX = it.animatedValue as Float
            findViewById<ImageView>(R.id.iv_count_down).scaleY = it.animatedValue as Float
        }
        // getServerId is called only when the title list has entries. With a null or empty list
        // the screen shows just an error toast.
        val titleList = (presenter as PKMatchPresenter).pkMatchingViewTitleList
        if (!titleList.isNullOrEmpty()) {
            findViewById<PkMatchingView>(R.id.pk_matching_view).setTitleList(titleList)
            (presenter as PKMatchPresenter).getServerId()
        } else {
            CustomToastUtil.showErrorToast("配置数据异常，请重启应用")
        }
    }

    override fun onStartMatching() {
        anim?.start()
        findViewById<PkMatchingView>(R.id.pk_matching_view).onMatchingStart()
    }

    override fun onMatching(time: Int) {
        findViewById<TextView>(R.id.tv_match_time).text = TimeUtil.getFormatTimeOfSeconds(time)
    }

    override fun stopMatching() {
        anim?.stop()
        findViewById<PkMatchingView>(R.id.pk_matching_view).onMatchingStop()
    }

    override fun onMatchingSuccess() {
        anim?.stop()
        findViewById<PkMatchingView>(R.id.pk_matching_view).onMatchingStop()
        findViewById<TextView>(R.id.tv_match_status).text = "匹配成功"
        // CENTER_IN_PARENT is added to the existing params, and the params are assigned back so
        // the view is laid out again. The center line and timer are hidden so that only the
        // success text stays in the middle.
        val layoutParams = findViewById<TextView>(R.id.tv_match_status).layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        findViewById<TextView>(R.id.tv_match_status).layoutParams = layoutParams
        findViewById<View>(R.id.view_center_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_match_time).visibility = View.GONE
    }

    override fun setExitButtonEnabled(enable: Boolean) {
        findViewById<PressEffectImageView>(R.id.iv_exit_match).setImageResource(if (enable) com.xh.abrustu.math.R.mipmap.ic_match_close else com.xh.abrustu.math.R.mipmap.btn_pk_guanbi_grey)
        findViewById<PressEffectImageView>(R.id.iv_exit_match).tag = enable
        // Disabling the exit button also closes an open cancel dialog. dismissAllowingStateLoss
        // does not throw if the activity's state has already been saved.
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
     * Index 0 stops the matching view, hides VS and shows the countdown image. Indices 0 to 4
     * restart the scale animation and 5 does not. An index of 6 or more would start the animation
     * but leave the image unchanged.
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
            // The tag set by initView or setExitButtonEnabled decides which dialog opens: cancel
            // confirmation when it is true, the cannot-exit dialog when it is false.
            if (v.tag as Boolean) {
                pkMatchCancelDialog = PkMatchCancelDialog()
                pkMatchCancelDialog?.listener = object : DialogCallback {
                    override fun onConfirm() {
                        // On confirm, the screen closes at once if the presenter allows it.
                        // Otherwise it asks the presenter to cancel the match and waits for a
                        // later callback.
                        if ((presenter as PKMatchPresenter).canExit()) {
                            finish()
                        } else {
                            (presenter as PKMatchPresenter).cancelMatch()
                        }
                    }
                }
                pkMatchCancelDialog?.show(supportFragmentManager)
            } else {
                showCanNotExitDialog(false)
            }
        }
    }

    /**
     * The flag reaches the dialog as an argument; a tap on the disabled exit button passes false.
     */
    override fun showCanNotExitDialog(cancelMatchFailed: Boolean) {
        pkMatchSuccessDialog = PkMatchSuccessDialog()
        pkMatchSuccessDialog?.arguments = Bundle().apply {
            putBoolean("cancelMatchFailed", cancelMatchFailed)
        }
        pkMatchSuccessDialog?.show(supportFragmentManager)
    }

    override fun showReconnectDialog(badNetwork: Boolean) {
        // Only one reconnect dialog is shown at a time. A call while one is showing is ignored, so
        // its badNetwork value is dropped.
        if (reConnectDialog?.isShowing != true) {
            reConnectDialog = PkMatchReConnectDialog()
            reConnectDialog?.arguments = Bundle().apply {
                putBoolean("badNetwork", badNetwork)
            }
            reConnectDialog?.listener = object : PkMatchReConnectDialog.OnReconnectListener {
                override fun onReconnect() {
                    (presenter as PKMatchPresenter).reConnect()
                }
            }
            reConnectDialog?.show(supportFragmentManager)
        }
    }

    /**
     * This dialog is not kept in a field, so onDestroy does not dismiss it. Its confirm callback
     * closes the screen.
     */
    override fun showAIMatchFailDialog() {
        val dialog = PkAIMatchFailDialog()
        dialog.confirmCallback = {
            exit()
        }
        dialog.show(supportFragmentManager)
    }

    override fun exit() {
        finish()
    }

    // Back press is ignored on the matching screen
    override fun onBackPressed() {
    }

    /**
     * The lights are stopped and any dialog still showing is dismissed before the presenter's
     * onDestroy runs.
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
