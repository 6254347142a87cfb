/*
 * Fills the public view fields of CptHeaderViewStyle2 by looking up children by id under a source
 * view, with a type check for each one. unbind clears those fields and drops the target reference.
 */
package com.xh.abrustu.biology.competition.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class CptHeaderViewStyle2_ViewBinding implements Unbinder {
  private CptHeaderViewStyle2 target;

  /**
   * Searches within the target view itself.
   */
  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target) {
    this(target, target);
  }

  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target, View source) {
    this.target = target;

    target.rightNumberText = Utils.findRequiredViewAsType(source, R.id.rightNumberText, "field 'rightNumberText'", TextView.class);
    target.surplusNumberText = Utils.findRequiredViewAsType(source, R.id.surplusNumberText, "field 'surplusNumberText'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", ViewGroup.class);
    target.plusTimeLayout = Utils.findRequiredViewAsType(source, R.id.plusTimeLayout, "field 'plusTimeLayout'", ViewGroup.class);
    target.plusDescView = Utils.findRequiredViewAsType(source, R.id.plusDescView, "field 'plusDescView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CptHeaderViewStyle2 target = this.target;
    // target being null means unbind already ran, so calling it again is rejected with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightNumberText = null;
    target.surplusNumberText = null;
    target.normalLayout = null;
    target.plusTimeLayout = null;
    target.plusDescView = null;
  }
}
