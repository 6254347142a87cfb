/*
 * Shows a splash screen that either counts down to MainActivity or, when the launching intent's
 * "hasHp" extra is true, shows hasHpLayout and waits for a tap on redPackageCenter. initView reads
 * the extra once and picks the path, and initListener wires the tap, the hp request and the exit
 * from the opened view. A non-empty response is written to hpText and revealed by openRedPackage.
 * An empty response or a failed request goes straight to MainActivity through nextFinish.
 */
package com.xh.abrustu.chemistry.main.ui.impl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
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
     * Set from the "hasHp" extra in initView; it is false when the extra is absent.
     */
    private boolean hasHp;

    @Override
    public void initView() {
        super.initView();

        // pick one of the six new-year icons at random
        String imageName = String.format("icon_new_year_%d",new Random().nextInt(6)+1);
        newYearIcon.setImageResource(context.getResources().getIdentifier(imageName,"mipmap",this.getPackageName()));

        Intent intent = getIntent();
        hasHp = intent.getBooleanExtra("hasHp", false);
        hasHpLayout.setVisibility(hasHp ? View.VISIBLE : View.GONE);
        // The countdown runs only without hp. With hp, leaving the screen depends on the tap flow
        // set up in initListener.
        if (!hasHp) {
            CountDownView cdv = (CountDownView) findViewById(R.id.countDownView);
            cdv.setVisibility(View.VISIBLE);
            // The listener is set before start() so the finish callback is in place for the whole
            // countdown.
            cdv.setOnFinishListener(() -> nextFinish(MainActivity.class));
            cdv.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;

    }

    @Override
    public void initListener() {
        super.initListener();
        redPackageCenter.setOnClickListener((v) -> {
            // The loader is shown before the request, and both callbacks close it before
            // navigating, so every outcome dismisses it.
            showLoader();
            String url = NetConst.hp();
            HpReqBean bean = new HpReqBean();
            bean.setStudentId((int) UserManager.getInstance().getLongUserId());
            HttpBaseReq.requestGet("SA101010", url, bean, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String data) {
                    closeLoader();
                    // isEmpty treats null and "" alike, so neither shows a blank value; both leave
                    // for MainActivity.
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
        // Once the opened view is showing, tapping it is the way on to MainActivity.
        layoutRedPackageOpen.setOnClickListener(v -> {
                nextFinish(MainActivity.class);
        });
    }

    private void openRedPackage() {
        // INVISIBLE keeps the closed layout's space in the layout, unlike GONE, so the surrounding
        // views do not shift.
        layoutRedPackageClose.setVisibility(View.INVISIBLE);
        layoutRedPackageOpen.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleY", 0f, 1f)
        );
        // Scale runs 0 to 1 in 400 ms. The overshoot tension of 3.0 is above the default 2.0, so
        // the view grows past full size before settling back to 1.
        animatorSet.setDuration(400).setInterpolator(new OvershootInterpolator(3.0f));
        animatorSet.start();
    }
}
