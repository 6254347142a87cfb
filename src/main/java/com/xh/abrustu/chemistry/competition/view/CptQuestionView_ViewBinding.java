/*
 * Binds CptQuestionView's two child question fields by id, and fails at bind time if either view
 * is missing or has the wrong type. unbind clears both fields and throws on a second call.
 */
package com.xh.abrustu.chemistry.competition.view;

import com.xh.abrustu.chinese.competition.view.CptEnglishQuestionView;
import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class CptQuestionView_ViewBinding implements Unbinder {
  private CptQuestionView target;

  public CptQuestionView_ViewBinding(CptQuestionView target) {
    // With a single argument the target view is also the view that is searched for the children.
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
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind call fail.
    this.target = null;

    target.scienceQuestionView = null;
    target.englishQuestionView = null;
  }
}
