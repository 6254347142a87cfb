/*
 * Asks the player to confirm leaving matchmaking: confirm dismisses the dialog and then calls
 * listener.onConfirm(), while cancel only dismisses it.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.widget.ImageView

import com.xh.abrustu.chinesebasic.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.interfaces.DialogCallback

/**
 * 取消匹配确认对话框
 */
class PkMatchCancelDialog : BaseDialogFragment() {
    /**
     * Set by the caller before the dialog is shown; when it is null, confirm just closes the
     * dialog.
     */
    var listener: DialogCallback? = null
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_cancel
    }

    override fun initView() {
        super.initView()
        // Back press and outside taps cannot close the dialog, so one of the two buttons has to be
        // used.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            if (dialog != null) dialog?.dismiss()
            if (listener != null) listener?.onConfirm()
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            if (dialog != null) dialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
