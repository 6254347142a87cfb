/*
 * Shows a reconnect prompt that the user cannot cancel. Its hint text depends on a boolean
 * "badNetwork" argument. The reconnect button dismisses the dialog and then notifies the listener.
 * The cancel button only dismisses. The caller must set the listener before the user taps.
 */
package com.xh.abrustu.chemistry.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class CptReConnectDialog : BaseDialogFragment() {

    /**
     * Notified after the dialog is dismissed; when it is null, a reconnect tap only closes the
     * dialog.
     */
    var listener: OnReconnectListener? = null

    interface OnReconnectListener {
        fun onReconnect()
    }

    override fun initView() {
        super.initView()
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(
            OnImageViewTouchListener.getInstance()
        )
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnTouchListener(
            OnImageViewTouchListener.getInstance()
        )
        // A missing arguments bundle or a missing key counts as false, so the second hint is
        // hidden.
        if (arguments?.getBoolean("badNetwork") == true) {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "无法连接到服务器"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        }
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(R.mipmap.btn_pk_chongxinlianjie_small)
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener {
            dialog?.dismiss()
            listener?.onReconnect()
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_match_reconnect
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
