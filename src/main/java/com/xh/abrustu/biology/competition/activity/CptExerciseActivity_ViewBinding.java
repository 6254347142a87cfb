/*
 * Binds the activity's title, both headers and the question view by layout id with ButterKnife.
 * The one-argument constructor searches the window's decor view. unbind clears the four fields and
 * the stored target, so a second call throws IllegalStateException.
 */
package com.xh.abrustu.biology.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.biology.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.biology.competition.view.CptQuestionView;
import com.xh.abrustu.biology.competition.view.CptTitleView;
import com.xh.abrustu.math.R;

public class CptExerciseActivity_ViewBinding implements Unbinder {
  private CptExerciseActivity target;

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3276);
    AppMethodBeat.o(3276);
  }

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
    AppMethodBeat.i(3277);
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong type, so each of these
    // fields is set once construction finishes.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CptTitleView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CptHeaderViewStyle2.class);
    target.headerView1 = Utils.findRequiredViewAsType(source, R.id.headerView1, "field 'headerView1'", CptHeaderViewStyle1.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", CptQuestionView.class);
    AppMethodBeat.o(3277);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3279);
    CptExerciseActivity target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3279);
      throw exception;
    }
    this.target = null;

    target.titleView = null;
    target.headerView = null;
    target.headerView1 = null;
    target.questionView = null;
    AppMethodBeat.o(3279);
  }
}
