/*
 * Test screen that drives ten progress bars from three buttons so their drawing can be checked by
 * hand. initView gives the five CptProgressView bars and the five PkProgressView bars the same
 * maximums, 1, 5, 10, 15 and 20, paired by position (1 with 11, 2 with 22 and so on). Each button
 * click bumps one counter field and pushes the new value to a set of bars: self and red reach all
 * ten, purple only the five CptProgressView bars. The back image closes the screen.
 */
package com.xh.abrustu.englishword.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.competition.view.CptProgressView;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity extends BaseBrushActivity {

    /**
     * Filled in by TestProgressViewActivity_ViewBinding, which throws if any of these ids is
     * missing from the layout or has another view type.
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
     * Layout that must contain every id bound above.
     */
    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_test_progress_englishword;
    }

    @Override
    public void initView() {
        // Trace enter marker; the matching o call with the same number runs at the end, so any
        // early return added here must call o first.
        AppMethodBeat.i(3284);
        super.initView();

        setTitle("测试赛事做题进度");

        // Maximums grow 1, 5, 10, 15, 20 so one counter shows different fill fractions at once:
        // after three clicks the bars get 3 of 5, 3 of 10 and so on, while the max-1 bar has
        // already been given a value above its maximum.
        progressView1.setMaxProgress(1);
        progressView2.setMaxProgress(5);
        progressView3.setMaxProgress(10);
        progressView4.setMaxProgress(15);
        progressView5.setMaxProgress(20);

        // Same maximums as the CptProgressView row, so each pair shares one limit and the two
        // kinds of bar can be compared.
        progressView11.setMaxProgress(1);
        progressView22.setMaxProgress(5);
        progressView33.setMaxProgress(10);
        progressView44.setMaxProgress(15);
        progressView55.setMaxProgress(20);
        AppMethodBeat.o(3284);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(3286);
        super.initListener();

        // The back image only closes the activity; the click is then reported to the analytics
        // helper.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(3293);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3293);
        });

        selfProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3292);
            // Incremented before use, so the first click sends 1 since the field starts at 0;
            // there is no upper bound here, so bars keep receiving values past their maximum.
            selfProgress ++;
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
            // The red counter goes to CptProgressView through setRedProgress and to PkProgressView
            // through setOtherProgress, with the same value for every bar.
            redProgress ++;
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
            AppMethodBeat.o(3291);
        });

        purpleProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3290);
            // Purple reaches only the five CptProgressView bars; no PkProgressView is given this
            // counter.
            purpleProgress ++;
            progressView1.setPurpleProgress(purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);
            progressView3.setPurpleProgress(purpleProgress);
            progressView4.setPurpleProgress(purpleProgress);
            progressView5.setPurpleProgress(purpleProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3290);
        });

        AppMethodBeat.o(3286);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hands the focus change, with this activity, to the Matrix tracer after the normal
        // handling.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Click counters read by the listeners above; they start at 0 and are only incremented, one
     * step per click of the matching button.
     */
    int selfProgress;
    int redProgress;
    int purpleProgress;
}
