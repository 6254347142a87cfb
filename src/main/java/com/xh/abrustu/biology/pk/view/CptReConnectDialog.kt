/*
 * Shows a reconnect prompt that back presses and outside taps cannot close, with its hint text
 * chosen by the boolean "badNetwork" argument. Both buttons dismiss it. Only reconnect then calls
 * the listener, which the host sets through setListener before the tap.
 */
package com.xh.abrustu.biology.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.biology.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class CptReConnectDialog : BaseDialogFragment() {

    /**
     * Reconnect callback, read at click time. While null, tapping reconnect only dismisses the
     * dialog.
     */
    private var listener: OnReconnectListener? = null

    fun getListener(): OnReconnectListener? {
        return listener
    }

    fun setListener(listener: OnReconnectListener?) {
        this.listener = listener
    }

    override fun initView() {
        super.initView()

        // The reconnect and cancel buttons are the only ways to close the dialog.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnTouchListener(OnImageViewTouchListener.getInstance())

        val arguments = arguments
        // A missing bundle gives null and a missing key gives false. Either one takes the
        // server-unreachable branch, which also hides the second hint line.
        val bn = arguments?.getBoolean("badNetwork")
        if (bn == true){
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE

        }else{
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "无法连接到服务器"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        }

        rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(R.mipmap.btn_pk_chongxinlianjie_small)

        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener {
            dialog?.dismiss()
            this@CptReConnectDialog.listener?.onReconnect()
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

    interface OnReconnectListener{
        fun onReconnect()
    }
}
