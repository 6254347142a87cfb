package com.xh.common.constants;

import android.content.Context;

/**
 * Texts of the dialogs shown for the status codes the server answers instead of drawing
 * questions.
 */
public class AppStatusCode {

    /** there is unfinished homework to do first; confirming goes to the homework page */
    public static final int CODE_UNFINISHED_HOMEWORK = 102;

    private AppStatusCode() {
    }

    public static String getDialogTitle(int code) {
        if (code == CODE_UNFINISHED_HOMEWORK) {
            return "作业未完成";
        }
        return "提示";
    }

    /**
     * The text of the dialog's only button.
     */
    public static String getDialogCancelText(Context context, int code) {
        if (code == CODE_UNFINISHED_HOMEWORK) {
            return "去完成作业";
        }
        return "我知道了";
    }
}
