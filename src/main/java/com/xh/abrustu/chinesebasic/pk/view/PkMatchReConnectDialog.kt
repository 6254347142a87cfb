/*
 * Offers a retry after a match connection problem, with one of two looks chosen from the
 * badNetwork argument when the view is set up. The reconnect button dismisses the dialog and then
 * calls listener.onReconnect(), and the cancel button only dismisses it.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.chinesebasic.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener

/**
 * @desc  匹配重新连接
 */
class PkMatchReConnectDialog : BaseDialogFragment() {
    /**
     * Nullable; with no listener, the reconnect button only closes the dialog.
     */
    var listener: OnReconnectListener? = null
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_reconnect
    }

    override fun initView() {
        super.initView()
        // Not cancelable, so the user can leave only through one of the buttons.
        isCancelable = false
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnTouchListener(OnImageViewTouchListener.getInstance())
        // True only when arguments exist and hold badNetwork = true; missing arguments or a
        // missing key fall to the else branch, which shows the pk_match_reconnect text, hides the
        // second hint and uses the btn_pk_pipei image.
        if (arguments?.getBoolean("badNetwork") == true) {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_chongxinlianjie_small)
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).setText(com.xh.common.R.string.pk_match_reconnect)
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(com.xh.abrustu.math.R.mipmap.btn_pk_pipei)
        }
        rootView.findViewById<ImageView>(R.id.iv_reconnect).setOnClickListener {
            if (dialog != null) dialog?.dismiss()
            if (listener != null) listener?.onReconnect()
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            if (dialog != null) dialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the caller and invoked after dismiss() when reconnect is tapped.
     */
    interface OnReconnectListener {
        fun onReconnect()
    }
}
