/*
 * A non-cancelable dialog showing rule text. Any supplied lines are joined with newlines and
 * cached in MMKV. With no lines, it shows the cached text, or a string resource if the cache is
 * blank. Tapping tvIknow dismisses the dialog, and the callback fires only when it was opened with
 * isAutoShowDialog set.
 */
package com.xh.abrustu.math.ancient.dialog

import androidx.fragment.app.FragmentManager

import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView

/**
 * 古文卷首语说明
 */
class AncientProseDescDialog : BaseDialogFragment() {

    companion object {
        /**
         * MMKV key for the last non-empty joined rule text. AncientProseExcitationDialog declares
         * the same key string.
         */
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        /**
         * 新实例
         */
        @JvmStatic
        fun newInstance(descContent : List<String>?,
                        isAutoShowDialog : Boolean = false,
                        callback: OnAncientConfirmCallback) :
                AncientProseDescDialog {
            val dialog = AncientProseDescDialog()
            dialog.descContent = descContent
            dialog.isAutoShowDialog = isAutoShowDialog
            dialog.callback = callback
            // Back press and outside taps cannot dismiss it, so tvIknow closes the dialog.
            dialog.isCancelable = false
            return dialog
        }

        @JvmStatic
        fun showAncientDialog(manager : FragmentManager,
                              descContent : List<String>?,
                              isAutoShowDialog : Boolean = false,
                              callback: OnAncientConfirmCallback) :
                AncientProseDescDialog {
            // Returns the shown instance so the caller can keep a reference to it.
            val dialog = newInstance(descContent, isAutoShowDialog, callback)
            dialog.show(manager)
            return dialog
        }
    }

    interface OnAncientConfirmCallback {
        /**
         * Receives the isAutoShowDialog flag, which is always true when onClickDismiss calls it.
         */
        fun onAncientConfirm(isAutoShowDialog : Boolean)
    }

    private var callback : OnAncientConfirmCallback? = null
    private var isAutoShowDialog : Boolean = false
    /**
     * Null or empty means fall back to the cached text or the resource.
     */
    private var descContent : List<String>? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_ancient_prose_desc
    }

    override fun initView() {
        super.initView()

        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.let { textView ->
            textView.shakeClickNoMsg {
                onClickDismiss()
            }
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvContentText)?.let { textView ->
            textView.text = getDescContentText(descContent)
        }
    }

    private fun getDescContentText(descContent: List<String>?) : String {
        if (descContent.isNullOrEmpty()) {
            // The fallback chain is the cached joined text first, then
            // R.string.ancient_rules_content if the cache is blank.
            return readLocalRule().ifBlank { context.getString(R.string.ancient_rules_content) }
        }

        val size = descContent.size

        val sb = StringBuilder()

        // For example, ["a", "b"] becomes "a\nb", with newlines only between entries and none at
        // the end.
        descContent.forEachIndexed { index: Int, content: String ->

            sb.append(content)
            if (index != size - 1) {
                sb.append("\n")
            }
        }

        val localRuleContent = sb.toString()
        // Every non-empty list overwrites the cache, so later empty calls show the most recent
        // supplied rules.
        saveLocalRule(localRuleContent)
        return localRuleContent
    }

    private fun readLocalRule() : String {
        return MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
    }

    private fun saveLocalRule(ruleContent : String) {
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
    }

    private fun onClickDismiss() {
        // When the dialog was opened manually, it just dismisses without notifying the caller.
        if (isAutoShowDialog) {
            callback?.onAncientConfirm(isAutoShowDialog)
        }

        dismiss()
    }

}
