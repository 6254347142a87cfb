/*
 * Inserts a collapsible rules panel at the top of a parent layout and animates it. A checkbox
 * toggles the panel's height between the dp_58 and dp_184 dimensions through startAnim, which also
 * moves the inner scroll view's bottom margin through setRuleTextViewMargin. A pulsing finger hint
 * runs from the moment the view attaches until the first toggle or until detach. The two animator
 * fields are shared by the checkbox listener and the attach-state listener; on detach that
 * listener cancels both animators and unregisters itself.
 */
package com.xh.abrustu.physics.refereearea.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR

class JudgeRuleView(
    private val ctx: Context,
    parent: LinearLayout
) {
    /**
     * Init blocks and property initializers run in declaration order, so this trace call opens
     * before inflation, and the o call at the end of the later init block closes it.
     */
    init {
        AppMethodBeat.i(2747)
    }

    /**
     * The parent is passed only for layout params; the view is added to the parent at index 0 in
     * the init block below.
     */
    private val contentView = LayoutInflater.from(ctx).inflate(R.layout.layout_judge_rule, parent, false)
    private var valueAnimator: ValueAnimator? = null
    private var animatorSet: AnimatorSet? = null

    init {
        parent.addView(contentView, 0)
        // Both heights are read once here and captured by the listener. Checking the box animates
        // from dp_184 down to dp_58, and unchecking it animates back up.
        val endHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_184).toInt()
        val startHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_58).toInt()
        contentView.findViewById<CheckBox>(PhysicsR.id.cb_rule_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            AppMethodBeat.i(2758)
            // The first toggle stops the finger pulse and hides the finger for good; later toggles
            // find the set already cancelled.
            if (animatorSet?.isRunning == true) {
                animatorSet?.cancel()
            }
            contentView.findViewById<ImageView>(PhysicsR.id.iv_finger).visibility = View.GONE
            val ruleLayout = contentView.findViewById<FrameLayout>(PhysicsR.id.layout_rule)
            if (isChecked) {
                startAnim(endHeight, startHeight, ruleLayout, false)
            } else {
                startAnim(startHeight, endHeight, ruleLayout, true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            AppMethodBeat.o(2758)
        }
        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View?) {
                AppMethodBeat.i(2735)
                startFingerAnim()
                AppMethodBeat.o(2735)
            }
            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2739)
                valueAnimator?.cancel()
                valueAnimator?.removeAllUpdateListeners()
                animatorSet?.cancel()
                // Because the listener removes itself, a later reattach does not restart the
                // finger animation.
                contentView.removeOnAttachStateChangeListener(this)
                AppMethodBeat.o(2739)
            }
        })
        AppMethodBeat.o(2747)
    }

    private fun startAnim(startHeight: Int, endHeight: Int, view: View, isAnimEnd: Boolean) {
        AppMethodBeat.i(2748)
        // Cancelling the previous height animator keeps two animations from writing the height at
        // once when the box is toggled quickly.
        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        valueAnimator?.duration = 300
        valueAnimator?.addUpdateListener { animator ->
            AppMethodBeat.i(2760)
            val curHeight = animator.animatedValue as Int
            // When expanding from 58 to 184, the frame at 58 and the frame at 184 both set the
            // margin to dp_30. When collapsing from 184 to 58, the frame at 184 hits the
            // start-height branch and clears the margin to 0.
            if (isAnimEnd && curHeight == endHeight) {
                setRuleTextViewMargin(isAnimEnd)
            } else if (curHeight == startHeight) {
                setRuleTextViewMargin(isAnimEnd)
            }
            view.layoutParams.height = curHeight
            val layoutParams = view.layoutParams
            // The params are mutated in place and then reassigned, because reassigning them makes
            // the view lay out again at the new height.
            view.layoutParams = layoutParams
            AppMethodBeat.o(2760)
        }
        valueAnimator?.start()
        AppMethodBeat.o(2748)
    }

    private fun setRuleTextViewMargin(isAnimEnd: Boolean) {
        AppMethodBeat.i(2751)
        val scrollView = contentView.findViewById<ScrollView>(PhysicsR.id.sv_rule)
        val params = scrollView.layoutParams as FrameLayout.LayoutParams
        // The bottom margin is dp_30 while expanding and 0 while collapsing.
        params.bottomMargin = if (isAnimEnd) ctx.resources.getDimension(com.xh.view.R.dimen.dp_30).toInt() else 0
        contentView.findViewById<ScrollView>(PhysicsR.id.sv_rule).layoutParams = params
        AppMethodBeat.o(2751)
    }

    private fun startFingerAnim() {
        AppMethodBeat.i(2755)
        // A new set is created on every attach, and this field is the instance that the checkbox
        // and detach listeners cancel.
        animatorSet = AnimatorSet()

        // Each 1000 ms cycle runs the scale 1.5, 1.0, 1.5 on both axes at once and restarts
        // without end. The duration on the set applies to both children, and the interpolator is
        // linear.
        val scaleXAnim = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(PhysicsR.id.iv_finger), "scaleX", 1.5f, 1.0f, 1.5f)
        scaleXAnim.repeatCount = ValueAnimator.INFINITE
        scaleXAnim.repeatMode = ValueAnimator.RESTART
        val scaleYAnim = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(PhysicsR.id.iv_finger), "scaleY", 1.5f, 1.0f, 1.5f)
        scaleYAnim.repeatCount = ValueAnimator.INFINITE
        scaleYAnim.repeatMode = ValueAnimator.RESTART

        animatorSet?.playTogether(scaleXAnim, scaleYAnim)
        animatorSet?.interpolator = LinearInterpolator()
        animatorSet?.setDuration(1000)?.start()
        AppMethodBeat.o(2755)
    }

}
