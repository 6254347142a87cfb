/*
 * Binds the list row views of a capture-history item to the fields of CaptureHistoryListAdapter's
 * view holder, and clears them again on unbind. The constructor looks up each view by id in the
 * row's root view and stores it straight into the holder's fields. unbind() nulls those fields and
 * can run only once per binding.
 */
package com.xh.abrustu.english.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

/**
 * Implements ButterKnife's Unbinder so the caller can release the holder's view references when
 * the row is discarded.
 */
public class CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses the null state to detect a second
   * call.
   */
  private CaptureHistoryListAdapter.CaptureHistoryListViewHolder target;

  public CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding(CaptureHistoryListAdapter.CaptureHistoryListViewHolder target,
      View source) {
    // The AppMethodBeat.i/o pair with the same id marks method entry and exit for the Matrix
    // tracer, so every exit path must call o.
    AppMethodBeat.i(3718);
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the row layout or the view has another type.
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
    AppMethodBeat.i(3721);
    CaptureHistoryListAdapter.CaptureHistoryListViewHolder target = this.target;
    if (target == null) {
      // The exit mark is recorded before throwing so the trace stays paired even when unbind() is
      // called twice.
      AppMethodBeat.o(3721);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any later unbind() take the exception path above.
    this.target = null;

    target.itemGameIndex = null;
    target.itemGameType = null;
    target.mItemUploadIndicate = null;
    target.itemGameSubmitTime = null;
    target.itemGameAccuracy = null;
    target.itemGameConsuming = null;
    target.waitRefer = null;

    AppMethodBeat.o(3721);
  }
}
