/*
 * Binds the eight @BindView fields of CaptureHistoryListViewHolder to views in an inflated row,
 * and clears them again. The constructor looks up each id in source as a required view of the
 * stated type and stores it on the holder. unbind drops the holder reference and nulls every
 * field, and a second unbind throws IllegalStateException. Each method is bracketed by
 * AppMethodBeat enter and exit calls.
 */
package com.xh.abrustu.chinese.wrongquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
  private WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target;

  public WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding(WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target,
      View source) {
    AppMethodBeat.i(7630);
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the row or its view has another
    // type. The quoted field name is used in that error.
    target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
    target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
    target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
    target.itemSubjectName = Utils.findRequiredViewAsType(source, R.id.item_subject_name, "field 'itemSubjectName'", TextView.class);
    AppMethodBeat.o(7630);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7631);
    WrongCaptureHistoryAdapter.CaptureHistoryListViewHolder target = this.target;
    // The exit marker is recorded before throwing, so enter and exit stay paired on this path too.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7631);
      throw e;
    }
    // The reference is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.itemGameIndex = null;
    target.itemGameType = null;
    target.mItemUploadIndicate = null;
    target.itemGameSubmitTime = null;
    target.itemGameAccuracy = null;
    target.itemGameConsuming = null;
    target.waitRefer = null;
    target.itemSubjectName = null;
    AppMethodBeat.o(7631);
  }
}
