/*
 * Binds the four view fields of CptExerciseActivity by resource id, and fails if a required view
 * is absent or has another type. The one-argument constructor searches the window's decor view.
 * unbind nulls the target and each of its bound fields. A second call to unbind throws
 * IllegalStateException.
 */
package com.xh.abrustu.math.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.math.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.math.competition.view.CptQuestionView;
import com.xh.abrustu.math.competition.view.CptTitleView;

public class CptExerciseActivity_ViewBinding implements Unbinder {
  private CptExerciseActivity target;

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
    // AppMethodBeat.i and AppMethodBeat.o bracket the method body with the same id.
    AppMethodBeat.i(3276);
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CptTitleView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CptHeaderViewStyle2.class);
    target.headerView1 = Utils.findRequiredViewAsType(source, R.id.headerView1, "field 'headerView1'", CptHeaderViewStyle1.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", CptQuestionView.class);
    AppMethodBeat.o(3276);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3277);
    CptExerciseActivity target = this.target;
    if (target == null) {
      // The closing trace call is made before the throw, so the pair is also closed on this path.
      AppMethodBeat.o(3277);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first is what makes any later unbind call fail.
    this.target = null;

    target.titleView = null;
    target.headerView = null;
    target.headerView1 = null;
    target.questionView = null;
    AppMethodBeat.o(3277);
  }
}
