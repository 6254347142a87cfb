/*
 * Binds DevActivity's two edit fields and confirm button, wires the button to onViewClicked
 * through a debouncing listener, and undoes all of it on unbind. AppMethodBeat.i/o pairs bracket
 * each method for trace timing.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DevActivity_ViewBinding implements Unbinder {
  private DevActivity target;

  private View btnSureView;

  public DevActivity_ViewBinding(DevActivity target) {
    // Uses the decor view as the search root. The trace calls come after because this(...) must be
    // the first statement.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6178);
    AppMethodBeat.o(6178);
  }

  public DevActivity_ViewBinding(final DevActivity target, View source) {
    AppMethodBeat.i(6179);
    this.target = target;

    View view;
    target.mEditDevUrl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.edit_dev_url, "field 'mEditDevUrl'", EditText.class);
    target.mEditDevUrlPort = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.edit_dev_url_port, "field 'mEditDevUrlPort'", EditText.class);
    // The lookup uses com.xh.abrutchrank.R for the button, as the annotation in DevActivity does,
    // while the edit fields use com.xh.abrustu.math.R.
    view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // Repeated taps are ignored until the debounce reset runs on the main thread, so one burst of
    // taps stores the URL and opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(6177);
        target.onViewClicked();
        AppMethodBeat.o(6177);
      }
    });
    AppMethodBeat.o(6179);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6180);
    DevActivity target = this.target;
    // A second unbind throws. The o call precedes the throw to keep the trace pair balanced.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6180);
      throw illegalStateException;
    }
    this.target = null;

    target.mEditDevUrl = null;
    target.mEditDevUrlPort = null;
    target.mBtnSure = null;

    // The listener's anonymous class captures target, so detaching it releases the activity in a
    // way that nulling the fields alone would not.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    AppMethodBeat.o(6180);
  }
}
