/*
 * Drives one MediaPlayer for a local audio file and mirrors its state in a bar added to the
 * activity's content view. The player is created and prepared lazily on the first play, and the
 * prepared flag guards the calls into it once it has been released or has failed. While audio
 * plays, a main-thread task refreshes the icon, seek bar and time every 500 ms and stops
 * rescheduling itself once playback stops. The seeking flag keeps those refreshes off the seek bar
 * while the user drags it. Each path that frees the player goes through releasePlayer, which also
 * redraws the bar.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xh.common.R;

import java.util.Locale;

/**
 * Player bar for a question's audio attachment, laid over the bottom of the current screen:
 * play / pause, a seek bar with the time, and a close button. Use it as
 * {@code reset().initView(context).setParams(path).show()} and then {@link #playOrPause()}; one
 * instance can be reused for the next file. {@link #closePlayer()} stops, frees the player and
 * removes the bar.
 */
public class AccessoryPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private View rootView;
    private ImageView ivPlay;
    private SeekBar seekBar;
    private TextView tvTime;
    private MediaPlayer mediaPlayer;
    private String path;
    /**
     * True only between a successful prepare() and the next releasePlayer().
     */
    private boolean prepared;
    /**
     * True while the user drags the seek bar, so updateProgress leaves its position alone.
     */
    private boolean seeking;

    /**
     * Reschedules itself only while playing, so after a pause or the end of the file it stops
     * after one last refresh.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    /** Stops and frees the current file; the bar stays until {@link #closePlayer()}. */
    public AccessoryPlayer reset() {
        handler.removeCallbacks(progressTask);
        releasePlayer();
        path = null;
        return this;
    }

    /** Builds the bar (once) for the screen of the given context. */
    public AccessoryPlayer initView(Context context) {
        if (context == null) {
            return this;
        }
        // The same context with a built bar is kept. A new context removes the old bar from its
        // old screen before inflating again.
        if (rootView != null && this.context == context) {
            return this;
        }
        removeView();
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_accessory_player, null);
        ivPlay = rootView.findViewById(R.id.widget_player_play);
        seekBar = rootView.findViewById(R.id.widget_player_seek);
        tvTime = rootView.findViewById(R.id.widget_player_time);
        ivPlay.setOnClickListener(v -> playOrPause());
        rootView.findViewById(R.id.widget_player_close).setOnClickListener(v -> closePlayer());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only the time text follows the thumb while dragging; the player seeks once
                    // the drag ends.
                    tvTime.setText(formatTime(progress, bar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(bar.getProgress());
                }
            }
        });
        return this;
    }

    /** The local audio file to play. */
    public AccessoryPlayer setParams(String path) {
        // A different path frees the old player so the next play prepares the new file; the same
        // path keeps the prepared player and its position.
        if (path != null && !path.equals(this.path)) {
            releasePlayer();
        }
        this.path = path;
        return this;
    }

    /** Lays the bar over the bottom of the screen. */
    public AccessoryPlayer show() {
        Activity activity = findActivity(context);
        if (rootView == null || activity == null) {
            return this;
        }
        // Added only once, because a view that already has a parent cannot be added again.
        if (rootView.getParent() == null) {
            // android.R.id.content is the activity's FrameLayout, so Gravity.BOTTOM places the bar
            // at the bottom over the content.
            ViewGroup content = activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(rootView, lp);
        }
        rootView.setVisibility(View.VISIBLE);
        updateProgress();
        return this;
    }

    public void playOrPause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            updateProgress();
            return;
        }
        // May prepare the file synchronously; on failure a toast has already been shown.
        if (!ensurePrepared()) {
            return;
        }
        mediaPlayer.start();
        // Removing first ensures only one chain of progressTask runs.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        updateProgress();
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer throws IllegalStateException in some states; that case counts as not
            // playing.
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Stops playing and goes back to the start of the file. */
    public void stop() {
        handler.removeCallbacks(progressTask);
        // Pausing and seeking to 0 keeps the player prepared, unlike MediaPlayer.stop(), which
        // would need another prepare. If the player is in a bad state it is freed so the next play
        // starts afresh.
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            } catch (IllegalStateException e) {
                releasePlayer();
            }
        }
        updateProgress();
    }

    public void closePlayer() {
        reset();
        removeView();
    }

    private boolean ensurePrepared() {
        if (mediaPlayer != null && prepared) {
            return true;
        }
        if (path == null) {
            CustomToast.show(contextString(R.string.widget_player_no_file));
            return false;
        }
        // Frees any leftover player that never finished preparing.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous and returns only once the file is ready or has failed.
            mediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            releasePlayer();
            CustomToast.show(contextString(R.string.widget_player_error));
            return false;
        }
        // At the end of the file, polling stops and the player rewinds, so the next play starts
        // from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            try {
                mp.seekTo(0);
            } catch (IllegalStateException ignored) {
                // released meanwhile
            }
            updateProgress();
        });
        if (seekBar != null) {
            // The max is in milliseconds, the same unit seekTo takes.
            seekBar.setMax(Math.max(0, mediaPlayer.getDuration()));
        }
        return true;
    }

    private String contextString(int resId) {
        return context == null ? null : context.getString(resId);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mediaPlayer = null;
        }
        // Also reached with no player, so the bar falls back to the play icon and 00:00/00:00.
        prepared = false;
        updateProgress();
    }

    private void removeView() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private void updateProgress() {
        // Before initView there are no views to update.
        if (rootView == null) {
            return;
        }
        boolean playing = isPlaying();
        ivPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int position = 0;
        int duration = 0;
        if (mediaPlayer != null && prepared) {
            try {
                position = mediaPlayer.getCurrentPosition();
                duration = mediaPlayer.getDuration();
            } catch (IllegalStateException ignored) {
                // released meanwhile
            }
        }
        if (!seeking) {
            seekBar.setMax(Math.max(0, duration));
            seekBar.setProgress(position);
        }
        tvTime.setText(formatTime(position, duration));
    }

    /**
     * Example: 75000 ms of 200000 gives "01:15/03:20". Minutes are not capped, so 3725000 ms shows
     * as 62:05.
     */
    private static String formatTime(int positionMs, int durationMs) {
        return String.format(Locale.getDefault(), "%02d:%02d/%02d:%02d",
                positionMs / 60000, positionMs / 1000 % 60, durationMs / 60000, durationMs / 1000 % 60);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. A context with no Activity in
        // its chain gives null, and show() then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
