/*
 * A Dialog subclass around one inflated layout. Each static show method builds a fresh instance,
 * fills the title, message and button texts through setup, wires the buttons through one of two
 * callback styles, and hands the dialog to showIt, which shows it only when the context can host a
 * window. The countdown variant also stores a deadline and a format, so the overridden show starts
 * a per-second timer that rewrites the message, and the overridden dismiss stops it. A separate
 * helper builds a PopupWindow tip bubble instead.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.common.R;
import com.xh.common.util.DialogUtil;

import java.util.Locale;

/**
 * The app's confirm / notice dialog: a title, a message and one or two buttons. The "NoCancel"
 * variants show only the confirm button, the "Center" variants centre the message. The confirm
 * button dismisses the dialog and then calls the callback with {@link #CODE_CONFIRM}; cancel only
 * dismisses (or calls {@link Callback#onCancel()}). Every show method returns the shown dialog, so
 * callers can keep it and show it again.
 */
public class SelectQuestionJudgeDialog extends Dialog {
    /**
     * The only code passed to DialogUtil.CallBack here; the dialog itself goes as the second
     * argument.
     */
    public static final int CODE_CONFIRM = 1;

    /** Two-button callback: which of the buttons was tapped. */
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvCancel;
    private final TextView tvSure;
    private final View buttonDivider;
    /**
     * Non-null only while a countdown runs; it also keeps a second timer from being started.
     */
    private CountDownTimer countDownTimer;
    /**
     * Deadline in epoch millis and a message format with one string slot. Both stay unset except
     * in the countdown variant, and a null format means no timer.
     */
    private long limitTime;
    private String countdownFormat;

    public SelectQuestionJudgeDialog(Context context) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(LayoutInflater.from(context).inflate(R.layout.widget_dialog_select_question_judge, null));
        tvTitle = findViewById(R.id.widget_judge_title);
        tvMessage = findViewById(R.id.widget_judge_message);
        tvCancel = findViewById(R.id.widget_judge_cancel);
        tvSure = findViewById(R.id.widget_judge_sure);
        buttonDivider = findViewById(R.id.widget_judge_button_divider);
        setCanceledOnTouchOutside(false);
        // Clearing the window background lets the layout's own shape form the dialog's edges.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private SelectQuestionJudgeDialog setup(String title, CharSequence message, String cancelText,
                                            String sureText, boolean showCancel, boolean center) {
        // A null or empty title hides the title row entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        tvMessage.setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        // Null or empty button texts keep the labels the layout defines, so callers pass null to
        // get the defaults.
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }
        // The divider between the buttons hides along with cancel, so a lone confirm button has no
        // stray separator.
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Setting the listeners replaces any earlier ones, so calling either with-method again swaps
     * the behaviour; a null callBack leaves confirm as a plain close.
     */
    private SelectQuestionJudgeDialog withCallBack(final DialogUtil.CallBack callBack) {
        tvCancel.setOnClickListener(v -> dismiss());
        tvSure.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.back(CODE_CONFIRM, this);
            }
        });
        return this;
    }

    /**
     * Two-method wiring for callers that must also react to cancel; a null callback turns both
     * buttons into plain closes.
     */
    private SelectQuestionJudgeDialog withCallback(final Callback callback) {
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        tvSure.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        return this;
    }

    /**
     * A non-Activity context, such as the application context, is accepted as is; an Activity must
     * be neither finishing nor destroyed.
     */
    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * The dialog is returned even when it was not shown, so callers always get an instance and can
     * show it later.
     */
    private static Dialog showIt(Context context, SelectQuestionJudgeDialog dialog) {
        if (canShow(context)) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void show() {
        // The timer starts only after the window is up, and startCountdown does nothing for
        // dialogs without a countdown format.
        super.show();
        startCountdown();
    }

    private void startCountdown() {
        // Showing again while a timer runs keeps that timer. Once dismiss has cleared it, a new
        // timer counts the time left from that moment to the same deadline.
        if (countdownFormat == null || countDownTimer != null) {
            return;
        }
        // The timer ticks at once, so the message shows the time left from this show on.
        countDownTimer = new CountDownTimer(Math.max(0, limitTime - System.currentTimeMillis()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvMessage.setText(String.format(Locale.getDefault(), countdownFormat, formatRemain(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // Cleared before dismissing, so the overridden dismiss does not cancel a timer
                // that has already finished.
                countDownTimer = null;
                if (isShowing()) {
                    dismiss();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // Any running timer is cancelled before the window closes, so no tick writes to a closed
        // dialog or dismisses it again later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    // ---- cancel + confirm, message left-aligned ----

    public static Dialog showCustomDialog(Context context, String title, String message, String sureText) {
        return showCustomDialog(context, title, message, sureText, (DialogUtil.CallBack) null);
    }

    public static Dialog showCustomDialog(Context context, String title, String message, String sureText,
                                          DialogUtil.CallBack callBack) {
        // Cancel shows only when a callback is given; a null callBack yields a confirm-only dialog
        // whose button just closes it.
        SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context)
                .setup(title, message, null, sureText, callBack != null, false).withCallBack(callBack);
        return showIt(context, dialog);
    }

    public static Dialog showCustomDialog(Context context, String title, String message, String cancelText,
                                          String sureText, DialogUtil.CallBack callBack) {
        // Passing explicit cancel text always shows the cancel button, even with a null callback.
        SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context)
                .setup(title, message, cancelText, sureText, true, false).withCallBack(callBack);
        return showIt(context, dialog);
    }

    public static Dialog showCustomDialog(Context context, String title, String message, String cancelText,
                                          String sureText, Callback callback) {
        SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context)
                .setup(title, message, cancelText, sureText, true, false).withCallback(callback);
        return showIt(context, dialog);
    }

    // ---- cancel + confirm, message centred ----

    public static Dialog showCustomCenterDialog(Context context, String title, String message, String sureText) {
        return showCustomCenterDialog(context, title, message, sureText, null);
    }

    public static Dialog showCustomCenterDialog(Context context, String title, String message, String sureText,
                                                DialogUtil.CallBack callBack) {
        // Same rule as the left-aligned variant: a null callBack also hides cancel, so the
        // overload without a callback is confirm-only.
        SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context)
                .setup(title, message, null, sureText, callBack != null, true).withCallBack(callBack);
        return showIt(context, dialog);
    }

    // ---- confirm only ----

    public static Dialog showCustomNoCancelDialog(Context context, String title, String message, String sureText) {
        return showCustomNoCancelDialog(context, title, message, sureText, null);
    }

    public static Dialog showCustomNoCancelDialog(Context context, String title, String message, String sureText,
                                                  DialogUtil.CallBack callBack) {
        // showCancel is false, which hides both cancel and its divider whatever callback is
        // passed.
        SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context)
                .setup(title, message, null, sureText, false, false).withCallBack(callBack);
        return showIt(context, dialog);
    }

    public static Dialog showCustomNoCancelAndCenterDialog(Context context, String title, String message,
                                                           String sureText, DialogUtil.CallBack callBack) {
        SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context)
                .setup(title, message, null, sureText, false, true).withCallBack(callBack);
        return showIt(context, dialog);
    }

    /**
     * A confirm-only dialog whose message counts down to {@code limitTime} (epoch millis), e.g.
     * "请在 04:59 后再来答题". When the time is up the dialog closes by itself. The book id is kept as
     * the dialog's tag on its message view, so the shown dialog can be matched to its book.
     */
    public static Dialog showCustomCenterDialogWithCountdownTimeMessage(Context context, String title, long limitTime,
                                                                        String bookId, String sureText,
                                                                        DialogUtil.CallBack callBack) {
        final SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context);
        final String format = context.getString(R.string.widget_countdown_message);
        // A deadline already past gives zero rather than a negative count, so the message reads
        // 00:00, and the zero-length timer started on show finishes at once and closes the dialog.
        long remain = Math.max(0, limitTime - System.currentTimeMillis());
        // The message is filled once here so the right time shows before the first tick; show then
        // keeps it current.
        dialog.setup(title, String.format(Locale.getDefault(), format, formatRemain(remain)), null, sureText, false, true)
                .withCallBack(callBack);
        dialog.tvMessage.setTag(bookId);
        dialog.limitTime = limitTime;
        // Set after setup and read by show, so the timer starts when showIt shows the dialog.
        dialog.countdownFormat = format;
        return showIt(context, dialog);
    }

    private static String formatRemain(long millis) {
        // Rounds up to whole seconds, so 00:00 appears only at the end: 299001 ms gives 300 s,
        // shown as 05:00, and 1 ms shows 00:01. Minutes do not wrap into hours, so 3700 s shows
        // 61:40.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Asks before clearing the draft pad; confirming wipes every stroke of the given view. */
    public static Dialog showClearDialog(Context context, final HandWritingView handWritingView) {
        // Message centred, cancel shown and default button texts; confirm clears the given pad,
        // and a null pad makes confirm a plain close.
        SelectQuestionJudgeDialog dialog = new SelectQuestionJudgeDialog(context)
                .setup(context.getString(R.string.widget_clear_title), context.getString(R.string.widget_clear_message),
                        null, null, true, true)
                .withCallBack((code, data) -> {
                    if (handWritingView != null) {
                        handWritingView.clear();
                    }
                });
        return showIt(context, dialog);
    }

    /** A small tip bubble under the tapped view that explains a book list; a tap anywhere closes it. */
    public static PopupWindow showExamRequireTipDialog(Activity activity, View anchor, String tip) {
        // Returns null with no popup when the activity cannot host a window or there is no anchor.
        if (!canShow(activity) || anchor == null) {
            return null;
        }
        TextView tv = new TextView(activity);
        tv.setText(tip);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        // 10 dp of horizontal and 5 dp of vertical padding, converted to pixels by screen density.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setBackgroundResource(R.drawable.widget_toast_bg);
        // Focusable, so outside touches and the back key reach the popup and close it.
        PopupWindow popupWindow = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        tv.setOnClickListener(v -> popupWindow.dismiss());
        // Appears directly below the anchor, aligned to its left edge with no offset.
        popupWindow.showAsDropDown(anchor, 0, 0);
        return popupWindow;
    }
}
