/*
 * Wires MyStudyInfoActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it in the activity; the back, range and weak-spot views also get
 * debounced listeners that forward to the activity's onClick. Those three views are kept here so
 * unbind can remove their listeners. Each method is wrapped in AppMethodBeat i/o trace calls with
 * matching ids.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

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
     * Cleared on unbind; a second unbind finds it null and throws.
     */
    private MyStudyInfoActivity target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    private View mIvBackView;
    private View mLayoutRangeView;
    private View mTvWeakSpotTrainingView;

    public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
        com.tencent.matrix.trace.core.AppMethodBeat.i(5894);
        com.tencent.matrix.trace.core.AppMethodBeat.o(5894);
    }

    public MyStudyInfoActivity_ViewBinding(final MyStudyInfoActivity target, View source) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(5897);
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
        target.mStudyAbilityChart = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class);
        // The message names both the field and onClick because this view feeds the field and the
        // click handler.
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack'", ImageView.class);
        mIvBackView = view;
        // DebouncingOnClickListener drops repeated taps arriving together, so a double tap runs
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5887);
                target.onClick(p0);
                AppMethodBeat.o(5887);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange' and method 'onClick'");
        target.mLayoutRange = Utils.castView(view, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class);
        mLayoutRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5888);
                target.onClick(p0);
                AppMethodBeat.o(5888);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'");
        target.mTvWeakSpotTraining = Utils.castView(view, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class);
        mTvWeakSpotTrainingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5892);
                target.onClick(p0);
                AppMethodBeat.o(5892);
            }
        });
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        target.mIvSelectTriangle = Utils.findRequiredViewAsType(source, R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class);
        target.mIvEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class);
        target.mTvCheckDetailStudyInfo = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
        com.tencent.matrix.trace.core.AppMethodBeat.o(5897);
    }

    @Override
    public void unbind() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(5899);
        MyStudyInfoActivity target = this.target;
        if (target == null) {
            // The exit trace call runs before throwing so every traced entry still has a matching
            // exit.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            com.tencent.matrix.trace.core.AppMethodBeat.o(5899);
            throw exception;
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

        // Listeners are removed so the views no longer reference the activity through the
        // forwarding listeners.
        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mLayoutRangeView.setOnClickListener(null);
        mLayoutRangeView = null;
        mTvWeakSpotTrainingView.setOnClickListener(null);
        mTvWeakSpotTrainingView = null;
        com.tencent.matrix.trace.core.AppMethodBeat.o(5899);
    }
}
