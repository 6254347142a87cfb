/*
 * Fills the activity's six bound view fields from a root view and clears them on unbind, after the
 * base binding has handled its own fields.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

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
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5868);
    AppMethodBeat.o(5868);
  }

  public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target, View source) {
    super(target, source);
    AppMethodBeat.i(5872);
    this.target = target;

    // Each lookup throws if the id is missing or has another type, naming the field in the
    // message. The web view id comes from a different R class than the rest, matching the
    // activity's annotation.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
    target.mBtnDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
    target.mLLDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
    target.mDoExerciseLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
    target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    AppMethodBeat.o(5872);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5874);
    KnowledgePointDetailActivity2 target = this.target;
    // A second unbind throws, and the trace exit is logged first so the begin and end calls stay
    // paired.
    if (target == null) {
      AppMethodBeat.o(5874);
      throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    // Only this class's fields are cleared here. super.unbind then clears the base binding's own
    // fields.
    target.webView = null;
    target.emptyView = null;
    target.mBtnDoExercise = null;
    target.mLLDoExercise = null;
    target.mDoExerciseLine = null;
    target.errorText = null;

    super.unbind();
    AppMethodBeat.o(5874);
  }
}
