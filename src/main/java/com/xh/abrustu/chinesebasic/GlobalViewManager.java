/*
 * Shows, as a debug label, the simple class name of the activity or fragment that last resumed, in
 * a black TextView at the bottom left of that activity's content area. The single instance, built
 * through the holder class, is registered as activity lifecycle callbacks by init. On API 26 and
 * above, each FragmentActivity created after that also gets it as fragment lifecycle callbacks.
 * Resumes of either kind go through showText into addGlobalView, and activityCount is the only
 * shared state.
 */
package com.xh.abrustu.chinesebasic;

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
     * Raised in onActivityCreated and lowered in onActivityDestroyed, so it only counts activities
     * created after init registered the callbacks.
     */
    int activityCount = 0;

    private GlobalViewManager() {
    }

    /**
     * The holder's static initializer runs on first access, so the instance is built lazily and
     * only once.
     */
    public static GlobalViewManager getInstance() {
        AppMethodBeat.i(4147);
        GlobalViewManager globalViewManager = GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4147);
        return globalViewManager;
    }

    public void init(Application application) {
        AppMethodBeat.i(4148);
        // Checked only once: if the process is not in the foreground at this moment, no callbacks
        // are registered and nothing is ever shown unless init is called again.
        boolean isAppOnForeground = isAppOnForeground();
        //如果在后台启动则直接跳过
        if (!isAppOnForeground) {
            AppMethodBeat.o(4148);
            return;
        }
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppMethodBeat.i(4143);
                super.onActivityCreated(activity, savedInstanceState);
                activityCount++;
                //注册fragment生命周期回调
                GlobalViewManager.this._onActivityCreated(activity);
                AppMethodBeat.o(4143);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppMethodBeat.i(4144);
                super.onActivityResumed(activity);
                //显示当前activity的类名
                GlobalViewManager.this._onActivityResumed(activity);
                AppMethodBeat.o(4144);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppMethodBeat.i(4145);
                super.onActivityDestroyed(activity);
                activityCount--;
                //注销fragment生命周期回调
                GlobalViewManager.this._onActivityDestroyed(activity);
                if (activityCount == 0) {//说明程序退出了
                    removeGlobalView(application);
                }
                AppMethodBeat.o(4145);
            }
        });
        AppMethodBeat.o(4148);
    }

    public void _onActivityCreated(Activity activity) {
        AppMethodBeat.i(4149);
        // Registration needs API 26+ and a FragmentActivity, and _onActivityDestroyed applies the
        // same two checks, so each registration is paired with an unregistration; the true flag
        // also reports nested child fragments.
        if (Build.VERSION.SDK_INT >= 26) {
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                androidx.fragment.app.FragmentActivity fragmentActivity = (FragmentActivity) activity;
                fragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            }
        }
        AppMethodBeat.o(4149);
    }

    public void _onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(4150);
        if (Build.VERSION.SDK_INT >= 26) {
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                androidx.fragment.app.FragmentActivity fragmentActivity = (FragmentActivity) activity;
                fragmentActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            }
        }
        AppMethodBeat.o(4150);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        AppMethodBeat.i(4151);
        super.onFragmentResumed(fm, f);
        // A fragment no longer attached to an activity returns null here and is skipped, because
        // the label needs an activity to hold it.
        FragmentActivity fragmentActivity = f.getActivity();
        if (fragmentActivity == null) {
            AppMethodBeat.o(4151);
            return;
        }
        showText(fragmentActivity, f);
        AppMethodBeat.o(4151);
    }

    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4152);
        // The activity is both host and label source, so its own simple name is shown; a fragment
        // that resumes later in the same activity replaces the text with its own name.
        showText(activity, activity);
        AppMethodBeat.o(4152);
    }

    /**
     * 调试输出
     */
    public void showText(Activity activity, Object object) {
        AppMethodBeat.i(4153);
        String text = object.getClass().getSimpleName();
        addGlobalView(activity, text);
        AppMethodBeat.o(4153);
    }

    public void addGlobalView(Activity activity, String text) {
        AppMethodBeat.i(4154);
        if (activity == null) {
            AppMethodBeat.o(4154);
            return;
        }
        // The fixed id lets later calls on the same activity find and reuse the existing TextView,
        // so this method never stacks a second label in one activity.
        int groupId = R.id.debug_global_view_id;
        TextView resultView = activity.findViewById(groupId);
        if (resultView == null) {
            resultView = new TextView(activity);
            resultView.setTextColor(Color.BLACK);
            resultView.setId(groupId);
            FrameLayout groupView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            int screenHeight = XHScreenUtil.getScreenHeight();
            int rate = 4;
            // The bottom margin is a quarter of the screen height, e.g. a 1920-pixel screen gives
            // 1920 / 4 = 480 pixels above the bottom edge.
            int bottomX = screenHeight / rate;
            params.bottomMargin = bottomX;
            groupView.addView(resultView, params);
        }
        resultView.setText(text);
        AppMethodBeat.o(4154);
    }

    public void removeGlobalView(Context context) {
    }


    /**
     * 判断程序是否在前台运行
     */
    private boolean isAppOnForeground() {
        AppMethodBeat.i(4155);
        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            AppMethodBeat.o(4155);
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly as the package and at IMPORTANCE_FOREGROUND counts; a
            // null process list, another process of the app, or any lower importance gives false.
            if (TextUtils.equals(appProcess.processName, packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4155);
                return true;
            }
        }
        AppMethodBeat.o(4155);
        return false;
    }

    /**
     * Holder idiom: the JVM runs this static initializer once, when getInstance first reads
     * instance.
     */
    public static class GlobalViewManagerHolder {
        private static final GlobalViewManager instance;

        static {
            AppMethodBeat.i(4146);
            instance = new GlobalViewManager();
            AppMethodBeat.o(4146);
        }
    }
}
