package com.xh.brush.controller;

import android.content.Context;

/**
 * A unit of screen logic that follows its owner's lifecycle: the owner forwards onResume,
 * onPause, onStop and onDestroy to it.
 */
public abstract class BaseController {

    protected Context context;

    public BaseController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
