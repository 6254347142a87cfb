package com.xh.player.base;

/**
 * Preparing a course for playback.
 */
public interface IPlayerPrepareListener {

    void onPrepareStart();

    /**
     * The course is ready; its duration is known now.
     */
    void onPrepareComplete();
}
