/*
 * Attaches ClearActivity's four views and routes clear-button taps to onViewClicked. On unbind it
 * nulls the fields and detaches the listener. AppMethodBeat.i/o pairs bracket each method for
 * trace timing.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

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
   * Kept so unbind can still reach the button after the target reference has been dropped.
   */
  private View btnClearView;

  public ClearActivity_ViewBinding(ClearActivity target) {
    // The trace calls come after the delegation because this(...) must be the first statement.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6170);
    AppMethodBeat.o(6170);
  }

  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    AppMethodBeat.i(6171);
    this.target = target;

    View view;
    target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
    // The button is found once as a plain View, then cast to Button for the field and reused for
    // the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", Button.class);
    btnClearView = view;
    // DebouncingOnClickListener ignores further taps until a reset posted to the main thread runs,
    // so a fast double tap does not start the clearing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(6167);
        target.onViewClicked();
        AppMethodBeat.o(6167);
      }
    });
    target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
    target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
    AppMethodBeat.o(6171);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6172);
    ClearActivity target = this.target;
    // Unbinding twice throws. The o call comes before the throw so every i has its matching o.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6172);
      throw illegalStateException;
    }
    this.target = null;

    target.mTxtClearInfo = null;
    target.mBtnClear = null;
    target.mTxtCanClearSpaceInfo = null;
    target.mTxtCanClearSpace = null;

    // The anonymous listener captures target, so detaching it is what releases the activity from
    // the button.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    AppMethodBeat.o(6172);
  }
}
