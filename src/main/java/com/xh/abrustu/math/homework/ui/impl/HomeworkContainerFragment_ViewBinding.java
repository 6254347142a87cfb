/*
 * Connects the fragment's fields and its click handler to views in the inflated layout. The
 * constructor finds four views by id and throws if any is missing or has the wrong type. It routes
 * clicks on rightLayout to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.xh.abrustu.math.homework.ui.impl;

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

  public HomeworkContainerFragment_ViewBinding(final HomeworkContainerFragment target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
    target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tvSubjectFilter, "field 'tvSubjectFilter'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    View view;
    // rightLayout is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
    rightLayoutView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkContainerFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvSubjectFilter = null;
    target.vpContainer = null;
    target.view1 = null;

    // Clearing the listener drops the anonymous listener's reference to the captured fragment.
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
