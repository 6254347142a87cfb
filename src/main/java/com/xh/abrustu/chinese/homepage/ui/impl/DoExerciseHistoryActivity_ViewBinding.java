/*
 * Binds the exercise-history activity's layout views into its fields and sends clicks on the back
 * icon and the subject layout to the activity's onViewClicked. The constructor looks up each view
 * by id under a root view, and each lookup throws IllegalStateException if the id is absent or the
 * view has the wrong type. The two clickable views are also kept here, so unbind can detach their
 * listeners after it has nulled the target's fields. Once unbind has run, calling it again throws
 * IllegalStateException.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class DoExerciseHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, and that null is the flag that the bindings are
     * already cleared.
     */
    private DoExerciseHistoryActivity target;

    /**
     * Held only so unbind can still reach this view after target.mIvBack has been nulled.
     */
    private android.view.View ivBackView;
    private android.view.View layoutSubjectView;

    /**
     * Uses the window's decor view as the root, so the lookup covers the whole window; the content
     * view must already be set or the required lookups throw.
     */
    public DoExerciseHistoryActivity_ViewBinding(DoExerciseHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
        // The trace markers come after the delegated call because Java requires this(...) to be
        // the first statement.
        AppMethodBeat.i(5089);
        AppMethodBeat.o(5089);
    }

    public DoExerciseHistoryActivity_ViewBinding(final DoExerciseHistoryActivity target, View source) {
        AppMethodBeat.i(5090);
        this.target = target;

        // Ids come from several modules' R classes; the quoted description only feeds the
        // exception message that names the missing field.
        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mTxtHeadAchieveScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.txt_head_achieve_score, "field 'mTxtHeadAchieveScore'", TextView.class);
        target.mTxtHeadQuestionCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.txt_head_question_count, "field 'mTxtHeadQuestionCount'", TextView.class);
        View view;
        // The lookup and the cast are separate steps, so the same view can be stored in the field
        // and also given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5062);
                // Both clickable views call the same onViewClicked, so the activity must tell them
                // apart by the view it is passed.
                target.onViewClicked(p0);
                AppMethodBeat.o(5062);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.xh.brush.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        view = Utils.findRequiredView(source, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
        target.mLayoutSubject = Utils.castView(view, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
        layoutSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5066);
                target.onViewClicked(p0);
                AppMethodBeat.o(5066);
            }
        });
        target.mStubEmptyView = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmptyView'", ViewStub.class);
        target.mTvDateFilter = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_date_filter, "field 'mTvDateFilter'", TextView.class);
        // Bound as a plain View, so no type check is made.
        target.viewStrength = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.view_strength, "field 'viewStrength'");
        AppMethodBeat.o(5090);
    }

    @Override
    public void unbind() {
        DoExerciseHistoryActivity target = this.target;
        AppMethodBeat.i(5091);
        if (target == null) {
            // The exit marker is recorded before the throw, which keeps the trace's enter and exit
            // calls paired.
            IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5091);
            throw ise;
        }
        // Target is cleared first, so any later unbind fails fast.
        this.target = null;
        target.mLayoutHeadView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTxtHeadAchieveScore = null;
        target.mTxtHeadQuestionCount = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvSubjectFilter = null;
        target.mLayoutSubject = null;
        target.mStubEmptyView = null;
        target.mTvDateFilter = null;
        target.viewStrength = null;
        // Listeners are removed through the held views because the target's fields were nulled
        // above; this also drops the anonymous listeners that capture target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutSubjectView.setOnClickListener(null);
        layoutSubjectView = null;
        AppMethodBeat.o(5091);
    }
}
