/*
 * Binds TaskTipsDialogFragment's jump-page view to a debounced click listener that forwards to
 * onViewClicked. unbind removes that listener and may run only once; a second call throws
 * IllegalStateException. Trace enter and exit calls bracket each entry point.
 */
package com.xh.abrustu.english.task.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TaskTipsDialogFragment_ViewBinding implements Unbinder {
  private TaskTipsDialogFragment target;

  private View jumpPageView;

  public TaskTipsDialogFragment_ViewBinding(final TaskTipsDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks tv_jump_page.
    view = Utils.findRequiredView(source, R.id.tv_jump_page, "method 'onViewClicked'");
    jumpPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(7486);
        target.onViewClicked(p0);
        AppMethodBeat.o(7486);
      }
    });
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7488);
    // The field is read directly because the target has no view fields to clear.
    if (target == null) {
      AppMethodBeat.o(7488);
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    jumpPageView.setOnClickListener(null);
    jumpPageView = null;
    AppMethodBeat.o(7488);
  }
}
