/*
 * Binds CptExerciseActivity's four view fields to the layout views with matching ids and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType looks up each id and casts it to the field's type. unbind works once: it
 * nulls target, so a second call throws IllegalStateException. Each AppMethodBeat.i and o pair
 * marks a method's entry and exit for tracing, and o is also called just before the throw.
 */
package com.xh.abrustu.englishword.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.englishword.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.englishword.competition.view.CptQuestionView;
import com.xh.abrustu.englishword.competition.view.CptTitleView;
import com.xh.abrustu.math.R;

public class CptExerciseActivity_ViewBinding implements Unbinder {
  private CptExerciseActivity target;

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3275);
    AppMethodBeat.o(3275);
  }

  public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
    AppMethodBeat.i(3277);
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CptTitleView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CptHeaderViewStyle2.class);
    target.headerView1 = Utils.findRequiredViewAsType(source, R.id.headerView1, "field 'headerView1'", CptHeaderViewStyle1.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", CptQuestionView.class);
    AppMethodBeat.o(3277);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3278);
    CptExerciseActivity target = this.target;
    if (target == null) {
      RuntimeException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3278);
      throw localIllegalStateException;
    }
    this.target = null;

    target.titleView = null;
    target.headerView = null;
    target.headerView1 = null;
    target.questionView = null;
    AppMethodBeat.o(3278);
  }
}
