/*
 * Finds the list row holder's seven views under the row root, assigns them to its fields, and
 * releases them again on unbind; a missing or mistyped view fails at the lookup.
 */
package com.xh.abrustu.english.refereearea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.R;

public class CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding implements Unbinder {
  private CreditRecordListAdapter.CreditRecordListViewHolder target;

  public CreditRecordListAdapter$CreditRecordListViewHolder_ViewBinding(CreditRecordListAdapter.CreditRecordListViewHolder target,
      View source) {
    this.target = target;

    // icon is looked up with the com.R id, while the other ids come from the math package's R.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.typeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeText, "field 'typeText'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.createTimeText, "field 'createTimeText'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
    // rootLayout and arrowIcon are bound as plain Views, with no type check.
    target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
    target.arrowIcon = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.arrowIcon, "field 'arrowIcon'");
    target.compainImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.compainImage, "field 'compainImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditRecordListAdapter.CreditRecordListViewHolder target = this.target;
    // The guard makes a second unbind call fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.typeText = null;
    target.createTimeText = null;
    target.changeText = null;
    target.rootLayout = null;
    target.arrowIcon = null;
    target.compainImage = null;
  }
}
