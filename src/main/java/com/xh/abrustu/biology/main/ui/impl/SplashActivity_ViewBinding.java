/*
 * Binds SplashActivity's view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor passes the window's decor view as that root, and
 * each method is bracketed by AppMethodBeat.i and AppMethodBeat.o trace calls.
 */
package com.xh.abrustu.biology.main.ui.impl;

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
    // Java requires this(...) to come first, so this constructor's entry marker is recorded after
    // the delegated constructor has already bound every view.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5944);
    AppMethodBeat.o(5944);
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    AppMethodBeat.i(5947);
    this.target = target;

    // Each lookup fails if the id is missing from the source tree or the view is not of the given
    // class; three ids come from the com.xh.abrutchrank resource class and the rest from this
    // module's R.
    target.redPackageCenter = Utils.findRequiredViewAsType(source, R.id.redPackageCenter, "field 'redPackageCenter'", ImageView.class);
    target.layoutRedPackageOpen = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_open, "field 'layoutRedPackageOpen'", LinearLayout.class);
    target.layoutRedPackageClose = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_close, "field 'layoutRedPackageClose'", RelativeLayout.class);
    target.hpText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_hp_gained, "field 'hpText'", TextView.class);
    target.hasHpLayout = Utils.findRequiredView(source, R.id.hasHpLayout, "field 'hasHpLayout'");
    target.newYearIcon = Utils.findRequiredViewAsType(source, R.id.newYearIcon, "field 'newYearIcon'", ImageView.class);
    AppMethodBeat.o(5947);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5949);
    SplashActivity target = this.target;
    // A second unbind finds target null and throws, after closing the trace marker.
    if (target == null) {
      AppMethodBeat.o(5949);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.redPackageCenter = null;
    target.layoutRedPackageOpen = null;
    target.layoutRedPackageClose = null;
    target.hpText = null;
    target.hasHpLayout = null;
    target.newYearIcon = null;
    AppMethodBeat.o(5949);
  }
}
