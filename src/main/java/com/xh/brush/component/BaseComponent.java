package com.xh.brush.component;

import android.content.Context;

/**
 * A piece of screen behaviour that an activity or fragment owns and forwards its callbacks to.
 */
public abstract class BaseComponent {

    protected Context context;

    public BaseComponent(Context context) {
        this.context = context;
    }

    /**
     * Forwarded from the owner's onRequestPermissionsResult.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
