/*
 * Connects DoExerciseEnglishHistoryActivity's six view fields to views in its layout, and routes
 * clicks on the back button and the subject row to its onViewClicked. The one-argument constructor
 * searches the window's decor view, and the two-argument one looks up each id under source,
 * throwing if a view is missing or of the wrong type. Both click listeners are debouncing
 * listeners, which filter out rapid repeat clicks. The clickable views are kept in fields of their
 * own so that unbind can detach their listeners after nulling the activity's fields. unbind may
 * run only once.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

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

    /**
     * These are kept so unbind can still reach the views after the target's own fields have been
     * set to null.
     */
    private View ivBackView;
    private View layoutSubjectView;

    public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5047);
        AppMethodBeat.o(5047);
    }

    public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target, View source) {
        AppMethodBeat.i(5050);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        // A clickable view is found first and then cast to its field type, so the same view serves
        // both as the field and as the click source; the message names both for the error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(5033);
                // The clicked view is passed on so that onViewClicked can tell the two sources
                // apart by id.
                target.onViewClicked(p0);
                AppMethodBeat.o(5033);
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
                AppMethodBeat.i(5040);
                target.onViewClicked(p0);
                AppMethodBeat.o(5040);
            }
        });
        AppMethodBeat.o(5050);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5052);
        DoExerciseEnglishHistoryActivity target = this.target;
        // A second unbind throws, and the trace exit is recorded before the throw so that entry
        // and exit stay paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5052);
            throw illegalStateException;
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvSubjectFilter = null;
        target.mLayoutSubject = null;

        // Each anonymous listener captures target, so detaching them stops the views from keeping
        // the activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutSubjectView.setOnClickListener(null);
        layoutSubjectView = null;
        AppMethodBeat.o(5052);
    }
}
