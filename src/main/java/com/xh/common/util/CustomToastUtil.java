/*
 * Four public entry points feed one private show method, which drops empty text and then either
 * runs the work at once or posts it to a main-looper handler. showOnMain then builds a toast from
 * the application context: a stock toast for the plain type, or a centred custom TextView for the
 * other three. The lastToast field is the only shared state, and it is read and written only
 * inside showOnMain, which always runs on the main thread.
 */
package com.xh.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Application-wide toasts in three looks: info (dark), success (green) and error (red), plus a
 * plain toast. Callable from any thread; an empty message shows nothing. A new toast replaces
 * the one still showing.
 */
public class CustomToastUtil {

    /**
     * The type picks both look and length: TYPE_NORMAL keeps the platform's own toast, and only
     * TYPE_ERROR stays up long.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_INFO = 1;
    private static final int TYPE_SUCCESS = 2;
    private static final int TYPE_ERROR = 3;

    /**
     * Created once when the class loads, so posts from worker threads run in the order they were
     * made.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast lastToast;

    private CustomToastUtil() {
    }

    public static void showToast(String msg) {
        show(msg, TYPE_NORMAL);
    }

    public static void showInfoToast(String msg) {
        show(msg, TYPE_INFO);
    }

    public static void showSuccessToast(String msg) {
        show(msg, TYPE_SUCCESS);
    }

    public static void showErrorToast(String msg) {
        show(msg, TYPE_ERROR);
    }

    private static void show(final String msg, final int type) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = () -> showOnMain(msg, type);
        // On the main thread the toast appears before this returns; elsewhere it is queued and
        // appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static void showOnMain(String msg, int type) {
        Context context = XhBaseApplication.mContext;
        // No toast is shown when the application context has not been set yet.
        if (context == null) {
            return;
        }
        // The previous toast is cancelled before the new one is made, so two toasts never queue
        // one behind the other.
        if (lastToast != null) {
            lastToast.cancel();
        }
        Toast toast;
        if (type == TYPE_NORMAL) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast = new Toast(context);
            toast.setDuration(type == TYPE_ERROR ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setView(buildView(context, msg, type));
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        lastToast = toast;
        toast.show();
    }

    private static TextView buildView(Context context, String msg, int type) {
        // Sizes are in dp and are scaled by density here: at density 2.0 the padding of 24 by 12
        // dp becomes 48 by 24 px and the corners 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        int h = (int) (24 * density);
        int v = (int) (12 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        // The default branch covers TYPE_INFO. Each colour string puts an alpha byte first, so all
        // three backgrounds are slightly see-through.
        switch (type) {
            case TYPE_SUCCESS:
                background.setColor(Color.parseColor("#E628B36B"));
                break;
            case TYPE_ERROR:
                background.setColor(Color.parseColor("#E6F25C54"));
                break;
            default:
                background.setColor(Color.parseColor("#E6333333"));
                break;
        }
        textView.setBackground(background);
        return textView;
    }
}
