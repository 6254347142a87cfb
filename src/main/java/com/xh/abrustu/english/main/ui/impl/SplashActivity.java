/*
 * Shows a splash screen that either counts down to MainActivity or, when the launch intent carries
 * hasHp as true, offers a red packet to tap. Tapping the packet requests an hp value from the
 * server for the current user. A non-empty reply is shown in hpText and the open packet pops in
 * with a scale animation. An empty reply or a failed request goes straight on to MainActivity, as
 * does a tap on the opened packet.
 */
package com.xh.abrustu.english.main.ui.impl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.main.beans.HpReqBean;
import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.constants.NetConst;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.common.widget.CountDownView;

import java.util.Random;

public class SplashActivity extends BaseBrushActivity {

    @BindView(R.id.redPackageCenter)
    protected ImageView redPackageCenter;
    @BindView(com.xh.abrutchrank.R.id.layout_red_package_open)
    protected LinearLayout layoutRedPackageOpen;
    @BindView(com.xh.abrutchrank.R.id.layout_red_package_close)
    protected RelativeLayout layoutRedPackageClose;
    @BindView(com.xh.abrutchrank.R.id.tv_hp_gained)
    protected TextView hpText;
    @BindView(R.id.hasHpLayout)
    protected View hasHpLayout;
    @BindView(R.id.newYearIcon)
    protected ImageView newYearIcon;
    /**
     * Read once from the launch intent in initView, and false when the extra is absent.
     */
    private boolean hasHp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();

        // Pick one of the six new-year icons at random
        String iconName = String.format("icon_new_year_%d", new Random().nextInt(6) + 1);
        // getIdentifier resolves the name to a mipmap resource of this package at run time and
        // returns 0 if no such resource exists.
        newYearIcon.setImageResource(context.getResources().getIdentifier(iconName, "mipmap", getPackageName()));
        hasHp = getIntent().getBooleanExtra("hasHp", false);
        hasHpLayout.setVisibility(hasHp ? View.VISIBLE : View.GONE);

        // Without hp there is no packet to open, so the countdown alone leads on to MainActivity
        // when it finishes.
        if (!hasHp) {
            CountDownView countDownView = findViewById(R.id.countDownView);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setOnFinishListener(() -> nextFinish(MainActivity.class));
            countDownView.start();
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        redPackageCenter.setOnClickListener(v -> {
            // Both callbacks close the loader, so it is hidden on every reply path before the
            // screen moves on.
            showLoader();
            String path = NetConst.hp();
            HpReqBean hpReqBean = new HpReqBean();
            hpReqBean.setStudentId((int) UserManager.getInstance().getLongUserId());
            HttpBaseReq.requestGet("SA101010", path, hpReqBean, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String data) {
                    closeLoader();
                    // Only a non-empty body counts as a gain; a null or empty body skips the
                    // packet and leaves the splash.
                    if (!TextUtils.isEmpty(data)) {
                        hpText.setText(data);
                        openRedPackage();
                    } else {
                        nextFinish(MainActivity.class);
                    }
                }

                @Override
                public void failed(RequestFailBean requestFailBean) {
                    closeLoader();
                    nextFinish(MainActivity.class);
                }
            });
        });
        layoutRedPackageOpen.setOnClickListener(v -> nextFinish(MainActivity.class));
    }

    /**
     * Swaps the closed packet for the open one and scales it from 0 to full size on both axes
     * together over 400 ms. The overshoot tension of 3 makes it grow past full size before
     * settling back.
     */
    final void openRedPackage() {
        layoutRedPackageClose.setVisibility(View.INVISIBLE);
        layoutRedPackageOpen.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleY", 0, 1)
        );
        set.setDuration(400).setInterpolator(new OvershootInterpolator(3));
        set.start();
    }
}
