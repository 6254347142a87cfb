/*
 * Shows a failure notice with one button; tapping it dismisses the dialog and then runs the
 * optional callback.
 */
package com.xh.abrustu.chemistry.pk.view

import android.os.Bundle
import android.view.View

import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.PressEffectImageView

class PkAIMatchFailDialog : BaseDialogFragment() {

    /**
     * Runs after dismissal; if it is left null, the button only closes the dialog.
     */
    var confirmCallback: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is valid here because onViewCreated runs after the view exists.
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
