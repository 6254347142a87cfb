/*
 * An alert dialog that shows the version-tips layout and passes its dismissal on to an optional
 * listener after the base class has handled it.
 */
package com.xh.abrustu.chinese.mine.dialog;

import android.content.DialogInterface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.dialog.BrushAlertDialogFragment;

public class VersionTipsDialogFragment extends BrushAlertDialogFragment {
    private DialogInterface.OnDismissListener mOnClickListener;

    public int getLayoutId() {
        return R.layout.dialog_alert_version;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * super.onDismiss runs first, then the listener if one was set; the AppMethodBeat i/o pair
     * with the same id brackets the whole method.
     */
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(6072);
        super.onDismiss(dialog);
        if (this.mOnClickListener != null) {
            this.mOnClickListener.onDismiss(dialog);
        }
        AppMethodBeat.o(6072);
    }
}
