/*
 * Shows a dialog that offers retry and, optionally, cancel for a ranking-match question load. Its
 * text and cancel image are read from the arguments keys hint1Text, hint2Text and cancelResId.
 * Each button dismisses the dialog and then calls listener.back with ACTION_RETRY or
 * ACTION_CANCEL. The caller must set the listener before a button is pressed; if it is null, the
 * dialog just closes.
 */
package com.xh.abrustu.chemistry.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xh.abrustu.chemistry.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.util.DialogUtil

/**
 * 描述：排位赛重试提示弹框
 *
 */
class CptRetryDialog : BaseDialogFragment() {

    var listener: DialogUtil.CallBack? = null

    override fun initView() {
        super.initView()
        // The dialog cannot be dismissed by back or an outside tap, so it only closes through the
        // two buttons.
        isCancelable = false
        val hint1Text = arguments?.getString("hint1Text")
        // A missing or empty hint hides its text view, so it takes no space.
        if (hint1Text.isNullOrEmpty()) {
            rootView.findViewById<TextView>(R.id.tv_hint1).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint1).text = hint1Text
        }
        val hint2Text = arguments?.getString("hint2Text")
        if (hint2Text.isNullOrEmpty()) {
            rootView.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_hint2).text = hint2Text
        }
        // Bundle.getInt returns 0 for a missing key, so without cancelResId the cancel button is
        // never made visible here.
        val cancelResId: Int = arguments?.getInt("cancelResId") ?: 0
        if (cancelResId != 0) {
            rootView.findViewById<ImageView>(R.id.iv_cancel).setImageResource(cancelResId)
            rootView.findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE
        }


        rootView.findViewById<ImageView>(R.id.iv_retry).setOnTouchListener(OnImageViewTouchListener.getInstance())
        // The dialog is dismissed before the callback runs, so anything the listener opens is not
        // stacked under this dialog.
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

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_cpt_re_get_question
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These action codes are the first argument passed to listener.back.
     */
    companion object {
        const val ACTION_CANCEL = 0
        const val ACTION_RETRY = 1
    }
}
