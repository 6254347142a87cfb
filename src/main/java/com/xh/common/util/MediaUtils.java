/*
 * One MediaPlayer field is shared, and every method that reads or changes it holds the instance
 * lock. startPlay stops and releases the previous player, then prepares the new one synchronously
 * and starts it, blocking the caller meanwhile. The completion and error listeners release their
 * own player and then tell the callback.
 */
package com.xh.common.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one local sound file at a time (starting another stops the one playing).
 */
public class MediaUtils {

    private static final MediaUtils INSTANCE = new MediaUtils();

    private MediaPlayer mediaPlayer;

    private MediaUtils() {
    }

    public static MediaUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Told how playing went: completion and errors (with a message).
     */
    public abstract static class MediaCallback {

        public void onComplete() {
        }

        public abstract void onError(String errorMsg);
    }

    public synchronized boolean isPlaying() {
        try {
            // A player in an invalid state throws here, and that is reported as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public synchronized void startPlay(String path, final MediaCallback callback) {
        // The old player is stopped and released first, so at most one plays at a time.
        stop();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> {
            release(mp);
            if (callback != null) {
                callback.onComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release(mp);
            if (callback != null) {
                callback.onError("播放出错(" + what + ")");
            }
            // Returning true marks the error as handled, so the completion listener is not also
            // called.
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            // On a setup failure the player is freed and the callback hears why.
            release(player);
            if (callback != null) {
                callback.onError("播放出错：" + e.getMessage());
            }
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                // stop is called only while playing; the release that follows runs in every case.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
                // not started
            }
            release(mediaPlayer);
        }
    }

    private synchronized void release(MediaPlayer player) {
        player.release();
        // The player is compared by identity, so releasing an older player never clears the field
        // that holds the current one.
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }
}
