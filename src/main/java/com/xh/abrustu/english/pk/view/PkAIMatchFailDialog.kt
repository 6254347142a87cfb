/*
 * Shows one "got it" button, which dismisses the dialog and then runs confirmCallback. The click
 * is wired in onViewCreated, once the fragment's view exists.
 */
package com.xh.abrustu.english.pk.view

import android.os.Bundle
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R.id
import com.xh.abrustu.math.R
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.PressEffectImageView

// ai匹配失败时的提示
class PkAIMatchFailDialog : BaseDialogFragment() {
    /**
     * If this is null, the button only closes the dialog.
     */
    var confirmCallback: (() -> Unit)? = null

    init {
        AppMethodBeat.i(2626)
        AppMethodBeat.o(2626)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_ai_fail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(2629)
        super.onViewCreated(view, savedInstanceState)
        // requireView succeeds here because onViewCreated runs only after the view has been
        // created.
        requireView().findViewById<PressEffectImageView>(R.id.iv_pk_got_it).setOnClickListener {
            AppMethodBeat.i(2633)
            // The dialog is dismissed first, so the callback runs after the notice is closing.
            dismissDialog()
            confirmCallback?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2633)
        }
        AppMethodBeat.o(2629)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2634)
        super.onDestroyView()
        AppMethodBeat.o(2634)
    }
}
