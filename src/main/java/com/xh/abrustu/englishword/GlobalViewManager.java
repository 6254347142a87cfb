/*
 * Shows the simple class name of the screen in use in a small black label near the bottom-left of
 * each activity's content area. init registers activity lifecycle callbacks on the Application. On
 * API 26 and later, each created FragmentActivity also gets this singleton as a recursive fragment
 * lifecycle listener. Resumed activities and resumed fragments both go through showText to
 * addGlobalView, so the label holds whichever one resumed last. activityCount tracks created
 * activities, and removeGlobalView is called with the Application when the count drops back to
 * zero.
 */
package com.xh.abrustu.englishword;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * One shared instance is the fragment listener for every activity, so unregistering it in
 * _onActivityDestroyed detaches it only from that activity's own fragment manager.
 */
public class GlobalViewManager extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * 应用启动之后，这里的context一直都是Application
     */
    public void removeGlobalView(Context context) {
    }

    private GlobalViewManager() {
    }

    /**
     * The holder class is loaded, and the instance built, on the first call here; JVM class
     * initialization makes that happen once even across threads.
     */
    public static GlobalViewManager getInstance() {
        // Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o from Matrix
        // trace, and every early return calls o first so the enter and exit marks stay paired.
        AppMethodBeat.i(4155);
        GlobalViewManager globalViewManager = GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4155);
        return globalViewManager;
    }

    public static class GlobalViewManagerHolder {
        @SuppressLint("StaticFieldLeak")
        private static final GlobalViewManager instance;

        static {
            AppMethodBeat.i(4153);
            instance = new GlobalViewManager();
            AppMethodBeat.o(4153);
        }
    }


    /**
     * Raised in onActivityCreated and lowered in onActivityDestroyed, so it counts activities
     * created since init and not yet destroyed, not visible ones.
     */
    int activityCount = 0;

    public void init(Application application) {
        AppMethodBeat.i(4156);
        // If the process is not in the foreground when init runs, nothing is registered, so no
        // label ever appears and the count stays at zero.
        if (!isAppOnForeground()) {
            AppMethodBeat.o(4156);
            return;
        }


        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                AppMethodBeat.i(4151);
                super.onActivityCreated(activity, savedInstanceState);
                activityCount++;
                _onActivityCreated(activity);
                AppMethodBeat.o(4151);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                AppMethodBeat.i(4152);
                super.onActivityResumed(activity);
                _onActivityResumed(activity);
                AppMethodBeat.o(4152);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppMethodBeat.i(4154);
                super.onActivityDestroyed(activity);
                activityCount--;
                _onActivityDestroyed(activity);
                // 所有的activity都销毁了
                if (activityCount == 0) {
                    removeGlobalView(application);
                }
                AppMethodBeat.o(4154);
            }

        });
        AppMethodBeat.o(4156);
    }


    private boolean isAppOnForeground() {
        AppMethodBeat.i(4163);
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null) {
            AppMethodBeat.o(4163);
            return false;
        }
        // Only a process whose name equals the package name counts, so an app process with a
        // suffixed name never matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (TextUtils.equals(appProcess.processName, packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4163);
                return true;
            }
        }
        AppMethodBeat.o(4163);
        return false;
    }

    public void _onActivityCreated(Activity activity) {
        AppMethodBeat.i(4157);
        // Fragment tracking needs API 26 or later and a FragmentActivity; other activities still
        // show their own class name through _onActivityResumed. Passing true makes nested child
        // fragments report too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                fragmentActivity.getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(this, true);

            }
        }
        AppMethodBeat.o(4157);
    }


    public void _onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(4158);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                fragmentActivity.getSupportFragmentManager()
                        .unregisterFragmentLifecycleCallbacks(this);
            }
        }
        AppMethodBeat.o(4158);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        AppMethodBeat.i(4159);
        super.onFragmentResumed(fm, f);
        // A fragment that is no longer attached returns null here and is skipped.
        FragmentActivity fragmentActivity = f.getActivity();
        if (fragmentActivity == null) {
            AppMethodBeat.o(4159);
            return;
        }
        showText(fragmentActivity, f);
        AppMethodBeat.o(4159);
    }

    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4160);
        showText(activity, activity);
        AppMethodBeat.o(4160);
    }


    public void showText(Activity activity, Object object) {
        AppMethodBeat.i(4161);
        // Only the simple name is shown, so same-named classes in different packages look
        // identical.
        addGlobalView(activity, object.getClass().getSimpleName());
        AppMethodBeat.o(4161);
    }

    public void addGlobalView(Activity activity, String text) {
        AppMethodBeat.i(4162);
        if (activity == null) {
            AppMethodBeat.o(4162);
            return;
        }
        // Looking up the id first lets repeated resumes of one activity reuse a single label
        // instead of adding another view each time.
        TextView textView = (TextView) activity.findViewById(R.id.debug_global_view_id);
        if (textView == null) {

            textView = new TextView(activity);

            textView.setTextColor(Color.BLACK);
            textView.setId(R.id.debug_global_view_id);

            // Added last to the android.R.id.content frame, the label is drawn above the
            // activity's own layout.
            FrameLayout contentFrameLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            // If getScreenHeight returns 1920, the margin is 480, which lifts the label a quarter
            // of the height above the bottom edge.
            layoutParams.bottomMargin = XHScreenUtil.getScreenHeight() / 4;
            contentFrameLayout.addView(textView,
                    layoutParams
            );

        }

        textView.setText(text);
        AppMethodBeat.o(4162);
    }

}
