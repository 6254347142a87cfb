package com.pelnotor.xh_handwriting;

import android.view.MotionEvent;

/**
 * Told of every touch the core view handles while writing.
 */
public interface MotionEventCallback {

    void onMotionEvent(MotionEvent event);
}
