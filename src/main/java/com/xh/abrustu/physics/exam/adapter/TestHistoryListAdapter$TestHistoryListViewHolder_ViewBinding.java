/*
 * Connects a TestHistoryListViewHolder to its row views. The constructor looks up six views in the
 * source view by id, namely index, submit time, score, result, pending badge and upload indicator,
 * and stores them in the holder's fields; unbind sets each of them to null. findRequiredViewAsType
 * throws when an id is absent or the view has the wrong type, so item_test_history must contain
 * all six. Each binding can be unbound once.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding implements Unbinder {
  private TestHistoryListAdapter.TestHistoryListViewHolder target;

  public TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding(
      TestHistoryListAdapter.TestHistoryListViewHolder target, View source) {
    AppMethodBeat.i(3778);
    this.target = target;

    target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
    target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
    target.itemGameScore = Utils.findRequiredViewAsType(source, R.id.item_game_score, "field 'itemGameScore'", TextView.class);
    target.itemGameResult = Utils.findRequiredViewAsType(source, R.id.item_game_result, "field 'itemGameResult'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    AppMethodBeat.o(3778);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3780);
    TestHistoryListAdapter.TestHistoryListViewHolder target = this.target;
    // A null target means unbind already ran; the trace exit marker is written before
    // IllegalStateException is thrown so the enter and exit calls stay matched.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3780);
      throw localIllegalStateException;
    }
    this.target = null;

    target.itemGameIndex = null;
    target.itemGameSubmitTime = null;
    target.itemGameScore = null;
    target.itemGameResult = null;
    target.waitRefer = null;
    target.mItemUploadIndicate = null;
    AppMethodBeat.o(3780);
  }
}
