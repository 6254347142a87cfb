/*
 * Shows the match-success layout. When the "cancelMatchFailed" argument is true, the message is
 * replaced to say that cancelling the match failed and the user can't leave.
 */
package com.xh.abrustu.englishword.pk.view

import android.widget.TextView

import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseDialogFragment

class PkMatchSuccessDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_match_success
    }

    override fun initView() {
        super.initView()
        // Absent arguments or an absent key count as false, which keeps the layout's own message.
        val cancelMatchFailed = arguments?.getBoolean("cancelMatchFailed") ?: false
        if (cancelMatchFailed) {
            rootView.findViewById<TextView>(R.id.tv_message).setText("取消匹配失败，不可退出")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
