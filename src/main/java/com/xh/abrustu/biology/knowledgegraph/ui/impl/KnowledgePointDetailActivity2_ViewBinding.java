/*
 * Connects the activity's view fields to the views in its layout and clears them again, in
 * ButterKnife's binding form. The one-argument constructor searches the window's decor view. The
 * two-argument one first runs the base binding, then looks up each view by id and fails if a view
 * is missing or has the wrong type.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity_ViewBinding;
import com.xh.abrutchrank.R;
import com.xh.common.widget.MyWebView;

public class KnowledgePointDetailActivity2_ViewBinding extends BaseDraftBookActivity_ViewBinding {
    private KnowledgePointDetailActivity2 target;

    public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target, View source) {
        super(target, source);

        this.target = target;

        // The webView id comes from the imported com.xh.abrutchrank.R and the others from
        // com.xh.abrustu.math.R, matching the ids in the activity's @BindView annotations.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
        target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
        target.mBtnDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
        target.mLLDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
        target.mDoExerciseLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
        target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    }

    @Override
    public void unbind() {
        KnowledgePointDetailActivity2 target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.emptyView = null;
        target.mBtnDoExercise = null;
        target.mLLDoExercise = null;
        target.mDoExerciseLine = null;
        target.errorText = null;

        // Base-class fields are released after this class's own.
        super.unbind();
    }
}
