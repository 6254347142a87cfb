/*
 * Binds the six view fields of SplashActivity to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Unbind
 * works only once: afterwards the fields are null and a further call throws.
 */
package com.xh.abrustu.english.main.ui.impl;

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
    // The delegating call must come first, so the views are already bound before the trace markers
    // below run.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7074);
    AppMethodBeat.o(7074);
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    AppMethodBeat.i(7078);
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch shows up here rather than as a later null field.
    target.redPackageCenter = Utils.findRequiredViewAsType(source, R.id.redPackageCenter, "field 'redPackageCenter'", ImageView.class);
    target.layoutRedPackageOpen = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_open, "field 'layoutRedPackageOpen'", LinearLayout.class);
    target.layoutRedPackageClose = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_close, "field 'layoutRedPackageClose'", RelativeLayout.class);
    target.hpText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_hp_gained, "field 'hpText'", TextView.class);
    // hasHpLayout is declared as a plain View, so this lookup does no type check.
    target.hasHpLayout = Utils.findRequiredView(source, R.id.hasHpLayout, "field 'hasHpLayout'");
    target.newYearIcon = Utils.findRequiredViewAsType(source, R.id.newYearIcon, "field 'newYearIcon'", ImageView.class);
    AppMethodBeat.o(7078);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7079);
    SplashActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(7079);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are cleared, so a second call fails at the check
    // above.
    this.target = null;

    target.redPackageCenter = null;
    target.layoutRedPackageOpen = null;
    target.layoutRedPackageClose = null;
    target.hpText = null;
    target.hasHpLayout = null;
    target.newYearIcon = null;
    AppMethodBeat.o(7079);
  }
}
