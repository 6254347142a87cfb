/*
 * Binds the four views the exercise activity needs by id into its fields, failing if any is
 * missing from the layout. unbind clears them and may run only once. AppMethodBeat i/o calls
 * bracket each method body.
 */
package com.xh.abrustu.english.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.english.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.english.competition.view.CptQuestionView;
import com.xh.abrustu.english.competition.view.CptTitleView;
import com.xh.abrustu.math.R;

public class CptExerciseActivity_ViewBinding implements Unbinder {

  private CptExerciseActivity target;

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3275);
    AppMethodBeat.o(3275);
  }

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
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
    AppMethodBeat.i(3278);
    CptExerciseActivity target = this.target;
    // A second unbind throws. AppMethodBeat.o is called before the throw, so the i/o pair stays
    // balanced.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3278);
      throw illegalStateException;
    }
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.titleView = null;
    target.headerView = null;
    target.headerView1 = null;
    target.questionView = null;
    AppMethodBeat.o(3278);
  }
}
