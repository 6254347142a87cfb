/*
 * Binds DoExerciseEnglishHistoryActivity's views by id into its fields and sends clicks on the
 * back icon and subject bar to onViewClicked. The click listeners are ButterKnife
 * DebouncingOnClickListener instances, which suppress rapid repeat clicks. The two clicked views
 * are kept in fields so that unbind can detach their listeners. unbind clears the target first, so
 * a second call throws IllegalStateException.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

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

    private View ivBackView;
    private View layoutSubjectView;

    public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target) {
        // The decor view spans the whole window, so every bound id is searched for in the full
        // activity layout.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5054);
        AppMethodBeat.o(5054);
    }

    public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target, View source) {
        AppMethodBeat.i(5055);
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        // The view is found untyped first and then cast, because it serves as both a field and a
        // click target, and the untyped reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(5031);
                // The listener captures target, so it holds a reference to the activity until
                // unbind detaches it.
                target.onViewClicked(clickedView);
                AppMethodBeat.o(5031);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.xh.brush.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
        // This id comes from the common module's R, the same id that onViewClicked switches on.
        view = Utils.findRequiredView(source, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
        target.mLayoutSubject = Utils.castView(view, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
        layoutSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(5043);
                target.onViewClicked(clickedView);
                AppMethodBeat.o(5043);
            }
        });
        AppMethodBeat.o(5055);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5056);
        DoExerciseEnglishHistoryActivity target = this.target;
        // A null target means unbind already ran; the trace exit is recorded before the throw so
        // it pairs with the entry.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5056);
            throw e;
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvSubjectFilter = null;
        target.mLayoutSubject = null;

        // Removing the listeners drops the views' references to the anonymous listeners that
        // capture the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutSubjectView.setOnClickListener(null);
        layoutSubjectView = null;
        AppMethodBeat.o(5056);
    }
}
