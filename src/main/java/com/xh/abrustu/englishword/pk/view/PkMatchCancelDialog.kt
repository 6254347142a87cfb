/*
 * Asks the user to confirm cancelling a PK match in a dialog that can't be dismissed by back press
 * or an outside tap. Both buttons close it. Only confirm then calls listener.onConfirm, so the
 * listener must be set before the user taps.
 */
package com.xh.abrustu.englishword.pk.view

import android.widget.ImageView

import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.interfaces.DialogCallback

class PkMatchCancelDialog : BaseDialogFragment() {
    var listener: DialogCallback? = null

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_cancel
    }

    override fun initView() {
        super.initView()
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { v ->
            dialog?.dismiss()
            listener?.onConfirm()
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { v -> dialog?.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
