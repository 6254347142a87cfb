/*
 * Connects ClearActivity's four view fields and its clear-button click to the layout, and undoes
 * both in unbind. The constructor looks up each id under the source view and fails if one is
 * missing or of the wrong type. The one-argument form uses the window's decor view. unbind can run
 * only once; a second call throws.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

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
   * Kept so that unbind can remove the click listener set on the clear button.
   */
  private View btnClearView;

  public ClearActivity_ViewBinding(ClearActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6109);
    AppMethodBeat.o(6109);
  }

  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    AppMethodBeat.i(6110);
    this.target = target;

    target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
    View view;
    // The button is looked up once and serves both the field and the listener, which is why the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", Button.class);
    btnClearView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and then calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(6108);
        target.onViewClicked();
        AppMethodBeat.o(6108);
      }
    });
    target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
    target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
    AppMethodBeat.o(6110);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6111);
    ClearActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6111);
      throw e;
    }
    this.target = null;

    target.mTxtClearInfo = null;
    target.mBtnClear = null;
    target.mTxtCanClearSpaceInfo = null;
    target.mTxtCanClearSpace = null;

    // Removing the listener stops later clicks from reaching an unbound activity.
    btnClearView.setOnClickListener(null);
    btnClearView = null;

    AppMethodBeat.o(6111);
  }
}
