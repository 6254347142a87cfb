/*
 * Shows a motivation dialog, which cannot be cancelled, reporting the total number of weeks.
 * totalWeekCount is stored in the arguments Bundle and read on each access, while the callback is
 * a plain field set by newInstance. showAncientExcitationDialog shows the dialog only when viewPop
 * is true and the count is positive. The button calls the callback, if any, then dismisses.
 */
package com.xh.abrustu.physics.ancient.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.FragmentManager
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt
import kotlin.jvm.JvmStatic

/**
 * 远古游戏 激励事件
 */
class AncientProseExcitationDialog : BaseDialogFragment() {

    /**
     * Falls back to 0 when no arguments are set.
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
            val spannableStringBuilder = SpannableStringBuilder(it.text)
            // The span covers the title except its last three characters; for example, a
            // 10-character title gets the span on indices 0 to 7.
            val spanSize = spannableStringBuilder.length - 3
            spannableStringBuilder.setSpan(ParamsReplacementSpanExt(), 0, spanSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spannableStringBuilder
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)?.let {
            // The resource string is a format template that is filled with the count, then parsed
            // as HTML so its markup renders.
            val value = it.context.getString(com.xh.abrustu.math.R.string.week_total_count_desc)
            val format = String.format(value, totalWeekCount)
            it.text = format.fromHtml()
        }
    }

    private fun onClickDismiss() {
        confirmCallback?.onDialogConfirm()
        dismiss()
    }

    companion object {
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"
        private const val KEY_TOTAL_WEEK_COUNT = "KeyTotalWeekCount"

        /**
         * 显示激励Dialog弹窗
         * @param totalWeekCount 总周数
         * @param viewPop 是否弹窗
         * @param callback OnDialogConfirmCallback
         */
        @JvmStatic
        fun showAncientExcitationDialog(
                manager: FragmentManager,
                totalWeekCount: Int,
                viewPop: Boolean = false,
                callback: OnDialogConfirmCallback? = null
        ) {

            // A false viewPop, or a count of zero or less, shows nothing.
            if (viewPop && totalWeekCount > 0) {
                newInstance(totalWeekCount, callback).show(manager)
            }
        }

        /**
         * @param totalWeekCount 总周数
         * @param callback OnDialogConfirmCallback
         */
        @JvmStatic
        fun newInstance(
                totalWeekCount: Int,
                callback: OnDialogConfirmCallback? = null
        ): AncientProseExcitationDialog {
            return AncientProseExcitationDialog().apply {
                // Keeping the count in the arguments Bundle lets it survive fragment recreation,
                // unlike the callback field.
                this.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
                this.confirmCallback = callback
                setCancelable(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
