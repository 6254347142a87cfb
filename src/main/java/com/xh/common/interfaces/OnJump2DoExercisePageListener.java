package com.xh.common.interfaces;

/**
 * Told while the questions of an exercise are prepared before its page opens: show a progress
 * indicator, then hide it (on success and on failure alike).
 */
public interface OnJump2DoExercisePageListener {

    void onShowProgress();

    void onHideProgress();
}
