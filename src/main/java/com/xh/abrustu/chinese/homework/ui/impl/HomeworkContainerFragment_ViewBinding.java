/*
 * Binds four views of HomeworkContainerFragment into its fields and sends clicks on rightLayout to
 * onViewClicked. unbind clears those fields, detaches the click listener and may run only once.
 */
package com.xh.abrustu.chinese.homework.ui.impl;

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
   * The view is kept so unbind can remove the click listener it set.
   */
  private View view7f0a0727;

  public HomeworkContainerFragment_ViewBinding(final HomeworkContainerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
    target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tvSubjectFilter, "field 'tvSubjectFilter'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    // view1 is bound as a plain View, so only its presence is checked, not its type.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    View view;
    view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
    view7f0a0727 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled.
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
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvSubjectFilter = null;
    target.vpContainer = null;
    target.view1 = null;

    // The listener is removed from the view itself as well as the reference being dropped, so a
    // later click cannot reach the unbound fragment.
    view7f0a0727.setOnClickListener(null);
    view7f0a0727 = null;
  }
}
