/*
 * A test screen that drives ten progress bars from three counter buttons. initView gives five
 * CptProgressView and five PkProgressView bars the maximums 1, 5, 10, 15 and 20, one of each kind
 * per maximum. Each button adds one to its own counter field and pushes the new total to a set of
 * bars: self reaches all ten, red reaches all ten through differently named setters, and purple
 * reaches only the five CptProgressView bars. The counters live for the activity's lifetime and
 * are never reset or capped.
 */
package com.xh.abrustu.chemistry.competition.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.competition.view.CptProgressView;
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
     * Running totals kept as fields so each click builds on the last; all start at zero, so the
     * first press sends 1.
     */
    int selfProgress = 0;
    int redProgress = 0;
    int purpleProgress = 0;

    @Override
    public void initView() {
        AppMethodBeat.i(3284);
        super.initView();
        setTitle("测试赛事做题进度");
        // Bars are set up in pairs, progressViewN and progressViewNN, sharing a maximum, so both
        // kinds can be compared at the same fill level.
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
        AppMethodBeat.o(3284);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(3286);
        super.initListener();
        // The left image acts as a back control that closes the screen.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(3293);
            finish();
            // finish() only schedules the close, so the click is still reported to the analytics
            // helper after it.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3293);
        });
        selfProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3292);
            // The total is not clamped here: after six presses the bar whose maximum is 5 receives
            // 6, and how it shows that is left to the view.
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
            redProgress++;
            progressView1.setRedProgress(redProgress);
            // PkProgressView has no red setter in this code; the red total goes to its
            // setOtherProgress, while CptProgressView gets setRedProgress.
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
        // Purple has no counterpart on PkProgressView, so only progressView1 to progressView5 are
        // updated.
        purpleProgressBtn.setOnClickListener(v -> {
            AppMethodBeat.i(3289);
            purpleProgress++;
            progressView1.setPurpleProgress(purpleProgress);
            progressView2.setPurpleProgress(purpleProgress);

            progressView3.setPurpleProgress(purpleProgress);

            progressView4.setPurpleProgress(purpleProgress);

            progressView5.setPurpleProgress(purpleProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(3289);
        });
        AppMethodBeat.o(3286);
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from the math module's resources, as do most view ids bound to the
        // fields above.
        return com.xh.abrustu.math.R.layout.activity_test_progress_chemistry;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change on to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
