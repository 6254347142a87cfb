package com.xh.common.base;

import android.app.Activity;
import android.os.Bundle;

import com.xh.xhcore.common.base.BaseActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows every activity of the app through the lifecycle callbacks ({@link XHApplication}
 * registers it), so code without a screen of its own can reach the one in front or close the
 * screens opened after a given one.
 */
public class BrushActivityLifecycleManager extends BaseActivityLifecycleCallbacks {

    private static final BrushActivityLifecycleManager INSTANCE = new BrushActivityLifecycleManager();

    /** Open activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();
    private Activity resumedActivity;

    private BrushActivityLifecycleManager() {
    }

    public static BrushActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity in front: the one resumed last, else the one opened last; null when none is
     * open.
     */
    public synchronized Activity getCurrentActivity() {
        if (resumedActivity != null && !resumedActivity.isFinishing()) {
            return resumedActivity;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes the activities opened after the newest open activity of the given class; that one
     * stays. Nothing happens when none of that class is open.
     */
    public void finishActivityAfter(Class<? extends Activity> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            int index = -1;
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass().equals(cls)) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            toFinish.addAll(activities.subList(index + 1, activities.size()));
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
