/*
 * Each bound view is stored on a fragment field, and each id in CLICK_IDS gets a listener that
 * calls the fragment's onClick. unbind nulls the fields and removes the listeners, and a second
 * call throws.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.mine.view.MineCellView;

/**
 * Attaches MineFragment's @BindView fields and its @OnClick handler to the fragment's view tree,
 * and detaches them in unbind. Every lookup is required.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * studyCell, strengthCell and layout_exam_analysis are also bound as fields, so those views are
   * both fields and click targets.
   */
  private static final int[] CLICK_IDS = {R.id.studyCell, R.id.strengthCell, R.id.refereCell,
      R.id.booksCell, R.id.devCell, R.id.clearCell, R.id.fontSizeCell, R.id.aboutCell,
      R.id.layout_exam_analysis, R.id.helpCell};

  private MineFragment target;
  /**
   * Filled in the same order as CLICK_IDS, so unbind detaches exactly the views that were given
   * listeners.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.devCellLayout = Utils.findRequiredView(source, R.id.devCellLayout, "field 'devCellLayout'");
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.studyCell = Utils.findRequiredViewAsType(source, R.id.studyCell, "field 'studyCell'", MineCellView.class);
    target.strengthCell = Utils.findRequiredViewAsType(source, R.id.strengthCell, "field 'strengthCell'", MineCellView.class);
    target.llExamAnalysis = Utils.findRequiredViewAsType(source, R.id.layout_exam_analysis, "field 'llExamAnalysis'", ViewGroup.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.view_1, "field 'statusBarView'");

    for (int i = 0; i < CLICK_IDS.length; i++) {
      // This throws if any click id is missing from the tree.
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // onClick receives the clicked view, and the ids tell the ten targets apart.
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devCellLayout = null;
    target.headPortrait = null;
    target.tvName = null;
    target.studyCell = null;
    target.strengthCell = null;
    target.llExamAnalysis = null;
    target.ivBadge = null;
    target.statusBarView = null;

    // Removing the listeners drops their hold on the fragment.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
