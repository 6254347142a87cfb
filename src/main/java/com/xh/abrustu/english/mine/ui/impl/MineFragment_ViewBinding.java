/*
 * Wires the views of a MineFragment's layout into the fragment's fields and routes ten clickable
 * cells to the fragment's single onClick handler through debouncing click listeners. The
 * constructor looks up each view in the given source view. Some views only get a field, some only
 * a click listener, and some get both. For every clickable view, the binding keeps its own
 * reference so that unbind can later detach the listener, including for the seven cells that have
 * no fragment field. The expected order is the constructor once, then unbind once; a second unbind
 * throws.
 */
package com.xh.abrustu.english.mine.ui.impl;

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
   * The fragment being bound. It stays non-null until unbind, and null afterwards means the
   * bindings are already cleared.
   */
  private MineFragment target;

  /**
   * References from here down are kept only so unbind can remove the click listener from the same
   * view instance it was set on.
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

  /**
   * Ids come from two different R classes (common for tv_name, iv_badge and view_1, math for the
   * rest). Every id must exist under source, because findRequiredView throws instead of returning
   * null when a view is missing.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // Each AppMethodBeat.i here is paired with an AppMethodBeat.o carrying the same number before
    // every exit of the method.
    AppMethodBeat.i(6223);
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    target.devCellLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCellLayout, "field 'devCellLayout'");
    // One local is reused for each clickable view: look it up, optionally cast it into a fragment
    // field, remember it, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell' and method 'onClick'");
    target.studyCell = Utils.castView(view, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell'", MineCellView.class);
    studyCellView = view;
    // A debouncing listener drops a second click that arrives before the first one has been
    // re-enabled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6201);
        // All ten listeners call the same target.onClick, so the fragment must tell the cells
        // apart by the clicked view's id.
        target.onClick(clicked);
        AppMethodBeat.o(6201);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell' and method 'onClick'");
    target.strengthCell = Utils.castView(view, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell'", MineCellView.class);
    strengthCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6215);
        target.onClick(clicked);
        AppMethodBeat.o(6215);
      }
    });
    // These two views are only assigned to fields and get no listener, so unbind only nulls them.
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.view_1, "field 'statusBarView'");
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis' and method 'onClick'");
    target.llExamAnalysis = Utils.castView(view, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis'", ViewGroup.class);
    llExamAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6216);
        target.onClick(clicked);
        AppMethodBeat.o(6216);
      }
    });
    // From here on, each cell is handled for clicks only and the fragment gets no field for it.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.booksCell, "method 'onClick'");
    booksCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6217);
        target.onClick(clicked);
        AppMethodBeat.o(6217);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.aboutCell, "method 'onClick'");
    aboutCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6218);
        target.onClick(clicked);
        AppMethodBeat.o(6218);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCell, "method 'onClick'");
    devCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6219);
        target.onClick(clicked);
        AppMethodBeat.o(6219);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.helpCell, "method 'onClick'");
    helpCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6220);
        target.onClick(clicked);
        AppMethodBeat.o(6220);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.fontSizeCell, "method 'onClick'");
    fontSizeCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6221);
        target.onClick(clicked);
        AppMethodBeat.o(6221);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.clearCell, "method 'onClick'");
    clearCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6222);
        target.onClick(clicked);
        AppMethodBeat.o(6222);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.refereCell, "method 'onClick'");
    refereCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6214);
        target.onClick(clicked);
        AppMethodBeat.o(6214);
      }
    });
    AppMethodBeat.o(6223);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6224);
    MineFragment target = this.target;
    // Calling unbind twice fails here. The trace exit is recorded before the throw so entry and
    // exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6224);
      throw e;
    }
        // Clearing the target before anything else is what makes any later unbind hit the check
        // above.
        this.target = null;

    // Nulling the fragment's fields drops its references to views that belong to a layout it may
    // no longer show.
    target.tvName = null;
    target.headPortrait = null;
    target.devCellLayout = null;
    target.studyCell = null;
    target.strengthCell = null;
    target.ivBadge = null;
    target.statusBarView = null;
    target.llExamAnalysis = null;

    // Each listener captures the fragment, so removing it stops a retained view from keeping the
    // fragment reachable.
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
    AppMethodBeat.o(6224);
  }
}
