/*
 * Connects DeleteClassifyDialogFragment's confirmText field and its two click handlers to views
 * under a root view, and undoes this on unbind. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeat clicks, and then call the fragment's
 * onOkClick or onCancelClick. Both button views are kept so unbind can detach their listeners; a
 * second unbind throws.
 */
package com.xh.abrustu.physics.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class DeleteClassifyDialogFragment_ViewBinding implements Unbinder {
  private DeleteClassifyDialogFragment target;

  /**
   * The fragment has no field for the cancel button; this reference exists only so unbind can
   * remove its listener.
   */
  private View cancelTextView;

  private View confirmTextView;

  public DeleteClassifyDialogFragment_ViewBinding(DeleteClassifyDialogFragment target,
      View source) {
    AppMethodBeat.i(4399);
    this.target = target;

    View view;
    // One required lookup serves both the field and the click handler, and the message names both
    // for the missing-view error.
    confirmTextView = view = Utils.findRequiredView(source, R.id.confirmText, "field 'confirmText' and method 'onOkClick'");
    target.confirmText = Utils.castView(view, R.id.confirmText, "field 'confirmText'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4392);
        target.onOkClick(p0);
        AppMethodBeat.o(4392);
      }
    });
    // A missing cancel view fails here, just as a missing confirm view does.
    view = Utils.findRequiredView(source, R.id.cancelText, "method 'onCancelClick'");
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4396);
        target.onCancelClick(p0);
        AppMethodBeat.o(4396);
      }
    });
    AppMethodBeat.o(4399);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4400);
    DeleteClassifyDialogFragment target = this.target;
    if (target == null) {
      AppMethodBeat.o(4400);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.confirmText = null;

    // Removing the listeners drops the anonymous classes that reference the fragment, so the views
    // no longer keep it reachable.
    confirmTextView.setOnClickListener(null);
    confirmTextView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    AppMethodBeat.o(4400);
  }
}
