/*
 * Offers to reconnect or give up after a PK match is interrupted. The boolean "badNetwork"
 * argument picks between two sets of hint text and reconnect-button image. Reconnect dismisses the
 * dialog and then calls OnReconnectListener.onReconnect, while cancel only dismisses it.
 * isCancelable is false, so only the buttons close it.
 */
package com.xh.abrustu.physics.pk.view

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import kotlinx.android.synthetic.main.dialog_pk_match_reconnect.view.*

class PkMatchReConnectDialog : BaseDialogFragment() {

    // Set this before the user taps reconnect, otherwise the tap only closes the dialog.
    var listener : OnReconnectListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_match_reconnect
    }

    override fun initView() {
        AppMethodBeat.i(2662)
        super.initView()
        isCancelable = false
        rootView.iv_cancel.setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.iv_reconnect.setOnTouchListener(OnImageViewTouchListener.getInstance())
        // Missing arguments or a missing key both count as false and lead to the default branch.
        if (arguments?.getBoolean("badNetwork") == true) {
            rootView.tv_hint1.text = "网络不稳定"
            rootView.tv_hint2.visibility = View.VISIBLE
            rootView.iv_reconnect.setImageResource(R.mipmap.btn_pk_chongxinlianjie_small)
        } else {
            rootView.tv_hint1.setText(com.xh.common.R.string.pk_match_reconnect)
            // tv_hint2 is set explicitly in both branches, so its state never depends on the
            // layout default.
            rootView.tv_hint2.visibility = View.GONE
            rootView.iv_reconnect.setImageResource(R.mipmap.btn_pk_pipei)
        }
        rootView.iv_reconnect.setOnClickListener {
            AppMethodBeat.i(2665)
            dialog?.dismiss()
            listener?.onReconnect()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2665)
        }
        rootView.iv_cancel.setOnClickListener {
            AppMethodBeat.i(2666)
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2666)
        }
        AppMethodBeat.o(2662)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2667)
        super.onDestroyView()
        AppMethodBeat.o(2667)
    }

    // Callback for the reconnect button only; cancelling has no callback.
    interface OnReconnectListener {
        fun onReconnect()
    }
}
