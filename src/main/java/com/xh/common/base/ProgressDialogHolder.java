/*
 * Wraps one Dialog that create() builds on the first show(). Later show() calls only update the
 * text and show it again if needed. hide() dismisses the dialog without releasing it, so the same
 * window and views are reused each time. Its callers in BaseFragment post these calls to the UI
 * thread.
 */
package com.xh.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The busy indicator of a screen: one small dialog with a spinner and an optional line of text,
 * made on first use and reused; it cannot be cancelled by the user, the screen hides it.
 */
final class ProgressDialogHolder {

    private final Activity activity;
    private Dialog dialog;
    private TextView tvMessage;

    ProgressDialogHolder(Activity activity) {
        this.activity = activity;
    }

    void show(String message) {
        // Showing a dialog on a finishing or destroyed activity fails, so the call does nothing
        // then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // create() must run before the text is set, because it is what makes tvMessage.
        if (dialog == null) {
            create();
        }
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void hide() {
        // Does nothing if the dialog was never shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void create() {
        float density = activity.getResources().getDisplayMetrics().density;
        // The padding is 20 dp, and half of it separates the spinner from the text. At density 2
        // that is 40 px and 20 px.
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        content.addView(new ProgressBar(activity));
        tvMessage = new TextView(activity);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setPadding(0, padding / 2, 0, 0);
        content.addView(tvMessage);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Neither the back key nor an outside tap closes it; only hide() does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window leaves only the rounded panel visible, and zero dim keeps the
            // screen behind from darkening.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }
}
