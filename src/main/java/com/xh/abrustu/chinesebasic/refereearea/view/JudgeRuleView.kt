/*
 * Adds a collapsible rules panel at the top of a given LinearLayout. A checkbox toggles the panel
 * by animating its height between two dimension values, and a pulsing finger hint is shown until
 * the first toggle. The constructor inflates and inserts the view and wires the toggle and
 * attach-state listeners. startAnim drives the height change and calls setRuleTextViewMargin on
 * its start and end frames, while startFingerAnim runs the pulse once the view is attached. Both
 * animators are held in fields, so later toggles and detaching can cancel them.
 */
package com.xh.abrustu.chinesebasic.refereearea.view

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
import com.xh.abrustu.chinesebasic.R

class JudgeRuleView(
    private val ctx: Context,
    parent: LinearLayout
) {

    private val contentView: View = LayoutInflater.from(ctx)
        .inflate(
            com.xh.abrustu.math.R.layout.layout_judge_rule,
            parent,
            false
        )

    /**
     * Height animator of the rules panel; on each toggle the previous one is cancelled and
     * replaced.
     */
    private var valueAnimator: ValueAnimator? = null

    /**
     * Endless pulse of the finger hint; it is only created once the view is attached to a window.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        AppMethodBeat.i(2751)
        // Index 0 places the panel before the parent's existing children.
        parent.addView(contentView, 0)
        // Expanded and collapsed panel heights in pixels, read once and captured by the toggle
        // listener.
        val openHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_184).toInt()
        val closeHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_58).toInt()
        contentView.findViewById<CheckBox>(R.id.cb_rule_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            AppMethodBeat.i(2755)
            // Any toggle stops the pulse and hides the finger hint, and nothing here shows it
            // again.
            if (animatorSet?.isRunning == true) {
                animatorSet?.cancel()
            }
            contentView.findViewById<ImageView>(R.id.iv_finger).visibility = View.GONE
            // Checked collapses from the open to the closed height with isOpen false; unchecked
            // expands from closed to open with isOpen true.
            if (isChecked) {
                startAnim(
                    openHeight,
                    closeHeight,
                    contentView.findViewById<FrameLayout>(R.id.layout_rule),
                    false
                )
            } else {
                startAnim(
                    closeHeight,
                    openHeight,
                    contentView.findViewById<FrameLayout>(R.id.layout_rule),
                    true
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            AppMethodBeat.o(2755)
        }

        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                AppMethodBeat.i(2743)
                // The pulse starts only once the view is in a window.
                startFingerAnim()
                AppMethodBeat.o(2743)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2744)
                // Stopping and unhooking the animators keeps them from updating views after
                // detach.
                valueAnimator?.cancel()
                valueAnimator?.removeAllUpdateListeners()
                animatorSet?.cancel()
                // The listener removes itself on the first detach, so re-attaching the same view
                // does not restart the pulse.
                contentView.removeOnAttachStateChangeListener(this)
                AppMethodBeat.o(2744)
            }
        })
        AppMethodBeat.o(2751)
    }

    private fun startAnim(
        startValue: Int,
        endValue: Int,
        target: View,
        isOpen: Boolean
    ) {

        AppMethodBeat.i(2752)
        // Cancelling first keeps a quick re-toggle from running two animators on the same height.
        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofInt(startValue, endValue)
        valueAnimator?.apply {
            duration = 300
            addUpdateListener {
                AppMethodBeat.i(2756)
                val animatorValue = it.animatedValue as Int
                // When expanding, the margin is applied on the frame equal to startValue and again
                // at endValue; when collapsing, e.g. from 184 dp to 58 dp, the frame equal to
                // startValue removes the margin as the shrink begins.
                if (isOpen && animatorValue == endValue) {
                    setRuleTextViewMargin(isOpen)
                } else if (animatorValue == startValue) {
                    setRuleTextViewMargin(isOpen)
                }

                // Reassigning the same layoutParams object makes the view request a new layout, so
                // the height change appears.
                target.layoutParams.height = animatorValue
                target.layoutParams = target.layoutParams
                AppMethodBeat.o(2756)
            }
        }?.start()
        AppMethodBeat.o(2752)
    }

    /**
     * Gives the scroll view inside the panel a dp_30 bottom margin when open and none when closed.
     */
    private fun setRuleTextViewMargin(isOpen: Boolean) {
        AppMethodBeat.i(2753)
        val layoutParams =
            contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin =
            if (isOpen) ctx.resources.getDimension(com.xh.view.R.dimen.dp_30).toInt() else 0

        contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams = layoutParams
        AppMethodBeat.o(2753)
    }

    private fun startFingerAnim() {
        AppMethodBeat.i(2754)
        animatorSet = AnimatorSet()
        // Scale runs 1.5 to 1 to 1.5 in each cycle, so a restart begins where the last cycle ended
        // without a jump.
        val animator1 = ObjectAnimator.ofFloat(
            contentView.findViewById<ImageView>(R.id.iv_finger),
            "scaleX",
            1.5f,
            1f,
            1.5f
        )
        // -1 is ValueAnimator.INFINITE, so the pulse runs until a toggle or detach cancels it.
        animator1.repeatCount = -1
        animator1.repeatMode = ValueAnimator.RESTART
        val animator2 = ObjectAnimator.ofFloat(
            contentView.findViewById<ImageView>(R.id.iv_finger),
            "scaleY",
            1.5f,
            1.0f,
            1.5f
        )
        animator2.repeatCount = -1
        animator2.repeatMode = ValueAnimator.RESTART
        animatorSet?.playTogether(animator1, animator2)
        animatorSet?.interpolator = LinearInterpolator()
        // The set's 1000 ms duration is applied to both children, giving one full shrink and grow
        // per second.
        animatorSet?.duration = 1000
        animatorSet?.start()
        AppMethodBeat.o(2754)
    }
}
