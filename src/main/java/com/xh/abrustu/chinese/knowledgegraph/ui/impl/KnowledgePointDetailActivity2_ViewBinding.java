/*
 * Binds KnowledgePointDetailActivity2's Butter Knife fields. The two-argument constructor looks up
 * each view in source and assigns it to the activity, and unbind sets those fields back to null.
 * The one-argument form uses the window's decor view as source. super runs first in both methods,
 * so the base activity's own bindings are made before these.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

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

  public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5880);
    AppMethodBeat.o(5880);
  }

  public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target,
      View source) {
    super(target, source);
    AppMethodBeat.i(5883);
    this.target = target;

    // Every lookup is required, so an id missing from source fails with an error that names the
    // field. webView uses the imported com.xh.abrutchrank.R, and the rest use
    // com.xh.abrustu.math.R.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
    target.mBtnDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
    target.mLLDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
    target.mDoExerciseLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
    target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    AppMethodBeat.o(5883);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5886);
    KnowledgePointDetailActivity2 target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) {
      AppMethodBeat.o(5886);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webView = null;
    target.emptyView = null;
    target.mBtnDoExercise = null;
    target.mLLDoExercise = null;
    target.mDoExerciseLine = null;
    target.errorText = null;

    // The base class bindings are released only after this class has cleared its own fields.
    super.unbind();
    AppMethodBeat.o(5886);
  }
}
