/*
 * Builds and shows two match reward dialogs over one shared layout: an award notice that names a
 * match, and a success notice with the HP won. Both public methods take their title, message and
 * button text from string resources and pass them to one private builder. That builder shows
 * nothing for a null, finishing or destroyed activity and returns null instead. Back presses and
 * outside taps don't close either dialog. One lazily created instance serves every caller.
 */
package com.xh.common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.common.R;
import com.xh.common.bean.MatchRedRewardBean;

/**
 * Dialogs of the match rewards: the award notice of one match ("领取" claims it) and, after a
 * successful claim, the HP that was won. The button closes the dialog and then runs the caller's
 * click listener with the button as the view.
 */
public class MatchDialogFactory {
    /**
     * volatile so that a thread passing the unlocked check never sees a half-built instance.
     */
    private static volatile MatchDialogFactory instance;

    private MatchDialogFactory() {
    }

    public static MatchDialogFactory getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from each building one.
        if (instance == null) {
            synchronized (MatchDialogFactory.class) {
                if (instance == null) {
                    instance = new MatchDialogFactory();
                }
            }
        }
        return instance;
    }

    public Dialog showMatchAwardDialog(MatchRedRewardBean bean, AppCompatActivity activity, View.OnClickListener listener) {
        // A null bean or match name becomes an empty string, so the formatted message doesn't show
        // the word null.
        String matchName = bean == null || bean.getMatchName() == null ? "" : bean.getMatchName();
        // With a null activity every text is null, but show returns null before using them; the
        // checks only keep getString from being called on null.
        return show(activity, activity == null ? null : activity.getString(R.string.widget_match_award_title),
                activity == null ? null : activity.getString(R.string.widget_match_award_message, matchName),
                activity == null ? null : activity.getString(R.string.widget_match_award_button), listener);
    }

    /**
     * rewardHp is put into the message as given, so a null value is formatted as the text null.
     */
    public Dialog showMatchSuccessDialog(AppCompatActivity activity, String rewardHp, View.OnClickListener listener) {
        return show(activity, activity == null ? null : activity.getString(R.string.widget_match_success_title),
                activity == null ? null : activity.getString(R.string.widget_match_success_message, rewardHp),
                activity == null ? null : activity.getString(R.string.widget_i_know), listener);
    }

    private Dialog show(AppCompatActivity activity, String title, String message, String button,
                        final View.OnClickListener listener) {
        // Showing a dialog on a finishing or destroyed activity can throw a window
        // BadTokenException, so null is returned instead and callers must allow for it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.WidgetDialogStyle);
        View root = LayoutInflater.from(activity).inflate(R.layout.widget_dialog_match_reward, null);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only what the layout draws, without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only the button, or a dismiss on the returned dialog, can close it.
        dialog.setCancelable(false);
        ((TextView) root.findViewById(R.id.widget_match_title)).setText(title);
        ((TextView) root.findViewById(R.id.widget_match_message)).setText(message);
        TextView tvButton = root.findViewById(R.id.widget_match_button);
        tvButton.setText(button);
        tvButton.setOnClickListener(v -> {
            // Dismisses first, so a listener that opens another dialog does so after this one is
            // gone.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        dialog.show();
        // Returned so the caller can dismiss it itself, for example when its screen closes.
        return dialog;
    }
}
