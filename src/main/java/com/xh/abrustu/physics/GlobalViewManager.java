/*
 * Shows, near the bottom-left of each on-screen activity, a black text label naming the class of
 * the activity or fragment that most recently resumed. init registers activity lifecycle callbacks
 * that keep a count of live activities, hook fragment callbacks into each FragmentActivity, and
 * relabel the view on every resume. Fragment resumes reach the same label through
 * onFragmentResumed, so the label ends up showing whichever of activity or fragment resumed last.
 * The one shared instance is created lazily through the holder class.
 */
package com.xh.abrustu.physics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.xhcore.common.base.BaseActivityLifecycleCallbacks;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.List;

public class GlobalViewManager extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Number of activities created but not yet destroyed since init, counted by the callbacks
     * registered in init. Reaching zero means no activity is left, which triggers
     * removeGlobalView.
     */
    int activityCount = 0;

    private GlobalViewManager() {
    }

    /**
     * The holder class is initialised only on the first call here, and the JVM runs its static
     * block once, so every caller gets the same instance.
     */
    public static GlobalViewManager getInstance() {
        AppMethodBeat.i(4155);
        GlobalViewManager globalViewManager = GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4155);
        return globalViewManager;
    }

    public void init(final Application application) {
        AppMethodBeat.i(4156);
        // The check runs only once, at init time: if the main process is not in the foreground
        // then, no callbacks are registered and no label is ever shown for this run.
        if (!isAppOnForeground()) {
            AppMethodBeat.o(4156);
            return;
        }
        // The anonymous callbacks capture the application so that the destroy handler can pass it
        // to removeGlobalView once the last activity is gone.
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppMethodBeat.i(4144);
                super.onActivityCreated(activity, savedInstanceState);
                GlobalViewManager.this.activityCount++;
                GlobalViewManager.this._onActivityCreated(activity);
                AppMethodBeat.o(4144);
            }

            public void onActivityResumed(Activity activity) {
                AppMethodBeat.i(4145);
                super.onActivityResumed(activity);
                GlobalViewManager.this._onActivityResumed(activity);
                AppMethodBeat.o(4145);
            }

            public void onActivityDestroyed(Activity activity) {
                AppMethodBeat.i(4146);
                super.onActivityDestroyed(activity);
                GlobalViewManager.this.activityCount--;
                GlobalViewManager.this._onActivityDestroyed(activity);
                // The count is checked after the decrement, so the call happens exactly when the
                // last counted activity is destroyed.
                if (GlobalViewManager.this.activityCount == 0) {
                    GlobalViewManager.this.removeGlobalView(application);
                }
                AppMethodBeat.o(4146);
            }
        });
        AppMethodBeat.o(4156);
    }

    public void _onActivityCreated(Activity activity) {
        AppMethodBeat.i(4157);
        // Passing true also delivers callbacks for nested child fragments. Only FragmentActivity
        // subclasses on API 26 and later are hooked, so fragments elsewhere never update the
        // label.
        if (Build.VERSION.SDK_INT >= 26 && (activity instanceof FragmentActivity)) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
        AppMethodBeat.o(4157);
    }

    public void _onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(4158);
        // Unregisters the same instance that was registered on creation, so the destroyed
        // activity's fragment manager no longer holds this manager.
        if (Build.VERSION.SDK_INT >= 26 && (activity instanceof FragmentActivity)) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
        AppMethodBeat.o(4158);
    }

    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        AppMethodBeat.i(4160);
        super.onFragmentResumed(fm, f);
        FragmentActivity activity = f.getActivity();
        // A fragment not attached to an activity has nothing to draw on, so it is skipped.
        if (activity == null) {
            AppMethodBeat.o(4160);
            return;
        }
        showText(activity, f);
        AppMethodBeat.o(4160);
    }

    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4161);
        showText(activity, activity);
        AppMethodBeat.o(4161);
    }

    public void showText(Activity activity, Object object) {
        AppMethodBeat.i(4162);
        addGlobalView(activity, object.getClass().getSimpleName());
        AppMethodBeat.o(4162);
    }

    public void addGlobalView(Activity activity, String title) {
        AppMethodBeat.i(4163);
        if (activity == null) {
            AppMethodBeat.o(4163);
            return;
        }
        // Looks the label up by its fixed id first, so each activity gets at most one label, which
        // is reused and only has its text replaced.
        TextView tv = (TextView) activity.findViewById(R.id.debug_global_view_id);
        if (tv == null) {
            tv = new TextView(activity);
            tv.setTextColor(Color.BLACK);
            tv.setId(R.id.debug_global_view_id);
            // Assumes the android.R.id.content container is a FrameLayout; the cast fails
            // otherwise.
            FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            // The label is raised by a quarter of the screen height, for example 480 pixels on a
            // 1920-pixel-tall screen.
            params.bottomMargin = XHScreenUtil.getScreenHeight() / 4;
            contentView.addView(tv, params);
        }
        tv.setText(title);
        AppMethodBeat.o(4163);
    }

    public void removeGlobalView(Context context) {
    }

    private boolean isAppOnForeground() {
        AppMethodBeat.i(4165);
        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (appProcesses == null) {
            AppMethodBeat.o(4165);
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the main process matches, because its name equals the package name.
            if (TextUtils.equals(appProcess.processName, packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4165);
                return true;
            }
        }
        AppMethodBeat.o(4165);
        return false;
    }

    public static class GlobalViewManagerHolder {
        private static final GlobalViewManager instance;

        static {
            AppMethodBeat.i(4151);
            instance = new GlobalViewManager();
            AppMethodBeat.o(4151);
        }
    }
}
