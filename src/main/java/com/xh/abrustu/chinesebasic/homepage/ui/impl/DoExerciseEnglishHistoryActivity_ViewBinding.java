/*
 * Connects the history activity's six view fields to views in its layout, and routes clicks on the
 * back button and the subject row to onViewClicked. The one-argument constructor searches the
 * window's decor view, and every lookup throws if its id is missing or the view has another type.
 * The two clickable views are kept in their own fields so that unbind can remove their listeners
 * after it has nulled the activity's fields.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class DoExerciseEnglishHistoryActivity_ViewBinding implements Unbinder {
    private DoExerciseEnglishHistoryActivity target;

    private View ivBackView;
    private View layoutSubjectView;

    public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // findRequiredView and castView are split here so the same view can both fill the field
        // and receive the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.xh.brush.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        // view is reused for the second clickable view, and its first value was already saved in
        // ivBackView.
        view = Utils.findRequiredView(source, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
        target.mLayoutSubject = Utils.castView(view, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
        layoutSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DoExerciseEnglishHistoryActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvSubjectFilter = null;
        target.mLayoutSubject = null;

        // Listeners are removed from the saved views so the views no longer call into the released
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutSubjectView.setOnClickListener(null);
        layoutSubjectView = null;
    }
}
