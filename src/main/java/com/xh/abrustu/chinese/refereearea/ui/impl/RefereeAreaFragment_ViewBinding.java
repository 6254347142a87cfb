// Generated code from Butter Knife. Do not modify!
package com.xh.abrustu.chinese.refereearea.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.XHWaveView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills RefereeAreaFragment's view fields from the inflated layout and routes clicks on seven
 * views to its onClick; unbind undoes both.
 */
public class RefereeAreaFragment_ViewBinding implements Unbinder {
  private RefereeAreaFragment target;

  /**
   * Each of these fields keeps a view that got a click listener, so unbind can remove it. For
   * ll_start_check_home_work, layout_points and layout_hp they are the only reference, because the
   * fragment has no field for those views.
   */
  private View view7f0a0e00;

  private View view7f0a0e09;

  private View view7f0a0e08;

  private View view7f0a0e01;

  private View view7f0a0e0a;

  private View view7f0a0e07;

  private View view7f0a0e03;

  @UiThread
  public RefereeAreaFragment_ViewBinding(final RefereeAreaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.listStudentTrustPoint = Utils.findRequiredViewAsType(source, R.id.list_student_trust_point, "field 'listStudentTrustPoint'", BaseRecycleView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Views that are both a field and a click target are found once, cast into the field, kept for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_recruit, "field 'tvRecruit' and method 'onClick'");
    target.tvRecruit = Utils.castView(view, R.id.tv_recruit, "field 'tvRecruit'", TextView.class);
    view7f0a0e00 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_improve_points, "field 'tvImprovePoints' and method 'onClick'");
    target.tvImprovePoints = Utils.castView(view, R.id.tv_improve_points, "field 'tvImprovePoints'", TextView.class);
    view7f0a0e09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points, "field 'tvPoints' and method 'onClick'");
    target.tvPoints = Utils.castView(view, R.id.tv_points, "field 'tvPoints'", TextView.class);
    view7f0a0e08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHpValue = Utils.findRequiredViewAsType(source, R.id.tv_hp_value, "field 'tvHpValue'", TextView.class);
    target.canGetHp = Utils.findRequiredViewAsType(source, R.id.canGetHp, "field 'canGetHp'", TextView.class);
    target.ivRecruit = Utils.findRequiredViewAsType(source, R.id.iv_recruit, "field 'ivRecruit'", ImageView.class);
    target.llTrustRank = Utils.findRequiredViewAsType(source, R.id.ll_trust_rank, "field 'llTrustRank'", ViewGroup.class);
    target.tvStartCheckHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_start_check_home_work, "field 'tvStartCheckHomeWork'", TextView.class);
    target.waveView2 = Utils.findRequiredViewAsType(source, R.id.waveView2, "field 'waveView2'", XHWaveView.class);
    view = Utils.findRequiredView(source, R.id.moreView, "field 'moreView' and method 'onClick'");
    target.moreView = view;
    view7f0a0e01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dotView = Utils.findRequiredView(source, R.id.dotView, "field 'dotView'");
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // This view is only a click target, so nothing on the fragment is assigned.
    view = Utils.findRequiredView(source, R.id.ll_start_check_home_work, "method 'onClick'");
    view7f0a0e0a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_points, "method 'onClick'");
    view7f0a0e07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hp, "method 'onClick'");
    view7f0a0e03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefereeAreaFragment target = this.target;
    // Nulling target makes a second unbind throw rather than quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every bound field keeps the fragment from holding views that have already been torn
    // down.
    target.listStudentTrustPoint = null;
    target.swipeRefreshLayout = null;
    target.tvRecruit = null;
    target.tvImprovePoints = null;
    target.tvPoints = null;
    target.tvHpValue = null;
    target.canGetHp = null;
    target.ivRecruit = null;
    target.llTrustRank = null;
    target.tvStartCheckHomeWork = null;
    target.waveView2 = null;
    target.moreView = null;
    target.dotView = null;
    target.statusBarView = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    view7f0a0e00.setOnClickListener(null);
    view7f0a0e00 = null;
    view7f0a0e09.setOnClickListener(null);
    view7f0a0e09 = null;
    view7f0a0e08.setOnClickListener(null);
    view7f0a0e08 = null;
    view7f0a0e01.setOnClickListener(null);
    view7f0a0e01 = null;
    view7f0a0e0a.setOnClickListener(null);
    view7f0a0e0a = null;
    view7f0a0e07.setOnClickListener(null);
    view7f0a0e07 = null;
    view7f0a0e03.setOnClickListener(null);
    view7f0a0e03 = null;
  }
}
