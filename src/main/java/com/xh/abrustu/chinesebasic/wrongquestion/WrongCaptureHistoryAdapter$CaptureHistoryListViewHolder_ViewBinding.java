/*
 * Binds the eight views of a capture-history row holder to their layout ids and later clears them
 * again. The constructor looks up each view in the given source view and stores it on the holder.
 * unbind nulls those fields and can succeed only once.
 */
package com.xh.abrustu.chinesebasic.wrongquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
    private WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target;

    public WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding(WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target, View source) {
        AppMethodBeat.i(7592);
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and its
        // error message names the described field.
        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
        target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        target.itemSubjectName = Utils.findRequiredViewAsType(source, R.id.item_subject_name, "field 'itemSubjectName'", TextView.class);
        AppMethodBeat.o(7592);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7593);
        WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) {
            IllegalStateException exp = new IllegalStateException("Bindings already cleared.");
            // The exit mark is recorded before throwing, so tracing stays balanced on this path
            // too.
            AppMethodBeat.o(7593);
            throw exp;
        }
        // The target is cleared first, so any repeat call takes the failure branch above.
        this.target = null;

        target.itemGameIndex = null;
        target.itemGameType = null;
        target.mItemUploadIndicate = null;
        target.itemGameSubmitTime = null;
        target.itemGameAccuracy = null;
        target.itemGameConsuming = null;
        target.waitRefer = null;
        target.itemSubjectName = null;
        AppMethodBeat.o(7593);
    }
}
