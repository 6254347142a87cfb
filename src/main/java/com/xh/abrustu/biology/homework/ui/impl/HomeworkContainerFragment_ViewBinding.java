/*
 * Binds the tab layout, pager, filter label and spacer into the fragment's fields. It also
 * attaches a debounced click listener to rightLayout that calls onViewClicked. unbind nulls the
 * fields and detaches the listener. The binding may be cleared only once; a second call throws
 * IllegalStateException.
 */
package com.xh.abrustu.biology.homework.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HomeworkContainerFragment_ViewBinding implements Unbinder {
    private HomeworkContainerFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View rightLayout;

    @UiThread
    public HomeworkContainerFragment_ViewBinding(final HomeworkContainerFragment target, View source) {
        AppMethodBeat.i(5580);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
        target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'tvSubjectFilter'", TextView.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        View view;
        // The message names the method, so a missing rightLayout fails with an error pointing at
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
        rightLayout = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so
        // onViewClicked is not run twice for one tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(5579);
                target.onViewClicked();
                AppMethodBeat.o(5579);
            }
        });
        AppMethodBeat.o(5580);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(5581);
        HomeworkContainerFragment target = this.target;
        if (target == null) {
            AppMethodBeat.o(5581);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind detectable.
        this.target = null;

        target.tabLayout = null;
        target.tvSubjectFilter = null;
        target.vpContainer = null;
        target.view1 = null;

        // The anonymous listener holds the fragment; clearing it stops the view from keeping the
        // fragment reachable.
        rightLayout.setOnClickListener(null);
        rightLayout = null;
        AppMethodBeat.o(5581);
    }
}
