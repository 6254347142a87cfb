/*
 * Shows a non-cancelable rules dialog for the ancient prose tasks, with one button that closes it.
 * The factory puts the rule lines, the auto-show flag and the callback in plain fields. initView
 * joins the lines into the text view and caches the joined text in MMKV, so a later dialog opened
 * without lines shows the last rules seen.
 */
package com.xh.abrustu.chinese.ancient.dialog

import androidx.fragment.app.FragmentManager
import com.xh.abrustu.chinese.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView

/**
 * 课文任务主页的描述弹窗展示
 *
 */
class AncientProseDescDialog : BaseDialogFragment() {

    private var descContent: List<String>? = null
    private var isAutoShowDialog: Boolean = false
    private var callback: OnAncientConfirmCallback? = null


    override fun getLayoutId(): Int {

        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_desc
    }

    override fun initView() {

        super.initView()

        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }

        rootView?.findViewById<FontAdjustTextView>(R.id.tvContentText)?.text = getDescContentText(descContent)
    }

    /**
     * 获取对应任务的描述信息
     *
     * @param descContent 描述列表
     * @return 描述
     */
    private fun getDescContentText(descContent: List<String>?): String {

        // Null or empty input falls back to the cached rules, and then to the bundled string
        // resource when the cache is blank or was never written.
        if (descContent.isNullOrEmpty()) {

            val localRule = readLocalRule()

            return if (localRule.isNotBlank()) localRule else context.getString(com.xh.abrustu.math.R.string.ancient_rules_content)
        }

        val listSize = descContent.size

        val stringBuilder = StringBuilder()

        descContent.forEachIndexed { index, s ->

            stringBuilder.apply {
                append(s)
                // A newline goes only between entries, so the lines a and b become a, newline, b,
                // with no trailing break.
                if (index != listSize - 1) {

                    append("\n")
                }
            }
        }

        // Every non-empty call overwrites the cached rules with the joined text and still returns
        // that text.
        return stringBuilder.toString().apply {

            saveLocalRule(this)
        }
    }

    /**
     * 读取本地规则
     *
     * @return 规则
     */
    private fun readLocalRule(): String {
        return MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
    }

    /**
     * 保存本地规则
     *
     * @param ruleContent 规则
     */
    private fun saveLocalRule(ruleContent: String) {
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
    }

    private fun onClickDismiss() {

        // The callback runs only in the auto-show case, so it always receives true; a dialog
        // opened by hand just dismisses.
        if (isAutoShowDialog) {

            callback?.onAncientConfirm(isAutoShowDialog)
        }
        dismiss()
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * 弹框回调，只有在自动显示的时候才进行回调，否则不进行回调
     */
    interface OnAncientConfirmCallback {

        /**
         * 弹框确认
         *
         * @param isAutoShowDialog 当前对话框是否自动显示
         */
        fun onAncientConfirm(isAutoShowDialog: Boolean)
    }

    companion object {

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
                // Not cancelable, so back presses and outside touches do not close it; only the
                // button does.
                this.isCancelable = false
            }
        }

        /**
         * Key shared by readLocalRule and saveLocalRule; changing it makes previously cached rules
         * unreachable.
         */
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"
    }
}
