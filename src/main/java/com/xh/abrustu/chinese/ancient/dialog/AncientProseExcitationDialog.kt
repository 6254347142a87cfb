/*
 * Shows a non-cancelable encouragement dialog with the total number of finished weeks and one
 * button. The button runs the optional confirm callback and then dismisses the dialog. The count
 * travels in the fragment arguments, while the callback sits in a plain field.
 * showAncientExcitationDialog shows the dialog only when the pop-up is allowed and the count is
 * positive; newInstance builds it without any check.
 */
package com.xh.abrustu.chinese.ancient.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentManager
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt

/**
 * 课文激励对话框
 *
 */
class AncientProseExcitationDialog : BaseDialogFragment() {

    /**
     * Read from the arguments on each access, falling back to 0 when no arguments were set.
     */
    private val totalWeekCount: Int get() = arguments?.getInt(KEY_TOTAL_WEEK_COUNT) ?: 0
    private var confirmCallback: OnDialogConfirmCallback? = null

    override fun getLayoutId(): Int {

        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_excitation
    }

    override fun initView() {

        super.initView()

        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekAncientTitle)?.let {

            val stringBuilder = SpannableStringBuilder(it.text)
            // 标题除最后三个字符外都使用替换样式
            stringBuilder.setSpan(ParamsReplacementSpanExt(), 0, stringBuilder.length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = stringBuilder
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)?.let {

            // The resource format is filled with the count, for example 3, and the result goes
            // through fromHtml before display.
            val format = it.context.getString(com.xh.abrustu.math.R.string.week_total_count_desc)
            val countText = String.format(format, totalWeekCount)
            it.text = countText.fromHtml()
        }

    }

    private fun onClickDismiss() {

        // Unlike the rules dialog, the callback runs on every button press, before dismissal.
        confirmCallback?.onDialogConfirm()

        dismiss()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun showAncientExcitationDialog(manager: FragmentManager, totalWeekCount: Int, viewPop: Boolean = false, callback: OnDialogConfirmCallback? = null) {

            // Example: viewPop true with a count of 0 shows nothing and the callback never fires;
            // viewPop false skips the dialog as well.
            if (viewPop && totalWeekCount > 0) {

                newInstance(totalWeekCount, callback).show(manager)
            }
        }

        @JvmStatic
        fun newInstance(totalWeekCount: Int, callback: OnDialogConfirmCallback? = null): AncientProseExcitationDialog {

            return AncientProseExcitationDialog().apply {

                // The count goes into a Bundle, and totalWeekCount reads it back from there.
                this.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
                this.confirmCallback = callback
                this.isCancelable = false
            }
        }

        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        private const val KEY_TOTAL_WEEK_COUNT = "KeyTotalWeekCount"
    }
}
