/*
 * Picks one of six icon_new_year_N mipmap images at random, then follows one of two paths chosen
 * by the boolean intent extra hasHp. Without it, a CountDownView runs and its finish listener
 * passes MainActivity to nextFinish. With it, hasHpLayout is shown, and tapping redPackageCenter
 * sends a GET request built from NetConst.hp() and the current user id. A non-empty reply is
 * written to hpText and openRedPackage swaps the closed layout for the open one with a scale-in.
 * An empty reply or a failed request goes straight to nextFinish, as does tapping the open layout.
 */
package com.xh.abrustu.chinesebasic.main.ui.impl;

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
    private boolean hasHp;//是否含有红包

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        // nextInt(6) gives 0 to 5, so the suffix runs from 1 to 6; a draw of 0 builds
        // icon_new_year_1, which getIdentifier then resolves by name in this package's mipmap
        // resources.
        String txtImage = String.format("icon_new_year_%d", new Random().nextInt(6) + 1);
        newYearIcon.setImageResource(context.getResources().getIdentifier(txtImage, "mipmap", getPackageName()));
        // A missing extra reads as false, so a plain launch takes the countdown path.
        hasHp = getIntent().getBooleanExtra("hasHp", false);
        hasHpLayout.setVisibility(hasHp ? View.VISIBLE : View.GONE);
        if (!hasHp) {
            // The countdown view is looked up here rather than bound, and it is made visible only
            // on this path.
            CountDownView countDownView = findViewById(R.id.countDownView);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setOnFinishListener(() -> nextFinish(MainActivity.class));
            countDownView.start();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        redPackageCenter.setOnClickListener(view -> {
            // The loader shown here is closed in both callbacks before any navigation or
            // animation.
            showLoader();
            String url = NetConst.hp();
            HpReqBean bean = new HpReqBean();
            bean.setStudentId(((int) UserManager.getInstance().getLongUserId()));
            HttpBaseReq.requestGet("SA101010", url, bean, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String result) {
                    closeLoader();
                    // isEmpty covers both null and an empty string, so either one skips the
                    // animation and leaves the screen.
                    if (!TextUtils.isEmpty(result)) {
                        hpText.setText(result);
                        openRedPackage();
                    } else {
                        nextFinish(MainActivity.class);
                    }
                }

                @Override
                public void failed(RequestFailBean failBean) {
                    closeLoader();
                    nextFinish(MainActivity.class);
                }
            });
        });
        layoutRedPackageOpen.setOnClickListener(view -> {
            nextFinish(MainActivity.class);
        });
    }

    /**
     * Hides the closed layout with INVISIBLE, so it keeps its space, and grows the open layout
     * from zero to full size on both axes at once. An overshoot tension of 3 over 400 ms makes it
     * swell past full size before it settles.
     */
    final void openRedPackage() {
        layoutRedPackageClose.setVisibility(View.INVISIBLE);
        layoutRedPackageOpen.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleY", 0f, 1f)
        );
        set.setDuration(400).setInterpolator(new OvershootInterpolator(3f));
        set.start();
    }
}
