/*
 * A manual test screen for two kinds of progress bar: five CptProgressView and five PkProgressView
 * instances, capped at 1, 5, 10, 15 and 20. Three buttons each raise their own counter by one per
 * tap and push the new value into the views. The self counter reaches all ten views. The red
 * counter reaches the Cpt views through setRedProgress and the Pk views through setOtherProgress.
 * The purple counter reaches only the Cpt views. Nothing resets or clamps the counters, so
 * repeated taps send values beyond a view's maximum, and each view decides how to draw that.
 */
package com.xh.abrustu.chinese.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.view.CptProgressView;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity extends BaseBrushActivity {

    /**
     * Unlike every other binding here, this id comes from the common resource class rather than
     * the math one, so the layout must contain both sets of ids.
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

    /**
     * These start at 0 as int field defaults and only ever grow by one per tap. Each is shared by
     * every view of its colour and lives as long as the activity.
     */
    int selfProgress;
    int redProgress;
    int purpleProgress;
    @Override
    protected int getLayoutId() {
        // This layout must hold all fourteen bound ids, because a missing id makes binding fail
        // before initView can use the fields.
        return com.xh.abrustu.math.R.layout.activity_test_progress;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(3265);
        // The setMaxProgress calls below dereference the bound fields, so binding must already
        // have happened when initView runs.
        super.initView();
        setTitle("测试赛事做题进度");
        // Views are paired by maximum: progressView1 with progressView11, progressView2 with
        // progressView22, and so on. After five self taps, progressView2 and progressView22 stand
        // at 5 of 5, while progressView5 and progressView55 stand at 5 of 20.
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
        AppMethodBeat.o(3265);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(3266);
        super.initListener();

        // The back arrow closes the screen; the click is still reported to the analytics helper
        // after finish().
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(3271);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3271);
        });

        selfProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3270);
            // The counter is incremented before it is pushed, so the first tap sends 1, not 0.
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
            AppMethodBeat.o(3270);
        });

        redProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3269);
            // PkProgressView has no red setter here, so the red count drives its other-side
            // progress instead.
            redProgress++;
            progressView1.setRedProgress(redProgress);
            progressView11.setOtherProgress(redProgress);

            progressView22.setOtherProgress(redProgress);
            progressView2.setRedProgress(redProgress);

            progressView33.setOtherProgress(redProgress);
            progressView3.setRedProgress(redProgress);

            progressView44.setOtherProgress(redProgress);
            progressView4.setRedProgress(redProgress);

            progressView55.setOtherProgress(redProgress);
            progressView5.setRedProgress(redProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3269);
        });

        purpleProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3267);
            // Only the Cpt views receive purple; the Pk views never see this counter.
            purpleProgress++;
            progressView1.setPurpleProgress(purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);
            progressView3.setPurpleProgress(purpleProgress);
            progressView4.setPurpleProgress(purpleProgress);
            progressView5.setPurpleProgress(purpleProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3267);
        });
        AppMethodBeat.o(3266);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hands the activity and its focus flag to Matrix's tracer after the framework has
        // processed the change.
        AppMethodBeat.at(this, hasFocus);
    }
}
