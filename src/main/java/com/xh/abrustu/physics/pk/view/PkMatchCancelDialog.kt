/*
 * Asks the user to confirm cancelling a PK match. Confirm dismisses the dialog and then calls
 * listener.onConfirm, while cancel only dismisses it. Because isCancelable is false, the two
 * buttons are the only way to close it.
 */
package com.xh.abrustu.physics.pk.view

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.interfaces.DialogCallback
import kotlinx.android.synthetic.main.dialog_pk_match_cancel.view.*

class PkMatchCancelDialog : BaseDialogFragment() {

    // If this is null, confirm still closes the dialog but nothing else happens.
    var listener : DialogCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_match_cancel
    }

    override fun initView() {
        AppMethodBeat.i(2645)
        super.initView()
        isCancelable = false
        rootView.iv_cancel.setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.iv_confirm.setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.iv_confirm.setOnClickListener {
            AppMethodBeat.i(2648)
            // Dismissal comes before the callback, so the listener runs after the dialog has
            // started closing.
            dialog?.dismiss()
            listener?.onConfirm()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2648)
        }
        rootView.iv_cancel.setOnClickListener {
            AppMethodBeat.i(2650)
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2650)
        }
        AppMethodBeat.o(2645)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2652)
        super.onDestroyView()
        AppMethodBeat.o(2652)
    }

}
