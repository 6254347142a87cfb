/*
 * Binds the capture-history row holder's seven views from a row view and clears them again. The
 * constructor looks up each view by id with ButterKnife's required-view helper, which throws when
 * an id is missing or the view has the wrong widget type, and stores it on the holder. unbind
 * drops the holder and nulls the same seven fields, and it can succeed only once per binding.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding writes; unbind sets it to null so that a second unbind
   * can be detected.
   */
  private CaptureHistoryListAdapter.CaptureHistoryListViewHolder target;

  @UiThread
  public CaptureHistoryListAdapter$CaptureHistoryListViewHolder_ViewBinding(
      CaptureHistoryListAdapter.CaptureHistoryListViewHolder target, View source) {
    // Matrix trace entry marker; it is paired with the exit call that uses the same id at the end
    // of the method.
    AppMethodBeat.i(3726);
    this.target = target;

    target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
    target.itemGameType = Utils.findRequiredViewAsType(source, R.id.item_game_type, "field 'itemGameType'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
    target.itemGameAccuracy = Utils.findRequiredViewAsType(source, R.id.item_game_accuracy, "field 'itemGameAccuracy'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
    AppMethodBeat.o(3726);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3727);
    CaptureHistoryListAdapter.CaptureHistoryListViewHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The exit marker is recorded before throwing so that the trace entry and exit stay paired
      // on the failure path.
      AppMethodBeat.o(3727);
      throw localIllegalStateException;
    }
    // This is cleared before the fields are nulled, so any later unbind takes the exception branch
    // above.
    this.target = null;

    target.itemGameIndex = null;
    target.itemGameType = null;
    target.mItemUploadIndicate = null;
    target.itemGameSubmitTime = null;
    target.itemGameAccuracy = null;
    target.itemGameConsuming = null;
    target.waitRefer = null;
    AppMethodBeat.o(3727);
  }
}
