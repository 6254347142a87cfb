/*
 * Binds the title, both header and the question views of CptExerciseActivity by id, and clears
 * them again on unbind. Each lookup is required, so a missing or wrongly typed view fails binding.
 */
package com.xh.abrustu.chemistry.competition.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.chemistry.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.chemistry.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.chemistry.competition.view.CptQuestionView;
import com.xh.abrustu.chemistry.competition.view.CptTitleView;
import com.xh.abrustu.math.R;

public class CptExerciseActivity_ViewBinding implements Unbinder {
  private CptExerciseActivity target;

  /**
   * Binds against the activity's decor view, so the whole window is searched.
   */
  public CptExerciseActivity_ViewBinding(CptExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns straight into the activity's fields, so those fields cannot be private.
   */
  public CptExerciseActivity_ViewBinding(CptExerciseActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CptTitleView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CptHeaderViewStyle2.class);
    target.headerView1 = Utils.findRequiredViewAsType(source, R.id.headerView1, "field 'headerView1'", CptHeaderViewStyle1.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", CptQuestionView.class);
  }

  @Override
  public void unbind() {
    CptExerciseActivity target = this.target;
    // A second unbind throws, since target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.headerView = null;
    target.headerView1 = null;
    target.questionView = null;
  }
}
