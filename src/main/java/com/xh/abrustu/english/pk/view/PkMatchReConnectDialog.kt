/*
 * Non-cancelable dialog offered when a match connection drops. The boolean argument "badNetwork"
 * chooses between two presentations: a fixed unstable-network hint with a second hint line and the
 * small reconnect image, or the string resource hint with the second line hidden and the other
 * button image. If arguments are missing or lack the key, the second presentation is used.
 * Reconnect dismisses the dialog and then calls listener.onReconnect(). Cancel only dismisses.
 * Both clicks are reported through SensorsDataAutoTrackHelper.
 */
package com.xh.abrustu.english.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.english.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

/**
 * 匹配断线重连
 */
class PkMatchReConnectDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_reconnect
    }

    override fun initView() {
        super.initView()
       isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())

        rootView.findViewById<ImageView>(R.id.iv_reconnect)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())

        // The comparison with true treats null arguments, a missing key, or false all the same
        // way, selecting the else branch.
        if (arguments?.getBoolean("badNetwork") == true){
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_chongxinlianjie_small)
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).setText(com.xh.common.R.string.pk_match_reconnect)
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_pipei)
        }

        // The dismiss happens before onReconnect, and a null listener makes this button behave
        // like cancel.
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener { view: View ->
            if (dialog != null) dialog!!.dismiss()
            if (listener != null) listener!!.onReconnect()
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
     * Held by the dialog instance and set by the caller after construction; it is not stored in
     * arguments.
     */
    var listener: OnReconnectListener? = null

    /**
     * Single-method callback, invoked only from the reconnect button's click handler.
     */
    interface OnReconnectListener {
        fun onReconnect()
    }
}
