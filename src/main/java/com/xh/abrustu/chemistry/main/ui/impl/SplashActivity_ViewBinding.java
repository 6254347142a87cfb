/*
 * Fills SplashActivity's annotated view fields by looking each id up under a root view, and clears
 * them again in unbind. Every lookup is required, so a missing id or a view of the wrong type
 * fails with an exception at bind time. The ids must match those in SplashActivity's @BindView
 * annotations. countDownView is not bound here; initView looks it up itself.
 */
package com.xh.abrustu.chemistry.main.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view spans the whole window, so the layout must already be set or every lookup
        // fails.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the view is missing.
        target.redPackageCenter = Utils.findRequiredViewAsType(source, R.id.redPackageCenter, "field 'redPackageCenter'", ImageView.class);
        target.layoutRedPackageOpen = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_open, "field 'layoutRedPackageOpen'", LinearLayout.class);
        target.layoutRedPackageClose = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.layout_red_package_close, "field 'layoutRedPackageClose'", RelativeLayout.class);
        target.hpText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_hp_gained, "field 'hpText'", TextView.class);
        // hasHpLayout is declared as a plain View, so the untyped lookup needs no type check.
        target.hasHpLayout = Utils.findRequiredView(source, R.id.hasHpLayout, "field 'hasHpLayout'");
        target.newYearIcon = Utils.findRequiredViewAsType(source, R.id.newYearIcon, "field 'newYearIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws. The target is nulled first so the binding drops its reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.redPackageCenter = null;
        target.layoutRedPackageOpen = null;
        target.layoutRedPackageClose = null;
        target.hpText = null;
        target.hasHpLayout = null;
        target.newYearIcon = null;
    }
}
