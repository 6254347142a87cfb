/*
 * Creates the ButterKnife view binding for a capture history row. The constructor finds the row's
 * seven child views in the inflated source view by resource id and stores each one in a field of
 * the holder. unbind later sets those fields to null. The two must run in that order, and unbind
 * works only once per binding. The AppMethodBeat i and o calls mark entry to and exit from each
 * method for Matrix tracing.
 */
package com.xh.abrustu.biology.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
  private CaptureHistoryListAdapter.CaptureHistoryListViewHolder target;

  public CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding(
      CaptureHistoryListAdapter.CaptureHistoryListViewHolder target, View source) {
    AppMethodBeat.i(3723);
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class stops
    // binding with an error that names the field in the quoted text.
    target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
    target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
    target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
    AppMethodBeat.o(3723);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3724);
    CaptureHistoryListAdapter.CaptureHistoryListViewHolder target = this.target;
    // A second unbind throws. The o call just before the throw keeps the trace entry and exit
    // paired even on this path.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3724);
      throw e;
    }
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the holder once unbind has run.
    this.target = null;

    target.itemGameIndex = null;
    target.itemGameType = null;
    target.mItemUploadIndicate = null;
    target.itemGameSubmitTime = null;
    target.itemGameAccuracy = null;
    target.itemGameConsuming = null;
    target.waitRefer = null;
    AppMethodBeat.o(3724);
  }
}
