/*
 * Shows a single-button notice for a failed AI match. Tapping the button dismisses the dialog and
 * then runs confirmCallback, if one is set.
 */
package com.xh.abrustu.englishword.pk.view

import android.os.Bundle
import android.view.View
import com.xh.abrustu.englishword.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.PressEffectImageView

class PkAIMatchFailDialog : BaseDialogFragment() {

    /**
     * Set by the host before the dialog is shown. When it is null, the button only closes the
     * dialog.
     */
    var confirmCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_ai_fail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<PressEffectImageView>(R.id.iv_pk_got_it).setOnClickListener{
            dismissDialog()
            confirmCallback?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
