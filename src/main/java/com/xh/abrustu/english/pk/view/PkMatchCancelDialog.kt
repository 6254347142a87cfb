/*
 * Confirmation dialog for cancelling a match. It cannot be dismissed by back press or an outside
 * tap, so the user must pick one of its two buttons. Confirm closes the dialog and then calls
 * listener.onConfirm(). Cancel only closes it. Both buttons share one touch-listener instance, and
 * each click is reported through SensorsDataAutoTrackHelper.
 */
package com.xh.abrustu.english.pk.view

import android.widget.ImageView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.english.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.interfaces.DialogCallback

/**
 * 取消匹配
 */
class PkMatchCancelDialog : BaseDialogFragment(){

    override fun getLayoutId(): Int{
        return com.xh.abrustu.math.R.layout.dialog_pk_match_cancel
    }

    override fun initView() {
        super.initView()
       isCancelable = false

        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_confirm).setOnTouchListener(OnImageViewTouchListener.getInstance())
        // The dialog is dismissed before the callback runs, so onConfirm sees it already closing;
        // if listener is null, confirm just closes the dialog.
        rootView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { view ->
            if (dialog != null) dialog!!.dismiss()
            if (listener != null) listener!!.onConfirm()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { view ->
            if (dialog != null) dialog!!.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must be assigned by the caller before the user taps confirm, otherwise the confirm tap does
     * nothing beyond dismissing.
     */
    var listener: DialogCallback? = null
}
