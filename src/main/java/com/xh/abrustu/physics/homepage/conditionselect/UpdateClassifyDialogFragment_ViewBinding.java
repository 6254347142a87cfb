/*
 * Connects UpdateClassifyDialogFragment's title, content and confirm fields and its two click
 * handlers to views under a root view, and undoes this on unbind. Each view is a required lookup,
 * so a missing id or a wrong view type fails during construction. Clicks pass through
 * ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks, before reaching
 * onOkClick or onCancelClick. Both button views are kept so unbind can detach their listeners. A
 * second unbind throws.
 */
package com.xh.abrustu.physics.homepage.conditionselect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class UpdateClassifyDialogFragment_ViewBinding implements Unbinder {
  private UpdateClassifyDialogFragment target;

  /**
   * The fragment has no field for the cancel button; this reference exists only so its listener
   * can be removed in unbind.
   */
  private View cancelTextView;

  private View confirmTextView;

  public UpdateClassifyDialogFragment_ViewBinding(UpdateClassifyDialogFragment target,
      View source) {
    AppMethodBeat.i(4405);
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", EditText.class);
    // The confirm view is both a field and a click source, so it is found once, then cast for the
    // field and given the listener.
    confirmTextView = view = Utils.findRequiredView(source, R.id.confirmText, "field 'confirmText' and method 'onOkClick'");
    target.confirmText = Utils.castView(view, R.id.confirmText, "field 'confirmText'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4402);
        target.onOkClick(p0);
        AppMethodBeat.o(4402);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "method 'onCancelClick'");
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4403);
        target.onCancelClick(p0);
        AppMethodBeat.o(4403);
      }
    });
    AppMethodBeat.o(4405);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4407);
    UpdateClassifyDialogFragment target = this.target;
    // A null target means bindings were already cleared; throwing keeps unbind a one-time call.
    if (target == null) {
      AppMethodBeat.o(4407);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleText = null;
    target.contentText = null;
    target.confirmText = null;

    // Detaching the listeners stops the views from holding the anonymous classes, which reference
    // the fragment.
    confirmTextView.setOnClickListener(null);
    confirmTextView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    AppMethodBeat.o(4407);
  }
}
