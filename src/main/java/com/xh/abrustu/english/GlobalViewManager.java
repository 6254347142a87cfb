/*
 * Shows a small black text label at the bottom left of each activity's content area, naming the
 * class of the page most recently resumed, whether an activity or a fragment. getInstance hands
 * out one shared instance through a holder class. init registers activity lifecycle callbacks only
 * when the app process is in the foreground. On Android 8.0 and above, each FragmentActivity also
 * gets this object registered as its fragment lifecycle callbacks, so resumed fragments update the
 * same label. activityCount follows created minus destroyed activities, and removeGlobalView is
 * called when it drops back to zero.
 */
package com.xh.abrustu.english;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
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

public class GlobalViewManager extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Activities created and not yet destroyed; changed only by the callbacks registered in init,
     * which the framework delivers on the main thread.
     */
    int activityCount = 0;

    private GlobalViewManager() {

    }

    /**
     * The instance is built when GlobalViewManagerHolder is first initialised, which happens on
     * the first call here; JVM class initialisation ensures it is built once.
     */
    public static GlobalViewManager getInstance() {
        AppMethodBeat.i(4152);
        GlobalViewManager globalViewManager = GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4152);
        return globalViewManager;
    }

    public static class GlobalViewManagerHolder {
        private static final GlobalViewManager instance;

        static {
            AppMethodBeat.i(4564);
            instance = new GlobalViewManager();
            AppMethodBeat.o(4564);
        }
    }

    public void init(Application application) {
        AppMethodBeat.i(4153);
        // The foreground check runs only at init time; if it fails, no callbacks are registered
        // and no label appears unless init is called again. Each early return closes AppMethodBeat
        // with the same id as the entry call.
        if (!isAppOnForeground()) { // 如果是在后台启动app 不执行 全局UI 的显示
            AppMethodBeat.o(4153);
            return;
        }
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppMethodBeat.i(4149);
                super.onActivityCreated(activity, savedInstanceState);

                activityCount++;

                _onActivityCreated(activity);
                AppMethodBeat.o(4149);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppMethodBeat.i(4150);
                super.onActivityResumed(activity);

                _onActivityResumed(activity);
                AppMethodBeat.o(4150);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppMethodBeat.i(4151);
                super.onActivityDestroyed(activity);

                // When the count returns to zero, for example 2 to 1 to 0 after two destroys,
                // removeGlobalView receives the application.
                activityCount--;

                _onActivityDestroyed(activity);

                if (activityCount == 0) {
                    removeGlobalView(application);
                }
                AppMethodBeat.o(4151);
            }
        });
        AppMethodBeat.o(4153);
    }

    public void _onActivityCreated(Activity activity) {
        AppMethodBeat.i(4154);
        // Fragment tracking is hooked only on API 26 and above, so older devices show activity
        // names only; passing true also covers nested child fragments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(this, true);
            }
        }
        AppMethodBeat.o(4154);
    }

    public void _onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(4155);
        // Mirrors the version and type checks of _onActivityCreated, so every registration made
        // there is undone here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .unregisterFragmentLifecycleCallbacks(this);
            }
        }
        AppMethodBeat.o(4155);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        AppMethodBeat.i(4156);
        super.onFragmentResumed(fm, f);
        FragmentActivity activity = f.getActivity();
        // A fragment that is not attached has no activity, so there is nowhere to put the label.
        if (null == activity) {
            AppMethodBeat.o(4156);
            return;
        }
        showText(activity, f);
        AppMethodBeat.o(4156);
    }

    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4157);
        // The activity is passed as both the host and the object whose class name is shown.
        showText(activity, activity);
        AppMethodBeat.o(4157);
    }

    public void showText(Activity activity, Object instance) {
        AppMethodBeat.i(4158);
        String name = instance.getClass().getSimpleName(); // 显示当前页面的类名
        addGlobalView(activity, name);
        AppMethodBeat.o(4158);
    }

    public void removeGlobalView(Context context) {

    }

    public void addGlobalView(Activity activity, String name) {
        AppMethodBeat.i(4159);
        if (activity == null) {
            AppMethodBeat.o(4159);
            return;
        }

        // The label is found by its fixed id, so repeated resumes of an activity and its fragments
        // reuse one TextView and only replace its text; the last page resumed wins.
        TextView currentShowTextView = activity.findViewById(R.id.debug_global_view_id);
        if (currentShowTextView == null) { // 避免fragment中 重复 增英文
            currentShowTextView = new TextView(activity);
            currentShowTextView.setTextColor(Color.BLACK);
            currentShowTextView.setId(R.id.debug_global_view_id);

            // The content container is a FrameLayout, which is why FrameLayout.LayoutParams with a
            // gravity are used.
            ViewGroup viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            // Lifts the label by a quarter of the screen height, e.g. 480 px on a 1920 px tall
            // screen.
            layoutParams.bottomMargin = XHScreenUtil.getScreenHeight() / 4;
            viewGroup.addView(currentShowTextView, layoutParams);
        }
        currentShowTextView.setText(name);

        AppMethodBeat.o(4159);
    }

    private boolean isAppOnForeground() {
        AppMethodBeat.i(4160);
        // Returns true only if a running process named exactly like the package has foreground
        // importance; a null process list counts as background, and a process named with a suffix
        // such as ":remote" never matches.
        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            AppMethodBeat.o(4160);
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4160);
                return true;
            }
        }
        AppMethodBeat.o(4160);
        return false;
    }
}
