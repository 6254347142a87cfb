/*
 * Binder that finds the four views of a ClearActivity, assigns them to its fields and routes
 * clicks on the clear button to onViewClicked. The button view is also kept in btnClearView so
 * unbind can detach its listener, and unbind then nulls every field. AppMethodBeat i and o calls
 * with matching ids bracket each method and the click handler.
 */
package com.xh.abrustu.english.mine.ui.impl;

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

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View btnClearView;

  public ClearActivity_ViewBinding(ClearActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6161);
    AppMethodBeat.o(6161);
  }

  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    AppMethodBeat.i(6162);
    this.target = target;

    target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
    View view;
    // Found as a plain View first because it serves both as the field and as the click source;
    // castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", Button.class);
    btnClearView = view;
    // The debouncing listener captures the final target, so the view holds a reference to the
    // activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6160);
        target.onViewClicked();
        AppMethodBeat.o(6160);
      }
    });
    target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
    target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
    AppMethodBeat.o(6162);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6163);
    ClearActivity target = this.target;
    // Calling unbind twice throws here, after the exit marker is written.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6163);
      throw e;
    } else {
      this.target = null;

      target.mTxtClearInfo = null;
      target.mBtnClear = null;
      target.mTxtCanClearSpaceInfo = null;
      target.mTxtCanClearSpace = null;

      btnClearView.setOnClickListener(null);
      btnClearView = null;

      AppMethodBeat.o(6163);
    }
  }
}
