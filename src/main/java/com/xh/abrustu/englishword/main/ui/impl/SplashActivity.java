/*
 * Shows a splash screen with one of six randomly chosen new-year icons, then sends the user on to
 * MainActivity by one of two paths picked by the launching intent's "hasHp" extra. Without it, a
 * countdown view runs and its finish listener calls nextFinish(MainActivity.class). With it,
 * hasHpLayout is shown and the screen waits for a tap on redPackageCenter. That tap requests
 * NetConst.hp() for the current user. A non-empty reply is shown in hpText with an opening
 * animation, and a further tap continues. An empty reply or a failed request continues at once.
 */
package com.xh.abrustu.englishword.main.ui.impl;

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

/**
 * 开屏活动
 */
public class SplashActivity extends BaseBrushActivity {
    @BindView(R.id.newYearIcon)
    protected ImageView newYearIcon;
    @BindView(R.id.redPackageCenter)
    protected ImageView redPackageCenter;
    @BindView(com.xh.abrutchrank.R.id.layout_red_package_open)
    protected LinearLayout layoutRedPackageOpen;
    @BindView(com.xh.abrutchrank.R.id.layout_red_package_close)
    protected RelativeLayout layoutRedPackageClose;
    @BindView(R.id.hasHpLayout)
    protected View hasHpLayout;
    @BindView(com.xh.abrutchrank.R.id.tv_hp_gained)
    protected TextView hpText;

    private boolean hasHp;

    @Override
    public void initView() {
        super.initView();
        // nextInt(6) returns 0 to 5, so the +1 gives suffixes 1 to 6; for example 0 becomes
        // "icon_new_year_1".
        String logoName = String.format("icon_new_year_%d", new Random().nextInt(6) + 1);
        // The resource id is looked up by name at run time in the app's mipmap resources, and
        // getIdentifier returns 0 when no resource has that name.
        newYearIcon.setImageResource(context.getResources().getIdentifier(logoName, "mipmap", getPackageName()));
        // A missing extra reads as false, so a plain launch takes the countdown path.
        hasHp = getIntent().getBooleanExtra("hasHp", false);
        hasHpLayout.setVisibility(hasHp ? View.VISIBLE : View.GONE);

        // Only the countdown path leaves on its own; with hasHp set, the activity stays until the
        // user taps the red package.
        if (!hasHp) {
            CountDownView view = findViewById(R.id.countDownView);
            view.setVisibility(View.VISIBLE);
            view.setOnFinishListener(() -> nextFinish(MainActivity.class));
            view.start();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        redPackageCenter.setOnClickListener((View view) -> {
            // 调用接口获取红包金额
            showLoader();
            String url = NetConst.hp();
            HpReqBean req = new HpReqBean();
            req.setStudentId((int) UserManager.getInstance().getLongUserId());

            HttpBaseReq.requestGet("SA101010", url, req, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String data) {
                    // The loader opened by showLoader is closed in both success and failure, so it
                    // never outlives the request.
                    closeLoader();
                    // TextUtils.isEmpty is true for both null and "", and either one skips the
                    // reward display.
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
        layoutRedPackageOpen.setOnClickListener((View view) -> {
            nextFinish(MainActivity.class);
        });
    }

    /**
     * 打开新年红包
     */
    final void openRedPackage() {
        // INVISIBLE rather than GONE keeps the closed layout's space, so the surrounding layout
        // does not shift when the open layout appears.
        layoutRedPackageClose.setVisibility(View.INVISIBLE);
        layoutRedPackageOpen.setVisibility(View.VISIBLE);
        // 设置开启动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleY", 0, 1);
        animatorSet.playTogether(scaleX, scaleY);
        // Both scales run from 0 to 1 over 400 ms. The overshoot tension of 3 makes the layout
        // grow past full size before it settles back at 1.
        animatorSet.setDuration(400).setInterpolator(new OvershootInterpolator(3f));
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

}
