/*
 * Binds and releases the eight views of a CaptureHistoryListViewHolder with ButterKnife helpers.
 * The constructor looks up each id in the source view and stores it, cast to TextView or
 * ImageView, directly in the holder's package-private field. findRequiredViewAsType fails when an
 * id is missing or has the wrong type, and the quoted field name appears in its message. unbind
 * nulls the holder's fields and the stored target, so it works once and a second call throws
 * IllegalStateException.
 */
package com.xh.abrustu.chemistry.wrongquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target;

    public WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding(WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target, View source) {
        AppMethodBeat.i(7613);
        this.target = target;
        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
        target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        target.itemSubjectName = Utils.findRequiredViewAsType(source, R.id.item_subject_name, "field 'itemSubjectName'", TextView.class);
        AppMethodBeat.o(7613);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7617);
        WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target = this.target;
        if (target == null) {
            // o is called before the throw so the trace entry and exit stay paired even on this
            // path.
            AppMethodBeat.o(7617);
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing every field drops the holder's references to views of the discarded layout.
            target.itemGameIndex = null;
            target.itemGameType = null;
            target.mItemUploadIndicate = null;
            target.itemGameSubmitTime = null;
            target.itemGameAccuracy = null;
            target.itemGameConsuming = null;
            target.waitRefer = null;
            target.itemSubjectName = null;
            AppMethodBeat.o(7617);
        }
    }
}
