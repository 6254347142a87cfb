/*
 * Wires the activity's annotated fields to views found by id in a source view. It routes clicks on
 * the back icon, the range bar and the weak-spot training text to the activity's onClick through
 * debouncing listeners. Those three clickable views are kept in fields so unbind can detach their
 * listeners. unbind also nulls every bound field and may only run once. Each method body is
 * bracketed by AppMethodBeat.i and AppMethodBeat.o calls sharing one number.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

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
    private MyStudyInfoActivity target;

    private View view7f0a035d;
    private View view7f0a045d;
    private View view7f0a0a59;

    public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
        // The activity's decor view is used as the root, so every id is looked up in the whole
        // window.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5891);
        AppMethodBeat.o(5891);
    }

    public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target, View source) {
        AppMethodBeat.i(5894);
        this.target = target;

        View view;
        // A required view whose id is missing, or whose type does not match, fails with an
        // exception naming the field from the description string.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
        target.mStudyAbilityChart = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // The raw view is stored so unbind can remove the click listener attached just below.
        view7f0a035d = view;
        // The debouncing listener drops rapid repeat taps before calling the activity's onClick,
        // which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(5877);
                target.onClick(v);
                AppMethodBeat.o(5877);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_range, "field 'mLayoutRange' and method 'onClick'");
        target.mLayoutRange = Utils.castView(view, R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class);
        view7f0a045d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(5878);
                target.onClick(v);
                AppMethodBeat.o(5878);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'");
        target.mTvWeakSpotTraining = Utils.castView(view, R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class);
        view7f0a0a59 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(5888);
                target.onClick(v);
                AppMethodBeat.o(5888);
            }
        });
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        target.mIvSelectTriangle = Utils.findRequiredViewAsType(source, R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class);
        target.mIvEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class);
        target.mTvCheckDetailStudyInfo = Utils.findRequiredViewAsType(source, R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
        AppMethodBeat.o(5894);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5897);
        MyStudyInfoActivity target = this.target;
        // A second unbind finds target already null and throws; the trace exit call comes first so
        // the AppMethodBeat pair stays balanced.
        if (target == null) {
            IllegalStateException toThrow = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5897);
            throw toThrow;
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

        // Clearing each listener drops the reference the listener's closure holds to the activity.
        view7f0a035d.setOnClickListener(null);
        view7f0a035d = null;
        view7f0a045d.setOnClickListener(null);
        view7f0a045d = null;
        view7f0a0a59.setOnClickListener(null);
        view7f0a0a59 = null;
        AppMethodBeat.o(5897);
    }
}
