/*
 * Butter Knife binding for the credit detail header. The constructor looks up each required child
 * of source by id and stores it in the matching field of the target. unbind clears those fields,
 * and it can run only once per binding.
 */
package com.xh.abrustu.physics.refereearea.view;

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
    // The view itself is the search root when no separate source view is given.
    this(target, target);
  }

  public CreditDetailHeaderView_ViewBinding(CreditDetailHeaderView target, View source) {
    AppMethodBeat.i(7327);
    this.target = target;

    // Only the icon id comes from the com.R class, and the other ids come from the math module's
    // R. findRequiredViewAsType throws if a view is missing or has another type, so the layout
    // must contain every id.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.typeNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.typeNameText, "field 'typeNameText'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.createTimeText, "field 'createTimeText'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.changeText, "field 'changeText'", TextView.class);
    target.tipsText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tipsText, "field 'tipsText'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.rootLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rootLayout, "field 'rootLayout'");
    target.blankLayout = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.blankLayout, "field 'blankLayout'");
    AppMethodBeat.o(7327);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7328);
    CreditDetailHeaderView target = this.target;
    // A second unbind call finds target already null and throws instead of doing the work twice.
    if (target == null) {
      AppMethodBeat.o(7328);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a later unbind fails fast.
    this.target = null;

    target.icon = null;
    target.typeNameText = null;
    target.createTimeText = null;
    target.changeText = null;
    target.tipsText = null;
    target.flexboxLayout = null;
    target.rootLayout = null;
    target.blankLayout = null;
    AppMethodBeat.o(7328);
  }
}
