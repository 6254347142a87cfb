/*
 * Binds CptExerciseActivity's four view fields by id and sets them back to null on unbind. Each
 * method opens with AppMethodBeat.i and closes with AppMethodBeat.o, using the same id.
 */
package com.xh.abrustu.chinesebasic.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.chinesebasic.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.chinesebasic.competition.view.CptQuestionView;
import com.xh.abrustu.chinesebasic.competition.view.CptTitleView;
import com.xh.abrustu.math.R;

public class CptExerciseActivity_ViewBinding implements Unbinder {
  private CptExerciseActivity target;

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3275);
    AppMethodBeat.o(3275);
  }

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
    AppMethodBeat.i(3276);
    this.target = target;

    // findRequiredViewAsType fails with an exception if the layout lacks the id or the view has
    // another type.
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
    // A second unbind throws. The o call comes before the throw to keep each i/o pair balanced.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3277);
      throw e;
    }
    this.target = null;

    target.titleView = null;
    target.headerView = null;
    target.headerView1 = null;
    target.questionView = null;
    AppMethodBeat.o(3277);
  }
}
