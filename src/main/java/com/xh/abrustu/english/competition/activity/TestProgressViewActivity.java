/*
 * Test screen that feeds three click counters into ten progress views so their drawing can be
 * compared side by side. initView gives five CptProgressView and five PkProgressView fields the
 * maxima 1, 5, 10, 15 and 20, so each CptProgressView has a PkProgressView partner with the same
 * maximum. The self button sends its counter to all ten views. The red button sends its counter to
 * each CptProgressView as red progress and to each PkProgressView as other progress, and the
 * purple button reaches only the five CptProgressView fields.
 */
package com.xh.abrustu.english.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.competition.view.CptProgressView;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity extends BaseBrushActivity {


    /**
     * Resolved from com.xh.common.R, while every other bound view here uses ids from
     * com.xh.abrustu.math.R.
     */
    @BindView(R.id.leftImage)
    ImageView leftImage;
    /**
     * Five CptProgressView fields, numbered 1 to 5, each receive a different maximum in initView.
     */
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

    /**
     * PkProgressView fields whose doubled digit matches a CptProgressView, e.g. progressView33
     * pairs with progressView3 at maximum 10.
     */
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
        AppMethodBeat.i(3287);
        super.initView();

        setTitle("测试赛事做题进度");
        // One click adds 1, so the view with maximum 1 reaches its maximum after the first click
        // and the one with maximum 20 after twenty clicks.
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
        AppMethodBeat.o(3287);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(3289);
        super.initListener();

        // The back image closes the screen, and the analytics click tracking still runs after
        // finish() in the same handler.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(3293);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3293);
        });

        selfProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3292);
            // Incremented before use, so the first click sends 1. No upper bound is checked here,
            // so later clicks can send values above a view's maximum.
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
            AppMethodBeat.o(3292);
        });

        redProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3291);
            // The same counter feeds two different setters: red progress on the CptProgressView
            // side and other progress on the PkProgressView side.
            redProgress++;
            progressView1.setRedProgress(redProgress);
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
            AppMethodBeat.o(3291);
        });

        purpleProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3290);
            // PkProgressView gets no purple call here, so only the five CptProgressView fields
            // show this counter.
            purpleProgress++;
            progressView1.setPurpleProgress(purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);
            progressView3.setPurpleProgress(purpleProgress);
            progressView4.setPurpleProgress(purpleProgress);
            progressView5.setPurpleProgress(purpleProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3290);
        });
        AppMethodBeat.o(3289);
    }


    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_test_progress_english;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards each focus change to the Matrix tracer after the platform handling.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Counters start at 0 and are shared by the three click handlers. As instance fields they
     * start over whenever a new activity instance is created.
     */
    int selfProgress;
    int redProgress;
    int purpleProgress;
}
