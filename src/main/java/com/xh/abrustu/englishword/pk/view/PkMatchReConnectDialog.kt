/*
 * Offers to reconnect to PK matching. The hint text and button image depend on the "badNetwork"
 * boolean argument. That argument is read once in initView, so it must be set before the dialog is
 * shown. Reconnect dismisses the dialog and then calls listener.onReconnect, while cancel only
 * dismisses it. Back press and outside taps can't close it.
 */
package com.xh.abrustu.englishword.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

class PkMatchReConnectDialog : BaseDialogFragment() {
    var listener: OnReconnectListener? = null

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_reconnect
    }

    override fun initView() {
        super.initView()
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnTouchListener(OnImageViewTouchListener.getInstance())

        // Missing arguments or a missing key both count as false, which gives the plain reconnect
        // text and the match button.
        val isBadNetwork = arguments?.getBoolean("badNetwork") ?: false
        if (isBadNetwork) {
            // The poor-network case shows the second hint line and a smaller reconnect button
            // image.
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).setVisibility(View.VISIBLE)
            rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_chongxinlianjie_small)
        } else {
            // Otherwise the hint comes from a string resource and the second hint line is hidden.
            rootView.findViewById<TextView>(R.id.tv_hint1).setText(com.xh.common.R.string.pk_match_reconnect)
            rootView.findViewById<TextView>(R.id.tv_hint2).setVisibility(View.GONE)
            rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_pipei)
        }

        // If no listener is set, this tap only closes the dialog.
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener { v ->
            dialog?.dismiss()
            listener?.onReconnect()
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { v -> dialog?.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The caller implements this and assigns it to listener to learn that the user chose to
     * reconnect.
     */
    interface OnReconnectListener {
        fun onReconnect()
    }
}
