/*
 * Non-cancelable dialog that reports a total week count. showAncientExcitationDialog creates and
 * shows it only when viewPop is true and the count is positive; otherwise nothing appears and the
 * callback is never invoked. The count travels in the arguments Bundle, while the callback is held
 * in a plain field. initView styles the title and fills the count into a resource format string.
 * Tapping the button calls the callback, then dismisses.
 */
package com.xh.abrustu.chemistry.ancient.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.FragmentManager
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt
import kotlin.jvm.JvmStatic

/**
 * 古文 - 激励弹窗
 */
class AncientProseExcitationDialog :
    BaseDialogFragment() {

    companion object {
        //本地规则内容
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"
        private const val KEY_TOTAL_WEEK_COUNT = "KeyTotalWeekCount"

        @JvmStatic
        fun showAncientExcitationDialog(
            manager: FragmentManager,
            totalWeekCount: Int,
            viewPop: Boolean = false,
            callback: OnDialogConfirmCallback? = null
        ) {
            // Example: a count of 0 with viewPop true shows nothing.
            if (viewPop && totalWeekCount > 0) {
                val dialog = newInstance(totalWeekCount, callback)
                dialog.show(manager)
            }
        }

        @JvmStatic
        fun newInstance(
            totalWeekCount: Int,
            callback: OnDialogConfirmCallback? = null
        ): AncientProseExcitationDialog {
            val dialog = AncientProseExcitationDialog()
            dialog.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
            dialog.confirmCallback = callback
            dialog.setCancelable(false)
            return dialog
        }
    }

    /**
     * Read on every access; it is 0 when the arguments or the key are missing.
     */
    private val totalWeekCount: Int get() = arguments?.getInt(KEY_TOTAL_WEEK_COUNT) ?: 0
    private var confirmCallback: OnDialogConfirmCallback? = null

    override fun initView() {
        super.initView()
        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }
        rootView?.run {
            findViewById<FontAdjustTextView>(R.id.tvWeekAncientTitle)?.run {
                val weekAncientSb = SpannableStringBuilder(text)
                // The span covers the title text except its last three characters, so the title
                // must be at least three characters long.
                val end = weekAncientSb.length - 3
                weekAncientSb.setSpan(ParamsReplacementSpanExt(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = weekAncientSb
            }
            findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)?.run {
                val desc = context.getString(com.xh.abrustu.math.R.string.week_total_count_desc)
                // The count fills the resource format string, and the result goes through fromHtml
                // before it is displayed.
                text = String.format(desc, totalWeekCount).fromHtml()
            }
        }
    }

    private fun onClickDismiss() {
        // The callback runs before dismiss and is skipped when none was passed.
        confirmCallback?.onDialogConfirm()
        dismiss()
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_excitation
    }
}
