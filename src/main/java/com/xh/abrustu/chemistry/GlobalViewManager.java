/*
 * Shows a small black label at the bottom left of each activity's content area with the simple
 * class name of the activity or fragment that resumed last. A single instance is reached through
 * getInstance, and init hooks it into the Application's activity lifecycle, but only if the
 * process is in the foreground at that moment. For each created activity it counts the activity
 * and, on API 26 and up, registers itself for that activity's fragment callbacks. Each resumed
 * activity or fragment then goes through showText to addGlobalView. When the count drops back to
 * zero, removeGlobalView is called.
 */
package com.xh.abrustu.chemistry;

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

import java.util.Iterator;
import java.util.List;

public class GlobalViewManager extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Number of activities created but not yet destroyed since init registered the callbacks; it
     * is changed only inside those lifecycle callbacks.
     */
    int activityCount = 0;

    /**
     * The holder class is first loaded when getInstance runs, so the instance is built lazily, and
     * the JVM's class initialisation runs this only once.
     */
    public static class GlobalViewManagerHolder {
        private static final com.xh.abrustu.chemistry.GlobalViewManager instance;

        static {
            AppMethodBeat.i(4152);
            instance = new com.xh.abrustu.chemistry.GlobalViewManager();
            AppMethodBeat.o(4152);
        }
    }

    public static com.xh.abrustu.chemistry.GlobalViewManager getInstance() {
        AppMethodBeat.i(4155);
        com.xh.abrustu.chemistry.GlobalViewManager globalViewManager = com.xh.abrustu.chemistry.GlobalViewManager.GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4155);
        return globalViewManager;
    }

    private GlobalViewManager() {
    }

    public void init(final Application application) {
        AppMethodBeat.i(4156);
        // If the process is not in the foreground now, nothing is registered and no label ever
        // appears for the rest of the process's life; a later call can still register.
        if (!isAppOnForeground()) {
            AppMethodBeat.o(4156);
        } else {
            application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {

                public void onActivityCreated(Activity activity, Bundle bundle) {
                    AppMethodBeat.i(4151);
                    super.onActivityCreated(activity, bundle);
                    ++activityCount;
                    _onActivityCreated(activity);
                    AppMethodBeat.o(4151);
                }

                public void onActivityResumed(Activity activity) {
                    AppMethodBeat.i(4153);
                    super.onActivityResumed(activity);
                    _onActivityResumed(activity);
                    AppMethodBeat.o(4153);
                }

                public void onActivityDestroyed(Activity activity) {
                    AppMethodBeat.i(4154);
                    super.onActivityDestroyed(activity);
                    --activityCount;
                    _onActivityDestroyed(activity);
                    // Zero means the last activity created after init is gone, so the application
                    // is passed to removeGlobalView.
                    if (activityCount == 0) {
                        removeGlobalView(application);
                    }
                    AppMethodBeat.o(4154);
                }

            });
            AppMethodBeat.o(4156);
        }
    }

    public void _onActivityCreated(Activity activity) {
        AppMethodBeat.i(4158);
        if (Build.VERSION.SDK_INT >= 26) {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // The true flag makes the registration recursive, so child fragments nested inside
                // fragments also reach onFragmentResumed; the same instance is registered once per
                // activity.
                fragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            }
        }
        AppMethodBeat.o(4158);
    }

    public void _onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(4159);
        if (Build.VERSION.SDK_INT >= 26) {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // Matches the registration in _onActivityCreated so the destroyed activity's
                // fragment manager no longer holds this instance.
                fragmentActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            }
        }
        AppMethodBeat.o(4159);
    }

    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        AppMethodBeat.i(4160);
        super.onFragmentResumed(fragmentManager, fragment);
        FragmentActivity activity = fragment.getActivity();
        // A fragment with no host activity has nowhere to draw the label, so it is skipped.
        if (activity == null) {
            AppMethodBeat.o(4160);
        } else {
            showText(activity, fragment);
            AppMethodBeat.o(4160);
        }
    }

    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4161);
        // Both the activity and a resumed fragment write the same label, so whichever resumed last
        // decides the text.
        showText(activity, activity);
        AppMethodBeat.o(4161);
    }

    public void showText(Activity activity, Object object) {
        AppMethodBeat.i(4162);
        // Only the simple name is shown; for example an activity of class com.example.MainActivity
        // shows "MainActivity".
        addGlobalView(activity, object.getClass().getSimpleName());
        AppMethodBeat.o(4162);
    }

    public void addGlobalView(Activity activity, String text) {
        AppMethodBeat.i(4163);
        if (activity == null) {
            AppMethodBeat.o(4163);
        } else {
            // Looking the label up by its fixed id first means repeated resumes reuse one TextView
            // per activity instead of stacking new ones.
            TextView textView = activity.findViewById(R.id.debug_global_view_id);
            if (textView == null) {
                textView = new TextView(activity);
                textView.setTextColor(Color.BLACK);
                textView.setId(R.id.debug_global_view_id);
                // The cast relies on the android.R.id.content container being a FrameLayout.
                FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // The label sits a quarter of the screen height above the bottom; on a 2000 px
                // tall screen that is a 500 px margin.
                layoutParams.bottomMargin = XHScreenUtil.getScreenHeight() / 4;
                frameLayout.addView(textView, layoutParams);
            }
            textView.setText(text);
            AppMethodBeat.o(4163);
        }
    }

    private boolean isAppOnForeground() {
        AppMethodBeat.i(4164);
        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (runningAppProcesses == null) {
            AppMethodBeat.o(4164);
            return false;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo next = it.next();
            // A match needs both the process name equal to the package name and foreground
            // importance, so processes whose names add a suffix to the package never match.
            if (TextUtils.equals(next.processName, packageName) && next.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4164);
                return true;
            }
        }
        AppMethodBeat.o(4164);
        return false;
    }

    public void removeGlobalView(Context context) {
    }
}
