/*
 * Inserts a rule panel at the top of a given LinearLayout and animates the panel's height whenever
 * its checkbox toggles, while a finger image pulses to draw attention to the switch. The init
 * block inflates the layout, adds it at index 0 and wires the checkbox and attach-state listeners.
 * Checking collapses layout_rule from the dp_184 height to dp_58, unchecking expands it back, and
 * either toggle hides the finger. The pulse starts when the panel attaches to a window; on detach
 * every animator is cancelled and the attach listener removes itself, so a later reattach does not
 * restart the pulse.
 */
package com.xh.abrustu.englishword.refereearea.view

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
import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.math.R

class JudgeRuleView(private val ctx: Context, parent: LinearLayout) {
    /**
     * Inflated panel; every child lookup in this class goes through it.
     */
    private val contentView: View

    /**
     * Height animator, replaced on each toggle by startAnim.
     */
    private var valueAnimator: ValueAnimator? = null
    /**
     * Finger pulse set, created on attach and cancelled on the first toggle or on detach.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        AppMethodBeat.i(2755)
        val inflater = LayoutInflater.from(ctx)
        contentView = inflater.inflate(R.layout.layout_judge_rule, parent, false)
        parent.addView(contentView, 0)

        val startHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_184).toInt()
        val endHeight = ctx.resources.getDimension(com.xh.view.R.dimen.dp_58).toInt()
        contentView.findViewById<CheckBox>(id.cb_rule_switch).setOnCheckedChangeListener { checkBox: CompoundButton, isChecked: Boolean ->
            AppMethodBeat.i(2789)
            // The pulse only matters before the first toggle, so it is stopped along with hiding
            // the finger.
            if (animatorSet?.isRunning == true) {
                animatorSet!!.cancel()
            }
            contentView.findViewById<ImageView>(id.iv_finger).visibility = View.GONE
            if (isChecked) {
                startAnim(startHeight, endHeight, contentView.findViewById<FrameLayout>(id.layout_rule), false)
            } else {
                startAnim(endHeight, startHeight, contentView.findViewById<FrameLayout>(id.layout_rule), true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(checkBox)
            AppMethodBeat.o(2789)
        }

        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                AppMethodBeat.i(2752)
                startFingerAnim()
                AppMethodBeat.o(2752)
            }

            override fun onViewDetachedFromWindow(v: View) {
                AppMethodBeat.i(2754)
                valueAnimator?.cancel()
                valueAnimator?.removeAllUpdateListeners()
                animatorSet?.cancel()
                contentView.removeOnAttachStateChangeListener(this)
                AppMethodBeat.o(2754)
            }
        })

        AppMethodBeat.o(2755)
    }

    /**
     * Animates an integer height from startHeight to endHeight over 300 ms, cancelling any earlier
     * run first so two animators never write the same params.
     */
    private fun startAnim(startHeight: Int, endHeight: Int, view: View, addPadding: Boolean) {
        AppMethodBeat.i(2756)
        valueAnimator?.cancel()
        valueAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        valueAnimator?.duration = 300
        valueAnimator?.addUpdateListener { animation: ValueAnimator ->
            AppMethodBeat.i(2790)
            val value = animation.animatedValue as Int
            // Expanding (58 to 184) sets the dp_30 bottom margin on the frame equal to the start
            // and again on the final 184 frame; collapsing (184 to 58) clears the margin to 0 on
            // its first frame.
            if (addPadding && value == endHeight) {
                setRuleTextViewMargin(addPadding)
            } else if (value == startHeight) {
                setRuleTextViewMargin(addPadding)
            }

            view.layoutParams.height = value
            // Reassigning the same params object makes the view request a new layout, which
            // mutating height alone would not do.
            view.layoutParams = view.layoutParams
            AppMethodBeat.o(2790)
        }
        valueAnimator?.start()
        AppMethodBeat.o(2756)
    }

    private fun setRuleTextViewMargin(need: Boolean) {
        AppMethodBeat.i(2757)
        // Cast assumes the ScrollView sits inside a FrameLayout; the margin reserves dp_30 below
        // the text when the panel is expanded.
        val params = contentView.findViewById<ScrollView>(id.sv_rule).layoutParams as FrameLayout.LayoutParams
        params.bottomMargin= if (need) {
            ctx.resources.getDimension(com.xh.view.R.dimen.dp_30).toInt()
        } else {
            0
        }
        contentView.findViewById<ScrollView>(id.sv_rule).layoutParams= params
        AppMethodBeat.o(2757)
    }

    //开启手指动画
    private fun startFingerAnim(){
        AppMethodBeat.i(2760)
        animatorSet = AnimatorSet()
        //X轴缩放
        val finger_translationX = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(id.iv_finger), "scaleX", 1.5f,1f,1.5f)
        finger_translationX.repeatCount = ValueAnimator.INFINITE
        finger_translationX.repeatMode = ValueAnimator.RESTART
        //Y轴缩放
        val finger_translationY = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(id.iv_finger), "scaleY", 1.5f,1f,1.5f)
        finger_translationY.repeatCount = ValueAnimator.INFINITE
        finger_translationY.repeatMode = ValueAnimator.RESTART
        animatorSet?.playTogether(finger_translationX, finger_translationY)
        animatorSet?.setInterpolator(LinearInterpolator())
        // The set's duration applies to each child, so one shrink-and-grow cycle lasts 1000 ms at
        // constant speed.
        animatorSet?.setDuration(1000)
        animatorSet?.start()
        AppMethodBeat.o(2760)
    }

}
