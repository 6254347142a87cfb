/*
 * Binds the six views of one audition ranking row into the fields of MatchAuditionRankViewHolder
 * by looking each up by resource id inside the row's root view, and clears them again in unbind.
 * The constructor does every lookup at once. unbind works only once, because it nulls its own
 * target first and a second call then throws. Ids come from both the rank module's R and the math
 * module's R, so the row layout must carry ids from both.
 */
package com.xh.abrustu.chemistry.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding implements Unbinder {
    private CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target;

    public CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding(CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target,
                                                                              View source) {
        AppMethodBeat.i(3306);
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // type, so the holder is never left with a null or mis-typed view.
        target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
        target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
        target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
        target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
        target.questionCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_question_count, "field 'questionCount'", TextView.class);
        target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
        AppMethodBeat.o(3306);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3308);
        // The target is copied to a local and the field nulled before clearing, which makes a
        // repeated unbind fail instead of silently clearing nothing.
        CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The closing trace call runs before the throw, so the entry mark for this id is
            // closed on the error path as well.
            AppMethodBeat.o(3308);
            throw exception;
        }
        this.target = null;

        target.itemIndex = null;
        target.itemStudentName = null;
        target.itemSchoolName = null;
        target.itemScore = null;
        target.questionCount = null;
        target.itemWinCup = null;
        AppMethodBeat.o(3308);
    }
}
