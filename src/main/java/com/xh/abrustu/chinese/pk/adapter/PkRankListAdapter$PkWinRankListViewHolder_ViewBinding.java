/*
 * Fills the seven view fields of a win-rank row holder from the row view and nulls them on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is missing or the
 * view has another type, so the row layout must carry every id with the declared type. unbind
 * clears the stored holder before the fields. Only the first call succeeds, and a repeated call
 * throws.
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

public class PkRankListAdapter$PkWinRankListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is null after unbind, which marks this binding as spent.
     */
    private PkRankListAdapter.PkWinRankListViewHolder target;

    public PkRankListAdapter$PkWinRankListViewHolder_ViewBinding(PkRankListAdapter.PkWinRankListViewHolder target, View source) {
        AppMethodBeat.i(6279);
        this.target = target;
        target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
        target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
        target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
        // As in the grade-rank binding, this id is taken from com.xh.abrustu.math.R rather than
        // the imported R.
        target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
        target.itemUserIcon = Utils.findRequiredViewAsType(source, R.id.item_user_icon, "field 'itemUserIcon'", PkRankHeaderView.class);
        target.itemTotalNumber = Utils.findRequiredViewAsType(source, R.id.item_total_number, "field 'itemTotalNumber'", TextView.class);
        target.itemWinNumber = Utils.findRequiredViewAsType(source, R.id.item_win_number, "field 'itemWinNumber'", TextView.class);
        AppMethodBeat.o(6279);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(6280);
        PkRankListAdapter.PkWinRankListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // Ends the trace bracket before throwing so the enter and exit markers stay paired.
            AppMethodBeat.o(6280);
            throw exception;
        }
        this.target = null;
        target.itemIndex = null;
        target.itemStudentName = null;
        target.itemSchoolName = null;
        target.itemWinCup = null;
        target.itemUserIcon = null;
        target.itemTotalNumber = null;
        target.itemWinNumber = null;
        AppMethodBeat.o(6280);
    }
}
