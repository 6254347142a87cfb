/*
 * Connects the seven views of a capture-history row to the fields of its view holder, and later
 * disconnects them. The constructor finds each view by id inside the given source view.
 * ButterKnife's required-view lookup throws if a view is missing or has another type. unbind sets
 * every one of those fields to null and drops the stored target. Each method opens and closes with
 * an AppMethodBeat i/o pair carrying the same numeric tag, for tracing.
 */
package com.xh.abrustu.englishword.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value here means the bindings have already been cleared.
   */
  private CaptureHistoryListAdapter.CaptureHistoryListViewHolder target;

  public CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding(
      CaptureHistoryListAdapter.CaptureHistoryListViewHolder target, View source) {
    AppMethodBeat.i(3718);
    this.target = target;

    target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
    target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
    target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
    AppMethodBeat.o(3718);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3719);
    CaptureHistoryListAdapter.CaptureHistoryListViewHolder target = this.target;
    // A second unbind call fails here. The trace exit call runs before the throw, so the
    // enter/exit pair for tag 3719 still closes.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3719);
      throw illegalStateException;
    }
    // The target reference is cleared first. After that, the local copy is used to null each view
    // field the constructor set.
    this.target = null;

    target.itemGameIndex = null;
    target.itemGameType = null;
    target.mItemUploadIndicate = null;
    target.itemGameSubmitTime = null;
    target.itemGameAccuracy = null;
    target.itemGameConsuming = null;
    target.waitRefer = null;
    AppMethodBeat.o(3719);
  }
}
