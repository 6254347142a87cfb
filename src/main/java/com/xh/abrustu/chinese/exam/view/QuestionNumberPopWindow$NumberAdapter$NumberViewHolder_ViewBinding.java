/*
 * Fills NumberViewHolder's mTvNumber with the item view's tv_number child and sets it back to null
 * on unbind.
 */
package com.xh.abrustu.chinese.exam.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class QuestionNumberPopWindow$NumberAdapter$NumberViewHolder_ViewBinding implements Unbinder {
  private QuestionNumberPopWindow.NumberAdapter.NumberViewHolder target;

  /**
   * source is the inflated item view; if it has no tv_number, findRequiredViewAsType throws.
   */
  public QuestionNumberPopWindow$NumberAdapter$NumberViewHolder_ViewBinding(QuestionNumberPopWindow.NumberAdapter.NumberViewHolder target,
      View source) {
    this.target = target;

    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionNumberPopWindow.NumberAdapter.NumberViewHolder target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
  }
}
