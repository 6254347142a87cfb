/*
 * Looks up the two question views by id in the source view and assigns them to the target's
 * fields, failing if either is missing or of another type. With one argument, the target is
 * searched as its own source. unbind clears both fields and can run only once.
 */
package com.xh.abrustu.physics.competition.view;

import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class CptQuestionView_ViewBinding implements Unbinder {
  private CptQuestionView target;

  public CptQuestionView_ViewBinding(CptQuestionView target) {
    this(target, target);
  }

  public CptQuestionView_ViewBinding(CptQuestionView target, View source) {
    this.target = target;

    target.scienceQuestionView = Utils.findRequiredViewAsType(source, R.id.scienceQuestionView, "field 'scienceQuestionView'", CptScienceQuestionView.class);
    target.englishQuestionView = Utils.findRequiredViewAsType(source, R.id.englishQuestionView, "field 'englishQuestionView'", CptEnglishQuestionView.class);
  }

  @Override
  public void unbind() {
    CptQuestionView target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scienceQuestionView = null;
    target.englishQuestionView = null;
  }
}
