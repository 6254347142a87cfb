/*
 * Links the activity's annotated view fields to views found in a source view. Clicks on the back
 * button, range row and weak-spot entry go to the activity's onClick through debouncing listeners.
 * Those three views are also kept in fields so unbind can detach their listeners. unbind clears
 * every field set here and can run once, since a second call throws.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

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
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private MyStudyInfoActivity target;

    /**
     * The views that got click listeners, kept so unbind can remove them.
     */
    private View view7f0a035d;
    private View view7f0a045d;
    private View view7f0a0a59;

    /**
     * Uses the window's decor view as the source, so the content view must already be set or the
     * required lookups fail.
     */
    public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5842);
        AppMethodBeat.o(5842);
    }

    public MyStudyInfoActivity_ViewBinding(final MyStudyInfoActivity target, View source) {
        AppMethodBeat.i(5845);
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
        target.mStudyAbilityChart = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class);
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view7f0a035d = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5829);
                target.onClick(p0);
                AppMethodBeat.o(5829);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange' and method 'onClick'");
        target.mLayoutRange = Utils.castView(view, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class);
        view7f0a045d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5834);
                target.onClick(p0);
                AppMethodBeat.o(5834);
            }
        });
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'");
        target.mTvWeakSpotTraining = Utils.castView(view, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class);
        view7f0a0a59 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5839);
                target.onClick(p0);
                AppMethodBeat.o(5839);
            }
        });
        // These views are only looked up; they get no listeners.
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        target.mIvSelectTriangle = Utils.findRequiredViewAsType(source, R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class);
        target.mIvEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class);
        target.mTvCheckDetailStudyInfo = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
        AppMethodBeat.o(5845);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5848);
        MyStudyInfoActivity target = this.target;
        // A second unbind fails fast instead of nulling fields twice.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5848);
            throw e;
        }
        // Cleared before the fields, so any later call hits the guard above.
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

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        view7f0a035d.setOnClickListener(null);
        view7f0a035d = null;
        view7f0a045d.setOnClickListener(null);
        view7f0a045d = null;
        view7f0a0a59.setOnClickListener(null);
        view7f0a0a59 = null;
        AppMethodBeat.o(5848);
    }
}
