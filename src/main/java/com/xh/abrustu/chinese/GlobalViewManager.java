/*
 * A process-wide singleton that, once init runs while the app process is in the foreground,
 * watches activity lifecycles and, on Android O and later, the fragment lifecycles of every
 * FragmentActivity. On each activity or fragment resume it writes the resumed object's simple
 * class name into a black TextView overlaid at the bottom left of that activity's content area.
 * The same instance serves as the activity-callback owner and as the registered fragment callback.
 * Creations and destructions seen after init are tallied in activityCount.
 */
package com.xh.abrustu.chinese;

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
 * Extends FragmentLifecycleCallbacks so that this one instance can be registered directly with
 * each activity's support fragment manager.
 */
public class GlobalViewManager extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Goes up in onActivityCreated and down in onActivityDestroyed, but only for events after init
     * registered the callbacks, so activities created earlier are not counted when they are
     * created.
     */
    int activityCount = 0;

    private GlobalViewManager() {

    }

    /**
     * Holder idiom: the JVM builds the instance once, when getInstance first touches this class.
     */
    public static class GlobalViewManagerHolder {
        private static final GlobalViewManager instance = new GlobalViewManager();
    }

    public static GlobalViewManager getInstance() {
        AppMethodBeat.i(4139);
        GlobalViewManager globalViewManager = GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4139);
        return globalViewManager;
    }

    /**
     * Precondition: the process must be foreground at call time, otherwise nothing is registered
     * and the manager stays inert for the rest of the process. Each further call registers another
     * callback set, so events would be handled more than once.
     */
    public void init(Application application){
        AppMethodBeat.i(4140);
        boolean onForeground = isAppOnForeground();
        if (!onForeground){
            AppMethodBeat.o(4140);
            return;
        }
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                AppMethodBeat.i(4135);
                super.onActivityCreated(activity, savedInstanceState);
                activityCount++;
                _onActivityCreated(activity);
                AppMethodBeat.o(4135);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                AppMethodBeat.i(4136);
                super.onActivityResumed(activity);
                _onActivityResumed(activity);
                AppMethodBeat.o(4136);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppMethodBeat.i(4137);
                super.onActivityDestroyed(activity);
                activityCount--;
                _onActivityDestroyed(activity);
                if (activityCount == 0){
                    removeGlobalView(application);
                }
                AppMethodBeat.o(4137);
            }
        });
        AppMethodBeat.o(4140);
    }

    /**
     * The true flag makes the registration recursive, so child fragments nested in other fragments
     * also report resumes. Below API 26, and for activities that are not FragmentActivity, only
     * activity-level labels appear.
     */
    public void _onActivityCreated(@NonNull Activity activity) {
        AppMethodBeat.i(4141);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(GlobalViewManager.this, true);
            }
        }
        AppMethodBeat.o(4141);
    }

    /**
     * Mirrors the registration done on creation, so a destroyed activity's fragment manager no
     * longer holds this instance.
     */
    public void _onActivityDestroyed(@NonNull Activity activity) {
        AppMethodBeat.i(4142);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(GlobalViewManager.this);
            }
        }
        AppMethodBeat.o(4142);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        AppMethodBeat.i(4143);
        super.onFragmentResumed(fm, f);
        // A fragment no longer attached returns null here, and its resume is then ignored.
        final FragmentActivity activity = f.getActivity();
        if (activity == null) {
            AppMethodBeat.o(4143);
            return;
        }
        showText(activity, f);
        AppMethodBeat.o(4143);
    }

    /**
     * Passes the activity both as the host and as the label source, so the label shows the
     * activity's class name, e.g. "MainActivity". Later resumes overwrite the same TextView, so
     * the most recent resume is what stays on screen.
     */
    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4144);
        showText(activity, activity);
        AppMethodBeat.o(4144);
    }

    public void showText(Activity activity, @NonNull Object object){
        AppMethodBeat.i(4145);
        String simpleName = object.getClass().getSimpleName();
        addGlobalView(activity, simpleName);
        AppMethodBeat.o(4145);
    }

    /**
     * Reuses the label found under debug_global_view_id and creates it only the first time, so
     * each activity holds at most one label. A null activity is ignored.
     */
    public void addGlobalView(Activity activity, String text){
        AppMethodBeat.i(4146);
        if (activity == null) {
            AppMethodBeat.o(4146);
            return;
        }
        TextView textView = activity.findViewById(R.id.debug_global_view_id);
        if (textView == null) {
            textView = new TextView(activity);
            textView.setTextColor(Color.BLACK);
            textView.setId(R.id.debug_global_view_id);
            FrameLayout decorContent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            // Lifts the label a quarter of the screen height above the bottom, e.g. a height of
            // 1920 gives a margin of 480.
            layoutParams.bottomMargin = XHScreenUtil.getScreenHeight() / 4;
            decorContent.addView(textView, layoutParams);
        }
        textView.setText(text);
        AppMethodBeat.o(4146);
    }

    public void removeGlobalView(Context context){
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is IMPORTANCE_FOREGROUND. Only a process named exactly like the package matches, and a null
     * process list counts as background.
     */
    private boolean isAppOnForeground() {
        AppMethodBeat.i(4147);
        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) {
            AppMethodBeat.o(4147);
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo app : processInfoList) {
            if (TextUtils.equals(app.processName, packageName) && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4147);
                return true;
            }
        }
        AppMethodBeat.o(4147);
        return false;
    }
}
