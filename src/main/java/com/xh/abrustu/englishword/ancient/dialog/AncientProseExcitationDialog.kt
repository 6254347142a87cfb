/*
 * Reward card dialog that reports how many weeks are finished. showAncientExcitationDialog shows
 * it only when viewPop is true and the count is above zero. newInstance puts the count in the
 * arguments Bundle and keeps the callback as a field. initView wires the confirm button, spans the
 * week title and formats the count into an HTML description. Confirm calls the callback first and
 * then dismisses.
 */
package com.xh.abrustu.englishword.ancient.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt

/**
 * 奖励卡片 弹窗
 */
class AncientProseExcitationDialog : BaseDialogFragment() {
    companion object {

        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        /**
         * Bundle key written in newInstance and read by the totalWeekCount getter.
         */
        private const val KEY_TOTAL_WEEK_COUNT = "KeyTotalWeekCount"

        @JvmStatic
        fun showAncientExcitationDialog(
                manager: FragmentManager,
                totalWeekCount: Int,
                viewPop: Boolean = false,
                callback: OnDialogConfirmCallback? = null
        ) {
            AppMethodBeat.i(31)
            // Both conditions must hold. With viewPop true and a count of 0, nothing is shown and
            // the callback never runs, and nothing is returned to the caller.
            if (viewPop && totalWeekCount > 0) {
                newInstance(totalWeekCount, callback).show(manager)
            }
            AppMethodBeat.o(31)
        }

        @JvmStatic
        fun newInstance(totalWeekCount: Int, callback: OnDialogConfirmCallback? = null): AncientProseExcitationDialog {
            AppMethodBeat.i(34)
            return AncientProseExcitationDialog().apply {
                // The count goes into arguments and is read back on demand through the
                // totalWeekCount getter.
                this.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
                this.confirmCallback = callback
                this.isCancelable = false
            }.also {
                AppMethodBeat.o(34)
            }
        }
    }

    /**
     * Re-reads the Bundle on each access and gives 0 when arguments are missing.
     */
    private val totalWeekCount: Int get() = arguments?.getInt(KEY_TOTAL_WEEK_COUNT) ?: 0
    private var confirmCallback: OnDialogConfirmCallback? = null

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_excitation
    }

    override fun initView() {
        AppMethodBeat.i(50)
        super.initView()

        //确定按钮
        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }

        //”第 几周“ 展示
        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekAncientTitle)?.let {
            val builder = SpannableStringBuilder(it.text)
            // Spans from index 0 to length minus 3, leaving the last three characters plain. A
            // 10-character title gets the span over 0 to 7. The layout text must have at least
            // three characters.
            builder.setSpan(ParamsReplacementSpanExt(), 0, builder.length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = builder
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)?.let {
            val string = it.context.getString(com.xh.abrustu.math.R.string.week_total_count_desc)
            // The count goes into the resource through String.format, and the result is parsed as
            // HTML, so the resource can carry markup.
            it.text = String.format(string, totalWeekCount).fromHtml()
        }
        AppMethodBeat.o(50)
    }

    private fun onClickDismiss() {
        AppMethodBeat.i(51)
        // With a null callback this only dismisses.
        confirmCallback?.onDialogConfirm()
        dismiss()
        AppMethodBeat.o(51)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(60)
        super.onDestroyView()
        AppMethodBeat.o(60)
    }
}
