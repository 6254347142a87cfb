/*
 * Binds the eight view fields of CreditDetailHeaderView by id from a source view and clears them
 * again on unbind. The one-argument constructor uses the target itself as the source, so ids are
 * searched in the header's own hierarchy. Each id matches the view's @BindView annotation,
 * including icon, which is taken from com.R rather than the math module's R.
 */
package com.xh.abrustu.chinese.refereearea.view;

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
    this(target, target);
  }

  public CreditDetailHeaderView_ViewBinding(CreditDetailHeaderView target, View source) {
    AppMethodBeat.i(7327);
    this.target = target;

    // findRequiredViewAsType fails at once, quoting the field name, if the id is absent or the
    // view has another type, so a layout that drops any of these ids breaks construction.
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
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace end marker is recorded before throwing so that the 7328 begin and end stay
      // paired on the error path. A second unbind always takes this path because the first one
      // nulled target.
      AppMethodBeat.o(7328);
      throw illegalStateException;
    }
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
