/*
 * Copies each view that SplashActivity marks with @BindView from a root view into the activity's
 * fields, and unbind sets them back to null. The one-argument constructor uses the window's decor
 * view as that root, so the content view must already be set. Each method is bracketed by
 * AppMethodBeat.i and o calls that share one id.
 */
package com.xh.abrustu.chinesebasic.main.ui.impl;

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
    // The this(...) call has to come first, so the trace pair here wraps an empty body, and the
    // view lookups are traced by the two-argument constructor instead.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5950);
    AppMethodBeat.o(5950);
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    AppMethodBeat.i(5951);
    this.target = target;

    target.redPackageCenter = Utils.findRequiredViewAsType(source, R.id.redPackageCenter, "field 'redPackageCenter'", ImageView.class);
    target.layoutRedPackageOpen = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_open, "field 'layoutRedPackageOpen'", LinearLayout.class);
    target.layoutRedPackageClose = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_close, "field 'layoutRedPackageClose'", RelativeLayout.class);
    target.hpText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_hp_gained, "field 'hpText'", TextView.class);
    // hasHpLayout is declared as a plain View, so no typed lookup is needed.
    target.hasHpLayout = Utils.findRequiredView(source, R.id.hasHpLayout, "field 'hasHpLayout'");
    target.newYearIcon = Utils.findRequiredViewAsType(source, R.id.newYearIcon, "field 'newYearIcon'", ImageView.class);
    AppMethodBeat.o(5951);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5952);
    SplashActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(5952);
      // o is called before the throw so the trace pair stays balanced; clearing target below sends
      // any second unbind to this branch.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.redPackageCenter = null;
    target.layoutRedPackageOpen = null;
    target.layoutRedPackageClose = null;
    target.hpText = null;
    target.hasHpLayout = null;
    target.newYearIcon = null;
    AppMethodBeat.o(5952);
  }
}
