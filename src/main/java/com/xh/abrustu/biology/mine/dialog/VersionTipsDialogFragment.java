/*
 * Shows a version-tips alert built from the dialog_alert_version layout, and lets a caller observe
 * its dismissal through a listener set beforehand.
 */
package com.xh.abrustu.biology.mine.dialog;

import android.content.DialogInterface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {

    private DialogInterface.OnDismissListener mOnClickListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        mOnClickListener = onDismissListener;
    };


    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(6015);
        // The base dismissal runs first, then the caller's listener if one was set; with no
        // listener set, the dialog simply dismisses.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
        AppMethodBeat.o(6015);
    }


}
