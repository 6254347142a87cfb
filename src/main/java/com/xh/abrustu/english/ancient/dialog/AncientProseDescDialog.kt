/*
 * Shows a non-cancelable rules dialog. Its text comes from the list passed in, or, when that list
 * is null or empty, from text that an earlier showing cached in MMKV, or else from a string
 * resource. showAncientDialog builds the dialog through newInstance and shows it, and initView
 * then wires the tvIknow button and fills tvContentText. Pressing the button dismisses the dialog,
 * and it first tells the OnAncientConfirmCallback only when the dialog was opened with
 * isAutoShowDialog true.
 */
package com.xh.abrustu.english.ancient.dialog

import androidx.fragment.app.FragmentManager

import com.xh.abrustu.english.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView

class AncientProseDescDialog : BaseDialogFragment() {

    /**
     * Set directly by newInstance instead of through arguments; a null or empty list falls back to
     * the cached or resource text.
     */
    private var descContent: List<String>? = null
    private var isAutoShowDialog: Boolean = false
    private var callback: OnAncientConfirmCallback? = null

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_desc
    }

    override fun initView() {
        super.initView()
        rootView?.apply {
            findViewById<FontAdjustTextView>(R.id.tvIknow)
                ?.shakeClickNoMsg {
                    onClickDismiss()
                }
            findViewById<FontAdjustTextView>(R.id.tvContentText)?.text =
                getDescContentText(descContent)
        }
    }

    /**
     * Joins the lines with newline separators and no trailing newline, so ["a", "b"] becomes
     * "a\nb". It then caches the result, so a later call with no lines reuses it.
     */
    private fun getDescContentText(descContent: List<String>?): String {
        if (descContent.isNullOrEmpty()) {
            val ruleContent = readLocalRule()
            // A blank cache, including the empty default from readLocalRule, falls through to the
            // bundled string resource.
            if (ruleContent.isBlank()) {
                return context.getString(com.xh.abrustu.math.R.string.ancient_rules_content)
            } else {
                return ruleContent
            }
        }
        val size = descContent.size
        val builder = StringBuilder()
        descContent.forEachIndexed { index, value ->
            builder.append(value)
            if (index != size - 1) {
                builder.append("\n")
            }
        }
        val content = builder.toString()
        saveLocalRule(content)
        return content
    }

    private fun readLocalRule(): String {
        return MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
    }

    private fun saveLocalRule(ruleContent: String) {
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
    }

    private fun onClickDismiss() {
        // The callback fires only when isAutoShowDialog was true; otherwise the button just closes
        // the dialog.
        if (isAutoShowDialog) {
            callback?.onAncientConfirm(isAutoShowDialog)
        }
        dismiss()
    }

    interface OnAncientConfirmCallback {

        fun onAncientConfirm(isAutoShowDialog: Boolean)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * MMKV key for the joined rule text; saveLocalRule writes it and readLocalRule reads it.
         */
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        @JvmStatic
        fun newInstance(
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            val dialog = AncientProseDescDialog()
            dialog.descContent = descContent
            dialog.isAutoShowDialog = isAutoShowDialog
            dialog.callback = callback
            // Back presses and outside touches do not cancel the dialog, which leaves the tvIknow
            // button as the way to close it and to reach the callback.
            dialog.isCancelable = false
            return dialog
        }

        @JvmStatic
        fun showAncientDialog(
            manager: FragmentManager,
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            // Creates the dialog, shows it on the given manager and returns it so the caller can
            // keep a reference.
            return newInstance(descContent, isAutoShowDialog, callback).also {
                it.show(manager)
            }
        }

    }

}
