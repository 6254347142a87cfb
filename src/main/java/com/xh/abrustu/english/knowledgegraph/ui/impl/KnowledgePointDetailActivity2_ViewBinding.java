/*
 * Binds the activity's view fields to views looked up by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. The base
 * binding handles the fields of BaseDraftBookActivity. Each method is wrapped in AppMethodBeat.i
 * and AppMethodBeat.o calls with matching ids.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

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
    // Uses the whole window as the lookup root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5879);
    AppMethodBeat.o(5879);
  }

  public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target,
      View source) {
    super(target, source);
    AppMethodBeat.i(5882);
    this.target = target;

    // findRequiredView fails when an id is missing, so a layout without any of these views cannot
    // be bound.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
    target.mBtnDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
    target.mLLDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
    target.mDoExerciseLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
    target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    AppMethodBeat.o(5882);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5884);
    KnowledgePointDetailActivity2 target = this.target;
    // A second unbind throws. AppMethodBeat.o is called first so that it still pairs with the
    // earlier i call.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5884);
      throw e;
    } else {
      // The target reference is dropped before the fields are cleared, which makes any further
      // unbind call take the exception path.
      this.target = null;
      target.webView = null;
      target.emptyView = null;
      target.mBtnDoExercise = null;
      target.mLLDoExercise = null;
      target.mDoExerciseLine = null;
      target.errorText = null;
      super.unbind();
      AppMethodBeat.o(5884);
    }
  }
}
