package com.xh.brush.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for image-like buttons: the view is dimmed while a finger is down on it and
 * restored when the finger lifts or the gesture is cancelled. The event is never consumed, so the
 * view's click listener still fires.
 */
public class OnImageViewTouchListener implements View.OnTouchListener {

    private static final float PRESSED_ALPHA = 0.6f;
    private static final float NORMAL_ALPHA = 1.0f;

    private static volatile OnImageViewTouchListener instance;

    public static OnImageViewTouchListener getInstance() {
        if (instance == null) {
            synchronized (OnImageViewTouchListener.class) {
                if (instance == null) {
                    instance = new OnImageViewTouchListener();
                }
            }
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (v.isEnabled()) {
                    v.setAlpha(PRESSED_ALPHA);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(NORMAL_ALPHA);
                break;
            default:
                break;
        }
        return false;
    }
}
