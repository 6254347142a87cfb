/*
 * Shows a non-cancelable prompt with a reconnect button and a cancel button, and picks its hint
 * text from the boolean "badNetwork" argument. The hint is read in initView, so the arguments must
 * be set before the view is built. Both buttons dismiss the dialog. Only the reconnect button then
 * calls the listener.
 */
package com.xh.abrustu.english.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class CptReConnectDialog : BaseDialogFragment() {
    /**
     * Read at click time. If it is null, the reconnect button only dismisses the dialog.
     */
    var listener: OnReconnectListener? = null

    init {
        AppMethodBeat.i(2551)
        AppMethodBeat.o(2551)
    }

    override fun initView() {
        AppMethodBeat.i(2555)
        super.initView()
        //处理返回键
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnTouchListener(OnImageViewTouchListener.getInstance())
        // The result is null when there are no arguments, and false when the key is absent. Both
        // cases fall into the "cannot reach server" branch.
        val reconnect: Boolean? = arguments?.getBoolean("badNetwork")
        if (reconnect == true) {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "无法连接到服务器"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        }
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(R.mipmap.btn_pk_chongxinlianjie_small)

        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener {
            AppMethodBeat.i(2559)
            // The dialog is dismissed before the listener runs, so the reconnect work starts after
            // the prompt is closing.
            dialog?.dismiss()
            listener?.onReconnect()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2559)
        }

        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            AppMethodBeat.i(2560)
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2560)
        }
        AppMethodBeat.o(2555)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_match_reconnect
    }

    interface OnReconnectListener {
        fun onReconnect()
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2561)
        super.onDestroyView()
        AppMethodBeat.o(2561)
    }
}
