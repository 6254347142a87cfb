/*
 * Shows a dialog that cannot be cancelled, with a reconnect button and a cancel button, and its
 * hint text depends on the "badNetwork" boolean argument. Reconnect closes the dialog first and
 * then calls listener.onReconnect. Cancel only closes it.
 */
package com.xh.abrustu.chinese.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.chinese.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class CptReConnectDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_reconnect
    }

    /**
     * This is read when reconnect is clicked, so it can be set at any time before then. If it is
     * still null, reconnect only closes the dialog.
     */
    var listener: OnReconnectListener? = null

    interface OnReconnectListener {
        //重连回调
        public fun onReconnect()
    }

    override fun initView() {
        super.initView()
        // Back and outside touches cannot close the dialog, so one of the two buttons is the only
        // way out.
        setCancelable(false)
        rootView.findViewById<ImageView>(R.id.iv_cancel)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_reconnect)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        // If the arguments are missing or lack the key, the value is false, which shows the
        // "无法连接到服务器" text with the second hint hidden.
        val bNetWorkNotStable = arguments?.getBoolean("badNetwork") ?: false
        if (bNetWorkNotStable) {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "无法连接到服务器"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        }
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_chongxinlianjie_small)
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener(View.OnClickListener {
            // The dialog is dismissed before the callback runs, so a reconnect attempt starts with
            // the dialog already closed.
            if (dialog != null) dialog?.dismiss()
            listener?.onReconnect()
        })
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(View.OnClickListener {
            if (dialog != null)  dialog?.dismiss()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
