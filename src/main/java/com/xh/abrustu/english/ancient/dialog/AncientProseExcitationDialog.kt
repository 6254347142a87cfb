/*
 * Shows a non-cancelable dialog that reports a total week count, but only when
 * showAncientExcitationDialog is called with viewPop true and a positive count. The count travels
 * in the fragment arguments under KEY_TOTAL_WEEK_COUNT and is read back through the totalWeekCount
 * getter, while the confirm callback is held in a field. initView puts a span on the title and
 * formats the count into an HTML string resource. Pressing tvIknow notifies the callback and then
 * dismisses the dialog.
 */
package com.xh.abrustu.english.ancient.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.fragment.app.FragmentManager

import com.xh.abrustu.english.R
import com.xh.abrustu.english.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt

class AncientProseExcitationDialog : BaseDialogFragment() {

    /**
     * Read from the arguments on every access; with no arguments or no entry the result is 0.
     */
    private val totalWeekCount: Int get() = arguments?.getInt(KEY_TOTAL_WEEK_COUNT) ?: 0
    private var confirmCallback: OnDialogConfirmCallback? = null

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_excitation
    }

    override fun initView() {
        super.initView()
        rootView?.apply {
            findViewById<FontAdjustTextView>(R.id.tvIknow)
                ?.shakeClickNoMsg {
                    onClickDismiss()
                }
            findViewById<FontAdjustTextView>(R.id.tvWeekAncientTitle)
                ?.apply {
                    // The span runs from index 0 up to length minus 3, which leaves the last three
                    // characters of the layout's title outside it; a 10-character title gets the
                    // span over characters 0 to 6.
                    val builder = SpannableStringBuilder(text)
                    builder.setSpan(
                        ParamsReplacementSpanExt(),
                        0,
                        builder.length - 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = builder
                }
            findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)
                ?.apply {
                    // String.format fills the resource string with the count, and fromHtml then
                    // parses the result, so the resource can carry markup.
                    text = String.format(
                        context.getString(com.xh.abrustu.math.R.string.week_total_count_desc),
                        totalWeekCount
                    ).fromHtml()
                }
        }
    }

    private fun onClickDismiss() {
        // The callback runs first and the dialog is dismissed after it; with a null callback the
        // dialog just closes.
        confirmCallback?.onDialogConfirm()
        dismiss()
    }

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
            val dialog = AncientProseExcitationDialog()
            // Stored in the arguments bundle rather than in a field, and the totalWeekCount getter
            // reads it back from there.
            dialog.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
            dialog.confirmCallback = callback
            dialog.isCancelable = false
            return dialog
        }

        @JvmStatic
        fun showAncientExcitationDialog(
            manager: FragmentManager,
            totalWeekCount: Int,
            viewPop: Boolean = false,
            callback: OnDialogConfirmCallback? = null
        ) {
            // Both conditions must hold. If viewPop is false or the count is 0 or less, nothing is
            // shown and the callback is never invoked; for example, viewPop true with a count of 0
            // returns without a dialog.
            if (viewPop && totalWeekCount > 0) {
                newInstance(totalWeekCount, callback).also {
                    it.show(manager)
                }
            }
        }

    }

}
