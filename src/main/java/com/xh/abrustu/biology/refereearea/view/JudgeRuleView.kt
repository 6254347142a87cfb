/*
 * Adds a rule panel as the first child of a LinearLayout and animates the height of its
 * layout_rule frame when a checkbox toggles. Init reads two heights from the dp_184 and dp_58
 * dimensions. It wires the checkbox to startAnim and wires attach and detach to start and stop
 * animations. startAnim drives the height through a ValueAnimator and calls setRuleTextViewMargin
 * at certain frames. A pulsing finger hint starts on attach and stops for good on the first
 * checkbox change, since the image is then hidden. On detach every animator is cancelled.
 */
package com.xh.abrustu.biology.refereearea.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R

/**
 * 功能描述：批阅规则
 */
class JudgeRuleView(private val ctx: Context, parent: LinearLayout) {

    private val contentView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.layout_judge_rule, parent, false)
    private var animatorSet: AnimatorSet? = null
    private var valueAnimator: ValueAnimator? = null

    init {
        AppMethodBeat.i(2726)
        // Index 0 puts the panel above the parent's existing children.
        parent.addView(contentView, 0)
        val startValues = ctx.resources.getDimension(com.xh.view.R.dimen.dp_184).toInt()
        val endValues = ctx.resources.getDimension(com.xh.view.R.dimen.dp_58).toInt()
        contentView.findViewById<CheckBox>(R.id.cb_rule_switch).setOnCheckedChangeListener { checkBox: CompoundButton, type: Boolean ->
            AppMethodBeat.i(2736)
            // Any checkbox change ends the finger hint: the animation is cancelled and the image
            // hidden.
            if ((animatorSet?.isRunning == true)) {
                animatorSet?.cancel()
            }
            contentView.findViewById<ImageView>(R.id.iv_finger).visibility = View.GONE
            // Checked shrinks from the dp_184 height to dp_58 (isExpand false); unchecked grows
            // back (isExpand true).
            if (type) {
                startAnim(startValues, endValues, contentView.findViewById<FrameLayout>(R.id.layout_rule), false)
            } else {
                startAnim(endValues, startValues, contentView.findViewById<FrameLayout>(R.id.layout_rule), true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(checkBox)
            AppMethodBeat.o(2736)
        }

        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                AppMethodBeat.i(2722)
                startFingerAnim()
                AppMethodBeat.o(2722)
            }

            override fun onViewDetachedFromWindow(v: View) {
                AppMethodBeat.i(2723)
                // Removing the update listeners releases the listener that resizes the target.
                valueAnimator?.cancel()
                valueAnimator?.removeAllUpdateListeners()
                animatorSet?.cancel()
                // The listener removes itself, so a later reattach does not restart the finger
                // animation.
                contentView.removeOnAttachStateChangeListener(this)
                AppMethodBeat.o(2723)
            }

        })
        AppMethodBeat.o(2726)
    }

    private fun startAnim(startValues: Int, endValues: Int, target: View, isExpand: Boolean) {
        AppMethodBeat.i(2727)
        // Cancelling the previous animator keeps two animators from writing the same height when
        // the checkbox is toggled quickly.
        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofInt(startValues, endValues)
        valueAnimator?.duration = 300L
        valueAnimator?.apply {
            addUpdateListener {
                AppMethodBeat.i(2737)
                val value = it.animatedValue as Int
                // Traced: when collapsing 184→58, a frame equal to 184 clears the margin. When
                // expanding 58→184, a frame equal to 58 takes the else branch and the final frame
                // at 184 takes the first branch, so the margin is set at both points.
                if (isExpand && value == endValues) {
                    //展开放下间距
                    setRuleTextViewMargin(isExpand)
                }else if(value == startValues){
                    setRuleTextViewMargin(isExpand)
                }
                target.layoutParams.height = value
                // Mutating height alone does not relayout; reassigning the params triggers a new
                // layout pass.
                target.layoutParams = target.layoutParams
                AppMethodBeat.o(2737)
            }
        }
        valueAnimator?.start()
        AppMethodBeat.o(2727)
    }

    private fun setRuleTextViewMargin(isExpand: Boolean) {
        AppMethodBeat.i(2729)
        val layoutParams = contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams as FrameLayout.LayoutParams
        // The bottom margin is the dp_30 dimension when expanded and 0 when collapsed.
        layoutParams.bottomMargin = if (isExpand) (ctx.resources.getDimension(com.xh.view.R.dimen.dp_30)).toInt() else 0
        contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams = layoutParams
        AppMethodBeat.o(2729)
    }

    private fun startFingerAnim() {
        AppMethodBeat.i(2733)
        // A new AnimatorSet replaces the field on each attach, so the checkbox listener and detach
        // cancel only the latest one.
        animatorSet = AnimatorSet()
        val fingerContentX = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.iv_finger), "scaleX", 1.5f, 1f,1.5f)
        // -1 is ValueAnimator.INFINITE, so the pulse 1.5→1→1.5 repeats until it is cancelled.
        fingerContentX.repeatCount = -1
        fingerContentX.repeatMode = ValueAnimator.RESTART
        val fingerContentY = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.iv_finger), "scaleY", 1.5f, 1f,1.5f)
        fingerContentY.repeatCount = -1
        fingerContentY.repeatMode = ValueAnimator.RESTART
        animatorSet?.playTogether(fingerContentX, fingerContentY)
        animatorSet?.interpolator = LinearInterpolator()// 设置动画执行和匀速
        // The set's duration overrides its children's, so each pulse cycle lasts 1000 ms.
        animatorSet?.duration = 1000
        animatorSet?.start()
        AppMethodBeat.o(2733)
    }
}
