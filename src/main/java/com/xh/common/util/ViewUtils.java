/*
 * Static helpers for an activity's views and window. They inflate a layout, colour the status bar
 * and read its height, measure how far a view sits above the screen bottom, throttle repeated
 * clicks and bold the selected tab title. The click throttle walks a view tree, reads each view's
 * current click listener out of the framework by reflection and replaces it with a wrapper that
 * remembers the time of the last accepted click. The tab helper styles the tabs once and then
 * keeps them in step through a selection listener.
 */
package com.xh.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * View helpers: inflating, the status bar, click throttling and tab styling.
 */
public class ViewUtils {

    /** clicks on one view closer than this are dropped */
    private static final long CONTINUOUS_CLICK_DELAY = 800;

    private ViewUtils() {
    }

    public static View inflate(Context context, int layoutId) {
        // With no parent, the layout params declared on the layout's root are not applied; the
        // caller supplies them when adding the view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Colours the status bar of the activity.
     */
    public static void initSystemBar(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour, and the bar background is only painted when
        // the window asks to draw it, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimension by name and gives 0 when it is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Pixels between the bottom edge of the view and the bottom of the screen.
     */
    public static int distanceToScreenBottom(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Example: a 1920 px high screen and a 200 px tall view whose top is at 1500 give 220; a
        // view reaching below the screen gives a negative value.
        return metrics.heightPixels - (location[1] + view.getHeight());
    }

    /**
     * Wraps the click listeners set so far on the group and all its descendants so that a
     * second click on the same view within a short delay is ignored.
     */
    public static void bindDelayContinuousClick(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // The group itself is wrapped too. A child group is handled by the recursion, which wraps
        // it before its own children.
        wrapClickListener(viewGroup);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindDelayContinuousClick((ViewGroup) child);
            } else {
                wrapClickListener(child);
            }
        }
    }

    private static void wrapClickListener(View view) {
        View.OnClickListener listener = getClickListener(view);
        // Views without a listener are skipped, and wrapped ones are not wrapped again, so running
        // this twice over a tree does not stack delays.
        if (listener == null || listener instanceof DelayClickListener) {
            return;
        }
        view.setOnClickListener(new DelayClickListener(listener));
    }

    private static View.OnClickListener getClickListener(View view) {
        if (!view.hasOnClickListeners()) {
            return null;
        }
        try {
            // The click listener is held in a hidden ListenerInfo object; any reflection failure
            // returns null and leaves the view unwrapped.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            if (listenerInfo == null) {
                return null;
            }
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(listenerInfo);
        } catch (Exception e) {
            return null;
        }
    }

    private static final class DelayClickListener implements View.OnClickListener {
        private final View.OnClickListener origin;
        /**
         * Kept per wrapped view and starts at 0, so the first click is measured from boot time.
         */
        private long lastClickTime;

        DelayClickListener(View.OnClickListener origin) {
            this.origin = origin;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // Example: a click accepted at 1000 ms, then 1500 (500 < 800, dropped) and 1900 (900,
            // runs); a dropped click does not move lastClickTime, so the window always counts from
            // the last accepted click.
            if (now - lastClickTime < CONTINUOUS_CLICK_DELAY) {
                return;
            }
            lastClickTime = now;
            origin.onClick(v);
        }
    }

    /**
     * Makes the title of the selected tab bold and the others normal, now and on every change.
     */
    public static void fixTabLayoutOnChange(TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        // Styles the existing tabs at once, because the listener only fires on later changes.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                setTabBold(tab, tab.isSelected());
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabBold(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabBold(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setTabBold(tab, true);
            }
        });
    }

    private static void setTabBold(TabLayout.Tab tab, boolean bold) {
        TextView textView = null;
        // A custom view is searched before the tab's own view, and the first TextView found depth
        // first is treated as the title.
        if (tab.getCustomView() != null) {
            textView = findTextView(tab.getCustomView());
        }
        if (textView == null && tab.view != null) {
            textView = findTextView(tab.view);
        }
        if (textView != null) {
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
