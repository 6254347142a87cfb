/*
 * Shows a dialog that back and outside taps cannot close, offering to reconnect or to cancel.
 * Reconnect dismisses it and then calls listener.onReconnect, and cancel only dismisses it.
 */
package com.xh.abrustu.chemistry.pk.view

import android.view.View

import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import kotlinx.android.synthetic.main.dialog_pk_match_reconnect.view.*

class PkMatchReConnectDialog : BaseDialogFragment() {

    public interface OnReconnectListener {
        fun onReconnect()
    }

    var listener: OnReconnectListener? = null

    override fun initView() {
        super.initView()
        isCancelable = false
        rootView.iv_cancel.setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.iv_reconnect.setOnTouchListener(OnImageViewTouchListener.getInstance())

        // A missing arguments bundle or key counts as false. True sets the unstable-network hint
        // text, shows the second hint line and uses the small reconnect button image. False uses
        // the pk_match_reconnect string, hides the second line and uses the btn_pk_pipei image.
        val isBadNet = arguments?.getBoolean("badNetwork", false) ?: false
        if (isBadNet) {
            rootView.tv_hint1.text = "网络不稳定"
            rootView.tv_hint2.visibility = View.VISIBLE
            rootView.iv_reconnect.setImageResource(R.mipmap.btn_pk_chongxinlianjie_small)
        } else {
            rootView.tv_hint1.setText(com.xh.common.R.string.pk_match_reconnect)
            rootView.tv_hint2.visibility = View.GONE
            rootView.iv_reconnect.setImageResource(R.mipmap.btn_pk_pipei)
        }

        // Dismissing before calling the listener lets the callback open a new dialog without this
        // one still on screen.
        rootView.iv_reconnect.setOnClickListener {
            dialog?.dismiss()
            listener?.onReconnect()
        }
        rootView.iv_cancel.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_pk_match_reconnect

}
