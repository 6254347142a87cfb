/*
 * Adds a collapsible rules panel as the first child of a LinearLayout. A checkbox animates the
 * panel's height between two dimension values, and a finger hint image pulses in a loop while the
 * view is attached. The checkbox listener stops and hides the finger, then calls startAnim, which
 * resizes the panel frame by frame and sets the scroll view's bottom margin through
 * setRuleTextViewMargin at the ends of the run. On detach, the attach listener cancels both
 * animators and removes itself, so a later re-attach does not restart the pulse.
 */
package com.xh.abrustu.english.refereearea.view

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
import com.xh.abrustu.english.R

class JudgeRuleView(private val ctx: Context, parent: LinearLayout) {
  private val contentView: View
  private var valueAnimator: ValueAnimator? = null
  private var animatorSet: AnimatorSet? = null

  init {
    AppMethodBeat.i(2738);
    contentView = LayoutInflater.from(ctx)
      .inflate(com.xh.abrustu.math.R.layout.layout_judge_rule, parent, false)
    // Index 0 places the panel above the parent's existing children.
    parent.addView(contentView, 0)

    // Checking the box animates from upHeight down to closeHeight, and unchecking animates back
    // up.
    val upHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_184).toInt()
    val closeHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_58).toInt()
    (contentView.findViewById<CheckBox>(R.id.cb_rule_switch)).setOnCheckedChangeListener { view, isChecked ->
      AppMethodBeat.i(2749);
      // The finger pulse repeats forever, so it is cancelled here before the image is hidden.
      if (animatorSet?.isRunning == true) {
        animatorSet?.cancel()
      }
      (contentView.findViewById<ImageView>(R.id.iv_finger)).visibility = View.GONE
      if (isChecked) {
        val view = contentView.findViewById<FrameLayout>(R.id.layout_rule)
        startAnim(upHeight, closeHeight, view, false)
      } else {
        val view = contentView.findViewById<FrameLayout>(R.id.layout_rule)
        startAnim(closeHeight, upHeight, view, true)
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
      AppMethodBeat.o(2749);
    }
    contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        AppMethodBeat.i(2734);
        startFingerAnim()
        AppMethodBeat.o(2734);
      }

      override fun onViewDetachedFromWindow(v: View) {
        AppMethodBeat.i(2735);
        // Removing the update listeners drops the references to the target view held by the height
        // animation.
        valueAnimator?.cancel()
        valueAnimator?.removeAllUpdateListeners()
        animatorSet?.cancel()
        contentView.removeOnAttachStateChangeListener(this)
        AppMethodBeat.o(2735);
      }
    })
    AppMethodBeat.o(2738);
  }

  /**
   * Cancelling the previous animator keeps two runs from setting the height at the same time. Each
   * call builds a new 300 ms integer animator.
   */
  private fun startAnim(startValue: Int, endValue: Int, target: View, isAdd: Boolean) {
    AppMethodBeat.i(2742);
    valueAnimator?.cancel()
    valueAnimator = ValueAnimator.ofInt(startValue, endValue)
    valueAnimator?.duration = 300
    valueAnimator?.addUpdateListener { animation: ValueAnimator ->
      AppMethodBeat.i(2751);
      val value = animation.animatedValue
      // When growing, the margin is set to dp_30 on frames equal to the start or the end value.
      // When shrinking, it is cleared only on a frame equal to the start value, so the margin is
      // gone as the panel begins to close.
      if (isAdd && value == endValue) {
        setRuleTextViewMargin(isAdd)
      } else if (value == startValue) {
        setRuleTextViewMargin(isAdd)
      }
      val params = target.layoutParams
      // The cast holds because the animator was built with ofInt.
      params.height = value as Int
      target.layoutParams = params

      AppMethodBeat.o(2751);
    }
    valueAnimator?.start()
    AppMethodBeat.o(2742);
  }

  private fun setRuleTextViewMargin(isAdd: Boolean) {
    AppMethodBeat.i(2744);

    // The cast requires the ScrollView's parent to be a FrameLayout.
    val params =
      (contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams as FrameLayout.LayoutParams)
    params.bottomMargin =
      if (isAdd) ctx.resources.getDimension(com.xh.view.R.dimen.dp_30).toInt() else 0
    contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams = params
    AppMethodBeat.o(2744);
  }

  private fun startFingerAnim() {
    AppMethodBeat.i(2747);
    // Each call replaces the field, so only the newest set can be cancelled by the checkbox or by
    // detach.
    animatorSet = AnimatorSet()
    val scaleX = ObjectAnimator.ofFloat(
      contentView.findViewById<ImageView>(R.id.iv_finger),
      "scaleX",
      1.5f,
      1f,
      1.5f,
    )
    // A repeatCount of -1 means infinite. Because both ends are 1.5, each one-second cycle shrinks
    // and regrows the finger, and the restart shows no jump.
    scaleX.repeatCount = -1
    scaleX.repeatMode = ValueAnimator.RESTART

    val scaleY = ObjectAnimator.ofFloat(
      contentView.findViewById<ImageView>(R.id.iv_finger),
      "scaleY",
      1.5f,
      1f,
      1.5f,
    )
    scaleY.repeatCount = -1
    scaleY.repeatMode = ValueAnimator.RESTART
    animatorSet?.playTogether(scaleX, scaleY)
    animatorSet?.interpolator = LinearInterpolator()
    // A duration set on the AnimatorSet applies to each child animator, so both scale animations
    // run for one second per cycle.
    animatorSet?.duration = 1000
    animatorSet?.start()
    AppMethodBeat.o(2747);
  }
}
