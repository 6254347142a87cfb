/*
 * Binds DevActivity's host and port fields and its confirm button by id and routes button clicks
 * to onViewClicked. The button view is kept separately so unbind can remove its listener.
 * AppMethodBeat.i and o calls with shared ids bracket each method, the constructor chain and the
 * click handler for Matrix tracing.
 */
package com.xh.abrustu.biology.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DevActivity_ViewBinding implements Unbinder {
  private DevActivity target;

  private View btnSureView;

  public DevActivity_ViewBinding(DevActivity target) {
    // Takes the decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6127);
    AppMethodBeat.o(6127);
  }

  public DevActivity_ViewBinding(final DevActivity target, View source) {
    AppMethodBeat.i(6128);
    this.target = target;

    target.mEditDevUrl = Utils.findRequiredViewAsType(source, R.id.edit_dev_url, "field 'mEditDevUrl'", EditText.class);
    target.mEditDevUrlPort = Utils.findRequiredViewAsType(source, R.id.edit_dev_url_port, "field 'mEditDevUrlPort'", EditText.class);
    // The button id comes from a different R class than the two text fields, matching the ids
    // DevActivity declares.
    View view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // Debouncing keeps a fast double tap from saving the address and opening the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6124);
        target.onViewClicked();
        AppMethodBeat.o(6124);
      }
    });
    AppMethodBeat.o(6128);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6130);
    DevActivity target = this.target;
    // A repeated unbind throws, with o called first to close the trace pair.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6130);
      throw e;
    } else {
      this.target = null;
      target.mEditDevUrl = null;
      target.mEditDevUrlPort = null;
      target.mBtnSure = null;
      // The listener is removed before the stored view is dropped, so later taps no longer reach
      // the activity.
      btnSureView.setOnClickListener(null);
      btnSureView = null;
      AppMethodBeat.o(6130);
    }
  }
}
