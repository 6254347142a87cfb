/*
 * Holds one Dialog, built on the first show and reused afterwards. Both show and dismiss do
 * nothing when there is nothing to do, so callers may call them repeatedly.
 */
package com.xh.brush.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The blocking progress dialog of the brush screens: a spinner on a clear background that the
 * user cannot dismiss.
 */
final class LoaderDialog {

    private final Activity activity;
    private Dialog dialog;

    LoaderDialog(Activity activity) {
        this.activity = activity;
    }

    void show() {
        // Avoids attaching a dialog window to an activity that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(new ProgressBar(activity));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // This check keeps repeated show calls harmless.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
