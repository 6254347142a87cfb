/*
 * Shows the simple class name of the most recently resumed activity or fragment in a small black
 * TextView at the bottom-left of the current activity's content area. init registers activity
 * lifecycle callbacks, but only if the process is in the foreground at that moment. Each created
 * FragmentActivity then registers this single shared instance on its fragment manager, and each
 * activity or fragment resume passes its class name through showText to addGlobalView.
 * activityCount counts created minus destroyed activities, and removeGlobalView runs when it falls
 * to zero. Each method's body is wrapped in AppMethodBeat i/o calls that share one id, and every
 * early return closes its bracket first.
 */
package com.xh.abrustu.biology;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.xhcore.common.base.BaseActivityLifecycleCallbacks;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.List;

/**
 * One instance serves as the fragment lifecycle callback for every FragmentActivity, so the
 * per-fragment methods must not keep any state tied to a single activity.
 */
public class GlobalViewManager extends FragmentManager.FragmentLifecycleCallbacks {
    private GlobalViewManager() {
    }

    /**
     * The instance is built lazily when the holder class is first initialised, and JVM class
     * initialisation makes that happen only once even under concurrent calls.
     */
    public static GlobalViewManager getInstance() {
        AppMethodBeat.i(4155);
        GlobalViewManager globalViewManager = GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4155);
        return globalViewManager;
    }

    public static class GlobalViewManagerHolder {
        private static final GlobalViewManager instance;

        static {
            AppMethodBeat.i(4154);
            instance = new GlobalViewManager();
            AppMethodBeat.o(4154);
        }
    }

    /**
     * Activity lifecycle callbacks run on the main thread, so this plain counter is only changed
     * from that thread.
     */
    int activityCount = 0;

    public void init(Application application) {
        AppMethodBeat.i(4156);
        // When init runs while the process is not in the foreground, nothing is registered, so no
        // label ever appears unless init is called again.
        if (!isAppOnForeground()) {
            AppMethodBeat.o(4156);
            return;
        }
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppMethodBeat.i(4151);
                super.onActivityCreated(activity, savedInstanceState);
                activityCount++;
                //Activity创建后，注册FragmentLifecycleCallbacks
                _onActivityCreated(activity);
                AppMethodBeat.o(4151);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppMethodBeat.i(4152);
                super.onActivityResumed(activity);
                _onActivityResumed(activity);
                AppMethodBeat.o(4152);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppMethodBeat.i(4153);
                super.onActivityDestroyed(activity);
                // Decremented before the check, so with two live activities the first destroy
                // leaves 1 and does nothing, and the second leaves 0 and calls removeGlobalView.
                activityCount--;
                _onActivityDestroyed(activity);
                if (activityCount == 0) {
                    removeGlobalView(application);
                }
                AppMethodBeat.o(4153);
            }
        });
        AppMethodBeat.o(4156);
    }

    public void _onActivityCreated(Activity activity) {
        AppMethodBeat.i(4157);
        // Fragment names are tracked only on API 26 and above and only for FragmentActivity; other
        // activities still show their own names through onActivityResumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        this, true
                );
            }
        }
        AppMethodBeat.o(4157);
    }

    public void _onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(4158);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These conditions match the ones used for registration, so an activity unregisters
            // only if it registered.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(
                        this
                );
            }
        }
        AppMethodBeat.o(4158);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        AppMethodBeat.i(4159);
        super.onFragmentResumed(fm, f);
        // A fragment that is no longer attached returns null here, and then the label is left as
        // it is.
        FragmentActivity activity = f.getActivity();
        if (activity == null) {
            AppMethodBeat.o(4159);
            return;
        }
        showText(activity, f);
        AppMethodBeat.o(4159);
    }

    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4160);
        // The activity is passed as both the host and the named object, so its own class name is
        // shown.
        showText(activity, activity);
        AppMethodBeat.o(4160);
    }

    public void showText(Activity activity, Object object) {
        AppMethodBeat.i(4161);
        addGlobalView(activity, object.getClass().getSimpleName());
        AppMethodBeat.o(4161);
    }

    /**
     * 显示全局view
     */
    public void addGlobalView(Activity activity, String text) {
        AppMethodBeat.i(4162);
        if (activity == null) {
            AppMethodBeat.o(4162);
            return;
        }
        // 先判断view是否已经存在，存在就更新，不存在就插入。
        // findViewById基于view的id进行的查找。
        TextView debugGlobalTv = activity.findViewById(R.id.debug_global_view_id);
        if (debugGlobalTv == null) {
            debugGlobalTv = new TextView(activity);
            debugGlobalTv.setTextColor(Color.BLACK);
            debugGlobalTv.setId(R.id.debug_global_view_id);
            FrameLayout rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            // The label sits a quarter of the screen height above the bottom edge, so a screen
            // height of 1920 gives a margin of 480.
            params.bottomMargin = XHScreenUtil.getScreenHeight() / 4;
            rootView.addView(debugGlobalTv, params);
        }
        debugGlobalTv.setText(text);
        AppMethodBeat.o(4162);
    }

    public void removeGlobalView(Context context) {
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is IMPORTANCE_FOREGROUND; if the list is null or no entry matches, it returns false.
     */
    private boolean isAppOnForeground() {
        AppMethodBeat.i(4163);
        // Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            AppMethodBeat.o(4163);
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (TextUtils.equals(appProcess.processName, packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4163);
                return true;
            }
        }
        AppMethodBeat.o(4163);
        return false;
    }
}
