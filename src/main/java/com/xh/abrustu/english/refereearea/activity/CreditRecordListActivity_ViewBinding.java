/*
 * Binds the activity's list, title text and back button fields to views found by id, and clears
 * them again on unbind.
 */
package com.xh.abrustu.english.refereearea.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.common.R;

public class CreditRecordListActivity_ViewBinding implements Unbinder {
  private CreditRecordListActivity target;

  public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target) {
    // Without an explicit source the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreditRecordListActivity_ViewBinding(CreditRecordListActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CreditRecordListActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.titleText = null;
    target.leftImage = null;
  }
}
