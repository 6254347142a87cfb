/*
 * Binds the seven view fields of the row holder in CreditRecordListAdapter from its item view and
 * sets them to null on unbind. The holder in CreditRecordListAdapter declares the matching
 * @BindView fields.
 */
package com.xh.abrustu.physics.refereearea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding implements Unbinder {
  private CreditRecordListAdapter.CreditRecordListViewHolder target;

  public CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding(CreditRecordListAdapter.CreditRecordListViewHolder target, View source) {
    AppMethodBeat.i(6970);
    this.target = target;

    // The id for icon comes from com.R while the other six come from com.xh.abrustu.math.R,
    // matching the ids declared on the holder.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.typeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeText, "field 'typeText'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.createTimeText, "field 'createTimeText'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
    // rootLayout and arrowIcon use untyped lookups because the holder keeps them as plain View;
    // rootLayout carries the row click listener.
    target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
    target.arrowIcon = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.arrowIcon, "field 'arrowIcon'");
    target.compainImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.compainImage, "field 'compainImage'", ImageView.class);
    AppMethodBeat.o(6970);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6972);
    CreditRecordListAdapter.CreditRecordListViewHolder target = this.target;
    // A second unbind throws IllegalStateException after the exit trace call.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6972);
      throw e;
    }

    // Cleared before the fields so a repeat call fails the check above.
    this.target = null;

    target.icon = null;
    target.typeText = null;
    target.createTimeText = null;
    target.changeText = null;
    target.rootLayout = null;
    target.arrowIcon = null;
    target.compainImage = null;
    AppMethodBeat.o(6972);
  }
}
