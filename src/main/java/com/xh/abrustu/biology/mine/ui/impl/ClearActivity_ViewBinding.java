/*
 * Binds ClearActivity's two info labels, the space label and the clear button by id, and wires the
 * button to onViewClicked. It keeps its own reference to the button view so unbind can detach the
 * click listener after the activity's fields are nulled. AppMethodBeat.i and o calls with matching
 * ids bracket each method for Matrix tracing, including the click handler.
 */
package com.xh.abrustu.biology.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ClearActivity_ViewBinding implements Unbinder {
  private ClearActivity target;

  private View btnClearView;

  public ClearActivity_ViewBinding(ClearActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6119);
    AppMethodBeat.o(6119);
  }

  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    AppMethodBeat.i(6121);
    this.target = target;

    target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
    // The button is looked up once as a plain View, then cast to Button, and the same view gets
    // the listener and is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", Button.class);
    btnClearView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6117);
        target.onViewClicked();
        AppMethodBeat.o(6117);
      }
    });
    target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
    target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
    AppMethodBeat.o(6121);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6122);
    ClearActivity target = this.target;
    // Calling unbind twice throws; o runs first so the trace stays balanced.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6122);
      throw e;
    } else {
      this.target = null;
      target.mTxtClearInfo = null;
      target.mBtnClear = null;
      target.mTxtCanClearSpaceInfo = null;
      target.mTxtCanClearSpace = null;
      // Removing the listener stops later clicks from calling into an unbound activity.
      btnClearView.setOnClickListener(null);
      btnClearView = null;
      AppMethodBeat.o(6122);
    }
  }
}
