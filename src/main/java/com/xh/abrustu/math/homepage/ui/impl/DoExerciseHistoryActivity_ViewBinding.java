// Generated code from Butter Knife. Do not modify!
package com.xh.abrustu.math.homepage.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xh.abrutchrank.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the history activity's views to its fields and routes its back button and subject filter
 * to onViewClicked; unbind clears all of it again.
 */
public class DoExerciseHistoryActivity_ViewBinding implements Unbinder {
  private DoExerciseHistoryActivity target;

  private View view7f0a035d;

  private View view7f0a046d;

  @UiThread
  public DoExerciseHistoryActivity_ViewBinding(DoExerciseHistoryActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoExerciseHistoryActivity_ViewBinding(final DoExerciseHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // A required view: Butter Knife throws if the id is not in the layout, and names the field in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can remove this listener later.
    view7f0a035d = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mStubEmptyView = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmptyView'", ViewStub.class);
    target.mTxtHeadQuestionCount = Utils.findRequiredViewAsType(source, R.id.txt_head_question_count, "field 'mTxtHeadQuestionCount'", TextView.class);
    target.mTxtHeadAchieveScore = Utils.findRequiredViewAsType(source, R.id.txt_head_achieve_score, "field 'mTxtHeadAchieveScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
    target.mLayoutSubject = Utils.castView(view, R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
    view7f0a046d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
    target.mTvDateFilter = Utils.findRequiredViewAsType(source, R.id.tv_date_filter, "field 'mTvDateFilter'", TextView.class);
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    // Bound as a plain View, so any view type with this id fits.
    target.viewStrength = Utils.findRequiredView(source, R.id.view_strength, "field 'viewStrength'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoExerciseHistoryActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views after unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mStubEmptyView = null;
    target.mTxtHeadQuestionCount = null;
    target.mTxtHeadAchieveScore = null;
    target.mLayoutSubject = null;
    target.mTvSubjectFilter = null;
    target.mTvDateFilter = null;
    target.mLayoutHeadView = null;
    target.viewStrength = null;

    // The listeners are detached so the views no longer call back into the activity.
    view7f0a035d.setOnClickListener(null);
    view7f0a035d = null;
    view7f0a046d.setOnClickListener(null);
    view7f0a046d = null;
  }
}
