/*
 * Connects a `CreditRecordHeaderView` to its four text views and its date selector. The selector's
 * click goes through a debouncing listener into `onSelectedClick`. `unbind` clears the fields,
 * detaches that listener and may run only once.
 */
package com.xh.abrustu.english.refereearea.view;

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
   * The selector is kept so that `unbind` can remove its click listener. It is not a field on the
   * target.
   */
  private View selectDateLayout;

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
    View view = Utils.findRequiredView(source, R.id.selectDateLayout, "method 'onSelectedClick'");
    selectDateLayout = view;
    // Butterknife's `DebouncingOnClickListener` ignores further clicks until the current one has
    // been handled, so a quick double tap reaches `onSelectedClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(7348);
        target.onSelectedClick(p0);
        AppMethodBeat.o(7348);
      }
    });
    AppMethodBeat.o(7349);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7350);
    CreditRecordHeaderView target = this.target;
    // The closing trace call runs before the throw so that the trace calls stay paired.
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

    // The listener holds a reference to the target, so it is removed here along with the stored
    // view.
    selectDateLayout.setOnClickListener(null);
    selectDateLayout = null;
    AppMethodBeat.o(7350);
  }
}
