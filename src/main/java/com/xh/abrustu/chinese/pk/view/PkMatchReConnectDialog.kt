/*
 * Shows a reconnect prompt that cannot be cancelled. Its text and button image depend on the
 * boolean "badNetwork" argument. Tapping reconnect dismisses the dialog and then calls the
 * OnReconnectListener, while cancel only dismisses it.
 */
package com.xh.abrustu.chinese.pk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.math.R as MathR
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.R as CommonR

/**
 * 重新联网
 */
class PkMatchReConnectDialog : BaseDialogFragment() {
    var listener: OnReconnectListener? = null

    override fun initView() {
        super.initView()
        setCancelable(false)
        rootView.findViewById<ImageView>(R.id.iv_cancel)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_reconnect)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        // Missing arguments or a missing key take the else branch, because the safe call yields
        // null, which is not equal to true.
        if (arguments?.getBoolean("badNetwork") == true) {
            // On a bad network it shows a literal hint, makes the second hint visible and uses the
            // small reconnect button image.
            rootView.findViewById<TextView>(R.id.tv_hint1).text = "网络不稳定"
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_reconnect)
                .setImageResource(MathR.mipmap.btn_pk_chongxinlianjie_small)
        } else {
            // Otherwise it uses the string resource, hides the second hint and shows the match
            // button image.
            rootView.findViewById<TextView>(R.id.tv_hint1).setText(CommonR.string.pk_match_reconnect)
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_reconnect).setImageResource(MathR.mipmap.btn_pk_pipei)
        }
        rootView.findViewById<ImageView>(R.id.iv_reconnect)
            .setOnClickListener {
                if (dialog != null) dialog!!.dismiss()
                // Called after dismissing; when no listener is set, the tap only closes the
                // dialog.
                listener?.onReconnect()
            }
        rootView.findViewById<ImageView>(R.id.iv_cancel)
            .setOnClickListener { if (dialog != null) dialog!!.dismiss() }
    }

    override fun getLayoutId(): Int {
        return MathR.layout.dialog_pk_match_reconnect
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The listener field is read when the button is tapped, so an implementation can be assigned
     * at any time before that tap.
     */
    interface OnReconnectListener {
        fun onReconnect()
    }
}
