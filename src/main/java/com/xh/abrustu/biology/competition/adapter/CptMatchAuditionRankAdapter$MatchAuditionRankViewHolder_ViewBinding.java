/*
 * Binds the six row views of the audition rank holder and clears them again. The constructor looks
 * up each view by id in the row's root view and stores it in the holder field of the same name.
 * unbind nulls its own holder reference before nulling the fields, so a second call throws instead
 * of repeating.
 */
package com.xh.abrustu.biology.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target;

  @UiThread
  public CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding(CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target,
      View source) {
    AppMethodBeat.i(3309);
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type. The ids come from two resource classes, so the item layout must contain both sets.
    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_question_count, "field 'questionCount'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3309);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3310);
    CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target = this.target;
    if (target == null) {
      // The exit marker is recorded before throwing so the trace pair opened at the top of unbind
      // stays matched.
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3310);

      throw localIllegalStateException;
    }
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.questionCount = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3310);
  }
}
