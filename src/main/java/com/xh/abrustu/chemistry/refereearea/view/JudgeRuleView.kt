/*
 * Inserts a collapsible rule panel at the top of a given LinearLayout. A checkbox toggles the rule
 * frame between two heights through startAnim, which drives a ValueAnimator and adjusts the scroll
 * view's bottom margin through setRuleTextViewMargin. A pulsing finger hint runs from attach until
 * the first toggle or until detach. The two animator fields are shared so that toggles and
 * detachment can cancel whatever animation is running.
 */
package com.xh.abrustu.chemistry.refereearea.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.R

class JudgeRuleView(private val ctx: Context, parent: LinearLayout) {
    private val contentView: View
    private var valueAnimator: ValueAnimator? = null
    private var animatorSet: AnimatorSet? = null

    init {
        AppMethodBeat.i(2755)
        contentView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.layout_judge_rule, parent, false)
        parent.addView(contentView, 0)
        val openHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_184).toInt()
        val closeHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_58).toInt()
        contentView.findViewById<CheckBox>(R.id.cb_rule_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            AppMethodBeat.i(2764)
            // Any toggle stops and hides the finger hint, and nothing here makes it visible again.
            if (animatorSet?.isRunning == true) {
                animatorSet?.cancel()
            }
            contentView.findViewById<ImageView>(R.id.iv_finger).visibility = View.GONE
            // Checking collapses the frame from the open height to the closed height, and
            // unchecking expands it back.
            if (isChecked) {
                startAnim(startValue = openHeight, endValue = closeHeight, target = contentView.findViewById<FrameLayout>(R.id.layout_rule),
                        isOpen = false)
            } else {
                startAnim(startValue = closeHeight, endValue = openHeight, target = contentView.findViewById<FrameLayout>(R.id.layout_rule),
                        isOpen = true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            AppMethodBeat.o(2764)
        }

        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                AppMethodBeat.i(2753)
                startFingerAnim()
                AppMethodBeat.o(2753)
            }

            override fun onViewDetachedFromWindow(v: View) {
                AppMethodBeat.i(2754)
                valueAnimator?.cancel()
                valueAnimator?.removeAllUpdateListeners()
                animatorSet?.cancel()
                // The listener removes itself on detach, so a later re-attach does not restart the
                // finger animation.
                contentView.removeOnAttachStateChangeListener(this)
                AppMethodBeat.o(2754)
            }
        })
        AppMethodBeat.o(2755)
    }

    private fun startAnim(startValue: Int, endValue: Int, target: View, isOpen: Boolean) {
        AppMethodBeat.i(2757)
        // Cancelling the previous animator keeps two animators from writing the height at once
        // when the box is toggled mid-animation.
        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.duration = 300L
        valueAnimator?.addUpdateListener { animation ->
            AppMethodBeat.i(2766)
            val value = animation.animatedValue as Int
            // When collapsing, the frame whose value equals startValue sets a zero margin. When
            // opening, that first frame already sets the 30dp margin, and the frame at endValue
            // sets it again.
            if (isOpen && value == endValue) {
                setRuleTextViewMargin(isOpen)
            } else if (value == startValue) {
                setRuleTextViewMargin(isOpen)
            }
            target.layoutParams.height = value
            // Reassigning the params makes the view request a layout, so the new height takes
            // effect on every frame.
            target.layoutParams = target.layoutParams
            AppMethodBeat.o(2766)
        }
        valueAnimator?.start()
        AppMethodBeat.o(2757)
    }

    private fun setRuleTextViewMargin(isOpen: Boolean) {
        AppMethodBeat.i(2759)
        val layoutParams = contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = if (isOpen) ctx.resources.getDimension(com.xh.view.R.dimen.dp_30).toInt() else 0
        contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams = layoutParams
        AppMethodBeat.o(2759)
    }

    private fun startFingerAnim() {
        AppMethodBeat.i(2762)
        animatorSet = AnimatorSet()
        // 值从1.5-1-1.5循环往复动画
        val animatorX = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.iv_finger), "scaleX", 1.5f, 1f, 1.5f)
        animatorX.repeatCount = ValueAnimator.INFINITE
        animatorX.repeatMode = ObjectAnimator.RESTART
        val animatorY = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.iv_finger), "scaleY", 1.5f, 1f, 1.5f)
        animatorY.repeatCount = ValueAnimator.INFINITE
        animatorY.repeatMode = ObjectAnimator.RESTART
        animatorSet?.playTogether(animatorX, animatorY)
        animatorSet?.interpolator = LinearInterpolator()
        // The set's duration overrides each child's, so one pulse lasts 1000 ms and repeats with
        // linear timing until it is cancelled.
        animatorSet?.duration = 1000L
        animatorSet?.start()
        AppMethodBeat.o(2762)
    }
}
