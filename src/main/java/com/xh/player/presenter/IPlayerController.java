package com.xh.player.presenter;

import com.alexvasilkov.gestures.GestureController;
import com.xh.player.base.IPlayerPrepareListener;
import com.xh.player.base.IPlayerProgressChangeListener;

/**
 * Controls the course player of a player view. Positions and durations are in milliseconds.
 */
public interface IPlayerController {

    /**
     * Loads a course: a video file, or an unpacked course folder holding one.
     */
    void initCourse(String coursePath);

    void startPlayer();

    /**
     * Starts playing from position.
     */
    void startPlayer(int position);

    void pausePlayer();

    /**
     * 1.0 is normal speed.
     */
    void setSpeed(float speed);

    /**
     * Duration of the loaded course, 0 before it is prepared.
     */
    int getDuration();

    void setPlayerPrepareCallBack(IPlayerPrepareListener listener);

    void setPlayerProgressChangeCallBack(IPlayerProgressChangeListener listener);

    /**
     * Taps on the player view go to this listener.
     */
    void setOnGestureListener(GestureController.SimpleOnGestureListener listener);
}
