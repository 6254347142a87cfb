/*
 * Shows a dialog for a failed AI match with a single "got it" button, which closes the dialog and
 * then runs confirmCallback.
 */
package com.xh.abrustu.chinese.pk.view

import android.os.Bundle
import android.view.View
import com.xh.abrustu.chinese.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.PressEffectImageView

class PkAIMatchFailDialog : BaseDialogFragment() {
    /**
     * This runs after dismissDialog on the button click. If it is null, the click only closes the
     * dialog.
     */
    var confirmCallback: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<PressEffectImageView>(R.id.iv_pk_got_it).setOnClickListener {
            dismissDialog()
            confirmCallback?.invoke()
        }
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.dialog_pk_ai_fail
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
