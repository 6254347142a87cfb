/*
 * Shows the match-success message from its layout. When the boolean "cancelMatchFailed" argument
 * is true, the text is replaced with a fixed message. This class sets up no click handlers and
 * leaves isCancelable unchanged.
 */
package com.xh.abrustu.physics.pk.view

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_pk_match_success.view.*

class PkMatchSuccessDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_match_success
    }

    override fun initView() {
        AppMethodBeat.i(2658)
        super.initView()
        // A missing argument counts as false and keeps the layout text.
        if (arguments?.getBoolean("cancelMatchFailed") == true) {
            rootView.tv_message.text = "取消匹配失败，不可退出"
        }
        AppMethodBeat.o(2658)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2661)
        super.onDestroyView()
        AppMethodBeat.o(2661)
    }

}
