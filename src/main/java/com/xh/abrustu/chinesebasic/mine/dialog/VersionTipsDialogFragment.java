/*
 * Alert dialog built from the dialog_alert_version layout that lets one outside listener hear when
 * it is dismissed.
 */
package com.xh.abrustu.chinesebasic.mine.dialog;

import android.content.DialogInterface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {

    private DialogInterface.OnDismissListener mOnClickListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(6014);
        // The base class handles the dismissal before the listener is told; with no listener set,
        // only the base handling runs.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
        AppMethodBeat.o(6014);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }
}
