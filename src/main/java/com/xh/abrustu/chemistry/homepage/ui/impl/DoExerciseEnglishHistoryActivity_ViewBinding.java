/*
 * Links DoExerciseEnglishHistoryActivity's view fields to its layout and routes taps on the back
 * button and the subject bar to onViewClicked. The two clicked views are kept so that unbind can
 * drop their listeners along with the fields, and unbind may run only once. mEmptyView and
 * mStubEmptyView are not bound here, because showEmptyView looks them up when first needed.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl;

import android.view.View;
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

public class DoExerciseEnglishHistoryActivity_ViewBinding implements Unbinder {

    private DoExerciseEnglishHistoryActivity target;
    private View backClickView;
    private View subjectClickView;

    public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target) {
        // When no root is given, the whole window's decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5025);
        AppMethodBeat.o(5025);
    }

    public DoExerciseEnglishHistoryActivity_ViewBinding(final DoExerciseEnglishHistoryActivity target, View source) {
        AppMethodBeat.i(5029);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // The back view is looked up once, then cast for the field and given the click listener,
        // so the field and the listener refer to the same view. A missing view or a wrong type
        // fails here rather than later.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(backView, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backClickView = backView;
        // The debouncing listener drops a repeat tap that arrives before the first has been
        // handled, so a double tap does not run onViewClicked twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(5018);
                target.onViewClicked(clicked);
                AppMethodBeat.o(5018);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.xh.brush.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        View subjectView = Utils.findRequiredView(source, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
        target.mLayoutSubject = Utils.castView(subjectView, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
        subjectClickView = subjectView;
        subjectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(5019);
                target.onViewClicked(clicked);
                AppMethodBeat.o(5019);
            }
        });
        AppMethodBeat.o(5029);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5031);
        DoExerciseEnglishHistoryActivity target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing, matching the entry above.
            AppMethodBeat.o(5031);
            throw exception;
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvSubjectFilter = null;
        target.mLayoutSubject = null;

        // Listeners are removed before the saved views are dropped; each listener captures target,
        // so the views no longer hold a path back to the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        subjectClickView.setOnClickListener(null);
        subjectClickView = null;
        AppMethodBeat.o(5031);
    }
}
