/*
 * Binder that assigns the two text fields and the confirm button of a DevActivity and sends
 * debounced clicks on the button to onViewClicked. The button's id comes from a different R class
 * than the text fields, and that same id is used for both the lookup and the cast. unbind nulls
 * the three fields, detaches the listener from the saved btnSureView and throws if called again.
 * AppMethodBeat i and o calls with matching ids bracket each method.
 */
package com.xh.abrustu.english.mine.ui.impl;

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

  /**
   * Saved so that unbind can clear the listener, which captures the activity.
   */
  private View btnSureView;

  public DevActivity_ViewBinding(DevActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6175);
    AppMethodBeat.o(6175);
  }

  public DevActivity_ViewBinding(final DevActivity target, View source) {
    AppMethodBeat.i(6176);
    this.target = target;

    target.mEditDevUrl = Utils.findRequiredViewAsType(source, R.id.edit_dev_url, "field 'mEditDevUrl'", EditText.class);
    target.mEditDevUrlPort = Utils.findRequiredViewAsType(source, R.id.edit_dev_url_port, "field 'mEditDevUrlPort'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(6174);
        target.onViewClicked();
        AppMethodBeat.o(6174);
      }
    });
    AppMethodBeat.o(6176);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6177);
    DevActivity target = this.target;
    // target is nulled on the first unbind, so any later call lands here and throws.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6177);
      throw e;
    } else {
      this.target = null;

      target.mEditDevUrl = null;
      target.mEditDevUrlPort = null;
      target.mBtnSure = null;

      btnSureView.setOnClickListener(null);
      btnSureView = null;

      AppMethodBeat.o(6177);
    }
  }
}
