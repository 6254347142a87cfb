/*
 * Shows a match-result dialog that keeps its message from the layout unless the
 * "cancelMatchFailed" argument is true.
 */
package com.xh.abrustu.chinese.pk.view

import android.widget.TextView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.math.R as MathR
import com.xh.brush.activity.BaseDialogFragment

/**
 * pk匹配结果
 */
class PkMatchSuccessDialog : BaseDialogFragment() {
    override fun initView() {
        super.initView()
        // When that argument is true, the message instead says that cancelling failed and exiting
        // is not allowed.
        if (arguments?.getBoolean("cancelMatchFailed") == true) {
            rootView.findViewById<TextView>(R.id.tv_message).text = "取消匹配失败，不可退出"
        }
    }

    override fun getLayoutId(): Int {
        return MathR.layout.dialog_pk_match_success
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
