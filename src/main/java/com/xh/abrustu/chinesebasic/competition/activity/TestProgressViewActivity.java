/*
 * A test screen that pairs five CptProgressView instances with five PkProgressView instances,
 * giving each pair the same maximum of 1, 5, 10, 15 or 20. Three buttons each raise their own
 * counter by one and push the new total into the views. The self counter goes to all ten views.
 * The red counter goes to the Cpt views as red progress and to the Pk views as the other side's
 * progress. The purple counter reaches only the Cpt views, so one count can be compared across
 * scales and view kinds.
 */
package com.xh.abrustu.chinesebasic.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.xh.abrustu.chinesebasic.competition.view.CptProgressView;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity extends BaseBrushActivity {
    /**
     * Bound from the common module's R, while every other view id here comes from the math
     * module's R.
     */
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(com.xh.abrustu.math.R.id.progressView1)
    CptProgressView progressView1;
    @BindView(com.xh.abrustu.math.R.id.progressView2)
    CptProgressView progressView2;
    @BindView(com.xh.abrustu.math.R.id.progressView3)
    CptProgressView progressView3;
    @BindView(com.xh.abrustu.math.R.id.progressView4)
    CptProgressView progressView4;
    @BindView(com.xh.abrustu.math.R.id.progressView5)
    CptProgressView progressView5;
    @BindView(com.xh.abrustu.math.R.id.progressView11)
    PkProgressView progressView11;
    @BindView(com.xh.abrustu.math.R.id.progressView22)
    PkProgressView progressView22;
    @BindView(com.xh.abrustu.math.R.id.progressView33)
    PkProgressView progressView33;
    @BindView(com.xh.abrustu.math.R.id.progressView44)
    PkProgressView progressView44;
    @BindView(com.xh.abrustu.math.R.id.progressView55)
    PkProgressView progressView55;
    @BindView(com.xh.abrustu.math.R.id.selfProgressBtn)
    Button selfProgressBtn;
    @BindView(com.xh.abrustu.math.R.id.redProgressBtn)
    Button redProgressBtn;
    @BindView(com.xh.abrustu.math.R.id.purpleProgressBtn)
    Button purpleProgressBtn;

    @Override
    public void initView() {
        super.initView();
        setTitle("测试赛事做题进度");
        // Maxima must be set in initView, before any click can push a value. After 5 self clicks,
        // the pair with maximum 5 is full, while the pair with maximum 1 receives 5 against a
        // maximum of 1.
        progressView1.setMaxProgress(1);
        progressView2.setMaxProgress(5);
        progressView3.setMaxProgress(10);
        progressView4.setMaxProgress(15);
        progressView5.setMaxProgress(20);

        progressView11.setMaxProgress(1);
        progressView22.setMaxProgress(5);
        progressView33.setMaxProgress(10);
        progressView44.setMaxProgress(15);
        progressView55.setMaxProgress(20);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The left image acts as the back control and closes this screen.
        leftImage.setOnClickListener(v -> finish());
        selfProgressBtn.setOnClickListener(v -> {
           // Never reset or capped here: each click adds one and sends the running total, not a
           // step.
           selfProgress++;
            progressView1.setSelfProgress(selfProgress);
            progressView11.setSelfProgress(selfProgress);
            progressView2.setSelfProgress(selfProgress);
            progressView22.setSelfProgress(selfProgress);
            progressView3.setSelfProgress(selfProgress);
            progressView33.setSelfProgress(selfProgress);
            progressView4.setSelfProgress(selfProgress);
            progressView44.setSelfProgress(selfProgress);
            progressView5.setSelfProgress(selfProgress);
            progressView55.setSelfProgress(selfProgress);
        });
        redProgressBtn.setOnClickListener(v -> {
            redProgress++;
            progressView1.setRedProgress(redProgress);
            // Pk views have no red setter, so the same red count is fed to them through
            // setOtherProgress.
            progressView11.setOtherProgress(redProgress);
            progressView22.setOtherProgress(redProgress);
            progressView2.setRedProgress(redProgress);
            progressView33.setOtherProgress(redProgress);
            progressView3.setRedProgress(redProgress);
            progressView44.setOtherProgress(redProgress);
            progressView4.setRedProgress(redProgress);
            progressView55.setOtherProgress(redProgress);
            progressView5.setRedProgress(redProgress);
        });
        purpleProgressBtn.setOnClickListener(v -> {
            purpleProgress++;
            // The Pk views have no purple track, so this counter only changes the five Cpt views.
            progressView1.setPurpleProgress(purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);
            progressView3.setPurpleProgress(purpleProgress);
            progressView4.setPurpleProgress(purpleProgress);
            progressView5.setPurpleProgress(purpleProgress);
        });
    }

    /**
     * Shared by the three click lambdas, starting at 0, and kept only for the life of this
     * activity instance.
     */
    int selfProgress, redProgress, purpleProgress;

    @Override
    protected int getLayoutId() {
        // Every @BindView id above must exist in this layout, because the generated binding looks
        // each one up as required.
        return com.xh.abrustu.math.R.layout.activity_test_progress_chinesebasic;
    }
}
