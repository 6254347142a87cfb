/*
 * Shows a reconnect prompt that cannot be cancelled, with hint text chosen by a "badNetwork"
 * argument flag. The reconnect button dismisses the dialog and then notifies the optional
 * listener. The cancel button only dismisses it.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.chinesebasic.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class CptReConnectDialog : BaseDialogFragment() {
    /**
     * Optional callback for the reconnect button; when it is null, tapping reconnect only
     * dismisses the dialog.
     */
    var listener: OnReconnectListener? = null

    override fun initView() {
        super.initView()

        // Back press and outside touches cannot close the dialog, so it leaves only through the
        // two buttons.
        isCancelable = false

        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(
            OnImageViewTouchListener.getInstance())

        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnTouchListener(
            OnImageViewTouchListener.getInstance())

        val bundle = arguments

        // A missing arguments bundle, or a false or absent flag, falls through to the
        // server-unreachable text with the second hint hidden.
        if (bundle != null && bundle.getBoolean("badNetwork")) {
            rootView.findViewById<TextView>(R.id.tv_hint1).setText("网络不稳定")
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).setText("无法连接到服务器")
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        }

        rootView.findViewById<ImageView>(R.id.iv_reconnect)
            .setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_chongxinlianjie_small)

        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener { v ->
            dialog?.dismiss()
            listener?.onReconnect()
        }

        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { v ->
            dialog?.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_reconnect
    }

    interface OnReconnectListener {
        fun onReconnect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
