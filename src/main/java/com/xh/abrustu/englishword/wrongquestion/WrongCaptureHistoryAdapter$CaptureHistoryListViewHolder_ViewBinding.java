/*
 * Butter Knife binding for the capture history row holder: the constructor looks up each annotated
 * view in the row's view and assigns it to the holder, and unbind clears those fields again.
 */
package com.xh.abrustu.englishword.wrongquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
    private WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target;

    /**
     * findRequiredViewAsType throws an exception naming the field if the id is missing from the
     * layout or the view has a different type, so a layout change surfaces when the row is bound.
     */
    public WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding(WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target, View source) {
        AppMethodBeat.i(7617);
        this.target = target;

        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
        target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        target.itemSubjectName = Utils.findRequiredViewAsType(source, R.id.item_subject_name, "field 'itemSubjectName'", TextView.class);
        AppMethodBeat.o(7617);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7619);
        WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target = this.target;
        // A second unbind call finds the target already cleared and throws; the trace exit is
        // recorded before throwing so the i/o pair stays balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7619);
            throw illegalStateException;
        }
        // Clearing the target first makes that check trip on any later call, and nulling the views
        // drops the holder's references to the row.
        this.target = null;

        target.itemGameIndex = null;
        target.itemGameType = null;
        target.mItemUploadIndicate = null;
        target.itemGameSubmitTime = null;
        target.itemGameAccuracy = null;
        target.itemGameConsuming = null;
        target.waitRefer = null;
        target.itemSubjectName = null;
        AppMethodBeat.o(7619);
    }
}
