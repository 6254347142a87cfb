/*
 * Fills the activity's view fields from a root view and clears them again on unbind, Butter Knife
 * style. The base class binding runs first in the constructor and last in unbind, and the target
 * reference doubles as a marker of whether the bindings are still live.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity_ViewBinding;
import com.xh.abrutchrank.R;
import com.xh.common.widget.MyWebView;

public class KnowledgePointDetailActivity2_ViewBinding extends BaseDraftBookActivity_ViewBinding {
    private KnowledgePointDetailActivity2 target;

    /**
     * With no root given, the window's decor view is used, so every id is searched across the
     * whole activity layout.
     */
    public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5897);
        AppMethodBeat.o(5897);
    }

    public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target, View source) {
        super(target, source);
        AppMethodBeat.i(5900);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the quoted field name appears in that error. The web view id is resolved through a
        // different R class than the remaining ids.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
        target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
        target.mBtnDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
        target.mLLDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
        target.mDoExerciseLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
        target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
        AppMethodBeat.o(5900);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5902);
        KnowledgePointDetailActivity2 target = this.target;
        // A second unbind finds target already null and throws. AppMethodBeat.o runs before the
        // throw so the trace enter and exit stay paired.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5902);
            throw e;
        }
        // The target is cleared before the fields, which is what makes the repeated-unbind check
        // above work.
        this.target = null;

        target.webView = null;
        target.emptyView = null;
        target.mBtnDoExercise = null;
        target.mLLDoExercise = null;
        target.mDoExerciseLine = null;
        target.errorText = null;

        // The base class bindings are released only after this class's own fields are cleared.
        super.unbind();
        AppMethodBeat.o(5902);
    }
}
