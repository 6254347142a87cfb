package com.xh.abrustu.physics.pk.media;

/**
 * 音频播放监听
 */
public interface OnAudioMediaPlayerListener {

    /**
     * 播放完成
     */
    void onComplete();

    /**
     * 出错
     */
    void onError(Throwable throwable);

}
