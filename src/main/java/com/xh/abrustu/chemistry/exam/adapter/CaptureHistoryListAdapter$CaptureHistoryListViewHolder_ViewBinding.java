/*
 * Wires the seven views of a capture-history row into a CaptureHistoryListViewHolder, and later
 * releases them. The constructor finds each view under the row's root view and assigns it to the
 * holder's package-visible field. unbind drops the link to the holder and clears every field, so
 * the holder no longer keeps the views; it may run only once per binding.
 */
package com.xh.abrustu.chemistry.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
    private CaptureHistoryListAdapter.CaptureHistoryListViewHolder target;

    /**
     * Each lookup throws an exception naming the quoted field if the id is absent or the view has
     * another type, so the row layout must contain all seven ids.
     */
    public CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding(CaptureHistoryListAdapter.CaptureHistoryListViewHolder target, View source) {
        AppMethodBeat.i(3722);
        this.target = target;

        target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
        target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
        target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
        target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
        target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
        target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
        target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
        AppMethodBeat.o(3722);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3723);
        CaptureHistoryListAdapter.CaptureHistoryListViewHolder target = this.target;
        // A second call finds target already cleared and throws. The trace exit call runs first so
        // the i/o pair stays balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3723);
            throw illegalStateException;
        }
        this.target = null;

        target.itemGameIndex = null;
        target.itemGameType = null;
        target.mItemUploadIndicate = null;
        target.itemGameSubmitTime = null;
        target.itemGameAccuracy = null;
        target.itemGameConsuming = null;
        target.waitRefer = null;
        AppMethodBeat.o(3723);
    }
}
