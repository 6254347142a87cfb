/*
 * Connects MyStudyInfoActivity's annotated fields to views found by id under a root view. Clicks
 * on the back button, the range selector and the training button go to the activity's onClick
 * through debouncing wrappers. Those three clickable views are kept so that unbind can detach
 * their listeners. unbind nulls every bound field, and a second call throws, so it must run
 * exactly once.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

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

  private View viewIvBack;

  private View viewLayoutRange;

  private View viewTvWeakSpotTraining;

  /**
   * Uses the activity window's decor view as the root, so it must run after the content view is
   * set.
   */
  public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
    // Each AppMethodBeat.i/o pair marks a method's entry and exit for tracing and does not affect
    // binding.
    AppMethodBeat.i(5901);
    AppMethodBeat.o(5901);
  }

  public MyStudyInfoActivity_ViewBinding(final MyStudyInfoActivity target, View source) {
    AppMethodBeat.i(5904);
    this.target = target;

    View view;
    // The required-view lookups throw when an id is absent from the root; the quoted field
    // description goes into that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.mStudyAbilityChart = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class);
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing wrapper drops a click that arrives before the previous one is released, so
    // rapid taps do not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5880);
        target.onClick(p0);
        AppMethodBeat.o(5880);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange' and method 'onClick'");
    target.mLayoutRange = Utils.castView(view, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class);
    viewLayoutRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5888);
        target.onClick(p0);
        AppMethodBeat.o(5888);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'");
    target.mTvWeakSpotTraining = Utils.castView(view, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class);
    viewTvWeakSpotTraining = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5899);
        target.onClick(p0);
        AppMethodBeat.o(5899);
      }
    });
    target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
    target.mIvSelectTriangle = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class);
    target.mIvEmptyData = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class);
    target.mTvCheckDetailStudyInfo = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
    AppMethodBeat.o(5904);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5906);
    MyStudyInfoActivity target = this.target;
    // A null target means unbind already ran; the trace exit is recorded before throwing so entry
    // and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5906);
      throw e;
    }
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views after unbinding.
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

    // Listeners are removed so the views no longer reach the activity through their click
    // callbacks.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLayoutRange.setOnClickListener(null);
    viewLayoutRange = null;
    viewTvWeakSpotTraining.setOnClickListener(null);
    viewTvWeakSpotTraining = null;
    AppMethodBeat.o(5906);
  }
}
