/*
 * Non-cancelable encouragement dialog that shows how many weeks have been accumulated, read from
 * its arguments Bundle. showAncientExcitationDialog creates and shows it only when viewPop is true
 * and the count is positive. newInstance stores the count in arguments and the callback in a
 * field. initView formats the count into an HTML string resource and applies a
 * ParamsReplacementSpanExt to the title. Tapping the button calls the optional
 * OnDialogConfirmCallback and then dismisses.
 */
package com.xh.abrustu.biology.ancient.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentManager

import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt

/**
 * <p>
 * 古文激励弹窗
 */
class AncientProseExcitationDialog : BaseDialogFragment() {

    /**
     * Read from arguments on every access; Bundle.getInt also yields 0 when the key is absent.
     */
    private val totalWeekCount: Int get() = arguments?.getInt(KEY_TOTAL_WEEK_COUNT) ?: 0

    private var confirmCallback: OnDialogConfirmCallback? = null

    override fun initView() {
        super.initView()
        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }
        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekAncientTitle)?.apply {
            val textString = SpannableStringBuilder(text)
            val spanPoint = ParamsReplacementSpanExt()
            // Covers everything except the last three characters of the title text set in the
            // layout.
            textString.setSpan(spanPoint, 0, textString.length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = textString
        }
        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)?.apply {
            val desc = context.getString(com.xh.abrustu.math.R.string.week_total_count_desc)
            // The resource string is a format pattern filled with the count and then parsed as
            // HTML.
            text = desc.format(totalWeekCount).fromHtml()
        }
    }

    private fun onClickDismiss() {
        // The callback fires before dismiss.
        confirmCallback?.onDialogConfirm()
        dismiss()
    }

    override fun getLayoutId(): Int = com.xh.abrustu.math.R.layout.dialog_ancient_prose_excitation

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        private const val KEY_TOTAL_WEEK_COUNT = "KeyTotalWeekCount"

        @JvmStatic
        fun newInstance(
            totalWeekCount: Int,
            callback: OnDialogConfirmCallback? = null
        ): AncientProseExcitationDialog {

            return AncientProseExcitationDialog().apply {
                // Fragment arguments survive recreation, which the plain callback field does not.
                this.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
                this.confirmCallback = callback
                this.isCancelable = false
            }

        }

        @JvmStatic
        fun showAncientExcitationDialog(
            manager: FragmentManager,
            totalWeekCount: Int,
            viewPop: Boolean = false,
            callback: OnDialogConfirmCallback? = null
        ) {
            // For example, viewPop true with a count of 0 creates no instance and shows nothing.
            if (viewPop && totalWeekCount > 0) {
                newInstance(totalWeekCount, callback).apply {
                    show(manager)
                }
            }
        }

    }

}
