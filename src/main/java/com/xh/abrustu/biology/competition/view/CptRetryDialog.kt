/*
 * Shows a non-cancelable dialog that offers a retry button and an optional cancel button when
 * fetching questions has to be retried. initView reads the optional arguments hint1Text, hint2Text
 * and cancelResId and uses them to fill or hide the two hint lines and to show the cancel image.
 * Each button dismisses the dialog and then reports ACTION_RETRY or ACTION_CANCEL through the
 * public listener. The caller sets that listener, and if it is left null a click only dismisses
 * the dialog.
 */
package com.xh.abrustu.biology.competition.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.util.DialogUtil

/**
 * 描述：竞技比赛 重新获取题目 的对话框
 */

class CptRetryDialog : BaseDialogFragment() {

    /**
     * 重试 / 取消 的回调
     */
    var listener: DialogUtil.CallBack? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_cpt_re_get_question
    }

    override fun initView() {
        AppMethodBeat.i(1012)
        super.initView()
        // With isCancelable false, the back key and outside touches do not close the dialog, so it
        // is closed through the buttons.
        isCancelable = false
        val hintInfo = arguments?.getString("hint1Text")
        // A missing or empty hint hides its TextView instead of showing a blank line.
        if (hintInfo.isNullOrEmpty()) {
            rootView!!.findViewById<TextView>(R.id.tv_hint1).visibility = View.GONE
        } else {
            rootView!!.findViewById<TextView>(R.id.tv_hint1).text = hintInfo
        }
        val hintInfo2 = arguments?.getString("hint2Text")
        if (hintInfo2.isNullOrEmpty()) {
            rootView!!.findViewById<TextView>(R.id.tv_hint2).visibility = View.GONE
        } else {
            rootView!!.findViewById<TextView>(R.id.tv_hint2).text = hintInfo2
        }
        // Missing arguments or a missing key give 0, and the cancel image then keeps whatever the
        // layout gives it; a nonzero resource sets the image and makes it visible.
        val cancelResId = arguments?.getInt("cancelResId") ?: 0
        if (cancelResId != 0) {
            rootView!!.findViewById<ImageView>(R.id.iv_cancel).setImageResource(cancelResId)
            rootView!!.findViewById<ImageView>(R.id.iv_cancel).visibility = View.VISIBLE
        }
        rootView!!.findViewById<ImageView>(R.id.iv_retry).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView!!.findViewById<ImageView>(R.id.iv_retry).setOnClickListener {
            AppMethodBeat.i(1018)
            // The dialog is dismissed before the callback runs, and the callback's second argument
            // is always null.
            dialog?.dismiss()
            listener?.back(ACTION_RETRY, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(1018)
        }
        rootView!!.findViewById<ImageView>(R.id.iv_cancel).setOnTouchListener(OnImageViewTouchListener.getInstance())
        rootView!!.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            AppMethodBeat.i(1020)
            dialog?.dismiss()
            listener?.back(ACTION_CANCEL, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(1020)
        }
        AppMethodBeat.o(1012)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(1022)
        // Nothing is added beyond the base cleanup except the trace brackets around it.
        super.onDestroyView()
        AppMethodBeat.o(1022)
    }

    companion object {

        /**
         * 点击取消回调
         */
        const val ACTION_CANCEL = 0

        /**
         * 点击重试回调
         */
        const val ACTION_RETRY = 1
    }
}
