/*
 * Shows a prompt asking whether to abandon matching. It has confirm and cancel image buttons, and
 * each of them closes the prompt.
 */
package com.xh.abrustu.chinese.pk.view

import android.view.View
import android.widget.ImageView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.math.R as MathR
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.interfaces.DialogCallback

/**
 * 取消匹配提示窗
 */
class PkMatchCancelDialog : BaseDialogFragment() {
    var listener: DialogCallback? = null

    override fun initView() {
        super.initView()
        // Back presses and outside taps cannot close it, so only the two buttons dismiss it.
        setCancelable(false)
        rootView.findViewById<ImageView>(R.id.iv_cancel)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_confirm)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_confirm)
            .setOnClickListener(View.OnClickListener {
                // Dismisses before notifying. When no listener is set, confirm only closes the
                // dialog.
                if (dialog != null) dialog!!.dismiss()
                listener?.onConfirm()
            })
        rootView.findViewById<ImageView>(R.id.iv_cancel)
            .setOnClickListener(View.OnClickListener {
                // Cancel only dismisses and never calls the listener.
                if (dialog != null) dialog!!.dismiss()
            })
    }

    override fun getLayoutId(): Int {
        return MathR.layout.dialog_pk_match_cancel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
