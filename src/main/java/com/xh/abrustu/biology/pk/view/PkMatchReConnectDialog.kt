/*
 * Modal dialog offering to retry matchmaking, with two looks chosen by the badNetwork argument,
 * which is read once in initView. Back and outside taps cannot close it. Cancel only dismisses,
 * while the reconnect button dismisses and then calls the OnReconnectListener.
 */
package com.xh.abrustu.biology.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class PkMatchReConnectDialog : BaseDialogFragment() {
    var listener: OnReconnectListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_pk_match_reconnect

    /**
     * Callback fired after the dialog has dismissed itself from the reconnect button.
     */
    interface OnReconnectListener {
        fun onReconnect()
    }

    override fun initView() {
        super.initView()
        isCancelable = false
        rootView.findViewById<ImageView>(BiologyR.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(BiologyR.id.iv_reconnect).setOnTouchListener(OnImageViewTouchListener.getInstance())

        // Missing arguments or a missing key both give false, which selects the default branch.
        val badNetwork = arguments?.getBoolean("badNetwork") ?: false
        // True shows a fixed hint, reveals the second hint line and uses the small reconnect
        // image; false uses the pk_match_reconnect string, hides the second line and uses the
        // btn_pk_pipei image.
        if (badNetwork) {
            rootView.findViewById<TextView>(BiologyR.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(BiologyR.id.tv_hint2).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(BiologyR.id.iv_reconnect).setImageResource(R.mipmap.btn_pk_chongxinlianjie_small)
        } else {
            rootView.findViewById<TextView>(BiologyR.id.tv_hint1).setText(com.xh.common.R.string.pk_match_reconnect)
            rootView.findViewById<TextView>(BiologyR.id.tv_hint2).visibility = View.GONE
            rootView.findViewById<ImageView>(BiologyR.id.iv_reconnect).setImageResource(R.mipmap.btn_pk_pipei)
        }

        rootView.findViewById<ImageView>(BiologyR.id.iv_reconnect).setOnClickListener {
            dialog?.dismiss()
            listener?.onReconnect()
        }
        rootView.findViewById<ImageView>(BiologyR.id.iv_cancel).setOnClickListener { dialog?.dismiss() }
    }
}
