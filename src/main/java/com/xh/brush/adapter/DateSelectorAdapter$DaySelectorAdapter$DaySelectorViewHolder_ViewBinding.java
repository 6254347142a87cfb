/*
 * Looks up a day selector holder's text view and three plain views by id in a source view and
 * assigns them to the holder's fields; unbind sets all four back to null. Unbinding a second time
 * throws IllegalStateException.
 */
package com.xh.brush.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.R;

public class DateSelectorAdapter$DaySelectorAdapter$DaySelectorViewHolder_ViewBinding implements Unbinder {
  private DateSelectorAdapter.DaySelectorAdapter.DaySelectorViewHolder target;

  public DateSelectorAdapter$DaySelectorAdapter$DaySelectorViewHolder_ViewBinding(DateSelectorAdapter.DaySelectorAdapter.DaySelectorViewHolder target, View source) {
    AppMethodBeat.i(36897);
    this.target = target;

    target.dayText = Utils.findRequiredViewAsType(source, R.id.dayText, "field 'dayText'", TextView.class);
    // These three views are bound as plain View, with no type check.
    target.dayLayout = Utils.findRequiredView(source, R.id.dayLayout, "field 'dayLayout'");
    target.rightView = Utils.findRequiredView(source, R.id.rightView, "field 'rightView'");
    target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
    AppMethodBeat.o(36897);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(36899);
    DateSelectorAdapter.DaySelectorAdapter.DaySelectorViewHolder target = this.target;
    if (target == null) {
      // Ends the trace section before throwing so begin and end calls stay paired.
      AppMethodBeat.o(36899);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, the holder is detached from the binding and a repeat unbind throws.
    this.target = null;

    target.dayText = null;
    target.dayLayout = null;
    target.rightView = null;
    target.leftView = null;
    AppMethodBeat.o(36899);
  }
}
