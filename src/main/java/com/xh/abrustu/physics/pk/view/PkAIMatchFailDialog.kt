/*
 * Shows an acknowledgement dialog with a single button that dismisses the dialog and then runs
 * confirmCallback if one is set.
 */
package com.xh.abrustu.physics.pk.view

import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R as PhysicsR
import com.xh.brush.activity.BaseDialogFragment
import com.xh.common.widget.PressEffectImageView

class PkAIMatchFailDialog : BaseDialogFragment() {

    /**
     * Read at click time, so it can be assigned any time before the tap; if it is null, the tap
     * only dismisses.
     */
    var confirmCallback: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(2636)
        super.onViewCreated(view, savedInstanceState)
        // Wired in onViewCreated after super, using requireView, which throws if there is no view;
        // the listener is attached once for each created view.
        requireView().findViewById<PressEffectImageView>(PhysicsR.id.iv_pk_got_it)
            .setOnClickListener {
                AppMethodBeat.i(2639)
                dismissDialog()
                confirmCallback?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(2639)
            }
        AppMethodBeat.o(2636)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_ai_fail
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2640)
        super.onDestroyView()
        AppMethodBeat.o(2640)
    }

}
