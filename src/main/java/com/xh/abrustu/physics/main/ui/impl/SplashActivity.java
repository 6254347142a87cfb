/*
 * Runs a splash screen that shows one of six holiday icons at random, then follows one of two
 * paths set by the launching intent's "hasHp" flag. Without the flag, a countdown starts and calls
 * nextFinish with MainActivity when it ends. With the flag, the red-envelope panel is shown.
 * Tapping the envelope requests content from the server for the current user. A non-empty reply is
 * shown and the envelope opens with an animation. An empty reply or a failure calls nextFinish
 * with MainActivity, as does tapping the opened envelope.
 */
package com.xh.abrustu.physics.main.ui.impl;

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

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.main.beans.HpReqBean;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.common.constants.NetConst;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.common.widget.CountDownView;

import java.util.Random;

public class SplashActivity extends BaseBrushActivity {



    @BindView(R.id.hasHpLayout)
    protected View hasHpLayout;

    @BindView(R.id.newYearIcon)
    protected ImageView newYearIcon;
    /******
     * 红包正面
     ******/
    @BindView(R.id.redPackageCenter)
    protected ImageView redPackageCenter;

    /******
     * 红包反面（已拆开）
     *******/
    @BindView(com.xh.abrutchrank.R.id.layout_red_package_open)
    protected LinearLayout layoutRedPackageOpen;

    @BindView(com.xh.abrutchrank.R.id.layout_red_package_close)
    protected RelativeLayout layoutRedPackageClose;

    @BindView(com.xh.abrutchrank.R.id.tv_hp_gained)
    protected TextView hpText;

    private boolean hasHp;




    @Override
    public void initView() {
        super.initView();

        // nextInt(6) gives 0 to 5, so index runs 1 to 6 and the name becomes, for example,
        // icon_new_year_3. getIdentifier looks that name up at runtime among mipmap resources, and
        // it returns 0 when no resource matches.
        int index = new Random().nextInt(6) + 1;
        String imgName = String.format("icon_new_year_%d", index);
        newYearIcon.setImageResource(context.getResources().getIdentifier(imgName, "mipmap", getPackageName()));

        // A missing extra counts as false, so a plain launch takes the countdown path.
        hasHp = getIntent().getBooleanExtra("hasHp", false);
        hasHpLayout.setVisibility(hasHp ? View.VISIBLE : View.GONE);

        // Only the no-envelope case gets a timer; with the envelope shown, leaving this screen
        // depends on the taps handled in initListener.
        if(!hasHp) {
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
            // The loader is closed in both callbacks before any navigation, so each outcome
            // dismisses it exactly once.
            showLoader();
            String url = NetConst.hp();
            HpReqBean bean = new HpReqBean();
            bean.setStudentId((int) UserManager.getInstance().getLongUserId());
            HttpBaseReq.requestGet("SA101010", url, bean, new RequestCallBack.HttpCallBack() {
                @Override
                public void success(String content) {
                    closeLoader();
                    // A non-empty body is shown directly as the gained text; it is not parsed.
                    if (!TextUtils.isEmpty(content)) {
                        hpText.setText(content);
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

    /**
     * INVISIBLE, not GONE, keeps the closed face's space in the layout while the open face takes
     * its place.
     */
    private void openRedPackage() {
        layoutRedPackageClose.setVisibility(View.INVISIBLE);
        layoutRedPackageOpen.setVisibility(View.VISIBLE);

        AnimatorSet animatorset = new AnimatorSet();
        animatorset.playTogether(
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(layoutRedPackageOpen, "scaleY", 0, 1)
        );
        // Both axes scale from 0 to 1 together over 400 ms, and the overshoot tension of 3 makes
        // the panel grow briefly past full size before it settles.
        animatorset.setDuration(400).setInterpolator(new OvershootInterpolator(3));
        animatorset.start();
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
