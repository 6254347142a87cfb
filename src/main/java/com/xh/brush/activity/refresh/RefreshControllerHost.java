package com.xh.brush.activity.refresh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xh.abrustu.math.R;

/**
 * Puts a list controller's view into a screen's layout: into the ViewGroup with id
 * "refresh_controller_container" when the layout has one, else at the end of the layout's root;
 * a controller that took the place of the layout's own list ("contentView") stays there.
 */
public final class RefreshControllerHost {

    private RefreshControllerHost() {
    }

    public static void place(Activity activity, View controllerView) {
        if (controllerView.getParent() != null) {
            // already in the place of the layout's own list
            return;
        }
        View container = activity.findViewById(R.id.refresh_controller_container);
        ViewGroup parent;
        if (container instanceof ViewGroup) {
            parent = (ViewGroup) container;
        } else {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
            parent = root instanceof ViewGroup ? (ViewGroup) root : content;
        }
        if (parent instanceof LinearLayout) {
            boolean vertical = ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL;
            parent.addView(controllerView, new LinearLayout.LayoutParams(
                    vertical ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                    vertical ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        } else {
            parent.addView(controllerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
