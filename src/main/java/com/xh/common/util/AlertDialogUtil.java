package com.xh.common.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a content view in a borderless dialog, sized in one of several ways. The view must
 * come from an activity context.
 */
public class AlertDialogUtil {

    private AlertDialogUtil() {
    }

    private static AlertDialog show(View view, int width, int height) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // let the content's edit fields bring up the keyboard
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setLayout(width, height);
        }
        return dialog;
    }

    /**
     * Fills the width of the screen, height as the content needs.
     */
    public static AlertDialog showFillDialog(View view) {
        return show(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The given width in pixels, height as the content needs.
     */
    public static AlertDialog showDialog(View view, int width) {
        return show(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * As large as the content needs.
     */
    public static AlertDialog showDialog(View view) {
        return showWrapContentDialog(view);
    }

    public static AlertDialog showWrapContentDialog(View view) {
        return show(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fills the whole screen.
     */
    public static AlertDialog showFullDialog(View view) {
        return show(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
