/*
 * Defines a non-cancelable dialog that asks whether to retry or cancel, with two optional hint
 * lines and an optional cancel image read from its arguments. Each button first dismisses the
 * dialog and then reports its action code to the listener, with null as the data.
 */
package com.xh.abrustu.physics.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.physics.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.util.DialogUtil

class CptRetryDialog : BaseDialogFragment() {
    companion object {
        /**
         * These codes are the first argument passed to listener.back.
         */
        const val ACTION_CANCEL: Int = 0
        const val ACTION_RETRY: Int = 1
    }

    override fun getLayoutId(): Int = R.layout.dialog_cpt_re_get_question

    /**
     * This must be set before a button is tapped, or the tap only closes the dialog.
     */
    var listener: DialogUtil.CallBack? = null

    override fun initView() {
        super.initView()
        // Back presses and outside touches cannot close the dialog, so it closes only through one
        // of the buttons.
        isCancelable = false
        val hint1Text = arguments?.getString("hint1Text")
        // A missing or empty hint removes its line from the layout entirely instead of leaving a
        // blank.
        if (hint1Text.isNullOrEmpty())
            rootView.findViewById<TextView>(R.id.tv_hint1).visibility = View.GONE
        else
            rootView.findViewById<TextView>(R.id.tv_hint1).text = hint1Text
        val hint2Text = arguments?.getString("hint2Text")
        if (hint2Text.isNullOrEmpty())
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        else
            rootView.findViewById<TextView>(R.id.tv_hint2).text = hint2Text

        // Missing arguments or a missing key both give 0, and in that case the cancel image is
        // left as the layout sets it.
        val cancelResId = arguments?.getInt("cancelResId") ?: 0
        if (cancelResId != 0) {
            rootView.findViewById<ImageView>(R.id.iv_cancel).setImageResource(cancelResId)
            rootView.findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE
        }
        rootView.findViewById<ImageView>(R.id.iv_retry).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_retry).setOnClickListener {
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
        super.onDestroyView()
    }
}
