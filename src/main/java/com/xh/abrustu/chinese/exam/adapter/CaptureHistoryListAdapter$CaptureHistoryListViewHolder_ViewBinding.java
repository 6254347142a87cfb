/*
 * Looks up the seven views of one capture-history row inside a source view and stores them in the
 * row holder's matching fields, then clears those fields again on unbind. The constructor must run
 * before unbind. The holder reference kept here is what lets unbind reach the fields, and nulling
 * it makes a second unbind throw.
 */
package com.xh.abrustu.chinese.exam.adapter;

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
    // The paired AppMethodBeat i and o calls with the same number mark the method's entry and exit
    // for Matrix tracing.
    AppMethodBeat.i(3649);
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type,
    // naming the field in the message, so the row layout must contain all seven ids.
    target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
    target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
    target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);

    AppMethodBeat.o(3649);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3650);
    CaptureHistoryListAdapter.CaptureHistoryListViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // o is called before the throw so the trace entry opened above is still closed on this
      // failure path.
      AppMethodBeat.o(3650);
      throw e;
    }
    // Cleared before the fields so that a repeated unbind fails at the null check instead of
    // running twice.
    this.target = null;

    target.itemGameIndex = null;
    target.itemGameType = null;
    target.mItemUploadIndicate = null;
    target.itemGameSubmitTime = null;
    target.itemGameAccuracy = null;
    target.itemGameConsuming = null;
    target.waitRefer = null;

    AppMethodBeat.o(3650);
  }
}
