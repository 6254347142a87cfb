/*
 * Connects SplashActivity's view fields to views found under a source view, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the source.
 * Every lookup is a required one, so an absent id or a view of the wrong class stops binding. Each
 * method wraps its body in AppMethodBeat.i and AppMethodBeat.o calls that share one id.
 */
package com.xh.abrustu.englishword.main.ui.impl;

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
    // this(...) must come first in the constructor, so this constructor's trace pair runs only
    // after the two-argument constructor has finished.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6005);
    AppMethodBeat.o(6005);
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    AppMethodBeat.i(6008);
    this.target = target;
    
    target.redPackageCenter = Utils.findRequiredViewAsType(source, R.id.redPackageCenter, "field 'redPackageCenter'", ImageView.class);
    target.layoutRedPackageOpen = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_open, "field 'layoutRedPackageOpen'", LinearLayout.class);
    target.layoutRedPackageClose = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_close, "field 'layoutRedPackageClose'", RelativeLayout.class);
    target.hpText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_hp_gained, "field 'hpText'", TextView.class);
    // hasHpLayout is a plain View field, so it needs no class check.
    target.hasHpLayout = Utils.findRequiredView(source, R.id.hasHpLayout, "field 'hasHpLayout'");
    target.newYearIcon = Utils.findRequiredViewAsType(source, R.id.newYearIcon, "field 'newYearIcon'", ImageView.class);
    AppMethodBeat.o(6008);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6011);
    SplashActivity target = this.target;
    // After a first unbind the target is null, so a second call fails here.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace is closed before the throw, so the i call still has its matching o call.
      AppMethodBeat.o(6011);
      throw e;
    }
    // The binding drops its own reference before it nulls the activity's fields.
    this.target = null;
    
    target.redPackageCenter = null;
    target.layoutRedPackageOpen = null;
    target.layoutRedPackageClose = null;
    target.hpText = null;
    target.hasHpLayout = null;
    target.newYearIcon = null;
    AppMethodBeat.o(6011);
  }
}
