/*
 * Assigns CptQuestionView's two subview fields from views looked up by id under a source view, and
 * sets them back to null on unbind. Each constructor and unbind body is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o calls with matching numbers.
 */
package com.xh.abrustu.english.competition.view;

import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptQuestionView_ViewBinding implements Unbinder {
  private CptQuestionView target;

  public CptQuestionView_ViewBinding(CptQuestionView target) {
    // The target view is also used as the root to search.
    this(target, target);
  }

  public CptQuestionView_ViewBinding(CptQuestionView target, View source) {
    AppMethodBeat.i(3585);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type.
    target.scienceQuestionView = Utils.findRequiredViewAsType(source, R.id.scienceQuestionView, "field 'scienceQuestionView'", CptScienceQuestionView.class);
    target.englishQuestionView = Utils.findRequiredViewAsType(source, R.id.englishQuestionView, "field 'englishQuestionView'", CptEnglishQuestionView.class);
    AppMethodBeat.o(3585);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3588);
    CptQuestionView target = this.target;
    if (target == null) {
      // Closes the trace before throwing so i/o calls stay paired; a second unbind always throws.
      AppMethodBeat.o(3588);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.scienceQuestionView = null;
    target.englishQuestionView = null;
    AppMethodBeat.o(3588);
  }
}
