/*
 * Connects the six TextView fields of AuditionHistoryViewHolder to views found under the row view
 * passed as source, and unbind nulls them again. Only the first unbind call is accepted.
 */
package com.xh.abrustu.math.competition.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were cleared.
   */
  private AuditionHistoryAdapter.AuditionHistoryViewHolder target;

  @UiThread
  public AuditionHistoryAdapter$AuditionHistoryViewHolder_ViewBinding(AuditionHistoryAdapter.AuditionHistoryViewHolder target,
      View source) {
    this.target = target;

    // Every id must resolve under source to a TextView, or the lookup throws IllegalStateException
    // that names the field.
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'txtBookName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtAccuracy = Utils.findRequiredViewAsType(source, R.id.txt_accuracy, "field 'txtAccuracy'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionHistoryAdapter.AuditionHistoryViewHolder target = this.target;
    // A second unbind finds target null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNumber = null;
    target.txtBookName = null;
    target.txtTime = null;
    target.txtAccuracy = null;
    target.txtScore = null;
    target.txtState = null;
  }
}
