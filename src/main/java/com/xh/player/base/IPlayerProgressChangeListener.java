package com.xh.player.base;

/**
 * Playback position while playing, in milliseconds, and its end.
 */
public interface IPlayerProgressChangeListener {

    void onProgressChange(int progress);

    void onPlayComplete();
}
