/*
 * Looks up each view the activity marks with BindView under a root view and assigns it to the
 * matching activity field, after the base binding has done the same for its own views. unbind
 * clears the same fields and forbids a second call.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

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
    // With only the activity given, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5812);
    AppMethodBeat.o(5812);
  }

  public KnowledgePointDetailActivity2_ViewBinding(KnowledgePointDetailActivity2 target,
      View source) {
    super(target, source);
    AppMethodBeat.i(5813);
    this.target = target;

    // Each required lookup throws when its id is absent from the layout or has the wrong type,
    // naming the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.emptyView = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.emptyView, "field 'emptyView'");
    target.mBtnDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_exercise, "field 'mBtnDoExercise'", Button.class);
    target.mLLDoExercise = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_do_exercise, "field 'mLLDoExercise'", LinearLayout.class);
    target.mDoExerciseLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_do_exercise_line, "field 'mDoExerciseLine'");
    target.errorText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errorText, "field 'errorText'", TextView.class);
    AppMethodBeat.o(5813);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5814);
    KnowledgePointDetailActivity2 target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      AppMethodBeat.o(5814);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webView = null;
    target.emptyView = null;
    target.mBtnDoExercise = null;
    target.mLLDoExercise = null;
    target.mDoExerciseLine = null;
    target.errorText=null;

    // This class's fields are cleared before the base binding releases its own.
    super.unbind();
    AppMethodBeat.o(5814);
  }
}
