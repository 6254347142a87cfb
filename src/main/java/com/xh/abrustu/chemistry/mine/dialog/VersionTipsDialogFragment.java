/*
 * Version-tip alert dialog that uses its own layout and forwards each dismiss to an optional
 * caller-supplied listener after the base class has handled it.
 */
package com.xh.abrustu.chemistry.mine.dialog;

import android.content.DialogInterface;

import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {

    private DialogInterface.OnDismissListener mOnClickListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnClickListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one, dismissal is handled only by the base class.
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }

}
