package com.xh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Simple confirmation dialogs, and the callback the app's dialogs answer through.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * The answer of a dialog: a code (which button, or a result) and an optional value.
     */
    public interface CallBack {
        void back(int code, Object data);
    }

    /**
     * A message with a positive and a negative button; the listener gets the dialog and
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static AlertDialog showAlertDialog(Context context, int messageRes, int positiveRes, int negativeRes,
                                              DialogInterface.OnClickListener listener) {
        if (context instanceof Activity && Utils.isActivityDestroyed((Activity) context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, listener)
                .setNegativeButton(negativeRes, listener)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
