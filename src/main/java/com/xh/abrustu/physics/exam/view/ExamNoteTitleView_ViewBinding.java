/*
 * Wires ExamNoteTitleView to its layout. The constructor finds the title text and the three mode
 * icons in the source view and stores them in the target's fields. It routes clicks on those icons
 * and on the back image to the target's onClick through debouncing listeners. unbind reverses this
 * once: it clears the fields and detaches every listener, and it throws if it is called a second
 * time.
 */
package com.xh.abrustu.physics.exam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class ExamNoteTitleView_ViewBinding implements Unbinder {
  private ExamNoteTitleView target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners.
   */
  private View view1e70;
  private View view1e71;
  private View view1ed3;
  private View view12da;

  public ExamNoteTitleView_ViewBinding(ExamNoteTitleView target) {
    // The view itself is used as the source to search for its child views.
    this(target, target);
  }

  public ExamNoteTitleView_ViewBinding(final ExamNoteTitleView target, View source) {
    AppMethodBeat.i(4083);
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, so a layout without one of
    // these views fails at bind time rather than later.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_line, "field 'mIvLine' and method 'onClick'");
    target.mIvLine = Utils.castView(view, com.xh.abrutchrank.R.id.iv_line, "field 'mIvLine'", ImageView.class);
    view1e70 = view;
    // The debouncing listener drops a repeated tap in quick succession, so one tap cannot run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4062);
        target.onClick(p0);
        AppMethodBeat.o(4062);

      }
    });
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_eraser, "field 'mIvEraser' and method 'onClick'");
    target.mIvEraser = Utils.castView(view, com.xh.abrutchrank.R.id.iv_eraser, "field 'mIvEraser'", ImageView.class);
    view1e71 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4071);
        target.onClick(p0);
        AppMethodBeat.o(4071);

      }
    });
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_tool, "field 'mIvTool' and method 'onClick'");
    target.mIvTool = Utils.castView(view, com.xh.abrutchrank.R.id.iv_tool, "field 'mIvTool'", ImageView.class);
    view1ed3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4078);
        target.onClick(p0);
        AppMethodBeat.o(4078);

      }
    });
    // The back image has a click handler but no field in the target.
    view = Utils.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    view12da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4082);
        target.onClick(p0);
        AppMethodBeat.o(4082);

      }
    });
    AppMethodBeat.o(4083);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4084);
    ExamNoteTitleView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4084);

      throw illegalStateException;
    }
    this.target = null;

    target.titleText = null;
    target.mIvLine = null;
    target.mIvEraser = null;
    target.mIvTool = null;

    // The listeners are detached so the views stop calling into the view that was unbound.
    view1e70.setOnClickListener(null);
    view1e70 = null;
    view1e71.setOnClickListener(null);
    view1e71 = null;
    view1ed3.setOnClickListener(null);
    view1ed3 = null;
    view12da.setOnClickListener(null);
    view12da = null;
    AppMethodBeat.o(4084);

  }
}
