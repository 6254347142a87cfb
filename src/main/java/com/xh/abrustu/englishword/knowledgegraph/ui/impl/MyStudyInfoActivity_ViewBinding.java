/*
 * Connects the activity's views. The constructors look up each view by id under a root view, which
 * defaults to the window's decor view, cast it and store it in the matching field. They also
 * attach debouncing click listeners to the back arrow, range layout and training button, which
 * forward to the activity's onClick. unbind reverses this by nulling every field and removing the
 * three listeners, and it may succeed only once. Each method body is wrapped in an
 * AppMethodBeat.i/o pair with a matching id for method tracing.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.R;
import com.xh.common.widget.radarview.RadarView;

public class MyStudyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings have already been cleared.
     */
    private MyStudyInfoActivity target;

    /**
     * Kept so that unbind can still remove these click listeners after the activity's fields have
     * been nulled.
     */
    private View ivBackView;
    private View layoutRangeView;
    private View weakSpotTrainingView;

    public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
        // Java requires this(...) to run first, so this constructor's own trace pair only begins
        // after the delegated binding has finished.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5907);
        AppMethodBeat.o(5907);
    }

    public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target, View source) {
        AppMethodBeat.i(5908);
        this.target = target;

        View view;
        // The findRequired helpers fail when an id is missing or has a different view type, and
        // they name the quoted field in the error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
        target.mStudyAbilityChart = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class);
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // A DebouncingOnClickListener ignores a click that arrives before it has reset from the
        // previous one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(5895);
                target.onClick(clicked);
                AppMethodBeat.o(5895);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange' and method 'onClick'");
        target.mLayoutRange = Utils.castView(view, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class);
        layoutRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(5905);
                target.onClick(clicked);
                AppMethodBeat.o(5905);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'");
        target.mTvWeakSpotTraining = Utils.castView(view, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class);
        weakSpotTrainingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(5906);
                target.onClick(clicked);
                AppMethodBeat.o(5906);
            }
        });
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        target.mIvSelectTriangle = Utils.findRequiredViewAsType(source, R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class);
        target.mIvEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class);
        target.mTvCheckDetailStudyInfo = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
        AppMethodBeat.o(5908);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5909);
        MyStudyInfoActivity target = this.target;
        if (target == null) {
            // The trace pair is closed before throwing, so the i/o calls stay matched even on this
            // failure path.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5909);
            throw illegalStateException;
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvSubTitle = null;
        target.mStudyAbilityChart = null;
        target.mIvBack = null;
        target.mLayoutRange = null;
        target.mTvWeakSpotTraining = null;
        target.mTvSubjectFilter = null;
        target.mIvSelectTriangle = null;
        target.mIvEmptyData = null;
        target.mTvCheckDetailStudyInfo = null;

        // Listeners are removed through the view references kept separately, because the
        // activity's fields have already been nulled above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutRangeView.setOnClickListener(null);
        layoutRangeView = null;
        weakSpotTrainingView.setOnClickListener(null);
        weakSpotTrainingView = null;
        AppMethodBeat.o(5909);
    }
}
