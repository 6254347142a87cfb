/*
 * Butter Knife binding for the record header. It finds the four required TextViews and attaches a
 * debounced click listener to the date selection layout that calls onSelectedClick. unbind clears
 * the fields, detaches that listener, and throws if it is called twice.
 */
package com.xh.abrustu.physics.refereearea.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CreditRecordHeaderView_ViewBinding implements Unbinder {
  private CreditRecordHeaderView target;

  /**
   * Keeps the clicked view so that unbind can remove the listener from it later.
   */
  private View view7f0a077f;

  public CreditRecordHeaderView_ViewBinding(CreditRecordHeaderView target) {
    this(target, target);
  }

  public CreditRecordHeaderView_ViewBinding(CreditRecordHeaderView target, View source) {
    AppMethodBeat.i(7349);
    this.target = target;

    View view;
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.totalCredit = Utils.findRequiredViewAsType(source, R.id.totalCredit, "field 'totalCredit'", TextView.class);
    target.positiveText = Utils.findRequiredViewAsType(source, R.id.positiveText, "field 'positiveText'", TextView.class);
    target.negativeText = Utils.findRequiredViewAsType(source, R.id.negativeText, "field 'negativeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectDateLayout, "method 'onSelectedClick'");
    view7f0a077f = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap sends only one 88 event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(7348);
        target.onSelectedClick(clickedView);
        AppMethodBeat.o(7348);
      }
    });
    AppMethodBeat.o(7349);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7350);
    CreditRecordHeaderView target = this.target;
    if (target == null) {
      AppMethodBeat.o(7350);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dateText = null;
    target.totalCredit = null;
    target.positiveText = null;
    target.negativeText = null;

    // Removing the listener releases the anonymous class that holds the target.
    view7f0a077f.setOnClickListener(null);
    view7f0a077f = null;
    AppMethodBeat.o(7350);
  }
}
