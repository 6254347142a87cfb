/*
 * Non-cancelable dialog that shows the course rules text and has one confirm button.
 * showAncientDialog builds the dialog through newInstance, which stores the content, the auto-show
 * flag and the callback as fields, and then shows it. In initView the text comes from
 * getDescContentText. That method joins non-empty server lines and caches the result in MMKV, and
 * otherwise falls back to the cached text and then to a string resource. On confirm the callback
 * runs only for auto-shown dialogs, and then the dialog dismisses.
 */
package com.xh.abrustu.englishword.ancient.dialog

import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView

class AncientProseDescDialog: BaseDialogFragment() {

    /**
     * 是否是自动弹窗弹窗
     */
    private var isAutoShowDialog = false

    /**
     * Only onClickDismiss calls this, and only when isAutoShowDialog is true.
     */
    private var callback: OnAncientConfirmCallback? = null

    /**
     * When null or empty, getDescContentText uses the cached or bundled text instead.
     */
    private var descContent: List<String>? = null

    companion object{

        /**
         * MMKV key for the last joined server rule text, so it lasts across sessions.
         */
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        /**
         * Returns the shown instance, so the caller can keep a reference to it.
         */
        @JvmStatic
        fun showAncientDialog(
                manager: FragmentManager,
                descContent: List<String>?,
                isAutoShowDialog: Boolean = false,
                callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            AppMethodBeat.i(24)
            return newInstance(descContent, isAutoShowDialog, callback).apply {
                show(manager)
            }.also {
                AppMethodBeat.o(24)
            }
        }

        /**
         * Sets the values directly as fields on the new instance, without an arguments Bundle.
         */
        @JvmStatic
        fun newInstance(
                descContent: List<String>?,
                isAutoShowDialog: Boolean = false,
                callback: OnAncientConfirmCallback
        ): AncientProseDescDialog {
            AppMethodBeat.i(26)
            return AncientProseDescDialog().apply {
                this.descContent = descContent
                this.isAutoShowDialog = isAutoShowDialog
                this.callback = callback
                // Back presses and outside taps do not dismiss it, so closing goes through the
                // tvIknow button.
                this.isCancelable = false
            }.also {
                AppMethodBeat.o(26)
            }
        }
    }

    /**
     * onClickDismiss calls this only with isAutoShowDialog set to true.
     */
    interface OnAncientConfirmCallback {
        fun onAncientConfirm(isAutoShowDialog: Boolean)
    }

    override fun getLayoutId(): Int {
        // The layout comes from the com.xh.abrustu.math R class, while the view ids below come
        // from this module's R.
        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_desc
    }

    override fun initView() {
        AppMethodBeat.i(33)
        super.initView()

        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg {
            onClickDismiss()
        }

        val tvContentText = rootView?.findViewById<FontAdjustTextView>(R.id.tvContentText)
        tvContentText?.text = getDescContentText(descContent)

        AppMethodBeat.o(33)
    }

    /**
     * 获取描述内容
     * 如果后台配置了读取后台的介绍
     * 如果没有 就读本地写的默认介绍
     */
    private fun getDescContentText(descContent: List<String>?): String {
        // Priority is server lines, then cached text, then the bundled resource. For example,
        // ["a","b","c"] becomes "a\nb\nc" with no trailing newline.
        AppMethodBeat.i(35)
        if (descContent.isNullOrEmpty()) {
            val currentContent = readLocalRule()
            // A blank cached value falls through to the bundled string resource.
            if (currentContent.isNotBlank()) {
                AppMethodBeat.o(35)
                return currentContent
            }

            val localRuleContent = context.getString(com.xh.abrustu.math.R.string.ancient_rules_content)
            AppMethodBeat.o(35)
            return localRuleContent
        }

        val size = descContent.size
        val spanText = StringBuilder()
        descContent.forEachIndexed { index, line ->
            spanText.append(line).also { builder ->
                if (index != size - 1) {
                    builder.append("\n")
                }
            }
        }
        // Each non-empty server list overwrites the cache, so a later open with no content reuses
        // this text.
        saveLocalRule(spanText.toString())
        AppMethodBeat.o(35)
        return spanText.toString()
    }

    /**
     * 读出本地缓存 课文的规则内容
     */
    private fun readLocalRule(): String {
        AppMethodBeat.i(37)
        val string = MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
        AppMethodBeat.o(37)
        return string
    }

    /**
     * 保存 后台的 课文攻略的内容 到本地
     */
    private fun saveLocalRule(ruleContent: String) {
        AppMethodBeat.i(38)
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
        AppMethodBeat.o(38)
    }

    private fun onClickDismiss() {
        AppMethodBeat.i(39)
        // Manual opens skip the callback and only dismiss.
        if (isAutoShowDialog) {
            callback?.onAncientConfirm(isAutoShowDialog)
        }
        dismiss()
        AppMethodBeat.o(39)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(46)
        super.onDestroyView()
        AppMethodBeat.o(46)
    }
}
