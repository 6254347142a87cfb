/*
 * Binds the four view fields of CptExerciseActivity by id and clears them again on unbind. The
 * one-argument constructor looks the views up in the activity's decor view, and
 * findRequiredViewAsType fails when a view is missing or has another type. unbind nulls the fields
 * and throws on a second call. AppMethodBeat i and o calls mark the entry and exit of each method
 * for tracing.
 */
package com.xh.abrustu.chinese.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.chinese.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.chinese.competition.view.CptQuestionView;
import com.xh.abrustu.chinese.competition.view.CptTitleView;
import com.xh.abrustu.math.R;

public class CptExerciseActivity_ViewBinding implements Unbinder {
    private CptExerciseActivity target;

    public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
        // This uses the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3319);
        AppMethodBeat.o(3319);
    }

    public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
        AppMethodBeat.i(3320);
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CptTitleView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CptHeaderViewStyle2.class);
        target.headerView1 = Utils.findRequiredViewAsType(source, R.id.headerView1, "field 'headerView1'", CptHeaderViewStyle1.class);
        target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", CptQuestionView.class);
        AppMethodBeat.o(3320);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3321);
        CptExerciseActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit mark is recorded before the throw, so entry and exit stay paired.
            AppMethodBeat.o(3321);
            throw e;
        }
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.titleView = null;
        target.headerView = null;
        target.headerView1 = null;
        target.questionView = null;
        AppMethodBeat.o(3321);
    }
}
