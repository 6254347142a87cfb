/*
 * Binds HomeworkContainerFragment's tab layout, subject label, pager and spacer view, and routes
 * clicks on the rightLayout view to onViewClicked through a debouncing listener. The clicked view
 * is kept in a field so unbind can detach its listener. unbind nulls every bound field and throws
 * if it is called a second time.
 */
package com.xh.abrustu.physics.homework.ui.impl;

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

  /**
   * Holds the rightLayout view so unbind can remove the click listener set below.
   */
  private View view7f0a0727;

  public HomeworkContainerFragment_ViewBinding(final HomeworkContainerFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
    target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'tvSubjectFilter'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
    view7f0a0727 = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled.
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
    // target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvSubjectFilter = null;
    target.vpContainer = null;
    target.view1 = null;

    // Removing the listener drops the anonymous listener's reference to the fragment held by the
    // view.
    view7f0a0727.setOnClickListener(null);
    view7f0a0727 = null;
  }
}
