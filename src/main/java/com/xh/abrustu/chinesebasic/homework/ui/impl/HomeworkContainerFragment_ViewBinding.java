/*
 * Binds the container fragment's tab layout, filter label, pager and status bar spacer from the
 * inflated view. It also routes clicks on rightLayout to onViewClicked through a debounced
 * listener. unbind nulls those fields and detaches the listener; calling it twice throws.
 */
package com.xh.abrustu.chinesebasic.homework.ui.impl;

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
   * Holds the clicked view so unbind can detach its listener.
   */
  private View view7f0a0727;

  public HomeworkContainerFragment_ViewBinding(final HomeworkContainerFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all four.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
    target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'tvSubjectFilter'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view7f0a0727 = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so
    // onViewClicked runs once per burst.
    view7f0a0727.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above instead of touching released
    // views.
    this.target = null;

    target.tabLayout = null;
    target.tvSubjectFilter = null;
    target.vpContainer = null;
    target.view1 = null;

    // Detaching the listener stops the view from calling into a fragment whose bindings are gone.
    view7f0a0727.setOnClickListener(null);
    view7f0a0727 = null;
  }
}
