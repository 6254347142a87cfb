/*
 * A full-size VideoView is wrapped by a PlayerController built around it. The view takes every
 * touch itself and feeds it to a GestureDetector, whose callbacks are forwarded to whatever
 * gesture listener the controller returns at that moment. Leaving the window releases the
 * controller.
 */
package com.xh.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.alexvasilkov.gestures.GestureController;
import com.xh.player.presenter.IPlayerController;
import com.xh.player.presenter.PlayerController;

/**
 * Course player: a centred video with its controller. Taps go to the controller's gesture
 * listener.
 */
public class PlayerView extends FrameLayout {
    private final VideoView videoView;
    private final PlayerController controller;
    private final GestureDetector gestureDetector;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        // Match parent in both directions with centre gravity, so the video fills the view.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new PlayerController(videoView);
        // The listener is fetched on each event, so a listener set or replaced on the controller
        // later takes effect without rebuilding the detector; with none, the gesture is ignored.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                GestureController.SimpleOnGestureListener listener = controller.getGestureListener();
                if (listener != null) listener.onDown(e);
                // The down is always reported as handled, whatever the listener does with it.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                GestureController.SimpleOnGestureListener listener = controller.getGestureListener();
                // False when the controller has no listener, otherwise the listener's own answer.
                return listener != null && listener.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                GestureController.SimpleOnGestureListener listener = controller.getGestureListener();
                return listener != null && listener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureController.SimpleOnGestureListener listener = controller.getGestureListener();
                if (listener != null) listener.onLongPress(e);
            }
        });
    }

    public IPlayerController getPlayerController() {
        return controller;
    }

    /**
     * Intercepting everything means the VideoView child never receives touches; all of them arrive
     * in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming, so taps and long presses can be
        // recognised.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs on every detach; the controller is created only in the constructor.
        controller.release();
        super.onDetachedFromWindow();
    }
}
