/*
 * Binds MineFragment's views from a given root view: required views are looked up by id, some are
 * stored in typed fields on the fragment, and ten views get debounced click listeners that all
 * forward to the fragment's single onClick. Views that carry listeners are also kept in private
 * fields so unbind can detach them later. The constructor must run before unbind, and unbind works
 * once: it nulls the target first, so a second call throws IllegalStateException. The constructor,
 * unbind and every listener body are bracketed by AppMethodBeat i/o calls with matching ids.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.mine.view.MineCellView;
import com.xh.common.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MineFragment target;

  /**
   * Views that received click listeners, held only so unbind can remove them; the first three also
   * back fragment fields, while the other seven are bound for their clicks alone.
   */
  private View studyCellView;
  private View strengthCellView;
  private View llExamAnalysisView;
  private View booksCellView;
  private View aboutCellView;
  private View devCellView;
  private View helpCellView;
  private View fontSizeCellView;
  private View clearCellView;
  private View refereCellView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    AppMethodBeat.i(6165);
    this.target = target;

    // tvName, ivBadge and statusBarView resolve ids from com.xh.common.R, the rest from
    // com.xh.abrustu.math.R; the quoted text is used only in the exception ButterKnife raises when
    // the id is absent from source.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    // Bound as a plain View with no listener, unlike the devCell click target bound further down.
    target.devCellLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCellLayout, "field 'devCellLayout'");
    View view;
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell' and method 'onClick'");
    target.studyCell = Utils.castView(view, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell'", MineCellView.class);
    studyCellView = view;
    // The debouncing listener ignores a click that arrives before a previously accepted click has
    // been handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6153);
        // Every listener here makes the same call, so the fragment must tell the cells apart by
        // the id of v.
        target.onClick(v);
        AppMethodBeat.o(6153);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell' and method 'onClick'");
    target.strengthCell = Utils.castView(view, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell'", MineCellView.class);
    strengthCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6159);
        target.onClick(v);
        AppMethodBeat.o(6159);
      }
    });
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.view_1, "field 'statusBarView'");
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis' and method 'onClick'");
    target.llExamAnalysis = Utils.castView(view, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis'", ViewGroup.class);
    llExamAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6157);
        target.onClick(v);
        AppMethodBeat.o(6157);
      }
    });
    // From here on views are bound only for their clicks, so the fragment has no field for them
    // and they are reachable only through the private fields.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.booksCell, "method 'onClick'");
    booksCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6158);
        target.onClick(v);
        AppMethodBeat.o(6158);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.aboutCell, "method 'onClick'");
    aboutCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6160);
        target.onClick(v);
        AppMethodBeat.o(6160);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCell, "method 'onClick'");
    devCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6164);
        target.onClick(v);
        AppMethodBeat.o(6164);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.helpCell, "method 'onClick'");
    helpCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6161);
        target.onClick(v);
        AppMethodBeat.o(6161);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.fontSizeCell, "method 'onClick'");
    fontSizeCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6162);
        target.onClick(v);
        AppMethodBeat.o(6162);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.clearCell, "method 'onClick'");
    clearCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6163);
        target.onClick(v);
        AppMethodBeat.o(6163);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.refereCell, "method 'onClick'");
    refereCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6155);
        target.onClick(v);
        AppMethodBeat.o(6155);
      }
    });
    AppMethodBeat.o(6165);
  }

  /**
   * Clears the fragment's bound fields and removes every listener the constructor set.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(6166);
    MineFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6166);
      throw e;
    }
    // Cleared before anything else so that a later unbind hits the null check and throws instead
    // of touching the views again.
    this.target = null;

    target.tvName = null;
    target.headPortrait = null;
    target.devCellLayout = null;
    target.studyCell = null;
    target.strengthCell = null;
    target.ivBadge = null;
    target.statusBarView = null;
    target.llExamAnalysis = null;

    // The anonymous listeners hold the fragment through the captured target, so detaching them
    // stops the views from keeping it reachable.
    studyCellView.setOnClickListener(null);
    studyCellView = null;
    strengthCellView.setOnClickListener(null);
    strengthCellView = null;
    llExamAnalysisView.setOnClickListener(null);
    llExamAnalysisView = null;
    booksCellView.setOnClickListener(null);
    booksCellView = null;
    aboutCellView.setOnClickListener(null);
    aboutCellView = null;
    devCellView.setOnClickListener(null);
    devCellView = null;
    helpCellView.setOnClickListener(null);
    helpCellView = null;
    fontSizeCellView.setOnClickListener(null);
    fontSizeCellView = null;
    clearCellView.setOnClickListener(null);
    clearCellView = null;
    refereCellView.setOnClickListener(null);
    refereCellView = null;
    AppMethodBeat.o(6166);
  }
}
