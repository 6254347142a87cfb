/*
 * Non-cancelable dialog that shows rule text with a single button that closes it. The factory
 * methods store the text lines, the auto-show flag and the callback in fields before showing.
 * initView then wires the button and fills the text view. The text is joined from the given lines
 * and cached in MMKV. When no lines are given, it falls back to the cached text and then to a
 * string resource. The callback fires only when the dialog was flagged as auto-shown.
 */
package com.xh.abrustu.chemistry.ancient.dialog

import androidx.fragment.app.FragmentManager
import com.xh.abrustu.chemistry.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView
import kotlin.jvm.JvmStatic

/**
 描述 :  古文基地描述dialog
 */
class AncientProseDescDialog : BaseDialogFragment() {

    interface OnAncientConfirmCallback {
        fun onAncientConfirm(isAutoShowDialog: Boolean)
    }

    companion object {
        //本地规则内容
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        @JvmStatic
        fun showAncientDialog(
            manager: FragmentManager,
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            val dialog = newInstance(descContent, isAutoShowDialog, callback)
            dialog.show(manager)
            return dialog
        }

        @JvmStatic
        fun newInstance(
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            val modelDescDialog = AncientProseDescDialog()
            modelDescDialog.descContent = descContent
            modelDescDialog.isAutoShowDialog = isAutoShowDialog
            modelDescDialog.callback = callback
            // Back presses and outside taps do not close it, so the button's onClickDismiss is the
            // only exit that can notify the callback.
            modelDescDialog.setCancelable(false)
            return modelDescDialog
        }
    }

    private var descContent: List<String>? = null
    private var isAutoShowDialog = false
    private var callback: OnAncientConfirmCallback? = null

    override fun initView() {
        super.initView()
        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }
        rootView?.findViewById<FontAdjustTextView>(R.id.tvContentText)?.text =
            getDescContentText(descContent)
    }

    /**
     * 获取 描述拼接
     */
    private fun getDescContentText(descContent: List<String>?): String {
        val desc: String
        // With a null or empty list, it uses the last saved text, or the resource string if no
        // non-blank text was saved.
        if (descContent.isNullOrEmpty()) {
            desc = readLocalRule()
            return desc.ifBlank {
                context.getString(
                    com.xh.abrustu.math.R.string.ancient_rules_content
                )
            }
        }
        val allSize = descContent.size
        val stringBuilder = StringBuilder()
        // Lines are joined with a newline between them and none at the end, so "a" and "b" give
        // "a\nb".
        descContent.forEachIndexed { index, info ->
            stringBuilder.append(info)
            if (index != allSize - 1) {
                stringBuilder.append("\n")
            }
        }
        desc = stringBuilder.toString()
        // Each non-empty list overwrites the cache, so later calls without lines show this text.
        saveLocalRule(desc)
        return desc
    }

    /**
     * 读取本地规则
     */
    private fun readLocalRule(): String {
        // Returns an empty string when nothing was saved, which leads to the resource fallback in
        // getDescContentText.
        return MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
    }

    /**
     * 保存本地规则
     */
    private fun saveLocalRule(ruleContent: String) {
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
    }

    private fun onClickDismiss() {
        // The callback is called, always with true, only for auto-shown dialogs; otherwise the
        // dialog just closes.
        if (isAutoShowDialog) {
            callback?.onAncientConfirm(isAutoShowDialog)
        }
        dismiss()
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_desc
    }
}
