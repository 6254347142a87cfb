/*
 * Binds four views of HomeworkContainerFragment from the given root and wires a debounced click on
 * rightLayout to onViewClicked. The clicked view is kept in rightLayoutView so unbind can detach
 * its listener. unbind nulls every bound field and the target reference, so calling it twice
 * throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.homework.ui.impl;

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
   * Kept only so unbind can remove the click listener it sets.
   */
  private View rightLayoutView;

  public HomeworkContainerFragment_ViewBinding(HomeworkContainerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
    target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tvSubjectFilter, "field 'tvSubjectFilter'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    // A plain lookup without a type check, since view1 is declared as a View.
    target.view1 = Utils.findRequiredView(source, R.id.statusBarView, "field 'view1'");
    View view;
    view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
    rightLayoutView = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so rapid taps call
    // onViewClicked once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvSubjectFilter = null;
    target.vpContainer = null;
    target.view1 = null;

    // Detaching the listener stops a click arriving after unbind from calling into the released
    // fragment.
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
