/*
 * A self-reposting Runnable on a main-thread Handler counts the field left down once a second,
 * showing each value before it is decremented. With SECONDS = 5 it shows 5, 4, 3, 2, 1, and on the
 * next tick, about five seconds after the first, it dismisses itself and calls the listener.
 * Ticking starts in onStart and stops in onDestroyView. Because left is never reset, a restarted
 * dialog carries on from the value it had reached.
 */
package com.xh.abrustu.physics.pk.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.math.R;

/**
 * Shown when the student has answered every question: counts down a few seconds while waiting for
 * the rival, then closes and tells its listener, which submits the game.
 */
public class SubmitTimerDialogFragment extends DialogFragment {
    private static final String TAG = "SubmitTimerDialogFragment";
    /** seconds before the game is submitted */
    public static final int SECONDS = 5;

    public interface OnTimeFinishedListener {
        void onTimeFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeFinishedListener onTimeFinishedListener;
    private int left = SECONDS;
    private TextView timeText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                // Allowing state loss lets the dialog close even after the host's state has been
                // saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                if (onTimeFinishedListener != null) {
                    onTimeFinishedListener.onTimeFinished();
                }
                return;
            }
            if (timeText != null) {
                timeText.setText(String.valueOf(left));
            }
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public void setOnTimeFinishedListener(OnTimeFinishedListener onTimeFinishedListener) {
        this.onTimeFinishedListener = onTimeFinishedListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pk_submit_timer, container, false);
        timeText = view.findViewById(R.id.tv_pk_submit_time);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // onStart can run again without onDestroyView in between, so the pending tick is removed
        // first. Otherwise two chains would count down twice as fast.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void onDestroyView() {
        // Stops ticking before the view goes, so that no tick sets text on a detached view or
        // dismisses the dialog later.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }

    public void show(FragmentManager manager) {
        // Returns without showing when there is no manager, when the manager's state is already
        // saved (committing then would throw), or when this fragment is already added, so it is
        // never added twice.
        if (manager == null || manager.isStateSaved() || isAdded()) {
            return;
        }
        show(manager, TAG);
    }
}
