/*
 * Shows a full-screen dialog that cannot be cancelled, holding one zoomable image loaded from a
 * resource id. Its close button is reported to an optional listener.
 */
package com.xh.abrustu.math.homepage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class NewUserDialog {

    public void show(Activity act, NewUserDialog.OnCloseListener listener, int resId) {
        AppMethodBeat.i(41366);
        Dialog dialog = new Dialog(act, R.style.style_custom_dialog);
        dialog.setContentView(R.layout.dialog_new_user);
        // Not cancelable, so the back key and outside taps do nothing; only the close button
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // findViewById finds views only after setContentView. The layout's iv_content must be a
        // SubsamplingScaleImageView, or the assignment throws a ClassCastException.
        SubsamplingScaleImageView imageView = dialog.findViewById(R.id.iv_content);
        imageView.setImage(ImageSource.resource(resId));
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            AppMethodBeat.i(41368);
            dialog.dismiss();
            // The listener may be null; the dialog still closes.
            if (listener != null) {
                listener.onClose();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(41368);
        });
        // Window attributes are set after show and stretch the dialog to match the parent in both
        // directions.
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            win.setAttributes(params);
        }
        AppMethodBeat.o(41366);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
