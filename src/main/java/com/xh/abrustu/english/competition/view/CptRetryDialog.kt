/*
 * Shows a dialog that cannot be cancelled and lets the user either retry or close. The caller
 * passes up to two hint lines and an optional image for the cancel button through the arguments,
 * and assigns listener to receive the result. Each button first dismisses the dialog and then
 * reports ACTION_RETRY or ACTION_CANCEL through listener.back with null data.
 */
package com.xh.abrustu.english.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.english.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.util.DialogUtil

class CptRetryDialog : BaseDialogFragment() {
    companion object {
        /**
         * These codes are passed as the first argument of listener.back.
         */
        const val ACTION_RETRY = 1 //重新获取
        const val ACTION_CANCEL = 0 //关闭
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_cpt_re_get_question
    }

    /**
     * If no listener is set, the buttons still dismiss the dialog but report nothing.
     */
    var listener: DialogUtil.CallBack? = null

    override fun initView() {
        super.initView()
        // Back presses and outside touches cannot close the dialog, so only the two buttons can.
        isCancelable = false
        val hint1Text = arguments?.getString("hint1Text")
        // A missing or empty hint hides its TextView instead of showing blank space.
        if (hint1Text.isNullOrEmpty())
            rootView.findViewById<TextView>(R.id.tv_hint1).visibility =
                View.GONE
        else
            rootView.findViewById<TextView>(R.id.tv_hint1).text = hint1Text
        val hint2Text = arguments?.getString("hint2Text")
        if (hint2Text.isNullOrEmpty())
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility =
                View.GONE
        else
            rootView.findViewById<TextView>(R.id.tv_hint2).text = hint2Text
        // getInt returns 0 for an absent key, and 0 keeps the layout's default cancel image and
        // visibility.
        val cancelResId = arguments?.getInt("cancelResId") ?: 0
        if (cancelResId != 0) {
            rootView.findViewById<ImageView>(R.id.iv_cancel)
                .setImageResource(cancelResId)
            rootView.findViewById<ImageView>(R.id.iv_cancel).visibility =
                View.VISIBLE
        }
        rootView.findViewById<ImageView>(R.id.iv_retry)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_retry).setOnClickListener {
            // The dialog is dismissed before the listener runs, so the listener is free to open
            // another dialog.
            dialog?.dismiss()
            listener?.back(ACTION_RETRY, null)
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel)
            .setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog?.dismiss()
            listener?.back(ACTION_CANCEL, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
