/*
 * Shows a reconnect prompt that can't be cancelled, with hint text chosen from a "badNetwork"
 * boolean argument that is read once in initView. Tapping reconnect dismisses the dialog and then
 * calls the listener's onReconnect. Tapping cancel only dismisses it. The listener is read when
 * the tap happens, so it must be set before the user taps; if it is null, reconnect behaves like
 * cancel.
 */
package com.xh.abrustu.physics.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class CptReConnectDialog : BaseDialogFragment() {
    /**
     * Read at click time rather than when the view is built, so it may be assigned after the
     * dialog is shown.
     */
    var listener: OnReconnectListener? = null
    override fun initView() {
        AppMethodBeat.i(2564)
        super.initView()
        // Back presses and outside taps can't close the dialog, so the user has to choose one of
        // the two buttons.
        setCancelable(false)
        rootView.findViewById<ImageView>(PhysicsR.id.iv_cancel)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(PhysicsR.id.iv_reconnect)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        // A missing arguments bundle or a missing key counts as false, which gives the "无法连接到服务器"
        // text and hides the second hint.
        val badNetwork: Boolean = arguments?.getBoolean("badNetwork") == true
        if (badNetwork) {
            rootView.findViewById<TextView>(PhysicsR.id.tv_hint1)
                .setText("网络不稳定")
            rootView.findViewById<TextView>(PhysicsR.id.tv_hint2)
                .visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(PhysicsR.id.tv_hint1)
                .setText("无法连接到服务器")
            rootView.findViewById<TextView>(PhysicsR.id.tv_hint2)
                .visibility = View.GONE
        }
        rootView.findViewById<ImageView>(PhysicsR.id.iv_reconnect)
            .setImageResource(R.mipmap.btn_pk_chongxinlianjie_small)
        rootView.findViewById<ImageView>(PhysicsR.id.iv_reconnect).setOnClickListener {
            AppMethodBeat.i(2568)
            // The dialog is dismissed before the listener is notified, so onReconnect runs while
            // the dialog is already closing.
            dialog?.dismiss()
            listener?.onReconnect()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2568)
        }
        rootView.findViewById<ImageView>(PhysicsR.id.iv_cancel).setOnClickListener {
            AppMethodBeat.i(2569)
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2569)
        }
        AppMethodBeat.o(2564)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2571)
        super.onDestroyView()
        AppMethodBeat.o(2571)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_match_reconnect
    }

    interface OnReconnectListener {
        fun onReconnect()
    }
}
