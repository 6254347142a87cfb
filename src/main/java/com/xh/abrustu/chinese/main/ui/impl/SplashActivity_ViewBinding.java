/*
 * Copies the six annotated view fields of SplashActivity out of a view tree and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that tree, and
 * findRequiredViewAsType fails when an id is missing or has the wrong type, naming the field in
 * its message. Ids come from two R classes, matching the annotations in SplashActivity. Each
 * method brackets its work with an AppMethodBeat pair that uses the same number.
 */
package com.xh.abrustu.chinese.main.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Java requires this(...) to be the first statement, so all views are bound before this
    // constructor's own AppMethodBeat pair runs.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6002);
    AppMethodBeat.o(6002);
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    AppMethodBeat.i(6005);
    this.target = target;

    target.redPackageCenter = Utils.findRequiredViewAsType(source, R.id.redPackageCenter, "field 'redPackageCenter'", ImageView.class);
    target.layoutRedPackageOpen = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_open, "field 'layoutRedPackageOpen'", LinearLayout.class);
    target.layoutRedPackageClose = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_close, "field 'layoutRedPackageClose'", RelativeLayout.class);
    target.hpText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_hp_gained, "field 'hpText'", TextView.class);
    // hasHpLayout is declared as a plain View, so no type is checked here.
    target.hasHpLayout = Utils.findRequiredView(source, R.id.hasHpLayout, "field 'hasHpLayout'");
    target.newYearIcon = Utils.findRequiredViewAsType(source, R.id.newYearIcon, "field 'newYearIcon'", ImageView.class);
    AppMethodBeat.o(6005);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6006);
    SplashActivity target = this.target;
    // A second unbind throws, and o is called before the throw so the i call still has its match.
    if (target == null) {
      AppMethodBeat.o(6006);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped before the fields are nulled, so the binding keeps no hold
    // on the activity afterwards.
    this.target = null;

    target.redPackageCenter = null;
    target.layoutRedPackageOpen = null;
    target.layoutRedPackageClose = null;
    target.hpText = null;
    target.hasHpLayout = null;
    target.newYearIcon = null;
    AppMethodBeat.o(6006);
  }
}
