/*
 * Shows a splash screen that either counts down straight to MainActivity or, when the launching
 * intent carries hasHp, waits for a tap on a red package that asks the server for an hp value. A
 * non-empty response is shown in hpText, and the opened package pops in with an overshooting scale
 * animation. A tap on the opened package, an empty response or a failed request each lead to
 * nextFinish(MainActivity.class). The hasHp flag read in initView decides which of these paths the
 * screen can take.
 */
package com.xh.abrustu.chinese.main.ui.impl;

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

    private boolean hasHp;

    @Override
    public void initView() {
        super.initView();

        // nextInt(6) + 1 yields 1 to 6, so the name is one of icon_new_year_1 to icon_new_year_6;
        // for example, nextInt returning 2 gives icon_new_year_3.
        String iconName = String.format("icon_new_year_%d", new Random().nextInt(6) + 1);

        // getIdentifier looks the name up as a mipmap in this package at runtime and returns 0
        // when no such resource exists.
        newYearIcon.setImageResource(context.getResources().getIdentifier(iconName,"mipmap",getPackageName()));

        // The extra defaults to false when it is absent, which takes the countdown path.
        hasHp = getIntent().getBooleanExtra("hasHp", false);

        hasHpLayout.setVisibility(hasHp ? View.VISIBLE : View.GONE);

        // Without hp, the countdown is the way forward; with hp the countdown view is not touched,
        // and leaving depends on the red package taps.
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
            // Both callbacks below call closeLoader first, so the loader is dismissed whether the
            // request succeeds or fails.
            showLoader();

            String url = NetConst.hp();

            HpReqBean hpReqBean = new HpReqBean();
            hpReqBean.setStudentId((int) UserManager.getInstance().getLongUserId());
            HttpBaseReq.requestGet("SA101010", url, hpReqBean,
                    new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String data) {
                    closeLoader();
                    // Any non-empty body is shown as it is; an empty or null body skips the reward
                    // and moves straight on.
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

        // The opened package is made visible only by openRedPackage, so this exit is reachable
        // only after a non-empty response.
        layoutRedPackageOpen.setOnClickListener(v -> nextFinish(MainActivity.class));
    }

    /**
     * Hides the closed package (INVISIBLE keeps its layout space) and scales the open one from 0
     * to 1 on both axes together over 400 ms; the overshoot tension of 3 makes it grow past full
     * size before settling back.
     */
    final void openRedPackage() {
        layoutRedPackageClose.setVisibility(View.INVISIBLE);
        layoutRedPackageOpen.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleY", 0f, 1f)
        );
        animatorSet.setDuration(400).setInterpolator(new OvershootInterpolator(3f));
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
