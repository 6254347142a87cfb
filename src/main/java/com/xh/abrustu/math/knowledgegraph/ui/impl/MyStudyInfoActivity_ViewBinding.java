/*
 * Finds MyStudyInfoActivity's view fields under a root view, and gives the back icon, range row
 * and weak-spot button debouncing click listeners that forward to target.onClick. The clickable
 * views are also kept in fields so unbind can later detach those listeners and null every bound
 * field.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.R;
import com.xh.common.widget.radarview.RadarView;

public class MyStudyInfoActivity_ViewBinding implements Unbinder {
  private MyStudyInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from these views.
   */
  private View view7f0b0040;

  private View view7f0b0357;

  private View view7f0b0446;

  public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5897);
    AppMethodBeat.o(5897);
  }

  public MyStudyInfoActivity_ViewBinding(final MyStudyInfoActivity target, View source) {
    AppMethodBeat.i(5901);
    this.target = target;

    // Throws when the id is missing or the view has the wrong type; the quoted text names the
    // field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.mStudyAbilityChart = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class);
    View view;
    // Found and cast in two steps because the same view also gets a click listener.
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0b0040 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5886);
        target.onClick(p0);
        AppMethodBeat.o(5886);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange' and method 'onClick'");
    target.mLayoutRange = Utils.castView(view, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class);
    view7f0b0357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5887);
        target.onClick(p0);
        AppMethodBeat.o(5887);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'");
    target.mTvWeakSpotTraining = Utils.castView(view, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class);
    view7f0b0446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5898);
        target.onClick(p0);
        AppMethodBeat.o(5898);
      }
    });
    target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
    target.mIvSelectTriangle = Utils.findRequiredViewAsType(source, R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class);
    target.mIvEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class);
    target.mTvCheckDetailStudyInfo = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
    AppMethodBeat.o(5901);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5903);
    MyStudyInfoActivity target = this.target;
    // A second unbind throws; AppMethodBeat.o is called before the throw so the i and o calls
    // still pair up.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5903);
      throw e;
    }
    // Cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mStudyAbilityChart = null;
    target.mIvBack = null;
    target.mLayoutRange = null;
    target.mTvWeakSpotTraining = null;
    target.mTvSubjectFilter = null;
    target.mIvSelectTriangle = null;
    target.mIvEmptyData = null;
    target.mTvCheckDetailStudyInfo = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // activity.
    view7f0b0040.setOnClickListener(null);
    view7f0b0040 = null;
    view7f0b0357.setOnClickListener(null);
    view7f0b0357 = null;
    view7f0b0446.setOnClickListener(null);
    view7f0b0446 = null;
    AppMethodBeat.o(5903);
  }
}
