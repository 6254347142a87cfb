/*
 * Shows the ancient-prose rules in a non-cancelable dialog fragment. The text comes from the
 * caller's list, or else from the copy last stored in MMKV, or else from a string resource. A
 * supplied list is shown joined by newlines and is also saved, so later calls with no content
 * reuse it. newInstance and showAncientDialog set the fields before show, and initView reads them.
 * Tapping the button dismisses the dialog, calling OnAncientConfirmCallback first only when
 * isAutoShowDialog is true.
 */
package com.xh.abrustu.biology.ancient.dialog

import androidx.fragment.app.FragmentManager

import com.xh.abrustu.biology.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView

/**
 * <p>
 * 古文规则
 */
class AncientProseDescDialog : BaseDialogFragment() {

    /**
     * 为true时，点击关闭会回调onAncientConfirm
     */
    private var isAutoShowDialog = false

    /**
     * Null or empty means fall back to the stored rules, then the built-in ones.
     */
    private var descContent: List<String>? = null

    private var callback: OnAncientConfirmCallback? = null

    override fun initView() {
        super.initView()

        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }
        rootView?.findViewById<FontAdjustTextView>(R.id.tvContentText)?.apply {
            text = getDescContentText(descContent)
        }
    }

    private fun getDescContentText(descContent: List<String>?): String {
        //没有传入规则内容时，使用本地保存的规则
        return if (descContent.isNullOrEmpty()) {
            // A blank stored value, including the empty default when nothing was saved, falls
            // through to the bundled resource text.
            var content = readLocalRule()
            if (content.isBlank()) {
                content = context.getString(com.xh.abrustu.math.R.string.ancient_rules_content)
            }
            content

        } else {
            val contentLength = descContent.size
            val stringBuilder = StringBuilder()
            // Adds a newline only between items, so ["a","b"] becomes "a\nb" with no trailing
            // break.
            descContent.forEachIndexed { index, str ->
                stringBuilder.append(str)
                if (index != contentLength - 1) {
                    stringBuilder.append("\n")
                }
            }
            val content = stringBuilder.toString()
            // Overwrites the stored rules so a later dialog opened without content shows this
            // text.
            saveLocalRule(content)
            content
        }
    }

    private fun readLocalRule(): String {
        return MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
    }

    private fun saveLocalRule(ruleContent: String) {
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
    }

    private fun onClickDismiss() {
        if (isAutoShowDialog) {
            // The argument passed here is always true, since the branch only runs when the flag is
            // set.
            callback?.onAncientConfirm(isAutoShowDialog)
        }
        dismiss()
    }

    override fun getLayoutId(): Int = com.xh.abrustu.math.R.layout.dialog_ancient_prose_desc

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnAncientConfirmCallback {

        fun onAncientConfirm(isAutoShowDialog: Boolean)

    }

    companion object {

        @JvmStatic
        fun newInstance(
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            return AncientProseDescDialog().apply {
                this.descContent = descContent
                this.isAutoShowDialog = isAutoShowDialog
                this.callback = callback
                // Back presses and outside taps cannot close it, so the button is the only route
                // through onClickDismiss.
                isCancelable = false
            }
        }

        @JvmStatic
        fun showAncientDialog(
            manager: FragmentManager,
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            return newInstance(descContent, isAutoShowDialog, callback).apply {
                show(manager)
            }
        }

        /**
         * MMKV key shared by readLocalRule and saveLocalRule.
         */
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

    }

}
