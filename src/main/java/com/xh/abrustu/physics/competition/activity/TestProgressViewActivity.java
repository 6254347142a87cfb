/*
 * A test screen that drives five CptProgressView and five PkProgressView widgets from three
 * buttons, so their drawing can be checked at several maximum values. Each button pre-increments
 * its own counter field and pushes the new value into a group of views. The self counter goes to
 * all ten views. The red counter goes to the CptProgressView red track and the PkProgressView
 * other track. The purple counter goes only to the five CptProgressViews. All widgets are injected
 * fields, so they must be bound before initView or initListener run; otherwise these calls throw
 * NullPointerException.
 */
package com.xh.abrustu.physics.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.competition.view.CptProgressView;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity extends BaseBrushActivity {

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
     * The three counters start at 0 and are only raised by the button listeners. They are never
     * clamped to a view's maximum: after three self clicks, progressView1 (max 1) is handed 3.
     */
    int selfProgress;
    int redProgress;
    int purpleProgress;


    @Override
    public void initView() {
        // Every AppMethodBeat.i call in this class is paired with an AppMethodBeat.o carrying the
        // same number, and the o call sits before each exit from the method.
        AppMethodBeat.i(3282);
        super.initView();
        setTitle("测试赛事做题进度");
        // The maximums step 1, 5, 10, 15 and 20, and each CptProgressView shares its maximum with
        // the PkProgressView of the doubled-digit name. A single click therefore shows the same
        // value against five different scales.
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
        AppMethodBeat.o(3282);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(3285);
        super.initListener();
        // The back image closes the screen, and the click is reported to the analytics helper
        // after finish() is called.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(3293);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3293);
        });
        selfProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3292);
            // The increment happens once, on the first call, so all ten views receive the same new
            // value. For example, the second click sends 2 everywhere.
            progressView1.setSelfProgress(++selfProgress);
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
            AppMethodBeat.o(3292);
        });
        redProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3291);
            // PkProgressView has no red setter here, so the red counter feeds its setOtherProgress
            // instead. Each Cpt and Pk pair still gets the same number.
            progressView1.setRedProgress(++redProgress);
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
            AppMethodBeat.o(3291);
        });
        purpleProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3287);
            // Purple is only pushed to the CptProgressViews, because the PkProgressViews are
            // driven with only two tracks in this screen.
            progressView1.setPurpleProgress(++purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);
            progressView3.setPurpleProgress(purpleProgress);
            progressView4.setPurpleProgress(purpleProgress);
            progressView5.setPurpleProgress(purpleProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3287);
        });
        AppMethodBeat.o(3285);
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from com.xh.abrustu.math.R, the same resource class that most of the
        // bound ids use.
        return com.xh.abrustu.math.R.layout.activity_test_progress_physics;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are forwarded to AppMethodBeat.at after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

}
