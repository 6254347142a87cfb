/*
 * Binds the "mine" fragment's views and click handlers from an already-inflated root view, and
 * releases them again. The constructor looks up each required view by id, stores it in the
 * fragment's fields, and attaches a debouncing click listener that forwards to the fragment's
 * single onClick, so the fragment tells cells apart by view id. Views that only take clicks are
 * kept in this object's own fields, because unbind needs them to detach their listeners. unbind
 * must run at most once after construction. A second call throws instead of clearing anything.
 */
package com.xh.abrustu.math.mine.ui.impl;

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
   * Non-null from construction until unbind. unbind also uses it as the "still bound" flag.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can clear the listeners. Three of these are also stored on the fragment,
   * while the other seven exist only here.
   */
  private View studyCellRef;
  private View strengthCellRef;
  private View examAnalysisRef;
  private View booksCellRef;
  private View aboutCellRef;
  private View devCellRef;
  private View helpCellRef;
  private View fontSizeCellRef;
  private View clearCellRef;
  private View refereCellRef;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    AppMethodBeat.i(6224);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type. The quoted string only names the binding in that error. tv_name, iv_badge and view_1
    // come from the common R class, and every other id from the math module's R.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    // Bound as a plain View with no listener, so the fragment can only show, hide or lay it out.
    target.devCellLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCellLayout, "field 'devCellLayout'");
    View view;
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell' and method 'onClick'");
    target.studyCell = Utils.castView(view, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell'", MineCellView.class);
    studyCellRef = view;
    // Each listener passes the clicked view through unchanged. The DebouncingOnClickListener base
    // drops repeat clicks that arrive before it re-enables, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6198);
        target.onClick(clicked);
        AppMethodBeat.o(6198);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell' and method 'onClick'");
    target.strengthCell = Utils.castView(view, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell'", MineCellView.class);
    strengthCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6204);
        target.onClick(clicked);
        AppMethodBeat.o(6204);
      }
    });
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    // The field is named statusBarView but is bound to the id view_1.
    target.statusBarView = Utils.findRequiredView(source, R.id.view_1, "field 'statusBarView'");
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis' and method 'onClick'");
    // castView checks the found view against ViewGroup, so the exam-analysis layout must be a
    // ViewGroup subclass or binding fails here.
    target.llExamAnalysis = Utils.castView(view, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis'", ViewGroup.class);
    examAnalysisRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6205);
        target.onClick(clicked);
        AppMethodBeat.o(6205);
      }
    });
    // From here on, the cells are wired for clicks only and no fragment field receives them.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.booksCell, "method 'onClick'");
    booksCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6206);
        target.onClick(clicked);
        AppMethodBeat.o(6206);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.aboutCell, "method 'onClick'");
    aboutCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6221);
        target.onClick(clicked);
        AppMethodBeat.o(6221);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCell, "method 'onClick'");
    devCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6220);
        target.onClick(clicked);
        AppMethodBeat.o(6220);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.helpCell, "method 'onClick'");
    helpCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6222);
        target.onClick(clicked);
        AppMethodBeat.o(6222);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.fontSizeCell, "method 'onClick'");
    fontSizeCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6223);
        target.onClick(clicked);
        AppMethodBeat.o(6223);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.clearCell, "method 'onClick'");
    clearCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6317);
        target.onClick(clicked);
        AppMethodBeat.o(6317);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.refereCell, "method 'onClick'");
    refereCellRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(6210);
        target.onClick(clicked);
        AppMethodBeat.o(6210);
      }
    });
    // Exit marker matching the entry call at the top. Each anonymous listener likewise pairs its
    // own enter and exit around the forwarded call.
    AppMethodBeat.o(6224);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6225);
    // Read into a local so the field can be cleared before the fragment's fields are touched.
    MineFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) {
      IllegalStateException error= new IllegalStateException("Bindings already cleared.");
      // The exit marker is recorded before the throw so the enter/exit pair stays balanced on the
      // error path too.
      AppMethodBeat.o(6225);
      throw error;
    }
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after its view hierarchy is gone.
    target.tvName = null;
    target.headPortrait = null;
    target.devCellLayout = null;
    target.studyCell = null;
    target.strengthCell = null;
    target.ivBadge = null;
    target.statusBarView = null;
    target.llExamAnalysis = null;

    // Removing each listener breaks the view→listener→fragment reference chain. Nulling the ref
    // also releases the view from this binding.
    studyCellRef.setOnClickListener(null);
    studyCellRef = null;
    strengthCellRef.setOnClickListener(null);
    strengthCellRef = null;
    examAnalysisRef.setOnClickListener(null);
    examAnalysisRef = null;
    booksCellRef.setOnClickListener(null);
    booksCellRef = null;
    aboutCellRef.setOnClickListener(null);
    aboutCellRef = null;
    devCellRef.setOnClickListener(null);
    devCellRef = null;
    helpCellRef.setOnClickListener(null);
    helpCellRef = null;
    fontSizeCellRef.setOnClickListener(null);
    fontSizeCellRef = null;
    clearCellRef.setOnClickListener(null);
    clearCellRef = null;
    refereCellRef.setOnClickListener(null);
    refereCellRef = null;
    AppMethodBeat.o(6225);
  }
}
