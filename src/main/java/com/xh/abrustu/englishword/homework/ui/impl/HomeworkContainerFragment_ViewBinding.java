/*
 * Butter Knife binding for HomeworkContainerFragment. The constructor looks up the four required
 * views, stores them on the fragment, and sends clicks on rightLayout to onViewClicked through a
 * debouncing listener. unbind undoes this: it clears the fields and detaches the click listener.
 */
package com.xh.abrustu.englishword.homework.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.math.R;

public class HomeworkContainerFragment_ViewBinding implements Unbinder {
  private HomeworkContainerFragment target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View rightLayout;

  @UiThread
  public HomeworkContainerFragment_ViewBinding(final HomeworkContainerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_titles, "field 'tabLayout'", TabLayout.class);
    target.tvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tvSubjectFilter, "field 'tvSubjectFilter'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    // view1 is bound as a plain View because only its layout params are changed.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    View view;
    view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onViewClicked'");
    rightLayout = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a burst of taps
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkContainerFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvSubjectFilter = null;
    target.vpContainer = null;
    target.view1 = null;

    // The listener holds the fragment, so detaching it lets the fragment be released.
    rightLayout.setOnClickListener(null);
    rightLayout = null;
  }
}
