/*
 * Binds MineCellView's three view fields to their views by id and clears them again on unbind. The
 * one-argument constructor searches the view itself, because the cell is its own root.
 * findRequiredViewAsType fails at construction if a view is missing or has the wrong type, and the
 * quoted field name goes into that error message.
 */
package com.xh.abrustu.physics.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class MineCellView_ViewBinding implements Unbinder {
  private MineCellView target;

  public MineCellView_ViewBinding(MineCellView target) {
    this(target, target);
  }

  public MineCellView_ViewBinding(MineCellView target, View source) {
    this.target = target;

    target.cellImage = Utils.findRequiredViewAsType(source, R.id.cellImage, "field 'cellImage'", ImageView.class);
    target.cellTitle = Utils.findRequiredViewAsType(source, R.id.cellTitle, "field 'cellTitle'", TextView.class);
    target.cellDescription = Utils.findRequiredViewAsType(source, R.id.cellDescription, "field 'cellDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    MineCellView target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellImage = null;
    target.cellTitle = null;
    target.cellDescription = null;
  }
}
