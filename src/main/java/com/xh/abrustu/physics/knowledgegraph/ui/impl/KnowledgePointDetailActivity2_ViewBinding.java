/*
 * Looks up the detail screen's six views by id and assigns them to the activity's fields, then
 * clears them on unbind. The superclass binds its own views first. Each lookup is required, so a
 * layout missing one of these ids fails during binding, with the field name in the message.
 * webView's id comes from one R class and the rest from another, as in the activity's annotations.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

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
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5858);
        AppMethodBeat.o(5858);
    }

    public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target, View source) {
        super(target, source);
        AppMethodBeat.i(5863);
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
        target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
        target.mBtnDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
        target.mLLDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
        target.mDoExerciseLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
        target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
        AppMethodBeat.o(5863);
    }

    /**
     * A second call throws, because the first call clears target; the fields are nulled before the
     * superclass clears its own bindings.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(5865);
        KnowledgePointDetailActivity2 target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException(
                    "Bindings already cleared.");
            AppMethodBeat.o(5865);
            throw exception;
        }
        this.target = null;

        target.webView = null;
        target.emptyView = null;
        target.mBtnDoExercise = null;
        target.mLLDoExercise = null;
        target.mDoExerciseLine = null;
        target.errorText = null;

        super.unbind();
        AppMethodBeat.o(5865);
    }
}
