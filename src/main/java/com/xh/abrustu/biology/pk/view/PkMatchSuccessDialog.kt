/*
 * Match-success dialog whose message comes from the layout unless the cancelMatchFailed argument
 * is true, in which case tv_message gets a fixed text; an absent argument counts as false.
 */
package com.xh.abrustu.biology.pk.view

import android.widget.TextView

import com.xh.abrustu.biology.R as BiologyR
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment

class PkMatchSuccessDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_pk_match_success

    override fun initView() {
        super.initView()
        val cancelMatchFailed = arguments?.getBoolean("cancelMatchFailed") ?: false
        if (cancelMatchFailed) {
            rootView.findViewById<TextView>(BiologyR.id.tv_message).text = "取消匹配失败，不可退出"
        }
    }
}
