/*
 * Binds the container fragment's tab layout, subject label, pager and status bar spacer from the
 * root view, and routes rightLayout clicks to onViewClicked. unbind reverses all of it by clearing
 * the fields and removing the click listener.
 */
package com.xh.abrustu.english.homework.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.math.R;

public class HomeworkContainerFragment_ViewBinding implements Unbinder {
    private HomeworkContainerFragment target;

    private View rightLayoutView;

    public HomeworkContainerFragment_ViewBinding(final HomeworkContainerFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
        target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'tvSubjectFilter'", TextView.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        // Each required lookup throws if its view is missing or, for the typed ones, of the wrong
        // type.
        target.view1 = Utils.findRequiredView(source, R.id.status_bar, "field 'view1'");
        View view;
        view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
        // Kept only so unbind can remove the listener later.
        rightLayoutView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HomeworkContainerFragment target = this.target;
        // A second unbind throws, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.tvSubjectFilter = null;
        target.vpContainer = null;
        target.view1 = null;

        rightLayoutView.setOnClickListener(null);
        rightLayoutView = null;
    }
}
