/*
 * Fills CptHeaderViewStyle2's public view fields by looking up their ids in a source view, and
 * nulls them again in unbind. The constructor must run before those fields are used, and a second
 * unbind throws.
 */
package com.xh.abrustu.englishword.competition.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptHeaderViewStyle2_ViewBinding implements Unbinder {
  private CptHeaderViewStyle2 target;

  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target) {
    // Passing the target twice means its own view tree is searched for the ids.
    this(target, target);
  }

  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target, View source) {
    AppMethodBeat.i(3570);
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing or has another view type.
    target.rightNumberText = Utils.findRequiredViewAsType(source, R.id.rightNumberText, "field 'rightNumberText'", TextView.class);
    target.surplusNumberText = Utils.findRequiredViewAsType(source, R.id.surplusNumberText, "field 'surplusNumberText'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", ViewGroup.class);
    target.plusTimeLayout = Utils.findRequiredViewAsType(source, R.id.plusTimeLayout, "field 'plusTimeLayout'", ViewGroup.class);
    target.plusDescView = Utils.findRequiredViewAsType(source, R.id.plusDescView, "field 'plusDescView'", ImageView.class);
    AppMethodBeat.o(3570);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3571);
    CptHeaderViewStyle2 target = this.target;
    // A null target means unbind already ran, so it throws instead of clearing again.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3571);
      throw e;
    }
    // Set to null before clearing the fields so that any repeated call reaches the throwing branch
    // above.
    this.target = null;

    target.rightNumberText = null;
    target.surplusNumberText = null;
    target.normalLayout = null;
    target.plusTimeLayout = null;
    target.plusDescView = null;
    AppMethodBeat.o(3571);
  }
}
