/*
 * Shows a short white-text toast, built from its own TextView, at the bottom or centre of the
 * screen. Calls from other threads are reposted to the main thread, and the static sToast lets
 * each new toast cancel the one before it.
 */
package com.xh.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.common.R;
import com.xh.common.base.XHApplication;

/**
 * The app's plain text toast, shown at the bottom ({@link #show}) or the centre
 * ({@link #showCenter}) of the screen. Safe to call from any thread; a new toast replaces the one
 * still showing. Empty texts are ignored.
 */
public class CustomToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private CustomToast() {
    }

    public static void show(String text) {
        show(text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showCenter(String text) {
        show(text, Gravity.CENTER);
    }

    private static void show(final String text, final int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Reposting keeps view creation, the Toast and sToast on the main thread only.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text, gravity));
            return;
        }
        Context context = XHApplication.getXHApplication();
        // Without the application instance, the text is dropped without a toast.
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setBackgroundResource(R.drawable.widget_toast_bg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Only an exact Gravity.CENTER gets no offset; the bottom toast sits 64 dp above the edge.
        int yOffset = gravity == Gravity.CENTER ? 0 : (int) (64 * context.getResources().getDisplayMetrics().density);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
        sToast = toast;
    }
}
