/*
 * Connects a `CreditDetailHeaderView` to its child views. The constructor looks up each required
 * view by id and casts it into the target's fields. `unbind` clears those fields and may run only
 * once per binding.
 */
package com.xh.abrustu.english.refereearea.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.R;
import com.google.android.flexbox.FlexboxLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CreditDetailHeaderView_ViewBinding implements Unbinder {
  private CreditDetailHeaderView target;

  public CreditDetailHeaderView_ViewBinding(CreditDetailHeaderView target) {
    // The one-argument form searches the target view itself for the children.
    this(target, target);
  }

  public CreditDetailHeaderView_ViewBinding(CreditDetailHeaderView target, View source) {
    AppMethodBeat.i(7326);
    this.target = target;

    // `icon` is looked up with the id from `com.R`, and the remaining fields use ids from the math
    // module's R. Each id must exist in the inflated layout, because the required-view lookups
    // fail instead of returning null.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.typeNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeNameText, "field 'typeNameText'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.createTimeText, "field 'createTimeText'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
    target.tipsText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tipsText, "field 'tipsText'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
    target.blankLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.blankLayout, "field 'blankLayout'");
    AppMethodBeat.o(7326);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7327);
    CreditDetailHeaderView target = this.target;
    // A second `unbind` throws. The closing trace call runs before the throw so that the opening
    // and closing trace calls stay paired.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7327);
      throw illegalStateException;
    }
    // The target reference is dropped before the fields are nulled, so any later `unbind` hits the
    // check above.
    this.target = null;

    target.icon = null;
    target.typeNameText = null;
    target.createTimeText = null;
    target.changeText = null;
    target.tipsText = null;
    target.flexboxLayout = null;
    target.rootLayout = null;
    target.blankLayout = null;
    AppMethodBeat.o(7327);
  }
}
