/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each required view
 * under the source root, stores typed references in the fragment's fields, and attaches click
 * listeners that all forward to the fragment's single onClick. Each clicked view is also kept in a
 * field of this object, including five cells that have no fragment field, so that unbind can later
 * detach its listener. The constructor runs once the layout exists, and unbind may then run once;
 * a second unbind throws. Paired AppMethodBeat i and o calls report entry to and exit from each
 * method and listener to the Matrix trace library.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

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
   * This is the fragment receiving the bindings. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * These views hold a click listener and are kept only so unbind can remove it. For booksCell
   * through refereCell, which have no fragment field, these are the only references held here.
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
    // If any lookup below throws, the fragment fields assigned before it stay set.
    AppMethodBeat.i(6226);
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent under source or the
    // view has the wrong class. The quoted text only names the field or method in that error
    // message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCellLayout, "field 'devCellLayout'");
    target.devCellLayout = view;
    // The same view object becomes both the typed field studyCell and the listener holder
    // studyCellView. castView checks that it is a MineCellView before the assignment.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell' and method 'onClick'");
    target.studyCell = Utils.castView(view, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell'", MineCellView.class);
    studyCellView = view;
    // DebouncingOnClickListener calls doClick only for clicks it does not suppress as rapid
    // repeats, so a quick double tap on a cell does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6207);
        // Every listener forwards the clicked view itself, so the fragment's onClick has to tell
        // the cells apart by the view it receives, not by which listener fired.
        target.onClick(clicked);
        AppMethodBeat.o(6207);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell' and method 'onClick'");
    target.strengthCell = Utils.castView(view, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell'", MineCellView.class);
    strengthCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6218);
        target.onClick(clicked);
        AppMethodBeat.o(6218);
      }
    });
    // ivBadge and statusBarView are looked up in com.xh.common.R, like tvName, while the other ids
    // come from com.xh.abrustu.math.R.
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    // view_1 is stored as statusBarView and gets no listener, so unbind only nulls it.
    view = Utils.findRequiredView(source, R.id.view_1, "field 'statusBarView'");
    target.statusBarView = view;
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis' and method 'onClick'");
    target.llExamAnalysis = Utils.castView(view, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis'", ViewGroup.class);
    llExamAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6219);
        target.onClick(clicked);
        AppMethodBeat.o(6219);
      }
    });
    // booksCell and the cells after it are bound for their clicks only. The fragment has no field
    // for them, and the view is kept solely in this object.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.booksCell, "method 'onClick'");
    booksCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6220);
        target.onClick(clicked);
        AppMethodBeat.o(6220);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.aboutCell, "method 'onClick'");
    aboutCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6221);
        target.onClick(clicked);
        AppMethodBeat.o(6221);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCell, "method 'onClick'");
    devCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6222);
        target.onClick(clicked);
        AppMethodBeat.o(6222);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.helpCell, "method 'onClick'");
    helpCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6223);
        target.onClick(clicked);
        AppMethodBeat.o(6223);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.fontSizeCell, "method 'onClick'");
    fontSizeCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6224);
        target.onClick(clicked);
        AppMethodBeat.o(6224);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.clearCell, "method 'onClick'");
    clearCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6225);
        target.onClick(clicked);
        AppMethodBeat.o(6225);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.refereCell, "method 'onClick'");
    refereCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6217);
        target.onClick(clicked);
        AppMethodBeat.o(6217);
      }
    });
    AppMethodBeat.o(6226);
  }

  /**
   * Releases references in both directions. The fragment's view fields are nulled so it no longer
   * holds the layout, and each stored view loses its listener so it no longer holds the fragment.
   * Calling unbind a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(6227);
    MineFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit mark is recorded before throwing so that the trace pair for unbind stays
      // balanced.
      AppMethodBeat.o(6227);
      throw e;}
    // The target is cleared first, so any later unbind call is rejected even if a step below
    // fails.
    this.target = null;

    target.tvName = null;
    target.headPortrait = null;
    target.devCellLayout = null;
    target.studyCell = null;
    target.strengthCell = null;
    target.ivBadge = null;
    target.statusBarView = null;
    target.llExamAnalysis = null;

    // Each listener is removed before its reference is dropped. These fields are non-null here
    // because the constructor sets all ten before returning.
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
    AppMethodBeat.o(6227);
  }
}
