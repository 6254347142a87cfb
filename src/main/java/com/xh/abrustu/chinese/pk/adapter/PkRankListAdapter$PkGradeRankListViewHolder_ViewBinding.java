/*
 * Fills the eight view fields of a grade-rank row holder by looking up each id in the row view,
 * and nulls them again on unbind. Utils.findRequiredViewAsType throws when an id is absent or its
 * view has another type, so the row layout must hold all eight views with the declared types. The
 * binding keeps the holder only until unbind. That call clears the stored reference first, so a
 * second call to unbind throws an IllegalStateException.
 */
package com.xh.abrustu.chinese.pk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.view.PkRankHeaderView;
import com.xh.abrutchrank.R;

public class PkRankListAdapter$PkGradeRankListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private PkRankListAdapter.PkGradeRankListViewHolder target;

    public PkRankListAdapter$PkGradeRankListViewHolder_ViewBinding(PkRankListAdapter.PkGradeRankListViewHolder target, View source) {
        AppMethodBeat.i(6273);
        this.target = target;
        target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
        target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
        target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
        // This id comes from com.xh.abrustu.math.R, while the other ids use the imported R, so the
        // row layout must include that resource as well.
        target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
        target.itemUserIcon = Utils.findRequiredViewAsType(source, R.id.item_user_icon, "field 'itemUserIcon'", PkRankHeaderView.class);
        target.itemGrade = Utils.findRequiredViewAsType(source, R.id.item_grade, "field 'itemGrade'", ImageView.class);
        target.itemGradeName = Utils.findRequiredViewAsType(source, R.id.item_grade_name, "field 'itemGradeName'", ImageView.class);
        target.itemStarNumber = Utils.findRequiredViewAsType(source, R.id.item_star_number, "field 'itemStarNumber'", TextView.class);
        AppMethodBeat.o(6273);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(6274);
        PkRankListAdapter.PkGradeRankListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // Closes the trace bracket opened above before throwing, so each AppMethodBeat.i stays
            // paired with an o.
            AppMethodBeat.o(6274);
            throw exception;
        }
        this.target = null;
        target.itemIndex = null;
        target.itemStudentName = null;
        target.itemSchoolName = null;
        target.itemWinCup = null;
        target.itemUserIcon = null;
        target.itemGrade = null;
        target.itemGradeName = null;
        target.itemStarNumber = null;
        AppMethodBeat.o(6274);
    }
}
