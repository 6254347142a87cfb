/*
 * Shows the version alert layout and forwards each dismissal to a listener set by the caller,
 * after the base class has handled it.
 */
package com.xh.abrustu.englishword.mine.dialog;

import android.content.DialogInterface;

import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {

    /**
     * Despite its name, this field holds the dismiss listener; while it is null, nobody is
     * notified.
     */
    private DialogInterface.OnDismissListener mOnClickListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.mOnClickListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class dismissal runs before the listener is told.
        super.onDismiss(dialog);
        if(mOnClickListener != null){
            mOnClickListener.onDismiss(dialog);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }
}
