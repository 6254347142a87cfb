/*
 * Plays one audio file path, replaying it as many times as the config allows with a delay between
 * plays. play() releases any earlier player, builds and synchronously prepares a new one,
 * subtracts one from the config's count and starts it. On completion, the player either posts
 * another play() through repeatHandler after intervalTime, or releases itself and calls
 * onComplete. stop() and onPause cancel a queued replay, and onDestroy also releases the player.
 * The config's count is never restored: after a default run ends it is 0, so a later play() sets
 * it to -1 and plays only once.
 */
package com.xh.abrustu.physics.pk.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.controller.BaseController;

/**
 * 音频播放管理类
 */
public class AudioMediaPlayerController extends BaseController {

    private MediaPlayer mediaPlayer;
    /**
     * 是否播放中
     */
    private boolean isPlaying;

    /**
     * 音频文件播放路径
     */
    private String path;

    /**
     * 音频播放监听
     */
    private OnAudioMediaPlayerListener onAudioMediaPlayerListener;

    /**
     * 音频播放配置
     */
    private AudioMediaPlayerConfig audioMediaPlayerConfig;

    /**
     * 重复播放的延时处理
     */
    private Handler repeatHandler;

    /**
     * 构造函数
     */
    public AudioMediaPlayerController(Context context) {
        super(context);
        AppMethodBeat.i(6554);
        // Uses a 1000 ms gap between plays. The object is changed by every play(), so
        // setAudioMediaPlayerConfig must be called again to reset the count.
        audioMediaPlayerConfig = new AudioMediaPlayerConfig(2, 1000L);
        AppMethodBeat.o(6554);
    }

    /**
     * 播放
     */
    public void play() {
        AppMethodBeat.i(6555);
        // An empty or null path is reported through onError and play() returns; the trace exit
        // call comes before the return to keep the enter/exit pair balanced.
        if (TextUtils.isEmpty(path)) {
            if (onAudioMediaPlayerListener != null) {
                onAudioMediaPlayerListener.onError(new Exception("播放路径为空"));
                AppMethodBeat.o(6555);
                return;
            }
        }
        try {

            // The earlier player is stopped only while it is playing, then reset and released, so
            // each play() owns exactly one fresh MediaPlayer.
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
            // prepare() blocks the calling thread until the file is ready. A bad path throws here
            // and is handled by the catch below, with isPlaying left false and the count
            // unchanged.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(player -> {
                AppMethodBeat.i(6563);

                // With the default 2, play() sets it to 1. Completion sees 1 > 0 and
                // repeatPlayIfNeed schedules a replay. The second play() sets 0, and the next
                // completion releases the player: two plays in total.
                if (isRepeatPlay()) {
                    repeatPlayIfNeed();
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        isPlaying = false;

                        if (onAudioMediaPlayerListener != null) {
                            onAudioMediaPlayerListener.onComplete();
                        }
                    }
                }
                AppMethodBeat.o(6563);
            });

            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                AppMethodBeat.i(6562);

                isPlaying = false;
                // isPlaying is cleared before onStop and the listener run, so both see playback as
                // ended.
                onStop();
                if (onAudioMediaPlayerListener != null) {
                    onAudioMediaPlayerListener.onError(new Exception("音频播放失败"));
                }
                AppMethodBeat.o(6562);
                // Returning true keeps MediaPlayer from also calling the completion listener above.
                return true;
            });
            // isPlaying stays true through the gap between repeats, because completion only clears
            // it when no replay follows.
            isPlaying = true;

            // The count drops only after setup has succeeded, so a failed prepare does not use up
            // a play.
            int currentSurplusPlayCount = audioMediaPlayerConfig.getRepeatCount();
            audioMediaPlayerConfig.setRepeatCount(currentSurplusPlayCount - 1);
            mediaPlayer.start();
        } catch (Exception e) {
            isPlaying = false;
            e.printStackTrace();
            if (onAudioMediaPlayerListener != null) {
                onAudioMediaPlayerListener.onError(new Exception("音频播放失败"));
            }
        }
        AppMethodBeat.o(6555);
    }

    /**
     * 在间隔时长后重新播放
     */
    void repeatPlayIfNeed() {
        AppMethodBeat.i(6556);

        long intervalTime = audioMediaPlayerConfig.getIntervalTime();

        // new Handler() binds to the calling thread's Looper. The field keeps the latest handler
        // so that stop() and onDestroy() can remove the pending replay.
        repeatHandler = new Handler();
        repeatHandler.postDelayed(() -> {
            AppMethodBeat.i(6561);

            play();
            AppMethodBeat.o(6561);
        }, intervalTime);
        AppMethodBeat.o(6556);
    }

    /**
     * 是否重复播放
     */
    private boolean isRepeatPlay() {
        AppMethodBeat.i(6557);
        // The test is strictly greater than zero. play() has already subtracted one, so a count of
        // 1 read here means one more play is left.
        boolean repeat = audioMediaPlayerConfig.getRepeatCount() > 0;
        AppMethodBeat.o(6557);
        return repeat;
    }

    /**
     * 是否播放中
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(6558);
        super.onPause();
        // When the host pauses, playback stops and any queued replay is dropped.
        stop();
        AppMethodBeat.o(6558);
    }

    /**
     * 停止
     */
    public boolean stop() {
        // Drops a queued repeat; stops and resets only while playing, without releasing the player,
        // which stays held until the next play() or onDestroy. Always returns true.
        AppMethodBeat.i(6559);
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
        AppMethodBeat.o(6559);
        return true;
    }

    /**
     * 释放
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(6560);
        super.onDestroy();
        // The pending replay is removed first so that a posted play() cannot build a new player
        // after the release below.
        if (repeatHandler != null) {
            repeatHandler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            isPlaying = false;
            mediaPlayer = null;
        }
        AppMethodBeat.o(6560);
    }

    public void setOnAudioMediaPlayerListener(OnAudioMediaPlayerListener onAudioMediaPlayerListener) {
        this.onAudioMediaPlayerListener = onAudioMediaPlayerListener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 设置音频播放配置
     */
    public void setAudioMediaPlayerConfig(AudioMediaPlayerConfig audioMediaPlayerConfig) {
        // The new config applies from the next play() or scheduled replay, and its repeatCount is
        // counted down in place.
        this.audioMediaPlayerConfig = audioMediaPlayerConfig;
    }
}
