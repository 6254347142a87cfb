/*
 * Loads a course's video into a VideoView, drives play, pause, seek and speed, and reports
 * progress to the registered listeners. initCourse finds the video file and hands it to the view;
 * the view's prepared callback stores the MediaPlayer, applies the chosen speed and starts the
 * periodic progress task. That task reschedules itself on the main-looper handler only while
 * prepared and playing, so starting posts it again, while pause, completion, error and release
 * remove it. The prepared flag and mediaPlayer are reset for each new course and on release.
 */
package com.xh.player.presenter;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.VideoView;

import com.alexvasilkov.gestures.GestureController;
import com.xh.player.base.IPlayerPrepareListener;
import com.xh.player.base.IPlayerProgressChangeListener;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Plays a course's video in a VideoView. While playing, the position is reported every
 * PROGRESS_PERIOD ms. Must be used on the main thread.
 */
public class PlayerController implements IPlayerController {
    private static final String TAG = "PlayerController";
    private static final long PROGRESS_PERIOD = 200;
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".m4v", ".3gp", ".webm", ".mkv", ".ts", ".mov"};

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private IPlayerPrepareListener prepareListener;
    private IPlayerProgressChangeListener progressListener;
    private GestureController.SimpleOnGestureListener gestureListener;
    private float speed = 1f;
    private boolean prepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once playback is paused or not yet prepared; nothing reschedules it
            // until a start or a prepare posts it again.
            if (prepared && videoView.isPlaying()) {
                if (progressListener != null) {
                    progressListener.onProgressChange(videoView.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_PERIOD);
            }
        }
    };

    public PlayerController(VideoView videoView) {
        this.videoView = videoView;
        // Runs once the media set by initCourse is ready; storing mp here is what lets applySpeed
        // work, since it does nothing while mediaPlayer is null.
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            prepared = true;
            applySpeed();
            // Removing before posting keeps a single chain of progressTask; otherwise each prepare
            // or start would add another chain and reports would multiply.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
            if (prepareListener != null) {
                prepareListener.onPrepareComplete();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            if (progressListener != null) {
                // Reports the full duration so a listener sees the end position before
                // onPlayComplete, as the last periodic report may fall short of it.
                progressListener.onProgressChange(getDuration());
                progressListener.onPlayComplete();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "playback error " + what + "/" + extra);
            handler.removeCallbacks(progressTask);
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not go on to call the completion listener.
            return true;
        });
    }

    @Override
    public void initCourse(String coursePath) {
        File video = findVideo(coursePath == null ? null : new File(coursePath));
        // A path with no video leaves the current course and its prepared state as they were.
        if (video == null) {
            Log.e(TAG, "no video in " + coursePath);
            return;
        }
        // Clearing these before setVideoPath makes getDuration return 0 and applySpeed skip until
        // the new media is prepared.
        prepared = false;
        mediaPlayer = null;
        if (prepareListener != null) {
            prepareListener.onPrepareStart();
        }
        videoView.setVideoPath(video.getAbsolutePath());
    }

    /**
     * The file itself, or the first video file (by name) in the folder and its subfolders.
     */
    static File findVideo(File path) {
        if (path == null || !path.exists()) return null;
        if (path.isFile()) return path;
        File[] files = path.listFiles();
        if (files == null) return null;
        // Sorting by path makes the pick repeatable, and files at one level are checked before any
        // subfolder; for example b.mp4, a.mkv and sub/0.mp4 yield a.mkv.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && isVideo(file.getName())) return file;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = findVideo(file);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) return true;
        }
        return false;
    }

    @Override
    public void startPlayer() {
        applySpeed();
        videoView.start();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void startPlayer(int position) {
        // A negative position is clamped to 0, and the seek is issued before start so playback
        // begins there.
        videoView.seekTo(Math.max(0, position));
        startPlayer();
    }

    @Override
    public void pausePlayer() {
        handler.removeCallbacks(progressTask);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    /**
     * Speed needs Android 6; setting it on a paused player starts it, so it is paused again.
     */
    private void applySpeed() {
        MediaPlayer mp = mediaPlayer;
        // Before preparation the speed is only stored in the field; the prepared callback applies
        // it later.
        if (mp == null || Build.VERSION.SDK_INT < 23) return;
        try {
            boolean playing = mp.isPlaying();
            PlaybackParams params = mp.getPlaybackParams();
            mp.setPlaybackParams(params.setSpeed(speed));
            if (!playing) mp.pause();
        } catch (RuntimeException e) {
            // The field keeps the new speed, so the next startPlayer or prepare tries to apply it
            // again.
            Log.w(TAG, "speed not set: " + e.getMessage());
        }
    }

    @Override
    public int getDuration() {
        // VideoView can report -1 while the duration is unknown; the max turns that into 0.
        return prepared ? Math.max(0, videoView.getDuration()) : 0;
    }

    @Override
    public void setPlayerPrepareCallBack(IPlayerPrepareListener listener) {
        prepareListener = listener;
    }

    @Override
    public void setPlayerProgressChangeCallBack(IPlayerProgressChangeListener listener) {
        progressListener = listener;
    }

    @Override
    public void setOnGestureListener(GestureController.SimpleOnGestureListener listener) {
        gestureListener = listener;
    }

    /**
     * Returns what setOnGestureListener stored; the controller itself does not act on taps.
     */
    public GestureController.SimpleOnGestureListener getGestureListener() {
        return gestureListener;
    }

    /**
     * Stops playback and its reports, for when the view goes away.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        videoView.stopPlayback();
        mediaPlayer = null;
        prepared = false;
    }
}
