/*
 * Binds the eight views of a CaptureHistoryListViewHolder from its inflated row view, and clears
 * them again on unbind. The constructor looks up each field by id with Butterknife's
 * findRequiredViewAsType, which fails when a view is absent or has another type. unbind nulls the
 * same fields and may run only once.
 */
package com.xh.abrustu.english.wrongquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target;

    public WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding(WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target, View source) {
        AppMethodBeat.i(7613);
        this.target = target;

        // Each id matches the holder's @BindView annotation, and the quoted text names the field
        // in the failure message.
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
        AppMethodBeat.i(7616);
        WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target = this.target;
        // A second unbind finds target null and throws. AppMethodBeat.o runs before the throw so
        // the trace pair stays balanced.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7616);
            throw e;
        }
        this.target = null;

        target.itemGameIndex = null;
        target.itemGameType = null;
        target.mItemUploadIndicate = null;
        target.itemGameSubmitTime = null;
        target.itemGameAccuracy = null;
        target.itemGameConsuming = null;
        target.waitRefer = null;
        target.itemSubjectName = null;
        AppMethodBeat.o(7616);
    }
}
