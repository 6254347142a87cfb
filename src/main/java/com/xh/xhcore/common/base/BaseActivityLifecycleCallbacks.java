/*
 * Gives every activity lifecycle callback an empty body, so a subclass registered with the
 * application overrides only the steps it needs, and the rest do nothing.
 */
package com.xh.xhcore.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * An {@link Application.ActivityLifecycleCallbacks} with empty bodies, so a listener overrides only
 * the steps it cares about.
 */
public class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * savedInstanceState is null when the activity starts fresh, not restored.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * outState is the bundle that is later handed back to onActivityCreated on restore.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
