/*
 * Shows a non-cancelable rules dialog whose text comes from the server list, or else from a
 * locally cached copy or a string resource. showAncientDialog builds the dialog through
 * newInstance, which sets the content, the auto-show flag and the callback directly on the
 * instance, and then shows it. initView wires the confirm text view to onClickDismiss and fills
 * the content view through getDescContentText. That method also refreshes the cache whenever
 * server text is present. The callback fires on close only when the dialog was opened
 * automatically.
 */
package com.xh.abrustu.chinesebasic.ancient.dialog

import androidx.fragment.app.FragmentManager

import com.xh.abrustu.chinesebasic.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView

import kotlin.jvm.JvmStatic

/**
 * 古文课文 - 初始化进入，规则提示弹窗
 *
 */
class AncientProseDescDialog : BaseDialogFragment() {

    /**
     * 文描集合
     */
    private var descContent: List<String>? = null

    /**
     * 是否是自动弹出的弹窗
     */
    private var isAutoShowDialog = false

    /**
     * 回调
     */
    private var callback: OnAncientConfirmCallback? = null

    override fun getLayoutId(): Int = com.xh.abrustu.math.R.layout.dialog_ancient_prose_desc

    override fun initView() {
        super.initView()
        rootView?.apply {
            findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
                onClickDismiss()
            }
            // 初始化文描
            findViewById<FontAdjustTextView>(R.id.tvContentText)?.text =
                getDescContentText(descContent)
        }
    }

    /**
     * 获取文描内容
     * @param descContent 服务端文描
     * @return 需要显示的文描：①descContent有值 : 按行拼接descContent，并缓存到本地;
     *                      ②descContent没有值 : 本地缓存的规则文本;
     *                      ③descContent没有值 且 本地缓存为空 : getString(R.string.ancient_rules_content)
     */
    private fun getDescContentText(descContent: List<String>?): String {
        // When the server list is null or empty, fall back to the cached text; a blank cache,
        // including one that holds only whitespace, falls back to the bundled rules string.
        if (descContent == null || descContent.isEmpty()) {
            var localRule = readLocalRule()
            return if (localRule.isBlank()) {
                context.getString(com.xh.abrustu.math.R.string.ancient_rules_content)
            } else {
                localRule
            }
        }
        // Joins the lines with a newline between them but none at the end; for example, three
        // lines a, b, c become a, newline, b, newline, c, with nothing after c.
        var descIndex = 0
        var lastIndex = descContent.size - 1
        val ruleBuilder = StringBuilder()
        for (descItem in descContent) {
            ruleBuilder.append(descItem)
            if (descIndex != lastIndex) {
                ruleBuilder.append("\n")
            }
            descIndex++
        }
        val ruleText = ruleBuilder.toString()
        // Each non-empty server list overwrites the cache, so a later open without server text
        // shows the latest rules.
        saveLocalRule(ruleText)
        return ruleText
    }


    /**
     * 读取本地规则文本
     */
    private fun readLocalRule(): String {
        return MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
    }

    /**
     * 缓存本地规则文本
     */
    private fun saveLocalRule(ruleContent: String) {
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
    }

    /**
     * 点击关闭
     */
    private fun onClickDismiss() {
        // Only an automatically shown dialog reports confirmation, and it passes true; a manually
        // opened one just dismisses.
        if (isAutoShowDialog && callback != null) {
            callback!!.onAncientConfirm(isAutoShowDialog)
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 规则弹窗确认回调
     */
    interface OnAncientConfirmCallback {
        fun onAncientConfirm(isAutoShowDialog: Boolean)
    }

    companion object {

        /**
         * 本地缓存服务端 - 规则文本
         */
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        /**
         * 自动弹出 - 规则提示弹窗
         * @param isAutoShowDialog 自动弹 - 规则弹窗
         */
        @JvmStatic
        fun showAncientDialog(
            manager: FragmentManager,
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback,
        ): AncientProseDescDialog {
            return newInstance(descContent, isAutoShowDialog, callback).also {
                it.show(manager)
            }
        }

        @JvmStatic
        fun newInstance(
            descContent: List<String>?,
            isAutoShowDialog: Boolean = false,
            callback: OnAncientConfirmCallback,
        ): AncientProseDescDialog {
            return AncientProseDescDialog().apply {
                this.descContent = descContent
                this.isAutoShowDialog = isAutoShowDialog //是否自动弹出弹窗
                this.callback = callback
                // Disables dismissal by the back button and by touching outside, so the user
                // leaves the dialog through the confirm text view.
                this.isCancelable = false
            }
        }
    }

}
