/*
 * Alert dialog fragment showing the version-tips layout, which forwards its dismissal to an
 * optional listener set from outside.
 */
package com.xh.abrustu.physics.mine.dialog;

import android.content.DialogInterface;

import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {

    /**
     * Despite its name, holds the dismiss listener; while it is null, dismissal runs only the
     * superclass behaviour.
     */
    private DialogInterface.OnDismissListener mOnClickListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnClickListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, so the fragment's own dismissal finishes before the outside
        // listener is told.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }
}
