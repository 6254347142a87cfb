/*
 * Shows a dialog whose message text is replaced only when the "cancelMatchFailed" argument is
 * true.
 */
package com.xh.abrustu.chemistry.pk.view

import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_pk_match_success.view.*

class PkMatchSuccessDialog : BaseDialogFragment() {

    override fun initView() {
        super.initView()
        // A missing arguments bundle or key leaves the layout's own message unchanged.
        if (arguments?.getBoolean("cancelMatchFailed", false) == true) {
            rootView.tv_message.text = "取消匹配失败，不可退出"
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_pk_match_success

}
