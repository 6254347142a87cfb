/*
 * Shows a dialog whose single button, wired once the view exists, dismisses the dialog and then
 * runs confirmCallback.
 */
package com.xh.abrustu.biology.pk.view

import android.os.Bundle
import android.view.View
import com.xh.abrustu.biology.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.PressEffectImageView

class PkAIMatchFailDialog : BaseDialogFragment(){

    /**
     * Optional, and read at click time. While null, the button only dismisses the dialog.
     */
    var confirmCallback:(() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<PressEffectImageView>(R.id.iv_pk_got_it).setOnClickListener {
            dismissDialog()
            confirmCallback?.invoke()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_ai_fail
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
