/*
 * Shows the AI-match failure notice. Its single confirm button dismisses the dialog and then runs
 * the optional callback.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.os.Bundle
import android.view.View
import com.xh.abrustu.chinesebasic.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.PressEffectImageView

/**
 * AI匹配失败弹窗
 */
class PkAIMatchFailDialog : BaseDialogFragment() {
    /**
     * Set by the caller before the user confirms; when it is null, confirming only dismisses the
     * dialog.
     */
    var confirmCallback: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PressEffectImageView>(R.id.iv_pk_got_it).setOnClickListener(
            View.OnClickListener { v: View? ->
                dismissDialog()
                // Runs after dismissDialog, so the callback fires while the dialog is already
                // closing.
                confirmCallback?.invoke()
            })
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_ai_fail
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
