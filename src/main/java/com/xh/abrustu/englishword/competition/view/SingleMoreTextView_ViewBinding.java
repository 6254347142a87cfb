/*
 * Fills SingleMoreTextView's three view fields from the ids under a source view, and clears them
 * on unbind.
 */
package com.xh.abrustu.englishword.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class SingleMoreTextView_ViewBinding implements Unbinder {
  private SingleMoreTextView target;

  /**
   * Searches for the child views under the target view itself.
   */
  public SingleMoreTextView_ViewBinding(SingleMoreTextView target) {
    this(target, target);
  }

  public SingleMoreTextView_ViewBinding(SingleMoreTextView target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    // Looked up as a plain View, so any view type can carry this id.
    target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
  }

  @Override
  public void unbind() {
    SingleMoreTextView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.arrowImage = null;
    target.singleMoreLayout = null;
  }
}
