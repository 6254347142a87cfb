/*
 * Looks up the activity's six views by resource id, stores them in its fields and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as the root for the
 * lookups, and the base binding is set up first. Each AppMethodBeat.i call has a matching
 * AppMethodBeat.o call with the same id.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity_ViewBinding;
import com.xh.common.widget.MyWebView;

public class KnowledgePointDetailActivity2_ViewBinding extends BaseDraftBookActivity_ViewBinding {
  private KnowledgePointDetailActivity2 target;

  public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target) {
    // Uses the whole window as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5848);
    AppMethodBeat.o(5848);

  }

  public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target, View source) {
    super(target, source);
    AppMethodBeat.i(5852);
    this.target = target;

    // Each lookup fails at once if the view is missing or has the wrong type, and its message
    // names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.mBtnDoExercise = Utils.findRequiredViewAsType(source, R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
    target.mLLDoExercise = Utils.findRequiredViewAsType(source, R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
    target.mDoExerciseLine = Utils.findRequiredView(source, R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    AppMethodBeat.o(5852);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5854);
    KnowledgePointDetailActivity2 target = this.target;
    // A second unbind is an error; the matching o call runs before the throw so the pair stays
    // matched.
    if (target == null) {
      IllegalStateException e=new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5854);
      throw e;
    }
    this.target = null;

    // The fields are cleared before super.unbind clears the base-class bindings.
    target.webView = null;
    target.emptyView = null;
    target.mBtnDoExercise = null;
    target.mLLDoExercise = null;
    target.mDoExerciseLine = null;
    target.errorText = null;

    super.unbind();
    AppMethodBeat.o(5854);
  }
}
