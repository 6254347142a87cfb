package com.xh.abrustu.chinese.competition.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one countdown of a competition game, shared by the exercise screen, its title (time left,
 * auto submit) and its header (the last seconds). {@link #start(long)} counts down the given ms
 * on the main thread, telling every listener once a second the time left as "mm:ss" and in ms,
 * and {@link ExerciseTimerListener#onFinish()} when it reaches zero.
 */
public class ExerciseTimerHelper {

    private static final long TICK = 1000L;

    private static volatile ExerciseTimerHelper instance;

    /** Hears the countdown. */
    public interface ExerciseTimerListener {
        /** Time left, as "mm:ss" (seconds rounded up) and in ms. */
        void onTimer(String time, long millisUntilFinished);

        /** The countdown reached zero. */
        void onFinish();
    }

    /** A listener that does nothing; override what you need. */
    public static class SimpleExerciseTimerListener implements ExerciseTimerListener {
        @Override
        public void onTimer(String time, long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ExerciseTimerListener> listeners = new CopyOnWriteArrayList<>();
    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                for (ExerciseTimerListener l : listeners) {
                    l.onFinish();
                }
                return;
            }
            String text = format(left);
            for (ExerciseTimerListener l : listeners) {
                l.onTimer(text, left);
            }
            // Next tick on the next whole second of the time left.
            long delay = left % TICK;
            handler.postDelayed(this, delay == 0 ? TICK : delay);
        }
    };

    private ExerciseTimerHelper() {
    }

    public static ExerciseTimerHelper getInstance() {
        if (instance == null) {
            synchronized (ExerciseTimerHelper.class) {
                if (instance == null) {
                    instance = new ExerciseTimerHelper();
                }
            }
        }
        return instance;
    }

    /** Starts (or restarts) the countdown of the given ms. */
    public void start(long millis) {
        handler.removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + Math.max(0L, millis);
        running = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tick.run();
        } else {
            handler.post(tick);
        }
    }

    /** Whether a countdown is going on (started and not yet at zero). */
    public boolean isRunning() {
        return running;
    }

    public void addExerciseTimerListener(ExerciseTimerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeExerciseTimerListener(ExerciseTimerListener listener) {
        listeners.remove(listener);
    }

    /** Stops the countdown without telling anyone and drops the listeners (the game screen ends). */
    public void onDestory() {
        handler.removeCallbacks(tick);
        running = false;
        listeners.clear();
    }

    /** "mm:ss" of the ms left, seconds rounded up (e.g. 4001 ms is "00:05"). */
    public static String format(long millis) {
        long seconds = (millis + TICK - 1) / TICK;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
