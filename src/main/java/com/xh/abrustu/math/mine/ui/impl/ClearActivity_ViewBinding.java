/*
 * Binds ClearActivity's three text views and clear button from the activity's view tree, and
 * routes button clicks to onViewClicked through a debouncing listener. The button view is kept in
 * btnClearView so unbind can detach that listener after nulling the activity's fields.
 */
package com.xh.abrustu.math.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class ClearActivity_ViewBinding implements Unbinder {
  private ClearActivity target;

  private View btnClearView;

  public ClearActivity_ViewBinding(ClearActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    this.target = target;

    target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", Button.class);
    btnClearView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so one tap triggers one
    // clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
    target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
  }

  @Override
  public void unbind() {
    ClearActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClearInfo = null;
    target.mBtnClear = null;
    target.mTxtCanClearSpaceInfo = null;
    target.mTxtCanClearSpace = null;

    // Removing the listener releases the reference the anonymous class holds to the activity.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
