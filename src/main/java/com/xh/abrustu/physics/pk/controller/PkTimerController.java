/*
 * Two countdowns share one main-thread Handler and are each kept as an absolute wall-clock end
 * time, so every tick works out the time left afresh from that end and late ticks do not add up to
 * drift. The game countdown reports "mm:ss" text plus the milliseconds left, then a final "00:00"
 * and its finish. The submit countdown reports whole seconds left, rounded up, and its finish with
 * no zero tick. Set the listener before starting. The cancel methods drop pending ticks, and
 * onDestroy cancels both clocks.
 */
package com.xh.abrustu.physics.pk.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xh.brush.controller.BaseController;

import java.util.Locale;

/**
 * The two clocks of a PK game: the game's countdown (type {@link #TYPE_EXERCISE}, "mm:ss"), and,
 * once the rival has answered everything, the countdown left to submit (type {@link #TYPE_SUBMIT},
 * seconds). Both tick every second on the main thread.
 */
public class PkTimerController extends BaseController {
    /**
     * Passed to the listener to tell which clock ticked or finished.
     */
    public static final int TYPE_EXERCISE = 0;
    public static final int TYPE_SUBMIT = 1;
    /** seconds the student has to finish after the rival finished */
    public static final int SUBMIT_SECONDS = 30;

    /**
     * onTimeChanged gets the text to show and the milliseconds left; onTimeFinished comes once for
     * each countdown that reaches zero.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(int type, String timeText, long leftTime);

        void onTimeFinished(int type);
    }

    /**
     * Ticks run on the main looper, so listener calls always arrive on the main thread, whichever
     * thread started the clock.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeChangedListener onTimeChangedListener;
    private long exerciseEnd;
    private long submitEnd;
    private boolean exerciseRunning;
    private boolean submitRunning;

    /**
     * Each run reposts itself after min(1000, left), so the last wait ends right at the end time.
     * With 400 ms left, the next run comes 400 ms later, finds left <= 0 and finishes.
     */
    private final Runnable exerciseTick = new Runnable() {
        @Override
        public void run() {
            long left = exerciseEnd - System.currentTimeMillis();
            if (left <= 0) {
                exerciseRunning = false;
                // The zero text is reported before the finish so the display reads 00:00 when the
                // game ends.
                notifyChanged(TYPE_EXERCISE, format(0), 0);
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onTimeFinished(TYPE_EXERCISE);
                }
                return;
            }
            notifyChanged(TYPE_EXERCISE, format(left), left);
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    private final Runnable submitTick = new Runnable() {
        @Override
        public void run() {
            long left = submitEnd - System.currentTimeMillis();
            if (left <= 0) {
                submitRunning = false;
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onTimeFinished(TYPE_SUBMIT);
                }
                return;
            }
            // (left + 999) / 1000 rounds up. 29001 ms shows "30" and 1 ms shows "1", so "0" is
            // never shown.
            notifyChanged(TYPE_SUBMIT, String.valueOf((left + 999) / 1000), left);
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    public PkTimerController(Context context) {
        super(context);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    /** Starts the game's countdown with the time left (ms). */
    public void start(long leftTime) {
        // Cancelling first matters: posting the same Runnable while one is pending would leave two
        // tick chains running, which doubles the tick rate.
        exerciseTimerCancel();
        exerciseEnd = System.currentTimeMillis() + leftTime;
        exerciseRunning = true;
        handler.post(exerciseTick);
    }

    /** Starts the countdown to submit (the rival has finished); a running one goes on. */
    public void startSubmitTimer() {
        // A second call keeps the first end time rather than giving another 30 seconds.
        if (submitRunning) {
            return;
        }
        submitEnd = System.currentTimeMillis() + SUBMIT_SECONDS * 1000L;
        submitRunning = true;
        handler.post(submitTick);
    }

    public boolean isSubmitTimerRunning() {
        return submitRunning;
    }

    public void submitTimerCancel() {
        submitRunning = false;
        handler.removeCallbacks(submitTick);
    }

    public void exerciseTimerCancel() {
        exerciseRunning = false;
        handler.removeCallbacks(exerciseTick);
    }

    public boolean isExerciseTimerRunning() {
        return exerciseRunning;
    }

    private void notifyChanged(int type, String text, long left) {
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(type, text, left);
        }
    }

    /**
     * Rounds up to whole seconds before splitting. 61500 ms gives 62 s, shown as "01:02", and 0
     * gives "00:00".
     */
    private static String format(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both clocks are cancelled here so that no queued tick reaches the listener after
        // destroy.
        exerciseTimerCancel();
        submitTimerCancel();
    }
}
