/*
 * Fills the activity's four header, title and question view fields by id from the window's decor
 * view or a given root, and clears them again on unbind. Each lookup is required, so a layout
 * without one of these ids fails while binding instead of leaving a null field.
 */
package com.xh.abrustu.physics.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.physics.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.physics.competition.view.CptQuestionView;
import com.xh.abrustu.physics.competition.view.CptTitleView;

public class CptExerciseActivity_ViewBinding implements Unbinder {
  private CptExerciseActivity target;

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
    // Delegates to the two-argument constructor with the whole window as the root searched for the
    // views.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3276);
    AppMethodBeat.o(3276);
  }

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
    AppMethodBeat.i(3277);
    this.target = target;

    this.target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CptTitleView.class);
    this.target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CptHeaderViewStyle2.class);
    this.target.headerView1 = Utils.findRequiredViewAsType(source, R.id.headerView1, "field 'headerView1'", CptHeaderViewStyle1.class);
    this.target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", CptQuestionView.class);
    AppMethodBeat.o(3277);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3278);
    CptExerciseActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing twice.
    if (target == null) {
      AppMethodBeat.o(3278);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.headerView = null;
    target.headerView1 = null;
    target.questionView = null;
    AppMethodBeat.o(3278);
  }
}
