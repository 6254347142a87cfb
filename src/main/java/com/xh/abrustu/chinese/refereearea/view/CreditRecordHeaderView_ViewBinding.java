/*
 * Binds the four text fields of CreditRecordHeaderView, routes clicks on selectDateLayout to
 * onSelectedClick, and undoes both on unbind. The clicked view is kept in a field because unbind
 * has to remove its listener and the target holds no reference to it.
 */
package com.xh.abrustu.chinese.refereearea.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CreditRecordHeaderView_ViewBinding implements Unbinder {
  private CreditRecordHeaderView target;

  private View selectDateView;

  public CreditRecordHeaderView_ViewBinding(CreditRecordHeaderView target) {
    this(target, target);
  }

  public CreditRecordHeaderView_ViewBinding(final CreditRecordHeaderView target, View source) {
    AppMethodBeat.i(7349);
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.totalCredit = Utils.findRequiredViewAsType(source, R.id.totalCredit, "field 'totalCredit'", TextView.class);
    target.positiveText = Utils.findRequiredViewAsType(source, R.id.positiveText, "field 'positiveText'", TextView.class);
    target.negativeText = Utils.findRequiredViewAsType(source, R.id.negativeText, "field 'negativeText'", TextView.class);
    // The description names the method, so a missing selectDateLayout is reported as a failure to
    // bind onSelectedClick.
    selectDateView = Utils.findRequiredView(source, R.id.selectDateLayout, "method 'onSelectedClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps on the date selector reach onSelectedClick once.
    selectDateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(7346);
        target.onSelectedClick(clickedView);
        AppMethodBeat.o(7346);
      }
    });
    AppMethodBeat.o(7349);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7350);
    CreditRecordHeaderView target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7350);
      throw illegalStateException;
    }
    this.target = null;

    target.dateText = null;
    target.totalCredit = null;
    target.positiveText = null;
    target.negativeText = null;

    // Removing the listener cuts the link from the view back to the old target before the
    // reference is dropped.
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    AppMethodBeat.o(7350);
  }
}
