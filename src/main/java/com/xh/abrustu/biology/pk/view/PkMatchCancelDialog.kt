/*
 * Modal confirm-or-back-out dialog: isCancelable is false, so only its two image buttons close it.
 * Only the confirm button notifies listener, and it does so after dismissing.
 */
package com.xh.abrustu.biology.pk.view

import android.widget.ImageView

import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.interfaces.DialogCallback

class PkMatchCancelDialog : BaseDialogFragment() {
    var listener: DialogCallback? = null
    override fun getLayoutId(): Int = R.layout.dialog_pk_match_cancel

    override fun initView() {
        super.initView()
        isCancelable = false
        // Both buttons share the single touch-feedback listener instance.
        rootView.findViewById<ImageView>(BiologyR.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(BiologyR.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance())
        // Dismissal runs before onConfirm; with no listener set, confirming just closes the
        // dialog.
        rootView.findViewById<ImageView>(BiologyR.id.iv_confirm).setOnClickListener {
            dialog?.dismiss()
            listener?.onConfirm()
        }
        rootView.findViewById<ImageView>(BiologyR.id.iv_cancel).setOnClickListener { dialog?.dismiss() }
    }
}
