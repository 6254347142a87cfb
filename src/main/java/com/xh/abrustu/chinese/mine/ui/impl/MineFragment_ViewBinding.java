/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each
 * required view by id inside source and assigns eight of them to fields on the target. It also
 * attaches a debouncing click listener to ten views, and every listener forwards to
 * target.onClick. Ten private fields keep those clicked views so unbind can detach their listeners
 * later. unbind may run only once, and after it the fragment's bound view fields are null.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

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
   * The fragment being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Keeps the view that got a click listener, so unbind can still remove it after the target's
   * field is cleared. The other nine view fields below work the same way.
   */
  private View view7f0a07fe;

  private View view7f0a07f6;

  private View view7f0a043c;

  private View view7f0a00b9;

  private View view7f0a002e;

  private View view7f0a018a;

  private View view7f0a02c5;

  private View view7f0a026f;

  private View view7f0a0126;

  private View view7f0a070d;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // Opens a tracing bracket. The matching AppMethodBeat.o call with the same id at the end of
    // the constructor closes it.
    AppMethodBeat.i(6226);
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is not found
    // under source. A layout missing any of these views therefore fails here instead of leaving a
    // null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    target.devCellLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCellLayout, "field 'devCellLayout'");
    // The view is looked up once and used for both the field and the listener. The description
    // names both uses, so an error for a missing id says which member needed it.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell' and method 'onClick'");
    target.studyCell = Utils.castView(view, com.xh.abrustu.math.R.id.studyCell, "field 'studyCell'", MineCellView.class);
    view7f0a07fe = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap on a cell
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6216);
        // Every listener calls the same target.onClick, which must tell the cells apart by the id
        // of v.
        target.onClick(v);
        AppMethodBeat.o(6216);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell' and method 'onClick'");
    target.strengthCell = Utils.castView(view, com.xh.abrustu.math.R.id.strengthCell, "field 'strengthCell'", MineCellView.class);
    view7f0a07f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6218);
        target.onClick(v);
        AppMethodBeat.o(6218);
      }
    });
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    // Bound as a plain View, so no type check is done for this field.
    target.statusBarView = Utils.findRequiredView(source, R.id.view_1, "field 'statusBarView'");
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis' and method 'onClick'");
    target.llExamAnalysis = Utils.castView(view, com.xh.abrustu.math.R.id.layout_exam_analysis, "field 'llExamAnalysis'", ViewGroup.class);
    view7f0a043c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6219);
        target.onClick(v);
        AppMethodBeat.o(6219);
      }
    });
    // Only a listener is bound here. The fragment has no field for this cell, so the private view
    // field is the only reference kept to it.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.booksCell, "method 'onClick'");
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6220);
        target.onClick(v);
        AppMethodBeat.o(6220);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.aboutCell, "method 'onClick'");
    view7f0a002e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6221);
        target.onClick(v);
        AppMethodBeat.o(6221);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.devCell, "method 'onClick'");
    view7f0a018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6222);
        target.onClick(v);
        AppMethodBeat.o(6222);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.helpCell, "method 'onClick'");
    view7f0a02c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6223);
        target.onClick(v);
        AppMethodBeat.o(6223);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.fontSizeCell, "method 'onClick'");
    view7f0a026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6224);
        target.onClick(v);
        AppMethodBeat.o(6224);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.clearCell, "method 'onClick'");
    view7f0a0126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6225);
        target.onClick(v);
        AppMethodBeat.o(6225);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.refereCell, "method 'onClick'");
    view7f0a070d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6217);
        target.onClick(v);
        AppMethodBeat.o(6217);
      }
    });
    AppMethodBeat.o(6226);
  }

  /**
   * Clears the target's fields and detaches every click listener. Because target is nulled first,
   * a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(6227);
    MineFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // Closes the tracing bracket before the throw, so the entry recorded at the top is still
      // matched on this path.
      AppMethodBeat.o(6227);
      throw e;
    }
    // Set to null before the fields are reset, so any later unbind sees null and throws.
    this.target = null;

    target.tvName = null;
    target.headPortrait = null;
    target.devCellLayout = null;
    target.studyCell = null;
    target.strengthCell = null;
    target.ivBadge = null;
    target.statusBarView = null;
    target.llExamAnalysis = null;

    // Listeners are removed through the stored views, not through the target fields that were just
    // nulled. Cells such as booksCell can only be reached this way.
    view7f0a07fe.setOnClickListener(null);
    view7f0a07fe = null;
    view7f0a07f6.setOnClickListener(null);
    view7f0a07f6 = null;
    view7f0a043c.setOnClickListener(null);
    view7f0a043c = null;
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
    view7f0a002e.setOnClickListener(null);
    view7f0a002e = null;
    view7f0a018a.setOnClickListener(null);
    view7f0a018a = null;
    view7f0a02c5.setOnClickListener(null);
    view7f0a02c5 = null;
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a0126.setOnClickListener(null);
    view7f0a0126 = null;
    view7f0a070d.setOnClickListener(null);
    view7f0a070d = null;
    AppMethodBeat.o(6227);
  }
}
