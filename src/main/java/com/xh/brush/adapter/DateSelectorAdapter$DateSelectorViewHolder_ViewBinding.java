/*
 * Looks up a date selector holder's RecyclerView and TextView by id in a source view and stores
 * them on the holder; unbind clears both. A second unbind throws IllegalStateException.
 */
package com.xh.brush.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.R;

public class DateSelectorAdapter$DateSelectorViewHolder_ViewBinding implements Unbinder {
  private DateSelectorAdapter.DateSelectorViewHolder target;

  public DateSelectorAdapter$DateSelectorViewHolder_ViewBinding(DateSelectorAdapter.DateSelectorViewHolder target, View source) {
    AppMethodBeat.i(34470);
    this.target = target;

    // A required lookup fails with an exception if the id is absent or the view has the wrong
    // type.
    target.dayRecyclerView = Utils.findRequiredViewAsType(source, R.id.dayRecyclerView, "field 'dayRecyclerView'", RecyclerView.class);
    target.monthText = Utils.findRequiredViewAsType(source, R.id.monthText, "field 'monthText'", TextView.class);
    AppMethodBeat.o(34470);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(34471);
    DateSelectorAdapter.DateSelectorViewHolder target = this.target;
    if (target == null) {
      // Closes the trace section before throwing so each i call is matched by an o call.
      AppMethodBeat.o(34471);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.dayRecyclerView = null;
    target.monthText = null;
    AppMethodBeat.o(34471);
  }
}
