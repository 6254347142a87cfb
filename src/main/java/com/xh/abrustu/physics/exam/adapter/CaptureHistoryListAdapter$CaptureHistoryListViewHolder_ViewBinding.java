/*
 * Connects the capture-history row holder's seven view fields to the views of an inflated row, and
 * later releases them. The constructor looks up each view by id inside the given source view and
 * stores it directly in the holder's package-visible fields, so it must run before the holder's
 * listeners or update code touch any of them. unbind then nulls the same fields and drops the
 * holder reference, and a second unbind throws.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

/**
 * ViewBinding
 */

public class CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CaptureHistoryListAdapter.CaptureHistoryListViewHolder target;

    public CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding(CaptureHistoryListAdapter.CaptureHistoryListViewHolder target, View source) {
        AppMethodBeat.i(3719);
        this.target = target;

        // If the id is missing or the view is of another class, the lookup fails with an exception
        // that names the field from the quoted description.
        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
        target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        AppMethodBeat.o(3719);
    }

    @Override
    public void unbind() {
        // Every exit path, the throw included, calls the exit marker with the same id as the entry
        // marker.
        AppMethodBeat.i(3720);
        CaptureHistoryListAdapter.CaptureHistoryListViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3720);
            throw e;
        } else {
            this.target = null;
            target.itemGameIndex = null;
            target.itemGameType = null;
            target.mItemUploadIndicate = null;
            target.itemGameSubmitTime = null;
            target.itemGameAccuracy = null;
            target.itemGameConsuming = null;
            target.waitRefer = null;
            AppMethodBeat.o(3720);
        }
    }
}
