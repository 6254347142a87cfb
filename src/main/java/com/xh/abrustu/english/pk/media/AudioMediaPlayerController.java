/*
 * Plays one audio path through MediaPlayer a configured number of times, waits a fixed interval
 * between plays, and reports the end or a failure to a listener. Callers set the path, and
 * optionally a config, and then call play(). Each play rebuilds the player. Its completion
 * callback either schedules the next play on a Handler or releases the player and signals
 * onComplete. The config's repeat count is state that play() and repeatPlayIfNeed() both consume.
 * stop() and the lifecycle hooks cancel any queued repeat.
 */
package com.xh.abrustu.english.pk.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.xh.brush.controller.BaseController;

public class AudioMediaPlayerController extends BaseController {

    private MediaPlayer mediaPlayer;
    private String path;
    /**
     * Starts as 2 plays with 1000 ms between them. The count is consumed in place, not copied.
     */
    private AudioMediaPlayerConfig audioMediaPlayerConfig;
    private OnAudioMediaPlayerListener onAudioMediaPlayerListener;
    private boolean isPlaying;
    /**
     * A new Handler is created for each scheduled repeat. It is kept so stop() and onDestroy() can
     * drop a pending play.
     */
    private Handler repeatHandler;


    public AudioMediaPlayerController(Context context) {
        super(context);
        audioMediaPlayerConfig = new AudioMediaPlayerConfig(2, 1000);
    }

    public void play() {
        if (TextUtils.isEmpty(path) && onAudioMediaPlayerListener != null) {
            onAudioMediaPlayerListener.onError(new Exception("播放路径为空"));
            return;
        }
        try {
            // Any earlier player is stopped, reset and released before a new one is built, so the
            // controller holds one MediaPlayer at a time.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous, so a bad path or unreadable source throws here, lands in
            // the catch below and reports onError.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(mp -> {
                // The player is released and onComplete fires only once the count is no longer
                // positive.
                if (isRepeatPlay()) {
                    repeatPlayIfNeed();
                } else if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isPlaying = false;
                    if (onAudioMediaPlayerListener != null) {
                        onAudioMediaPlayerListener.onComplete();
                    }
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                isPlaying = false;
                onStop();
                if (onAudioMediaPlayerListener != null) {
                    onAudioMediaPlayerListener.onError(new Exception("音频播放失败"));
                }
                // Returning true keeps MediaPlayer from also calling the completion listener after
                // this error.
                return true;
            });
            isPlaying = true;
            // The count is lowered here and again in repeatPlayIfNeed. With the default of 2, play
            // sets it to 1. Completion sees 1 > 0, and repeatPlayIfNeed sets 0 and posts play.
            // That play sets -1, and the next completion releases the player and calls onComplete.
            // The file plays twice. The count stays negative, so later play() calls play once
            // unless a new config is set.
            audioMediaPlayerConfig.setRepeatCount(audioMediaPlayerConfig.getRepeatCount() - 1);
            mediaPlayer.start();
        } catch (Exception e) {
            isPlaying = false;
            e.printStackTrace();
            if (onAudioMediaPlayerListener != null) {
                onAudioMediaPlayerListener.onError(new Exception("音频播放失败"));
            }
        }
    }

    void repeatPlayIfNeed() {
        int repeatCount = audioMediaPlayerConfig.getRepeatCount();
        long intervalTime = audioMediaPlayerConfig.getIntervalTime();
        audioMediaPlayerConfig.setRepeatCount(repeatCount - 1);
        // new Handler() binds to the looper of the thread running the completion callback. play()
        // runs there after intervalTime milliseconds.
        repeatHandler = new Handler();
        repeatHandler.postDelayed(this::play, intervalTime);
    }

    private boolean isRepeatPlay() {
        return audioMediaPlayerConfig.getRepeatCount() > 0;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also cancels any queued repeat and halts current playback.
        stop();
    }

    /**
     * Drops a queued repeat, and stops and resets without releasing, so the player stays non-null
     * until play() or onDestroy() releases it. Always returns true.
     */
    public boolean stop() {
        if (repeatHandler != null) {
            repeatHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                isPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queued repeat is dropped first, which keeps a delayed play() from building a new
        // player after destroy.
        if (repeatHandler != null) {
            repeatHandler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPlaying = false;
            mediaPlayer = null;
        }
    }

    public void setOnAudioMediaPlayerListener(OnAudioMediaPlayerListener onAudioMediaPlayerListener) {
        this.onAudioMediaPlayerListener = onAudioMediaPlayerListener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAudioMediaPlayerConfig(AudioMediaPlayerConfig audioMediaPlayerConfig) {
        // The next play() reads and lowers this config's repeat count. Passing a fresh config
        // restarts the repeat sequence.
        this.audioMediaPlayerConfig = audioMediaPlayerConfig;
    }
}
