/*
 * A non-cancelable dialog that reports the total week count. The count travels in the arguments
 * Bundle and is read back through a getter, while the confirm callback is a plain field.
 * showAncientExcitationDialog shows the dialog only when viewPop is true and the count is
 * positive. initView styles the title with a span and formats the count into HTML text. Tapping
 * tvIknow notifies the callback, then dismisses the dialog.
 */
package com.xh.abrustu.math.ancient.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.fragment.app.FragmentManager

import com.xh.abrustu.math.R
import com.xh.abrustu.math.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt

class AncientProseExcitationDialog : BaseDialogFragment() {

    companion object {

        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        private const val KEY_TOTAL_WEEK_COUNT = "KeyTotalWeekCount"

        @JvmStatic
        fun newInstance(totalWeekCount: Int,
                        callback: OnDialogConfirmCallback? = null) :
                AncientProseExcitationDialog {
            val dialog = AncientProseExcitationDialog()
            // Arguments survive fragment recreation, so the count stays readable after the system
            // rebuilds the dialog.
            dialog.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
            dialog.confirmCallback = callback
            dialog.isCancelable = false
            return dialog
        }

        @JvmStatic
        fun showAncientExcitationDialog(manager: FragmentManager,
                                        totalWeekCount: Int,
                                        viewPop: Boolean = false,
                                        callback: OnDialogConfirmCallback? = null) {
            // For example, a count of 0 or viewPop false shows nothing, and the callback is never
            // invoked.
            if (viewPop && totalWeekCount > 0) {
                newInstance(totalWeekCount, callback).show(manager)
            }
        }
    }

    private var confirmCallback : OnDialogConfirmCallback? = null
    /**
     * Re-read from the arguments on each access, and 0 when no arguments are set.
     */
    private val totalWeekCount: Int get() = arguments?.getInt(KEY_TOTAL_WEEK_COUNT) ?: 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_ancient_prose_excitation
    }

    override fun initView() {
        super.initView()

        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.let { textView ->
            textView.shakeClickNoMsg {
                onClickDismiss()
            }
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekAncientTitle)?.let { textView ->
            // 除最后三个字符外，其余文字使用参数替换样式
            val spannableString =
                SpannableStringBuilder(textView.text).apply {
                    // For a 10-character title, the span covers indices 0 through 6, and indices 7
                    // through 9 stay unstyled.
                    setSpan(ParamsReplacementSpanExt(), 0, this.length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            textView.text = spannableString
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)?.let { textView ->
            val descString = textView.context.getString(R.string.week_total_count_desc)
            // The resource string supplies the pattern, and totalWeekCount is its only argument.
            // The result is parsed as HTML, so markup in the resource takes effect.
            val formatString = String.format(descString, totalWeekCount)
            textView.text = formatString.fromHtml()
        }
    }

    private fun onClickDismiss() {
        // Fires on every confirm, unlike AncientProseDescDialog, and always before dismiss.
        confirmCallback?.onDialogConfirm()
        dismiss()
    }
}
