/*
 * Shows the game rules in a dialog that cannot be cancelled. The text comes from the server list
 * joined by newlines, and that joined text is also cached in MMKV. When the list is null or empty,
 * the cached copy is shown instead, falling back to a bundled string resource. The dialog is built
 * through newInstance or showAncientDialog, which set the content, the auto-show flag and the
 * callback before it is shown. Tapping the button notifies the callback only for auto-shown
 * dialogs, then dismisses.
 */
package com.xh.abrustu.physics.ancient.dialog

import androidx.fragment.app.FragmentManager
import com.xh.abrustu.physics.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.managers.MMKVManager
import com.xh.common.widget.FontAdjustTextView
import kotlin.jvm.JvmStatic

/**
 * desc：游戏说明对话弹窗
 */
class AncientProseDescDialog : BaseDialogFragment() {

    private var descContent: List<String>? = null            //游戏说明内容列表
    private var callback: OnAncientConfirmCallback? = null   //点击回调
    private var isAutoShowDialog: Boolean = false            //返回给调用页面，当前弹窗是否为自启动弹窗

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_ancient_prose_desc
    }

    override fun initView() {
        super.initView()

        rootView?.findViewById<FontAdjustTextView>(R.id.tvIknow)?.shakeClickNoMsg { onClickDismiss() }

        // The content is resolved when the view is created, so descContent must already be set
        // before show.
        rootView?.findViewById<FontAdjustTextView>(R.id.tvContentText)?.text = getDescContentText(descContent)
    }

    /**
     * For example, ["A","B"] becomes "A\nB" with no trailing newline, and each non-empty list
     * overwrites the cached copy.
     */
    private fun getDescContentText(descContent: List<String>?): String {
        val contentText: String
        if (descContent == null || descContent.isEmpty()) {
            //未获取到远程规则数据或规则数据为空，读取本地说明内容
            val localContent = readLocalRule().ifBlank {
                context.getString(com.xh.abrustu.math.R.string.ancient_rules_content)
            }
            contentText = localContent
        } else {
            //处理规则远程数据
            val size = descContent.size
            val stringBuilder = StringBuilder()
            descContent.forEachIndexed { index, value ->
                stringBuilder.append(value)
                //末尾不需要换行
                if (index != size - 1) {
                    stringBuilder.append("\n")
                }
            }
            contentText = stringBuilder.toString()
            //保存游戏说明远程规则为本地
            saveLocalRule(contentText)
        }
        return contentText
    }

    //读取缓存规则介绍
    private fun readLocalRule(): String {
        return MMKVManager.getString(KEY_LOCAL_RULE_CONTENT, "")
    }

    //保存规则介绍，用于接口异常情况展示
    private fun saveLocalRule(ruleContent: String) {
        MMKVManager.put(KEY_LOCAL_RULE_CONTENT, ruleContent)
    }

    //点击我知道了
    private fun onClickDismiss() {
        // A manually opened dialog skips the callback; because the check already requires
        // auto-show, the callback always receives true.
        if (isAutoShowDialog && callback != null) {
            callback?.onAncientConfirm(isAutoShowDialog)
        }
        dismiss()
    }

    companion object {
        private const val KEY_LOCAL_RULE_CONTENT = "KeyLocalRuleContent"

        /**
         * 显示游戏说明Dialog弹窗
         */
        @JvmStatic
        fun showAncientDialog(
                manager: FragmentManager,
                descContent: List<String>?,
                isAutoShowDialog: Boolean = false,
                callback: OnAncientConfirmCallback,
        ): AncientProseDescDialog {
            // Returns the instance that has already been shown.
            return newInstance(descContent, isAutoShowDialog, callback).apply { show(manager) }
        }

        /**
         * @param descContent server 返回的游戏说明列表 List<String> 数据
         * @param isAutoShowDialog 当前弹窗类型
         * @param callback 点击回调
         */
        @JvmStatic
        fun newInstance(
                descContent: List<String>?,
                isAutoShowDialog: Boolean = false,
                callback: OnAncientConfirmCallback,
        ): AncientProseDescDialog {
            return AncientProseDescDialog().apply {
                this.descContent = descContent
                this.isAutoShowDialog = isAutoShowDialog
                this.callback = callback
                //点击空白处不消失
                setCancelable(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Implemented by the host page to learn when an auto-shown rules dialog has been confirmed.
     */
    interface OnAncientConfirmCallback {
        fun onAncientConfirm(isAutoShowDialog: Boolean)
    }
}
