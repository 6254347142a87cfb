/*
 * Shows a confirmation dialog that the back key and outside taps cannot close. Confirm dismisses
 * it and then calls listener.onConfirm, and cancel only dismisses it.
 */
package com.xh.abrustu.chemistry.pk.view

import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.interfaces.DialogCallback
import kotlinx.android.synthetic.main.dialog_pk_match_cancel.view.*

class PkMatchCancelDialog : BaseDialogFragment() {

    // Set this before the user can tap confirm. If it is null, confirm just closes the dialog.
    var listener: DialogCallback? = null

    override fun initView() {
        super.initView()
        isCancelable = false
        rootView.iv_cancel.setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.iv_confirm.setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.iv_confirm.setOnClickListener {
            dialog?.dismiss()
            listener?.onConfirm()
        }
        rootView.iv_cancel.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_pk_match_cancel

}
