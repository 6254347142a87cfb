/*
 * Inserts a collapsible rules panel at the top of the given LinearLayout and animates its height
 * between two dimension values when a check box is toggled. The constructor inflates the layout,
 * reads both heights and wires the check box to startAnim. A hint finger icon pulses while the
 * view is attached and is hidden on the first toggle. startAnim drives the panel height with a
 * ValueAnimator and calls setRuleTextViewMargin at the animation's edges to adjust the scroll
 * area's bottom margin. Detaching cancels both animators and removes the attach listener.
 */
package com.xh.abrustu.chinese.refereearea.view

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
import com.xh.abrustu.chinese.R

class JudgeRuleView constructor(private val ctx: Context, parent: LinearLayout) {
    private val contentView : View
    /**
     * Each startAnim call cancels the previous height animation before replacing it.
     */
    private var valueAnimator : ValueAnimator? = null
    /**
     * Holds the finger pulse started on attach. It is cancelled on a toggle and on detach.
     */
    private var animatorSet: AnimatorSet? = null
    init {
        AppMethodBeat.i(2747)
        contentView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.layout_judge_rule,parent,false)
        // Index 0 places the panel before any existing children of parent.
        parent.addView(contentView,0)
        // These are pixel heights. Checking the box animates from the dp_184 value down to dp_58
        // with isExpand false, and unchecking goes back up with isExpand true.
        val ruleExpandValue = ctx.resources.getDimension(com.xh.view.R.dimen.dp_184).toInt()
        val ruleCollapseValue = ctx.resources.getDimension(com.xh.view.R.dimen.dp_58).toInt()
        contentView.findViewById<CheckBox>(R.id.cb_rule_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            AppMethodBeat.i(2759)
            if (animatorSet != null && animatorSet!!.isRunning) {
                animatorSet?.cancel()
            }
            contentView.findViewById<ImageView>(R.id.iv_finger).visibility = View.GONE
            if (isChecked) {
                startAnim(ruleExpandValue, ruleCollapseValue, contentView.findViewById(R.id.layout_rule), false)
            } else {
                startAnim(ruleCollapseValue, ruleExpandValue, contentView.findViewById(R.id.layout_rule), true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            AppMethodBeat.o(2759)
        }

        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                AppMethodBeat.i(2745)
                startFingerAnim()
                AppMethodBeat.o(2745)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                AppMethodBeat.i(2746)
                valueAnimator?.cancel()
                valueAnimator?.removeAllUpdateListeners()
                animatorSet?.cancel()
                // Because the listener removes itself, a later re-attach will not restart the
                // finger pulse.
                contentView.removeOnAttachStateChangeListener(this)
                AppMethodBeat.o(2746)
            }

        })
        AppMethodBeat.o(2747)
    }

    /**
     * Animates the target's height from start to end over 300 ms, writing each value into its
     * layout params.
     */
    private fun startAnim(start: Int, end: Int, target: View, isExpand: Boolean) {
        AppMethodBeat.i(2750)
        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofInt(start, end)
        valueAnimator?.duration = 300
        valueAnimator?.addUpdateListener { animation ->
            AppMethodBeat.i(2760)
            val heigth = animation.animatedValue as Int
            // When collapsing, the margin is cleared on the frame where the height equals start.
            // When expanding, it is set on that first frame and again when the height reaches end,
            // for example at 58 and then at 184.
            if (isExpand && heigth == end) { // 展开
                setRuleTextViewMargin(isExpand)
            } else if (heigth == start) { // 收起
                setRuleTextViewMargin(isExpand)
            }
            target.layoutParams.height = heigth
            // Reassigning the same params object requests a new layout so the height change is
            // applied.
            target.layoutParams = target.layoutParams
            AppMethodBeat.o(2760)
        }
        valueAnimator?.start()
        AppMethodBeat.o(2750)
    }

    /**
     * 根据展开状态设置规则滚动区的底部边距
     */
    private fun setRuleTextViewMargin(isExpand: Boolean) {
        AppMethodBeat.i(2752)
        // The cast requires the ScrollView's parent to be a FrameLayout and throws otherwise. The
        // bottom margin becomes dp_30 when expanding and 0 when collapsing.
        val layoutParams: FrameLayout.LayoutParams = contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = if (isExpand) ctx.resources.getDimension(com.xh.view.R.dimen.dp_30).toInt() else 0
        contentView.findViewById<ScrollView>(R.id.sv_rule).layoutParams = layoutParams
        AppMethodBeat.o(2752)
    }

    /**
     * 手势帮助提示动画
     */
    private fun startFingerAnim() {
        AppMethodBeat.i(2756)
        animatorSet = AnimatorSet()
        // Each axis scales 1.5 to 1.0 to 1.5 and restarts without end. The set's 1000 ms duration
        // applies to both children, giving one pulse per second until the set is cancelled.
        val animator1 = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.iv_finger), "scaleX", 1.5f, 1.0f, 1.5f)
        animator1.setRepeatCount(ValueAnimator.INFINITE)
        animator1.setRepeatMode(ValueAnimator.RESTART)
        val animator2 = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.iv_finger), "scaleY", 1.5f, 1.0f, 1.5f)
        animator2.setRepeatCount(ValueAnimator.INFINITE)
        animator2.setRepeatMode(ValueAnimator.RESTART)
        animatorSet?.playTogether(animator1, animator2)
        animatorSet?.setInterpolator(LinearInterpolator())
        animatorSet?.setDuration(1000)
        animatorSet?.start()
        AppMethodBeat.o(2756)
    }

}
