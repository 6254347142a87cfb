/*
 * Shows a match-success message from its layout; when the cancelMatchFailed argument is true, the
 * text is replaced with a notice that cancelling failed and the player cannot leave.
 */
package com.xh.abrustu.chinesebasic.pk.view

import android.widget.TextView

import com.xh.abrustu.chinesebasic.R
import com.xh.brush.activity.BaseDialogFragment

class PkMatchSuccessDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_success
    }

    override fun initView() {
        super.initView()
        if (arguments?.getBoolean("cancelMatchFailed") == true) {
            rootView.findViewById<TextView>(R.id.tv_message).text = "取消匹配失败，不可退出"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
