/*
 * Binds SingleMoreTextView's three views by id from source into its fields, throwing if any view
 * is missing or has the wrong type. It attaches no listeners, and unbind clears the fields; a
 * second unbind call throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class SingleMoreTextView_ViewBinding implements Unbinder {
  private SingleMoreTextView target;

  public SingleMoreTextView_ViewBinding(SingleMoreTextView target) {
    // Searches the target view itself for the ids.
    this(target, target);
  }

  public SingleMoreTextView_ViewBinding(SingleMoreTextView target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
  }

  @Override
  public void unbind() {
    SingleMoreTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.arrowImage = null;
    target.singleMoreLayout = null;
  }
}
