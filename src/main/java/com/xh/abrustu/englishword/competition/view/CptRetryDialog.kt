/*
 * Shows a dialog that cannot be cancelled, with up to two hint lines, a retry image and a cancel
 * image, all set up from the fragment arguments. Each button dismisses the dialog first and then
 * reports ACTION_RETRY or ACTION_CANCEL to listener. The listener must be set before a click. If
 * it is null, a click only dismisses.
 */
package com.xh.abrustu.englishword.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.util.DialogUtil

class CptRetryDialog : BaseDialogFragment() {
    companion object {
        /**
         * Sent as the first argument of listener.back so the caller can tell which button was
         * pressed.
         */
        const val ACTION_CANCEL = 0
        const val ACTION_RETRY = 1
    }

    var listener: DialogUtil.CallBack? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_cpt_re_get_question
    }

    override fun initView() {
        super.initView()
        // Back presses and outside touches do not close it, so only the two buttons do.
        isCancelable = false

        val args = arguments
        val hint1Text = args?.getString("hint1Text")
        // A missing or empty hint hides its line instead of leaving it blank.
        if (hint1Text == null || hint1Text.isEmpty()) {
            rootView.findViewById<TextView>(R.id.tv_hint1).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = hint1Text
        }

        val hint2Text = args?.getString("hint2Text")
        if (hint2Text == null || hint2Text.isEmpty()) {
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint2).text = hint2Text
        }

        // Bundle.getInt gives 0 for a missing key, and 0 keeps the cancel image and visibility set
        // by the layout.
        val cancelResId = args?.getInt("cancelResId") ?: 0
        if (cancelResId != 0) {
            rootView.findViewById<ImageView>(R.id.iv_cancel).setImageResource(cancelResId)
            rootView.findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE
        }


        rootView.findViewById<ImageView>(R.id.iv_retry).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_retry).setOnClickListener {
            // The dialog is dismissed before the callback runs, so the listener never sees it
            // still open.
            dialog?.dismiss()
            listener?.back(ACTION_RETRY, null)
        }

        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog?.dismiss()
            listener?.back(ACTION_CANCEL, null)
        }
    }

    override fun onDestroyView() {
        // This override only calls the superclass.
        super.onDestroyView()
    }
}
