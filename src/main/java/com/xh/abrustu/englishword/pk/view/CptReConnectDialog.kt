/*
 * Shows a non-cancellable reconnect prompt whose hint text, and whether the second hint is
 * visible, follow a "badNetwork" argument. Tapping reconnect dismisses the dialog and then calls
 * the listener, while tapping cancel only dismisses it.
 */
package com.xh.abrustu.englishword.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class CptReConnectDialog : BaseDialogFragment() {
    /**
     * The reconnect click uses a safe call, so leaving this null makes reconnect behave like
     * cancel.
     */
    var listener: OnReconnectListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_match_reconnect
    }

    override fun initView() {
        super.initView()
        // Back presses and outside taps cannot close the dialog, so the two images are the only
        // way to leave it.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnTouchListener(OnImageViewTouchListener.getInstance())

        // A missing arguments bundle or a missing key counts as false, which shows the
        // server-unreachable text and hides the second hint.
        if(arguments?.getBoolean("badNetwork") == true){
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
        }else{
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

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnReconnectListener{
        fun onReconnect()
    }
}
