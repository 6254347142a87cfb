/*
 * Shows a non-cancelable reward dialog after a week is completed, displaying the total number of
 * completed weeks. showAncientExcitationDialog shows nothing unless the pop-up flag is set and the
 * count is positive. It then calls newInstance, which stores the count in the fragment arguments
 * and keeps the callback on the instance. initView styles the title, formats the count into an
 * HTML string resource and binds the confirm text view. That view always invokes the callback
 * before dismissing.
 */
package com.xh.abrustu.chinesebasic.ancient.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.fragment.app.FragmentManager

import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.ancient.callback.OnDialogConfirmCallback
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.fromHtml
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.widget.FontAdjustTextView
import com.xh.common.widget.ParamsReplacementSpanExt

import kotlin.jvm.JvmStatic

/**
 * 古文课文 - 周完成激励弹窗
 *
 */
class AncientProseExcitationDialog : BaseDialogFragment() {
    /**
     * 总完成周数
     */
    private val totalWeekCount: Int get() = arguments?.getInt(KEY_TOTAL_WEEK_COUNT) ?: 0

    private var confirmCallback: OnDialogConfirmCallback? = null

    override fun getLayoutId(): Int = com.xh.abrustu.math.R.layout.dialog_ancient_prose_excitation

    override fun initView() {
        super.initView()
        rootView?.apply {
            findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
                onClickDismiss()
            }
            // 标题除最后3个字符外设置段落样式
            findViewById<FontAdjustTextView>(R.id.tvWeekAncientTitle)?.apply {
                // Applies ParamsReplacementSpanExt from index 0 up to length minus 3, so the last
                // three characters keep plain styling; a 10-character title gets the span on
                // characters 0 to 6.
                val spannableBuilder = SpannableStringBuilder(text)// 段落
                spannableBuilder.setSpan(
                    ParamsReplacementSpanExt(),
                    0,
                    spannableBuilder.length - 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text = spannableBuilder
            }
            findViewById<FontAdjustTextView>(R.id.tvWeekCountDesc)?.apply {
                val weekDesc = context.getString(com.xh.abrustu.math.R.string.week_total_count_desc)
                // Inserts the count read from the arguments into the resource template, then
                // parses the result as HTML so that any markup in the template renders.
                val desStr = String.format(weekDesc, totalWeekCount)
                text = desStr.fromHtml()
            }
        }
    }

    /**
     * 点击关闭
     */
    private fun onClickDismiss() {
        // Unlike the rules dialog, this one fires the callback on every close, if a callback was
        // supplied.
        confirmCallback?.onDialogConfirm()
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * 本地缓存服务端 - 规则文本
         */
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"
        private const val KEY_TOTAL_WEEK_COUNT = "KeyTotalWeekCount"

        /**
         * 弹出 - 周完成激励弹窗
         * @param viewPop 是否需要弹出
         */
        @JvmStatic
        fun showAncientExcitationDialog(
            manager: FragmentManager,
            totalWeekCount: Int,
            viewPop: Boolean = false,
            callback: OnDialogConfirmCallback? = null,
        ) {
            // Nothing is shown when viewPop is false or the count is zero or negative; for
            // example, viewPop true with a count of 0 returns early.
            if (!viewPop || totalWeekCount <= 0) {
                return
            }
            newInstance(totalWeekCount, callback).also {
                it.show(manager)
            }
        }

        @JvmStatic
        fun newInstance(
            totalWeekCount: Int,
            callback: OnDialogConfirmCallback? = null,
        ): AncientProseExcitationDialog {
            return AncientProseExcitationDialog().apply {
                // The count goes into the arguments Bundle, so totalWeekCount reads it back from
                // there and defaults to 0 when it is absent.
                this.arguments = Bundle().apply { putInt(KEY_TOTAL_WEEK_COUNT, totalWeekCount) }
                this.confirmCallback = callback
                this.isCancelable = false
            }
        }
    }
}
