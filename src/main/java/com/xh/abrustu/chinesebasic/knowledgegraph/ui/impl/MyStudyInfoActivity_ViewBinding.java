/*
 * Binds MyStudyInfoActivity's view fields to views found by id under the window's decor view.
 * Clicks on the back button, the range layout and the weak-spot entry are sent to the activity's
 * onClick through debouncing listeners. Every lookup is required, so a missing or wrongly typed
 * view fails at bind time with the field named in the message. unbind clears every field and
 * listener, and may run only once. AppMethodBeat.i and AppMethodBeat.o calls bracket each method
 * body with a numeric id.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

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
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0a035d;

  private View view7f0a045d;

  private View view7f0a0a59;

  public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5845);
    AppMethodBeat.o(5845);
  }

  public MyStudyInfoActivity_ViewBinding(final MyStudyInfoActivity target, View source) {
    AppMethodBeat.i(5847);
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.mStudyAbilityChart = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0a035d = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5836);
        target.onClick(p0);
        AppMethodBeat.o(5836);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_range, "field 'mLayoutRange' and method 'onClick'");
    target.mLayoutRange = Utils.castView(view, R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class);
    view7f0a045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5839);
        target.onClick(p0);
        AppMethodBeat.o(5839);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'");
    target.mTvWeakSpotTraining = Utils.castView(view, R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class);
    view7f0a0a59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5842);
        target.onClick(p0);
        AppMethodBeat.o(5842);
      }
    });
    target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
    target.mIvSelectTriangle = Utils.findRequiredViewAsType(source, R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class);
    target.mIvEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class);
    target.mTvCheckDetailStudyInfo = Utils.findRequiredViewAsType(source, R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
    AppMethodBeat.o(5847);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5848);
    MyStudyInfoActivity target = this.target;
    // A second call throws because target is already null, so unbind must run at most once.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5848);
      throw localIllegalStateException;
    }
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

    // The listeners hold the activity, so removing them drops those views' references to it.
    view7f0a035d.setOnClickListener(null);
    view7f0a035d = null;
    view7f0a045d.setOnClickListener(null);
    view7f0a045d = null;
    view7f0a0a59.setOnClickListener(null);
    view7f0a0a59 = null;
    AppMethodBeat.o(5848);
  }
}
