/*
 * Binds the single number TextView of a QuestionNumberAdapter.NumberViewHolder, which its
 * constructor requests through ButterKnife.bind, and clears it again in unbind().
 */
package com.xh.abrustu.physics.pk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class QuestionNumberAdapter$NumberViewHolder_ViewBinding implements Unbinder {
  private QuestionNumberAdapter.NumberViewHolder target;

  public QuestionNumberAdapter$NumberViewHolder_ViewBinding(QuestionNumberAdapter.NumberViewHolder target, View source) {
    this.target = target;

    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionNumberAdapter.NumberViewHolder target = this.target;
    // A second unbind() throws because this.target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
  }
}
