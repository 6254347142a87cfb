/*
 * A manual test screen that drives two kinds of progress widget side by side. initView gives five
 * CptProgressView and five PkProgressView widgets maximums of 1, 5, 10, 15 and 20. Three buttons
 * each add one to their own counter and push the new value to the widgets. The self counter
 * reaches all ten widgets, the red counter reaches both kinds through different setters, and the
 * purple counter reaches only the CptProgressView widgets.
 */
package com.xh.abrustu.math.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.competition.view.CptProgressView;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PkProgressView;

public class TestProgressViewActivity  extends BaseBrushActivity {

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.progressView1)
    CptProgressView progressView1;
    @BindView(R.id.progressView2)
    CptProgressView progressView2;
    @BindView(R.id.progressView3)
    CptProgressView progressView3;
    @BindView(R.id.progressView4)
    CptProgressView progressView4;
    @BindView(R.id.progressView5)
    CptProgressView progressView5;
    @BindView(R.id.progressView11)
    PkProgressView progressView11;
    @BindView(R.id.progressView22)
    PkProgressView progressView22;
    @BindView(R.id.progressView33)
    PkProgressView progressView33;
    @BindView(R.id.progressView44)
    PkProgressView progressView44;
    @BindView(R.id.progressView55)
    PkProgressView progressView55;
    @BindView(R.id.selfProgressBtn)
    Button selfProgressBtn;
    @BindView(R.id.redProgressBtn)
    Button redProgressBtn;
    @BindView(R.id.purpleProgressBtn)
    Button purpleProgressBtn;

    /**
     * Counters start at zero and change only in the click listeners below. They have no upper
     * bound, so after three presses the widgets with maximum 1 receive 3; how a widget shows a
     * value past its maximum is up to that widget.
     */
    int selfProgress;
    int redProgress;
    int purpleProgress;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_progress_math;
    }

    /**
     * Each CptProgressView and the PkProgressView with the same digit doubled get the same
     * maximum, so both kinds can be compared at the same scale.
     */
    @Override
    public void initView() {
        super.initView();
        setTitle("测试赛事做题进度");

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
        // The back image closes the screen and does nothing else.
        leftImage.setOnClickListener(v -> {
            finish();
        });
        selfProgressBtn.setOnClickListener(v -> {
            // The counter is raised before it is pushed, so the first press sends 1, not 0.
            selfProgress += 1;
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
            redProgress += 1;
            progressView1.setRedProgress(redProgress);
            // PkProgressView is not given a red value here; the red counter goes to its other-side
            // setter, while CptProgressView takes it through setRedProgress.
            progressView11.setOtherProgress(redProgress);
            progressView2.setRedProgress(redProgress);
            progressView22.setOtherProgress(redProgress);
            progressView3.setRedProgress(redProgress);
            progressView33.setOtherProgress(redProgress);
            progressView4.setRedProgress(redProgress);
            progressView44.setOtherProgress(redProgress);
            progressView5.setRedProgress(redProgress);
            progressView55.setOtherProgress(redProgress);
        });
        // Only the five CptProgressView widgets are updated, so purple presses leave the
        // PkProgressView widgets as they were.
        purpleProgressBtn.setOnClickListener(v -> {
            purpleProgress += 1;
            progressView1.setPurpleProgress(purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);
            progressView3.setPurpleProgress(purpleProgress);
            progressView4.setPurpleProgress(purpleProgress);
            progressView5.setPurpleProgress(purpleProgress);
        });
    }
}
