/*
 * A test screen that drives two kinds of progress bar side by side: five CptProgressView and five
 * PkProgressView, paired by maximum (1, 5, 10, 15, 20). Three buttons each bump their own counter
 * and push it to the bars, so one screen shows how the same value looks against different
 * maximums. The self counter goes to all ten bars. The red counter goes to the Cpt bars as red
 * progress and to the Pk bars as other progress. The purple counter reaches only the Cpt bars.
 */
package com.xh.abrustu.biology.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.competition.view.CptProgressView;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity extends BaseBrushActivity {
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
    @BindView(R.id.leftImage)
    ImageView leftImage;

    @BindView(com.xh.abrustu.math.R.id.selfProgressBtn)
    Button selfProgressBtn;
    @BindView(com.xh.abrustu.math.R.id.redProgressBtn)
    Button redProgressBtn;
    @BindView(com.xh.abrustu.math.R.id.purpleProgressBtn)
    Button purpleProgressBtn;

    /**
     * Tap counters shared by the button handlers below. They start at 0, so the first tap sends 1,
     * and they are never reset or capped here, so they keep climbing past every maximum.
     */
    int selfProgress;
    int redProgress;
    int purpleProgress;

    @Override
    public void initView() {
        AppMethodBeat.i(3285);
        super.initView();
        setTitle("测试赛事做题进度");

        // Each Cpt bar and the Pk bar with the matching suffix share a maximum, so after three
        // taps the pairs receive 3 against maximums of 1, 5, 10, 15 and 20.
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
        AppMethodBeat.o(3285);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(3286);
        super.initListener();
        // The back arrow closes the screen, and the Sensors Data click report runs after finish().
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(3291);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3291);
        });

        selfProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3289);
            // The counter is incremented before pushing, so the bars receive the new count; the
            // same value goes to each Cpt and Pk pair.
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
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3289);
        });

        redProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3288);
            redProgress++;
            progressView1.setRedProgress(redProgress);
            // The Pk bars receive the red count as their other-progress value.
            progressView11.setOtherProgress(redProgress);

            progressView2.setRedProgress(redProgress);
            progressView22.setOtherProgress(redProgress);

            progressView3.setRedProgress(redProgress);
            progressView33.setOtherProgress(redProgress);

            progressView4.setRedProgress(redProgress);
            progressView44.setOtherProgress(redProgress);

            progressView5.setRedProgress(redProgress);
            progressView55.setOtherProgress(redProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3288);
        });

        purpleProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3287);
            // Purple is sent only to the five Cpt bars; the Pk bars are left unchanged.
            purpleProgress++;
            progressView1.setPurpleProgress(purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);
            progressView3.setPurpleProgress(purpleProgress);
            progressView4.setPurpleProgress(purpleProgress);
            progressView5.setPurpleProgress(purpleProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3287);
        });
        AppMethodBeat.o(3286);
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_test_progress_biology;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forwards window focus changes to the Matrix tracer after the platform handling.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
