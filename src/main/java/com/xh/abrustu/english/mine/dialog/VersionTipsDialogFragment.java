/*
 * Dialog fragment that shows the version-tips layout and forwards its dismissal to one optional
 * listener after the base class has handled it.
 */
package com.xh.abrustu.english.mine.dialog;

import android.content.DialogInterface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {
    private DialogInterface.OnDismissListener mOnClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(6065);
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
        AppMethodBeat.o(6065);
    }
}
