/*
 * Shows an alert built from dialog_alert_version. After the base class handles a dismiss, it
 * forwards the event to an optional listener.
 */
package com.xh.abrustu.math.mine.dialog;

import android.content.DialogInterface;

import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {

    private DialogInterface.OnDismissListener mOnClickListener;

    public VersionTipsDialogFragment() {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnClickListener = listener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; dismiss still completes when none was set.
        if (null != mOnClickListener) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }
}
