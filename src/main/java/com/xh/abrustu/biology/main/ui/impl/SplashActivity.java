/*
 * Splash screen that shows a random new-year icon, then either counts down to the main screen or
 * offers a red package that fetches and reveals an hp value. initView reads the hasHp intent extra
 * to choose the path: without it a countdown view runs and its finish listener calls
 * nextFinish(MainActivity.class); with it the hp layout shows and initListener's click handlers
 * drive the rest. A tap on the closed package sends an HTTP GET for the current user. A non-empty
 * reply is shown and revealed by openRedPackage, while an empty reply or a failure goes straight
 * on to MainActivity, as does a tap on the opened package.
 */
package com.xh.abrustu.biology.main.ui.impl;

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

    /**
     * Read from the launching intent in initView, and false when the extra is absent; it decides
     * whether the countdown path or the red package path runs.
     */
    private boolean hasHp;

    @Override
    public void initView() {
        super.initView();
        // pick one of the six new-year icons at random
        String newYearIconName = String.format("icon_new_year_%d", new Random().nextInt(6) + 1);
        // The id is resolved by name at runtime under the mipmap type, and getIdentifier returns 0
        // if no resource has that name.
        int res = context.getResources().getIdentifier(newYearIconName, "mipmap", getPackageName());
        newYearIcon.setImageResource(res);
        hasHp = getIntent().getBooleanExtra("hasHp", false);
        hasHpLayout.setVisibility(hasHp ? View.VISIBLE : View.GONE);
        // Only the no-hp path starts the countdown, so with hasHp set the screen waits for a tap
        // on the package.
        if (!hasHp) {
            CountDownView countDownView = findViewById(R.id.countDownView);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setOnFinishListener(() -> {
                nextFinish(MainActivity.class);
            });
            countDownView.start();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        redPackageCenter.setOnClickListener(v -> {
            showLoader();
            HpReqBean hpReqBean = new HpReqBean();
            // The user id is narrowed to int to fit the request bean.
            hpReqBean.setStudentId((int) UserManager.getInstance().getLongUserId());
            HttpBaseReq.requestGet("SA101010", NetConst.hp(), hpReqBean, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String data) {
                    // The loader is closed on both outcomes before any text is set or any
                    // navigation happens.
                    closeLoader();
                    // TextUtils.isEmpty treats null and empty replies alike, so both take the else
                    // branch.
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
        layoutRedPackageOpen.setOnClickListener(v -> {
            nextFinish(MainActivity.class);
        });
    }

    final void openRedPackage() {
        // The closed layout is hidden with INVISIBLE, which keeps its space in the layout, before
        // the open layout is shown and scaled.
        layoutRedPackageClose.setVisibility(View.INVISIBLE);
        layoutRedPackageOpen.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleY", 0, 1)
        );
        // Both axes grow from 0 to 1 over 400 ms; tension 3 makes the scale pass beyond 1 and then
        // settle back.
        animatorSet.setDuration(400).setInterpolator(new OvershootInterpolator(3));
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
