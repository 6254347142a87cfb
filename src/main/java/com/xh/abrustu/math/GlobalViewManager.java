/*
 * Shows the simple class name of the resumed activity or fragment in a small black TextView near
 * the bottom-left of each activity's content area. init registers activity lifecycle callbacks
 * only when the app process is in the foreground at that moment. After that, each activity
 * creation registers this object as a recursive fragment lifecycle listener on API 26 and later,
 * and each destruction unregisters it. Activity and fragment resumes both pass through showText
 * into addGlobalView, which reuses one label per activity, so a resumed fragment's name replaces
 * its host activity's name. activityCount follows live activities from creation to destruction.
 */
package com.xh.abrustu.math;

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
import com.xh.xhcore.common.base.BaseActivityLifecycleCallbacks;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.List;

/**
 * Description  : 全局单例 view
 * FileName : GlobalViewManager
 */
public class GlobalViewManager extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Private so the holder's instance is the only one; fragment listener registration and
     * unregistration both pass this same object, so they must match.
     */
    private GlobalViewManager() {
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and the
     * JVM's class initialization guarantees it happens once.
     */
    public static GlobalViewManager getInstance() {
        AppMethodBeat.i(4155);
        GlobalViewManager manager = GlobalViewManagerHolder.instance;
        AppMethodBeat.o(4155);
        return manager;
    }

    public static class GlobalViewManagerHolder {
        private static final GlobalViewManager instance;

        static {
            AppMethodBeat.i(4153);
            instance = new GlobalViewManager();
            AppMethodBeat.o(4153);
        }
    }


    public void init(Application application) {
        AppMethodBeat.i(4157);
        // If the process is not foreground when init runs, no callbacks are registered, and no
        // label appears for the rest of this process.
        if (!isAppOnForeground()) {
            AppMethodBeat.o(4157);
            return;
        }
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppMethodBeat.i(4149);
                super.onActivityCreated(activity, savedInstanceState);
                // Counted for every activity, whatever its type or the API level, so it pairs with
                // the decrement in onActivityDestroyed.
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
                AppMethodBeat.i(4152);
                super.onActivityDestroyed(activity);
                activityCount--;
                _onActivityDestroyed(activity);
                // Zero means every activity counted since registration is gone; for example,
                // create A, create B, destroy B, destroy A returns the count to 0 and makes the
                // removal call.
                if (activityCount == 0){
                    removeGlobalView(application);
                }
                AppMethodBeat.o(4152);
            }
        });
        AppMethodBeat.o(4157);
    }

    /**
     * Only changed inside activity lifecycle callbacks, which the platform delivers on the main
     * thread.
     */
    int activityCount = 0;


    /**
     * 初始化
     */
    public void _onActivityCreated(Activity activity) {
        AppMethodBeat.i(4159);
        // Below API 26 no fragment listener is registered, so only activity names are shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also reports fragments held by child fragment managers, so the names of
            // nested fragments show as well.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            }
        }
        AppMethodBeat.o(4159);
    }


    public void _onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(4160);
        // Uses the same API and type checks as _onActivityCreated, so the listener is only removed
        // where it was added.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(activity instanceof FragmentActivity) {
                ((FragmentActivity)activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            }
        }
        AppMethodBeat.o(4160);
    }

    /**
     * show Fragment 时显示
     */
    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        AppMethodBeat.i(4161);
        super.onFragmentResumed(fm, f);
        FragmentActivity activity = f.getActivity();
        // A fragment with no activity has no window to show the label in, so it is skipped.
        if(activity == null) {
            AppMethodBeat.o(4161);
            return;
        }
        showText(activity, f);
        AppMethodBeat.o(4161);
    }



    /**
     * startActivity  时显示
     */
    public void _onActivityResumed(Activity activity) {
        AppMethodBeat.i(4163);
        // The activity is both the host of the label and the object whose name is shown.
        showText(activity, activity);
        AppMethodBeat.o(4163);
    }

    /**
     * 显示对象的类名
     */
    public void showText(Activity activity, Object object) {
        AppMethodBeat.i(4164);
        // getSimpleName drops the package, e.g. com.example.MainActivity is shown as MainActivity.
        String className = object.getClass().getSimpleName();
        addGlobalView(activity, className);
        AppMethodBeat.o(4164);
    }


    public void removeGlobalView(Context context) {

    }

    /**
     * 增加全局的view
     */
    public void addGlobalView(Activity activity, String className) {
        AppMethodBeat.i(4167);
        if (activity == null) {
            AppMethodBeat.o(4167);
            return;
        }
        // Looking the label up by id first means repeated resumes update one TextView instead of
        // stacking new ones.
        TextView textView = activity.findViewById(R.id.debug_global_view_id);
        if (textView == null) {
            textView = new TextView(activity);
            textView.setTextColor(Color.BLACK);
            textView.setId(R.id.debug_global_view_id);
            // android.R.id.content is the FrameLayout that holds the activity's layout; the label
            // is added last, so it draws on top of that layout.
            FrameLayout contentParent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // The bottom margin is a quarter of the screen height, e.g. 1920 px gives 480 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.bottomMargin = XHScreenUtil.getScreenHeight() / 4;
            contentParent.addView(textView, layoutParams);
        }
        // Runs for both a new and a reused label, so the text always reflects the latest resume.
        textView.setText(className);
        AppMethodBeat.o(4167);
    }

    //app是否在前台
    private boolean isAppOnForeground() {
        AppMethodBeat.i(4169);
        ActivityManager activityManager = (ActivityManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = XhBaseApplication.getXhBaseApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not being in the foreground.
        if (appProcesses == null) {
            AppMethodBeat.o(4169);
            return false;
        }

        // A match needs a process whose name equals the package name and whose importance is
        // IMPORTANCE_FOREGROUND; an extra process with a suffixed name never matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (TextUtils.equals(appProcess.processName, packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppMethodBeat.o(4169);
                return true;
            }
        }
        AppMethodBeat.o(4169);
        return false;
    }
}
