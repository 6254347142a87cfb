package com.xh.abrustu.chinese.pk.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.SelectQuestionJudgeDialog;

import java.util.Date;

/**
 * The dialogs of the PK screens: a ban, unfinished homework, no tickets, a game that can't go on,
 * tips, and the end of a game. Nothing shows for a finished activity.
 */
public class PkDialogFractory {
    /** The game is over: the confirm button leads to the result. */
    public static final int DIALOG_GAME_OVER = 2;
    /** The rival left the game. */
    public static final int DIALOG_RIVAL_LEFT = 3;

    private static volatile PkDialogFractory instance;

    private PkDialogFractory() {
    }

    public static PkDialogFractory getInstance() {
        if (instance == null) {
            synchronized (PkDialogFractory.class) {
                if (instance == null) {
                    instance = new PkDialogFractory();
                }
            }
        }
        return instance;
    }

    /**
     * The season ban: the message and, when the ban ends at a time (ms since 1970), until when.
     */
    public void showBanGameDialog(Activity activity, String title, String message, double banEndTime) {
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        if (banEndTime > 0) {
            text.append("\n解禁时间：").append(TimeUtil.getYear2MinuteFromDate(new Date((long) banEndTime)));
        }
        showAlert(activity, title, text.toString(), null);
    }

    /** Homework is waiting: PK opens only after it is done. */
    public void showUndoneHomeworkDialog2(Activity activity, String message) {
        showAlert(activity, PkUtils.getDialogTitle(20001), message, null);
    }

    /** The student has no ticket left for PK. */
    public void showUnTicketsDialog(Activity activity, String message) {
        showAlert(activity, PkUtils.getDialogTitle(20003), message, null);
    }

    /** The game can't go on (the PkException's message). */
    public void showPkExceptionDialog(Activity activity, String message) {
        showAlert(activity, "异常提醒", message, v -> {
            if (!Utils.isActivityDestroyed(activity)) {
                activity.finish();
            }
        });
    }

    /** A tip with a title only. */
    public void showTipsDialog(Activity activity, String title) {
        showAlert(activity, title, null, null);
    }

    /**
     * The end of a PK game ({@link #DIALOG_GAME_OVER}, {@link #DIALOG_RIVAL_LEFT}); the listener
     * hears the confirm button.
     */
    public void showPkDialog(Activity activity, int dialogType, View.OnClickListener listener) {
        String title = dialogType == DIALOG_RIVAL_LEFT ? "对手已离开" : "对战结束";
        String message = dialogType == DIALOG_RIVAL_LEFT ? "对手已离开对战，点击查看成绩" : "本局对战已结束，点击查看成绩";
        showAlert(activity, title, message, listener);
    }

    private void showAlert(Activity activity, String title, String message, View.OnClickListener listener) {
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            PkAlertDialogFragment dialog = new PkAlertDialogFragment();
            dialog.setCancelable(false);
            dialog.setTitle(title).setContent(message).setOnConfirmClickListener(listener)
                    .show(((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity, title, message, "确定",
                    listener == null ? null : (code, data) -> listener.onClick(null));
        }
    }
}
