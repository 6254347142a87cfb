package com.xh.common.abstractclass;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener that does nothing, so that users override only the events they
 * need.
 */
public abstract class AnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
